/*
 * Shows the floating-guide dialog with a checkbox and two buttons, and reports each dismissal to a
 * GuideListener when one is set. The hide button sets hideRequested before dismissing and the
 * cancel button clears it, so dismiss can tell the listener which button ended the dialog. It
 * first passes the checkbox state to onDismissed, then calls onHide or onCancel.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obbedex.services.floating.FloatingGuideCheckBoxView;

public class GuideDialog extends Dialog {

    private FloatingGuideCheckBoxView checkBoxView;
    /**
     * Read by dismiss; stays false for any dismissal the hide button did not start.
     */
    private boolean hideRequested = false;
    private GuideListener listener;

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }


    private void cancelGuide() {
        try {
            hideRequested = false;
            dismiss();
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    private void hideGuide() {
        try {
            hideRequested = true;
            dismiss();
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }


    public GuideDialog(Context context) {
        super(context, ResourceUtil2.getIdentifier("style", "MuMuSdkGuideDialog"));
    }

    /**
     * Reports only when a listener is set. onDismissed comes before onHide or onCancel, and a
     * checkbox that is not yet inflated counts as unchecked.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            boolean isChecked = checkBoxView != null ? checkBoxView.isChecked() : false;
            listener.onDismissed(isChecked);
            if (hideRequested) {
                listener.onHide();
            } else {
                listener.onCancel();
            }
        }

    }

    /**
     * Returns null when the activity is missing or finishing, or when showing fails. show runs
     * onCreate, and the listener is attached right after, before the user can press a button.
     */
    public static GuideDialog showGuide(Activity activity, GuideListener listener) {
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            GuideDialog dialog = new GuideDialog(activity);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setListener(listener);
            return dialog;
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil2.getIdentifier("layout", "mumu_sdk_floating_guide"));
        checkBoxView = findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_floating_check_box_view"));
        findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_floating_cancel_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelGuide();
            }
        });
        findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_floating_hide_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
            }
        });
    }

    public static interface GuideListener {
        public void onHide();
        public void onCancel();
        public void onDismissed(boolean isScheduleGuide);
    }
}
