package com.gs.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.gs.base.view.widget.ImmersiveDialog;

/** The SDK's dialogs: loading, prompt (confirm/cancel), notify (one button) and slot choice. */
public class DialogUtils {

    public interface PromptDialogClickListener {
        void onPositiveClicked(Dialog dialog);

        void onNegativeClicked(Dialog dialog);
    }

    public interface NotifyDialogClickListener {
        void onConfirmClicked(Dialog dialog);
    }

    public interface SelectArchiveDialogClickListener {
        void onArchiveClicked(Dialog dialog, int position);
    }

    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new ImmersiveDialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }

    /** The message is the subtitle and the summary, each on its own line when given. */
    public static Dialog createPromptDialog(Activity activity, String title, String subtitle, String summary,
                                            String positive, String negative, PromptDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(lines(subtitle, summary)).create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, positive, (d, w) -> listener.onPositiveClicked(dialog));
        dialog.setButton(Dialog.BUTTON_NEGATIVE, negative, (d, w) -> listener.onNegativeClicked(dialog));
        return dialog;
    }

    /** A null listener just closes the dialog. */
    public static Dialog createNotifyDialog(Activity activity, String title, String subtitle, String summary,
                                            NotifyDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(lines(subtitle, summary)).create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, activity.getString(ResourceUtil.getStringId(activity, "gs_confirm")), (d, w) -> {
            if (listener != null) listener.onConfirmClicked(dialog);
        });
        return dialog;
    }

    public static Dialog createSelectArchiveDialog(Activity activity, String title0, String size0, String time0,
                                                   String title1, String size1, String time1,
                                                   SelectArchiveDialogClickListener listener) {
        // An item's click is handed the dialog itself.
        return new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getStringId(activity, "cs_archive_select_archive"))
                .setItems(new String[]{title0 + "  " + time0 + "  " + size0, title1 + "  " + time1 + "  " + size1},
                        (d, which) -> listener.onArchiveClicked((Dialog) d, which))
                .create();
    }

    private static String lines(String subtitle, String summary) {
        return TextUtils.isEmpty(summary) ? subtitle : TextUtils.isEmpty(subtitle) ? summary : subtitle + "\n" + summary;
    }
}
