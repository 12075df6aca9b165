package com.bilibili.lib.gripper.core.internal.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Handler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.MutableTask;
import com.bilibili.lib.gripper.api.TaskHandle;
import com.bilibili.lib.gripper.api.internal.ProcessMatcher;
import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.NodeDispatcher;
import com.bilibili.lib.gripper.core.internal.NodeExecutor;
import com.bilibili.lib.gripper.core.internal.ParallelExecutor;
import com.bilibili.lib.gripper.core.internal.TaskFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;
import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.report.NoTracker;
import com.bilibili.lib.gripper.core.internal.task.DefaultTaskContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.internal.DoubleCheck;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Builds a root gripper from RootGripperModule's providers, wired as the component wires them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GripperGraphTest {

    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, javax.inject.Provider<TaskHandle>> handles = new HashMap<>();
    private final Map<String, String[]> triggers = new HashMap<>();
    private TaskFactoryInternal factory;
    private Gripper gripper;

    private void build() {
        Handler handler = RootGripperModule.createMainHandler();
        ParallelExecutor main = RootGripperModule.createMainThreadExecutor(handler);
        ParallelExecutor background = RootGripperModule.createBackgroundThreadExecutor();
        Map<String, ParallelExecutor> executors = new HashMap<>();
        executors.put("main", main);
        executors.put("background", background);
        NodeContextManager contexts = RootGripperModule.createNodeContextManager(() -> background);
        NodeExecutor nodeExecutor = RootGripperModule.createNodeExecutor(RootGripperModule.createTaskExecutor(
                RootGripperModule.createScheduledService(), NoTracker.INSTANCE));
        NodeDispatcher dispatcher = RootGripperModule.createNodeDispatcher(executors, background, nodeExecutor, contexts);
        EventRegistry events = RootGripperModule.createEventRegistry(Collections.emptySet());
        TaskSubmitter submitter = RootGripperModule.createTaskSubmitter(RootGripperModule.createPlanExecutor(dispatcher),
                RootGripperModule.createNodeDrainer(dispatcher, nodeExecutor), contexts, events);
        DefaultTaskContainer container = RootGripperModule.createTaskContainer(handles);
        factory = RootGripperModule.createTaskFactory(submitter, container);
        gripper = RootGripperModule.createGripper(RootGripperModule.createTaskTrigger(container, submitter, triggers),
                events, contexts, main, container);
    }

    private void task(String name, String trigger, Object... deps) {
        triggers.put(name, new String[]{trigger});
        Function1<MutableTask, Unit> configure = t -> {
            for (Object dep : deps) t.dependsOn(dep);
            t.setExecutor("main");
            t.doLast(x -> {
                ran.add(x.getName());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        handles.put(name, DoubleCheck.provider(() -> factory.createHandle(name, new String[]{trigger}, configure)));
    }

    @Test
    public void triggerRunsItsTasksAfterTheirDependencies() {
        task("b", "OnCreate", "a");
        task("a", "OnCreate");
        task("c", "OnPrivacyAllowed");
        build();

        gripper.trigger("OnCreate");

        assertEquals(List.of("a", "b"), ran);
        assertTrue(gripper.getTasks().findByName("b").getTask().getStatus().name().equals("EXECUTED"));
    }

    @Test
    public void cycleAndMissingDependencyAreReported() {
        task("a", "OnCreate", "b");
        task("b", "OnCreate", "a");
        task("d", "OnAttach", "missing");
        task("e", "OnAttach2", "missing?");
        build();
        try {
            gripper.trigger("OnCreate");
            fail("cycle not reported");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Found Cycle"));
        }
        try {
            gripper.trigger("OnAttach");
            fail("missing dependency not reported");
        } catch (IllegalStateException e) {
            assertEquals("Task 'missing' not found.", e.getMessage());
        }
        gripper.trigger("OnAttach2");
        assertEquals(List.of("e"), ran);
    }

    @Test
    public void processMatcherRules() {
        Application app = RuntimeEnvironment.getApplication();
        ProcessMatcher matcher = RootGripperModule.createProcessMatcher(app);
        assertTrue(matcher.matches());
        assertTrue(matcher.matches("main"));
        assertFalse(matcher.matches("push"));
        assertTrue(matcher.matches("!push"));
        assertFalse(matcher.matches("push", "!main"));
        assertFalse(matcher.matches("main", "!main"));
    }
}
