/*
 * Wraps another TaskExecutor with a watchdog. Before delegating, it schedules a ReportTimeout for
 * the task's timeoutMillis, records wall-clock duration into the context, then cancels the report.
 * If the task finishes in time the report never runs; otherwise it fires while the task is still
 * running.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.TaskExecutionContext
import com.bilibili.lib.gripper.core.internal.TaskExecutor
import com.bilibili.lib.gripper.core.internal.TaskInternal
import com.bilibili.lib.gripper.core.report.TrackerWrapper
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class ReportTimeoutTaskExecutor(
    private val service: ScheduledExecutorService,
    private val next: TaskExecutor,
    private val tracker: TrackerWrapper
) : TaskExecutor {
    override fun execute(task: TaskInternal, context: TaskExecutionContext) {
        val timeout = task.timeoutMillis
        // Captured here because the report runs on a scheduler thread and must sample the stack of
        // the thread executing the task.
        val currentThread = Thread.currentThread()
        val timeoutReport = ReportTimeout(tracker, task, currentThread)
        val future =
            service.schedule(timeoutReport, timeout, TimeUnit.MILLISECONDS)
        val start = System.currentTimeMillis()
        try {
            next.execute(task, context)
        } finally {
            val end = System.currentTimeMillis()
            context.duration = end - start
            // Passing false lets a report that is already running finish rather than interrupting
            // it; finally ensures cancellation even when next throws.
            future.cancel(false)
        }
    }

    internal class ReportTimeout(
        private val tracker: TrackerWrapper,
        private val task: TaskInternal,
        private val targetThread: Thread,
    ) : Runnable {

        override fun run() {
            val exception = Exception()
            exception.stackTrace = targetThread.stackTrace
            tracker.trackT(
                "gripper.runtime.task.timeout",
                mapOf(
                    "timeout" to task.timeoutMillis.toString(),
                    "taskName" to task.name,
                    "threadName" to (targetThread.name ?: ""),
                    "stacktrace" to exception.stackTraceToString()
                )
            ) { true }
        }
    }

}
