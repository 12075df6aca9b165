/*
 * Contract for receiving loaded list items with their total, refresh and clear events, whether
 * more items exist, and index changes.
 */
package com.obbedex.services.external.hex;

import java.util.List;

/**
 * 列表 回调
 */
public interface ListCallback {
    void onListLoaded(List<ListItem> items, int total);

    void onRefresh();
    void onClear();

    boolean hasMore();

    void onIndexChanged(int index);
}
