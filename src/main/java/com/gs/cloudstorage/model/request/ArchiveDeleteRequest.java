/*
 * Builds the multipart POST that deletes one stored archive. Both constructors, one taking a URL
 * and one taking a URL list, set the same path and probe path and store the identity, archive and
 * version fields. generateRequestBody turns them into form parts, and generateRequest passes the
 * result to the base class.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.gs.cloudstorage.CSConfig;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 删除存档请求
 */
public class ArchiveDeleteRequest extends BaseArchivePostRequest {

    private String gameId;
    private String userId;
    private String accessToken;
    private String channelId;
    private Map<String, String> ext;
    private String archiveId;
    private String archiveName;
    private String gameVersion;

    public ArchiveDeleteRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(url);
        setRequestPath("/storage/deleteStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }



    @Override
    public RequestBody generateRequestBody() {
        // Each text field is sent as "" when null or empty, so every part is present even when its
        // value is missing. lang comes from the base class, and requestId is a new random UUID on
        // each build.
        MultipartBody.Builder builder =  new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId)?"":gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId)?"":userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken)?"":accessToken)
                .addFormDataPart("channelId",TextUtils.isEmpty(channelId)?"":channelId)
                .addFormDataPart("archiveId", TextUtils.isEmpty(archiveId) ? "" : archiveId)
                .addFormDataPart("archiveName", TextUtils.isEmpty(archiveName) ? "" : archiveName)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion);

        // The ext map becomes a single JSON-object string part only when non-null. If building the
        // JSON throws, the exception is swallowed and the body is sent without ext.
        if(ext != null){
            try {
                JSONObject extJson = new JSONObject(ext);
                builder.addFormDataPart("ext",extJson.toString());
            } catch (Exception e) {

            }
        }

        return builder.build();
    }

    /**
     * Same setup as the single-URL constructor; only the argument given to the base constructor
     * differs.
     */
    public ArchiveDeleteRequest(List<String> url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String archiveId, String archiveName, String gameVersion) {
        super(url);
        setRequestPath("/storage/deleteStorage");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.archiveName = archiveName;
        this.gameVersion = gameVersion;
    }

    /**
     * Builds a new body on every call, so a retry carries a different requestId.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }
}
