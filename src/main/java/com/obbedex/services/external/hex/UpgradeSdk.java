/*
 * Runs one shared upgrade service: it checks the server for a newer build, downloads the package,
 * and launches the installer. checkUpgrade waits for device login setup and passes only real
 * updates to the handler. startDownload records the current DownloadInfo, which the
 * DownloadManager callbacks later read to save a SharedPreferences record. On the next start, that
 * record lets the service skip a finished download or resume a partial one. All events go out to
 * the registered listeners.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.util.ApiCallback;

import java.io.File;
import java.util.HashSet;

public class UpgradeSdk {
    /**
     * Built once in the static block when the class loads; callers share this one instance.
     */
    public static final UpgradeService instance;

    public interface UpgradeListener {
        void onError(int errCode, String msg);

        void onFinish();

        void onStart(DownloadInfo downloadInfo);

        void onPause();

        void onDownloaded();

        void onProgress(long currentSize, long totalSize);
    }

    public interface UpgradeService {
        void addListener(UpgradeListener listener);

        void removeListener(UpgradeListener listener);

        void checkUpgrade(Activity activity, UpgradeHandler handler);

        void startDownload(DownloadInfo downloadInfo, boolean forceStart);

        void install(Context context);

        void pause(); // 暂停/停止

        void cancel(); // 取消
    }

    public interface UpgradeHandler {
        void onHandle(UpgradeInfo upgradeInfo);
    }

    static {
        instance = new UpgradeServiceImpl();
    }

    public static class UpgradeServiceImpl implements UpgradeService, DownloadManager.Listener {
        /**
         * A set, so adding the same listener twice still delivers each event once.
         */
        private HashSet<UpgradeListener> listeners;

        /**
         * Null until startDownload runs; the DownloadManager callbacks skip saving the cache while
         * it is null.
         */
        private DownloadInfo upgradeInfo;
        private DownloadManager.Task downloader;
        private UpgradeCache cache;

        private UpgradeServiceImpl() {
            listeners = new HashSet<>(2);
            cache = new UpgradeCache();
        }

        private String getUpgradeDir() {
            return android.arch.lifecycle.HelperUtils.appendTwoToString(new StringBuilder()
                    .append(MuMuApiImpl.getApplication().getFilesDir().getPath()), File.separator, "mumusdk_upgrade");
        }

        private String getStringById(int resId) {
            return MuMuApiImpl.getApplication().getString(resId);
        }

        /**
         * There is one fixed file name, so each download overwrites the previous package.
         */
        private File apkFile() {
            return new File(getUpgradeDir(), "mumu_sdk_upgrade.apk");
        }

        @Override
        public void addListener(UpgradeListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(UpgradeListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void checkUpgrade(final Activity activity, final UpgradeHandler handler) {
            // When device preparation fails, the check is only logged and the handler is never
            // called.
            LoginHelper.prepare(activity, new LoginHelper.DeviceInitCallback() {
                @Override
                public void onFail(int code, String msg) {
                    Logger2.error("upgrade check failed,skip:" + code + ":" + msg);
                }

                @Override
                public void onReady(String token) {
                    // Checked before the request and again in onSuccess, because the Activity can
                    // finish while either step waits.
                    if (activity.isFinishing()) {
                        return;
                    }
                    MumuApi.getInstance().getUpgradeInfo(DeviceProps.getId(), activity.getPackageName(), UserManager.getSdkVersion(), new ApiCallback<UpgradeInfo>(activity) {
                        @Override
                        public void onSuccess(UpgradeInfo upgradeInfo) {
                            Logger2.debug("UpgradeEnvelope onSuccess [envelope: " + upgradeInfo + "]");
                            if (activity.isFinishing()) {
                                return;
                            }
                            // When there is no update, any leftover package is deleted and a toast
                            // shows only if the delete succeeds; the handler is not called.
                            if (upgradeInfo == null || !upgradeInfo.isNeedUpdate()) {
                                File file = apkFile();
                                if (file.exists()) {
                                    if (file.delete()) {
                                        ToastUtil.showRes(ResourceUtil2.getId("string", "mumu_sdk_upgrade_clear_tips"));
                                    }
                                }
                                return;
                            }
                            handler.onHandle(upgradeInfo);
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            Logger2.error("getUpgradeInfo onError [errCode: " + errCode + " msg: " + errMsg + "]");
                        }
                    });
                }
            });
        }

        @Override
        public void startDownload(DownloadInfo downloadInfo, boolean forceStart) {
            // Stored first because verify and the completion, failure and stop callbacks read it.
            this.upgradeInfo = downloadInfo;
            File upgradeFile = apkFile();
            // Reloads each time, so records saved by earlier downloads are seen.
            cache.load();
            if (downloader == null) {
                downloader = DownloadManager.create();
            }
            // Skips downloading when the saved record has the same URL and md5, progress equal to
            // the size, and the file's current timestamp. Only onCompleted saves a non-empty md5,
            // so only a finished download can match. Listeners then get onStart and onDownloaded
            // directly.
            if (!forceStart && cache.matchesFields(downloadInfo.getUrl(), downloadInfo.getSize(), upgradeFile.lastModified(), downloadInfo.getMd5())) {
                for (UpgradeListener listener : listeners) {
                    listener.onStart(downloadInfo);
                }
                for (UpgradeListener listener : listeners) {
                    listener.onDownloaded();
                }
                return;
            }
            long currentProgress = 0;
            // Resumes from the saved byte count only if the URL matches and the file still has the
            // saved timestamp; otherwise, or with forceStart, it starts at 0.
            if (!forceStart && cache.url.equals(downloadInfo.getUrl()) && upgradeFile.exists() && upgradeFile.isFile() && cache.lastModified == upgradeFile.lastModified()) {
                currentProgress = cache.progress;
            }
            downloader.download(new DownloadManager.Request(downloadInfo.getUrl(), getUpgradeDir(), "mumu_sdk_upgrade.apk", downloadInfo.getSize(), currentProgress));
            downloader.setListener(this);
            for (UpgradeListener listener : listeners) {
                listener.onStart(downloadInfo);
            }
        }

        @Override
        public void install(Context context) {
            File upgradeFile = apkFile();
            if (!upgradeFile.exists()) {
                return;
            }
            int version = Build.VERSION.SDK_INT;
            Logger2.debug("current version : " + version);
            // Below Android N, a plain file Uri is passed to the installer.
            if (version < Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + upgradeFile.getPath()),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Uri fileUri = null;
                try {
                    String packageName = context.getPackageName();
                    Logger2.debug("current packageName : " + packageName);
                    // The authority is the package name plus ".mumusdk.upgrade.fileprovider"; an
                    // IllegalArgumentException from the lookup switches to the file-Uri fallback.
                    fileUri = UpgradeFileProvider.getUriForFile(
                            context, packageName + ".mumusdk.upgrade.fileprovider", upgradeFile);
                } catch (IllegalArgumentException e) {
                    // Replacing the VM policy with an empty one removes StrictMode's file-URI
                    // exposure check, so the file Uri below can be sent.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                    fileUri = Uri.fromFile(upgradeFile);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the installer read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }

        @Override
        public void onFailed(int errCode, long received) {
            // Saves the received byte count with an empty md5, which allows a later resume but
            // never the finished-download shortcut.
            if (upgradeInfo != null) {
                new UpgradeCache(upgradeInfo.getUrl(), received, apkFile().lastModified(), "").save();
            }
            String textId = null;
            // Codes 1 to 6 each select an error string. Any other code throws after the cache is
            // already saved, and no listener is told.
            switch (errCode) {
                case 1:
                    textId = "mumu_sdk_upgrade_err_user_cancel";
                    break;
                case 2:
                    textId = "mumu_sdk_upgrade_err_net_error";
                    break;
                case 3:
                    textId = "mumu_sdk_upgrade_err_no_space";
                    break;
                case 4:
                    textId = "mumu_sdk_upgrade_err_check_error";
                    break;
                case 5:
                    textId = "mumu_sdk_upgrade_err_unknow_error";
                    break;
                case 6:
                    textId = "mumu_sdk_upgrade_connection_timeout";
                    break;
                default:
                    throw new IllegalArgumentException("unknown error code");
            }
            String errorStr = getStringById(ResourceUtil2.getId("string", textId));
            for (UpgradeListener listener : listeners) {
                listener.onError(errCode, errorStr);
            }
        }

        @Override
        public void onStopped(long totolSize) {
            if (upgradeInfo != null) {
                new UpgradeCache(upgradeInfo.getUrl(), totolSize, apkFile().lastModified(), "").save();
            }
            for (UpgradeListener listener : listeners) {
                listener.onFinish();
            }
        }

        @Override
        public boolean verify(File file) {
            if (upgradeInfo == null) {
                return false;
            }
            return Md5Util.matches(file, upgradeInfo.getMd5());
        }

        @Override
        public void onCompleted(File file) {
            if (upgradeInfo != null) {
                new UpgradeCache(upgradeInfo.getUrl(), file.length(), file.lastModified(),
                        upgradeInfo.getMd5()).save();
            }
            for (UpgradeListener listener : listeners) {
                listener.onDownloaded();
            }
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
            for (UpgradeListener listener : listeners) {
                listener.onProgress(currentSize, totalSize);
            }
        }

        @Override
        public void pause() {
            if (downloader != null) {
                downloader.pause();
            }
            for (UpgradeListener listener : listeners) {
                listener.onPause();
            }
        }

        @Override
        public void cancel() {
            if (downloader != null) {
                downloader.cancel();
            }
            for (UpgradeListener listener : listeners) {
                listener.onFinish();
            }
        }
    }

    /**
     * Persists download state in a private SharedPreferences file under the keys url, progress,
     * last and md5.
     */
    public static class UpgradeCache {
        private String url;
        private long progress;
        private long lastModified;
        private String md5;

        private UpgradeCache() {

        }

        private UpgradeCache(String url, long progress, long lastModified, String md5) {
            this.url = url;
            this.progress = progress;
            this.lastModified = lastModified;
            this.md5 = md5;
        }

        /**
         * An empty saved URL or md5 never matches, whatever the other fields are.
         */
        private boolean matchesFields(String url, long progress, long lastModified, String md5) {

            return !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.md5) &&
                    this.url.equals(url) && this.md5.equals(md5) && this.progress == progress &&
                    this.lastModified == lastModified;
        }

        /**
         * Missing keys load as "" and 0, so url is non-null after load when nothing was stored,
         * which the url.equals check in startDownload relies on.
         */
        private void load() {
            Context context = MuMuApiImpl.getApplication();
            SharedPreferences preference = context.getSharedPreferences("netease_mumu_sdk_upgrade_cache", Context.MODE_PRIVATE);
            this.url = preference.getString("url", "");
            this.progress = preference.getLong("progress", 0L);
            this.lastModified = preference.getLong("last", 0L);
            this.md5 = preference.getString("md5", "");
        }

        private void save() {
            Context context = MuMuApiImpl.getApplication();
            SharedPreferences prefers = context.getSharedPreferences("netease_mumu_sdk_upgrade_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefers.edit();
            editor.putString("url", this.url);
            editor.putLong("progress", this.progress);
            editor.putLong("last", this.lastModified);
            editor.putString("md5", this.md5);
            // apply writes asynchronously, so save returns before the data reaches disk.
            editor.apply();
        }
    }
}
