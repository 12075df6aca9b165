/*
 * Stand-in for the game hub's backend (device registration, game config, user registration and
 * order creation). It answers {"code", "message", "data"} with snake_case fields and keeps devices,
 * games, users and orders in memory. It is not the real service.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HubBackend {
    /**
     * A game on the hub, entered by package name at its first device registration. A game without
     * signatures takes those of the first registration that reports some. Tests may change the
     * signatures and flags.
     */
    public static final class Game {
        public final String appId;
        public final String appKey = UUID.randomUUID().toString().replace("-", "");
        public final List<String> pkgSign = new CopyOnWriteArrayList<>();
        public volatile boolean loginForbidden;
        public volatile boolean paymentForbidden;

        Game(String appId) {
            this.appId = appId;
        }
    }

    private static final AtomicInteger NEXT = new AtomicInteger(1000);
    private static final Map<String, Game> GAMES = new ConcurrentHashMap<>();
    /** "package/android id" to the hub's device id, which stays the same across registrations. */
    private static final Map<String, String> DEVICE_IDS = new ConcurrentHashMap<>();
    /** Hub device id to {package, current key}; each registration issues a new key. */
    private static final Map<String, String[]> DEVICES = new ConcurrentHashMap<>();
    /** "app id/channel uid" to the hub's uid. */
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    /** App order id to the order as created, with "status": "unpaid". */
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();

    public static Game game(String packageName) {
        return GAMES.computeIfAbsent(packageName, p -> new Game("hub" + NEXT.incrementAndGet()));
    }

    static void install(StandInServer server) {
        server.route("/api/v1/device_init", HubBackend::deviceInit);
        server.route("/api/v1/game/config", HubBackend::config);
        server.route("/api/v1/reg_user", HubBackend::regUser);
        server.route("/api/v1/create_order", HubBackend::createOrder);
    }

    private static Object deviceInit(StandInServer.Request request) {
        JsonObject body = JsonParser.parseString(request.text()).getAsJsonObject();
        String pkg = text(body, "package_name");
        if (pkg.isEmpty()) return answer(400, "package_name missing", null);
        Game game = game(pkg);
        if (game.pkgSign.isEmpty() && body.has("pkg_sign")) {
            for (JsonElement sign : body.getAsJsonArray("pkg_sign")) game.pkgSign.add(sign.getAsString());
        }
        String id = DEVICE_IDS.computeIfAbsent(pkg + "/" + text(body, "device_id"), k -> "d" + NEXT.incrementAndGet());
        String key = UUID.randomUUID().toString().replace("-", "");
        DEVICES.put(id, new String[] {pkg, key});
        JsonObject data = new JsonObject();
        data.addProperty("device_id", id);
        data.addProperty("device_key", key);
        return answer(0, "", data);
    }

    private static Object config(StandInServer.Request request) {
        String[] device = device(request);
        if (device == null) return answer(401, "unknown device", null);
        Game game = GAMES.get(device[0]);
        JsonObject forbidden = new JsonObject();
        forbidden.addProperty("login", game.loginForbidden);
        forbidden.addProperty("payment", game.paymentForbidden);
        JsonArray signs = new JsonArray();
        game.pkgSign.forEach(signs::add);
        JsonObject data = new JsonObject();
        data.addProperty("app_id", game.appId);
        data.addProperty("app_key", game.appKey);
        data.add("pkg_sign", signs);
        data.add("forbidden", forbidden);
        data.add("client_feature", new JsonObject());
        return answer(0, "", data);
    }

    private static Object regUser(StandInServer.Request request) {
        String[] device = device(request);
        if (device == null) return answer(401, "unknown device", null);
        String channelUid = text(JsonParser.parseString(request.text()).getAsJsonObject(), "channel_uid");
        if (channelUid.isEmpty()) return answer(400, "channel_uid missing", null);
        String uid = USERS.computeIfAbsent(GAMES.get(device[0]).appId + "/" + channelUid,
                k -> String.valueOf(NEXT.incrementAndGet()));
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        return answer(0, "", data);
    }

    /** Needs X-Param-sign, the hex HMAC-SHA256 of the body under the device's key. */
    private static Object createOrder(StandInServer.Request request) throws Exception {
        String[] device = device(request);
        if (device == null) return answer(401, "unknown device", null);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(device[1].getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sign = String.format("%064x", new BigInteger(1, mac.doFinal(request.body)));
        if (!sign.equals(header(request, "X-Param-sign"))) return answer(403, "bad sign", null);
        JsonObject body = JsonParser.parseString(request.text()).getAsJsonObject();
        if (!USERS.containsValue(text(body, "user_id"))) return answer(404, "unknown user", null);
        if (GAMES.get(device[0]).paymentForbidden) return answer(9006, "payment forbidden", null);
        JsonObject goods = body.has("goods_info") ? body.getAsJsonObject("goods_info") : new JsonObject();
        String id = "HO" + NEXT.incrementAndGet();
        JsonObject order = body.deepCopy();
        order.addProperty("status", "unpaid");
        ORDERS.put(id, order);
        JsonObject data = new JsonObject();
        data.addProperty("app_order_id", id);
        data.addProperty("product_id", text(goods, "goods_id"));
        data.addProperty("product_name", text(goods, "goods_name"));
        data.add("actual_price", body.get("actual_price"));
        data.addProperty("callback_url", text(body, "notify_url"));
        return answer(0, "", data);
    }

    private static String[] device(StandInServer.Request request) {
        String id = header(request, "X-Param-device-id");
        return id == null ? null : DEVICES.get(id);
    }

    private static String header(StandInServer.Request request, String name) {
        List<String> values = request.headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static String answer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer.toString();
    }
}
