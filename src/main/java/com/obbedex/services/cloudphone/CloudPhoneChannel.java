package com.obbedex.services.cloudphone;

import android.app.Application;

import com.obbedex.services.external.hex.Logger2;

/**
 * The byte channel to the cloud phone host the app may run in; raw replies go to the callback.
 */
public class CloudPhoneChannel {
    private static final CloudPhoneChannel INSTANCE = new CloudPhoneChannel();
    private RawRespCallback rawRespCallback;

    public interface RawRespCallback {
        void onRawResp(byte[] data);
    }

    /**
     * The device link to the host: writes a message; the host's replies go to reply.
     */
    public interface Link {
        void write(byte[] data, RawRespCallback reply);
    }

    private Link link;

    private CloudPhoneChannel() {
    }

    public static CloudPhoneChannel getInstance() {
        return INSTANCE;
    }

    /** The setting (a system property) that says the app runs on a cloud phone. */
    public static final String SETTING = "snake.cloudphone";

    public void init(Application application) {
        // Outside a cloud phone no link is attached and nothing binds. On one (the setting true),
        // the host's link is this host's stand-in for it.
        if (Boolean.getBoolean(SETTING)) attach(new StandInCloudPhoneLink(0));
    }

    /**
     * Binds the channel to the host's link (a cloud phone's device link, or a stand-in).
     */
    public void attach(Link link) {
        this.link = link;
    }

    public boolean isBound() {
        return link != null;
    }

    public void setCloudPhoneRawRespCallback(RawRespCallback callback) {
        this.rawRespCallback = callback;
    }

    public void send(byte[] data) {
        if (link == null) {
            Logger2.log("CloudPhoneChannel", "not bound, dropped " + (data == null ? 0 : data.length) + " bytes");
            return;
        }
        link.write(data, new RawRespCallback() {
            @Override
            public void onRawResp(byte[] reply) {
                RawRespCallback callback = rawRespCallback;
                if (callback != null) callback.onRawResp(reply);
            }
        });
    }

    public void destroy() {
        link = null;
        rawRespCallback = null;
    }
}
