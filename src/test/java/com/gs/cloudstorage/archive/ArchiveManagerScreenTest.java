package com.gs.cloudstorage.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.GSCloudStorage;
import com.gs.cloudstorage.utils.TextUtils;
import com.gs.cloudstorage.view.GSCloudArchiveItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.gs.cloudstorage.GSCloudStorageTest;

import standin.StandInServer;

/** The archive manager screen that open() routes to. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveManagerScreenTest {
    private ArchiveManagerActivity activity;

    private String text(String id) {
        return ((TextView) activity.findViewById(ResourceUtil.getId(activity, id))).getText().toString();
    }

    private String slot(String id) {
        GSCloudArchiveItemView item = activity.findViewById(ResourceUtil.getId(activity, id));
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheLocalSlotAndTwoRemoteSlotsDownloadsOnlyWithSpaceDeletesAndUploads() throws Exception {
        GSCloudStorage storage = GSCloudStorageTest.init("u3");
        File dir = Files.createTempDirectory("game").toFile();
        File local = new File(dir, "save.dat");
        Files.write(local.toPath(), new byte[10000]);
        GSCloudStorageTest.Result upload = new GSCloudStorageTest.Result();
        storage.upload(local.getPath(), "chapter 3", 1765800000000L, "", upload);
        assertEquals("ok", upload.await().outcome);

        storage.open(local.getPath(), "chapter 4", 1765900000000L);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ArchiveManagerActivity.class, intent).setup().get();
        settle();

        assertEquals("Local archive", text("tv_title"));
        assertEquals(TextUtils.dateToText(1765900000000L), text("tv_time"));
        assertEquals("9.8KB", text("tv_size"));
        assertTrue(slot("cloudArchiveItem0"), slot("cloudArchiveItem0").endsWith("9.8KB\nchapter 3"));
        assertEquals("Empty slot", slot("cloudArchiveItem1"));
        assertEquals(View.VISIBLE, activity.findViewById(ResourceUtil.getId(activity, "tv_manager")).getVisibility());

        // The device has one 4 KB block free, less than the archive: the download is refused
        // with the code's message.
        Files.write(local.toPath(), new byte[]{1});
        ShadowStatFs.registerStats(dir, 1, 1, 1);
        downloadSlot0();
        AlertDialog notify = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not enough space on this device.", shadowOf(notify).getMessage().toString());
        assertEquals(1, Files.size(local.toPath()));
        assertTrue(activity.findViewById(ResourceUtil.getId(activity, "tv_manager")).isEnabled());

        // With space, the cloud archive replaces the local one.
        ShadowStatFs.registerStats(dir, 100, 100, 100);
        downloadSlot0();
        assertEquals("The cloud archive is now the local archive.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertArrayEquals(new byte[10000], Files.readAllBytes(local.toPath()));

        // Delete mode, then the slot's delete dialog: the slot is empty again.
        activity.findViewById(ResourceUtil.getId(activity, "tv_manager")).performClick();
        confirm((GSCloudArchiveItemView) activity.findViewById(ResourceUtil.getId(activity, "cloudArchiveItem0")), 2);
        assertEquals("Empty slot", slot("cloudArchiveItem0"));

        // The local archive's upload goes to the first empty slot.
        confirm(activity.findViewById(ResourceUtil.getId(activity, "rl_local")), -1);
        assertEquals("The local archive is saved in the cloud.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(slot("cloudArchiveItem0"), slot("cloudArchiveItem0").endsWith("9.8KB\nchapter 3"));
    }

    @Test
    public void theLocalUploadDoesNothingWhileTheCloudListHasFailedToLoad() throws Exception {
        GSCloudStorage storage = GSCloudStorageTest.init("u5");
        StandInServer.start().route("/storage/mult/list", request -> "{\"code\":4001,\"message\":\"\"}");
        File local = File.createTempFile("save", ".dat");
        storage.open(local.getPath(), "chapter 1", 1765900000000L);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ArchiveManagerActivity.class, intent).setup().get();
        settle();

        // Back closes the retry dialog and leaves the screen open with no cloud list.
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        retry.cancel();
        activity.findViewById(ResourceUtil.getId(activity, "tv_action")).performClick();
        assertSame(retry, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Clicks the child (or tv_action when -1), then the dialog's confirm button. */
    private void confirm(View parent, int child) throws InterruptedException {
        (child < 0 ? parent.findViewById(ResourceUtil.getId(activity, "tv_action"))
                : ((GSCloudArchiveItemView) parent).getChildAt(child)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void downloadSlot0() throws InterruptedException {
        confirm(activity.findViewById(ResourceUtil.getId(activity, "cloudArchiveItem0")), 2);
    }
}
