package com.bilibili.lib.blcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xcrash.ILogger;
import xcrash.TombstoneManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLCrashTest {
    private final List<Map<String, String>> reported = new ArrayList<>();

    @Test
    public void javaCrashIsWrittenThenReportedOnceOnTheNextStart() throws Exception {
        List<String> crashes = new ArrayList<>();
        BLCrash.init(RuntimeEnvironment.getApplication(), new BLCrash.InitParameters()
                .setAppVersion("100")
                .setLogger((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(),
                        new Class<?>[]{ILogger.class}, (proxy, method, args) -> null))
                .setExecutor(Runnable::run)
                .setReporter(reporter())
                .setJavaRethrow(true)
                .setJavaCallback((logPath, emergency, crashData) -> crashes.add(logPath))
                .disableNativeAnrHandler());

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();

        assertEquals(1, crashes.size());
        assertTrue(new File(crashes.get(0)).getName().endsWith(".java.xcrash"));
        assertEquals(1, TombstoneManager.getAllTombstones().length);
        File tombstone = new File(crashes.get(0));
        byte[] log = Files.readAllBytes(tombstone.toPath());

        BLCrash.parseCrashDataWhenRestart(null);
        assertEquals(1, reported.size());
        assertEquals(ReportHelper.CRASH_TYPE_JAVA, reported.get(0).get(ReportHelper.KEY_CRASH_TYPE));
        assertEquals("java.lang.IllegalStateException", reported.get(0).get(ReportHelper.KEY_ERROR_TYPE));
        assertEquals(0, TombstoneManager.getAllTombstones().length);

        BLCrash.parseCrashDataWhenRestart(null);
        assertEquals(1, reported.size());

        // Two more tombstones with the same stack: both are reported, and the cleanup keeps one
        // file of the three with that stack.
        String[] name = tombstone.getName().split("_", 3);
        for (int i = 1; i <= 2; i++) {
            long time = Long.parseLong(name[1]) + i;
            Files.write(new File(tombstone.getParentFile(), name[0] + "_" + time + "_" + name[2]).toPath(), log);
        }
        BLCrash.parseCrashDataWhenRestart(null);
        assertEquals(3, reported.size());
        assertEquals(1, tombstone.getParentFile().listFiles((dir, file) -> file.startsWith("#hash")).length);
    }

    private IReporterDelegate reporter() {
        return new IReporterDelegate() {
            @Override
            public void report(Map<String, String> data) {
                reported.add(data);
            }

            @Override
            public boolean isVisible() {
                return true;
            }

            @Override
            public Activity topActivity() {
                return null;
            }

            @Override
            public String lastActivityName() {
                return "";
            }

            @Override
            public int activityCount() {
                return 0;
            }
        };
    }
}
