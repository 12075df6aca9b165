package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A link under a page's form.
 */
public class FooterView extends TextView {
    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAction(OnClickListener listener, int textRes) {
        setText(textRes);
        setOnClickListener(listener);
    }
}
