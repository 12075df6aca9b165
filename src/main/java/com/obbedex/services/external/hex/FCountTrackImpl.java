/*
 * Adapts the ProfileTracker contract to the FCount SDK. A lazily created singleton builds one
 * FCount instance in init, and the later reporting calls check that instance and return quietly
 * while it is null. track builds its properties in layers before calling logEvent: stored super
 * properties first, then the dynamic provider's, then the event's own, with each later layer
 * overwriting equal keys. User-profile calls turn JSONObjects into maps for UserProfile, and SDK
 * failures are logged rather than thrown. destroy drops the instance and both property sources, so
 * init must run again before anything reports.
 */
package com.obbedex.services.external.hex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obbedex.services.analysis.AnalysisToggle;
import com.netease.gpdd.fcount.FCount;
import com.netease.gpdd.fcount.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FCount SDK 的 ProfileTracker 实现。
 */
public final class FCountTrackImpl extends ProfileTracker {

    private static final String TAG = "FCountTrackImpl";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile FCountTrackImpl instance;

    /**
     * Returns the one shared tracker and creates it on the first call. The second null check,
     * inside the class lock, stops two racing threads from each constructing one.
     */
    public static FCountTrackImpl getInstance() {
        if (instance == null) {
            synchronized (FCountTrackImpl.class) {
                if (instance == null) {
                    instance = new FCountTrackImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Records whether the last init succeeded. Only isInitialized reads it; the reporting methods
     * test fcount directly.
     */
    private volatile boolean initialized = false;
    /**
     * When false, track drops events before it touches the SDK. setReportingEnabled2 writes it
     * even before init, so a value set early still gates track once fcount exists.
     */
    private volatile boolean reportingEnabled = true;
    /**
     * Null until init succeeds, and null again after destroy. Several methods copy it into a local
     * first, so a concurrent destroy cannot null it between the check and the call.
     */
    private FCount fcount;
    /**
     * Insertion-ordered store filled by setSuperProperties and guarded by this. Setting a key
     * again replaces its value without moving its position.
     */
    private final Map<String, Object> superProperties = new LinkedHashMap<>();
    /**
     * Queried on every track call. Volatile so that a provider set on one thread is seen by
     * tracking on another.
     */
    private volatile ProfileTracker.ProfileTrackerCallback dynamicPropsProvider;

    private FCountTrackImpl() { }

    @Override
    public void init(Context context) {
        // A null context is rejected before getApplicationContext would need it.
        if (context == null) {
            Log.e(TAG, "init: context is null, skip");
            return;
        }
        // Repeated calls are ignored while an instance exists. Only destroy clears it so that init
        // can build again.
        if (fcount != null) {
            Log.w(TAG, "init: already initialized, skip");
            return;
        }

        // The SDK gets the application context rather than the caller's context, which may be a
        // short-lived Activity.
        Context appContext = context.getApplicationContext();
        String appKey = resolveAppKey();
        String testUrl = AnalyticsConfig.testUrl;

        try {
            // If construction throws anything, fcount stays null and initialized stays false, and
            // AnalysisToggle records the failure. The exception handler is installed only after
            // success.
            fcount = new FCount(appContext, appKey, true, true, true, true, 0L, null, "Android", true, testUrl);
            initialized = true;
            Log.i(TAG, "init: FCount instance created");
            AnalysisToggle.setFCountInitFailed(false);
            installExceptionHandler();
        } catch (Throwable t) {
            Log.e(TAG, "init: FCount.newInstance failed: " + t.getMessage());
            AnalysisToggle.setFCountInitFailed(true);
        }
    }

    private void installExceptionHandler() {
        try {
            // Sends the uncaught exceptions the SDK reports to reportUncaught, which only logs
            // them.
            FCount.Companion.setUncaughtExceptionHandler(FCountTrackImpl::reportUncaught);
        } catch (Throwable t) {
            Log.e(TAG, "installUncaughtExceptionHandler failed: " + t.getMessage(), t);
        }
    }

    /**
     * Takes the key from the snake.fcount.key system property and picks the default with
     * UserManager.isReleaseEnv(). If either step throws, the debug key is returned.
     */
    private static String resolveAppKey() {
        try {
            return System.getProperty("snake.fcount.key", UserManager.isReleaseEnv() ? "YOUR_FCOUNT_RELEASE_APP_KEY" : "YOUR_FCOUNT_DEBUG_APP_KEY");
        } catch (Throwable t) {
            Log.w(TAG, "resolveAppKey: fallback to BuildConfig.DEBUG due to " + t);
            return "YOUR_FCOUNT_DEBUG_APP_KEY";
        }
    }

    private static void reportUncaught(Throwable t) {
        Log.e(TAG, "FCount uncaught exception: " + t.getMessage(), t);
    }

    /**
     * Public entry to the same logging path that the SDK handler uses.
     */
    public static void reportUncaughtException(Throwable t) {
        reportUncaught(t);
    }

    @Override
    public void track(String event, JSONObject properties, EventCallback callback) {
        // The checks run in order: empty name, disabled reporting, then a missing instance. The
        // disabled-reporting check is the only one that drops the event without logging.
        if (TextUtils.isEmpty(event)) {
            Log.w(TAG, "track: empty eventName, skip");
            return;
        }
        if (!reportingEnabled) {
            return;
        }
        if (fcount == null) {
            Log.w(TAG, "track: not initialized, skip event=" + event);
            return;
        }
        // mergeProps catches its own errors, so a merge that fails partway still sends whatever
        // layers were copied.
        JSONObject merged = mergeProps(properties);
        try {
            Log.w("FCountTrackImpl", " track: event = " + event);
            fcount.logEvent(event, merged);
        } catch (Throwable t) {
            Log.e(TAG, "track failed: event=" + event + ", reason=" + t.getMessage());
        }
    }

    /**
     * Builds a fresh object, so none of the sources is modified. Later layers overwrite earlier
     * ones: super {a:1,b:1}, dynamic {b:2,c:2} and event {c:3} give {a:1,b:2,c:3}.
     */
    private JSONObject mergeProps(JSONObject eventProps) {
        JSONObject merged = new JSONObject();
        try {
            // Only the copy of the super properties is locked. The provider is read once into p,
            // so a concurrent reset cannot null it while it is in use.
            synchronized (this) {
                for (Map.Entry<String, Object> entry : superProperties.entrySet()) {
                    merged.put(entry.getKey(), entry.getValue());
                }
            }
            ProfileTracker.ProfileTrackerCallback p = dynamicPropsProvider;
            if (p != null) {
                JSONObject dynamic = p.getDynamicSuperProperties();
                copyProps(dynamic, merged);
            }
            copyProps(eventProps, merged);
        } catch (Throwable t) {
            Log.e(TAG, "mergeProps failed: " + t.getMessage());
        }
        return merged;
    }

    /**
     * A null source does nothing. A failure on one key abandons the remaining keys, and dst keeps
     * what was copied before it.
     */
    private static void copyProps(JSONObject src, JSONObject dst) {
        if (src == null) {
            return;
        }
        try {
            for (Iterator<String> it = src.keys(); it.hasNext(); ) {
                String key = it.next();
                dst.put(key, src.get(key));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setReportingEnabled2(boolean enabled) {
        // The flag is stored before the null check, so track honours it even without an SDK. When
        // the SDK exists, setStarted passes it the same value.
        reportingEnabled = enabled;
        FCount current = fcount;
        if (current == null) {
            Log.w(TAG, "setReportingEnabled(" + enabled + "): fcount not initialized, only flag set");
            return;
        }
        try {
            current.setStarted(enabled);
            Logger2.log(TAG + " setReportingEnabled(" + enabled + ")");
        } catch (Throwable t) {
            Log.e(TAG, "setReportingEnabled failed: " + t.getMessage());
        }
    }

    @Override
    public void setSuperProperties(JSONObject properties) {
        // Merges into the existing set instead of replacing it. Keys missing from properties
        // remain, and a key whose value fails to read is skipped.
        if (properties == null) {
            return;
        }
        synchronized (this) {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    superProperties.put(key, properties.get(key));
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void setDynamicSuperProperties(ProfileTracker.ProfileTrackerCallback callback) {
        // Replaces any earlier provider. Passing null turns dynamic properties off.
        this.dynamicPropsProvider = callback;
    }

    @Override
    public void setUserProperty(JSONObject properties) {
        // set and setOnce differ only in the UserProfile method handed to applyUserProfile.
        applyUserProfile("set", properties, UserProfile::set);
    }

    @Override
    public void setUserPropertyOnce(JSONObject properties) {
        applyUserProfile("setOnce", properties, UserProfile::setOnce);
    }

    @Override
    public void increaseUserProperty(JSONObject properties) {
        if (fcount == null || properties == null) {
            return;
        }
        // toNumberMap drops and logs non-numeric values. If none remain, the SDK is not called.
        Map<String, Number> map = toNumberMap(properties);
        if (map.isEmpty()) {
            return;
        }
        try {
            fcount.getUserProfile().increase(map);
        } catch (Throwable t) {
            Log.e(TAG, "increaseUserProperty failed: " + t.getMessage());
        }
    }

    @Override
    public void appendUserProperty(JSONObject properties) {
        if (fcount == null || properties == null) {
            return;
        }
        // Every value becomes a list: {tags:[x,y], v:1} becomes tags→[x,y] and v→[1] before
        // append.
        Map<String, List<Object>> map = toListMap(properties);
        if (map.isEmpty()) {
            return;
        }
        try {
            fcount.getUserProfile().append(map);
        } catch (Throwable t) {
            Log.e(TAG, "appendUserProperty failed: " + t.getMessage());
        }
    }

    /**
     * UserProfile.set / setOnce 都走"JSONObject -> Map -> UserProfile"路径，差异仅在调用哪个 SDK 方法。
     */
    public interface UserProfileUpdater {
        void apply(UserProfile profile, Map<String, Object> props);
    }

    /**
     * op only names the operation in the failure log. If conversion yields an empty map, the SDK
     * call is skipped.
     */
    private void applyUserProfile(String op, JSONObject properties, UserProfileUpdater updater) {
        if (fcount == null || properties == null) {
            return;
        }
        Map<String, Object> map = toMap(properties);
        if (map.isEmpty()) {
            return;
        }
        try {
            updater.apply(fcount.getUserProfile(), map);
        } catch (Throwable t) {
            Log.e(TAG, "UserProfile." + op + " failed: " + t.getMessage());
        }
    }

    @Override
    public void setOaid(String oaid) {
        FCount current = fcount;
        if (current == null) {
            return;
        }
        try {
            current.setOaid(oaid);
        } catch (Throwable t) {
            Log.e(TAG, "setOaid failed: " + t.getMessage());
        }
    }

    public void setUserId(String userId) {
        FCount current = fcount;
        if (current == null) {
            Log.w(TAG, "setUserId: not initialized");
            return;
        }
        // A null id is ignored rather than forwarded. Clearing the uid is done by logout, which
        // calls setUid(null).
        if (userId == null) {
            return;
        }
        try {
            current.setUid(userId);
            Logger2.log(TAG + " setUserId: uid=" + userId);
        } catch (Throwable t) {
            Log.e(TAG, "setUserId failed: " + t.getMessage());
        }
    }

    @Override
    public void logout() {
        FCount current = fcount;
        if (current == null) {
            return;
        }
        try {
            current.setUid(null);
            Logger2.log(TAG + " logout: uid cleared");
        } catch (Throwable t) {
            Log.e(TAG, "logout failed: " + t.getMessage());
        }
    }

    @Override
    public void setChannel(String channel) {
        FCount current = fcount;
        if (current == null) {
            return;
        }
        try {
            current.setChannel(channel);
        } catch (Throwable t) {
            Log.e(TAG, "setChannel failed: " + t.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Cleared first, so isInitialized reports false before the fields are dropped. The
        // reporting flag is left unchanged.
        initialized = false;
        synchronized (this) {
            fcount = null;
            superProperties.clear();
            dynamicPropsProvider = null;
        }
        Log.i(TAG, "destroy: state cleared");
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Copies each readable top-level key as is. Nested JSONObject or JSONArray values are stored
     * without conversion.
     */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                map.put(key, json.get(key));
            } catch (Throwable ignored) {
            }
        }
        return map;
    }

    private static Map<String, List<Object>> toListMap(JSONObject json) {
        Map<String, List<Object>> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                Object v = json.get(key);
                List<Object> list = new ArrayList<>();
                if (v instanceof JSONArray) {
                    JSONArray arr = (JSONArray) v;
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(arr.get(i));
                    }
                } else {
                    list.add(v);
                }
                map.put(key, list);
            } catch (Throwable ignored) {
            }
        }
        return map;
    }

    private static Map<String, Number> toNumberMap(JSONObject json) {
        Map<String, Number> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                Object v = json.get(key);
                // Only boxed Number values pass: {gold:5, name:"x"} keeps gold→5 and logs name as
                // dropped. A numeric string such as "5" also counts as non-number.
                if (v instanceof Number) {
                    map.put(key, (Number) v);
                } else {
                    Log.w(TAG, "increaseUserProperty: drop non-number key=" + key + " value=" + v);
                }
            } catch (Throwable ignored) {
            }
        }
        return map;
    }
}
