package com.gs.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecodePlusServiceTest {
    @Test
    public void decodesAQrCodeAndGivesEmptyTextForAPlainImage() throws Exception {
        assertEquals("", DecodePlusService.decodeWithBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertTrue(DecodePlusService.initOpenCV(RuntimeEnvironment.getApplication()));

        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/login?code=42", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        assertEquals("https://example.com/login?code=42", DecodePlusService.decodeWithBitmap(bitmap));
        assertEquals("", DecodePlusService.decodeWithBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }
}
