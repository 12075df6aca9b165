/*
 * Sends one tracked event with string parameters and a sampling predicate.
 */
package com.bilibili.lib.gripper.core.report

interface TrackerWrapper {
    fun trackT(eventId: String, params: Map<String, String>, sampler: () -> Boolean)
}
