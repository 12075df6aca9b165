package com.obbedex.services.external.hex;

import android.content.Context;
import android.net.Uri;

/**
 * Opens a page in the SDK's own web view.
 */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void open(Context context, String url) {
        WebPopupLauncher.launch(context, url);
    }

    public static void open(Context context, String url, String title) {
        open(context, url);
    }

    public static void open(Context context, Uri uri, String title) {
        open(context, uri.toString());
    }
}
