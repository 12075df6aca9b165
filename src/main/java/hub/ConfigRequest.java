/*
 * Config GET whose success and failure handlers hold this request, which lets them reach the
 * originating ConfigFetchCallback's state and callback.
 */
package hub;

import com.netease.yofun.network.data.ConfigResponse;
import com.netease.yofun.network.request.Get;

public class ConfigRequest extends Get<ConfigResponse> {
    final ConfigFetchCallback fetchCallback;

    public ConfigRequest(ConfigFetchCallback fetchCallback, String url) {
        super(url);
        this.fetchCallback = fetchCallback;
        this.mSuccess = new ConfigSuccess(this);
        this.mFail = new ConfigFail(this);
    }
}
