package com.obbedex.services.usercenter.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.services.external.hex.CouponListModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The coupon list: one row per coupon, the chosen one selected; unusable ones carry the reason.
 */
public class CouponAdapter extends BaseAdapter {
    private final Context context;
    private final boolean selectable;
    private List<CouponListModule.Item> items = new ArrayList<>();
    private HashMap<String, String> reasons = new HashMap<>();
    private String selectedId;

    public CouponAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList<CouponListModule.Item>() : items;
        notifyDataSetChanged();
    }

    public void setReasons(HashMap<String, String> reasons) {
        this.reasons = reasons == null ? new HashMap<String, String>() : reasons;
    }

    public boolean isUnusable(String couponId) {
        return couponId != null && reasons.containsKey(couponId);
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CouponListModule.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CouponListModule.Item item = getItem(position);
        String reason = reasons.get(item.getId());
        row.setText(item.getTitle() + " " + item.getValue() / 100.0 + (reason != null ? "\n" + reason : ""));
        row.setEnabled(reason == null);
        row.setActivated(selectable && item.getId() != null && item.getId().equals(selectedId));
        return row;
    }
}
