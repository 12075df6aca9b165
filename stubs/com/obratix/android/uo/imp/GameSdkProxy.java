/*
 * Stand-in for the channel SDK's entry point (com.obratix.android.uo, not served by any registry).
 * It forwards to the hub in the tree (com.netease.yofun.external.Api) and hands the hub's HubAction
 * results back to the SDK's listeners. The hub answers init, logout and exit only through its
 * channel plug-in; with none attached (the hub's info then names no channel), init fails, logout
 * is done at once and exit has no channel dialog. It prints the SDK-UI events it hears.
 */
package com.obratix.android.uo.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.HubApi;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

public class GameSdkProxy {
    private static final GameSdkProxy INSTANCE = new GameSdkProxy();

    private final HubApi hub = Api.getInstance();
    private CallbackListener initListener;
    private CallbackListener payListener;
    private ExiterListener exiterListener;
    private UserListener userListener;
    private boolean login;
    /** The signed-in user's uid (null when none), and the activity init was given. */
    private String uid;
    private Activity initActivity;

    private final HubAction results = new HubAction() {
        @Override
        public void onInit(int result, String reason) {
            CallbackListener listener = initListener;
            initListener = null;
            if (listener == null) return;
            if (result == 0) listener.onSuccess(new Bundle());
            else listener.onFailed(new ObraTixError(result, reason));
        }

        @Override
        public void onIsShowingSdkUi(boolean isShowingSdkUi) {
            System.out.println("[channel] isShowingSdkUi " + isShowingSdkUi);
        }

        @Override
        public void onLogin(int result, String reason, UserInfo info) {
            login = result == 0;
            uid = login ? info.getUid() : null;
            if (userListener == null) return;
            if (!login) {
                userListener.onLoginFailed(new ObraTixError(result, reason));
                return;
            }
            User user = new User();
            user.userID = info.getUid();
            user.sessionid = info.getToken();
            userListener.onLoginSuccess(user);
        }

        @Override
        public void onLogout(int code) {
            login = false;
            uid = null;
            if (userListener != null) userListener.onLogout();
        }

        @Override
        public void onPay(int result, String reason, PayInfo payInfo) {
            CallbackListener listener = payListener;
            payListener = null;
            if (listener == null) return;
            if (result != 0) {
                listener.onFailed(new ObraTixError(result, reason));
                return;
            }
            Bundle data = new Bundle();
            data.putString("bs_out_trade_no", payInfo.getGameOrderId());
            listener.onSuccess(data);
        }

        @Override
        public void onQuit(boolean applied) {
            if (!applied) return;
            if (exiterListener != null) {
                exiterListener.onExit();
                return;
            }
            // A quit with no exit asked for (the privacy prompt refused): the game ends as an exit does.
            if (initActivity != null) initActivity.finish();
            System.exit(0);
        }

        @Override
        public void onSplash() {
        }
    };

    private GameSdkProxy() {
        hub.register(results);
    }

    public static GameSdkProxy sharedInstance() {
        return INSTANCE;
    }

    private boolean hasPlugin() {
        return !TextUtils.isEmpty(hub.getInfo().getChannel());
    }

    public void init(Activity activity, CallbackListener listener) {
        initListener = listener;
        initActivity = activity;
        hub.init(activity);
        if (!hasPlugin()) results.onInit(9101, "no channel plug-in in the hub");
    }

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public void login(Activity activity) {
        hub.login(activity);
    }

    /** The hub has one login, whatever the way asked for. */
    public void login(Activity activity, int type) {
        hub.login(activity);
    }

    public boolean isLogin(Activity activity) {
        return login;
    }

    public void logout(Activity activity) {
        hub.logout(activity);
        if (!hasPlugin()) results.onLogout(0);
    }

    public void pay(Activity activity, OrderInfo order, CallbackListener listener) {
        payListener = listener;
        PayInfo pay = new PayInfo();
        pay.setGameOrderId(order.tradeNo);
        pay.setOrderPrice(order.moneyAmount);
        pay.setActualPrice(order.moneyAmount);
        pay.setCurrency("CNY");
        pay.setReserved(order.extInfo);
        pay.setNotifyUrl(order.notify_url);
        pay.setGoodsId(order.productName);
        pay.setGoodsName(order.subject);
        pay.setGoodsCount(order.productCount);
        pay.setGoodsPrice(order.moneyAmount);
        hub.pay(activity, pay);
    }

    public void setUserExtData(Activity activity, UserExtData ext) {
        GameEventInfo event = new GameEventInfo();
        event.setEventType(ext.type == UserExtData.Type.CreateRole ? GameEventInfo.EventType.ROLE_CREATE_SUCCESS
                : ext.type == UserExtData.Type.LevelUp ? GameEventInfo.EventType.ROLE_UPGRADE
                : GameEventInfo.EventType.LOGIN_SUCCESS);
        event.setRoleId(String.valueOf(ext.role.id));
        event.setRoleName(ext.role.name);
        event.setRoleLevel(String.valueOf(ext.role.level));
        event.setServerId(ext.server.id);
        event.setServerName(ext.server.name);
        event.setGameVipLevel(ext.vipLevel);
        event.setGameMoney(String.valueOf(ext.balance));
        hub.uploadGameEventInfo(activity, event);
    }

    public void exit(Activity activity, ExiterListener listener) {
        exiterListener = listener;
        if (hasPlugin()) hub.quit(activity);
        else listener.onNo3rdExiterProvide();
    }

    public void destroy(Activity activity) {
    }

    /** Closing an account is enabled for the signed-in user's uid only. */
    public void closeAccountWithUserInfo(String userInfo, CallbackListener listener) {
        Bundle data = new Bundle();
        data.putString("data", "{\"enabled\":\"" + (uid != null && uid.equals(userInfo)) + "\"}");
        listener.onSuccess(data);
    }

    // The game's first activity is the hub's splash: its plug-in then follows the activities itself.

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        hub.splashCreate(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onDestroy(Activity activity) {
    }
}
