/*
 * Runs only in the "main" process and starts DrmIdHelper on its own single-thread "drmId"
 * executor. Helper messages go to Logcat only when f.debug is set. The task then publishes a
 * GDrmId output that passes getDrmId calls, with their timeout, to DrmIdHelper.
 */
package com.bilibili.gripper.container.drmid

import android.util.Log

import com.bilibili.droid.thread.BThreadPool
import com.bilibili.gripper.api.drmid.GDrmId
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.lib.drmid.DrmIdHelper
import com.bilibili.lib.gripper.api.RestrictedProcesses
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput

@RestrictedProcesses("main")
class InitDrmId(
    val f: GFoundation
) : TaskAction {

    /**
     * Assigned only in execute, so reading this lateinit field before the task runs throws.
     */
    @get:TaskOutput(GDrmId::class)
    lateinit var drmIdService: GDrmId

    override fun execute(task: Task) {
        val debug = f.debug
        DrmIdHelper.init(BThreadPool.newSingleThreadExecutor("drmId"), true) { s: String ->
            if (debug) {
                Log.i("DrmIdHelper", s)
            }
        }
        drmIdService = object : GDrmId {
            override fun getDrmId(timeout: Long): String {
                return DrmIdHelper.getDrmId(timeout)
            }
        }
    }
}
