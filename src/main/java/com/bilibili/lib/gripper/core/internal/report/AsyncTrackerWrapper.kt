/*
 * Forwards each event to an externally supplied tracker through getAsync with triggerExecution
 * false, so the call never starts the tracker's dependency tasks itself and the event is delivered
 * once the tracker is available.
 */
package com.bilibili.lib.gripper.core.internal.report

import com.bilibili.lib.gripper.api.Gripper
import com.bilibili.lib.gripper.api.ProducibleProvider
import com.bilibili.lib.gripper.core.report.TrackerWrapper
import javax.inject.Provider

class AsyncTrackerWrapper(
    private val externalTracker: Provider<out ProducibleProvider<Gripper.Tracker>>
) : TrackerWrapper {
    override fun trackT(eventId: String, params: Map<String, String>, sampler: () -> Boolean) {
        externalTracker.get().getAsync(false) {
            it.trackT(eventId, params, sampler)
        }
    }

}
