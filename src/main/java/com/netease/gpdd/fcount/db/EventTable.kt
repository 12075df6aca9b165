/*
 * Keeps FCountEvent records as a first-in-first-out queue in the "events" table of the shared
 * DBHelper database. add appends a row, getPage reads the oldest rows up to
 * FCount.MAX_UPLOAD_BATCH_SIZE, and remove deletes the rows whose uuids match. SQLiteException is
 * printed and not rethrown. If the database cannot be opened, every operation does nothing and
 * reports an empty list or false.
 */
package com.netease.gpdd.fcount.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.netease.gpdd.fcount.FCount
import com.netease.gpdd.fcount.model.FCountEvent
import com.netease.gpdd.fcount.util.contentValuesOf

/**
 * 事件表，用作事件持久化 <br/>
 */
object EventTable {

  private const val TABLE_NAME = "events"

  private const val COL_ID = "id"
  private const val COL_UUID = "uuid"
  private const val COL_APP_KEY = "app_key"
  private const val COL_EVENT_NAME = "name"
  private const val COL_EVENT_PARAMS = "params"

  /**
   * by lazy caches the result, including null, so a failed open is never retried for the life of
   * the process.
   */
  private val db: SQLiteDatabase? by lazy {
    try {
      DBHelper.INSTANCE.writableDatabase
    } catch (e: SQLiteException) {
      e.printStackTrace()
      null
    }
  }

  private val COLUMNS = arrayOf(COL_ID, COL_UUID, COL_APP_KEY, COL_EVENT_NAME, COL_EVENT_PARAMS)

  /**
   * DBHelper.onCreate executes these statements. Because of the unique index on uuid, a second
   * event with the same uuid cannot be stored.
   */
  val CREATE_SQL_STATEMENTS = listOf(
    """
        CREATE TABLE IF NOT EXISTS $TABLE_NAME (
            `$COL_ID` INTEGER PRIMARY KEY AUTOINCREMENT,
            `$COL_UUID` TEXT NOT NULL,
            `$COL_APP_KEY` TEXT NOT NULL,
            `$COL_EVENT_NAME` TEXT NOT NULL,
            `$COL_EVENT_PARAMS` TEXT NOT NULL
        );
        """,
    """
        CREATE UNIQUE INDEX IF NOT EXISTS $COL_UUID ON $TABLE_NAME ($COL_UUID);
        """
  )

  fun add(event: FCountEvent) {
    db?.let {
      try {
        val values = contentValuesOf(
          COL_UUID to event.uuid,
          COL_APP_KEY to event.appKey,
          COL_EVENT_NAME to event.eventName,
          COL_EVENT_PARAMS to event.eventParams
        )
        // insert returns -1 instead of throwing on a constraint failure, so a duplicate uuid is
        // dropped without an exception.
        it.insert(TABLE_NAME, null, values)
      } catch (e: SQLiteException) {
        e.printStackTrace()
      }
    }
  }

  fun getPage(): List<FCountEvent>? {
    // An unopened database yields an empty list, while a failed query yields null, so callers can
    // tell the two cases apart.
    val database = db ?: return emptyList()
    return try {
      // Ordering by the autoincrement id returns rows in insertion order. The last argument caps
      // the row count at the batch size.
      database.query(
        TABLE_NAME, COLUMNS,
        "",
        null, "", "",
        "$COL_ID ASC",
        FCount.MAX_UPLOAD_BATCH_SIZE.toString()
      )
        .use { cursor ->
          val idxUUID = cursor.getColumnIndex(COL_UUID)
          val idxAppKey = cursor.getColumnIndex(COL_APP_KEY)
          val idxEventName = cursor.getColumnIndex(COL_EVENT_NAME)
          val idxEventParams = cursor.getColumnIndex(COL_EVENT_PARAMS)

          arrayListOf<FCountEvent>().apply {
            while (cursor.moveToNext()) {
              add(
                FCountEvent(
                  uuid = cursor.getString(idxUUID),
                  appKey = cursor.getString(idxAppKey),
                  eventName = cursor.getString(idxEventName),
                  eventParams = cursor.getString(idxEventParams)
                )
              )
            }
          }
        }
    } catch (e: SQLiteException) {
      e.printStackTrace()
      null
    }
  }

  fun remove(events: List<FCountEvent>): Boolean {
    // A null database makes the method return false without touching anything.
    return db?.let {
      try {
        // setTransactionSuccessful is reached only if delete does not throw. Otherwise
        // endTransaction rolls the delete back and the catch block returns false.
        it.beginTransaction()
        try {
          // This builds one placeholder per event. For example, three events give "uuid in
          // (?,?,?)", bound to their three uuids.
          val whereClause = "$COL_UUID in (${events.joinToString(",") { "?" }})"
          val whereArgs = events.map { event -> event.uuid }
          it.delete(TABLE_NAME, whereClause, whereArgs.toTypedArray())
          it.setTransactionSuccessful()
        } finally {
          it.endTransaction()
        }
        // The method reports true even when no row matched the given uuids.
        true
      } catch (e: SQLiteException) {
        e.printStackTrace()
        false
      }
    } ?: false

  }
}
