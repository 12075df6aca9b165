/*
 * Validates event names and parameter keys against rules chosen by bits of a strict-mode mask
 * fixed at construction. Each public check returns silently when its bit is off and throws
 * IllegalArgumentException through require when a rule fails. Name checks exempt the SDK's
 * internal events first, because their FLERKEN_ prefix would fail the case-insensitive lookahead
 * in the name pattern.
 */
package com.netease.gpdd.fcount.util

import com.netease.gpdd.fcount.FCount
import kotlin.text.RegexOption.IGNORE_CASE

class Checker(private val strictModeFlags: Long) {

    /**
     * Accepts a letter followed by up to 99 letters, digits or underscores; since case is ignored,
     * a flerken_ prefix in any case fails.
     */
    private val eventNameRule by lazy { Regex("^(?!flerken_)[a-z][a-z0-9_]{0,99}$", IGNORE_CASE) }
    /**
     * Same shape as the name rule but allows up to 128 characters and has no reserved prefix.
     */
    private val eventParamNameRule by lazy { Regex("^[a-z][a-z0-9_]{0,127}$", IGNORE_CASE) }

    private fun checkEventParamsV1(params: Map<String, *>) {
        params.forEach { (key) ->
            require(eventParamNameRule.matchEntire(key) != null) {
                "event param name illegal: $key, the correct name pattern is ${eventParamNameRule.pattern}"
            }
        }
    }

    private fun checkEventParamsV2(params: Map<String, *>) {
        val keyLengthMax = EVENT_PARAM_KEY_LENGTH_MAX
        val reservedKeys = reservedEventParams
        for ((key) in params) {
            // Stricter than the V1 pattern's 128-character limit, so a 101-character key can pass
            // V1 yet fail here.
            require(key.length <= keyLengthMax) {
                "Key $key too long (exceeding the $keyLengthMax limit)"
            }
            // Reserved names match regardless of case, so "UID" is rejected just like "uid".
            require(reservedKeys.none { it.equals(key, ignoreCase = true) }) {
                "Conflicting reserved param name with key $key. Reserved keys include ${reservedKeys.joinToString(",")}"
            }
        }
    }

    fun checkEventName(name: String) {
        // With the event-name bit off, no name is checked at all, internal or not.
        if (!strictModeEnabled(FCount.STRICT_MODE_FLAG_EVENT_NAME)) {
            return
        }
        // SDK internal events
        when (name) {
            InternalEvents.EVENT_NAME_CHANGE_USER -> return
            InternalEvents.EVENT_NAME_LAUNCH -> return
            InternalEvents.EVENT_NAME_PV -> return
            InternalEvents.EVENT_NAME_USER_PROFILE_APPEND -> return
            InternalEvents.EVENT_NAME_USER_PROFILE_INCREASE -> return
            InternalEvents.EVENT_NAME_USER_PROFILE_SET -> return
            InternalEvents.EVENT_NAME_USER_PROFILE_SET_ONCE -> return
        }
        require(eventNameRule.matchEntire(name) != null) {
            "event name illegal: $name, the correct name pattern is ${eventNameRule.pattern}"
        }
    }

    fun checkEventParams(params: Map<String, *>) {
        if (strictModeEnabled(FCount.STRICT_MODE_FLAG_PARAM)) {
            checkEventParamsV1(params)
        }
        // STRICT_MODE_FLAG_PARAM_2 is a mask of bits 2 and 4, so flag 2 alone runs both V1 and V2.
        if (strictModeEnabled(FCount.STRICT_MODE_FLAG_PARAM_2)) {
            checkEventParamsV2(params)
        }
    }

    /**
     * A flag holding several bits counts as enabled when any one of them is set in the mask.
     */
    private fun strictModeEnabled(strictModeFlag: Long) = (strictModeFlags and strictModeFlag) != 0L

    companion object {
        private const val EVENT_PARAM_KEY_LENGTH_MAX = 100
        /**
         * Compared case-insensitively by checkEventParamsV2 and listed in its error message.
         */
        private val reservedEventParams = arrayOf(
            "uid",
            "source",
            "project",
            "unique_id",
            "session_id",
            "event",
            "timestamp",
            "secret",
            "dt"
        )
    }
}
