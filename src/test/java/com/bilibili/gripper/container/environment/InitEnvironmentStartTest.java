package com.bilibili.gripper.container.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.gripper.api.Task;
import com.bilibili.lib.gripper.core.internal.task.ExecutedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitEnvironmentStartTest {
    private static final Task TASK = new ExecutedTask("test", "main", Set.of(), false, List.of(), 0, 0L);

    /** One start of the app, as the graph runs it: foundation, environment, environment start. */
    private static GEnvironment start() {
        InitFoundation foundation = new InitFoundation(RuntimeEnvironment.getApplication());
        foundation.execute(TASK);
        new InitEnvironment(foundation.getFoundation()).execute(TASK);
        InitEnvironmentStart start = new InitEnvironmentStart();
        start.execute(TASK);
        return start.getEnvService();
    }

    @Test
    public void firstRunValuesAreSetOnFirstStartOnly() {
        // Whatever ran before (EnvironmentManager outlives a test), clearing the app's data
        // through it makes the next start a first one.
        start();
        EnvironmentManager.getInstance().getPrefHelper().getSharedPreferences().edit().clear().commit();

        GEnvironment first = start();
        assertTrue(first.isFirstStart());
        long firstRunTime = first.getFirstRunTime();
        assertTrue(firstRunTime > 0);

        GEnvironment second = start();
        assertFalse(second.isFirstStart());
        assertEquals(firstRunTime, second.getFirstRunTime());
    }
}
