/*
 * Provides the single entry point a game uses for cloud save archives, built around a lazily
 * created singleton. init writes the game, version and channel ids and the host list into
 * CSConfig, keeps the Application, and initializes Router and ArchiveManager; register and
 * resetRegisterInfo store the user's uid, token and extras in CSConfig. delete, download,
 * fetchCloudInfo and upload each hand their arguments to ArchiveManager and adapt its CSCallback
 * events to the caller's ICallback<Bundle>. Every public operation except resetRegisterInfo and
 * isRegistered also reports a custom tracking event. init must run first, because app is null
 * until then and applyThemeColor and the error handlers dereference it.
 */
package com.gs.cloudstorage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.gs.base.mvp.ICallback;
import com.gs.base.res.ResMapping;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;

import copy.google.json.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GSCloudStorage {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile GSCloudStorage instance = null;
    /**
     * Set only by init and used for string and colour resource lookups and toasts, so it is null
     * before init runs.
     */
    private Application app;

    /**
     * Double-checked locking: the class lock is taken only while instance is still null, and the
     * second check stops two racing threads from each creating an instance.
     */
    public static GSCloudStorage getInstance() {
        if (instance == null) {
            synchronized (GSCloudStorage.class) {
                if (instance == null) {
                    instance = new GSCloudStorage();
                }
            }
        }
        return instance;
    }

    /**
     * 应用主题色
     */
    public void applyThemeColor(int color, int colorLight) {
        // Pairs the colour value currently defined by the cs_color_theme resource with the
        // caller's color in ResMapping; the next call does the same for the light variant.
        ResMapping.getInstance()
                .register(app.getResources().getColor(ResourceUtil.getColorId(app, "cs_color_theme")), color);
        ResMapping.getInstance()
                .register(app.getResources().getColor(ResourceUtil.getColorId(app, "cs_color_theme_light")),
                        colorLight);
        // Colours are tracked as signed decimal ARGB ints, so an opaque 0xFF0000FF is recorded as
        // "-16776961".
        HashMap<String, String> params = new HashMap<>();
        params.put("colorTheme", String.valueOf(color));
        params.put("colorThemeLight", String.valueOf(colorLight));
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "applyThemeColor", "GSCloudStorage", "1", params);
    }

    /**
     * 删除指定存档
     */
    public void delete(String fileId, ICallback<Bundle> callback) {
        // The tracking report after this call runs as soon as deleteArchive returns, whichever
        // callback fires later.
        ArchiveManager.getInstance()
                .deleteArchive(fileId, new CSCallback<Void>() {
                    @Override
                    public void onStart() {
                        Logger.d("ArchiveManager delete onStart");
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Delete produces no data, so success is reported with an empty Bundle.
                        Bundle bundle = new Bundle();
                        callback.onSuccess(bundle);
                    }

                    @Override
                    public void onFinish() {
                        Logger.d("ArchiveManager delete onFinish");
                        // The caller's onComplete is driven only by ArchiveManager's onFinish, in
                        // addition to whichever of onSuccess or onFailure it receives.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Exceptions are reduced to a localized message and the fixed code
                        // "-11000" and the throwable is dropped, while onFailure below passes the
                        // server's message and code through unchanged.
                        callback.onFailure(
                                app.getString(ResourceUtil.getStringId(app, "cs_archive_failed_to_delete")),
                                "-11000");
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        callback.onFailure(msg, code);
                    }
                });
        HashMap<String, String> params = new HashMap<>();
        params.put("archiveId", fileId);
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "delete", "GSCloudStorage", "1", params);
    }

    /**
     * 下载指定存档
     */
    public void download(String fileId, String filePath, ICallback<Bundle> callback) {
        // Same adapter pattern as delete: empty Bundle on success, "-11000" with a localized
        // download message on an exception.
        ArchiveManager.getInstance()
                .downloadArchive(fileId, filePath, new CSCallback<Void>() {
                    @Override
                    public void onStart() {
                        Logger.d("ArchiveManager download onStart");
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        Bundle bundle = new Bundle();
                        callback.onSuccess(bundle);
                    }

                    @Override
                    public void onFinish() {
                        Logger.d("ArchiveManager download onFinish");
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(
                                app.getString(ResourceUtil.getStringId(app, "cs_archive_failed_to_download")),
                                "-11000");
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        callback.onFailure(msg, code);
                    }
                });
        HashMap<String, String> params = new HashMap<>();
        params.put("archiveId", fileId);
        // The local target path is tracked alongside the archive id.
        params.put("localFilePath", filePath);
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "download", "GSCloudStorage", "1", params);
    }

    /**
     * 获取云存储存档信息
     */
    public void fetchCloudInfo(ICallback<Bundle> callback) {
        ArchiveManager.getInstance()
                .fetchRemoteArchiveInfo(new CSCallback<List<ArchiveInfo>>() {
                    @Override
                    public void onStart() {
                        Logger.d("ArchiveManager fetchCloudInfo onStart");
                    }

                    @Override
                    public void onSuccess(List<ArchiveInfo> fileInfos) {
                        // A null list reaches the caller as onSuccess(null) rather than an empty
                        // Bundle, so callers must handle a null Bundle; an empty list is still
                        // serialized.
                        if (fileInfos == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The whole list is serialized to one JSON string under the key
                        // "archiveInfo", so the caller has to parse it back.
                        bundle.putString("archiveInfo", new JSON().toJson(fileInfos));
                        callback.onSuccess(bundle);
                    }

                    @Override
                    public void onFinish() {
                        Logger.d("ArchiveManager fetchCloudInfo onFinish");
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure(
                                app.getString(ResourceUtil.getStringId(app, "cs_archive_failed_to_fetch_info")), "-11000");
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        callback.onFailure(msg, code);
                    }
                });
        // No parameters are attached to this tracking event.
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "fetchCloudInfo", "GSCloudStorage", "1", null);
    }

    /**
     * 初始化
     */
    public void init(Activity activity, String gameId, String gameVersion,
                     String channelId, List<String> hosts) {
        // The CSConfig statics are written before the Router, host and ArchiveManager setup below,
        // so they already hold the new values during those calls.
        CSConfig.gameId = gameId;
        CSConfig.gameVersion = gameVersion;
        CSConfig.channelId = channelId;
        // The Application, not the Activity, is kept, so later resource lookups and toasts work
        // after this Activity is gone.
        this.app = activity.getApplication();

        Router.init(activity.getApplication());
        CSConfig.resetHosts(hosts);
        ArchiveManager.getInstance()
                .init(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("gameVersion", gameVersion);
        params.put("channelId", channelId);
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "init", "GSCloudStorage", "1", params);
    }

    /**
     * 打开存档管理
     *
     * @param localArchivePath 本地存档路径
     * @param localArchiveDesc 描述信息，如“包含00:30:00游戏进度”
     * @param archiveTime 存档的时间戳
     */
    public void open(String localArchivePath, String localArchiveDesc, long archiveTime) {
        // Opens the archive manager screen by route path, passing the local save details as extras
        // named localFilePath, localArchiveDesc and localArchiveTime.
        Router.getInstance()
                .build("/gs_cloud_storage/ArchiveManagerActivity")
                .withString("localFilePath",
                        localArchivePath)
                .withString("localArchiveDesc",
                        localArchiveDesc)
                .withLong("localArchiveTime",
                        archiveTime)
                .navigation();
        // The timestamp is tracked as its decimal string, so 1700000000000L becomes
        // "1700000000000".
        HashMap<String, String> params = new HashMap<>();
        params.put("localFilePath",
                localArchivePath);
        params.put("localArchiveDesc",
                localArchiveDesc);
        params.put("localArchiveTime",
                String.valueOf(archiveTime));
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "open", "GSCloudStorage", "1", params);
    }

    /**
     * 注册uid、access_token 扩展参数信息
     */
    public void register(String uid, String accessToken, Map<String, String> ext,
                         ICallback<Bundle> callback) {
        // The credentials are stored in CSConfig before ArchiveManager.register is called; they
        // stay set even if registration then fails.
        CSConfig.uid = uid;
        CSConfig.accessToken = accessToken;
        CSConfig.ext = ext;
        ArchiveManager.getInstance()
                .register(new CSCallback<Void>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(Void aVoid) {
                        Bundle bundle = new Bundle();
                        callback.onSuccess(bundle);
                    }

                    @Override
                    public void onFinish() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the other operations, register failures are also shown to the
                        // user as a toast, here with the same localized text that goes to the
                        // callback.
                        ToastUtils.showToast(app,
                                app.getString(ResourceUtil.getStringId(app, "cs_archive_failed_to_initialize")));
                        callback.onFailure(app.getString(ResourceUtil.getStringId(app, "cs_archive_failed_to_initialize")),
                                "-11000");
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // The toast is msg plus a full-width colon and the code when the code is
                        // non-empty, so "Token expired" with code "401" shows "Token expired：401",
                        // and a null or empty code shows only msg; a null msg is appended as the
                        // text "null".
                        ToastUtils.showToast(app, new StringBuilder().append(msg).append(TextUtils.isEmpty(code) ? "" : "\uff1a" + code)
                                .toString());
                        callback.onFailure(msg, code);
                    }
                });
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "register", "GSCloudStorage", "1", null);
    }

    /**
     * 重新设置注册信息
     */
    public void resetRegisterInfo(String uid, String accessToken, Map<String, String> ext) {
        // Only overwrites the CSConfig credentials: ArchiveManager is not contacted and no
        // tracking event is sent.
        CSConfig.uid = uid;
        CSConfig.accessToken = accessToken;
        CSConfig.ext = ext;
    }

    /**
     * 上传指定游戏存档
     *
     * @param localArchivePath 本地存档路径
     * @param localArchiveDesc 描述信息，如“包含00:30:00游戏进度”
     * @param archiveTime 存档的时间戳
     * @param tag 存档标签
     */
    public void upload(String localArchivePath, String localArchiveDesc, long archiveTime, String tag,
                       ICallback<Bundle> callback) {
        // The tag is passed to ArchiveManager but is not included in the tracking parameters
        // below.
        ArchiveManager.getInstance()
                .uploadArchive(localArchivePath,
                        localArchiveDesc, archiveTime, tag,
                        new CSCallback<Void>() {
                            @Override
                            public void onStart() {
                                Logger.d("ArchiveManager upload onStart");
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                                Bundle bundle = new Bundle();
                                callback.onSuccess(bundle);
                            }

                            @Override
                            public void onFinish() {
                                Logger.d("ArchiveManager upload onFinish");
                                callback.onComplete();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                callback.onFailure(
                                        app.getString(ResourceUtil.getStringId(app, "cs_archive_failed_to_upload")),
                                        "-11000");
                            }

                            @Override
                            public void onFailure(String msg, String code) {
                                callback.onFailure(msg, code);
                            }
                        });
        // These tracking keys are archiveDesc and archiveTime, while open uses localArchiveDesc
        // and localArchiveTime for the same kind of values.
        HashMap<String, String> params = new HashMap<>();
        params.put("localFilePath",
                localArchivePath);
        params.put("archiveDesc",
                localArchiveDesc);
        params.put("archiveTime",
                String.valueOf(archiveTime));
        Track.getInstance()
                .reportCustomEvent(true, "gs-cloud-storage", "upload", "GSCloudStorage", "1", params);
    }

    /**
     * True only when uid and accessToken are both non-null and non-empty; ext is not checked, and
     * the result does not show that register succeeded, since resetRegisterInfo alone can make it
     * true.
     */
    public boolean isRegistered() {
        if (CSConfig.uid == null || CSConfig.uid.isEmpty() || CSConfig.accessToken == null || CSConfig.accessToken.isEmpty()) {
            return false;
        }
        return true;
    }

}
