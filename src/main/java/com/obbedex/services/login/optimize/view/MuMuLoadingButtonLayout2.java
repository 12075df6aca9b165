package com.obbedex.services.login.optimize.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obbedex.services.view.MuMuLoadingButtonLayout;

/**
 * The loading button of the new login pages.
 */
public class MuMuLoadingButtonLayout2 extends MuMuLoadingButtonLayout {
    public MuMuLoadingButtonLayout2(Context context) {
        super(context);
    }

    public MuMuLoadingButtonLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
