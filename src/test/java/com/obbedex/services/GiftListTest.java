package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.services.activity.H5LaunchActivity;
import com.obbedex.services.external.hex.GiftFragment;
import com.obbedex.services.external.hex.LoginEnvelope;
import com.obbedex.services.external.hex.LoginHelper;
import com.obbedex.services.external.hex.ResourceUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.MumuBackend;
import standin.StandInServer;

/** The user centre page's "message" bridge command opens the gift list with the server's codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftListTest {

    @Test
    public void giftListShowsTheServersCodesAndCopiesOne() throws Exception {
        StandInServer.start();
        ResourceUtil2.init(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        MumuBackend.Account account = MumuBackend.byPhone("13800000002"); // signed in: the list is the account's
        LoginEnvelope envelope = new LoginEnvelope();
        envelope.uid = account.uid;
        envelope.token = account.token;
        LoginHelper.finishLogin(null, account.mobile, envelope);
        String url = System.getProperty("snake.server") + "/mumu/web/user_center";
        H5LaunchActivity activity = Robolectric.buildActivity(H5LaunchActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_activity_full_web"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page's "礼包码" button: prompt('mumu_sdk://message')
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "mumu_sdk://message", "", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(top), top instanceof GiftFragment);

        ListView list = activity.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_gift_list"));
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        TextView code = row.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_gift_item_code"));
        assertTrue(code.getText().toString(), code.getText().toString().contains("GIFT-0001"));
        View expired = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, expired.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_gift_item_copy")).getVisibility());

        row.findViewById(ResourceUtil2.getIdentifier("id", "mumu_sdk_gift_item_copy")).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
