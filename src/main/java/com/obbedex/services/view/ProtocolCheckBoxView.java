package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The "I agree to the terms" box of the login pages.
 */
public class ProtocolCheckBoxView extends CheckBox {
    public ProtocolCheckBoxView(Context context) {
        super(context);
    }

    public ProtocolCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
