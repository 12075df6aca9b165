package com.obbedex.services.cloudphone.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One message between the app and the cloud phone host, as UTF-8 JSON.
 */
public class CloudPhoneMsg {
    public String uri;
    public String method;
    public String action;
    public String packageName;
    public String traceId;
    public int code;
    public String message;
    public JSONObject data;

    public byte[] toJsonBytes() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uri", uri);
        json.put("method", method);
        json.put("action", action);
        json.put("package_name", packageName);
        json.put("trace_id", traceId);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * null when the bytes are not such a message.
     */
    public static CloudPhoneMsg parse(byte[] bytes) {
        if (bytes == null) return null;
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            CloudPhoneMsg msg = new CloudPhoneMsg();
            msg.uri = json.optString("uri", null);
            msg.method = json.optString("method", null);
            msg.action = json.optString("action", null);
            msg.packageName = json.optString("package_name", null);
            msg.traceId = json.optString("trace_id", null);
            msg.code = json.optInt("code");
            msg.message = json.optString("message", null);
            msg.data = json.optJSONObject("data");
            return msg;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CloudPhoneMsg{uri=" + uri + ", action=" + action + ", traceId=" + traceId + ", code=" + code + "}";
    }
}
