package com.bilibili.lib.drmid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bilibili.gripper.container.drmid.InitDrmId;
import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.lib.drmid.internal.Core;
import com.bilibili.lib.gripper.api.Task;
import com.bilibili.lib.gripper.core.internal.task.ExecutedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrmIdHelperTest {
    private static final Task TASK = new ExecutedTask("test", "main", Set.of(), false, List.of(), 0, 0L);

    /** The host has no Widevine (MediaDrm's native side is absent): the id is "", code 2. */
    @Test
    public void noWidevineGivesAnEmptyId() {
        InitFoundation foundation = new InitFoundation(RuntimeEnvironment.getApplication());
        foundation.execute(TASK);
        InitDrmId drmId = new InitDrmId(foundation.getFoundation());
        drmId.execute(TASK);

        assertEquals("", drmId.getDrmIdService().getDrmId(2000));
        assertEquals(2, DrmIdHelper.INSTANCE.getDrmInfo(2000).getErrorCode());
    }

    /** A query that outlasts the wait answers "" with code 5, kept for later calls; the pool is shut. */
    @Test
    public void slowQueryTimesOut() {
        ExecutorService busy = Executors.newSingleThreadExecutor();
        busy.execute(() -> {
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException ignored) {
            }
        });
        Core core = new Core(busy, true, null);

        assertEquals(5, core.drmInfo(50).getErrorCode());
        assertEquals("", core.drmIdInfo(5000));
        assertTrue(busy.isShutdown());
    }
}
