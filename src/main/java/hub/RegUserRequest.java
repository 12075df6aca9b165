/*
 * Registration POST that holds the user and callback its handlers need; the params map is used
 * directly as the request body.
 */
package hub;

import com.netease.yofun.external.data.UserInfo;
import com.netease.yofun.network.data.UserResponse;
import com.netease.yofun.network.request.Post;

import java.util.HashMap;

public class RegUserRequest extends Post<UserResponse> {
    final HashMap params;
    final UserInfo user;
    final UserRegistrar.UserRegCallback callback;

    public RegUserRequest(String url, HashMap params, UserInfo user,
                          UserRegistrar.UserRegCallback callback) {
        super(url);
        this.params = params;
        this.user = user;
        this.callback = callback;
        this.mContent = params;
        this.mSuccess = new RegUserSuccess(this);
        this.mFail = new RegUserFail(this);
    }
}
