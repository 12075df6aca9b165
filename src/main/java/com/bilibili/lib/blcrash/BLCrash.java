package com.bilibili.lib.blcrash;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import xcrash.ILogger;
import xcrash.XCrash;

/**
 * Crash capture on top of xCrash (com.iqiyi.xcrash): tombstones are written to xCrash's log dir,
 * each callback also gets the crash's report data, and the next start's
 * parseCrashDataWhenRestart hands them to the reporter delegate.
 */
public final class BLCrash {
    private static final String TAG = "BLCrash";

    static Context appContext;
    private static ILogger logger;
    private static IReporterDelegate reporterDelegate;
    private static Executor executor;
    private static final Map<String, String> extras = new HashMap<>();

    private BLCrash() {
    }

    /**
     * Answers xCrash's status (Errno values). The native handler needs libxcrash.so; where it
     * cannot be loaded, Java crash capture is still on.
     */
    public static synchronized int init(Context context, InitParameters params) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        logger = params.logger;
        reporterDelegate = params.reporter;
        executor = params.executor;
        return XCrash.init(context, params.xcrash.setLogger(params.logger));
    }

    /**
     * xCrash starts its native ANR handler only within XCrash.init, and only with libxcrash.so; a
     * later start is not offered, so this answers LOAD_LIBRARY_FAILED or INIT_LIBRARY_FAILED.
     */
    public static int initNativeANR(Context context, InitParameters params) {
        try {
            System.loadLibrary("xcrash");
        } catch (Throwable e) {
            logger.w(TAG, "initNativeANR: libxcrash not loaded", e);
            return Errno.LOAD_LIBRARY_FAILED;
        }
        return Errno.INIT_LIBRARY_FAILED;
    }

    public static void parseCrashDataWhenRestart(ReportHelper.ParseFinishCallback callback) {
        ReportHelper.parseCrashDataWhenRestart(callback);
    }

    public static void testJavaCrash(boolean runInNewThread) {
        XCrash.testJavaCrash(runInNewThread);
    }

    public static void testNativeCrash(boolean runInNewThread) {
        XCrash.testNativeCrash(runInNewThread);
    }

    public static String getLogDir() {
        return XCrash.getLogDir();
    }

    public static ILogger getLogger() {
        return logger;
    }

    public static IReporterDelegate getReporterDelegate() {
        return reporterDelegate;
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static boolean hasExtras() {
        return !extras.isEmpty();
    }

    public static Map<String, String> getExtras() {
        return extras;
    }

    public static class InitParameters {
        final XCrash.InitParameters xcrash = new XCrash.InitParameters();
        ILogger logger;
        IReporterDelegate reporter;
        Executor executor;

        public InitParameters setAppVersion(String appVersion) {
            xcrash.setAppVersion(appVersion);
            return this;
        }

        public InitParameters setReporter(IReporterDelegate reporter) {
            this.reporter = reporter;
            return this;
        }

        public InitParameters setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public InitParameters setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public InitParameters setAnrLogcatMainLines(int lines) {
            xcrash.setAnrLogcatMainLines(lines);
            return this;
        }

        public InitParameters setJavaLogcatMainLines(int lines) {
            xcrash.setJavaLogcatMainLines(lines);
            return this;
        }

        public InitParameters setNativeLogcatMainLines(int lines) {
            xcrash.setNativeLogcatMainLines(lines);
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            xcrash.setJavaRethrow(rethrow);
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            xcrash.setNativeRethrow(rethrow);
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            xcrash.setAnrRethrow(rethrow);
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            xcrash.setJavaCallback(withReportData(callback));
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            xcrash.setNativeCallback(withReportData(callback));
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            xcrash.setAnrCallback(withReportData(callback));
            return this;
        }

        /** xCrash has no keyword matching: accepted, and has no effect. */
        public InitParameters setKeywordEnable(boolean enable) {
            return this;
        }

        /** Hooks the native ANR handler's trace writes, which xCrash does not offer: no effect. */
        public InitParameters enableAnrHookWrite(boolean enable) {
            return this;
        }

        /** On API 21+ xCrash's ANR handler is native; initNativeANR is then left to start it. */
        public InitParameters disableNativeAnrHandler() {
            xcrash.disableAnrCrashHandler();
            return this;
        }

        /** The report data is built (and cached for the next start) before the callback runs. */
        private static xcrash.ICrashCallback withReportData(ICrashCallback callback) {
            return (logPath, emergency) ->
                    callback.onCrash(logPath, emergency, ReportHelper.getReportData(logPath, emergency, null, false));
        }
    }
}
