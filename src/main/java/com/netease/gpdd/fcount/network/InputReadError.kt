/*
 * Marks an IOException raised while reading the request body, keeping the cause.
 */
package com.netease.gpdd.fcount.network

import java.io.IOException

internal class InputReadError(message: String, cause: Throwable) : IOException(message, cause)
