package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pay pages' title bar: each button can be shown or hidden with its action.
 */
public class NewTitleBarView extends TitleBarView {
    public NewTitleBarView(Context context) {
        super(context);
    }

    public NewTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackButton(boolean shown, OnClickListener listener) {
        setBackButton(listener);
        backView.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setLeftButton(boolean shown, OnClickListener listener) {
        setBackButton(shown, listener);
    }

    public void setCloseButton(boolean shown, OnClickListener listener) {
        setCloseButton(listener);
        closeView.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setRightButton(boolean shown, OnClickListener listener) {
        setCloseButton(shown, listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        setBackButton(listener);
    }
}
