/*
 * ListView subclass that makes the protected vertical scroll measures public, so outside code can
 * read the visible extent, the scroll offset and the total range in the list's own scroll units.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MuMuListView extends ListView {
    public MuMuListView(Context context) {
        super(context);
    }

    public MuMuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuMuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }
}
