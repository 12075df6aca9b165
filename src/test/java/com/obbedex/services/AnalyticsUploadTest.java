package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;

import com.netease.gpdd.fcount.FCount;
import com.netease.gpdd.fcount.db.DBHelper;
import com.obbedex.services.core.ProfileUpdateCallback;
import com.obbedex.services.external.hex.Analytics;
import com.obbedex.services.external.hex.TrackUploader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import standin.AnalyticsBackend;
import standin.StandInServer;

/** SDK events go TrackApiImpl → FCount → SQLite → the stand-in ingest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsUploadTest {

    @Test
    public void eventIsStoredKeptOnErrorAndRemovedOnceIngestAnswers200() throws Exception {
        StandInServer server = StandInServer.start();
        FCount.Companion.setSENDER_MERGE_WINDOW_MILLIS(200);
        AnalyticsBackend.failIngest = true;
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Analytics.init("mumu_app", "mumu", false, false); // what the SDK's init calls before the tracker is set up
        Analytics.start();
        TrackUploader.init(first, new JSONObject(), new ProfileUpdateCallback(0));
        TrackUploader.start();
        Robolectric.buildActivity(Activity.class).setup(); // a page shown after start

        Analytics.track("test_event");
        waitFor(() -> count("test_event") == 1);
        waitFor(() -> server.calls.contains("POST /fcount/ingest"));
        Thread.sleep(500);
        assertEquals("kept after the ingest error", 1, count("test_event"));
        assertTrue(AnalyticsBackend.BATCHES.isEmpty());

        AnalyticsBackend.failIngest = false;
        TrackUploader.setUserId("obf-1001");
        TrackUploader.upload("13800000000"); // the user's profile
        Analytics.track("second_event");
        waitFor(() -> count(null) == 0 && AnalyticsBackend.BATCHES.toString().contains("second_event"));

        JSONArray all = new JSONArray();
        for (String batch : AnalyticsBackend.BATCHES) {
            JSONArray list = new JSONArray(batch);
            for (int i = 0; i < list.length(); i++) all.put(list.get(i));
        }
        String sent = all.toString();
        assertTrue(sent, sent.contains("test_event") && sent.contains("second_event"));
        assertEquals("mumu", new JSONObject(findParams(all, "sdk_start")).optString("__channel"));
        assertTrue(sent, sent.contains("FLERKEN_page_view"));
        assertTrue(sent, sent.contains("FLERKEN_set_user_profile") && sent.contains("13800000000"));
        assertTrue(sent, new JSONObject(findParams(all, "second_event")).optString("uid").equals("obf-1001"));
        String sid = new JSONObject(findParams(all, "test_event")).optString("session_id");
        assertTrue("session id: " + sid, !sid.isEmpty());
    }

    private static String findParams(JSONArray events, String name) throws Exception {
        for (int i = 0; i < events.length(); i++) {
            String text = events.get(i).toString();
            if (text.contains("\"" + name + "\"")) return text;
        }
        throw new AssertionError(name + " not sent");
    }

    private static int count(String name) {
        String sql = "SELECT COUNT(*) FROM events" + (name == null ? "" : " WHERE name = ?");
        try (Cursor c = DBHelper.Companion.getINSTANCE().getReadableDatabase()
                .rawQuery(sql, name == null ? null : new String[]{name})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(100);
        }
    }
}
