package com.obbedex.services.bridge;

import android.app.Activity;

import com.obbedex.services.external.hex.ActivityApi;

public class H5LaunchActivityApiProxy extends LaunchActivityApiProxy {
    public H5LaunchActivityApiProxy(Activity activity, ActivityApi api) {
        super(activity, api);
    }
}
