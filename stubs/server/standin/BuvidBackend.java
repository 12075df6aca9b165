/*
 * Stand-in for the device id service (POST /x/polymer/buvid/get, a signed form of the device's
 * ids). It answers {"code", "message", "data": {"buvid"}}: a buvid made from the device's stable
 * fields, the same for each later call of that device, kept in memory. It is not the real service.
 */
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BuvidBackend {
    /** Device fields ("brand/model/androidId/drmId/local buvid") to the buvid given out. */
    private static final Map<String, String> BUVIDS = new ConcurrentHashMap<>();

    static void install(StandInServer server) {
        server.route("/x/polymer/buvid/get", BuvidBackend::get);
    }

    private static Object get(StandInServer.Request request) throws Exception {
        Map<String, String> p = request.params;
        JsonObject answer = new JsonObject();
        if (p.getOrDefault("buvid", "").isEmpty()) {
            answer.addProperty("code", -400);
            answer.addProperty("message", "buvid missing");
            return answer.toString();
        }
        String device = String.join("/", p.getOrDefault("brand", ""), p.getOrDefault("model", ""),
                p.getOrDefault("androidId", ""), p.getOrDefault("drmId", ""), p.get("buvid"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(device.getBytes(StandardCharsets.UTF_8));
        String buvid = BUVIDS.computeIfAbsent(device, k -> "XS" + String.format("%032X", new BigInteger(1, md5)));
        JsonObject data = new JsonObject();
        data.addProperty("buvid", buvid);
        answer.addProperty("code", 0);
        answer.addProperty("message", "0");
        answer.add("data", data);
        return answer.toString();
    }
}
