package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.gs.cloudstorage.CSConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 上传存档请求: the archive file with its description, time and slot.
 */
public class ArchiveUploadRequest extends BaseArchivePostRequest {

    private String gameId;
    private String userId;
    private String accessToken;
    private String channelId;
    private Map<String, String> ext;
    private String archiveDesc;
    private long archiveTime;
    private String archiveSlot;
    private String gameVersion;
    private File file;

    public ArchiveUploadRequest(List<String> url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveDesc, long archiveTime, String archiveSlot, String gameVersion, File file) {
        super(url);
        setRequestPath("/storage/uploadStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSlot = archiveSlot;
        this.gameVersion = gameVersion;
        this.file = file;
    }

    @Override
    public RequestBody generateRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId) ? "" : channelId)
                .addFormDataPart("archiveDesc", TextUtils.isEmpty(archiveDesc) ? "" : archiveDesc)
                .addFormDataPart("archiveTime", String.valueOf(archiveTime))
                .addFormDataPart("archiveSlot", TextUtils.isEmpty(archiveSlot) ? "" : archiveSlot)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
        if (ext != null) {
            builder.addFormDataPart("ext", new JSONObject(ext).toString());
        }
        return builder.build();
    }

    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }
}
