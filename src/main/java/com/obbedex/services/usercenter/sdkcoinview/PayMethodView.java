package com.obbedex.services.usercenter.sdkcoinview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.external.hex.ResourceUtil2;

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
        TextView tag = (TextView) findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_pay_methods_label"));
        if (tag == null) return;
        tag.setText(label);
        tag.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void select() {
        setSelected(true);
    }

    public void unselect() {
        setSelected(false);
    }
}
