package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sign-up pages' title bar: a title with an icon, and close.
 */
public class TitleBarView2 extends TitleBarView {
    public TitleBarView2(Context context) {
        super(context);
    }

    public TitleBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resource ids; -1 for none. leftIcon and rightIcon go at the bar's ends.
     */
    public void setTitle(int titleRes, int titleIcon, int leftIcon, int rightIcon) {
        titleView.setText(titleRes);
        titleView.setCompoundDrawablesWithIntrinsicBounds(titleIcon > 0 ? titleIcon : 0, 0, 0, 0);
        backView.setVisibility(leftIcon > 0 ? VISIBLE : GONE);
        if (leftIcon > 0) backView.setImageResource(leftIcon);
        if (rightIcon > 0) closeView.setImageResource(rightIcon);
    }

    public void setOnCloseListener(OnClickListener listener) {
        setCloseButton(listener);
    }

    /**
     * The bar for small windows: no divider.
     */
    public void applyCompactMode() {
        hideDivider();
    }
}
