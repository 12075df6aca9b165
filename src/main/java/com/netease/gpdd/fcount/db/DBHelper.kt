/*
 * Opens one SQLite database per process and per FCountInsider.DB_ID. It does this by building the
 * file name from a fixed prefix, an MD5 hex of the process-name suffix and an MD5 hex of the ID.
 * The name is computed lazily on first use of INSTANCE, because the constructor passes DB_NAME to
 * SQLiteOpenHelper, so ContextUtil.app must already be set by then. onCreate builds the
 * ConfigTable and EventTable schemas, and onUpgrade changes nothing.
 */
package com.netease.gpdd.fcount.db

import android.app.ActivityManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Process
import android.util.Log
import com.netease.gpdd.fcount.FCountInsider
import com.netease.gpdd.fcount.repo.FCountScope
import com.netease.gpdd.fcount.util.ContextUtil
import com.netease.gpdd.fcount.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.security.MessageDigest

class DBHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

  /**
   * SQLiteOpenHelper calls this only when the database file is new. The ConfigTable statements run
   * before the EventTable ones, each list in its own order.
   */
  override fun onCreate(db: SQLiteDatabase) {
    // 创建多个数据表
    listOf(
      ConfigTable.CREATE_SQL_STATEMENTS,
      EventTable.CREATE_SQL_STATEMENTS
    ).forEach { statements ->
      statements.forEach { statement -> db.execSQL(statement) }
    }
  }

  /**
   * A higher DB_VERSION would reach this method and leave the existing tables as they are.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

  companion object {

    private const val DB_VERSION = 1

    /** 数据库名前缀，不要改变，否则老版本的数据无法读取 */
    private const val DB_NAME_PREFIX = "com.netease.gpdd.fcount"

    /** 数据库名，会根据不同的进程加后缀 */
    private val DB_NAME: String by lazy {
      val context = ContextUtil.app
      val packageName = context.packageName
      val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
      val pid = Process.myPid()
      var processSuffix: String? = null
      activityManager?.runningAppProcesses?.let {
        // If the process list is null or has no entry for our pid, no process suffix is added.
        it.firstOrNull { appProcess -> appProcess.pid == pid }?.let { processInfo ->
          if (processInfo.processName != null) {
            // 去掉包名，只保留进程名后缀
            val postProcess = processInfo.processName.replaceFirst(packageName, "")
            // The main process is usually named exactly the package name, which leaves an empty
            // string and no suffix. A name like "pkg:remote" leaves ":remote", and that part is
            // hashed.
            if (!postProcess.isNullOrBlank()) {
              processSuffix = hashForFileName(postProcess)
            }
          }
        }
      }
      // 数据库文件名，最终形式类似com.netease.gpdd.fcount_xxxxxxxx_ID_yyyyyyyyy，保证不重复
      StringBuilder(DB_NAME_PREFIX)
        // 多进程隔离
        .apply { processSuffix?.let { append("_$it") } }
        // 按DB_ID再区分一下
        .apply {
          val dbId = FCountInsider.DB_ID
          // A null or blank DB_ID adds nothing, so the name may be just the prefix.
          if (!dbId.isNullOrBlank()) append("_ID_${hashForFileName(dbId)}")
        }
        .toString()
        .also { name ->
          if (Log.DEBUG >= Logger.logLevel) {
            // The stack is captured on the calling thread before launching, so the log tag names
            // the caller rather than the coroutine's IO thread.
            val stack = Thread.currentThread().stackTrace
            FCountScope.launch(Dispatchers.IO) {
              val (tag, prefix) = Logger.generateTagAndPrefix(stack)
              Log.d(tag, "$prefix: Using db name of $name, version $DB_VERSION")
            }
          }
        }
    }

    /** 单例，延迟初始化 */
    val INSTANCE: DBHelper by lazy { DBHelper(ContextUtil.app) }

    fun hashForFileName(input: String): String {
      val md5 = MessageDigest.getInstance("MD5")
      val digest = md5.digest(input.toByteArray())
      // Each of MD5's 16 bytes becomes two lowercase hex digits, giving 32 characters. For
      // example, byte -1 becomes 255, which is "ff", and 10 becomes "a", padded to "0a".
      return digest.joinToString(separator = "") { it.toUByte().toString(16).padStart(2, '0') }.lowercase()
    }

  }
}
