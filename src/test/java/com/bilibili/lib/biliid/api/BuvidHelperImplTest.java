package com.bilibili.lib.biliid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bilibili.gripper.container.buvid.local.InitBuvid;
import com.bilibili.gripper.container.drmid.InitDrmId;
import com.bilibili.gripper.container.environment.InitEnvironment;
import com.bilibili.gripper.container.environment.InitEnvironmentStart;
import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.lib.biliid.api.internal.BuvidStorage;
import com.bilibili.lib.biliid.api.internal.LocalBuvidHelper;
import com.bilibili.lib.gripper.api.Task;
import com.bilibili.lib.gripper.core.internal.task.ExecutedTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuvidHelperImplTest {
    private static final Task TASK = new ExecutedTask("test", "main", Set.of(), false, List.of(), 0, 0L);

    /** The start-up as the graph orders it: foundation, environment, its start; drm id; buvid. */
    @Before
    public void start() {
        InitFoundation foundation = new InitFoundation(RuntimeEnvironment.getApplication());
        foundation.execute(TASK);
        new InitEnvironment(foundation.getFoundation()).execute(TASK);
        InitEnvironmentStart environment = new InitEnvironmentStart();
        environment.execute(TASK);
        InitDrmId drmId = new InitDrmId(foundation.getFoundation());
        drmId.execute(TASK);
        new InitBuvid(drmId.getDrmIdService(), environment.getEnvService()).execute(TASK);
    }

    @Test
    public void localBuvidIsComputedOnceAndKept() {
        String local = BuvidHelper.getLocalBuvid();
        assertFalse(local.isEmpty());

        // A restart: new helper objects over the same stores. Every computation would run on the
        // executor, which is never asked for.
        List<Runnable> computed = new ArrayList<>();
        LocalBuvidHelper restarted = new LocalBuvidHelper(new BuvidStorage(), new LocalParamsImpl(null),
                () -> (Executor) computed::add);
        restarted.init();
        assertEquals(local, restarted.get());
        assertEquals(List.of(), computed);
    }

    @Test
    public void remoteBuvidIsFetchedFromTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        int before = server.calls.size();
        AtomicReference<String> got = new AtomicReference<>();
        ((IHelper) BuvidHelper.INSTANCE.getImpl()).fetchRemote(3000, true, got::set);
        assertEquals(List.of("POST /x/polymer/buvid/get"), server.calls.subList(before, server.calls.size()));
        assertTrue(got.get().startsWith("XS"));
        assertEquals(got.get(), BuvidHelper.getRemoteBuvid());
        assertEquals(got.get(), BuvidHelper.getBuvid());
    }
}
