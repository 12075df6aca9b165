package com.obbedex.services.external.hex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Chooses the cashier's default QR method and confirms; the text of the QR code shown. */
final class QrPayFlow {
    static String payByQr(Activity cashier) throws Exception {
        PayFlow.view(cashier, "mumu_sdk_input_button").performClick();
        PayFlow.await(() -> {
            View loaded = PayFlow.view(cashier, "mumu_sdk_pay_qrcode_loaded_layout");
            return loaded != null && loaded.getVisibility() == View.VISIBLE;
        });
        Bitmap qr = ((BitmapDrawable) ((ImageView) PayFlow.view(cashier, "mumu_sdk_pay_qrcode")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** The result page's button back to the game. */
    static void returnToGame(Activity cashier) throws InterruptedException {
        PayFlow.await(() -> PayFlow.view(cashier, "mumu_sdk_pay_return_game") != null);
        PayFlow.view(cashier, "mumu_sdk_pay_return_game").performClick();
    }
}
