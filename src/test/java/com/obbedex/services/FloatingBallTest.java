package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.obbedex.services.activity.H5LaunchActivity;
import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.external.hex.EventCallback;
import com.obbedex.services.external.hex.FloatingHideView;
import com.obbedex.services.external.hex.GuideDialog;
import com.obbedex.services.external.hex.LoginEnvelope;
import com.obbedex.services.external.hex.LoginHelper;
import com.obbedex.services.external.hex.ProfileTracker;
import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.TrackApiImpl;
import com.obbedex.services.view.FloatingBallManager;
import com.obbedex.services.view.FloatingBallView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MumuBackend;
import standin.StandInServer;

/** After login the ball shows with the popup's tips, snaps to the nearest edge, and hides on the hide target after the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingBallTest {
    private Activity game;

    @Test
    public void ballShowsSnapsToEdgeAndHidesOnTheTargetAfterTheGuide() throws Exception {
        // the account profile is the sign-in backend's (package A's); answered here for this test
        StandInServer.start().route("/mumu/fetchProfile", request -> "{\"code\":0,\"uid\":1001}");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MuMuApiImpl.setApplication(game.getApplication()); // what init sets (its prompt is not this test's)
        MuMuApiImpl.getInstance().login(game, info -> { });
        MumuBackend.Account account = MumuBackend.byPhone("13800000000");
        LoginEnvelope envelope = new LoginEnvelope();
        envelope.uid = account.uid;
        envelope.gameUid = account.gameUid;
        envelope.token = account.token;
        envelope.gameUserToken = account.gameUserToken;
        LoginHelper.finishLogin(null, "13800000000", envelope);
        List<String> events = new ArrayList<>();
        TrackApiImpl.getInstance().setInterceptor(new ProfileTracker() {
            @Override
            public void track(String eventName, JSONObject properties, EventCallback callback) {
                events.add(eventName + " " + properties);
            }
        });
        settle(400);

        FloatingBallView ball = FloatingBallManager.getInstance().getFloatingBall().getBallView();
        assertTrue("ball shown", ball.isAttachedToWindow());
        View redDot = ball.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_red_dot"));
        waitFor(() -> redDot.getVisibility() == View.VISIBLE); // popup info from the stand-in
        String cookie = CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue("web token cookie: " + cookie, cookie != null && cookie.contains("mumu_web_token="));
        // the popup info's tips in the bubble beside the ball; its × folds it away
        View tipsShown = ball.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_tips_view_left"));
        TextView tipsText = tipsShown.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_view_tips_content_text"));
        assertEquals("1 个礼包可领取", tipsText.getText().toString());
        tipsShown.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_view_tips_close")).performClick();
        assertEquals(View.GONE, tipsShown.getVisibility());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals("snapped to the left edge", 0, params.x);

        // a tap opens the user centre page of the stand-in server
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        settle(400);
        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(H5LaunchActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("snake.server") + "/mumu/web/user_center", page.getStringExtra("url"));

        // drag to the right half and let go: it snaps to the right edge
        int width = game.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 40, 40);
        touch(ball, MotionEvent.ACTION_MOVE, width - 40, 40);
        touch(ball, MotionEvent.ACTION_UP, width - 40, 40);
        settle(400);
        assertEquals("snapped to the right edge", width, params.x);

        // a long press locks it, and a locked ball does not drag; another long press unlocks it
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        settle(1100);
        assertEquals("悬浮球已锁定", ShadowToast.getTextOfLatestToast());
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        settle(400);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, -100, 40);
        touch(ball, MotionEvent.ACTION_UP, -100, 40);
        settle(400);
        assertEquals("locked in place", width, params.x);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        settle(1100);
        assertEquals("悬浮球已解锁", ShadowToast.getTextOfLatestToast());
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        settle(400);

        // drag it onto the hide target
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, -30, 40);
        settle(0);
        FloatingHideView target = hideTarget();
        assertNotNull("hide target shown while dragging", target);
        View tipsLeft = ball.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_tips_view_left"));
        int left = tipsLeft.getVisibility() == View.VISIBLE ? tipsLeft.getWidth() : 0;
        int screenHeight = game.getWindowManager().getDefaultDisplay().getHeight();
        int ballCenterX = params.x + left + ball.getViewWidth() / 2;
        int targetX = (int) (target.getHideIconCenterX() + 0.5f);
        int targetY = (int) (0.5f * screenHeight - target.getHeight() + target.getHideIconCenterY() + 0.5f);
        touch(ball, MotionEvent.ACTION_MOVE, -30 + targetX - ballCenterX, 40 + targetY - params.y);
        touch(ball, MotionEvent.ACTION_UP, -30 + targetX - ballCenterX, 40 + targetY - params.y);
        settle(0);

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        assertTrue(guide.isShowing());
        assertFalse("ball off while the guide asks", ball.isAttachedToWindow());
        guide.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_floating_hide_btn")).performClick();
        settle(400);
        assertFalse(guide.isShowing());
        FloatingBallView now = FloatingBallManager.getInstance().getFloatingBall().getBallView();
        assertFalse("ball hidden", now != null && now.isAttachedToWindow());
        assertTrue(hideTarget() == null);
        TrackApiImpl.getInstance().setInterceptor(null);
        String hidden = events.stream().filter(e -> e.startsWith("ball_hidden ")).findFirst().orElse("none");
        assertTrue(hidden, hidden.contains("\"game_uid\":\"" + account.gameUid + "\"")
                && hidden.contains("\"package_name\":\"" + game.getPackageName() + "\""));
    }

    private static FloatingHideView hideTarget() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root instanceof FloatingHideView) return (FloatingHideView) root;
        }
        return null;
    }

    /** x, y from the ball's own top left (the tips beside it take their own taps). */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        View ball = view.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_ball_view_container"));
        MotionEvent event = MotionEvent.obtain(now, now, action, x + ball.getLeft(), y + ball.getTop(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            settle(0);
        }
    }
}
