/*
 * Stand-in for the SDK's web content backend: the floating ball's popup info, the web token
 * cookies, the gift codes, the feedback page address, and the user centre and feedback pages as
 * plain HTML that calls the SDK's JS bridge (prompt("mumu_sdk://...") and the bridge script's
 * MumuSDKJsBridge calls). A signed-in account's calls (MumuBackend's login token) get its own web
 * token and gift list; other calls are refused. It is not the real service.
 */
package standin;

import static standin.HubBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WebBackend {
    /** The gift codes a new account's list starts with (JSON array text, the bean's snake_case fields). */
    static final String FIRST_GIFTS = "[{\"name\":\"新手礼包\",\"content\":\"金币x100\",\"instructions\":\"进入游戏后在设置中兑换\","
            + "\"sn\":\"GIFT-0001\",\"begin_use_time\":1700000000,\"expired_time\":1900000000,\"expired\":false},"
            + "{\"name\":\"周末礼包\",\"content\":\"钻石x10\",\"instructions\":\"限时兑换\",\"sn\":\"GIFT-0002\","
            + "\"begin_use_time\":1600000000,\"expired_time\":1650000000,\"expired\":true}]";
    /** Each account's gift list, by uid. */
    public static final Map<Integer, JsonArray> GIFTS = new ConcurrentHashMap<>();
    /** The web token issued for each login token. */
    private static final Map<String, String> WEB_TOKENS = new ConcurrentHashMap<>();

    private WebBackend() {
    }

    private interface AccountCall {
        Object handle(JsonObject body, MumuBackend.Account account);
    }

    static void install(StandInServer server) {
        String base = server.baseUrl();
        server.route("/mumu/fetchPopupInfo", request -> signedIn(request, (body, account) -> {
            int usable = 0;
            for (JsonElement gift : gifts(account)) {
                if (!gift.getAsJsonObject().get("expired").getAsBoolean()) usable++;
            }
            // 2 shows the red dot on the ball; no page opens by itself; the tips tell of the gifts.
            JsonObject a = PayBackend.answer(0, "");
            a.addProperty("popup_url", "");
            a.addProperty("show_red_dot", usable > 0 ? 2 : 0);
            a.addProperty("tips", usable > 0 ? usable + " 个礼包可领取" : "");
            a.addProperty("tips_type", 2);
            return a;
        }));
        server.route("/mumu/fetchWebTokens", request -> signedIn(request, (body, account) -> tokens(account)));
        server.route("/mumu/fetchAgreement", request -> signedIn(request, (body, account) ->
                text(body, "user_id").equals(String.valueOf(account.uid)) ? tokens(account)
                        : PayBackend.answer(401, "not signed in")));
        server.route("/mumu/queryWallet", request -> signedIn(request, (body, account) -> {
            JsonObject a = PayBackend.answer(0, "");
            a.add("gift_list", gifts(account));
            return a;
        }));
        server.route("/mumu/getFeedbackInfo", request -> "{\"code\":0,\"url\":\"" + base + "/mumu/web/feedback\",\"feedback_type\":1}");
        server.route("/mumu/web/user_center", request -> page("用户中心",
                "<button onclick=\"show(prompt('mumu_sdk://get_device_info'))\">设备信息</button>"
                + "<button onclick=\"prompt('mumu_sdk://message')\">礼包码</button>"
                + "<button onclick=\"prompt('mumu_sdk://setting')\">账号安全</button>"
                + "<button onclick=\"prompt('mumu_sdk://feedback?fb_entry=user_center')\">反馈</button>"
                + "<button onclick=\"show(prompt('mumu_sdk://get_cookies'))\">同步登录</button>"));
        server.route("/mumu/web/feedback", request -> page("反馈",
                "<textarea id=\"text\"></textarea><button onclick=\"MumuSDKJsBridge.toast('已提交')\">提交</button>"
                + "<button onclick=\"MumuSDKJsBridge.closeWindow()\">关闭</button>"));
    }

    /** The call of the account whose login token the body carries, else 401. */
    private static String signedIn(StandInServer.Request request, AccountCall call) {
        JsonObject body = MumuBackend.body(request);
        MumuBackend.Account account = MumuBackend.account(body);
        return String.valueOf(account == null ? PayBackend.answer(401, "not signed in") : call.handle(body, account));
    }

    private static JsonArray gifts(MumuBackend.Account account) {
        return GIFTS.computeIfAbsent(account.uid, uid -> JsonParser.parseString(FIRST_GIFTS).getAsJsonArray());
    }

    /** The web token cookie issued for the account's login. */
    private static JsonObject tokens(MumuBackend.Account account) {
        String web = WEB_TOKENS.computeIfAbsent(account.token, t -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject token = new JsonObject();
        token.addProperty("domain", "127.0.0.1");
        token.addProperty("all", "mumu_web_token=" + web + "; path=/");
        JsonArray list = new JsonArray();
        list.add(token);
        JsonObject a = PayBackend.answer(0, "");
        a.add("web_tokens", list);
        return a;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<script>function show(t){document.getElementById('out').textContent=t;}</script></head><body><h3>"
                + title + "</h3>" + body + "<pre id=\"out\"></pre></body></html>";
    }
}
