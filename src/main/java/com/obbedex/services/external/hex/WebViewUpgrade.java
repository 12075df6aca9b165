package com.obbedex.services.external.hex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

/**
 * Whether the system web view is too old for the SDK's verification pages.
 */
public final class WebViewUpgrade {
    private static final int MIN_MAJOR = 60;

    private WebViewUpgrade() {
    }

    public static boolean needsUpgrade() {
        PackageInfo info = WebView.getCurrentWebViewPackage();
        if (info == null || info.versionName == null) return false;
        try {
            return Integer.parseInt(info.versionName.split("\\.")[0]) < MIN_MAJOR;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Whether an app store can be opened for the web view package.
     */
    public static boolean canUpgrade(Context context) {
        PackageInfo info = WebView.getCurrentWebViewPackage();
        return info != null && DeviceInfo2.isAppInstalled(context, info.packageName);
    }

    public static void startUpgrade(Context context) {
        PackageInfo info = WebView.getCurrentWebViewPackage();
        if (info != null) DialogHelper.openLink(context, "market://details?id=" + info.packageName);
    }
}
