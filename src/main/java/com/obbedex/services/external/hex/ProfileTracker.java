package com.obbedex.services.external.hex;

import android.content.Context;

import org.json.JSONObject;

/**
 * A tracker of events and user properties. Every call does nothing here; TrackApiImpl,
 * FCountTrackImpl and an interceptor take the ones they serve.
 */
public abstract class ProfileTracker {

    /**
     * Supplies the properties read afresh for every event.
     */
    public interface ProfileTrackerCallback {
        JSONObject getDynamicSuperProperties();
    }

    public void init(Context context) {
    }

    public void setChannel(String channel) {
    }

    public void track(String eventName, JSONObject properties, EventCallback callback) {
    }

    public void setUserId(String userId, EventCallback callback) {
    }

    public void setUserProperty(JSONObject properties) {
    }

    public void setUserPropertyOnce(JSONObject properties) {
    }

    public void appendUserProperty(JSONObject properties) {
    }

    public void increaseUserProperty(JSONObject properties) {
    }

    public void registerStaticSuperProperties(JSONObject properties, EventCallback callback) {
    }

    public void registerDynamicSuperProperties(ProfileTrackerCallback callback, EventCallback route) {
    }

    public void setSuperProperties(JSONObject properties) {
    }

    public void setDynamicSuperProperties(ProfileTrackerCallback callback) {
    }

    public void setOaid(String oaid) {
    }

    public void setReportingEnabled(boolean reporting) {
    }

    public void setReportingEnabled2(boolean reporting) {
    }

    public void logout() {
    }

    public void destroy() {
    }
}
