/*
 * Builds the multipart POST that lists a user's cloud archives for a game and version. The
 * constructors, one taking a URL and one taking a URL list, set the list path and probe path and
 * store the credentials and ext. generateRequestBody assembles the form, and generateRequest hands
 * it to the base class.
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
 * 获取存档列表请求
 */
public class ArchiveListRequest extends BaseArchivePostRequest {

    private String gameId;
    private String userId;
    private String accessToken;
    private String channelId;
    private Map<String, String> ext;
    private String gameVersion;
    private String pageSize;
    private String pageNo;

    public ArchiveListRequest(String url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String gameVersion) {
        super(url);
        setRequestPath("/storage/mult/list");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    @Override
    public RequestBody generateRequestBody() {
        // The paging values sent are the literals "2" and "1", so each request asks for the first
        // page of two entries. Missing text values become "", and requestId is new on every build.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("lang", generateLang())
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", TextUtils.isEmpty(gameId)?"":gameId)
                .addFormDataPart("userId", TextUtils.isEmpty(userId)?"":userId)
                .addFormDataPart("accessToken", TextUtils.isEmpty(accessToken)?"":accessToken)
                .addFormDataPart("channelId", TextUtils.isEmpty(channelId)?"":channelId)
                .addFormDataPart("gameVersion", TextUtils.isEmpty(gameVersion) ? "" : gameVersion)
                .addFormDataPart("pageSize", "2")
                .addFormDataPart("pageNo", "1");
            // Only a non-null ext map is added, as one JSON object string; if conversion throws,
            // the part is dropped and the request goes out without it.
            if (ext != null) {
                try {
                    JSONObject extJson = new JSONObject(ext);
                    builder.addFormDataPart("ext",extJson.toString());
                } catch (Exception e) {
                }
            }

        return builder.build();
    }

    /**
     * Same initialisation as the single-URL constructor, passing the URL list to the base.
     */
    public ArchiveListRequest(List<String> url, String gameId, String userId, String accessToken, String channelId, Map<String, String> ext, String gameVersion) {
        super(url);
        setRequestPath("/storage/mult/list");
        setProbePath(CSConfig.probePath);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.gameVersion = gameVersion;
    }

    /**
     * Each call builds a new body, and so a new requestId.
     */
    public Request generateRequest() {
        return super.generateRequest(generateRequestBody());
    }
}
