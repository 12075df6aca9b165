/*
 * Provides a shared coroutine scope with no dispatcher or Job. Its exception handler forwards
 * uncaught failures from launched coroutines to FCount.uncaughtExceptionHandler.
 */
package com.netease.gpdd.fcount.repo

import com.netease.gpdd.fcount.FCount

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

object FCountScope : CoroutineScope {

    private val uncaughtExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        FCount.uncaughtExceptionHandler.handle(throwable)
    }

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext + uncaughtExceptionHandler

}
