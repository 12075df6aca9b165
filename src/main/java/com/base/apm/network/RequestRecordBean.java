/*
 * Carries the timings, request details and outcome of one network call, and turns them into the
 * JSON object, JSON string, string map or debug text that ReportHelper puts into issues.
 * toJSONObject and toMap write the same keys. Every record gets its success flag, redirect and
 * https flags, host, path, method, protocol, requestId and all eleven long timing fields. The url,
 * query, headers, status code, messages and connect-failure flag are added only for failed calls.
 * Number and boolean fields are written as strings in both forms.
 */
package com.base.apm.network;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRecordBean {
  public static ChangeQuickRedirect changeQuickRedirect;

  // ------ time cost ----
  public long   callStartTime;
  public long   totalCost;
  public long   dnsCost;
  public long   connectCost;
  public long   upCost;
  public long   requestHeaderCost;
  public long   requestBodyCost;
  public long   responseHeaderCost;
  public long   responseBodyCost;
  public long   responseTime;
  public long   downCost;
  // -------idInfo-----
  public String requestId;
  // --------request--------
  public String url;
  public String host;
  public String path;
  public String query;
  public String method;
  public boolean isHttps;
  public String  protocol;
  /**
   * hostName, canonicalHostName and hostIp appear only in toString; neither toJSONObject nor toMap
   * writes them.
   */
  public String  hostName;
  public String  canonicalHostName;
  public String  hostIp;
  public String  requestHeaders;
  // ------- response -------
  public boolean isSuccess;
  public int     code;
  public String  message;
  public String  errorMsg;
  public boolean isRedirect;
  public boolean isConnectFailed;
  public String  responseHeaders;

  public JSONObject toJSONObject() {
    // When the proxy call reports isSupported, its result is returned in place of a newly built
    // object; toJsonString, toMap and toString follow the same shape.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56, new Class[0],
        JSONObject.class);
    if (result.isSupported) {
      return (JSONObject) result.result;
    }
    JSONObject object = new JSONObject();
    try {
      // String.valueOf turns false into "false" and a cost of 120 into "120", so readers get text,
      // not JSON booleans or numbers.
      object.put("isSuccess", String.valueOf(isSuccess));
      // In org.json, putting a null value removes the name, so a null String field leaves its key
      // out of the JSON entirely.
      object.put("host", host);
      object.put("path", path);
      object.put("method", method);
      object.put("protocol", protocol);
      object.put("requestId", requestId);
      object.put("isRedirect", String.valueOf(isRedirect));
      object.put("isHttps", String.valueOf(isHttps));
      object.put("callStartTime", String.valueOf(callStartTime));
      object.put("totalCost", String.valueOf(totalCost));
      object.put("dnsCost", String.valueOf(dnsCost));
      object.put("requestHeaderCost", String.valueOf(requestHeaderCost));
      object.put("requestBodyCost", String.valueOf(requestBodyCost));
      object.put("upCost", String.valueOf(upCost));
      object.put("responseHeaderCost", String.valueOf(responseHeaderCost));
      object.put("responseTime", String.valueOf(responseTime));
      object.put("responseBodyCost", String.valueOf(responseBodyCost));
      object.put("downCost", String.valueOf(downCost));
      object.put("connectCost", String.valueOf(connectCost));
      // Only failed calls carry the full url, query, headers, status code and error detail; a
      // successful record stops at connectCost.
      if (!isSuccess) {
        object.put("url", url);
        object.put("query", query);
        object.put("requestHeaders", requestHeaders);
        object.put("code", String.valueOf(code));
        object.put("message", message);
        object.put("errorMsg", errorMsg);
        object.put("responseHeaders", responseHeaders);
        object.put("isConnectFailed", String.valueOf(isConnectFailed));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  public String toJsonString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0],
        String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Builds a new JSON object on every call; flush stores this text once per record.
    return toJSONObject().toString();
  }

  public Map<String, String> toMap() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54, new Class[0],
        Map.class);
    if (result.isSupported) {
      // The cast is unchecked, so the proxy result must really be a String-to-String map or a
      // later read will fail.
      return (Map<String, String>) result.result;
    }
    HashMap<String, String> map = new HashMap<>();
    // Same keys and success/failure split as toJSONObject, but a null String field stays in the
    // map as a key with a null value, where the JSON form drops it.
    map.put("isSuccess", String.valueOf(isSuccess));
    map.put("host", host);
    map.put("path", path);
    map.put("method", method);
    map.put("protocol", protocol);
    map.put("requestId", requestId);
    map.put("isRedirect", String.valueOf(isRedirect));
    map.put("isHttps", String.valueOf(isHttps));
    map.put("callStartTime", String.valueOf(callStartTime));
    map.put("totalCost", String.valueOf(totalCost));
    map.put("dnsCost", String.valueOf(dnsCost));
    map.put("requestHeaderCost", String.valueOf(requestHeaderCost));
    map.put("requestBodyCost", String.valueOf(requestBodyCost));
    map.put("upCost", String.valueOf(upCost));
    map.put("responseHeaderCost", String.valueOf(responseHeaderCost));
    map.put("responseTime", String.valueOf(responseTime));
    map.put("responseBodyCost", String.valueOf(responseBodyCost));
    map.put("downCost", String.valueOf(downCost));
    map.put("connectCost", String.valueOf(connectCost));
    if (!isSuccess) {
      map.put("url", url);
      map.put("query", query);
      map.put("requestHeaders", requestHeaders);
      map.put("code", String.valueOf(code));
      map.put("message", message);
      map.put("errorMsg", errorMsg);
      map.put("responseHeaders", responseHeaders);
      map.put("isConnectFailed", String.valueOf(isConnectFailed));
    }
    return map;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57, new Class[0],
        String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Debug text that ReportHelper logs for failed calls; unlike the exported forms it includes
    // the host-name fields but leaves out requestId and responseTime, and it quotes each String
    // value.
    return "RequestRecordBean{" +
        "callStartTime=" + callStartTime +
        ", totalCost=" + totalCost +
        ", dnsCost=" + dnsCost +
        ", connectCost=" + connectCost +
        ", upCost=" + upCost +
        ", requestHeaderCost=" + requestHeaderCost +
        ", requestBodyCost=" + requestBodyCost +
        ", responseHeaderCost=" + responseHeaderCost +
        ", responseBodyCost=" + responseBodyCost +
        ", downCost=" + downCost +
        ", isSuccess=" + isSuccess +
        ", url='" + url + '\'' +
        ", host='" + host + '\'' +
        ", path='" + path + '\'' +
        ", query='" + query + '\'' +
        ", method='" + method + '\'' +
        ", isHttps=" + isHttps +
        ", requestHeaders='" + requestHeaders + '\'' +
        ", protocol='" + protocol + '\'' +
        ", hostName='" + hostName + '\'' +
        ", canonicalHostName='" + canonicalHostName + '\'' +
        ", hostIp='" + hostIp + '\'' +
        ", code=" + code +
        ", message='" + message + '\'' +
        ", errorMsg='" + errorMsg + '\'' +
        ", isRedirect=" + isRedirect +
        ", isConnectFailed=" + isConnectFailed +
        ", responseHeaders='" + responseHeaders + '\'' +
        '}';
  }
}
