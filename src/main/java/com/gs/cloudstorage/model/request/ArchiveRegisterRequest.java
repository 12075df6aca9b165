/*
 * Builds the multipart POST that registers an account with the storage service for a game, user
 * and channel. It carries no archive or version fields. Both constructors, one taking a URL and
 * one taking a URL list, set the register path and the shared probe path, and generateRequest
 * passes a freshly built body to the base class.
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
 * 注册存档请求
 */
public class ArchiveRegisterRequest extends BaseArchivePostRequest {

    private String gameId;
    private String userId;
    private String accessToken;
    private String channelId;
    private Map<String, String> ext;

    public ArchiveRegisterRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext) {
        super(url);
        setRequestPath("/account/registerAccount");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }
    @Override
    public RequestBody generateRequestBody() {
        // Null or empty identifiers are sent as "" so each part is always present. requestId is a
        // new random UUID per build.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId)?"":gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId)?"":userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken)?"":accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId)?"":channelId);

        // When ext is non-null it is sent as one JSON object string; any exception during
        // conversion is swallowed, and the request goes out without ext.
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
     * Identical setup to the single-URL constructor, except that the URL list goes to the base.
     */
    public ArchiveRegisterRequest(List<String> url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext) {
        super(url);
        setRequestPath("/account/registerAccount");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
    }

    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }
}
