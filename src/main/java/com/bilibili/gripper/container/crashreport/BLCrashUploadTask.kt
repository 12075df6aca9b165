/*
 * Main-process task that, after the infra.initBLCrash task, hands crash data produced by
 * BLCrash.parseCrashDataWhenRestart to an optional upload callback.
 */
package com.bilibili.gripper.container.crashreport

import com.bilibili.droid.ProcessUtils
import com.bilibili.gripper.api.crashreport.GBLCrash
import com.bilibili.lib.blcrash.BLCrash
import com.bilibili.lib.gripper.api.DependentTasks
import com.bilibili.lib.gripper.api.RestrictedProcesses
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction

@DependentTasks("infra.initBLCrash")
@RestrictedProcesses("main")
class BLCrashUploadTask(
    private val uploadCallback: GBLCrash.UploadCallback?
) : TaskAction {
    override fun execute(task: Task) {
        // Repeats the process restriction at runtime, returning early in any other process.
        if (!ProcessUtils.isMainProcess()) {
            return
        }
        // With no uploadCallback the parsed data is not passed anywhere.
        BLCrash.parseCrashDataWhenRestart { crashData ->
            uploadCallback?.onUpload(crashData)
        }
    }
}
