package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.obbedex.services.activity.H5LaunchActivity;

import com.obbedex.services.external.hex.ResourceUtil2;
import com.obbedex.services.external.hex.WebViewPool;
import com.obbedex.services.view.webview.WebViewEx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** A stand-in page in WebViewEx calls the JS bridge; the pool preloads a web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBridgeTest {

    @Test
    public void pageCallingGetDeviceInfoGetsTheDeviceAnswer() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceUtil2.init(activity);
        WebViewEx web = new WebViewEx(activity);
        String url = System.getProperty("snake.server") + "/mumu/web/user_center";
        web.loadUrl(url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("prompt('mumu_sdk://get_device_info')"));

        // What the page's prompt() hands to the web view's chrome client (no JS engine here).
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        boolean handled = shadowOf(web).getWebChromeClient()
                .onJsPrompt(web, url, "mumu_sdk://get_device_info", "", result);
        assertTrue(handled);
        JSONObject device = new JSONObject(answer[0]);
        assertEquals("3.2.49", device.getString("version"));
        assertTrue(device.getInt("from") == 1 || device.getInt("from") == 2);
    }

    @Test
    public void alertCommandReachesTheDelegateMethodByNameFromTheSdksPagesOnly() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewEx web = new WebViewEx(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        boolean[] confirmed = new boolean[1];
        JsResult outside = new JsResult(r -> confirmed[0] = r.getResult());
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://elsewhere.example/page",
                "{\"method\":\"onCopy\",\"arg1\":\"GIFT-0001\"}", outside);
        assertFalse(confirmed[0]);
        assertFalse(clipboard.hasPrimaryClip());
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        shadowOf(web).getWebChromeClient().onJsAlert(web, System.getProperty("snake.server") + "/mumu/web/user_center",
                "{\"method\":\"onCopy\",\"arg1\":\"GIFT-0001\"}", result);
        assertTrue(confirmed[0]);
        assertEquals("GIFT-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackPagesCallsReachTheScreenWhichToastsOnceAndCloses() throws Exception {
        StandInServer.start();
        ResourceUtil2.init(Robolectric.buildActivity(Activity.class).setup().get());
        String url = System.getProperty("snake.server") + "/mumu/web/feedback";
        H5LaunchActivity activity = Robolectric.buildActivity(H5LaunchActivity.class, new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_activity_full_web"));
        // what the page's MumuSDKJsBridge.toast('已提交') and MumuSDKJsBridge.closeWindow() alert
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, "{\"method\":\"toast\",\"arg1\":\"已提交\"}", new JsResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, "{\"method\":\"closeWindow\"}", new JsResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedPageGetsTheBridgeScriptWithTheSdkConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewEx web = new WebViewEx(activity);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/page");
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:") && js.contains("window.MumuSDKJsBridge = sdk")
                && js.contains("{config: {\"version\":\"3.2.49\""));
    }

    @Test
    public void poolCreatesOneWebViewWhenIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewPool.scheduleWebViewCreate(activity.getApplicationContext(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WebViewPool.getWebViewPool().size());
    }
}
