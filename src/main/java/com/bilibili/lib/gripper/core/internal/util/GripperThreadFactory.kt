/*
 * Creates threads named "gripper-<type>-N", with N counting from 1 per factory. Each thread is
 * forced to be non-daemon and to run at maximum priority instead of inheriting these from its
 * creator.
 */
package com.bilibili.lib.gripper.core.internal.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class GripperThreadFactory(val type: String) : ThreadFactory {
    private val threadNumber = AtomicInteger(1)
    override fun newThread(r: Runnable): Thread {
        val t = Thread(
            r,
            "gripper-" + type + "-" + threadNumber.getAndIncrement()
        )
        if (t.isDaemon) t.isDaemon = false
        if (t.priority != Thread.MAX_PRIORITY) t.priority = Thread.MAX_PRIORITY
        return t
    }
}
