/*
 * Frame that links its inflated loading button to its loading indicator once inflation finishes.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obbedex.services.external.hex.ResourceUtil2;

public class MuMuLoadingButtonLayout extends FrameLayout {
    public MuMuLoadingButtonLayout(Context context) {
        super(context);
    }

    public MuMuLoadingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuMuLoadingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        MuMuLoadingButton button = (MuMuLoadingButton) findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_input_button"));
        LoadingView loadingView = (LoadingView) findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_loading"));
        button.setLoadingView(loadingView);
    }
}
