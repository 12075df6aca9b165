package util;

import android.os.Build;
import android.provider.Settings;

import com.netease.yofun.external.Api;

import java.util.HashMap;

/**
 * What the hub is told about this device and app.
 */
public final class DeviceInfo2 {
    public static String getDeviceId() {
        return Settings.Secure.getString(Api.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getAppId() {
        return Api.getInstance().getApplication().getPackageName();
    }

    /**
     * The device_init body; with checkSign it also carries the app's signatures (see SignatureUtil).
     */
    public static HashMap<String, Object> buildContent(boolean checkSign) {
        HashMap<String, Object> content = new HashMap<>();
        content.put("device_id", getDeviceId());
        content.put("package_name", getAppId());
        content.put("brand", Build.BRAND);
        content.put("model", Build.MODEL);
        content.put("os_ver", Build.VERSION.RELEASE);
        if (checkSign) content.put("pkg_sign", SignatureUtil.signs());
        return content;
    }
}
