/*
 * Stand-in for the game engine's side of the app (Unity, which calls UnityAgent) and for the
 * device's screen, run by ./start under Robolectric. It starts the stand-in server, launches the
 * app from its manifest and follows the activities it starts, then reads standard input one line
 * at a time:
 *   an engine call: a UnityAgent method and its arguments, the last taking the rest of the line
 *     (login, pay {"totalFee":"600",...}, exitGame); a returned value is printed as "[host] = ...";
 *   a device step: screen (the visible texts and id names of the top window), tap <id-name|text>,
 *     type <id-name> <text>, back, wait <seconds> (the device left alone that long), scan <id-name>
 *     (WeChat scans the QR code that image view shows); an id name "a/b" is the view b inside a.
 * There is no browser engine: a web view's page is fetched from its address, screen prints the
 * address and the page's buttons, and a tap on a button hands its prompt('...') to the web view, or
 * the alert that its bridge script call (MumuSDKJsBridge.method('...')) makes.
 * After each line the main looper runs until the app is quiet (alarms due go off). The UnityPlayer
 * stand-in prints what the app sends to the engine.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.TaskStatus;
import com.bilibili.snake.App;
import com.bilibili.snake.UnityAgent;
import com.gs.decode.DecodePlusService;
import com.netease.yofun.external.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EngineHost {
    /** The start-up graph's tasks (App's component), printed once each when it has run. */
    private static final String[] TASKS = {"infra.foundation", "comm.initEnvironment", "infra.blogInit",
            "infra.blogCleanExpiredLog", "infra.connectMonitorInit", "infra.initBLCrash", "infra.initNeuron",
            "infra.preinitNeuron", "infra.initCrash", "infra.trackSetup", "comm.initEnvironmentStart",
            "infra.initBuvid", "infra.initDrmId", "infra.initBLCrashNativeANR", "infra.uploadBLCrash"};
    private final Set<String> ran = new HashSet<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private Application app;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), false);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            try {
                step(line.trim());
                settle();
            } catch (InvocationTargetException e) {
                System.out.println("[host] " + e.getCause());
            } catch (Exception e) {
                System.out.println("[host] " + e);
            }
        }
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        View top = top();
        switch (words[0]) {
            case "screen":
                if (top != null) screen(top);
                return;
            case "tap":
                String key = line.substring(4).trim();
                View view = find(top, key);
                if (view == null && webTap(top, key)) return;
                if (view == null) throw new IllegalArgumentException("no view " + key);
                View clickable = view; // a finger on a text reaches the clickable view holding it
                while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
                if (!clickable.performClick()) touch(top, view); // no click listener: a finger (the floating ball)
                return;
            case "type":
                ((TextView) need(top, words[1])).setText(words.length > 2 ? words[2] : "");
                return;
            case "back":
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            case "scan":
                scan(need(top, words[1]));
                return;
            case "wait":
                for (long end = System.currentTimeMillis() + 1000 * Long.parseLong(words[1]); System.currentTimeMillis() < end; ) settle();
                return;
            default:
                call(line);
        }
    }

    /** Calls the UnityAgent method of that name whose parameter count the words fill. */
    private void call(String line) throws Exception {
        UnityAgent agent = UnityAgent.getInstance();
        if (agent == null) throw new IllegalStateException("no game activity yet");
        String[] head = line.split("\\s+", 2);
        for (Method method : UnityAgent.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(head[0]) || Modifier.isStatic(method.getModifiers())) continue;
            String[] words = head.length < 2 ? new String[0] : head[1].split("\\s+", types.length);
            if (words.length != types.length) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(words[i])
                        : types[i] == boolean.class ? Boolean.valueOf(words[i]) : words[i];
            }
            Object result = method.invoke(agent, args);
            if (method.getReturnType() != void.class) System.out.println("[host] = " + result);
            return;
        }
        throw new IllegalArgumentException("no UnityAgent call " + line);
    }

    /** Starts the intent's activity over the top one; one started for a result is kept in forResult. */
    private void launch(Intent intent, boolean result) throws ClassNotFoundException {
        if (intent.getComponent() == null) { // no activity of this app (an install, a browser): shown, not run
            System.out.println("[host] " + intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!activities.isEmpty()) activities.get(activities.size() - 1).pause().stop();
        System.out.println("[host] " + type.getSimpleName());
        activities.add(Robolectric.buildActivity(type, intent).setup());
        if (result) forResult.add(activities.get(activities.size() - 1).get());
    }

    /** Activities started for a result, which goes back to the activity beneath when they finish. */
    private final Set<Activity> forResult = new HashSet<>();

    /** A finished activity closes: its result goes to the one beneath, which resumes if it is now on top. */
    private void close(ActivityController<? extends Activity> controller) {
        Activity done = controller.get();
        int index = activities.indexOf(controller);
        ActivityController<? extends Activity> beneath = index > 0 ? activities.get(index - 1) : null;
        closed.add(done.getWindow().getDecorView());
        controller.close();
        activities.remove(controller);
        if (beneath == null || beneath.get().isFinishing()) return;
        boolean top = index == activities.size();
        if (top) beneath.restart();
        if (forResult.remove(done)) shadowOf(beneath.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        if (top) beneath.resume();
    }

    /**
     * Runs the main looper, its clock going on with real time, until nothing has been due for a
     * while (at most five seconds); starts the activities the app asks for and closes finished ones.
     */
    private void settle() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 10 && i < 250; i++) {
            main.idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            quiet = main.getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; quiet = 0) {
                // The instrumentation logs each start twice, in order: as started and with its request code.
                ShadowActivity.IntentForResult started = activities.isEmpty() ? null : shadowOf(activities.get(0).get()).getNextStartedActivityForResult();
                launch(next, started != null && started.requestCode >= 0);
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                fireDue((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));
                if (controller.get().isFinishing()) close(controller);
            }
        }
        printTasks();
    }

    /** Each alarm due goes off: RTC ones by the wall clock, the others by the looper's. */
    private static void fireDue(AlarmManager manager) {
        ShadowAlarmManager alarms = shadowOf(manager);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) alarms.fireAlarm(alarm);
        }
    }

    private void printTasks() {
        for (String name : TASKS) {
            TaskHandle task = App.gripper.getTasks().findByName(name);
            if (task != null && task.getTask().getStatus() == TaskStatus.EXECUTED && ran.add(name)) {
                System.out.println("[gripper] " + name + " ran");
            }
        }
    }

    /** Windows of closed activities, which the host's window list still holds. */
    private final Set<View> closed = new HashSet<>();

    /** The last window shown (an activity, a dialog or a pop-up). */
    private View top() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShown() && !closed.contains(views.get(i))) return views.get(i);
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    static void screen(View view) {
        if (!view.isShown()) return;
        String id = view.getId() >>> 24 == 0x7f ? idName(view) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        if (id != null || text.length() > 0) {
            System.out.println("[screen]" + (id == null ? "" : " #" + id) + (text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            System.out.println("[screen] web " + shadowOf((WebView) view).getLastLoadedUrl());
            for (Matcher button = BUTTON.matcher(page((WebView) view)); button.find(); ) System.out.println("[screen] web \"" + button.group(2) + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) screen(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A page's buttons: what their onclick calls and their text. */
    private static final Pattern BUTTON = Pattern.compile("<button onclick=\"([^\"]*)\">([^<]*)</button>");

    private static String page(WebView web) {
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** A bridge script call, MumuSDKJsBridge.method('arg1', 'arg2'): the alert of {method, arg1, arg2} it makes. */
    private static final Pattern BRIDGE_CALL = Pattern.compile("MumuSDKJsBridge\\.(\\w+)\\((?:'([^']*)')?(?:, *'([^']*)')?\\)");

    /** A tap on a web page's button of that text whose onclick calls prompt('...') or the bridge script: false if none. */
    private static boolean webTap(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (webTap(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        if (!(view instanceof WebView) || !view.isShown() || shadowOf((WebView) view).getLastLoadedUrl() == null) return false;
        WebView web = (WebView) view;
        for (Matcher button = BUTTON.matcher(page(web)); button.find(); ) {
            Matcher prompt = Pattern.compile("prompt\\('([^']*)'\\)").matcher(button.group(1));
            Matcher call = BRIDGE_CALL.matcher(button.group(1));
            if (!button.group(2).equals(text)) continue;
            if (prompt.find()) {
                shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), prompt.group(1), "", new JsPromptResult(r -> { }));
            } else if (call.find()) {
                String alert = new org.json.JSONObject(java.util.Map.of("method", call.group(1),
                        "arg1", java.util.Objects.toString(call.group(2), ""), "arg2", java.util.Objects.toString(call.group(3), ""))).toString();
                shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), alert, new android.webkit.JsResult(r -> { }));
            } else continue;
            return true;
        }
        return false;
    }

    public static View find(View view, String key) {
        if (view == null || !view.isShown()) return null;
        if (key.equals(idName(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), key);
            if (found != null) return found;
        }
        return null;
    }

    private static void touch(View top, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            top.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /** WeChat on another phone scans the QR code an image view shows: it opens the code's address. */
    public static void scan(View image) throws IOException {
        DecodePlusService.initOpenCV(image.getContext());
        String url = DecodePlusService.decodeWithBitmap(((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap());
        new URL(url).openStream().close();
        System.out.println("[host] scanned " + url);
    }

    private static View need(View top, String key) {
        View view = top;
        for (String part : key.split("/")) view = find(view, part); // "a/b": the view b inside a
        if (view == null) throw new IllegalArgumentException("no view " + key);
        return view;
    }
}
