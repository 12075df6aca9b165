package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows its LoadingView and takes no clicks while its request runs.
 */
public class MuMuLoadingButton extends Button {
    private LoadingView loadingView;

    public MuMuLoadingButton(Context context) {
        super(context);
    }

    public MuMuLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void startLoading() {
        setEnabled(false);
        if (loadingView != null) loadingView.show();
    }

    public void stopLoading() {
        setEnabled(true);
        if (loadingView != null) loadingView.hide();
    }

    public void showLoading() {
        startLoading();
    }

    public void hideLoading() {
        stopLoading();
    }
}
