package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's pay channels (ChannelManager) for the signed-in game user.
 */
public final class TrackerHub extends ChannelManager {
    private static TrackerHub instance;
    private String gameUid;
    private String token;
    private boolean debug;

    private TrackerHub() {
    }

    public static synchronized TrackerHub getInstance() {
        if (instance == null) instance = new TrackerHub();
        return instance;
    }

    @Override
    public void configure(Context context, String configId, String configKey) {
        // No caller configures the channels: they keep the InitConfig from init.
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * The game user the channel orders are made for.
     */
    public void setUser(Activity activity, String gameUid, String token) {
        this.gameUid = gameUid;
        this.token = token;
    }

    /**
     * Back from another app (a wallet): the channels query the orders left open.
     */
    public void onResume() {
        if (channels != null) queryOrders();
    }

    /**
     * Polls the channel's current order while extra allows, results to callback.
     */
    public void queryPayStatus(Activity activity, PayChannel channel, PayCallback callback, PayExtra extra) {
        BaseChannel impl = channels == null ? null : channels.get(channel);
        if (impl != null) impl.queryPending(activity, callback, extra);
    }

    public void release() {
        if (channels == null) return;
        for (PayChannel channel : PayChannel.values()) release(channel);
    }
}
