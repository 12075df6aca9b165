/*
 * Makes sure the network client carries a device id header and token before config requests run.
 * ensureDevice reads the saved id and key from SharedPreferences. When both are present and no
 * reset is asked for, it installs them and reports 0 at once. Otherwise it posts device data to
 * the server, saves the returned pair, installs it and then reports 0. A failed post passes its
 * code to the callback, and for a reset it also wipes the saved device pair and the stored config.
 */
package hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.NetClient;
import util.DeviceInfo2;

import com.netease.yofun.external.Api;
import com.netease.yofun.network.data.DeviceResponse;
import com.netease.yofun.network.request.Fail;
import com.netease.yofun.network.request.Post;
import com.netease.yofun.network.request.Success;

public class DeviceManager {
    /**
     * Writes empty strings instead of removing the keys; ensureDevice treats an empty value the
     * same as a missing one.
     */
    public static void clearDeviceInfo() {
        SharedPreferences kv = Api.getInstance()
                .getApplication().getSharedPreferences("netease_yofun_init", Context.MODE_PRIVATE);
        kv.edit().putString("netease_yofun_init_id", "").apply();
        kv.edit().putString("netease_yofun_init_key", "").apply();
    }

    public static void ensureDevice(
            final boolean resetDevice,
            final boolean checkSign,
            final UserRegistrar.ResultCallback callback
    ) {
        SharedPreferences kv = Api.getInstance()
                .getApplication().getSharedPreferences("netease_yofun_init", Context.MODE_PRIVATE);
        String deviceId = kv.getString("netease_yofun_init_id", "");
        String deviceKey = kv.getString("netease_yofun_init_key", "");

        // Either value being empty forces a new registration, so a half-saved pair is not reused.
        if (resetDevice || TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(deviceKey)) {

            new Post<DeviceResponse>(System.getProperty("snake.server", "https://api.gamehub.example") + "/api/v1/device_init") {
                {
                    // The anonymous Post's instance initializer sets the content and both handlers
                    // before send is called on it.
                    mContent = DeviceInfo2.buildContent(checkSign);
                    mSuccess = new Success<DeviceResponse>() {
                        @Override
                        public void onSuccess(DeviceResponse data) {
                            SharedPreferences kv = Api.getInstance()
                                    .getApplication()
                                    .getSharedPreferences("netease_yofun_init", Context.MODE_PRIVATE);
                            // The pair is saved before the headers and callback, so a later
                            // ensureDevice call can take the shortcut branch.
                            kv.edit().putString("netease_yofun_init_id", data.getDeviceId()).apply();
                            kv.edit().putString("netease_yofun_init_key", data.getDeviceKey()).apply();

                            NetClient.client().header("X-Param-device-id",
                                    data.getDeviceId());
                            NetClient.client().token(data.getDeviceKey());

                            if (callback != null) {
                                callback.onResult(0, "");
                            }
                        }
                    };
                    mFail = new Fail() {
                        @Override
                        public void onFail(int code, String message) {
                            if (callback != null) {
                                callback.onResult(code, message);
                            }
                            // The callback is told first; the wipe happens afterwards, and only
                            // for a reset.
                            if (resetDevice) {
                                clearDeviceInfo();
                                ConfigManager.ConfigState.clearStored();
                            }
                        }
                    };
                }
            }.send();
        } else {
            NetClient.client().header("X-Param-device-id", deviceId);
            NetClient.client().token(deviceKey);
            if (callback != null) {
                callback.onResult(0, "");
            }
        }
    }
}
