package com.obbedex.services.external.hex;

import android.app.Activity;

import com.obbedex.services.core.ProfileUpdateCallback;

import org.json.JSONObject;

/**
 * Starts the SDK's event upload (TrackApiImpl over FCount): the static properties of every event,
 * the dynamic ones, the user, and the switch that lets stored events go out.
 */
public final class TrackUploader {
    private TrackUploader() {
    }

    public static void init(Activity activity, JSONObject properties, ProfileUpdateCallback callback) {
        TrackApiImpl api = TrackApiImpl.getInstance();
        api.init(activity.getApplicationContext());
        api.registerStaticSuperProperties(properties, EventCallback.V3_BOTH);
        api.registerDynamicSuperProperties(callback, EventCallback.V3_BOTH);
    }

    /**
     * Events are kept in the store until this is called.
     */
    public static void start() {
        TrackApiImpl.getInstance().setReportingEnabled(true);
        Analytics.onTrackerReady();
    }

    public static void setUserId(String userId) {
        TrackApiImpl.getInstance().setUserId(userId, EventCallback.V3_BOTH);
    }

    /**
     * The user signed out: events no longer carry the user.
     */
    public static void reset() {
        TrackApiImpl.getInstance().logout();
    }

    /**
     * A page of the sign-up flow was shown.
     */
    public static void upload(int page, String pageName) {
        Analytics.track("page_show_" + page, java.util.Collections.singletonMap("page_name", pageName));
    }

    /**
     * The user's phone, as a user property.
     */
    public static void upload(String mobile) {
        TrackApiImpl.getInstance().setUserProperty(props("mobile", mobile));
    }

    static JSONObject props(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        } catch (Exception e) {
            Logger2.exception(e);
        }
        return json;
    }
}
