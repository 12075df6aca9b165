package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;

import com.obbedex.services.core.MuMuApiImpl;

/**
 * Resources by type and name in the app package (the SDK ships no R class of its own). The four
 * lookups are one: 0 when the name is unknown.
 */
public final class ResourceUtil2 {
    private static Context context;

    private ResourceUtil2() {
    }

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static void release() {
        context = null;
    }

    private static Context context() {
        return context != null ? context : MuMuApiImpl.getApplication();
    }

    public static int getIdentifier(String type, String name) {
        Context ctx = context();
        return ctx == null ? 0 : ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getId(String type, String name) {
        return getIdentifier(type, name);
    }

    public static int getResId(String type, String name) {
        return getIdentifier(type, name);
    }

    public static int getResourceId(String type, String name) {
        return getIdentifier(type, name);
    }

    public static String getString(String type, String name) {
        return context().getString(getIdentifier(type, name));
    }
}
