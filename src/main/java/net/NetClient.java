package net;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hub's HTTP client: one network thread, headers shared by every request, and the device key
 * (token) that signed requests carry as X-Param-sign, the hex HMAC-SHA256 of the body.
 */
public final class NetClient {
    private static final NetClient CLIENT = new NetClient();

    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String token = "";

    public static NetClient client() {
        return CLIENT;
    }

    /** Sets a header on every later request; a null value removes it. */
    public void header(String name, String value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    public void token(String token) {
        this.token = token == null ? "" : token;
    }

    public void post(Runnable runnable) {
        main.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    /**
     * Sends on the network thread and hands status and body text to reply on the main thread;
     * status -1 (with the error as text) when no answer came.
     */
    public void call(final String method, final String url, final String body, final boolean sign,
                     final Reply reply) {
        io.execute(() -> {
            int status;
            String text;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (sign) connection.setRequestProperty("X-Param-sign", hmac(token, bytes));
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                }
                status = connection.getResponseCode();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = -1;
                text = String.valueOf(e);
            }
            final int finalStatus = status;
            final String finalText = text;
            main.post(() -> reply.onReply(finalStatus, finalText));
        });
    }

    private static String hmac(String key, byte[] body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return String.format("%064x", new BigInteger(1, mac.doFinal(body)));
    }

    public interface Reply {
        void onReply(int status, String text);
    }
}
