package com.obbedex.services.external.hex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's alert dialogs.
 */
public final class SdkDialog {
    private SdkDialog() {
    }

    /**
     * AlertDialog.Builder whose setters keep this type.
     */
    public static class AlertDialogBuilder extends AlertDialog.Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertDialogBuilder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }
    }
}
