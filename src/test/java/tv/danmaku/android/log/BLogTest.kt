package tv.danmaku.android.log

import android.app.Application
import android.util.Log
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BLogTest {
    @Test
    fun cleanupRemovesOnlyExpiredLogFiles() {
        BLog.initialize(LogSetting.Builder(RuntimeEnvironment.getApplication()).setLogfilePriority(Log.INFO).build())
        BLog.i("test", "today")
        val expired = File(BLog.getLogDir(), "20200101_app.log").apply {
            writeText("old\n")
            setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        }

        BLog.cleanExpiredFiles()

        assertEquals(false, expired.exists())
        assertEquals(1, BLog.getLogDir().listFiles()!!.size)
    }

    @Test
    fun zipKeepsFilesOfTheSameName() {
        BLog.initialize(LogSetting.Builder(RuntimeEnvironment.getApplication()).setLogfilePriority(Log.INFO).build())
        val cache = RuntimeEnvironment.getApplication().cacheDir
        val extra = File(cache, "extra").apply { File(this, "a").mkdirs(); File(this, "b").mkdirs() }
        File(extra, "a/trace.txt").writeText("one")
        File(extra, "b/trace.txt").writeText("two")
        BLog.addExtraDirForZip(extra)
        val attach = File(cache, "trace.txt").apply { writeText("three") }

        val zip = ZipFile(BLog.zippingLogFiles(17, listOf(attach)))

        val texts = zip.entries().toList().filter { it.name.endsWith("trace.txt") }
            .map { zip.getInputStream(it).reader().readText() }.sorted()
        assertEquals(listOf("one", "three", "two"), texts)
    }
}
