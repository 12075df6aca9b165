/*
 * Holds the application Context globally; reading app before assignment throws.
 */
package com.netease.gpdd.fcount.util

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object ContextUtil {
    lateinit var app: Context
}
