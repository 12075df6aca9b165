/*
 * Stand-in for the channel SDK's result callback (com.obratix.android.uo, not served by any
 * registry).
 */
package com.obratix.android.uo.callback;

import android.os.Bundle;

import com.obratix.android.uo.ObraTixError;

public interface CallbackListener {
    void onSuccess(Bundle data);

    void onFailed(ObraTixError error);
}
