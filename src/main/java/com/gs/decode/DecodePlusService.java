/*
 * Runs a one-time setup of the OpenCV and WeChat QR detector libraries behind a static flag, and
 * decodes QR codes from bitmaps only after that setup has succeeded, returning the first decoded
 * string.
 */
package com.gs.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.gs.wechat.qrcode.WeChatQRCodeDetector;

import java.util.List;

import org.opencv.OpenCV;

public class DecodePlusService {
    public static final String OPENCV_COER_PATH = "org.opencv.OpenCV";
    public static final String WECHAT_COER_PATH = "com.gs.wechat.qrcode.WeChatQRCodeDetector";
    /**
     * Set once both libraries are initialised, and read by both initOpenCV and decodeWithBitmap.
     */
    private static boolean isInit = false;

    /**
     * 初始化
     *
     * @return true兼容, false失败
     */
    public static boolean initOpenCV(Context context) {
        boolean flag = checkLib();
        if (flag) {
            // Later calls skip the setup and just return the flag.
            if (!isInit) {
                //初始化
                OpenCV.initOpenCV();
                WeChatQRCodeDetector.init(context);
                isInit = true;
            }
        }
        return isInit;
    }


    /**
     * 解码图片
     */
    public static String decodeWithBitmap(Bitmap bitmap) {
        // Returns an empty string when setup has not run or nothing is found; when several codes
        // are found, only the first is returned.
        String str = "";
        if (isInit) {
            List<String> detectAndDecode = WeChatQRCodeDetector.detectAndDecode(bitmap);
            if (detectAndDecode != null && !detectAndDecode.isEmpty()) {
                str = detectAndDecode.get(0);
            }
        }
        return str;
    }

    private static boolean checkLib() {
        return true;
    }
}
