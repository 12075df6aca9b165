/*
 * Shows a confirmation dialog in one of two modes: confirm-only, where the cancel button is
 * hidden, or confirm-and-cancel, where both buttons dismiss the dialog and then notify an optional
 * callback. The static show methods configure a fresh instance through private setters before
 * showing it, and onViewCreated reads that state to fill the subtitle and wire the buttons.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Mode string read in onViewCreated; only "type_only_confirm" changes behaviour, and any other
     * value keeps the cancel button.
     */
    private String type = "";
    /**
     * String resource id for the subtitle; -1 means the layout's own text is left in place.
     */
    private int titleId = -1;
    private ConfirmCallback callback;

    private void setType(String type) {
        this.type = type;
    }

    private void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public static void showConfirm(Activity activity, int titileRes) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setType("type_only_confirm");
        dialogFragment.setTitleId(titileRes);
        // Both show methods add the dialog under the tag "e5" in the activity's fragment manager.
        dialogFragment.show(activity.getFragmentManager(), "e5");
        // Being cancelable lets back or an outside tap close the dialog, and that path calls
        // neither callback method.
        dialogFragment.setCancelable(true);
    }

    public static void showConfirmWithCallback(Activity activity, int titileRes, ConfirmCallback callback) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setType("type_confirm_and_cancel");
        dialogFragment.setTitleId(titileRes);
        dialogFragment.setCallback(callback);
        dialogFragment.show(activity.getFragmentManager(), "e5");
        dialogFragment.setCancelable(true);
    }

    private void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL, with the SDK theme applied on top.
        setStyle(STYLE_NORMAL, ResourceUtil2.getId("style", "MuMuSdkConfirmDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil2.getId("layout", "mumu_sdk_confirm_quit"), container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView subTitleTv = (TextView) view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_subtitle"));
        View cancel = view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_button_1"));
        View confirm = view.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_button_2"));
        if (subTitleTv != null && this.titleId != -1) {
            subTitleTv.setText(this.titleId);
        }

        if (cancel != null) {
            // Confirm-only mode sets no callback, so hiding cancel leaves confirm or cancelling
            // the dialog as the only ways out.
            if (this.type.equals("type_only_confirm")) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed even when no callback is set; the callback, if
                        // any, runs after dismissal.
                        ConfirmDialogFragment.this.dismiss();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
        }

        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialogFragment.this.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
        }
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
