/*
 * Stand-in for the WeChat QR code detector over OpenCV (com.gs.wechat.qrcode, a native library not
 * served by any registry): decodes with ZXing's QR reader instead; null when nothing is found.
 */
package com.gs.wechat.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.List;

public class WeChatQRCodeDetector {
    public static void init(Context context) {
    }

    public static List<String> detectAndDecode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return Collections.singletonList(new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
        } catch (Exception e) {
            return null;
        }
    }
}
