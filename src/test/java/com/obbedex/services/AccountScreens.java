package com.obbedex.services;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.snake.UnityAgent;
import com.obbedex.services.external.hex.UserManager;
import com.obbedex.services.view.FloatingBallManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.EngineHost;
import standin.MumuBackend;
import standin.StandInServer;

/**
 * The account SDK from the launch, as the engine and a user drive it (the app's own activities, the
 * hub and the stand-in server): launches the app, follows the activities it starts and finds views
 * of the top window by id name or text. Each test class runs in its own JVM (the SDK keeps its
 * state in singletons), so one flow per class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountScreens {
    protected final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    protected Application app;
    protected StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    protected void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!activities.isEmpty()) activities.get(activities.size() - 1).pause().stop();
        activities.add(Robolectric.buildActivity(type, intent).setup());
    }

    protected void settle() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 10 && i < 250; i++) {
            main.idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            quiet = main.getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; quiet = 0) launch(next);
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (!controller.get().isFinishing()) continue;
                closed.add(controller.get().getWindow().getDecorView());
                controller.close();
                activities.remove(controller);
            }
        }
    }

    /** Runs the app until condition holds (answers from the stand-in server come on other threads). */
    protected void await(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle();
        }
    }

    /** Windows of closed activities, which the host's window list still holds. */
    private final Set<View> closed = new HashSet<>();

    protected View top() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShown() && !closed.contains(views.get(i))) return views.get(i);
        }
        return null;
    }

    protected View find(View view, String key) {
        return EngineHost.find(view, key);
    }

    protected View need(String key) {
        View view = top();
        for (String part : key.split("/")) view = find(view, part); // "a/b": the view b inside a
        assertNotNull("no view " + key, view);
        return view;
    }

    protected void tap(String key) throws Exception {
        need(key).performClick();
        settle();
    }

    protected void type(String key, String text) throws Exception {
        ((TextView) need(key)).setText(text);
        settle();
    }

    protected void acceptPrivacy() throws Exception {
        tap("同意");
        assertNotNull("no game activity", UnityAgent.getInstance());
        UnityPlayer.sent.clear();
    }

    protected String loginWithCode(String phone) throws Exception {
        UnityAgent.getInstance().login();
        settle();
        return signInWithCode(phone);
    }

    /** On the login screen: phone, tap for the code, the code from the server, tap login. */
    protected String signInWithCode(String phone) throws Exception {
        type("mumu_sdk_login_phone_input", phone);
        tap("mumu_sdk_input_sms_btn");
        String code = MumuBackend.CODES.get(phone);
        assertNotNull("no code sent", code);
        type("mumu_sdk_login_code_input", code);
        int sent = UnityPlayer.sent.size();
        tap("登录");
        await(() -> UnityPlayer.sent.size() > sent);
        return code;
    }

    /** Signed in: the user centre from the floating ball, then its account security button. */
    protected void openAccountSecurity() throws Exception {
        // the account's profile, fetched when the ball shows
        await(() -> android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance()) != null);
        FloatingBallManager.getInstance().getFloatingBall().getBallView().performBallClick();
        settle();
        WebView web = (WebView) need("mumu_sdk_activity_full_web");
        // what the page's prompt('mumu_sdk://setting') hands to the chrome client (no JS engine here)
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "mumu_sdk://setting", "", new JsPromptResult(r -> { }));
        settle();
    }

    /** Taps key and expects the app to end the process (System.exit(0)). */
    protected void tapExits(String key) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            tap(key);
            org.junit.Assert.fail("no exit");
        } catch (SecurityException e) {
            org.junit.Assert.assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** A row of the list on top, by its text. */
    protected void tapRow(String text) throws Exception {
        View row = need(text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }
}
