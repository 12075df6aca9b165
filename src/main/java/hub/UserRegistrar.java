/*
 * Registers a channel login with the hub server. The channel uid and token are first recorded on
 * the shared API info, then sent as a two-entry POST body whose outcome reaches the
 * UserRegCallback through RegUserSuccess or RegUserFail. Also declares the two callback shapes
 * used across the package.
 */
package hub;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.HashMap;

public final class UserRegistrar {
    public static void registerUser(UserInfo user, UserRegCallback callback) {
        ApiInfo info = Api.getInstance().getInfo();
        info.setChannelUid(user.getUid());
        info.setChannelToken(user.getToken());

        HashMap params = new HashMap(2);
        params.put("channel_uid", user.getUid());
        params.put("channel_token", user.getToken());
        new RegUserRequest(System.getProperty("snake.server", "https://api.gamehub.example") + "/api/v1/reg_user", params,
                user, callback).send();
    }

    public interface ResultCallback {
        void onResult(int code, String dockerReason);
    }

    public interface UserRegCallback {
        void onResult(int code, String dockerReason, UserInfo user);
    }
}
