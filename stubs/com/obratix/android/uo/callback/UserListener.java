/*
 * Stand-in for the channel SDK's account listener (com.obratix.android.uo, not served by any
 * registry): login results and logouts.
 */
package com.obratix.android.uo.callback;

import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.model.User;

public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(ObraTixError error);

    void onLogout();
}
