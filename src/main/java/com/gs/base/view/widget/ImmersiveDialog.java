/*
 * Subclasses Android's Dialog with three constructors that each forward straight to the matching
 * Dialog constructor, plus an onCreate override that only calls the superclass, so it currently
 * behaves exactly like a plain Dialog.
 */
package com.gs.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class ImmersiveDialog extends Dialog {

    public ImmersiveDialog(Context context) {
        super(context);
    }

    public ImmersiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImmersiveDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
