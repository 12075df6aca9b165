/*
 * Persists string key-value settings in a SQLite config table. The installId and initTime
 * properties delegate to StringField and LongField, which call the private get and set. Setting
 * null deletes the row; any other value replaces the row with that key. All access goes through a
 * database opened lazily on first use. When opening throws SQLiteException, every read yields null
 * and every write is skipped.
 */
package com.netease.gpdd.fcount.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.netease.gpdd.fcount.util.contentValuesOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object ConfigTable {
    private const val TABLE_NAME = "config"

    private const val COL_ID = "id"
    private const val COL_KEY = "key"
    private const val COL_VALUE = "value"

    /**
     * The unique index on key is what makes the replace in set overwrite an existing row rather
     * than add a second one.
     */
    val CREATE_SQL_STATEMENTS = listOf(
        """
        CREATE TABLE IF NOT EXISTS $TABLE_NAME (
            `$COL_ID` INTEGER PRIMARY KEY AUTOINCREMENT,
            `$COL_KEY` TEXT NOT NULL,
            `$COL_VALUE` TEXT NOT NULL
        );
        """,
        """
        CREATE UNIQUE INDEX IF NOT EXISTS key ON $TABLE_NAME ($COL_KEY);
        """
    )

    var installId by StringField(Key.INSTALL_ID)
    var initTime by LongField(Key.INIT_TIME)

    /**
     * A failed open is cached as null by lazy, so later calls do not retry it.
     */
    private val db: SQLiteDatabase? by lazy {
        try {
            DBHelper.INSTANCE.writableDatabase
        } catch (e: SQLiteException) {
            e.printStackTrace()
            null
        }
    }

    private val VALUE_COLUMNS = arrayOf(COL_VALUE)

    private fun get(key: String): String? {
        try {
            db?.query(
                TABLE_NAME,
                VALUE_COLUMNS,
                "$COL_KEY = ?",
                arrayOf(key),
                null,
                null,
                null
            )?.use {
                val value = it.getColumnIndex(COL_VALUE)
                // Only the first row is read; the unique index keeps it the only one.
                if (it.moveToNext()) {
                    return it.getString(value)
                }
            }
            return null
        } catch (e: SQLiteException) {
            e.printStackTrace()
            return null
        }
    }

    private fun remove(key: String) {
        try {
            db?.delete(TABLE_NAME, "$COL_KEY = ?", arrayOf(key))
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
    }

    /**
     * Null clears the key, so a later read returns null as if it had never been set.
     */
    private fun set(key: String, value: String?) {
        if (value == null) {
            remove(key)
            return
        }
        try {
            db?.replace(
                TABLE_NAME, null,
                contentValuesOf(
                    COL_KEY to key,
                    COL_VALUE to value
                )
            )
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
    }

    object Key {
        const val INSTALL_ID = "install_id"
        const val INIT_TIME = "init_time"
        const val APP_KEY_CONFIG_PREFIX = "appKey_"
    }

    class StringField(private val key: String) : ReadWriteProperty<ConfigTable, String?> {
        override fun getValue(thisRef: ConfigTable, property: KProperty<*>): String? {
            return thisRef.get(key)
        }

        override fun setValue(thisRef: ConfigTable, property: KProperty<*>, value: String?) {
            thisRef.set(key, value)
        }
    }

    class LongField(private val key: String) : ReadWriteProperty<ConfigTable, Long?> {
        override fun getValue(thisRef: ConfigTable, property: KProperty<*>): Long? {
            // Stored text that does not parse, such as "12a", reads as null; 42L is written as
            // "42".
            return thisRef.get(key)?.toLongOrNull()
        }

        override fun setValue(thisRef: ConfigTable, property: KProperty<*>, value: Long?) {
            thisRef.set(key, value?.toString())
        }
    }
}
