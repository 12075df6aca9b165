/*
 * Produces a random version-4 UUID string as each new session identifier.
 */
package com.netease.gpdd.fcount.util

import java.util.UUID

object Session {
    fun generateSessionId(): String = UUID.randomUUID().toString()
}
