/*
 * Stand-in for the account/pay SDK's billing backend (the /mumu/<call> routes of its pay calls):
 * pay methods, and for each account (by its token) a wallet of coupons, gift cards, the coin
 * balance and the pay password; channel orders with QR/H5 pay URLs (a page it serves) and their
 * state. A new account's wallet has three coupons (¥1 off from ¥5, ¥3 off from ¥10, ¥10 off from
 * ¥30) and a ¥1.50 rebate gift card, no coins and no pay password. The first order an account
 * gives up gets a ¥0.50 retention coupon. An order's price is computed from its amount less the
 * coupon and gift cards it names. State is in memory. An order stays unpaid until a test calls
 * markPaid, or times out after orderTtlMillis, or the user gives it up (closed). It is not the
 * real service.
 */
package standin;

import static standin.HubBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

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

    /** An account's billing data. */
    public static final class Wallet {
        public final List<Coupon> coupons = new CopyOnWriteArrayList<>();
        /** Gift card id to its rebate in cents. */
        public final Map<String, Integer> cards = new ConcurrentHashMap<>();
        public volatile int coins;
        /** "" while unset. */
        public volatile String payPassword = "";
        private int errorCount;
        /** Whether the account has had its retention coupon. */
        public volatile boolean retained;
    }

    /** A channel or coin order: its wallet, price in cents, what it uses and its state. */
    private static final class Order {
        final long created = System.currentTimeMillis();
        volatile String status = "unpaid";
        Wallet wallet;
        /** Set by its channel order. */
        int price = -1;
        int coins;
        final List<String> uses = new ArrayList<>();
    }

    public static volatile int maxTries = 5;
    public static volatile long orderTtlMillis = 120_000;
    private static final Map<String, Wallet> WALLETS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** The amount in cents of each game order seen at the cashier. */
    private static final Map<String, Integer> AMOUNTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(100);
    private static String base;

    static void install(StandInServer server) {
        base = server.baseUrl();
        server.route("/mumu/getCouponDetail", r -> payMethods(wallet(body(r))));
        server.route("/mumu/queryOrderList", r -> bestCoupon(body(r)));
        server.route("/mumu/queryOrderStatus", r -> couponList(body(r)));
        server.route("/mumu/reportEvent", r -> giftCards(body(r), null));
        server.route("/mumu/reportSession", r -> {
            JsonObject b = body(r);
            return giftCards(b, JsonParser.parseString(text(b, "cards")).getAsJsonArray());
        });
        server.route("/mumu/fetchRetention", r -> retention(body(r)));
        server.route("/mumu/queryBalance", r -> {
            JsonObject b = body(r);
            return checkPassword(wallet(b), text(b, "name"));
        });
        server.route("/mumu/payWithCoin", r -> payWithCoin(body(r)));
        server.route("/mumu/submitOrder", r -> submitOrder(body(r)));
        server.route("/mumu/rechargeCoin", r -> order(body(r), null));
        server.route("/mumu/getAccountInfo", r -> coinOrderState(body(r)));
        server.route("/mumu/createChannelOrder", r -> channelOrder(body(r)));
        server.route("/mumu/queryChannelOrder", r -> channelOrderState(body(r)));
        server.route("/mumu/cancelOrder", r -> cancel(body(r)));
        server.route("/pay/qr", r -> payPage(r.params.get("order_id")));
    }

    /** The wallet of the account with this token, a new account's on first use. */
    public static Wallet wallet(String token) {
        return WALLETS.computeIfAbsent(token, t -> {
            Wallet w = new Wallet();
            w.coupons.add(new Coupon("cp" + NEXT.incrementAndGet(), "满5减1", 100, 500));
            w.coupons.add(new Coupon("cp" + NEXT.incrementAndGet(), "满10减3", 300, 1000));
            w.coupons.add(new Coupon("cp" + NEXT.incrementAndGet(), "满30减10", 1000, 3000));
            w.cards.put("gc" + NEXT.incrementAndGet(), 150);
            return w;
        });
    }

    private static Wallet wallet(JsonObject b) {
        return wallet(text(b, "token"));
    }

    /** A test's payment of the order: its next query answers paid; its coins, coupon and cards are used up. */
    public static void markPaid(String orderId) {
        Order order = ORDERS.computeIfAbsent(orderId, id -> new Order());
        order.status = "paid";
        Wallet w = order.wallet;
        if (w == null) return;
        w.coins -= order.coins;
        w.coupons.removeIf(c -> order.uses.contains(c.id));
        w.cards.keySet().removeAll(order.uses);
    }

    /** The channel order's price in cents (after coupon and gift cards), -1 if there is none. */
    public static int price(String orderId) {
        Order order = ORDERS.get(orderId);
        return order == null ? -1 : order.price;
    }

    public static String payUrl(String orderId) {
        return base + "/pay/qr?order_id=" + orderId;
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

    private static Object payMethods(Wallet w) {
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
        o.addProperty("coin_balance", w.coins);
        return o;
    }

    /** A coupon's deduction from price: its value, or while that leaves under 1 cent, all but 1 cent. */
    private static int deduction(Coupon c, int price) {
        return c.value >= price ? price - 1 : c.value;
    }

    private static Object bestCoupon(JsonObject b) {
        int price = b.get("price").getAsInt();
        Coupon best = null;
        int usable = 0;
        for (Coupon c : wallet(b).coupons) {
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
        info.addProperty("coupon_id", c.id);
        info.addProperty("coupon_name", c.title);
        info.addProperty("coupon_par", c.value);
        info.addProperty("order_price", price);
        info.addProperty("deduct_price", deduction(c, price));
        info.addProperty("should_pay", price - deduction(c, price));
        return info;
    }

    private static Object couponList(JsonObject b) {
        JsonArray list = new JsonArray();
        JsonObject reasons = new JsonObject();
        int price = b.get("price").getAsInt();
        for (Coupon c : wallet(b).coupons) {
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

    /**
     * The account's gift cards for an order of "amount" cents: the chosen ones (all of them when
     * chosen is null) applied, their rebate at most the amount.
     */
    private static Object giftCards(JsonObject b, JsonArray chosen) {
        Wallet w = wallet(b);
        int amount = b.get("amount").getAsInt();
        AMOUNTS.put(text(b, "order_id"), amount);
        JsonArray all = new JsonArray();
        JsonArray applied = new JsonArray();
        int rebate = 0;
        for (Map.Entry<String, Integer> card : w.cards.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("card_id", card.getKey());
            all.add(item);
            if (chosen != null && !chosen.contains(new JsonPrimitive(card.getKey()))) continue;
            applied.add(item);
            rebate += card.getValue();
        }
        JsonObject o = answer(0, "");
        if (chosen == null) o.add("gift_card_envelope_list", all);
        o.add("gift_card_data_list", applied);
        o.addProperty("total_rebate_int", Math.min(rebate, amount));
        return o;
    }

    /** The first order an account gives up: a retention coupon of ¥0.50 for it; after that none. */
    private static synchronized Object retention(JsonObject b) {
        Wallet w = wallet(b);
        Integer amount = AMOUNTS.get(text(b, "order_id"));
        JsonObject o = answer(0, "");
        if (w.retained || amount == null || amount < 2) {
            o.addProperty("retention_type", 0);
            return o;
        }
        w.retained = true;
        Coupon c = new Coupon("cp" + NEXT.incrementAndGet(), "挽留券", 50, 0);
        w.coupons.add(c);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("user_coupon_id", c.id);
        coupon.addProperty("coupon_name", c.title);
        coupon.addProperty("par_value", c.value);
        JsonObject order = new JsonObject();
        order.addProperty("order_price", amount);
        order.addProperty("rebate", deduction(c, amount));
        order.addProperty("should_pay", amount - deduction(c, amount));
        o.addProperty("retention_type", 2);
        o.add("coupon_info", coupon);
        o.add("order_info", order);
        return o;
    }

    /** The account's pay password check: 2102 with the tries left when wrong (or unset), 2103 once locked. */
    private static synchronized JsonObject checkPassword(Wallet w, String password) {
        JsonObject o = answer(0, "");
        if (w.errorCount >= maxTries) {
            o = answer(2103, "支付密码已锁定");
        } else if (w.payPassword.isEmpty() || !w.payPassword.equals(password)) {
            w.errorCount++;
            o = answer(2102, "支付密码错误");
        } else {
            w.errorCount = 0;
        }
        o.addProperty("error_count", w.errorCount);
        o.addProperty("remain_chance", Math.max(0, maxTries - w.errorCount));
        return o;
    }

    /** Coins cover the whole price: taken from the balance, the order is paid with them. */
    private static synchronized Object payWithCoin(JsonObject b) {
        Wallet w = wallet(b);
        JsonObject check = checkPassword(w, text(b, "password"));
        if (check.get("code").getAsInt() != 0) return check;
        int coins = b.get("coins").getAsInt();
        if (coins > w.coins) return answer(2101, "余额不足");
        String orderId = text(b, "order_id");
        Order order = ORDERS.computeIfAbsent(orderId, id -> new Order());
        order.wallet = w;
        order.coins = coins;
        markPaid(orderId);
        JsonObject o = answer(0, "");
        o.addProperty("order_id", orderId);
        return o;
    }

    /**
     * Coins plus money: "amount" is the price in cents and "coins" what the client sends as the
     * price less its balance, the part left for a channel; the rest is taken from the balance when
     * the order is paid. The order's product_price is that part left.
     */
    private static synchronized Object submitOrder(JsonObject b) {
        Wallet w = wallet(b);
        JsonObject check = checkPassword(w, text(b, "password"));
        if (check.get("code").getAsInt() != 0) return check;
        int amount = b.get("amount").getAsInt();
        int left = b.get("coins").getAsInt();
        if (left < 0 || left > amount) return answer(400, "bad coins");
        if (amount - left > w.coins) return answer(2101, "余额不足");
        return order(b, w);
    }

    /** An unpaid order (coins plus money when wallet is given, else a coin recharge). */
    private static Object order(JsonObject b, Wallet w) {
        String orderId = text(b, "order_id").isEmpty() ? "coin" + System.nanoTime() : text(b, "order_id");
        Order order = ORDERS.computeIfAbsent(orderId, id -> new Order());
        JsonObject data = new JsonObject();
        if (w != null) {
            order.wallet = w;
            order.coins = b.get("amount").getAsInt() - b.get("coins").getAsInt();
            data.addProperty("product_price", b.get("coins").getAsInt());
        }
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
        Order order = ORDERS.get(text(b, "order_id"));
        if (order != null && !"paid".equals(order.status)) order.status = "closed";
        return answer(0, "");
    }

    /** 4 paid, 0 closed, 2 timed out, -1 still open (the client polls again). */
    private static int state(String orderId) {
        Order order = ORDERS.get(orderId);
        if (order == null) return -1;
        if ("paid".equals(order.status)) return 4;
        if ("closed".equals(order.status)) return 0;
        return System.currentTimeMillis() - order.created > orderTtlMillis ? 2 : -1;
    }

    private static Object coinOrderState(JsonObject b) {
        JsonObject data = new JsonObject();
        data.addProperty("status", state(text(b, "order_id")));
        JsonObject o = answer(0, "");
        o.add("data", data);
        return o;
    }

    /**
     * A channel order for "price" yuan: less its coupon (if the order reaches the coupon's minimum)
     * and its gift cards' rebate, at least 1 cent; they must be of one account.
     */
    private static Object channelOrder(JsonObject b) {
        String orderId = text(b, "order_id");
        if (orderId.isEmpty()) return answer(400, "order_id missing");
        int amount = new BigDecimal(b.get("price").getAsString()).movePointRight(2).intValue();
        Order order = ORDERS.computeIfAbsent(orderId, id -> new Order());
        int price = amount;
        order.uses.clear();
        for (String key : new String[] {"coupons", "gift_cards"}) {
            JsonElement ids = b.get(key);
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                for (Wallet w : WALLETS.values()) {
                    Integer rebate = w.cards.get(id.getAsString());
                    for (Coupon c : w.coupons) if (c.id.equals(id.getAsString()) && amount >= c.min) rebate = deduction(c, amount);
                    if (rebate == null || order.wallet != null && order.wallet != w) continue;
                    order.wallet = w;
                    order.uses.add(id.getAsString());
                    price -= rebate;
                }
            }
        }
        order.price = Math.max(1, price);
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

    /** The page a QR code or the H5 channel opens: the order, its price and state. */
    private static Object payPage(String orderId) {
        Order order = orderId == null ? null : ORDERS.get(orderId);
        if (order == null) return "<html><body><p>没有这个订单</p></body></html>";
        return "<html><body><h1>订单 " + orderId + "</h1><p>金额 ¥" + new BigDecimal(order.price).movePointLeft(2)
                + "</p><p>" + ("paid".equals(order.status) ? "已支付" : "closed".equals(order.status) ? "已关闭" : "待支付")
                + "</p></body></html>";
    }
}
