package com.obbedex.services.usercenter.sdkcoinview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pay method's row on the goods page: icon, name, an optional label; selected when chosen.
 */
public class PayMethodView extends LinearLayout {
    private String payMethodKey;

    public PayMethodView(Context context) {
        super(context);
    }

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPayMethodKey() {
        return payMethodKey;
    }

    public void setPayMethodKey(String key) {
        payMethodKey = key;
    }

    /**
     * A tag beside the name (an offer); none when empty.
     */
    public void setLabel(String label) {
        // FILL: show label in the row's tag view (layout mumu_sdk_pay_methods_label) when not empty.
        setContentDescription(label);
    }

    public void select() {
        setSelected(true);
    }

    public void unselect() {
        setSelected(false);
    }
}
