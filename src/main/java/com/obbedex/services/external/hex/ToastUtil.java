package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obbedex.services.core.MuMuApiImpl;

/**
 * Toasts, shown on the main thread whatever thread asks.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(final Context context, final String text, final int duration) {
        if (context == null || text == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(String text) {
        show(MuMuApiImpl.getApplication(), text);
    }

    public static void show(int resId) {
        show(MuMuApiImpl.getApplication().getString(resId));
    }

    public static void showSuccess(String text) {
        show(text);
    }

    public static void showSuccess(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showLong(String text) {
        show(MuMuApiImpl.getApplication(), text, Toast.LENGTH_LONG);
    }

    public static void showText(Activity activity, String text, int duration) {
        show(activity, text, duration);
    }

    public static void showMessage(Activity activity, String text) {
        show(activity, text);
    }
}
