/*
 * Keeps device and install identifiers in two stores at once: app SharedPreferences through
 * EnvironmentPrefHelper, and the ExternalStorageCache. These are the first run time, the buvid
 * variants, guid, Android ID, IMEI, did, the first install version and key-value pairs. Most
 * getters read prefs first and, on a hit, copy the value out to external storage. On a miss they
 * read external storage and copy a non-empty result back into prefs, so either store can restore
 * the other. Setters write both stores. init must run before any read, since the prefs helper gets
 * its context from InternalHelper, which throws until init has filled it.
 */
package com.bilibili.lib.biliid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bilibili.lib.biliid.internal.storage.external.ExternalStorageCache;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.prefs.EnvironmentPrefHelper;

import java.util.UUID;

/**
 * Control persist environment values like 'First Run Time', 'BUVID'
 */
public class EnvironmentManager implements PersistEnv.Persist {
    /**
     * Key for the did string, read and written directly in the prefs helper's SharedPreferences
     * rather than through a helper accessor.
     */
    private static final String PREFS_KEY_DID = "persist.c.bl.did";
    /**
     * Key for the first-start state: 0 means never set, 1 means this is the first start, 2 means
     * the first start has ended.
     */
    private static final String PREFS_KEY_IS_FIRST_START = "persist.is.first.start";

    /**
     * Lazily created singleton; its creation is guarded by the class lock in getInstance.
     */
    private static EnvironmentManager INSTANCE;
    private EnvironmentPrefHelper mPrefHelper;

    /**
     * Must be called before any persisted value is read.
     *  @param appContext Context of current application. Suggest using application's context rather than activity's.
     * @param versionCode Application's version code
     * @param processName Current process's name
     * @param isDebug     Is in debug mode
     */
    public static void init(Context appContext, int versionCode, String processName, boolean isDebug) {
        // Prefers the application context and falls back to the given one only when
        // getApplicationContext returns null.
        InternalHelper.mAppContext = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
        InternalHelper.mAppId = appContext.getPackageName();
        InternalHelper.mAppVersionCode = versionCode;
        InternalHelper.mProcessName = processName;
        // A process name with no colon counts as main; for example "com.app" is main while
        // "com.app:push" is not.
        InternalHelper.mIsMainProcess = processName.indexOf(':') == -1;
        InternalHelper.mDebug = isDebug;

        // Set last, so InternalHelper's getters pass their check only after every field above has
        // been filled.
        InternalHelper.isEnvironmentManagerInit = true;
    }

    public static void save() {
    }

    public static EnvironmentManager getInstance() {
        // The lock is taken on every call, not only the first, so at most one instance is created.
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
        }

        return INSTANCE;
    }

    /**
     * Created on first use because it needs the application context, and
     * InternalHelper.getAppContext throws IllegalStateException if init has not run yet.
     */
    public EnvironmentPrefHelper getPrefHelper() {
        if (mPrefHelper == null) {
            mPrefHelper = new EnvironmentPrefHelper(InternalHelper.getAppContext());
        }
        return mPrefHelper;
    }

    private EnvironmentManager() {
    }

    @Override
    public long getFirstRunTime() {
        // Zero means no value is stored, so the lookup falls through prefs, then external storage,
        // then the clock.
        long timeFromPrefs = getPrefHelper().getFirstRunTimeFromPrefs();
        if (timeFromPrefs != 0) {
            ExternalStorageCache.setFts(timeFromPrefs);
            return timeFromPrefs;
        }

        long timeFromStorage = ExternalStorageCache.getFts();
        if (timeFromStorage != 0) {
            getPrefHelper().saveFirstRunTimeToPrefs(timeFromStorage);
            return timeFromStorage;
        }

        // With nothing stored anywhere, this run becomes the first run, recorded in seconds
        // (1700000000123 ms becomes 1700000000), and is written to both stores.
        long timeFromServer = System.currentTimeMillis() / 1000;
        setFirstRunTime(timeFromServer);
        return timeFromServer;
    }

    @Override
    public void setFirstRunTime(long firstRunTime) {
        getPrefHelper().saveFirstRunTimeToPrefs(firstRunTime);
        ExternalStorageCache.setFts(firstRunTime);
    }

    @Override
    public String getBuvid() {
        // Unlike getGuid, nothing is generated on a miss: the external value is returned as is,
        // possibly empty, and only a non-empty one is copied into prefs.
        String buvidFromPrefs = getPrefHelper().getBuvid();
        if (!TextUtils.isEmpty(buvidFromPrefs)) {
            ExternalStorageCache.setBuvid(buvidFromPrefs);
            return buvidFromPrefs;
        }

        String buvidFromExternal = ExternalStorageCache.getBuvid();
        if (!TextUtils.isEmpty(buvidFromExternal)) {
            getPrefHelper().setBuvid(buvidFromExternal);
        }
        return buvidFromExternal;
    }

    @Deprecated
    @Override
    public void setBuvid(String buvid) {
        // Buvid can be read but not written through this class; any call here throws.
        throw new RuntimeException("This field is read only now.");
    }

    @Override
    public String getBuvidBackup() {
        String buvidBackupFromPrefs = getPrefHelper().getBuvidBackup();
        if (!TextUtils.isEmpty(buvidBackupFromPrefs)) {
            ExternalStorageCache.setBuvidBackup(buvidBackupFromPrefs);
            return buvidBackupFromPrefs;
        }

        String buvidFromExternal = ExternalStorageCache.getBuvidBackup();
        if (!TextUtils.isEmpty(buvidFromExternal)) {
            getPrefHelper().setBuvidBackup(buvidFromExternal);
        }
        return buvidFromExternal;
    }

    @Override
    public void setBuvidBackup(String buvidBackup) {
        getPrefHelper().setBuvidBackup(buvidBackup);
        ExternalStorageCache.setBuvidBackup(buvidBackup);
    }

    @Override
    public String getBuvid2() {
        // Same prefs-then-external order as getBuvidBackup, applied to the buvid2 slot.
        String buvidBackupFromPrefs = getPrefHelper().getBuvid2();
        if (!TextUtils.isEmpty(buvidBackupFromPrefs)) {
            ExternalStorageCache.setBuvid2(buvidBackupFromPrefs);
            return buvidBackupFromPrefs;
        }

        String buvidFromExternal = ExternalStorageCache.getBuvid2();
        if (!TextUtils.isEmpty(buvidFromExternal)) {
            getPrefHelper().setBuvid2(buvidFromExternal);
        }
        return buvidFromExternal;
    }

    @Override
    public void setBuvid2(String buvidBackup) {
        getPrefHelper().setBuvid2(buvidBackup);
        ExternalStorageCache.setBuvid2(buvidBackup);
    }

    @Override
    public String getGuid() {
        String guidFromPrefs = getPrefHelper().getGuid();
        if (!TextUtils.isEmpty(guidFromPrefs)) {
            ExternalStorageCache.setGuid(guidFromPrefs);
            return guidFromPrefs;
        }

        String guidFromExternal = ExternalStorageCache.getGuid();
        if (!TextUtils.isEmpty(guidFromExternal)) {
            getPrefHelper().setGuid(guidFromExternal);
            return guidFromExternal;
        }

        // When neither store holds a guid, a random UUID is made and saved to both, so later calls
        // return that same value.
        String uuid = UUID.randomUUID().toString();
        setGuid(uuid);
        return uuid;
    }

    @Override
    public void setGuid(String guid) {
        getPrefHelper().setGuid(guid);
        ExternalStorageCache.setGuid(guid);
    }

    @Override
    public String getAndroidId() {
        String androidIdFromPrefs = getPrefHelper().getAndroidId();
        if (!TextUtils.isEmpty(androidIdFromPrefs)) {
            ExternalStorageCache.setAndroidId(androidIdFromPrefs);
            return androidIdFromPrefs;
        }

        String androidIdFromExternal = ExternalStorageCache.getAndroidId();
        if (!TextUtils.isEmpty(androidIdFromExternal)) {
            getPrefHelper().setAndroidId(androidIdFromExternal);
        }
        return androidIdFromExternal;
    }

    @Override
    public void setAndroidId(String androidId) {
        getPrefHelper().setAndroidId(androidId);
        ExternalStorageCache.setAndroidId(androidId);
    }

    @Override
    public String getImei() {
        String imeiFromPrefs = getPrefHelper().getImei();
        if (!TextUtils.isEmpty(imeiFromPrefs)) {
            ExternalStorageCache.setImei(imeiFromPrefs);
            return imeiFromPrefs;
        }

        String imeiFromExternal = ExternalStorageCache.getImei();
        if (!TextUtils.isEmpty(imeiFromExternal)) {
            getPrefHelper().setImei(imeiFromExternal);
        }
        return imeiFromExternal;
    }

    @Override
    public void setImei(String imei) {
        getPrefHelper().setImei(imei);
        ExternalStorageCache.setImei(imei);
    }

    @Override
    public String getDid(Context context) {
        SharedPreferences sharedPreferences = getPrefHelper().getSharedPreferences();
        // Read with a null default; TextUtils.isEmpty treats null and an empty string alike, so
        // both fall through to external storage.
        String didFromPrefs = sharedPreferences.getString(PREFS_KEY_DID, null);
        if (!TextUtils.isEmpty(didFromPrefs)) {
            ExternalStorageCache.setDid(didFromPrefs);
            return didFromPrefs;
        }

        String didFromExternal = ExternalStorageCache.getDid();
        if (!TextUtils.isEmpty(didFromExternal)) {
            // apply writes to disk asynchronously, so the copy-back does not block the caller.
            sharedPreferences.edit().putString(PREFS_KEY_DID, didFromExternal).apply();
        }
        return didFromExternal;
    }

    @Override
    public void setDid(String did, Context context) {
        getPrefHelper().getSharedPreferences().edit().putString(PREFS_KEY_DID, did).apply();
        ExternalStorageCache.setDid(did);
    }

    @Override
    public int getFirstInstallVersion() {
        int installVersionFromPrefs = getPrefHelper().getFirstInstallVersion();
        if (installVersionFromPrefs != 0) {
            ExternalStorageCache.setFirstInstallVersion(installVersionFromPrefs);
            return installVersionFromPrefs;
        }
        int installVersionFromExternal = ExternalStorageCache.getFirstInstallVersion();
        if (installVersionFromExternal != 0) {
            getPrefHelper().setFirstInstallVersion(installVersionFromExternal);
            return installVersionFromExternal;
        }
        // With no stored version, the version code passed to init becomes the first install
        // version and is saved to both stores.
        int firstInstallVersion = InternalHelper.getAppVersionCode();
        setFirstInstallVersion(firstInstallVersion);
        return firstInstallVersion;
    }

    @Override
    public void setFirstInstallVersion(int firstInstallVersion) {
        getPrefHelper().setFirstInstallVersion(firstInstallVersion);
        ExternalStorageCache.setFirstInstallVersion(firstInstallVersion);
    }

    /**
     * @return 是否是第一次安装
     */
    public boolean isNewInstall() {
        // 本地SP已标记安装过，isNew=false
        // 外部存储中存在持久化数据时，标记为已安装，isNew=false
        // 两者都没有时，isNew=true
        if (getPrefHelper().isInstalled()) {
            return false;
        }

        // Data surviving in external storage without the prefs flag is taken as an earlier
        // install, so the flag is written now and later calls return at the first check.
        if (ExternalStorageCache.hasPersistEnv()) {
            getPrefHelper().setInstalled();
            return false;
        }

        return true;
    }

    /**
     * 是否是首次启动
     *
     * @return true:是
     */
    public boolean isFirstStart() {
        // Only state 1 counts as a first start; state 0 (not yet initialised) and state 2 both
        // return false.
        int value = getPrefHelper().getSharedPreferences().getInt(PREFS_KEY_IS_FIRST_START, 0);
        return value == 1;
    }

    /**
     * 标记首次启动已结束
     */
    public void markFinishFirstStart() {
        setFirstStartValue(2);
    }

    /**
     * Should call this method once when app start
     */
    public void initFirstStartValue() {
        int value = getPrefHelper().getSharedPreferences().getInt(PREFS_KEY_IS_FIRST_START, 0);
        if (value == 0) {
            // With no state yet, a first run time already in prefs shows an earlier run, so the
            // state goes straight to 2; otherwise this start is the first and the state becomes 1.
            // The prefs value is read directly because getFirstRunTime would create one when none
            // exists.
            setFirstStartValue(getPrefHelper().getFirstRunTimeFromPrefs() != 0 ? 2 : 1);
        } else if (value == 1 && InternalHelper.isMainProcess()) {
            // State 1 seen again in the main process means a later start, so the first start is
            // ended; other processes leave the state at 1.
            markFinishFirstStart();
        }
    }

    private void setFirstStartValue(int value) {
        SharedPreferences sharedPreferences = getPrefHelper().getSharedPreferences();
        // apply updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so a read right after this sees the new value.
        sharedPreferences.edit()
                .putInt(PREFS_KEY_IS_FIRST_START, value)
                .apply();
    }

    @Override
    public String getBuvidLocal() {
        // Mirrors getBuvid: no value is generated, and the external result is returned even when
        // it is empty.
        String buvidLocalPrefs = getPrefHelper().getBuvidLocal();
        if (!TextUtils.isEmpty(buvidLocalPrefs)) {
            ExternalStorageCache.setBuvidLocal(buvidLocalPrefs);
            return buvidLocalPrefs;

        }
        String buvidLocalStorage = ExternalStorageCache.getBuvidLocal();
        if (!TextUtils.isEmpty(buvidLocalStorage)) {
            getPrefHelper().setBuvidLocal(buvidLocalStorage);

        }
        return buvidLocalStorage;
    }

    @Override
    public void setBuvidLocal(String buvidLocal) {
        getPrefHelper().setBuvidLocal(buvidLocal);
        ExternalStorageCache.setBuvidLocal(buvidLocal);

    }

    @Override
    public String getBuvidServer() {
        String buvidServerPrefs = getPrefHelper().getBuvidServer();
        if (!TextUtils.isEmpty(buvidServerPrefs)) {
            ExternalStorageCache.setBuvidServer(buvidServerPrefs);
            return buvidServerPrefs;

        }
        String buvidServerStorage = ExternalStorageCache.getBuvidServer();
        if (!TextUtils.isEmpty(buvidServerStorage)) {
            getPrefHelper().setBuvidServer(buvidServerStorage);

        }
        return buvidServerStorage;
    }

    @Override
    public void setBuvidServer(String buvidServer) {
        getPrefHelper().setBuvidServer(buvidServer);
        ExternalStorageCache.setBuvidServer(buvidServer);

    }

    @Override
    public void saveValue(String key, String value) {
        // Arbitrary string values follow the same two-store rule under the caller's key.
        getPrefHelper().saveValue(key, value);
        ExternalStorageCache.saveValue(key, value);
    }

    @Override
    public String getValue(String key) {
        // A hit in prefs refreshes the external copy; on a miss, a non-empty external value is
        // copied back into prefs.
        String saveValue = getPrefHelper().getValue(key);
        if (!TextUtils.isEmpty(saveValue)) {
            ExternalStorageCache.saveValue(key, saveValue);
            return saveValue;
        }
        String saveValueStorage = ExternalStorageCache.getValue(key);
        if (!TextUtils.isEmpty(saveValueStorage)) {
            getPrefHelper().saveValue(key, saveValueStorage);
        }
        return saveValueStorage;
    }
}
