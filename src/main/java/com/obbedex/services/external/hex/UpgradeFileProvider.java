package com.obbedex.services.external.hex;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The content URI of the downloaded upgrade for the installer, through the app's provider of
 * that authority.
 */
public final class UpgradeFileProvider {
    private UpgradeFileProvider() {
    }

    /**
     * Throws IllegalArgumentException when the app declares no provider for authority.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            throw new IllegalArgumentException("no provider for " + authority);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath("upgrade")
                .appendPath(file.getName()).build();
    }
}
