package com.obbedex.services.external.hex;

import android.content.Context;

import java.io.File;

public final class PathHelper {
    private PathHelper() {
    }

    public static final class PathProvider {
        private PathProvider() {
        }

        /**
         * The app's external files folder, ending in the separator; "" without a context.
         */
        public static String getExternalPath(Context context) {
            if (context == null) return "";
            File dir = context.getExternalFilesDir(null);
            if (dir == null) dir = context.getFilesDir();
            return dir.getPath() + File.separator;
        }
    }
}
