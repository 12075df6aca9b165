/*
 * Stand-in for the SDK's web content backend: the floating ball's popup info, the web token
 * cookies, the gift codes, the feedback page address, and the user centre and feedback pages as
 * plain HTML that calls the SDK's JS bridge (prompt("mumu_sdk://...")). It is not the real service.
 */
package standin;

public final class WebBackend {
    /** What the popup info answers: 2 shows the red dot on the ball; no page opens by itself. */
    public static volatile int showRedDot = 2;
    /** The gift codes the list shows (JSON array text, the bean's snake_case fields). */
    public static volatile String gifts = "[{\"name\":\"新手礼包\",\"content\":\"金币x100\",\"instructions\":\"进入游戏后在设置中兑换\","
            + "\"sn\":\"GIFT-0001\",\"begin_use_time\":1700000000,\"expired_time\":1900000000,\"expired\":false},"
            + "{\"name\":\"周末礼包\",\"content\":\"钻石x10\",\"instructions\":\"限时兑换\",\"sn\":\"GIFT-0002\","
            + "\"begin_use_time\":1600000000,\"expired_time\":1650000000,\"expired\":true}]";

    private WebBackend() {
    }

    static void install(StandInServer server) {
        String base = server.baseUrl();
        server.route("/mumu/fetchPopupInfo", request -> "{\"code\":0,\"popup_url\":\"\",\"show_red_dot\":" + showRedDot + "}");
        String tokens = "{\"code\":0,\"web_tokens\":[{\"domain\":\"127.0.0.1\",\"all\":\"mumu_web_token=standin-web-token; path=/\"}]}";
        server.route("/mumu/fetchWebTokens", request -> tokens);
        server.route("/mumu/fetchAgreement", request -> tokens);
        server.route("/mumu/queryWallet", request -> "{\"code\":0,\"gift_list\":" + gifts + "}");
        server.route("/mumu/getFeedbackInfo", request -> "{\"code\":0,\"url\":\"" + base + "/mumu/web/feedback\",\"feedback_type\":1}");
        server.route("/mumu/web/user_center", request -> page("用户中心",
                "<button onclick=\"show(prompt('mumu_sdk://get_device_info'))\">设备信息</button>"
                + "<button onclick=\"prompt('mumu_sdk://message')\">礼包码</button>"
                + "<button onclick=\"prompt('mumu_sdk://setting')\">账号安全</button>"
                + "<button onclick=\"prompt('mumu_sdk://feedback?fb_entry=user_center')\">反馈</button>"
                + "<button onclick=\"show(prompt('mumu_sdk://get_cookies'))\">同步登录</button>"));
        server.route("/mumu/web/feedback", request -> page("反馈",
                "<textarea id=\"text\"></textarea><button onclick=\"mumu_sdk.toast('已提交')\">提交</button>"
                + "<button onclick=\"mumu_sdk.closeWindow()\">关闭</button>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<script>function show(t){document.getElementById('out').textContent=t;}</script></head><body><h3>"
                + title + "</h3>" + body + "<pre id=\"out\"></pre></body></html>";
    }
}
