package tv.danmaku.android.log

import android.app.Application
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's log: to logcat, and to one file a day per process under the app's files dir
 * ("yyyyMMdd_process.log"), kept for EXPIRE_DAYS. Nothing is logged before initialize.
 */
object BLog {
    private const val EXPIRE_DAYS = 7
    /** Zip modes: the log files, and the dirs given to addExtraDirForZip. */
    private const val ZIP_LOGS = 1
    private const val ZIP_EXTRA_DIRS = 16

    private var setting: LogSetting? = null
    private val extraDirs = mutableListOf<File>()
    private var writer: BufferedWriter? = null
    private var writerDay = ""
    private var pending = 0
    private val flusher = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "blog-flush").apply { isDaemon = true } }

    fun initialize(setting: LogSetting) {
        this.setting = setting
        setting.logDir.mkdirs()
    }

    fun getLogDir(): File = setting!!.logDir

    fun addExtraDirForZip(dir: File) {
        synchronized(extraDirs) { extraDirs.add(dir) }
    }

    fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, null) { msg }
    fun v(tag: String, msg: String, th: Throwable?) = log(Log.VERBOSE, tag, th) { msg }
    fun vfmt(tag: String, fmt: String, vararg args: Any?) = log(Log.VERBOSE, tag, null) { fmt.format(*args) }
    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, null) { msg }
    fun d(tag: String, msg: () -> Any?) = log(Log.DEBUG, tag, null, msg)
    fun d(tag: String, msg: String, th: Throwable?) = log(Log.DEBUG, tag, th) { msg }
    fun dfmt(tag: String, fmt: String, vararg args: Any?) = log(Log.DEBUG, tag, null) { fmt.format(*args) }
    fun i(tag: String, msg: String) = log(Log.INFO, tag, null) { msg }
    fun i(tag: String, msg: () -> Any?) = log(Log.INFO, tag, null, msg)
    fun i(tag: String, msg: String, th: Throwable?) = log(Log.INFO, tag, th) { msg }
    fun ifmt(tag: String, fmt: String, vararg args: Any?) = log(Log.INFO, tag, null) { fmt.format(*args) }
    fun w(tag: String, msg: String) = log(Log.WARN, tag, null) { msg }
    fun w(tag: String, msg: () -> Any?) = log(Log.WARN, tag, null, msg)
    fun w(tag: String, msg: String, th: Throwable?) = log(Log.WARN, tag, th) { msg }
    fun wfmt(tag: String, fmt: String, vararg args: Any?) = log(Log.WARN, tag, null) { fmt.format(*args) }
    fun e(tag: String, msg: String) = log(Log.ERROR, tag, null) { msg }
    fun e(tag: String, msg: String, th: Throwable?) = log(Log.ERROR, tag, th) { msg }
    fun e(tag: String, th: Throwable?, msg: () -> Any?) = log(Log.ERROR, tag, th, msg)
    fun efmt(tag: String, fmt: String, vararg args: Any?) = log(Log.ERROR, tag, null) { fmt.format(*args) }
    fun wtf(tag: String, msg: String) = log(Log.ASSERT, tag, null) { msg }
    fun wtf(tag: String, th: Throwable?, msg: () -> Any?) = log(Log.ASSERT, tag, th, msg)

    /** The message is built only when the priority reaches logcat or the file. */
    fun log(priority: Int, tag: String, th: Throwable?, msg: () -> Any?) {
        val s = setting ?: return
        if (priority < s.logcatPriority && priority < s.logfilePriority) return
        val text = msg().toString() + if (th == null) "" else "\n" + Log.getStackTraceString(th)
        if (priority >= s.logcatPriority) Log.println(priority, tag, text)
        if (priority >= s.logfilePriority) write(s, priority, tag, text)
    }

    @Synchronized
    private fun write(s: LogSetting, priority: Int, tag: String, text: String) {
        val now = Date()
        val day = day(now)
        if (day != writerDay) {
            writer?.close()
            s.logDir.mkdirs()
            writer = BufferedWriter(FileWriter(File(s.logDir, "${day}_${processName()}.log"), true), s.bufferKb * 1024)
            writerDay = day
        }
        val time = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(now)
        writer!!.write("$time ${"VDIWEA"[priority - Log.VERBOSE]}/$tag: $text\n")
        if (s.debuggable || ++pending >= s.flushLines) {
            flush()
        } else if (pending == 1) {
            flusher.schedule({ flush() }, s.autoFlushMillis, TimeUnit.MILLISECONDS)
        }
    }

    @Synchronized
    private fun flush() {
        writer?.flush()
        pending = 0
    }

    /** Zips the log files (mode 1), the extra dirs (mode 16) and attaches; 17 takes all. */
    fun zippingLogFiles(mode: Int, attaches: List<File>): File = zip(mode, null, attaches)

    /** As zippingLogFiles, with only the log files of date's day. */
    fun zippingLogFilesByDate(mode: Int, date: Date, attaches: List<File>): File = zip(mode, day(date), attaches)

    private fun zip(mode: Int, day: String?, attaches: List<File>): File {
        flush()
        val s = setting!!
        val files = mutableListOf<File>()
        if (mode and ZIP_LOGS != 0) {
            s.logDir.listFiles()?.filterTo(files) { day == null || it.name.startsWith(day) }
        }
        if (mode and ZIP_EXTRA_DIRS != 0) {
            synchronized(extraDirs) { extraDirs.forEach { dir -> dir.walk().filterTo(files) { it.isFile } } }
        }
        files.addAll(attaches)
        val out = File(s.context.cacheDir, "blog_${System.currentTimeMillis()}.zip")
        val names = mutableSetOf<String>()
        ZipOutputStream(FileOutputStream(out)).use { zip ->
            for (file in files) {
                if (!file.isFile) continue
                // Files of one name (in two extra dirs, or an attach) get a numbered entry each.
                var name = file.name
                var copy = 1
                while (!names.add(name)) name = "${copy++}_${file.name}"
                zip.putNextEntry(ZipEntry(name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return out
    }

    /** Deletes log files last written more than EXPIRE_DAYS days ago. */
    fun cleanExpiredFiles() {
        val s = setting ?: return
        val expiry = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(EXPIRE_DAYS.toLong())
        s.logDir.listFiles()?.forEach { if (it.lastModified() < expiry) it.delete() }
    }

    private fun day(date: Date) = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

    private fun processName() = Application.getProcessName().replace(':', '_')
}
