package com.gs.cloudstorage.archive;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gs.cloudstorage.CSConfig;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;
import com.gs.cloudstorage.model.request.ArchiveConfigRequest;
import com.gs.cloudstorage.model.request.ArchiveDeleteRequest;
import com.gs.cloudstorage.model.request.ArchiveDownloadRequest;
import com.gs.cloudstorage.model.request.ArchiveListRequest;
import com.gs.cloudstorage.model.request.ArchiveRegisterRequest;
import com.gs.cloudstorage.model.request.ArchiveUploadRequest;
import com.gs.general.base.GSCCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The archive service's calls. The service answers {"code":0,"message":"...","data":...}; a code
 * other than 0 ends in onFailure(message, code), the message picked by GSCCode. A download answers
 * the archive's bytes. onStart runs on the calling thread, the rest on the main thread.
 */
public class ArchiveManager {
    private static final ArchiveManager INSTANCE = new ArchiveManager();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String localFilePath;

    private interface Reader<T> {
        /** json is null when the service answered bytes. */
        T read(ResponseBody body, JSONObject json) throws Exception;
    }

    public static ArchiveManager getInstance() {
        return INSTANCE;
    }

    /** Fetches the service's config: its error texts replace the built-in ones. callback may be null. */
    public void init(CSCallback<Void> callback) {
        send(new ArchiveConfigRequest(CSConfig.hosts, CSConfig.gameId).generateRequest(), callback, (body, json) -> {
            GSCCode.initCDNCodeMap(json.optString("data"));
            return null;
        });
    }

    public void register(CSCallback<Void> callback) {
        send(new ArchiveRegisterRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext).generateRequest(), callback, (body, json) -> null);
    }

    /** The two slots, an empty one with the id "-1". */
    public void fetchRemoteArchiveInfo(CSCallback<List<ArchiveInfo>> callback) {
        send(new ArchiveListRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext, CSConfig.gameVersion).generateRequest(), callback,
                (body, json) -> new Gson().fromJson(json.getJSONArray("data").toString(),
                        new TypeToken<List<ArchiveInfo>>() {}.getType()));
    }

    /** Uploads the file at path into slot (the first empty slot when slot is empty). */
    public void uploadArchive(String path, String desc, long time, String slot, CSCallback<Void> callback) {
        File file = new File(path);
        if (!file.isFile()) {
            callback.onStart();
            deliver(callback, () -> callback.onError(new FileNotFoundException(path)));
            return;
        }
        send(new ArchiveUploadRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext, desc, time, slot, CSConfig.gameVersion, file).generateRequest(),
                callback, (body, json) -> null);
    }

    /** Writes the archive's bytes to path, replacing the file there. */
    public void downloadArchive(String archiveId, String path, CSCallback<Void> callback) {
        send(new ArchiveDownloadRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext, archiveId, null, CSConfig.gameVersion).generateRequest(), callback,
                (body, json) -> {
                    File file = new File(path);
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    Files.write(file.toPath(), body.bytes());
                    return null;
                });
    }

    public void deleteArchive(String archiveId, CSCallback<Void> callback) {
        send(new ArchiveDeleteRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext, archiveId, null, CSConfig.gameVersion).generateRequest(), callback,
                (body, json) -> null);
    }

    /** The size in bytes of the local archive (a file, or a folder's files). */
    public void getLocalArchiveSize(CSCallback<Long> callback) {
        callback.onStart();
        callback.onSuccess(size(new File(localFilePath)));
        callback.onFinish();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    private <T> void send(Request request, CSCallback<T> callback, Reader<T> reader) {
        if (callback != null) {
            callback.onStart();
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, () -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    if (!r.header("Content-Type", "").startsWith("application/json")) {
                        T result = reader.read(r.body(), null);
                        deliver(callback, () -> callback.onSuccess(result));
                        return;
                    }
                    JSONObject json = new JSONObject(r.body().string());
                    String code = json.optString("code", "-1");
                    if (!"0".equals(code)) {
                        String msg = GSCCode.getErrorMessage(json.optString("message"), null, code);
                        deliver(callback, () -> callback.onFailure(msg, code));
                        return;
                    }
                    T result = reader.read(null, json);
                    deliver(callback, () -> callback.onSuccess(result));
                } catch (Exception e) {
                    deliver(callback, () -> callback.onError(e));
                }
            }
        });
    }

    /** Runs the result and then onFinish on the main thread. */
    private void deliver(CSCallback<?> callback, Runnable result) {
        if (callback != null) {
            main.post(() -> {
                result.run();
                callback.onFinish();
            });
        }
    }
}
