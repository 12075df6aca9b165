/*
 * Gathers per-task run times from execution plans and reports them once through TrackerWrapper.
 * Each plan gets a listener that records its tasks locally and, on completion, merges them into
 * the factory's shared list under the factory lock. Trigger-sourced plans also add their
 * start-to-submit time to a shared total. The plan triggered by "OnPrivacyAllowed" ends the
 * factory, so later plans get no listener, and when that plan's listener completes it drains the
 * shared list and reports it on the executor.
 */
package com.bilibili.lib.gripper.extras.report

import com.bilibili.lib.gripper.api.ExecutionPlan
import com.bilibili.lib.gripper.api.Gripper
import com.bilibili.lib.gripper.api.PlanSource
import com.bilibili.lib.gripper.api.RestrictedProcesses
import com.bilibili.lib.gripper.api.TaskNode
import com.bilibili.lib.gripper.api.internal.BuildableProvider
import com.bilibili.lib.gripper.core.internal.ParallelExecutor
import com.bilibili.lib.gripper.core.report.TrackerWrapper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Provider
import kotlin.random.Random

@RestrictedProcesses("main")
class MetricsReportFactory constructor(
    val wrapper: TrackerWrapper,
    val ff: Provider<BuildableProvider<out Gripper.RemoteConfig>>?,
    val executor: Provider<ParallelExecutor>
) : ExecutionPlan.Listener.Factory {

    /**
     * Set once the reporting plan is seen, and guarded by the factory lock like taskInfos.
     */
    private var end = false
    /**
     * Summed from several listeners outside the lock.
     */
    private val duration = AtomicLong()
    private val taskInfos = mutableListOf<TaskInfo>()

    @Synchronized
    override fun createListener(plan: ExecutionPlan): ExecutionPlan.Listener? {
        if (end) return null
        val source = plan.source
        val report: Boolean
        val addDuration: Boolean
        // Only trigger-sourced plans count toward total_time; plans from other sources neither add
        // time nor report.
        if (source is PlanSource.Trigger) {
            addDuration = true
            report = if (source.key == "OnPrivacyAllowed") {
                end = true
                true
            } else false
        } else {
            report = false
            addDuration = false
        }
        return object : ExecutionPlan.Listener {

            var start = 0L

            val localTaskInfos = mutableListOf<TaskInfo>()

            override fun beforeNodeExecute(task: TaskNode) {
                //do nothing
            }

            /**
             * Locks the listener so that concurrent task completions do not interleave their
             * appends.
             */
            @Synchronized
            override fun afterNodeExecute(task: TaskNode, duration: Long) {
                localTaskInfos.add(
                    TaskInfo(
                        name = task.task.name,
                        duration = duration,
                        thread = Thread.currentThread().name.orEmpty()
                    )
                )
            }

            override fun onStart() {
                start = System.currentTimeMillis()
            }

            override fun onSubmitted() {
                if (addDuration) {
                    // Depends on onStart having set start, and measures from start to submission,
                    // not to completion.
                    duration.getAndAdd(System.currentTimeMillis() - start)
                }
            }

            override fun onCompleted() {
                val r: MutableList<TaskInfo>
                synchronized(this@MetricsReportFactory) {
                    taskInfos.addAll(localTaskInfos)
                    // Plans that do not report stop here once their tasks are merged; the return
                    // leaves onCompleted from inside the inline synchronized block.
                    if (!report) return
                    // Copied before clearing so the background report keeps its own list.
                    r = taskInfos.toMutableList()
                    taskInfos.clear()
                }
                executor.get().execute {
                    doReport(r)
                }
            }

            private fun doReport(r: MutableList<TaskInfo>) {
                // Nothing is sent when there is no config provider or when isHit for the close key
                // returns true.
                ff?.get()?.getAsync(false) { c ->
                    if (c.isHit(CONFIG_NAME_CLOSE, true)) return@getAsync
                    wrapper.trackT(
                        EVENT_ID, mapOf(
                            PARAM_TOTAL_TIME to duration.get().toString(),
                            PARAM_TASKS_INFO to Gson().toJson(r)
                        )
                    ) {
                        // random falls in 0 until 10000, so the default rate of 100 passes only
                        // for 0 to 99, about 1 in 100; a non-numeric rate falls back to 100.
                        val random = Random(System.currentTimeMillis()).nextInt(CONFIG_BOUND)
                        val rate = c.getConfig(CONFIG_RATE, "$CONFIG_DEFAULT").toIntOrNull()
                            ?: CONFIG_DEFAULT
                        random < rate
                    }
                }
            }

        }
    }

    internal data class TaskInfo(
        @SerializedName("name") val name: String,
        @SerializedName("duration") val duration: Long,
        @SerializedName("thread") val thread: String
    )

    companion object {
        const val EVENT_ID = "ops.misaka.gripper-launcher"
        const val PARAM_TOTAL_TIME = "total_time"
        const val PARAM_TASKS_INFO = "tasks_info"

        const val CONFIG_NAME_CLOSE = "gripper_time_report_close"
        const val CONFIG_RATE = "gripper.gripper_time_rate"

        private const val CONFIG_DEFAULT = 100
        private const val CONFIG_BOUND = 10000
    }
}
