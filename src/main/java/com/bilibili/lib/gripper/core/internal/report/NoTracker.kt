/*
 * A tracker that drops every event and never calls the sampler.
 */
package com.bilibili.lib.gripper.core.internal.report

import com.bilibili.lib.gripper.core.report.TrackerWrapper

object NoTracker: TrackerWrapper {
    override fun trackT(eventId: String, params: Map<String, String>, sampler: () -> Boolean) {
        //do nothing
    }
}
