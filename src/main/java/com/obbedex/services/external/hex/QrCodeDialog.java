/*
 * Shows a bitmap in a dialog sized to that bitmap, drawn on a white image background inside a
 * transparent, centred layout. Cancelling forwards to the supplied listener, and dismissal clears
 * the inherited dialog reference.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class QrCodeDialog extends BaseDialog {
    private Bitmap bitmap;
    private CancelListener cancelListener;
    public QrCodeDialog(Activity activity, Bitmap bitmap, CancelListener cancelListener) {
        super(activity);
        this.bitmap = bitmap;
        this.cancelListener = cancelListener;
    }

    @Override
    public int getContentHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public int getContentWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public View createContentView() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView imageView = new ImageView(this.activity);
        // White behind the image so transparent pixels in the bitmap show as white instead of the
        // dialog background.
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setImageBitmap(this.bitmap);
        // WRAP_CONTENT in both directions, so the image keeps the bitmap's own size.
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    @Override
    public Dialog createDialog() {
        // Uses the style resource looked up by name through getResId.
        final Dialog dialog = new Dialog(this.activity, getResId("UniSDKMatrixSDK_QrDialog", "style"));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The listener is called without a null check, so one must be supplied whenever
                // the dialog can be cancelled.
                cancelListener.onCancel(dialogInterface);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger2.log("dialog dismiss");
                // Clearing the field after dismissal drops the reference to the closed dialog.
                QrCodeDialog.this.dialog = null;
            }
        });
        return dialog;
    }
    public interface CancelListener {
        void onCancel(DialogInterface dialogInterface);
    }
}
