/*
 * Failure handler for user registration: it passes the code and message, with the unchanged
 * channel UserInfo, to the registration callback when one is set.
 */
package hub;

import com.netease.yofun.network.request.Fail;

public class RegUserFail implements Fail {

    final RegUserRequest request;

    public RegUserFail(RegUserRequest request) {
        this.request = request;
    }

    @Override
    public void onFail(int code, String message) {
        if (request.callback != null) {
            this.request.callback.onResult(code, message, request.user);
        }
    }

}
