package com.gs.cloudstorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.gs.base.mvp.ICallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import standin.StandInServer;

/** GSCloudStorage's calls against the stand-in archive store. */
@RunWith(RobolectricTestRunner.class)
public class GSCloudStorageTest {
    /** Records one call's result; "ok" or the failure's "message|code". */
    public static final class Result implements ICallback<Bundle> {
        public String outcome;
        Bundle bundle;
        boolean done;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
            outcome = "ok";
        }

        @Override
        public void onFailure(String msg, String code) {
            outcome = msg + "|" + code;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        public Result await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    public static GSCloudStorage init(String user) throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GSCloudStorage storage = GSCloudStorage.getInstance();
        storage.init(activity, "g1", "1.0", "c1", List.of(System.getProperty("snake.server")));
        Result registered = new Result();
        storage.register(user, "token-" + user, null, registered);
        assertEquals("ok", registered.await().outcome);
        return storage;
    }

    @Test
    public void uploadedArchiveIsListedDownloadedBackAndDeleted() throws Exception {
        GSCloudStorage storage = init("u1");
        byte[] bytes = new byte[5000];
        new Random(7).nextBytes(bytes);
        File local = File.createTempFile("archive", ".sav");
        Files.write(local.toPath(), bytes);

        Result upload = new Result();
        storage.upload(local.getPath(), "00:30:00 of play", 1765800000000L, "", upload);
        assertEquals("ok", upload.await().outcome);

        Result list = new Result();
        storage.fetchCloudInfo(list);
        JSONArray slots = new JSONArray(list.await().bundle.getString("archiveInfo"));
        JSONObject first = slots.getJSONObject(0);
        assertEquals("00:30:00 of play", first.getString("archiveDesc"));
        assertEquals(5000, first.getLong("archiveSize"));
        assertEquals("-1", slots.getJSONObject(1).getString("id"));

        File back = new File(local.getParent(), "back/archive.sav");
        Result download = new Result();
        storage.download(first.getString("id"), back.getPath(), download);
        assertEquals("ok", download.await().outcome);
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));

        Result delete = new Result();
        storage.delete(first.getString("id"), delete);
        assertEquals("ok", delete.await().outcome);
        Result again = new Result();
        storage.fetchCloudInfo(again);
        assertEquals("-1", new JSONArray(again.await().bundle.getString("archiveInfo")).getJSONObject(0).getString("id"));
    }

    /** The refusal's text comes from the config's error codes (GSCCode's CDN map). */
    @Test
    public void refusalsCarryTheConfiguredTexts() throws Exception {
        GSCloudStorage storage = init("u2");
        Result download = new Result();
        storage.download("999", File.createTempFile("missing", ".sav").getPath(), download);
        assertEquals("archive not found|4004", download.await().outcome);

        File big = File.createTempFile("big", ".sav");
        Files.write(big.toPath(), new byte[(1 << 20) + 1]);
        Result upload = new Result();
        storage.upload(big.getPath(), "too big", 1L, "", upload);
        assertEquals("not enough cloud space|4201", upload.await().outcome);
    }
}
