/*
 * Adapts the game's platform SDK hooks (lifecycle, login, payment, role reporting, account closing
 * and exit) to GameSdkProxy and reports each outcome to the Unity side through
 * UnityAgent.SendMessageToUnity with a message name, a 0/1 result code and a JSON payload. The
 * proxy is fetched in onCreate, and this object registers itself as its UserListener, so login and
 * logout results arrive in onLoginSuccess, onLoginFailed and onLogout. Logged-in user, role and
 * server are cached in fields and reused by later pay and report calls. Exit requests made while a
 * deferred SDK init is still running are parked in mExitState and replayed through MessageHandler
 * once init finishes.
 */
package com.bilibili.snake;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk extends ASdk implements UserListener {

    /**
     * Shared proxy instance, assigned in onCreate; every other method that uses it assumes
     * onCreate has already run.
     */
    private GameSdkProxy mGameSdkProxy;

    /**
     * Numeric values are what doLogin passes to the proxy for QQ and WeChat logins (1 and 2);
     * COMMON and UNKNOWN use the no-argument login.
     */
    private enum LoginType {
        UNKNOWN(-1),
        COMMON(0),
        QQ(1),
        WeChat(2);

        private int value = 0;

        private LoginType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Set by login, loginQQ or loginWeChat just before doLogin reads it.
     */
    private LoginType mLoginType = LoginType.UNKNOWN;

    /**
     * Each constant holds the channel id string that is compared against BSGameInfo's channelId to
     * switch channel-specific behaviour.
     */
    private enum Channel {
        UNKNOWN(""),
        UC("1"),
        BAIDU("2"),
        SANLIULING("3"),
        XIAOMI("4"),
        DANGLE("15"),
        OPPO("17"),
        SISANJIUJIU("21"),
        VIVO("23"),
        BILI("24"),
        HUAWEI("25"),
        LIANXIANG("26"),
        JINLI("27"),
        KUPAI("28"),
        MEIZU("35"),
        SOUGOU("38"),
        YYB("48"),
        NUBIA("52"),
        KUAIKAN("53"),
        SAMSUNG("54"),
        MUMU("59"),
        YOFUN("65"),
        MAOER("71"),
        MAX("999999"),;

        private String value = "";

        private Channel(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    private Channel mChannel = Channel.UNKNOWN;

    /**
     * The what codes understood by MessageHandler.handleMessage.
     */
    private class MessageWhat {
        public static final int UNKNOWN = 0;
        public static final int LOGIN = 1;
        public static final int EXIT = 2;
    }

    /**
     * Exit progress: GAME_EXIT_REQ when exitGame goes straight to sdkExit, WAITING_INIT_SUC while
     * an exit is parked behind a pending init, INIT_SUC_EXIT_REQ once init succeeded and a delayed
     * EXIT message is queued, then SDK_EXITING and one of the two SDK_EXIT_SUC states from the
     * exit listener.
     */
    enum ExitState {UNKNOWN, GAME_EXIT_REQ, WAITING_INIT_SUC, INIT_SUC_EXIT_REQ, SDK_EXITING, SDK_EXIT_SUC_NO3Exit, SDK_EXIT_SUC}

    private ExitState mExitState = ExitState.UNKNOWN;

    /**
     * True only between starting the deferred init in onCreate and its success or failure
     * callback; exitGame checks it to decide whether to park the exit.
     */
    private boolean mInitPending = false;

    private MessageHandler mHandler = null;

    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep a
     * destroyed activity reachable; a message that arrives after the activity is collected is
     * dropped.
     */
    static class MessageHandler extends Handler {

        private final WeakReference<BaseMainActivity> mActivity;

        public MessageHandler(BaseMainActivity activity) {
            mActivity = new WeakReference<BaseMainActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            System.out.println(msg);
            if (null == mActivity.get()) {
                return;
            }
            BaseMainActivity outterActivity = mActivity.get();
            switch (msg.what) {
                case MessageWhat.LOGIN: {
                    // Routes back through the activity's current Sdk instance, not this handler's
                    // creator, so a delayed message acts on whatever getSdk returns at delivery
                    // time.
                    outterActivity.getSdk().login();
                    break;
                }
                case MessageWhat.EXIT: {
                    outterActivity.getSdk().sdkExit();
                    break;
                }
                default:
                    break;
            }
        }
    }

    private Bundle mOnCreateSavedInstanceState = null;

    /**
     * Cached after a successful login; doLogin reuses it to skip the login UI, pay requires it,
     * and onLogout clears it.
     */
    private User mLoginSucUser = null;
    /**
     * Set by notifyZone; levelUp updates it in place and pay reads its id for extInfo.
     */
    private UserExtData.Role mRole = null;
    /**
     * Built lazily by getServer and cleared on logout.
     */
    private UserExtData.Server mServer = null;

    public Sdk(BaseMainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public String getChannelId() {
        return BSGameInfo.getInstance().channelId;
    }

    @Override
    public boolean isTaTChannel() {
        return false;
    }

    @Override
    public void setGameExtraInfo(boolean enableGameExtraInfo, boolean showGameExtraInfo) {

    }

    @Override
    public void scanLoginQRCode() {
    }

    @Override
    public void openMiniProgram(String appid, String extInfo) {
    }

    @Override
    public String getSdkDeviceId() {
        return "";
    }

    @Override
    public void shareImg(String contentType, String posterImgUrl, String miniProgId,
                         String miniProgPagePath) {
    }

    @Override
    public void doTaTUpdata() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every other proxy call in this class, because all of them use
        // mGameSdkProxy.
        mGameSdkProxy = GameSdkProxy.sharedInstance();
        mGameSdkProxy.setUserListener(this);

        String channel = getChannelId();

        // For the SISANJIUJIU channel with a non-empty "LoginState" stored in the private "cache"
        // preferences, init runs asynchronously, and uoSdkInit plus the proxy's onCreate wait for
        // its success callback; every other case calls them immediately.
        if (Channel.SISANJIUJIU.getValue().equals(channel)) {
            SharedPreferences preferences = mMainActivity.getSharedPreferences("cache", Context.MODE_PRIVATE);
            String LogInState = preferences.getString("LoginState", "");
            if (!LogInState.equals("")) {
                mInitPending = true;
                mGameSdkProxy.init(mMainActivity, new CallbackListener() {
                    @Override
                    public void onSuccess(Bundle data) {

                        // Marks init as done before uoSdkInit, which returns early unless
                        // mSdkState is INIT_SUC.
                        mSdkState = SdkState.INIT_SUC;
                        mInitPending = false;

                        uoSdkInit();

                        mGameSdkProxy.onCreate(mMainActivity, savedInstanceState);
                    }

                    @Override
                    public void onFailed(ObraTixError error) {
                        // On failure mInitPending is cleared first, so the exitGame call below
                        // goes straight to sdkExit instead of parking again.
                        mSdkState = SdkState.INIT_FAIL;
                        mInitPending = false;
                        // An exit held for init runs now, as it would have without the wait.
                        if (mExitState == ExitState.WAITING_INIT_SUC) {
                            mExitState = ExitState.UNKNOWN;
                            exitGame();
                        }
                        // Reports init failure to Unity with result code 1.
                        UnityAgent.SendMessageToUnity("Sdk_Inited", 1, "");
                    }
                });
            } else {
                uoSdkInit();
                mGameSdkProxy.onCreate(mMainActivity, savedInstanceState);
            }
        } else {

            uoSdkInit();

            mGameSdkProxy.onCreate(mMainActivity, savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first and then forwards the same event to the proxy with
        // the activity.
        mGameSdkProxy.onResume(mMainActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        mGameSdkProxy.onPause(mMainActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        mGameSdkProxy.onStart(mMainActivity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mGameSdkProxy.onRestart(mMainActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        mGameSdkProxy.onStop(mMainActivity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the base class sees this event; it is not forwarded to the proxy.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGameSdkProxy.onSaveInstanceState(mMainActivity, outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGameSdkProxy.onActivityResult(mMainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGameSdkProxy.onNewIntent(mMainActivity, intent);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The handler exists only after initialize; uoSdkInit posts to it, so initialize must run
        // before a parked exit can be replayed.
        mHandler = new MessageHandler(mMainActivity);
    }

    @Override
    public void onDestroy() {
        // Pending LOGIN or EXIT messages are dropped before the handler is released, so none can
        // fire after the SDK is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Proxy teardown runs before the base class teardown, the reverse of the other lifecycle
        // hooks.
        mGameSdkProxy.onDestroy(mMainActivity);
        super.onDestroy();
    }

    /**
     * Post-init setup: it does nothing unless mSdkState is INIT_SUC, and otherwise starts crash
     * reporting and replays a parked exit.
     */
    private void uoSdkInit() {
        Log.i("SNAKESDK", "ASdk.mSdkState:" + mSdkState.toString());

        if (SdkState.INIT_SUC != mSdkState) {
            return;
        }

        buglyInit();

        // An exit parked while init was pending is moved to INIT_SUC_EXIT_REQ and replayed 500 ms
        // later through the handler, which calls sdkExit; exitGame ignores new requests in this
        // state.
        if (mExitState == ExitState.WAITING_INIT_SUC) {
            mExitState = ExitState.INIT_SUC_EXIT_REQ;
            Message msg = new Message();
            msg.what = MessageWhat.EXIT;
            mHandler.sendMessageDelayed(msg, 500L);
        }
    }

    @Override
    public void sdkExit() {
        super.sdkExit();

        mExitState = ExitState.SDK_EXITING;
        // The proxy decides the exit flow: with no channel exit dialog the game is told to show
        // its own, otherwise onExit tears the app down.
        mGameSdkProxy.exit(mMainActivity, new ExiterListener() {
            @Override
            public void onNo3rdExiterProvide() {

                //没有第三方退出框，我们需要直接退出
                mExitState = ExitState.SDK_EXIT_SUC_NO3Exit;
                // Code 0 asks Unity to show the game's exit UI; mExitState stays
                // SDK_EXIT_SUC_NO3Exit, so a later exitGame call runs sdkExit again.
                UnityAgent.SendMessageToUnity("Show_Exit_Game", 0, "");
            }

            @Override
            public void onExit() {
                mExitState = ExitState.SDK_EXIT_SUC;
                mGameSdkProxy.destroy(mMainActivity);

                String channel = BSGameInfo.getInstance().channelId;
                // On the VIVO channel the static PermissionActivity instance is finished too; any
                // exception there, such as no instance existing, is swallowed so shutdown
                // continues.
                if (Channel.VIVO.getValue().equals(channel)) {
                    try {
                        PermissionActivity perm = PermissionActivity.instance;
                        perm.finish();
                    } catch (Exception e) {
                    }
                }

                mMainActivity.finish();
                // Ends the process after finishing the activity, so nothing after this line runs.
                System.exit(0);
            }
        });
    }

    @Override
    public void logout() {
        super.logout();
        Log.i("SNAKESDK", "logout()");
        // The proxy's logout result arrives later through the UserListener onLogout callback.
        mGameSdkProxy.logout(mMainActivity);
    }

    @Override
    public void onLogout() {
        super.onLogout();
        Log.i("SNAKESDK", "sdk onLogout() ");
        // Clearing the cached user forces the next doLogin to show the login UI, and clearing
        // mServer makes getServer rebuild it from resources.
        mLoginSucUser = null;
        mRole = null;
        mServer = null;

        //huawei
        if (Channel.HUAWEI.getValue().equals(getChannelId())) {
            Log.i("SNAKESDK", "sdk HUAWEI  ACCOUNT_DELETE");
            UnityAgent.SendMessageToUnity("Account_Delete", 0, "");
        }
        // Sent on every logout; the HUAWEI channel additionally gets Account_Delete first.
        UnityAgent.SendMessageToUnity("Back_To_Title", 1, "");
    }

    @Override
    public void pay(String param) {
        super.pay(param);

        // The proxy's login check only shows a toast and does not stop the payment; the return
        // below depends only on the cached user.
        if (!mGameSdkProxy.isLogin(mMainActivity)) {
            BiliUtils.makeToast("登录信息超时，请退出游戏重新登录");
        }

        if (mLoginSucUser == null) {
            BiliUtils.makeToast("登录信息超时，请退出游戏重新登录");
            return;
        }

        OrderInfo mOrderInfo = null;
        try {
            JSONObject object = new JSONObject(param);
            // totalFee and star are read as JSON strings and parsed to ints, so a numeric string
            // such as "600" becomes 600.
            int amount = Integer.parseInt(object.getString("totalFee"));
            int productCount = Integer.parseInt(object.getString("star"));
            String cpOrderID = object.getString("orderId");
            String productId = object.getString("proName");
            String productDesc = object.getString("proDesc");
            String signedNotiData = object.getString("url");
            String orderSign = object.getString("orderSign");

            mOrderInfo = new OrderInfo();
            String appid = mMainActivity.getString(R.string.serverid);
            // Joins the serverid resource, role id and game order id with dashes; for example "7",
            // 42 and "A1" give "7-42-A1".
            mOrderInfo.extInfo = String.format("%s-%s-%s", appid, mRole.id, cpOrderID);
            mOrderInfo.productName = productId;
            mOrderInfo.moneyAmount = amount;
            mOrderInfo.notify_url = signedNotiData;
            mOrderInfo.order_sign = orderSign;
            mOrderInfo.productCount = productCount;
            mOrderInfo.subject = productDesc;
            mOrderInfo.tradeNo = cpOrderID;
        } catch (JSONException e) {
            e.printStackTrace();
            UnityAgent.SendMessageToUnity("Pay_result", 1, "");
        }

        if (null == mOrderInfo) {
            return;
        }

        mGameSdkProxy.pay(mMainActivity, mOrderInfo, new CallbackListener() {

            @Override
            public void onSuccess(Bundle data) {
                // The proxy returns the platform order number under "bs_out_trade_no", which is
                // forwarded to Unity as sdkOrderId with result code 0.
                String result = "pay onSuccess sdkOrderId: " + data.getString("bs_out_trade_no");
                Log.d("SNAKESDK", result);
                BiliUtils.makeToastDebug(result);
                JSONObject objData = new JSONObject();
                try {
                    objData.put("sdkOrderId", data.getString("bs_out_trade_no"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityAgent.SendMessageToUnity("Pay_result", 0, objData.toString());
            }

            @Override
            public void onFailed(ObraTixError error) {
                String log = "login onFailed\n" + "ErrorCode : " + error.getErrorCode() + "\n"
                        + "ErrorMessage : " + error.getErrorMessage();
                Log.d("SNAKESDK", log);
                BiliUtils.makeToastDebug(log);
                JSONObject objData = new JSONObject();
                try {

                    objData.put("code", error.getErrorCode());
                    objData.put("desc", error.getErrorMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("SNAKESDK", "pay  onFailed(): " + error.getErrorMessage());
                // Failure reaches Unity as Pay_result code 1 with the SDK error code and message
                // under "code" and "desc".
                UnityAgent.SendMessageToUnity("Pay_result", 1, objData.toString());
            }
        });
    }

    @Override
    public void createRole(String roleId, String roleName, String roleCreateTime) {
        super.createRole(roleId, roleName, roleCreateTime);
        // 必须上传创建角色事件
        UserExtData.Role role = new UserExtData.Role(Long.parseLong(roleId), roleName, 1);
        role.roleCreateTime = roleCreateTime;
        UserExtData ext = new UserExtData(UserExtData.Type.CreateRole, role, getServer(), "vip0",
                100);
        mGameSdkProxy.setUserExtData(mMainActivity, ext);
    }

    @Override
    public void notifyZone(String roleId, String roleName, String roleCreateTime, int zoneId) {
        super.notifyZone(roleId, roleName, roleCreateTime, zoneId);
        // Replaces the cached role with one for the entered zone; later levelUp and pay calls use
        // it.
        mRole = new UserExtData.Role(Long.parseLong(roleId), roleName, zoneId);
        mRole.roleCreateTime = roleCreateTime;
        UserExtData ext = new UserExtData(UserExtData.Type.EnterServer, mRole, getServer(), "vip0",
                100);
        mGameSdkProxy.setUserExtData(mMainActivity, ext);
    }

    @Override
    public void closeAccountWithUserInfo(String uid) {
        mGameSdkProxy.closeAccountWithUserInfo(uid, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                // The callback bundle carries a JSON string under "data"; only an "enabled" value
                // of exactly "true" logs the user out and sends Account_Delete, any other value
                // only logs.
                String result = data.getString("data");
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    String enableBil = json.getString("enabled");
                    if ("true".equals(enableBil)) {
                        Log.d("SNAKESDK", "游戏收到回调，账号注销成功");
                        logout();//退出当前账号
                        UnityAgent.SendMessageToUnity("Account_Delete", 0, "");
                    } else {
                        Log.d("SNAKESDK", "游戏收到回调，账号注销功能未开启");
                    }

                } catch (JSONException e) {
                    Log.e("SNAKESDK", "closeAccountWithUserInfo onSuccess catch: ", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                Log.d("SNAKESDK", "SDK closeAccountWithUserInfo onFailed");
            }
        });
    }

    @Override
    public void levelUp(int level, String roleLevelupTime) {
        super.levelUp(level, roleLevelupTime);

        // Level changes before notifyZone are dropped because there is no cached role to update.
        if (mRole == null) {
            return;
        }

        mRole.level = level;
        mRole.roleLevelupTime = roleLevelupTime;
        UserExtData ext = new UserExtData(UserExtData.Type.LevelUp, mRole, getServer(), "vip0",
                100);
        mGameSdkProxy.setUserExtData(mMainActivity, ext);
    }

    @Override
    public void login() {
        super.login();
        mLoginType = LoginType.COMMON;
        doLogin();
    }

    @Override
    public void loginWeChat() {
        super.loginWeChat();
        mLoginType = LoginType.WeChat;
        doLogin();
    }

    @Override
    public void loginQQ() {
        super.loginQQ();
        mLoginType = LoginType.QQ;
        doLogin();
    }

    /**
     * A cached user is re-announced as a login without opening the SDK login UI; otherwise QQ and
     * WeChat pass their numeric LoginType value and any other type uses the plain login.
     */
    private void doLogin() {
        if (mLoginSucUser != null) {
            LoginSuccessNoLoginUI(mLoginSucUser);
        } else if (mLoginType != LoginType.QQ && mLoginType != LoginType.WeChat) {
            mGameSdkProxy.login(mMainActivity);
        } else {
            mGameSdkProxy.login(mMainActivity, mLoginType.getValue());
        }
    }

    @Override
    public void onLoginSuccess(User userData) {
        String result = "onLoginSuccess userID: " + userData.userID;
        Log.d("SNAKESDK", result);
        BiliUtils.makeToastDebug(result);

        // A success for a different userID than the cached one is treated as an account switch:
        // the new user replaces the cache and Unity gets Back_To_Title code 0 with uid and token
        // instead of Login_result.
        if (mLoginSucUser != null && userData != null
                && !mLoginSucUser.userID.equals(userData.userID)) {
            Log.i("SNAKESDK", "sdk onLoginSuccess ~~~~  switch account ");
            mLoginSucUser = userData;
            JSONObject objData = new JSONObject();
            try {
                objData.put("uid", mLoginSucUser.userID);
                objData.put("token", mLoginSucUser.sessionid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            UnityAgent.SendMessageToUnity("Back_To_Title", 0, objData.toString());
            return;
        }

        mLoginSucUser = userData;
        JSONObject objData = new JSONObject();
        try {
            objData.put("uid", mLoginSucUser.userID);
            objData.put("token", mLoginSucUser.sessionid);
            objData.put("packageName", mMainActivity.getPackageName());
            objData.put("errorCode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String channel = BSGameInfo.getInstance().channelId;

        // The HUAWEI channel gets Login_result with code 1 and skips setBuglyUID; every other
        // channel gets code 0 and the crash-report user id is set.
        if (Channel.HUAWEI.getValue().equals(channel)) {
            UnityAgent.SendMessageToUnity("Login_result", 1, objData.toString());
        } else {
            UnityAgent.SendMessageToUnity("Login_result", 0, objData.toString());
            setBuglyUID(String.valueOf(userData.userID));
        }
    }

    @Override
    public void onLoginFailed(ObraTixError error) {
        String result = "onLoginFailed\n" + "ErrorCode : " + error.getErrorCode() + "\n"
                + "ErrorMessage : " + error.getErrorMessage();
        Log.d("SNAKESDK", result);
        BiliUtils.makeToastDebug(result);
        JSONObject objData = new JSONObject();
        try {
            objData.put("errorCode", error.getErrorCode());
            objData.put("errorMessage", error.getErrorMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure is always code 1 with the SDK error code and message under errorCode and
        // errorMessage.
        UnityAgent.SendMessageToUnity("Login_result", 1, objData.toString());
    }

    /**
     * Builds the same Login_result payload as onLoginSuccess, minus errorCode, for a user who is
     * already cached.
     */
    private void LoginSuccessNoLoginUI(User userData) {
        JSONObject objData = new JSONObject();
        try {
            objData.put("uid", userData.userID);
            objData.put("token", userData.sessionid);
            objData.put("packageName", mMainActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityAgent.SendMessageToUnity("Login_result", 0, objData.toString());
        setBuglyUID(String.valueOf(userData.userID));
    }

    @Override
    public void exitGame() {
        // Repeated requests are ignored while an exit is parked or scheduled, so only one delayed
        // sdkExit is queued.
        if (mExitState == ExitState.WAITING_INIT_SUC || mExitState == ExitState.INIT_SUC_EXIT_REQ) {
            Log.i("SNAKESDK", "showExit()  is Running.... mExitState = " + mExitState);
            return;
        }

        // While deferred init is running, the request is only recorded; uoSdkInit or the init
        // failure callback replays it.
        if (mInitPending) {
            mExitState = ExitState.WAITING_INIT_SUC;
            return;
        }

        mExitState = ExitState.GAME_EXIT_REQ;
        sdkExit();
    }

    /**
     * Lazily builds the server descriptor from string resources and reuses it until onLogout
     * clears it.
     */
    private UserExtData.Server getServer() {
        if (mServer == null)
            mServer = new UserExtData.Server(mMainActivity.getString(R.string.appid),
                    mMainActivity.getString(R.string.sdk_server_name),
                    mMainActivity.getString(R.string.cpid), mMainActivity.getString(R.string.cpname));

        return mServer;
    }
}
