package com.obbedex.services.external.hex;

import android.content.Context;

public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
