/*
 * On success the server uid is written both to the shared API info and into the channel UserInfo,
 * replacing its uid, and that same object goes to the callback with code 0.
 */
package hub;

import com.netease.yofun.external.Api;
import com.netease.yofun.network.data.UserResponse;
import com.netease.yofun.network.request.Success;

public class RegUserSuccess implements Success<UserResponse> {

    final RegUserRequest request;

    public RegUserSuccess(RegUserRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(UserResponse data) {
        String uid = data.getUid();
        Api.getInstance().getInfo().setHubUid(uid);
        request.user.setUid(uid);
        if (request.callback != null) {
            request.callback.onResult(0, "", request.user);
        }
    }

}
