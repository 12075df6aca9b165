package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog over the activity: the subclass makes the Dialog and its content.
 */
public abstract class BaseDialog {
    protected final Activity activity;
    protected Dialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public abstract Dialog createDialog();

    public View createView() {
        return createContentView();
    }

    public View createContentView() {
        return null;
    }

    public int getContentWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getContentHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 1: a page (web content), 0: plain content.
     */
    public int getContentType() {
        return 0;
    }

    /**
     * 1: the window fills the screen, 0: it wraps the content.
     */
    public int getDisplayMode() {
        return 0;
    }

    public int getResId(String name, String type) {
        return ResourceUtil2.getIdentifier(type, name);
    }

    public void show() {
        if (activity.isFinishing()) return;
        dialog = createDialog();
        dialog.setContentView(createView(), new ViewGroup.LayoutParams(getContentWidth(), getContentHeight()));
        if (dialog.getWindow() != null && getDisplayMode() == 1) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
