package com.obbedex.services.external.hex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.snake.MainActivity;
import com.bilibili.snake.UnityAgent;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.UserInfo;
import com.obbedex.services.activity.LaunchActivity;
import com.obbedex.services.activity.PayDummyActivity;
import com.obbedex.services.usercenter.sdkcoinview.PayMethodView;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PayBackend;
import standin.StandInServer;

/** The game started, the SDK initialised and a user signed in; pay from the engine to the cashier. */
final class PayFlow {
    final StandInServer server;
    final Application app;
    /** The intent that opened the cashier (its app_order_id is the hub's order). */
    Intent cashierIntent;
    /** The signed-in account's billing data, without coupons or gift cards (a test adds its own). */
    final PayBackend.Wallet wallet;

    PayFlow() throws Exception {
        server = StandInServer.start();
        // No privacy prompt at init (that prompt is the init/login work's).
        server.route("/mumu/fetchBanner", r -> "{\"code\":0}");
        BaseChannel.POLL_MILLIS = 100;
        app = RuntimeEnvironment.getApplication();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        int before = server.calls.size();
        Api.getInstance().init(game);
        await(() -> server.calls.subList(before, server.calls.size()).contains("POST /mumu/fetchBanner"));
        UserInfo user = new UserInfo();
        user.setUid("channel-pay");
        ((HubAction) Api.getInstance()).onLogin(0, "", user);
        await(() -> !UnityPlayer.sent.isEmpty());
        LoginEnvelope login = new LoginEnvelope();
        login.uid = 4242;
        login.gameUid = "g4242";
        login.token = "t" + System.nanoTime(); // a new account's wallet each time
        wallet = PayBackend.wallet(login.token);
        wallet.coupons.clear();
        wallet.cards.clear();
        login.gameUserToken = "gt4242";
        LoginHelper.finishLogin(null, "13800000000", login);
        UnityAgent.getInstance().notifyZone("42", "Hero", "1001", 3); // the role a pay needs, as the game reports it first
        UnityPlayer.sent.clear();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Pays 6.00 for 60 gems (game order gameOrderId) from the engine; the cashier the SDK opens. */
    Activity payFromEngine(String gameOrderId) throws InterruptedException {
        UnityAgent.getInstance().pay("{\"totalFee\":\"600\",\"star\":\"60\",\"orderId\":\"" + gameOrderId
                + "\",\"proName\":\"gem60\",\"proDesc\":\"60 gems\",\"url\":\"http://notify.example/pay\",\"orderSign\":\"s\"}");
        await(() -> {
            for (Intent next; cashierIntent == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (LaunchActivity.class.getName().equals(next.getComponent().getClassName())) cashierIntent = next;
            }
            return cashierIntent != null || !UnityPlayer.sent.isEmpty();
        });
        assertNotNull("no cashier; sent " + UnityPlayer.sent, cashierIntent);
        Activity cashier = Robolectric.buildActivity(LaunchActivity.class, cashierIntent).setup().get();
        await(() -> view(cashier, "mumu_sdk_goods_info_container").getVisibility() == View.VISIBLE);
        return cashier;
    }

    /** Chooses the pay method of that key and confirms; the PayDummyActivity the cashier starts for its result. */
    static ActivityController<PayDummyActivity> payByApp(Activity cashier, String key) throws InterruptedException {
        ViewGroup methods = view(cashier, "mumu_sdk_pay_methods_container");
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (key.equals(((PayMethodView) methods.getChildAt(i)).getPayMethodKey())) methods.getChildAt(i).performClick();
        }
        view(cashier, "mumu_sdk_input_button").performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> {
            for (ShadowActivity.IntentForResult next; started[0] == null && (next = shadowOf(cashier).getNextStartedActivityForResult()) != null; ) {
                if (PayDummyActivity.class.getName().equals(next.intent.getComponent().getClassName())) started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull("no PayDummyActivity", started[0]);
        ActivityController<PayDummyActivity> pay = Robolectric.buildActivity(PayDummyActivity.class, started[0].intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // it starts paying 500 ms after creation
        return pay;
    }

    /** Waits for the pay activity to finish and hands its result to the cashier, as the device does. */
    static void returnResult(Activity cashier, ActivityController<PayDummyActivity> pay) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its result goes 500 ms after the channel's
            return pay.get().isFinishing();
        });
        shadowOf(cashier).receiveResult(pay.get().getIntent(), shadowOf(pay.get()).getResultCode(), shadowOf(pay.get()).getResultIntent());
        pay.close();
    }

    static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil2.getIdentifier("id", id));
    }

    /** The view's text; null while the page has no such view. */
    static String text(Activity activity, String id) {
        TextView view = view(activity, id);
        return view == null ? null : view.getText().toString();
    }

    /** Waits for the engine's message and answers it. */
    static String sent() throws InterruptedException {
        await(() -> !UnityPlayer.sent.isEmpty());
        return UnityPlayer.sent.toString();
    }
}
