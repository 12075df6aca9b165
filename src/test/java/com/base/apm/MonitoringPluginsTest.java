package com.base.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.network.ReportHelper;
import com.base.apm.network.RequestRecordBean;
import com.base.apm.report.Issue;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitoringPluginsTest {
    private final LinkedBlockingQueue<Issue> issues = new LinkedBlockingQueue<>();

    @After
    public void uninstall() {
        if (Skynet.isInstalled()) {
            Skynet.with().stop();
        }
    }

    private static RequestRecordBean record(boolean success, String path) {
        RequestRecordBean bean = new RequestRecordBean();
        bean.isSuccess = success;
        bean.host = "api.example";
        bean.path = path;
        bean.url = "https://api.example" + path;
        bean.code = success ? 200 : 502;
        return bean;
    }

    @Test
    public void javaCrashIsReportedWithItsInnermostCauseThenHandedOn() {
        Throwable[] handedOn = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        Skynet.install(RuntimeEnvironment.getApplication(), issues::add, new JCrashPlugin());

        RuntimeException crash = new RuntimeException("outer", new IllegalStateException("inner"));
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        Issue issue = issues.poll();
        assertEquals(1, issue.getType());
        assertEquals(JCrashPlugin.class.getName(), issue.getTag());
        assertEquals(IllegalStateException.class.getName(), issue.getExtensions().get("errorType"));
        assertEquals("inner", issue.getExtensions().get("errorMessage"));
        assertEquals(MonitoringPluginsTest.class.getName(), issue.getExtensions().get("key"));
        assertTrue(issue.getExtensions().get("errorStack").contains("outer"));
        assertSame(crash, handedOn[0]);
    }

    @Test
    public void disabledJCrashPluginLeavesTheHandler() {
        Thread.UncaughtExceptionHandler before = (t, e) -> { };
        Thread.currentThread().setUncaughtExceptionHandler(before);
        Skynet.install(RuntimeEnvironment.getApplication(), issues::add, new JCrashPlugin(false));
        assertSame(before, Thread.currentThread().getUncaughtExceptionHandler());
    }

    @Test
    public void successesAreBatchedFailuresSentAloneAndStopFlushesTheRest() throws Exception {
        NetworkTraceConfig config = new NetworkTraceConfig.Builder().traceNetSuccessEnable(true)
                .traceNetFailEnable(true).setAggregationNum(0).build();
        assertEquals(2, config.aggregationNum);
        Skynet.install(RuntimeEnvironment.getApplication(), issues::add, new NetworkPlugin(config));

        ReportHelper.report(record(true, "/a"));
        assertNull(issues.poll(200, TimeUnit.MILLISECONDS));
        ReportHelper.report(record(true, "/b"));
        Issue batch = issues.poll(5, TimeUnit.SECONDS);
        assertEquals(6, batch.getType());
        JSONArray set = new JSONArray(batch.getExtensions().get("requestResultSet"));
        assertEquals(2, set.length());
        assertEquals("/b", set.getJSONObject(1).getString("path"));
        assertFalse(set.getJSONObject(0).has("url"));

        ReportHelper.report(record(false, "/c"));
        Issue failure = issues.poll(5, TimeUnit.SECONDS);
        assertEquals(5, failure.getType());
        assertEquals("https://api.example/c", failure.getExtensions().get("url"));
        assertEquals("502", failure.getExtensions().get("code"));

        ReportHelper.report(record(true, "/d"));
        Skynet.with().stop();
        Issue flushed = issues.poll(5, TimeUnit.SECONDS);
        assertEquals(6, flushed.getType());
        assertTrue(flushed.getExtensions().get("0").contains("/d"));
    }

    @Test
    public void recordsAreDroppedBeforeInstallAndWhenTracingIsOff() throws Exception {
        ReportHelper.report(record(false, "/early"));
        Skynet.install(RuntimeEnvironment.getApplication(), issues::add,
                new NetworkPlugin(new NetworkTraceConfig.Builder().build()));
        ReportHelper.report(record(false, "/off"));
        ReportHelper.report(record(true, "/off"));
        ReportHelper.report(record(true, "/off"));
        assertNull(issues.poll(300, TimeUnit.MILLISECONDS));
    }
}
