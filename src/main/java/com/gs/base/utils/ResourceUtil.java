package com.gs.base.utils;

import android.content.Context;

/**
 * Resources by name in the app package.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
