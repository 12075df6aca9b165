/*
 * Provides SQLite helpers: one builds ContentValues from key-value pairs, and one runs a block
 * inside a transaction that commits only when the block returns normally.
 */
package com.netease.gpdd.fcount.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

@Suppress("NOTHING_TO_INLINE")
inline fun contentValuesOf(vararg pairs: Pair<String, Any?>): ContentValues {
    val cv = ContentValues(pairs.size)
    for ((k, v) in pairs) {
        // Any other type, such as a Char or a List, throws IllegalArgumentException naming the
        // key.
        when (v) {
            null -> cv.putNull(k)
            is String -> cv.put(k, v)
            is Int -> cv.put(k, v)
            is Long -> cv.put(k, v)
            is Boolean -> cv.put(k, v)
            is Float -> cv.put(k, v)
            is Double -> cv.put(k, v)
            is ByteArray -> cv.put(k, v)
            is Byte -> cv.put(k, v)
            is Short -> cv.put(k, v)
            else -> throw IllegalArgumentException("Illegal value type ${v.javaClass.canonicalName} for key \"$k\"")
        }
    }
    return cv
}

inline fun <T> SQLiteDatabase.transaction(exclusive: Boolean = true, body: SQLiteDatabase.() -> T): T {
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }
    // If body throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
    // work back.
    try {
        val result = body()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
