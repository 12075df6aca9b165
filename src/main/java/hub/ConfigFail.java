/*
 * Failure handler for the config GET: it passes the code and message, with the state as loaded
 * before the request, to the config callback when one is set.
 */
package hub;

import com.netease.yofun.network.request.Fail;

public class ConfigFail implements Fail {

    final ConfigRequest request;

    public ConfigFail(ConfigRequest request) {
        this.request = request;
    }

    @Override
    public void onFail(int code, String message) {
        if (this.request.fetchCallback.callback != null) {
            ConfigManager.ConfigCallback callback =
                    this.request.fetchCallback.callback;
            callback.onConfig(code, message, this.request.fetchCallback.state);
        }
        // A failed forced fetch also resets the stored config to its defaults.
        if (this.request.fetchCallback.forced) {
            ConfigManager.ConfigState.clearStored();
        }
    }

}
