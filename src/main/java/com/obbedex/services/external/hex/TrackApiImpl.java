/*
 * Routes a ProfileTracker API to one of two targets: an optional interceptor set through
 * setInterceptor, or the FCountTrackImpl singleton held in fcount. Each contract method reads the
 * volatile interceptor field. When it is non-null the call goes to the interceptor and the method
 * returns. Otherwise the fcount path runs, and some methods first filter by EventCallback route.
 * Every dispatch from the contract methods goes through runSafely, so an exception from either
 * target is logged and does not reach the caller. The static dispatch methods expose the same
 * private helpers for a caller that supplies its own target, without that protection.
 */
package com.obbedex.services.external.hex;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Track API implementation.
 *
 * <p>Calls go to the interceptor when one is set, otherwise to the FCount-backed
 * default. Sensor-only (V1) events are dropped.
 */
public final class TrackApiImpl extends ProfileTracker {
    /**
     * Built lazily by getInstance; volatile so the double-checked locking there publishes a fully
     * constructed object to other threads.
     */
    private static volatile TrackApiImpl instance;

    /**
     * Interceptor that takes over every call while it is non-null.
     */
    private volatile ProfileTracker interceptor;

    /**
     * The default implementation backed by FCount.
     */
    private final FCountTrackImpl fcount = FCountTrackImpl.getInstance();

    /**
     * Private so that instances come only from getInstance.
     */
    private TrackApiImpl() {}

    /**
     * Takes effect on the next call to any entry point, and passing null sends calls back to
     * fcount. The field is volatile, so a change made on one thread is seen by calls on other
     * threads.
     */
    public void setInterceptor(ProfileTracker interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Singleton instance.
     */
    public static TrackApiImpl getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (TrackApiImpl.class) {
                if (instance == null) {
                    instance = new TrackApiImpl();
                }
            }
        }
        return instance;
    }

    // ------------------------------------------------------------------
    // ProfileTracker contract entry points.
    // ------------------------------------------------------------------

    @Override
    public void init(Context context) {
        if (interceptor != null) {
            runSafely(() -> callInit(interceptor, context), "interceptor.init");
            return;
        }

        // Initialisation happens only here or through dispatchFcountInit; track checks
        // fcount.isInitialized and drops events until it reports true.
        runSafely(() -> initFcount(context), "fcount.init");
    }

    @Override
    public void setChannel(String channel) {
        if (interceptor != null) {
            runSafely(() -> callSetChannel(interceptor, channel), "interceptor.setChannel");
            return;
        }

        runSafely(() -> fcountSetChannel(channel), "fcount.setChannel");
    }

    @Override
    public void track(String eventName, JSONObject properties, EventCallback callback) {
        // A null callback means V3_BOTH; for example, track("open", props, null) reaches the
        // interceptor, or fcount, with V3_BOTH rather than null.
        EventCallback route = callback == null ? EventCallback.V3_BOTH : callback;

        if (interceptor != null) {
            // The interceptor always sees the event, whatever the route.
            runSafely(
                    () -> callTrack(interceptor, eventName, properties, route),
                    "interceptor.track");
            return;
        }

        // This check comes before the readiness check, so a V1 event is dropped with a debug log
        // even when fcount is ready.
        if (route == EventCallback.V1_SENSOR_ONLY) {
            // Sensors removed. Ignore V1 calls.
            Log.d("TrackApiImpl", "V1 event dropped (sensors retired): " + eventName);
            return;
        }

        // Events sent before fcount reports itself initialised are not buffered; they are logged
        // as a warning and lost. The other entry points, such as setUserProperty, make no such
        // check.
        if (fcount.isInitialized()) {
            runSafely(() -> trackFcount(eventName, properties, route), "fcount.track");
        } else {
            Log.w("TrackApiImpl", "event dropped (fcount not ready): " + eventName);
        }
    }

    @Override
    public void setUserId(String userID, EventCallback callback) {
        EventCallback route = callback == null ? EventCallback.V3_BOTH : callback;

        if (interceptor != null) {
            runSafely(
                    () -> callSetUserId(interceptor, userID, route),
                    "interceptor.setUserId");
            return;
        }

        // Only V2_FCOUNT_ONLY and V3_BOTH reach fcount. Any other route, V1_SENSOR_ONLY included,
        // returns without a log line, unlike track, which logs the V1 events it drops.
        if (route == EventCallback.V2_FCOUNT_ONLY || route == EventCallback.V3_BOTH) {
            runSafely(() -> fcountAddProperty(userID), "fcount.setUserId");
        }
    }

    @Override
    public void setUserProperty(JSONObject properties) {
        if (interceptor != null) {
            runSafely(
                    () -> callSetUserProperty(interceptor, properties),
                    "interceptor.setUserProperty");
            return;
        }

        runSafely(() -> fcountAddProperty(properties), "fcount.setUserProperty");
    }

    @Override
    public void registerStaticSuperProperties(JSONObject properties, EventCallback callback) {
        if (interceptor != null) {
            // Unlike track and setUserId, this passes the raw callback, which may be null, to the
            // interceptor; the V3_BOTH default is applied only on the fcount path below.
            runSafely(
                    () -> callRegisterStatic(interceptor, properties, callback),
                    "interceptor.registerStaticSuperProperties");
            return;
        }

        EventCallback route = callback == null ? EventCallback.V3_BOTH : callback;

        // For example, a null callback becomes V3_BOTH and the properties are stored as super
        // properties on fcount, while V1_SENSOR_ONLY stores nothing.
        if (route == EventCallback.V2_FCOUNT_ONLY || route == EventCallback.V3_BOTH) {
            runSafely(
                    () -> fcountRegisterStaticProperties(properties),
                    "fcount.registerStaticSuperProperties");
        }
    }

    @Override
    public void registerDynamicSuperProperties(
            ProfileTrackerCallback profileTrackerCallback, EventCallback callback) {
        if (interceptor != null) {
            // As with static super properties, the interceptor receives the callback exactly as
            // given, null included.
            runSafely(
                    () -> callRegisterDynamic(interceptor, profileTrackerCallback, callback),
                    "interceptor.registerDynamicSuperProperties");
            return;
        }

        EventCallback route = callback == null ? EventCallback.V3_BOTH : callback;

        // The same route filter as registerStaticSuperProperties: V1_SENSOR_ONLY registers nothing
        // on fcount.
        if (route == EventCallback.V2_FCOUNT_ONLY || route == EventCallback.V3_BOTH) {
            runSafely(
                    () -> fcountRegisterDynamic(profileTrackerCallback),
                    "fcount.registerDynamicSuperProperties");
        }
    }

    @Override
    public void setUserPropertyOnce(JSONObject properties) {
        if (interceptor != null) {
            runSafely(
                    () -> callSetUserPropertyOnce(interceptor, properties),
                    "interceptor.setUserPropertyOnce");
            return;
        }

        runSafely(() -> fcountSetUserPropertyOnce(properties), "fcount.setUserPropertyOnce");
    }

    @Override
    public void appendUserProperty(JSONObject properties) {
        if (interceptor != null) {
            runSafely(
                    () -> callAppendUserProperty(interceptor, properties),
                    "interceptor.appendUserProperty");
            return;
        }

        runSafely(() -> fcountAppendUserProperty(properties), "fcount.appendUserProperty");
    }

    @Override
    public void increaseUserProperty(JSONObject properties) {
        if (interceptor != null) {
            runSafely(
                    () -> callIncreaseUserProperty(interceptor, properties),
                    "interceptor.increaseUserProperty");
            return;
        }

        runSafely(() -> fcountIncreaseUserProperty(properties), "fcount.increaseUserProperty");
    }

    @Override
    public void setOaid(String oaid) {
        if (interceptor != null) {
            runSafely(() -> callSetOaid(interceptor, oaid), "interceptor.setOaid");
            return;
        }
        runSafely(() -> fcountSetOaid(oaid), "fcount.setOaid");
    }

    @Override
    public void setReportingEnabled(boolean reporting) {
        if (interceptor != null) {
            runSafely(
                    () -> callSetReporting(interceptor, reporting),
                    "interceptor.setReportingEnabled");
            return;
        }
        runSafely(() -> setFcountReporting(reporting), "fcount.setReportingEnabled");
    }

    /**
     * Runs the action and logs anything it throws instead of passing it on.
     */
    private static void runSafely(Runnable action, String label) {
        // Catching Throwable also catches Errors, so a failure in a target never reaches the
        // caller. The label names the branch and method, so a log line reads, for example,
        // "fcount.track threw: ...".
        try {
            action.run();
        } catch (Throwable t) {
            Log.e("TrackApiImpl", label + " threw: " + t.getMessage(), t);
        }
    }

    // ------------------------------------------------------------------
    // Interceptor dispatch helpers.
    // ------------------------------------------------------------------

    private static void callInit(ProfileTracker target, Context context) {
        // Each call helper below forwards one method to the given target and catches nothing; the
        // contract methods add exception handling by wrapping these calls in runSafely.
        target.init(context);
    }

    private static void callSetChannel(ProfileTracker target, String channel) {
        target.setChannel(channel);
    }

    private static void callTrack(
            ProfileTracker target, String eventName, JSONObject properties, EventCallback callback) {
        target.track(eventName, properties, callback);
    }

    private static void callSetUserId(
            ProfileTracker target, String userID, EventCallback callback) {
        target.setUserId(userID, callback);
    }

    private static void callSetUserProperty(ProfileTracker target, JSONObject properties) {
        target.setUserProperty(properties);
    }

    private static void callRegisterStatic(
            ProfileTracker target, JSONObject properties, EventCallback callback) {
        target.registerStaticSuperProperties(properties, callback);
    }

    private static void callRegisterDynamic(
            ProfileTracker target,
            ProfileTrackerCallback profileTrackerCallback,
            EventCallback callback) {
        target.registerDynamicSuperProperties(profileTrackerCallback, callback);
    }

    private static void callSetUserPropertyOnce(ProfileTracker target, JSONObject properties) {
        target.setUserPropertyOnce(properties);
    }

    private static void callAppendUserProperty(ProfileTracker target, JSONObject properties) {
        target.appendUserProperty(properties);
    }

    private static void callIncreaseUserProperty(ProfileTracker target, JSONObject properties) {
        target.increaseUserProperty(properties);
    }

    private static void callSetOaid(ProfileTracker target, String oaid) {
        target.setOaid(oaid);
    }

    private static void callSetReporting(ProfileTracker target, boolean reporting) {
        target.setReportingEnabled(reporting);
    }

    @Override
    public void logout() {
        // Reads the volatile field once into a local, so the null check and the method reference
        // bound below use the same tracker even if setInterceptor runs meanwhile.
        ProfileTracker current = interceptor;
        if (current != null) {
            runSafely(current::logout, "interceptor.logout");
            return;
        }
        // The method reference binds the fcount instance when it is evaluated, and runSafely then
        // invokes it.
        runSafely(fcount::logout, "fcount.logout");
    }

    @Override
    public void destroy() {
        // Same single read as logout. When an interceptor is set, only the interceptor is
        // destroyed and fcount is left untouched.
        ProfileTracker current = interceptor;
        if (current != null) {
            runSafely(current::destroy, "interceptor.destroy");
            return;
        }
        runSafely(fcount::destroy, "fcount.destroy");
    }

    // ------------------------------------------------------------------
    // Direct calls on a given tracker.
    // ------------------------------------------------------------------

    public static void dispatchTrack(
            ProfileTracker interceptor,
            String eventName,
            JSONObject properties,
            EventCallback callback) {
        // These static forwarders call the given tracker directly, with no null check, no route
        // default and no runSafely, so a null tracker raises NullPointerException and exceptions
        // from the target reach the caller.
        callTrack(interceptor, eventName, properties, callback);
    }

    public static void dispatchSetOaid(ProfileTracker interceptor, String oaid) {
        callSetOaid(interceptor, oaid);
    }

    public static void dispatchSetUserProperty(ProfileTracker interceptor, JSONObject properties) {
        callSetUserProperty(interceptor, properties);
    }

    public static void dispatchAppendUserProperty(
            ProfileTracker interceptor, JSONObject properties) {
        callAppendUserProperty(interceptor, properties);
    }

    public static void dispatchSetUserPropertyOnce(
            ProfileTracker interceptor, JSONObject properties) {
        callSetUserPropertyOnce(interceptor, properties);
    }

    public static void dispatchIncreaseUserProperty(
            ProfileTracker interceptor, JSONObject properties) {
        callIncreaseUserProperty(interceptor, properties);
    }

    public static void dispatchSetChannel(ProfileTracker interceptor, String channel) {
        callSetChannel(interceptor, channel);
    }

    public static void dispatchSetUserId(
            ProfileTracker interceptor, String userID, EventCallback callback) {
        callSetUserId(interceptor, userID, callback);
    }

    public static void dispatchInit(ProfileTracker interceptor, Context context) {
        callInit(interceptor, context);
    }

    public static void dispatchRegisterStatic(
            ProfileTracker interceptor, JSONObject properties, EventCallback callback) {
        callRegisterStatic(interceptor, properties, callback);
    }

    public static void dispatchRegisterDynamic(
            ProfileTracker interceptor,
            ProfileTrackerCallback profileTrackerCallback,
            EventCallback callback) {
        callRegisterDynamic(interceptor, profileTrackerCallback, callback);
    }

    public static void dispatchSetReporting(ProfileTracker interceptor, boolean reporting) {
        callSetReporting(interceptor, reporting);
    }

    // ------------------------------------------------------------------
    // FCount helpers.
    // ------------------------------------------------------------------

    private void initFcount(Context context) {
        // Each fcount helper below makes one call on the shared fcount instance; the contract
        // methods reach them only when no interceptor is set.
        fcount.init(context);
    }

    private void fcountSetChannel(String channel) {
        fcount.setChannel(channel);
    }

    /**
     * This overload takes a String and sets the user id on fcount; the JSONObject overload below
     * sets user properties instead.
     */
    private void fcountAddProperty(String id) {
        fcount.setUserId(id);
    }

    private void fcountAddProperty(JSONObject property) {
        fcount.setUserProperty(property);
    }

    private void fcountRegisterStaticProperties(JSONObject properties) {
        fcount.setSuperProperties(properties);
    }

    private void fcountRegisterDynamic(ProfileTrackerCallback profileTrackerCallback) {
        fcount.setDynamicSuperProperties(profileTrackerCallback);
    }

    private void fcountSetUserPropertyOnce(JSONObject properties) {
        fcount.setUserPropertyOnce(properties);
    }

    private void fcountAppendUserProperty(JSONObject properties) {
        fcount.appendUserProperty(properties);
    }

    private void fcountIncreaseUserProperty(JSONObject properties) {
        fcount.increaseUserProperty(properties);
    }

    private void fcountSetOaid(String oaid) {
        fcount.setOaid(oaid);
    }

    private void trackFcount(String eventName, JSONObject properties, EventCallback callback) {
        // The route is passed on as given. When called from track, V1_SENSOR_ONLY has already been
        // dropped and null has become V3_BOTH.
        fcount.track(eventName, properties, callback);
    }

    private void setFcountReporting(boolean reporting) {
        // The fcount side is switched through setReportingEnabled2.
        fcount.setReportingEnabled2(reporting);
    }

    public static void dispatchFcountInit(TrackApiImpl api, Context context) {
        // These static forwarders reach the fcount helpers of a given TrackApiImpl directly,
        // skipping the interceptor check, route filtering, the readiness check in track and
        // runSafely.
        api.initFcount(context);
    }

    public static void dispatchFcountSetChannel(TrackApiImpl api, String channel) {
        api.fcountSetChannel(channel);
    }

    public static void dispatchFcountSetUserId(TrackApiImpl api, String id) {
        api.fcountAddProperty(id);
    }

    public static void dispatchFcountAddProperty(TrackApiImpl api, JSONObject property) {
        api.fcountAddProperty(property);
    }

    public static void dispatchFcountRegisterStatic(TrackApiImpl api, JSONObject properties) {
        api.fcountRegisterStaticProperties(properties);
    }

    public static void dispatchFcountRegisterDynamic(
            TrackApiImpl api, ProfileTrackerCallback profileTrackerCallback) {
        api.fcountRegisterDynamic(profileTrackerCallback);
    }

    public static void dispatchFcountSetUserPropertyOnce(
            TrackApiImpl api, JSONObject properties) {
        api.fcountSetUserPropertyOnce(properties);
    }

    public static void dispatchFcountAppendUserProperty(TrackApiImpl api, JSONObject properties) {
        api.fcountAppendUserProperty(properties);
    }

    public static void dispatchFcountIncreaseUserProperty(
            TrackApiImpl api, JSONObject properties) {
        api.fcountIncreaseUserProperty(properties);
    }

    public static void dispatchFcountSetOaid(TrackApiImpl api, String oaid) {
        api.fcountSetOaid(oaid);
    }

    public static void dispatchFcountTrack(
            TrackApiImpl api, String eventName, JSONObject properties, EventCallback callback) {
        // Unlike track, this passes V1_SENSOR_ONLY or a null route to fcount unchanged and does
        // not check isInitialized.
        api.trackFcount(eventName, properties, callback);
    }

    public static void dispatchFcountReporting(TrackApiImpl api, boolean reporting) {
        api.setFcountReporting(reporting);
    }

}
