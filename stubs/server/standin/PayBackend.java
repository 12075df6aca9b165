/*
 * Stand-in for the account/pay SDK's billing backend (the /mumu/<call> routes of its pay calls):
 * pay methods, coupons, gift cards, the coin balance with its pay password, channel orders with
 * QR/H5 pay URLs and their state. State is in memory. An order stays unpaid until a test calls
 * markPaid, or times out after orderTtlMillis, or the user gives it up (closed). It is not the real service.
 */
package standin;

import static standin.HubBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayBackend {
    /** A coupon: value in cents off an order of at least min cents. */
    public static final class Coupon {
        public final String id;
        public final String title;
        public final int value;
        public final int min;

        public Coupon(String id, String title, int value, int min) {
            this.id = id;
            this.title = title;
            this.value = value;
            this.min = min;
        }
    }

    /** The user's coupons (tests add and clear them). */
    public static final List<Coupon> COUPONS = new CopyOnWriteArrayList<>();
    public static volatile int coinBalance = 0;
    public static volatile String payPassword = "123456";
    public static volatile int maxTries = 5;
    public static volatile long orderTtlMillis = 120_000;
    private static volatile int errorCount;
    /** Order id to {status: unpaid, paid or closed; created millis}. */
    private static final Map<String, Object[]> ORDERS = new ConcurrentHashMap<>();
    private static String base;

    static void install(StandInServer server) {
        base = server.baseUrl();
        server.route("/mumu/getCouponDetail", r -> payMethods());
        server.route("/mumu/queryOrderList", r -> bestCoupon(body(r)));
        server.route("/mumu/queryOrderStatus", r -> couponList(body(r)));
        server.route("/mumu/reportEvent", r -> giftCards());
        server.route("/mumu/reportSession", r -> giftCards());
        server.route("/mumu/fetchRetention", r -> answer(0, ""));
        server.route("/mumu/queryBalance", r -> tries(answer(0, "")));
        server.route("/mumu/payWithCoin", r -> payWithCoin(body(r)));
        server.route("/mumu/submitOrder", r -> order(body(r)));
        server.route("/mumu/rechargeCoin", r -> order(body(r)));
        server.route("/mumu/getAccountInfo", r -> coinOrderState(body(r)));
        server.route("/mumu/createChannelOrder", r -> channelOrder(body(r)));
        server.route("/mumu/queryChannelOrder", r -> channelOrderState(body(r)));
        server.route("/mumu/cancelOrder", r -> cancel(body(r)));
    }

    /** A test's payment of the order: its next query answers paid. */
    public static void markPaid(String orderId) {
        ORDERS.put(orderId, new Object[] {"paid", System.currentTimeMillis()});
    }

    public static String payUrl(String orderId) {
        return base + "/pay/qr/" + orderId;
    }

    private static JsonObject body(StandInServer.Request r) {
        return JsonParser.parseString(r.text()).getAsJsonObject();
    }

    static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static Object payMethods() {
        JsonArray items = new JsonArray();
        String[][] methods = {{"payment_alipay_app", "支付宝"}, {"payment_alipay_qrcode", "支付宝扫码"},
                {"payment_weixin_qrcode", "微信扫码"}, {"payment_weixin_h5", "微信"},
                {"payment_sdk_coin", "余额"}};
        for (String[] m : methods) {
            JsonObject item = new JsonObject();
            item.addProperty("key", m[0]);
            item.addProperty("name", m[1]);
            item.addProperty("label", "");
            item.addProperty("enabled", true);
            items.add(item);
        }
        JsonObject o = answer(0, "");
        o.add("items", items);
        o.addProperty("default_choice", "payment_alipay_qrcode");
        o.addProperty("coin_balance", coinBalance);
        return o;
    }

    private static Object bestCoupon(JsonObject b) {
        int price = b.get("price").getAsInt();
        Coupon best = null;
        int usable = 0;
        for (Coupon c : COUPONS) {
            if (price < c.min) continue;
            usable++;
            if (best == null || c.value > best.value) best = c;
        }
        JsonObject o = answer(0, "");
        o.addProperty("usable_count", usable);
        if (best != null) o.add("order_info", couponFor(best, price));
        return o;
    }

    private static JsonObject couponFor(Coupon c, int price) {
        JsonObject info = new JsonObject();
        int deduct = Math.min(c.value, price);
        info.addProperty("coupon_id", c.id);
        info.addProperty("coupon_name", c.title);
        info.addProperty("coupon_par", c.value);
        info.addProperty("order_price", price);
        info.addProperty("deduct_price", deduct);
        info.addProperty("should_pay", price - deduct);
        return info;
    }

    private static Object couponList(JsonObject b) {
        JsonArray list = new JsonArray();
        JsonObject reasons = new JsonObject();
        int price = b.get("price").getAsInt();
        for (Coupon c : COUPONS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.id);
            item.addProperty("title", c.title);
            item.addProperty("value", c.value);
            list.add(item);
            if (price < c.min) reasons.addProperty(c.id, "订单金额不足");
        }
        JsonObject o = answer(0, "");
        o.add("coupons", list);
        o.add("reasons", reasons);
        return o;
    }

    private static Object giftCards() {
        JsonObject o = answer(0, "");
        o.add("gift_card_envelope_list", new JsonArray());
        o.add("gift_card_data_list", new JsonArray());
        o.addProperty("total_rebate_int", 0);
        return o;
    }

    private static JsonObject tries(JsonObject o) {
        o.addProperty("error_count", errorCount);
        o.addProperty("remain_chance", Math.max(0, maxTries - errorCount));
        return o;
    }

    private static synchronized Object payWithCoin(JsonObject b) {
        if (errorCount >= maxTries) return tries(answer(2103, "支付密码已锁定"));
        if (!payPassword.equals(text(b, "password"))) {
            errorCount++;
            return tries(answer(2102, "支付密码错误"));
        }
        errorCount = 0;
        int coins = b.get("coins").getAsInt();
        if (coins > coinBalance) return answer(2101, "余额不足");
        coinBalance -= coins;
        String orderId = text(b, "order_id");
        markPaid(orderId);
        JsonObject o = answer(0, "");
        o.addProperty("order_id", orderId);
        return o;
    }

    private static Object order(JsonObject b) {
        String orderId = text(b, "order_id").isEmpty() ? "coin" + System.nanoTime() : text(b, "order_id");
        ORDERS.putIfAbsent(orderId, new Object[] {"unpaid", System.currentTimeMillis()});
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("product_id", text(b, "product_id").matches("\\d+") ? text(b, "product_id") : "0");
        data.addProperty("product_name", text(b, "product_name"));
        data.addProperty("notify_url", text(b, "callback_url"));
        JsonObject o = answer(0, "");
        o.add("data", data);
        return o;
    }

    /** The user gave up an unpaid order: it is closed. */
    private static Object cancel(JsonObject b) {
        ORDERS.computeIfPresent(text(b, "order_id"), (id, o) -> "paid".equals(o[0]) ? o : new Object[] {"closed", o[1]});
        return answer(0, "");
    }

    /** 4 paid, 0 closed, 2 timed out, -1 still open (the client polls again). */
    private static int state(String orderId) {
        Object[] order = ORDERS.get(orderId);
        if (order == null) return -1;
        if ("paid".equals(order[0])) return 4;
        if ("closed".equals(order[0])) return 0;
        return System.currentTimeMillis() - (long) order[1] > orderTtlMillis ? 2 : -1;
    }

    private static Object coinOrderState(JsonObject b) {
        JsonObject data = new JsonObject();
        data.addProperty("status", state(text(b, "order_id")));
        JsonObject o = answer(0, "");
        o.add("data", data);
        return o;
    }

    private static Object channelOrder(JsonObject b) {
        String orderId = text(b, "order_id");
        if (orderId.isEmpty()) return answer(400, "order_id missing");
        ORDERS.putIfAbsent(orderId, new Object[] {"unpaid", System.currentTimeMillis()});
        JsonObject o = answer(0, "");
        o.addProperty("order_id", orderId);
        o.addProperty("order_info", payUrl(orderId));
        o.addProperty("pay_url", payUrl(orderId));
        return o;
    }

    private static Object channelOrderState(JsonObject b) {
        JsonObject o = answer(0, "");
        o.addProperty("trade_status", state(text(b, "order_id")));
        return o;
    }
}
