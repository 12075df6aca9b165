/*
 * Links device setup to the config download: once the device step reports result 0 it sends a
 * config GET that carries this object, and otherwise it hands the failure code straight to the
 * config callback.
 */
package hub;

public class ConfigFetchCallback
        implements UserRegistrar.ResultCallback {
    final ConfigManager.ConfigState state;
    final ConfigManager.ConfigCallback callback;
    final boolean forced;

    public ConfigFetchCallback(ConfigManager.ConfigState state,
                               ConfigManager.ConfigCallback callback,
                               boolean forced) {
        this.state = state;
        this.callback = callback;
        this.forced = forced;
    }

    @Override
    public void onResult(int result, String message) {
        // Only 0 counts as success; any other code skips the network request.
        if (result == 0) {
            new ConfigRequest(this,
                    System.getProperty("snake.server", "https://api.gamehub.example") + "/api/v1/game/config").send();
        } else if (this.callback != null) {
            this.callback.onConfig(result, message, this.state);
        }
    }

}
