/*
 * Receives named events, each with a mutable map of string parameters.
 */
package com.bilibili.lib.tribe.core.api

interface Reporter {
    fun report(eventId: String, params: MutableMap<String, String>)
}
