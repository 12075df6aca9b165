/*
 * Copies window display settings from an Activity onto another view or window, and tracks the
 * horizontal display cutout insets. copySystemUiVisibility and applyCutoutMode copy the activity's
 * system UI flags and cutout layout mode, and return quietly when the activity or its window is
 * missing. CutoutInsetsHandler keeps the last left and right safe insets and calls its listener
 * only when that pair changes.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class DisplayCutoutHelper {

    public static void copySystemUiVisibility(Activity activity, View v) {
        if (activity == null) {
            return;
        }
        if (activity.getWindow() == null) {
            return;
        }
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        v.setSystemUiVisibility(visibility);
    }

    public static void applyCutoutMode(Activity activity, WindowManager.LayoutParams params) {
        // layoutInDisplayCutoutMode exists only from API 28, so on older releases params is left
        // untouched.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            if (activity == null) {
                return;
            }
            if (activity.getWindow() == null) {
                return;
            }
            if (activity.getWindow().getAttributes() == null) {
                return;
            }
            int aMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            params.layoutInDisplayCutoutMode = aMode;
        }

    }

    public interface CutoutChangeListener {
        public void onInsetsChanged(int leftInset, int rightInset);
    }

    public static final class CutoutInsetsHandler {
        private int rightInset = 0;
        private int leftInset = 0;
        private final CutoutChangeListener listener;

        public CutoutInsetsHandler(CutoutChangeListener listener) {
            this.listener = listener;
        }

        public int getLeftInset() {
            return leftInset;
        }

        public int getRightInset() {
            return rightInset;
        }

        public void onApplyInsets(WindowInsets insets) {
            if (insets == null) {
                return;
            }
            if (listener == null) {
                return;
            }
            // Below API 28 getDisplayCutout is unavailable, so the stored insets keep their last
            // values and no callback fires.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                return;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout == null) {
                // No cutout means zero insets, and the listener hears about it only if a non-zero
                // value was stored before. For example, 80/0 becomes 0/0 with one call, while 0/0
                // stays silent.
                if (leftInset > 0 || rightInset > 0) {
                    leftInset = 0;
                    rightInset = 0;
                    listener.onInsetsChanged(leftInset, rightInset);
                }
                return;
            }
            // Comparing against the stored pair means repeated passes with the same safe insets,
            // such as 0/120 twice, produce a single callback.
            if (leftInset != cutout.getSafeInsetLeft()
                    || rightInset != cutout.getSafeInsetRight()) {
                leftInset = cutout.getSafeInsetLeft();
                rightInset = cutout.getSafeInsetRight();
                listener.onInsetsChanged(leftInset, rightInset);
            }
        }
    }

}
