package com.obbedex.services.external.hex;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK backend's client. Each call POSTs its arguments as a JSON object, with the app, channel,
 * device and signed-in user, to base URL + "/mumu/" + the call's name; the answer is JSON with
 * snake_case names, read into the call's answer type and handed to the callback on a pool thread.
 */
public final class MumuApi {
    private static final MumuApi INSTANCE = new MumuApi();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private String appId;
    private String appKey;
    private String channel;

    private MumuApi() {
    }

    public static MumuApi getInstance() {
        return INSTANCE;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public void setClientInfo(String appId, String appKey, String channel) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
    }

    public static String baseUrl() {
        return System.getProperty("snake.server", "https://api.example");
    }

    /**
     * params are name, value pairs.
     */
    private <T> void call(final String name, final Class<T> type, final ApiCallback<T> callback, Object... params) {
        final Map<String, Object> body = new LinkedHashMap<>();
        body.put("app_id", appId != null ? appId : UserManager.getAppId());
        body.put("app_key", appKey != null ? appKey : UserManager.getAppKey());
        body.put("channel", channel);
        body.put("device_id", UserManager.getInstance().getDeviceId());
        body.put("token", UserManager.getInstance().getToken());
        for (int i = 0; i + 1 < params.length; i += 2) {
            Object value = params[i + 1];
            body.put((String) params[i], value instanceof JSONArray ? value.toString() : value);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T answer;
                try {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    String text = HttpClient.request(1, baseUrl() + "/mumu/" + name, headers,
                            GSON.toJson(body).getBytes(StandardCharsets.UTF_8), 10000, 10000);
                    answer = GSON.fromJson(text, type);
                } catch (Exception e) {
                    Logger2.error("MumuApi", name, e);
                    callback.onException(e);
                    return;
                }
                callback.onFinish(answer);
            }
        });
    }

    public void reportDeviceInfo(ApiCallback<DeviceInfo> callback) {
        call("reportDeviceInfo", DeviceInfo.class, callback);
    }

    public void fetchBanner(ApiCallback<PrivacyDialogInfo> callback) {
        call("fetchBanner", PrivacyDialogInfo.class, callback);
    }

    public void fetchPopup(ApiCallback<PopupInfo2> callback) {
        call("fetchPopup", PopupInfo2.class, callback);
    }

    public void fetchPopupInfo(String appId, String token, ApiCallback<PopupInfo> callback) {
        call("fetchPopupInfo", PopupInfo.class, callback, "app_id", appId, "token", token);
    }

    public void fetchWebTokens(String appId, String token, ApiCallback<WebTokenResponse> callback) {
        call("fetchWebTokens", WebTokenResponse.class, callback, "app_id", appId, "token", token);
    }

    public void fetchAgreement(String userId, String token, ApiCallback<WebTokenResponse> callback) {
        call("fetchAgreement", WebTokenResponse.class, callback, "user_id", userId, "token", token);
    }

    public void fetchProfile(int type, ApiCallback<LoginResponse> callback) {
        call("fetchProfile", LoginResponse.class, callback, "type", type);
    }

    public void getProductDetail(int type, ApiCallback<LoginResponse> callback) {
        call("getProductDetail", LoginResponse.class, callback, "type", type);
    }

    public void getFeedbackInfo(String userToken, ApiCallback<FeedbackInfo> callback) {
        call("getFeedbackInfo", FeedbackInfo.class, callback, "user_token", userToken);
    }

    public void getUpgradeInfo(String deviceId, String packageName, String sdkVersion, ApiCallback<UpgradeInfo> callback) {
        call("getUpgradeInfo", UpgradeInfo.class, callback, "device_id", deviceId, "package_name", packageName,
                "sdk_version", sdkVersion);
    }

    public void heartBeat(String gameUserId, String gameUserToken, String sessionId, ApiCallback<HeartBeatResponse> callback) {
        call("heartBeat", HeartBeatResponse.class, callback, "game_user_id", gameUserId,
                "game_user_token", gameUserToken, "session_id", sessionId);
    }

    public void loginByCode(String phone, String captcha, ApiCallback<LoginEnvelope> callback) {
        call("loginByCode", LoginEnvelope.class, callback, "phone", phone, "captcha", captcha);
    }

    public void loginByPassword(String account, String password, ApiCallback<LoginEnvelope> callback) {
        call("loginByPassword", LoginEnvelope.class, callback, "account", account, "password", password);
    }

    public void signUp(String password, ApiCallback<LoginEnvelope> callback) {
        call("signUp", LoginEnvelope.class, callback, "password", password);
    }

    public void registerByPhone(String ticket, String phone, String captcha, ApiCallback<LoginEnvelope> callback) {
        call("registerByPhone", LoginEnvelope.class, callback, "ticket", ticket, "phone", phone, "captcha", captcha);
    }

    /** The sign-in a verification was asked for (its ticket), going on with the verification's result. */
    public void verify(String ticket, String result, ApiCallback<LoginEnvelope> callback) {
        call("verify", LoginEnvelope.class, callback, "ticket", ticket, "result", result);
    }

    public void queryRealName(String ticket, ApiCallback<LoginEnvelope> callback) {
        call("queryRealName", LoginEnvelope.class, callback, "ticket", ticket);
    }

    public void queryPhoneStatus(String phone, String scene, ApiCallback<ApiResponse> callback) {
        call("queryPhoneStatus", ApiResponse.class, callback, "phone", phone, "scene", scene);
    }

    public void queryRedeemCode(String scene, ApiCallback<ApiResponse> callback) {
        call("queryRedeemCode", ApiResponse.class, callback, "scene", scene);
    }

    public void bindAccount(String phone, String captcha, String ticket, ApiCallback<ApiResponse> callback) {
        call("bindAccount", ApiResponse.class, callback, "phone", phone, "captcha", captcha, "ticket", ticket);
    }

    public void updatePhone(String phone, String captcha, String ticket, ApiCallback<ApiResponse> callback) {
        call("updatePhone", ApiResponse.class, callback, "phone", phone, "captcha", captcha, "ticket", ticket);
    }

    public void unbindPhone(String token, String password, ApiCallback<ApiResponse> callback) {
        call("unbindPhone", ApiResponse.class, callback, "token", token, "password", password);
    }

    /** Sets the first login password of the signed-in account (one with none). */
    public void setPassword(String token, String password, ApiCallback<ApiResponse> callback) {
        call("setPassword", ApiResponse.class, callback, "token", token, "password", password);
    }

    public void unbindWechat(String token, ApiCallback<ApiResponse> callback) {
        call("unbindWechat", ApiResponse.class, callback, "token", token);
    }

    public void changePassword(String oldPassword, String newPassword, ApiCallback<ApiResponse> callback) {
        call("changePassword", ApiResponse.class, callback, "old_password", oldPassword, "new_password", newPassword);
    }

    /**
     * The owner's proof before an account change (an SMS code to the bound phone, or the login
     * password); the answer's ticket carries it to the change.
     */
    public void verifyIdentity(String captcha, String password, ApiCallback<LoginEnvelope> callback) {
        call("verifyIdentity", LoginEnvelope.class, callback, "captcha", captcha, "password", password);
    }

    /** A WeChat QR code for scene ("bind", or the change it proves the owner for). */
    public void getWechatQrcode(String scene, ApiCallback<WechatQrcodeFragment.QrCode> callback) {
        call("getWechatQrcode", WechatQrcodeFragment.QrCode.class, callback, "scene", scene);
    }

    /** Signs in the WeChat that scanned the login QR code of ticket. */
    public void loginByWechat(String ticket, ApiCallback<LoginEnvelope> callback) {
        call("loginByWechat", LoginEnvelope.class, callback, "ticket", ticket);
    }

    public void queryWechatQrcode(String ticket, ApiCallback<WechatQrcodeFragment.QrCode> callback) {
        call("queryWechatQrcode", WechatQrcodeFragment.QrCode.class, callback, "ticket", ticket);
    }

    public void verifyLogin(String mobile, String smsCode, String newPassword, ApiCallback<ApiResponse> callback) {
        call("verifyLogin", ApiResponse.class, callback, "mobile", mobile, "sms_code", smsCode, "new_password", newPassword);
    }

    public void checkAccount(String smsCode, String newPassword, ApiCallback<ApiResponse> callback) {
        call("checkAccount", ApiResponse.class, callback, "sms_code", smsCode, "new_password", newPassword);
    }

    public void sendLoginCode(String accessToken, String ticket, String newPassword, ApiCallback<ApiResponse> callback) {
        call("sendLoginCode", ApiResponse.class, callback, "access_token", accessToken, "ticket", ticket,
                "new_password", newPassword);
    }

    public void unbindAccount(String ticket, String newPassword, ApiCallback<ApiResponse> callback) {
        call("unbindAccount", ApiResponse.class, callback, "ticket", ticket, "new_password", newPassword);
    }

    public void queryBalance(String name, String scene, ApiCallback<PasswordCheckResponse> callback) {
        call("queryBalance", PasswordCheckResponse.class, callback, "name", name, "scene", scene);
    }

    public void getAccountInfo(String orderId, ApiCallback<CoinStatusResponse> callback) {
        call("getAccountInfo", CoinStatusResponse.class, callback, "order_id", orderId);
    }

    public void getCouponDetail(int payType, ApiCallback<PayMethodsResponse> callback) {
        call("getCouponDetail", PayMethodsResponse.class, callback, "pay_type", payType);
    }

    public void queryOrderList(int price, int payType, ApiCallback<CouponModule> callback) {
        call("queryOrderList", CouponModule.class, callback, "price", price, "pay_type", payType);
    }

    public void queryOrderStatus(int price, String couponId, ApiCallback<CouponListResponse> callback) {
        call("queryOrderStatus", CouponListResponse.class, callback, "price", price, "coupon_id", couponId);
    }

    public void queryWallet(ApiCallback<GiftListResponse> callback) {
        call("queryWallet", GiftListResponse.class, callback);
    }

    public void fetchRetention(String orderId, int payType, ApiCallback<RetentionInfo> callback) {
        call("fetchRetention", RetentionInfo.class, callback, "order_id", orderId, "pay_type", payType);
    }

    public void reportEvent(String orderId, int amount, int payType, ApiCallback<GiftCardResponse> callback) {
        call("reportEvent", GiftCardResponse.class, callback, "order_id", orderId, "amount", amount, "pay_type", payType);
    }

    public void reportSession(String orderId, int type, int amount, int payType, JSONArray cards,
                              ApiCallback<GiftCardSummary> callback) {
        call("reportSession", GiftCardSummary.class, callback, "order_id", orderId, "type", type, "amount", amount,
                "pay_type", payType, "cards", cards);
    }

    public void rechargeCoin(double amount, int coins, int choiceId, ApiCallback<OrderResponse> callback) {
        call("rechargeCoin", OrderResponse.class, callback, "amount", amount, "coins", coins, "choice_id", choiceId);
    }

    public void payWithCoin(int coins, String password, String orderId, String productId, String productName,
                            int count, float price, String callbackUrl, String serverId, String roleId,
                            String extra, ApiCallback<CoinPayResponse> callback) {
        call("payWithCoin", CoinPayResponse.class, callback, "coins", coins, "password", password,
                "order_id", orderId, "product_id", productId, "product_name", productName, "count", count,
                "price", price, "callback_url", callbackUrl, "server_id", serverId, "role_id", roleId, "extra", extra);
    }

    public void submitOrder(int amount, int coins, String orderId, String productId, String productName, int count,
                            float price, String callbackUrl, String serverId, String roleId, String extra,
                            String password, ApiCallback<OrderResponse> callback) {
        call("submitOrder", OrderResponse.class, callback, "amount", amount, "coins", coins, "order_id", orderId,
                "product_id", productId, "product_name", productName, "count", count, "price", price,
                "callback_url", callbackUrl, "server_id", serverId, "role_id", roleId, "extra", extra,
                "password", password);
    }
}
