package com.obbedex.services.usercenter.coupon;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.obbedex.services.external.hex.ResourceUtil2;

/**
 * The "use no coupon" row over the coupon list.
 */
public class CouponHeaderView extends CheckedTextView {
    public interface OnSelectListener {
        void onSelect();
    }

    public CouponHeaderView(Context context) {
        super(context);
        setText(ResourceUtil2.getIdentifier("string", "mumu_sdk_coupon_not_use"));
    }

    public CouponHeaderView setOnSelectListener(final OnSelectListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect();
            }
        });
        return this;
    }

    /**
     * Checked while no coupon is chosen.
     */
    public void setSelect(boolean couponChosen) {
        setChecked(!couponChosen);
    }
}
