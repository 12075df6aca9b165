package com.obbedex.services.external.hex;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * Encodes str as a UTF-8 QR code, with dark modules opaque black and light ones opaque white.
     * Any exception is logged and returns null, so callers must handle a null bitmap.
     */
    public static Bitmap createQrCode(String str, int width, int height) {
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bm = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE, width, height, hst);
            Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                    Bitmap.Config.ARGB_8888);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bm.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }

            return bitmap;
        } catch (Exception e) {
            Logger2.error("生成二维码失败:" + e.getMessage());
            return null;
        }
    }
}
