/*
 * Static helpers that open pages and send commands outward. URLs go to BrowserLauncher, to the
 * system ACTION_VIEW handler, or to the host side, and feedback commands go out as broadcasts.
 * fetchFeedbackAndOpen fetches FeedbackInfo with the current token, then openFeedbackPage opens
 * the page and tracks an analytics event. openHostBrowser sends its request to baseUrl, so
 * initBaseUrl must have filled that field first. When the virtual-address property is set, or the
 * request fails, it falls back to a broadcast.
 */
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

public class MumuUtils {

    /**
     * Built by initBaseUrl from a port read via getprop; null until that runs.
     */
    public static String baseUrl;

    /**
     * Only the first of the varargs URLs is used. A null context, an empty array or an empty first
     * URL returns without doing anything.
     */
    public static void openInAppBrowser(final Context context, String... url) {
        if (context == null || url == null || url.length == 0 || TextUtils.isEmpty(url[0])) {
            return;
        }
        try {
            BrowserLauncher.open(context, url[0], null);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public static void openFeedbackPage(Activity activity, LoginInfo loginInfo, FeedbackInfo feedbackInfo, String feedbackEntry) {
        if(feedbackInfo == null){
            return;
        }
        try {
            // Stays -1 unless the user info for the login's uid carries VIP info.
            int vipLevel = -1;
            if(loginInfo != null){
                UserInfo2 userInfo = UserManager.getInstance().getUserInfo(loginInfo.getUid());
                if(userInfo != null && userInfo.getVipInfo() != null){
                    vipLevel = userInfo.getVipInfo().getLevel();
                }
            }
            BrowserLauncher.open(activity, feedbackInfo.getUrl(), null);
            // The tracked entry name gets one of two suffixes chosen by isLocalEnvironment, so the
            // same entry reports separately for each environment.
            AnalyticsEvent.trackOpenFeedback(MumuUtils.appendDeviceSuffix(feedbackEntry, MumuUtils.isLocalEnvironment()), vipLevel, feedbackInfo.getFeedbackType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appendDeviceSuffix(String str, boolean isLocal) {
        if (isLocal) {
            str = str + "（模拟器内）";
        } else {
            str = str + "（移动端）";
        }
        return str;
    }

    public static void fetchFeedbackAndOpen(Activity activity, String feedbackEntry) {
        LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
        // The token may be null when no one is logged in. It is still sent, then copied onto the
        // result before the page opens.
        final String userToken = loginInfo != null ? loginInfo.getToken() : null;
        MumuApi.getInstance().getFeedbackInfo(userToken, new ApiCallback<FeedbackInfo>(activity) {
            @Override
            public void onSuccess(FeedbackInfo feedbackInfo) {
                if(feedbackInfo != null){
                    feedbackInfo.setUserToken(userToken);
                    openFeedbackPage(activity, loginInfo, feedbackInfo, feedbackEntry);
                }
            }

            @Override
            public void onError(int msgNo, String msg) {
                // On error, the entry name itself is handed to BrowserLauncher. A null result on
                // success does nothing.
                BrowserLauncher.open(activity, feedbackEntry);
            }
        });
    }

    /**
     * Builds the payload twice. The four fields are serialised into the string extra and then
     * removed, leaving only action, command and extra. For example, entry "help" and id 7 nest
     * {"fb_entry":"help","platform_user_id":7,…} as a string. A null token or entry is left out,
     * because org.json's put with null removes the key.
     */
    public static void sendFeedbackCommand(Context context, String feedbackEntry, int platformUserId, String mumuToken, int vipLevel) {
        if(context == null){
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("fb_entry", feedbackEntry);
            message.put("platform_user_id", platformUserId);
            message.put("mumu_token", mumuToken);
            message.put("vip_level", vipLevel);
            String extra = message.toString();
            message.remove("fb_entry");
            message.remove("platform_user_id");
            message.remove("mumu_token");
            message.remove("vip_level");
            message.put("action", "remotecall");
            message.put("command", "feedback");
            message.put("extra", extra);
            sendCommandBroadcast(context, message);
        }catch (Exception e){
            Logger2.logException(e);
        }
    }

    private static void sendCommandBroadcast(Context context, final JSONObject message) {
        if(message == null){
            return;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            if(applicationContext == null){
                return;
            }
            Intent intent = new Intent();
            intent.setAction("nemu.intent.action.SEND_COMMAND_TO_WINDOWS");
            intent.putExtra("command_content", message.toString());
            applicationContext.sendBroadcast(intent);
        }catch (Exception e){
            Logger2.logException(e);
        }
    }

    public static void openInnerBrowser(final Context context, String... url) {
        if (context == null || url == null || url.length == 0 || TextUtils.isEmpty(url[0])) {
            Logger2.logError("IllegalArgumentException openInnerBrowser" + context + url);
            return;
        }
        try {
            // Unlike openInAppBrowser, this hands the URL to whichever app handles ACTION_VIEW.
            // Failures are only printed.
            Uri uri = Uri.parse(url[0]);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a mumu scheme, after passing the parsed Uri to BrowserLauncher. Other
     * schemes, blank input and parse errors return false.
     */
    public static boolean handleMumuScheme(Context context, String paramStr) {
        try {
            if (paramStr == null || paramStr.isEmpty())
                return false;
            Uri uri = Uri.parse(paramStr);
            String scheme = uri != null ? uri.getScheme() : null;
            if (scheme == null)
                return false;
            if (scheme.equals("mumu")) {
                BrowserLauncher.open(context, uri, null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isLocalEnvironment() {
        // A non-empty launch parameter alone counts as local. Otherwise the emulator check
        // decides.
        return LaunchConfig.getLaunchParam().isEmpty() ? EmulatorDetector.isEmulator() : true;
    }

    public static void initBaseUrl() {
        try {
            String port;
            String defaultUrl;
            // The nebula property selects one of two getprop keys and host formats. Each branch
            // reads one output line as the port, and an empty or null line falls back to that
            // branch's fixed default port.
            String nebula = SystemProps.get("ro.build.version.nebula", "0");
            if("1".equals(nebula)) {
                String product = "nemud.frontend_socket_port";
                Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/getprop", product});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                port = in.readLine();
                Logger2.log("MumuUtils", "init window: port = " + port);
                port = TextUtils.isEmpty(port) ? "22502" : port;
                baseUrl = String.format("http://127.0.0.1:%s", port);
            } else {
                String product = "nemud.frontend.port";
                defaultUrl = "http://10.0.2.2:%s";
                Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/getprop", product});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                port = in.readLine();
                Logger2.log("MumuUtils", "init emulator: port = " + port);
                port = TextUtils.isEmpty(port) ? "22471" : port;
                baseUrl = String.format(defaultUrl, port);
            }
        } catch (IOException e) {
            baseUrl = "http://10.0.2.2:22471";
        }
    }

    public static void openHostBrowser(String... urls) {
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
            Logger2.logError("IllegalArgumentException openHostBrowser" + urls);
            return;
        }
        final String url = urls[0];
        // With the virtual-address property set, the broadcast is sent directly and no HTTP
        // request is made.
        if (isVirtualAddressEnabled()) {
            sendOpenHostBrowserBroadcast(url);
            return;
        }
        // The request runs on a background thread with 3000 ms timeouts. Any exception, including
        // one from building the body, falls back to the broadcast.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sender", "nemu-android-launcher");
                    jsonObject.put("type", "open_url");
                    jsonObject.put("body", url);
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-type", "application/json");
                    HttpClient.request(1, baseUrl + "/player/channel", headers, jsonObject.toString().getBytes("UTF-8"), 3 * 1000, 3 * 1000);
                } catch (Exception e) {
                    sendOpenHostBrowserBroadcast(url);
                }
            }
        });
    }

    public static void sendOpenHostBrowserBroadcast(String url) {
        Intent intent = new Intent("com.obbedex.sdk.action.OPEN_HOST_BROWSER");
        intent.putExtra("url", url);
        // Uses the application object from MuMuApiImpl, so no Context argument is needed.
        MuMuApiImpl.getApplication().sendBroadcast(intent);
    }

    public static boolean isVirtualAddressEnabled() {
        // An exact, case-sensitive match: only the string "true" turns it on.
        String prop = SystemProps.get("persist.tab_manager.use_vaddress", "false");
        return prop.equals("true");
    }
}
