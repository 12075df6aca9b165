package com.obbedex.services.external.hex;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

public final class DpUtils {
    private DpUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    /**
     * Text size in dp, so it does not follow the user's font scale.
     */
    public static void setTextSize(TextView view, int dp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(dp));
    }
}
