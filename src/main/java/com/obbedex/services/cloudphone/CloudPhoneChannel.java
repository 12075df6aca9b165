package com.obbedex.services.cloudphone;

import android.app.Application;

import com.obbedex.services.external.hex.Logger2;

/**
 * The byte channel to the cloud phone host the app may run in; raw replies go to the callback.
 */
public class CloudPhoneChannel {
    private static final CloudPhoneChannel INSTANCE = new CloudPhoneChannel();
    private RawRespCallback rawRespCallback;
    private Application application;
    private boolean bound;

    public interface RawRespCallback {
        void onRawResp(byte[] data);
    }

    private CloudPhoneChannel() {
    }

    public static CloudPhoneChannel getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // FILL: bind the cloud phone host's service when the app runs in a cloud phone; set bound
        // and deliver its replies to rawRespCallback. Outside a cloud phone nothing binds.
    }

    public boolean isBound() {
        return bound;
    }

    public void setCloudPhoneRawRespCallback(RawRespCallback callback) {
        this.rawRespCallback = callback;
    }

    public void send(byte[] data) {
        if (!bound) {
            Logger2.log("CloudPhoneChannel", "not bound, dropped " + (data == null ? 0 : data.length) + " bytes");
            return;
        }
        // FILL: write data to the bound host service.
    }

    public void destroy() {
        bound = false;
        rawRespCallback = null;
        application = null;
    }
}
