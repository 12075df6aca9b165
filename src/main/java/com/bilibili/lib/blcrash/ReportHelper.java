/*
 * Builds flat string maps of crash reports from tombstone files and keeps the tombstone directory
 * small. On restart, parseCrashDataWhenRestart goes through each tombstone on the library
 * executor. It first tries a JSON copy cached in a key-value store under the hash of the file
 * path, and otherwise parses the file through getReportData. Each file is then renamed with a '#'
 * prefix, carrying its stack hash when there is one, so clearTombstone can delete expired files
 * and duplicate stacks. getReportData turns parser fields into report keys by crash type, trims
 * long text, adds device and activity state, and can cache the result for the next restart.
 */
package com.bilibili.lib.blcrash;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.blkv.RawKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import xcrash.TombstoneManager;
import xcrash.TombstoneParser;

public class ReportHelper {
    private static final String TAG = "ReportHelper";

    // Crash Type
    public static final String CRASH_TYPE_JAVA = "0";
    public static final String CRASH_TYPE_NATIVE = "2";
    public static final String CRASH_TYPE_ANR = "4";

    // java crash type
    private static final String javaCrashType = "java";
    // native crash type
    private static final String nativeCrashType = "native";
    // anr crash type
    private static final String anrCrashType = "anr";
    // max stack text length
    private static final int MAX_STACK_LENGTH = 30000;
    // max logcat text length
    private static final int MAX_LOGCAT_LENGTH = 30000;
    // max open fd text length
    private static final int MAX_FD_SIZE = 30;

    /**
     * Name of the key-value store that getReportData writes to and the restart path reads from and
     * removes from, both opening it with the same arguments; entries are keyed by the decimal text
     * of a path's hashCode.
     */
    private static final String BL_CRASH_SP = "bl_crash_sp";
    // Crash Upload Key
    // unique id for a crash
    public static final String KEY_CRASH_ID = "crash_id";
    // java = 0 / native = 2 / anr = 4 crash type
    public static final String KEY_CRASH_TYPE = "crash_type";
    // process name
    public static final String KEY_PROCESS = "process";
    // java main thread name = main / native crash thread name
    public static final String KEY_THREAD = "thread";
    // crash reason
    public static final String KEY_ERROR_TYPE = "error_type";
    /**
     * Java crashes put the text after the first colon of the stack's first line here, native
     * crashes the abort message, and ANRs the system's short message or a fixed placeholder.
     */
    public static final String KEY_ERROR_MSG = "error_msg";
    /**
     * Set only for ANRs, and only when the system reports an error state for this process.
     */
    public static final String KEY_STATE_MESSAGE_LONG = "error_msg_long";
    // native crash backstack or java crash stack
    public static final String KEY_ERROR_STACK = "error_stack";
    // origin log to report
    public static final String KEY_ORIGIN_LOG = "origin_log";
    // logcat
    public static final String KEY_LOGCAT = "logcat";
    // open files
    public static final String KEY_OPEN_FD_COUNT = "open_fd_count";
    /**
     * Holds either the whole open-files text or only its last MAX_FD_SIZE lines; see the size
     * check in getReportData.
     */
    public static final String KEY_OPEN_FD_DETAIL = "open_fd_detail";
    // memory info
    public static final String KEY_MEM_INFO = "mem_info";
    // current activity name when crashed
    public static final String KEY_TOP_ACTIVITY = "top_activity";
    // last activity name
    public static final String KEY_LAST_ACTIVITY = "last_activity";
    // activity count
    public static final String KEY_ACTIVITY_COUNT = "activity_count";
    // app version
    public static final String KEY_CRASH_VERSION = "crash_version";
    // crash upload rate
    public static final String KEY_RATE = "rate";
    // whether the app is visible
    public static final String KEY_IS_FOREGROUND = "is_foreground";
    // main thread state
    public static final String KEY_MAIN_THREAD_STATE = "main_thread_state";
    // WebView version
    public static final String KEY_WEBVIEW_VERSION = "webview_version";
    /**
     * The same name is used to read the parser's value and to write it into the report.
     */
    public static final String KEY_EXTRA_WEBVIEW_URL = "extra_webview_url";
    // Harmony system
    public static final String KEY_IS_HARMONY = "is_harmony";
    // crash life time
    public static final String KEY_LIFETIME = "lifetime";
    // crash time
    public static final String KEY_CRASH_TIME = "crash_time";
    // app start time
    public static final String KEY_APP_START_TIME = "app_start_time";
    // os free mem
    public static final String KEY_MEM_FREE = "mem_free";
    public static final String KEY_SDCARD_FREE = "sdcard_free";
    public static final String KEY_STORAGE_FREE = "storage_free";
    // report status: read from cache -> 1, cache read failed and crash file parsed -> 2, read crash data from native -> 3
    public static final String KEY_REPORT_STATUS = "report_status";
    /**
     * 86,400 s × 30 × 1000 = 2,592,000,000 ms; clearTombstone compares it with the current time
     * minus the file's timestamp after that is converted from microseconds.
     */
    private static final long EXPIRE_TIME = 86400L * 30L * 1000; // 单位ms 文件缓存30天后清除

    /**
     * Called on the executor thread with the full list before any entry is handed to the reporter
     * delegate.
     */
    public interface ParseFinishCallback {
        void onFinish(List<Map<String, String>> mList);
    }

    /**
     * Order inside the task: read or parse every tombstone, rename each one, call back, report
     * every non-null map, then clean the log directory. The cleanup must run after the renames,
     * because only names that start with "#hash" are checked for duplicates.
     */
    protected static void parseCrashDataWhenRestart(final ParseFinishCallback callback) {
        //读取tombstone文件
        BLCrash.getExecutor().execute(() -> {
            try {
                List<Map<String, String>> reportList = new ArrayList<>();
                // The outer catch only logs, so a failure here ends the task without calling the
                // callback or reporting anything.
                File[] tombstones = TombstoneManager.getAllTombstones();

                if (tombstones != null && tombstones.length > 0) {
                    BLCrash.getLogger().i(TAG, "size = " + tombstones.length);
                    for (File tombstone : tombstones) {
                        Map<String, String> reportData = null;
                        try {
                            // This key must equal filename.hashCode() as written in getReportData,
                            // so the cached entry is found only when the same path string was used
                            // to save it.
                            int tombstoneHash = tombstone.getPath().hashCode();
                            //优先读取缓存的数据
                            RawKV kv = BLKV.getKvs(BLCrash.appContext, BL_CRASH_SP, true, 1024);
                            // A missing entry gives "", which the JSONObject constructor rejects,
                            // so control goes to the catch branch and the file is parsed instead.
                            String data = kv.getString("" + tombstoneHash, "");
                            BLCrash.getLogger().i(TAG, "crash data in blkv:" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            reportData = toMap(jsonObject);
                            BLCrash.getLogger().i(TAG, "read success");
                            //读success删除缓存数据
                            kv.remove("" + tombstoneHash);
                            reportData.put(KEY_REPORT_STATUS, "1");
                        } catch (Exception e) {
                            BLCrash.getLogger().w(TAG, "read failed", e);
                            // isBlock is true, so the freshly parsed map is not written back into
                            // the cache that just failed.
                            reportData = getReportData(tombstone.getPath(), null, null, true);
                            reportData.put(KEY_REPORT_STATUS, "2");
                        } finally {
                            // The finally block runs on both paths, so the list gets exactly one
                            // entry per tombstone.
                            reportList.add(reportData);
                            String errorStack = "";
                            if (reportData != null && reportData.containsKey(KEY_ERROR_STACK)) {
                                errorStack = reportData.get(KEY_ERROR_STACK);
                            }
                            boolean result;
                            if (!TextUtils.isEmpty(errorStack)) {
                                // Example: a file named N whose stack has hashCode 42 becomes
                                // "#hash42#N"; clearTombstone then uses "#hash42" as its duplicate
                                // key, so files with identical stacks reduce to one.
                                result = tombstone.renameTo(new File(tombstone.getParentFile(),
                                        "#hash" + errorStack.hashCode() + "#" + tombstone.getName()));
                            } else {
                                // Files without a stack get only a "#" prefix and are never
                                // treated as duplicates.
                                result = tombstone.renameTo(new File(tombstone.getParentFile(), "#" + tombstone.getName()));
                            }

                            BLCrash.getLogger().w(TAG, "rename files: " + tombstone.getAbsolutePath() + ", result: " + result);
                        }
                    }
                }
                if (callback != null) {
                    callback.onFinish(reportList);
                }
                for (Map<String, String> map : reportList) {
                    if (map != null) {
                        BLCrash.getReporterDelegate().report(map);
                    }
                }

                //清除过期的缓存文件
                String logDir = BLCrash.getLogDir();
                if (!TextUtils.isEmpty(logDir)) {
                    File file = new File(logDir);
                    if (file.exists()) {
                        // Runs after the renames above, so the new "#hash" names take part in
                        // duplicate removal.
                        clearTombstone(file);
                    }
                }
            } catch (Exception e) {
                BLCrash.getLogger().w(TAG, "parse crash data failed", e);
            }
        });
    }

    /**
     * 清除30天前的和完全重复的tombstone文件
     *
     * @param dir 目录
     */
    public static void clearTombstone(File dir) {
        // listFiles returns null when the path is not a readable directory; nothing is deleted
        // then.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            Set<String> dupFiles = new HashSet<>();
            for (File file : files) {
                String fileName = file.getName();
                // The second underscore-separated part is read as a microsecond timestamp; a '#'
                // or "#hash…#" prefix adds no underscore, so renamed files keep the same field
                // position.
                String[] fileNameArr = fileName.split("_");
                if (fileNameArr != null && fileNameArr.length > 2) {
                    // A name with three or more parts must have a numeric second part; otherwise
                    // parseLong throws out of this method.
                    long crashTime = Long.parseLong(fileNameArr[1]);//单位 us
                    long nowTs = System.currentTimeMillis();
                    // Example: a field of 5,000,000 µs becomes 5,000 ms, and the file is deleted
                    // once the current time is more than EXPIRE_TIME past that.
                    if (nowTs - (crashTime / 1000) > EXPIRE_TIME) {//30天
                        boolean result = file.delete();
                        BLCrash.getLogger().i(TAG, "delete expire file: " + file.getAbsolutePath() + ", result: " + result);
                        // Deleted files skip the duplicate check below.
                        continue;
                    }
                }

                if (fileName.startsWith("#hash")) {
                    // The key is the name up to its second '#'; the first file with a given key
                    // in listFiles order is kept and later ones are deleted.
                    String dupKey = fileName.substring(0, fileName.indexOf('#', 1));
                    if (dupFiles.contains(dupKey)) {
                        boolean result = file.delete();
                        BLCrash.getLogger().i(TAG, "delete duplicate file: " + file.getAbsolutePath() + ", result: " + result);
                    } else {
                        dupFiles.add(dupKey);
                    }
                }
            }
        }
    }

    /**
     * Each value is turned into text with toString, so nested objects and arrays become their JSON
     * text and JSON null becomes "null"; later keys overwrite nothing because JSON keys are
     * unique.
     */
    public static Map<String, String> toMap(JSONObject json) throws JSONException {
        Map<String, String> mData = new HashMap<>();
        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            Object object = json.get(key);
            String value = object.toString();
            mData.put(key, value);
        }
        return mData;
    }

    /**
     * Keeps only the block that starts at a line beginning with "\"main\"" and ends at the next
     * empty line, then replaces every '|' with '&', the same substitution applied to logcat.
     * Returns "" for null or empty input.
     */
    private static String readANRTrace(String content) {
        StringBuilder mainThreadContent = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            String[] lines = content.trim().split("\n");
            boolean isMainThread = false;
            //取main thread
            for (String line : lines) {
                if (line.startsWith("\"main\"")) {
                    isMainThread = true;
                }
                //遇到空行，main线程就结束了
                if (TextUtils.isEmpty(line)) {
                    isMainThread = false;
                }
                if (isMainThread) {
                    mainThreadContent.append(line).append("\n");
                }
            }
        }
        return mainThreadContent.toString().replaceAll("\\|", "&");
    }

    /**
     * Null and short input are returned as they are; longer input is cut to its first limit
     * characters, and then lines repeated more than three times are collapsed.
     */
    private static String limitStringLength(String input, int limit) {
        String result = input;
        if (input != null && input.length() > limit) {
            result = input.substring(0, limit);
            result = processRecursive(result, 3);
        }
        return result;
    }

    /**
     * Copies lines in order and counts repeats, allowing up to limit + 1 copies. Example with
     * limit 3: "at X" six times followed by "at Y" gives four "at X" lines, then the marker, then
     * "at X\nat Y" taken from the last "at X" in the input, and stops.
     */
    private static String processRecursive(String input, int limit) {
        String[] lines = input.split("\n");
        StringBuilder result = new StringBuilder();
        Map<String, Integer> countMap = new HashMap<>();
        for (String line : lines) {
            // This is a substring test on the text built so far, so a line that appears inside an
            // earlier, longer line also counts as seen; if it was never put in countMap, it is
            // appended without being counted.
            if (result.indexOf(line) > -1) {
                // has same record
                if (countMap.containsKey(line)) {
                    Integer count = countMap.get(line);
                    // skip to rest
                    if (count != null && count > limit) {
                        result.append("\t……\n");
                        // lastIndexOf searches the whole input, so the tail is the final copy of
                        // the line plus everything after it.
                        result.append(input.substring(input.lastIndexOf(line)));
                        break;
                    } else if (count != null) {
                        countMap.put(line, count + 1);
                    }
                }
            } else {
                // first record
                countMap.put(line, 1);
            }
            result.append(line).append("\n");
        }
        return result.toString();
    }

    /**
     * 获取tombstone文件内容
     *
     * @param filename tombstone文件路径
     * @return map实例，包含各个字段
     */
    @SuppressWarnings({"all"})
    public static Map<String, String> getReportData(final String filename, String key, final Map<String, String> map, final boolean isBlock) {
        // A null path returns null; every other path returns a map, even if it is only partly
        // filled.
        if (filename == null) {
            return null;
        }
        Map<String, String> mData = new HashMap<>();
        try {
            // When a map is passed in, the parser is skipped and key is not used to parse.
            Map<String, String> data = map == null ? TombstoneParser.parse(filename, key) : map;
            // With no crash type, the equals calls below throw, and the catch returns only the
            // fields set before that point.
            final String crashType = data.get("Crash type");
            final String pName = data.get("pname");
            final String tName = data.get("tname");
            final String version = data.get("App version");
            final String openFiles = data.get("open files");
            final String memInfo = data.get("memory info");
            final String jvmStackTrace = data.get("java stacktrace");
            final String nativeStackTrace = data.get("backtrace");
            final String signal = data.get("signal");
            final String abortMessage = data.get("Abort message");
            final String buildId = data.get("build id");
            String logcat = data.get("logcat");
            final String webViewVersion = data.get("WebView version");
            final String webViewUrl = data.get(KEY_EXTRA_WEBVIEW_URL);

            if (!TextUtils.isEmpty(logcat)) {
                logcat = logcat.replaceAll("\\|", "&");
            }
            //基本信息
            mData.put(KEY_CRASH_ID, DigestUtils.md5(filename));
            mData.put(KEY_PROCESS, pName);
            mData.put(KEY_THREAD, tName);
            mData.put(KEY_LOGCAT, limitStringLength(logcat, MAX_LOGCAT_LENGTH));
            mData.put(KEY_MEM_INFO, memInfo);
            // Empty defaults that the type branches below may overwrite.
            mData.put(KEY_ERROR_TYPE, "");
            mData.put(KEY_ERROR_MSG, "");
            // Reflects the delegate's state when this method runs, not necessarily at crash time.
            mData.put(KEY_IS_FOREGROUND, BLCrash.getReporterDelegate().isVisible() ? "1" : "0");
            mData.put(KEY_WEBVIEW_VERSION, webViewVersion);
            mData.put(KEY_EXTRA_WEBVIEW_URL, webViewUrl);

            // Free memory and storage are added only when the app context is set.
            if (BLCrash.appContext != null) {
                mData.put(KEY_MEM_FREE, DeviceUtil.getDisplayFreeMem(BLCrash.appContext));
                mData.put(KEY_SDCARD_FREE, DeviceUtil.getDisplayFreeSdcardSpace());
                mData.put(KEY_STORAGE_FREE, DeviceUtil.getDisplayFreeDataSpace());
            }
            // trim stack
            String jvmStackTraceNew = (TextUtils.isEmpty(jvmStackTrace) ? "" : limitStringLength(jvmStackTrace, MAX_STACK_LENGTH));
            String nativeStackTraceNew = TextUtils.isEmpty(nativeStackTrace) ? "" : limitStringLength(nativeStackTrace, MAX_STACK_LENGTH);
            String buildIdNew = TextUtils.isEmpty(buildId) ? "" : buildId;
            //java crash
            if (crashType.equals(javaCrashType)) {
                mData.put(KEY_CRASH_TYPE, CRASH_TYPE_JAVA);
                mData.put(KEY_ERROR_STACK, jvmStackTraceNew);
                // Example: "java.lang.IllegalStateException: boom: x" split with limit 2 gives the
                // type "java.lang.IllegalStateException" and the message " boom: x", keeping the
                // leading space.
                String[] mJVMStack = jvmStackTraceNew.split("\n");
                if (mJVMStack.length > 0) {
                    String[] res = mJVMStack[0].split(":", 2);
                    int length = res.length;
                    if (length == 2) {
                        mData.put(KEY_ERROR_TYPE, res[0]);
                        mData.put(KEY_ERROR_MSG, res[1]);
                    } else if (length == 1) {
                        mData.put(KEY_ERROR_TYPE, res[0]);
                    }
                }
                //native crash
            } else if (crashType.equals(nativeCrashType)) {
                mData.put(KEY_CRASH_TYPE, CRASH_TYPE_NATIVE);
                //组合栈和虚拟机栈
                mData.put(KEY_ERROR_STACK, jvmStackTraceNew + "\n" + nativeStackTraceNew + "\n" + buildIdNew);
                String errorType = signal;
                String errorMsg = abortMessage;
                if (!TextUtils.isEmpty(signal)) {
                    // In this branch '|' becomes 'I', unlike the '&' substitution used for logcat
                    // and ANR stacks.
                    errorType = errorType.replaceAll("\\|", "I");
                }
                if (!TextUtils.isEmpty(abortMessage)) {
                    errorMsg = errorMsg.replaceAll("\\|", "I");
                }
                mData.put(KEY_ERROR_TYPE, errorType);
                mData.put(KEY_ERROR_MSG, errorMsg);
                //anr
            } else if (crashType.equals(anrCrashType)) {
                mData.put(KEY_CRASH_TYPE, CRASH_TYPE_ANR);
                // The thread is always "main" because readANRTrace keeps only the main thread's
                // block.
                mData.put(KEY_THREAD, "main");
                String mAnrStack = readANRTrace(data.get("other threads"));
                mData.put(KEY_ERROR_STACK, limitStringLength(mAnrStack, MAX_STACK_LENGTH));
                mData.put(KEY_ERROR_TYPE, "XCRASH RECORD ANR");

                // get ANR info from system
                ActivityManager.ProcessErrorStateInfo stateInfo = getStateInfo(BLCrash.appContext);
                if (stateInfo != null) {
                    mData.put(KEY_ERROR_MSG, stateInfo.shortMsg);
                    mData.put(KEY_STATE_MESSAGE_LONG, stateInfo.longMsg);
                } else {
                    mData.put(KEY_ERROR_MSG, "XCRASH ANR MSG USE LASER TO GET MORE INFO");
                }
            }
            if (openFiles != null && !TextUtils.isEmpty(openFiles)) {
                String[] mFiles = openFiles.split("\n");
                int file_size = mFiles.length;
                // The count is the number of lines in the open-files text.
                mData.put(KEY_OPEN_FD_COUNT, file_size + "");

                // From 30 to 1024 lines, only the last 30 are kept; for example, 100 lines keep
                // indices 70 to 99. Fewer than 30 or more than 1024 lines keep the full text.
                if (mFiles.length >= MAX_FD_SIZE && mFiles.length <= 1024) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = mFiles.length - MAX_FD_SIZE; i < mFiles.length; i++) {
                        stringBuilder.append(mFiles[i]).append("\n");
                    }
                    mData.put(KEY_OPEN_FD_DETAIL, stringBuilder.toString());
                } else {
                    mData.put(KEY_OPEN_FD_DETAIL, openFiles);
                }
            }
            Activity topActivity = BLCrash.getReporterDelegate().topActivity();
            String topActivityName = topActivity == null ? "" : topActivity.getClass().getName();
            mData.put(KEY_LAST_ACTIVITY, BLCrash.getReporterDelegate().lastActivityName());
            mData.put(KEY_TOP_ACTIVITY, topActivityName);

            mData.put(KEY_ACTIVITY_COUNT, BLCrash.getReporterDelegate().activityCount() + "");
            mData.put(KEY_CRASH_VERSION, version);
            // The rate is always reported as "1.0".
            mData.put(KEY_RATE, "1.0");
            mData.put(KEY_MAIN_THREAD_STATE, Looper.getMainLooper().getThread().getState().toString());
            mData.put(KEY_IS_HARMONY, isHarmony() ? "1" : "0");
            // Both times fall back to SystemClock.elapsedRealtime() when missing or unparseable.
            long crashTime = getCrashTime(data);
            long startTime = getAppStartTime(data);

            // Lifetime is in whole seconds: a start of 10,000 ms and a crash at 25,500 ms give 15.
            mData.put(KEY_LIFETIME, String.valueOf((crashTime - startTime) / 1000));
            mData.put(KEY_CRASH_TIME, crashTime + "");
            mData.put(KEY_APP_START_TIME, startTime + "");
            // Extras go in last, so they replace any same-named keys set above.
            if (BLCrash.hasExtras()) {
                mData.putAll(BLCrash.getExtras());
            }

            //缓存到sp
            if (!isBlock) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : mData.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                if (BLCrash.appContext != null) {
                    // Must use the same hash as the restart path, which hashes
                    // tombstone.getPath().
                    int hash = filename.hashCode();
                    RawKV kv = BLKV.getKvs(BLCrash.appContext, BL_CRASH_SP, true, 1024);
                    kv.putString("" + hash, jsonObject.toString());
                }
                BLCrash.getLogger().i(TAG, "save success");
            }

            String stack = mData.get(KEY_ERROR_STACK);
            // If the stack is missing or blank, the first 100 lines of the raw file are attached
            // instead; an IOException here is caught below, leaving that key unset.
            if (stack == null || TextUtils.isEmpty(stack.trim())) {
                mData.put(KEY_ORIGIN_LOG, readTop100LineLog(filename));
            }

            // A non-empty key marks data that came from the native side.
            if (!TextUtils.isEmpty(key)) {
                //读native上报处理的数据
                mData.put(KEY_REPORT_STATUS, "3");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            BLCrash.getLogger().e(TAG, e.toString());
        }
        return mData;
    }

    /**
     * Reads up to the first 100 lines, adding '\n' after each; a shorter file stops at end of
     * stream.
     */
    private static String readTop100LineLog(String filename) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        FileReader fileReader = new FileReader(filename);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        for (int i = 0; i < 100; i++) {
            String line = bufferedReader.readLine();
            if (line == null) {
                break;
            }
            stringBuilder.append(line);
            stringBuilder.append("\n");
        }
        fileReader.close();
        bufferedReader.close();
        return stringBuilder.toString();
    }

    /**
     * Returns null when there is no context, no service, no error list, or no NOT_RESPONDING entry
     * for this pid.
     */
    private static ActivityManager.ProcessErrorStateInfo getStateInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return null;
        }

        int myPid = android.os.Process.myPid();
        List<ActivityManager.ProcessErrorStateInfo> processErrorStateInfos = mActivityManager.getProcessesInErrorState();
        if (processErrorStateInfos != null) {
            for (ActivityManager.ProcessErrorStateInfo info : processErrorStateInfos) {
                if (info.pid == myPid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return info;
                }
            }
        }

        return null;
    }

    private static long getAppStartTime(Map<String, String> data) {
        String appStartTimeStr = data.get("Start time");
        return formatTimeToLong(appStartTimeStr);
    }

    /**
     * Expects text such as "…T12:34:56.789+0800", with milliseconds and an RFC 822 offset. Null or
     * malformed text throws inside parse, and the method then returns uptime milliseconds.
     */
    private static long formatTimeToLong(String timeStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = format.parse(timeStr);
            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SystemClock.elapsedRealtime();
    }

    private static long getCrashTime(Map<String, String> data) {
        String crashTimeStr = data.get("Crash time");
        return formatTimeToLong(crashTimeStr);
    }

    /**
     * Null means no lookup has stored a result yet.
     */
    private static Boolean mIsHarmony = null;

    /**
     * 是否是鸿蒙系统
     */
    public static boolean isHarmony() {
        // false when BuildEx cannot be loaded or called
        if (mIsHarmony == null) {
            // The reflected static method is called with the class as its ignored receiver; only a
            // result equal to "harmony" gives true.
            try {
                Class<?> cls = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = cls.getMethod("getOsBrand").invoke(cls);
                return "harmony".equals(osBrand);
            } catch (Exception e) {
                mIsHarmony = false;
            }
        }
        return mIsHarmony;
    }
}
