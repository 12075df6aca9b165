/*
 * Success handler for the config GET. It stores the client features, and when the response carries
 * a forbidden block it writes the response into the shared ConfigState and preferences before
 * reporting to the callback.
 */
package hub;

import android.text.TextUtils;

import util.FeatureStore;

import com.netease.yofun.external.Lgs;
import com.netease.yofun.network.data.ConfigResponse;
import com.netease.yofun.network.request.Success;

public class ConfigSuccess implements Success<ConfigResponse> {

    final ConfigRequest request;

    public ConfigSuccess(ConfigRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(ConfigResponse configResponse) {
        FeatureStore.save(configResponse.getClientFeature());
        // Without a forbidden block the state stays as loaded from preferences, and code 0 is
        // still reported.
        if (configResponse.getForbidden() != null) {
            request.fetchCallback.state.applyResponse(configResponse);
            int resultcode = 0;
            // An empty app id still saves the response but reports 9100 instead of 0, with an
            // empty message.
            if (TextUtils.isEmpty(configResponse.getAppId())) {
                Lgs.e("Please check your AppId!");
                resultcode = 9100;
            }
            if (request.fetchCallback.callback != null) {
                final ConfigManager.ConfigCallback callback =
                        request.fetchCallback.callback;
                callback.onConfig(resultcode, "", request.fetchCallback.state);
            }
        } else {
            if (request.fetchCallback.callback != null) {
                final ConfigManager.ConfigCallback callback = request.fetchCallback.callback;
                callback.onConfig(0, "", request.fetchCallback.state);
            }
        }
    }

}
