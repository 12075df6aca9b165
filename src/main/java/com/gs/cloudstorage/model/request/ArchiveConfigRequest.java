/*
 * Builds the multipart POST that fetches configuration for a game. Both constructors, one taking a
 * single URL and one taking a list, set the path and the shared CSConfig.probePath before storing
 * the game ID. generateRequest builds a fresh body and hands it to the base class.
 */
package com.gs.cloudstorage.model.request;

import android.text.TextUtils;

import com.gs.cloudstorage.CSConfig;

import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 云存档配置获取请求
 */
public class ArchiveConfigRequest extends BaseArchivePostRequest {

    private String gameId;

    public ArchiveConfigRequest(String url, String gameId) {
        super(url);
        setRequestPath("/config/getConfig");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
    }

    @Override
    public RequestBody generateRequestBody() {
        // Every call draws a new random requestId, so two requests built from one instance are not
        // identical. A null or empty gameId is sent as "".
        return new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId) ? "" : gameId)
                .build();
    }

    public ArchiveConfigRequest(List<String> url, String gameId) {
        super(url);
        setRequestPath("/config/getConfig");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
    }

    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }
}
