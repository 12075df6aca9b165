/*
 * Sends cloud phone protocol messages through the channel singleton and routes the replies back,
 * doing all parsing and callbacks on the main thread. A request with a callback gets a random
 * traceId and is stored in pendingMsgMap with a 30 second timeout task before it is sent. An
 * incoming raw payload is posted to the main looper and parsed. It then goes to the pending entry
 * whose traceId matches, or else to the handler registered for its uri. A reply, timeout, cancel
 * or destroy each removes the pending entry first, so a callback fires at most once. init must run
 * before requests with callbacks, because it creates the main Handler and hooks the channel.
 */
package com.obbedex.services.cloudphone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obbedex.services.cloudphone.protocol.CloudPhoneMsg;
import com.obbedex.services.cloudphone.protocol.CloudPhoneRespCallback;
import com.obbedex.services.cloudphone.protocol.CloudPhoneRespHandler;
import com.obbedex.services.external.hex.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 云手机消息管理器。
 *
 * <p>封装 cloudphone 协议的收发：按 traceId 匹配请求与响应、30 秒请求超时、
 * 按 uri 注册的 respHandler 分发。</p>
 *
 * <p>数据通道走 {@link CloudPhoneChannel}，下行数据经其原始响应回调进入本类。</p>
 *
 * <p>使用方式：
 * <ol>
 *   <li>应用启动时调用 {@link #init(android.content.Context)} 一次</li>
 *   <li>需要感知 uri 下行响应的 handler 调用 {@link #registerRespHandler(String,
 *       CloudPhoneRespHandler)}，并在 handler destroy 时对应 {@link #unregisterRespHandler(String)}</li>
 *   <li>发请求调用 {@link #sendMessageWithCallback(String, String, String, JSONObject,
 *       CloudPhoneRespCallback)}，回调在主线程执行</li>
 *   <li>应用退出时调用 {@link #destroy()} 清理资源</li>
 * </ol>
 * </p>
 */
public class CloudPhoneManager {

    private static final String TAG = "CloudPhoneManager";

    /** 请求超时时间（毫秒）：30 秒还没等到响应视为超时 */
    private static final long REQUEST_TIMEOUT_MS = 30_000L;

    /**
     * 待响应请求：回调及其超时任务。
     */
    public static class CloudPhonePendingMsg {
        /**
         * Notified once, by whichever of reply, timeout, send failure or destroy removes the entry
         * from the map.
         */
        final CloudPhoneRespCallback callback;
        /**
         * Kept so that a reply, a cancel or a send failure can take this exact Runnable off the
         * main Handler with removeCallbacks.
         */
        final Runnable timeoutTask;

        public CloudPhonePendingMsg(CloudPhoneRespCallback callback, Runnable timeoutTask) {
            this.callback = callback;
            this.timeoutTask = timeoutTask;
        }
    }

    /**
     * 待响应的请求映射：traceId -> CloudPhonePendingMsg
     */
    private final Map<String, CloudPhonePendingMsg> pendingMsgMap = new ConcurrentHashMap<>();

    /**
     * respHandler 注册表：uri -> CloudPhoneRespHandler。
     * <p>
     * 由使用方调用 {@link #registerRespHandler(String, CloudPhoneRespHandler)} 注册，
     * 让 CloudPhoneManager 在收到 uri 匹配的下行响应时分发给对应 handler
     * （即便没有 pending callback）。
     * <p>
     * 分发优先级：pendingMsg（traceId 精确匹配）优先于 respHandler（uri 匹配）。
     */
    private final Map<String, CloudPhoneRespHandler> respHandlerMap = new ConcurrentHashMap<>();

    /** 上下文。 */
    private volatile Context appContext;

    /** 应用包名，发出消息时自动填充。 */
    private volatile String packageName;

    /** 主线程 Handler，用于超时任务及把解析、回调切回主线程。 */
    private volatile Handler mainHandler;

    /**
     * 解析失败时日志最多打印的原始 payload 字节数。
     */
    private static final int PARSE_FAIL_PREVIEW_BYTES = 256;

    /** 待处理请求容量上限：超过直接拒绝。 */
    private static final int PENDING_CAP = 1000;

    /**
     * 发送无需响应回调的消息，traceId 随机生成。
     */
    public void sendMessageWithoutCallback(String uri, String method, String action, JSONObject data) {
        // Each call gets a fresh random UUID as traceId, with code 0 and an empty message. A reply
        // carrying that traceId finds no pending entry and can only reach a uri handler.
        sendMessageWithoutCallback(uri, method, action, UUID.randomUUID().toString(), 0, "", data);
    }

    /**
     * 发送无需响应回调的消息。
     */
    public void sendMessageWithoutCallback(String uri,
                                           String method,
                                           String action,
                                           String traceId,
                                           int code,
                                           String message,
                                           JSONObject data) {
        // Fields are copied as given; packageName is null until init has run, and is then sent as
        // such.
        CloudPhoneMsg cloudPhoneMsg = new CloudPhoneMsg();
        cloudPhoneMsg.uri = uri;
        cloudPhoneMsg.method = method;
        cloudPhoneMsg.action = action;
        cloudPhoneMsg.packageName = packageName;
        cloudPhoneMsg.traceId = traceId;
        cloudPhoneMsg.code = code;
        cloudPhoneMsg.message = message;
        cloudPhoneMsg.data = data;
        byte[] bytes;
        try {
            // On a serialization failure the message is dropped after logging and the caller is
            // not told. Exceptions from send below are not caught here and reach the caller.
            bytes = cloudPhoneMsg.toJsonBytes();
        } catch (Throwable t) {
            Log.e(TAG, "sendMessageWithoutCallback serialize fail: " + t.getMessage(), t);
            return;
        }
        CloudPhoneChannel.getInstance().send(bytes);
        Logger2.log(TAG, "send msg = " + cloudPhoneMsg);
    }


    /**
     * 初始化。可在任意线程调用，内部 mainHandler 绑定 getMainLooper()，
     * 保证主线程回调安全。
     * <p>
     * 不启动通道，只向 {@link CloudPhoneChannel#getInstance()} 注册原始响应回调。
     *
     * @param context 上下文（内部会取 applicationContext）
     */
    public void init(Context context) {
        // With a null context nothing is set, so mainHandler stays null and later requests with
        // callbacks fail with "not initialized".
        if (context == null) {
            Log.e(TAG, "init failed: context is null");
            return;
        }
        this.appContext = context.getApplicationContext();
        this.packageName = context.getPackageName();
        // Bound to the main looper whatever thread init runs on, so timeouts, payload parsing and
        // callbacks all run on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 下行数据走 raw payload 回调，
        // 其中 traceId / method / action / payload 等业务消息字段统一交给 CloudPhoneMsg 解析来提取。
        CloudPhoneChannel.getInstance().setCloudPhoneRawRespCallback((data) -> onCloudPhoneRawRespReceived(data));
        Logger2.log(TAG, "CloudPhoneManager init success");
    }

    /**
     * 发送消息并注册一次性响应回调。
     *
     * @param uri      协议 uri，例如 {@code /cloud_phone/pay}
     * @param method   HTTP 风格方法，通常为 POST
     * @param action   业务动作标识，例如 pay / query
     * @param data     业务 data 字段
     * @param callback 响应回调，超时 / 成功 / 失败都通过该回调通知
     * @return traceId，同一次请求在日志和下行响应里都用这个 id 关联；失败返回 null
     */
    public String sendMessageWithCallback(String uri,
                                          String method,
                                          String action,
                                          JSONObject data,
                                          CloudPhoneRespCallback callback) {
        // The cap is checked before anything else. With 1000 requests waiting, the next one is
        // refused through onError and null is returned instead of a traceId.
        if (pendingMsgMap.size() >= PENDING_CAP) {
            Logger2.log(TAG, "pending overflow, reject request uri=" + uri);
            dispatchError(callback, "pending overflow");
            return null;
        }
        String traceId = UUID.randomUUID().toString();
        CloudPhoneMsg cloudPhoneMsg = new CloudPhoneMsg();
        // code 初始为 0，message 初始为空串
        cloudPhoneMsg.uri = uri;
        cloudPhoneMsg.method = method;
        cloudPhoneMsg.action = action;
        cloudPhoneMsg.packageName = packageName;
        cloudPhoneMsg.traceId = traceId;
        cloudPhoneMsg.code = 0;
        cloudPhoneMsg.message = "";
        cloudPhoneMsg.data = data;

        // 先序列化；失败则回调错误
        byte[] bytes;
        try {
            // Serializing before touching the map means a payload that fails to serialize leaves
            // no pending entry or timer behind.
            bytes = cloudPhoneMsg.toJsonBytes();
        } catch (Throwable t) {
            Log.e(TAG, "sendMessageWithCallback serialize fail: " + t.getMessage(), t);
            dispatchError(callback, "serialize fail");
            return null;
        }

        Handler handler = mainHandler;
        // Without init there is no Handler to run the timeout, so the request is refused.
        // dispatchError then calls onError directly on the current thread.
        if (handler == null) {
            dispatchError(callback, "not initialized");
            return null;
        }

        // 超时任务（主线程触发）
        Runnable timeoutTask = () -> expireRequest(traceId);
        // The entry is stored and its timeout armed before sending, so a reply handled right after
        // send already finds its traceId in the map.
        pendingMsgMap.put(traceId, new CloudPhonePendingMsg(callback, timeoutTask));
        handler.postDelayed(timeoutTask, REQUEST_TIMEOUT_MS);

        // 发送
        try {
            CloudPhoneChannel.getInstance().send(bytes);
            Logger2.log(TAG, "send msg = " + cloudPhoneMsg);
        } catch (Throwable t) {
            Log.e(TAG, "sendMessageWithCallback send fail: " + t.getMessage(), t);
            // Undoing the entry and its timer means the callback gets only onError, never a later
            // onTimeout. The remove returns null if a reply or cancel already took the entry.
            CloudPhonePendingMsg msg = pendingMsgMap.remove(traceId);
            if (msg != null) {
                handler.removeCallbacks(msg.timeoutTask);
            }
            dispatchError(callback, "send fail");
            return null;
        }
        return traceId;
    }

    /**
     * 注册某个 uri 的处理器。重复注册以最后一次为准。
     * <p>
     * 调用方负责在 handler destroy 时对应 {@link #unregisterRespHandler(String)}。
     *
     * @param uri     uri，与下行消息的 uri 精确匹配
     * @param handler 业务处理器，非 null
     */
    public void registerRespHandler(String uri,
                                    CloudPhoneRespHandler handler) {
        // An empty uri or a null handler is ignored without any log.
        if (TextUtils.isEmpty(uri) || handler == null) {
            return;
        }
        respHandlerMap.put(uri, handler);
        Logger2.log(TAG, "registerRespHandler uri=" + uri);
    }

    /**
     * 接收通道的原始响应，切到主线程解析与分发。
     */
    private void onCloudPhoneRawRespReceived(byte[] data) {
        // Runs on whatever thread the channel delivers on; the bytes are parsed later on the main
        // thread. Before init, incoming data is dropped.
        Handler handler = mainHandler;
        if (handler == null) return;
        handler.post(() -> handleRawRespNow(data));
    }

    /**
     * 移除某个 uri 的处理器。通常由 handler destroy 时调用。
     *
     * @param uri uri
     */
    public void unregisterRespHandler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        respHandlerMap.remove(uri);
        Logger2.log(TAG, "unregisterRespHandler uri=" + uri);
    }

    /**
     * 解析 cloudphone 原始 payload，分发给 pending callback 或 respHandler。
     * 本方法在主线程执行。
     */
    private void handleCloudPhoneRawResp(byte[] data) {
        // A null result from parse means the data could not be read; it is logged with a short
        // preview and dropped.
        CloudPhoneMsg cloudPhoneMsg = CloudPhoneMsg.parse(data);
        if (cloudPhoneMsg == null) {
            Log.e(TAG, "parse fail: " + bytesPreview(data));
            return;
        }
        Logger2.log(TAG, "recv cloudPhoneMsg = " + cloudPhoneMsg);
        String traceId = cloudPhoneMsg.traceId;
        // Removing by traceId makes the match one-shot: a second reply with the same traceId finds
        // no entry and falls through to the uri handler.
        if (!TextUtils.isEmpty(traceId)) {
            CloudPhonePendingMsg msg = pendingMsgMap.remove(traceId);
            if (msg != null) {
                // 已拿到响应，取消该请求的超时任务
                Handler handler = mainHandler;
                // Stops the 30 second timer so that onTimeout cannot follow onRespMsgReceived.
                if (handler != null) handler.removeCallbacks(msg.timeoutTask);
                handleCloudPhoneRespCallback(msg.callback, cloudPhoneMsg, false, null);
                return;
            }
        }
        // pendingMsg 未命中 -> 尝试 uri 对应的 handler
        CloudPhoneRespHandler respHandler = null;
        String uri = cloudPhoneMsg.uri;
        if (!TextUtils.isEmpty(uri)) {
            // The lookup is an exact string match on uri.
            respHandler = respHandlerMap.get(uri);
        }
        if (respHandler != null) {
            invokeRespHandler(respHandler, cloudPhoneMsg);
            return;
        }
        // A message that matches neither a pending request nor a handler is only logged.
        Logger2.log(TAG, "no pending callback / no handler for uri: " + uri);
    }

    /**
     * 通知回调：超时优先，其次错误，否则为收到响应。回调抛出的异常只记日志。
     */
    private void handleCloudPhoneRespCallback(CloudPhoneRespCallback callback,
                                              CloudPhoneMsg cloudPhoneMsg,
                                              boolean timeout,
                                              String errTip) {
        if (callback == null) {
            return;
        }
        try {
            // Flags are checked in order, so timeout=true with errTip "x" calls only onTimeout. A
            // null errTip with timeout false means a reply was received.
            if (timeout) {
                callback.onTimeout();
            } else if (errTip != null) {
                callback.onError(errTip);
            } else {
                callback.onRespMsgReceived(cloudPhoneMsg);
            }
        } catch (Throwable t) {
            // Catching here keeps a throwing callback from breaking the main-thread task that
            // called it, such as the timeout Runnable or the raw response dispatch.
            Log.e(TAG, "callback threw: " + t.getMessage(), t);
        }
    }

    /**
     * 调用 respHandler，其抛出的异常只记日志。
     */
    private void invokeRespHandler(CloudPhoneRespHandler respHandler,
                                   CloudPhoneMsg CloudPhoneMsg) {
        try {
            respHandler.onRespMsgReceived(CloudPhoneMsg);
        } catch (Throwable t) {
            // A handler that throws stays registered and still receives later messages for its
            // uri.
            Log.e(TAG, "respHandler threw: " + t.getMessage(), t);
        }
    }

    /**
     * 将 payload 预览为字符串；超长时截断并附带剩余字节数提示。
     */
    private static String bytesPreview(byte[] data) {
        if (data == null) return "null";
        // For a 300 byte payload, n is 256 and the result is the first 256 bytes decoded as UTF-8
        // followed by "... (44 more bytes)". A cut through a multi-byte character decodes to a
        // replacement character.
        int n = Math.min(data.length, PARSE_FAIL_PREVIEW_BYTES);
        String head = new String(data, 0, n, StandardCharsets.UTF_8);
        if (data.length > PARSE_FAIL_PREVIEW_BYTES) {
            head = head + "... (" + (data.length - PARSE_FAIL_PREVIEW_BYTES) + " more bytes)";
        }
        return head;
    }

    /**
     * 请求超时处理：移除 pending 并把超时通知给回调。
     * <p>
     * 若请求已先拿到响应，则这里的 remove 不影响正常链路。
     */
    private void expireRequest(String traceId) {
        // Runs on the main thread through postDelayed, as reply handling does, so this remove
        // decides the outcome: only whichever of the two takes the entry first notifies the
        // callback.
        CloudPhonePendingMsg msg = pendingMsgMap.remove(traceId);
        if (msg != null) {
            Logger2.log(TAG, "request timeout traceId=" + traceId);
            handleCloudPhoneRespCallback(msg.callback, null, true, null);
        }
    }

    /**
     * 取消 traceId 对应的待响应请求，不再通知其回调。
     *
     * @param traceId 请求 traceId
     */
    public void cancelPendingMsg(String traceId) {
        if (TextUtils.isEmpty(traceId)) return;
        // Unlike expiry, the callback is dropped without onTimeout or onError. An unknown or
        // already finished traceId does nothing.
        CloudPhonePendingMsg CloudPhonePendingMsg = pendingMsgMap.remove(traceId);
        if (CloudPhonePendingMsg != null) {
            Handler handler = mainHandler;
            if (handler != null) handler.removeCallbacks(CloudPhonePendingMsg.timeoutTask);
            Logger2.log(TAG, "cancelPendingMsg traceId=" + traceId);
        }
    }

    /**
     * 释放所有资源：待响应请求全部按超时回调，清空注册表与主线程任务，解绑通道回调。
     */
    public void destroy() {
        Handler handler = mainHandler;
        if (handler != null) {
            // Removes every queued task on this Handler, including pending timeouts, queued
            // payload parses and callbacks already posted.
            handler.removeCallbacksAndMessages(null);
        }
        // ConcurrentHashMap allows removing while iterating its keys. A null from remove skips an
        // entry taken meanwhile by another thread.
        for (String key : pendingMsgMap.keySet()) {
            CloudPhonePendingMsg msg = pendingMsgMap.remove(key);
            if (msg == null) continue;
            if (handler != null) handler.removeCallbacks(msg.timeoutTask);
            // 向上游回调通知超时。回调切主线程由 dispatchTimeout 保证
            dispatchTimeout(msg.callback);
        }
        // Drops any entry added after the loop passed over it, without notifying its callback.
        pendingMsgMap.clear();
        // 清理 respHandler 注册表，避免残留注册对象导致内存泄漏与二次分发。
        respHandlerMap.clear();
        // After this the channel no longer delivers to this manager; calling init again registers
        // the callback again.
        CloudPhoneChannel.getInstance().setCloudPhoneRawRespCallback(null);
        Logger2.log(TAG, "CloudPhoneManager destroyed");
    }

    /**
     * 在主线程通知回调超时。
     */
    private void dispatchTimeout(CloudPhoneRespCallback callback) {
        if (callback == null) return;
        Handler handler = mainHandler;
        // onMain requires a Handler, so before init the callback runs directly on the caller's
        // thread.
        boolean onMain = handler != null && Looper.myLooper() == Looper.getMainLooper();
        if (handler == null || onMain) {
            // 已在主线程（或 handler 未初始化），直接调用
            handleCloudPhoneRespCallback(callback, null, true, null);
        } else {
            // When destroy runs off the main thread, this post comes after its
            // removeCallbacksAndMessages, so these timeout notifications are not cleared by it.
            handler.post(() -> timeoutCallbackNow(callback));
        }
    }

    /**
     * 直接回调超时。
     */
    private void timeoutCallbackNow(CloudPhoneRespCallback callback) {
        handleCloudPhoneRespCallback(callback, null, true, null);
    }

    /**
     * 在主线程将错误信息回传给调用方。
     */
    private void dispatchError(CloudPhoneRespCallback callback,
                               String errTip) {
        if (callback == null) return;
        Handler handler = mainHandler;
        boolean onMain = handler != null && Looper.myLooper() == Looper.getMainLooper();
        // Follows the same thread rule as dispatchTimeout: a direct call on the main thread or
        // before init, otherwise a post to the main Handler.
        if (handler == null || onMain) {
            handleCloudPhoneRespCallback(callback, null, false, errTip);
        } else {
            handler.post(() -> errorCallbackNow(callback, errTip));
        }
    }

    /**
     * 直接回调错误信息。
     */
    private void errorCallbackNow(CloudPhoneRespCallback callback,
                                  String errTip) {
        handleCloudPhoneRespCallback(callback, null, false, errTip);
    }

    /**
     * Calls onError synchronously on the current thread, without the main-thread switch
     * dispatchError makes. A null manager throws NullPointerException.
     */
    public static void dispatchErrorOn(CloudPhoneManager manager, CloudPhoneRespCallback callback, String errTip) {
        manager.errorCallbackNow(callback, errTip);
    }

    /**
     * 直接调用 handleCloudPhoneRawResp 解析分发。
     */
    private void handleRawRespNow(byte[] data) {
        handleCloudPhoneRawResp(data);
    }

    // ==================== 单例入口 ====================

    /**
     * 获取单例。内部类静态初始化器保证类加载时一次性初始化、多线程安全。
     *
     * @return CloudPhoneManager 单例
     */
    public static CloudPhoneManager getInstance() {
        // The JVM creates the holder class, and so the single instance, on the first call here.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private CloudPhoneManager() { }

    /** 单例持有器，懒加载同时保证线程安全 */
    public static class InstanceHolder {
        private static final CloudPhoneManager INSTANCE = new CloudPhoneManager();

        private InstanceHolder() {
        }
    }
}
