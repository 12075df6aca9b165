package com.bilibili.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bilibili.lib.gripper.api.TaskStatus;
import com.bilibili.lib.gripper.core.GripperFetcher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.hilt.EntryPoints;
import standin.StandInServer;

/** The app as Robolectric boots it from the manifest: App.attachBaseContext, then onCreate. */
@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private static TaskStatus awaitStatus(String task) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TaskStatus status = App.gripper.getTasks().findByName(task).getTask().getStatus();
            if (status == TaskStatus.EXECUTED) return status;
            Thread.sleep(25);
        }
        return App.gripper.getTasks().findByName(task).getTask().getStatus();
    }

    @Test
    public void bootRunsAttachAndCreateTasksAndPrivacyRunsTheRest() throws Exception {
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        for (String task : new String[]{"infra.foundation", "comm.initEnvironment", "infra.blogInit",
                "infra.connectMonitorInit", "infra.blogCleanExpiredLog", "infra.initBLCrash", "infra.initNeuron"}) {
            assertEquals(task, TaskStatus.EXECUTED, awaitStatus(task));
        }
        assertEquals(TaskStatus.INITIALIZING, App.gripper.getTasks().findByName("infra.initCrash").getTask().getStatus());

        App.buglyInit();
        for (String task : new String[]{"infra.initCrash", "infra.trackSetup", "comm.initEnvironmentStart",
                "infra.initBuvid", "infra.initDrmId", "infra.uploadBLCrash"}) {
            assertEquals(task, TaskStatus.EXECUTED, awaitStatus(task));
        }
        // A task restricted to another process is only a stub here, which the container does not list.
        assertNull(App.gripper.getTasks().findByName("infra.preinitNeuron"));
        assertNotNull(EntryPoints.get(RuntimeEnvironment.getApplication(), GripperFetcher.class).getGripper());
    }
}
