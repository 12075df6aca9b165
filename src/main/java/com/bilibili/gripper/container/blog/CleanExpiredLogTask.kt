/*
 * Runs only in the main process, declared dependent on the infra.blogInit task, sleeps one second
 * and then has BLog delete expired log files. A failed sleep is ignored.
 */
package com.bilibili.gripper.container.blog

import com.bilibili.lib.gripper.api.DependentTasks
import com.bilibili.lib.gripper.api.RestrictedProcesses
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import tv.danmaku.android.log.BLog

@DependentTasks("infra.blogInit")
@RestrictedProcesses("main")
class CleanExpiredLogTask : TaskAction {

    override fun execute(task: Task) {
        try {
            Thread.sleep(1000)
        } catch (e: Exception) {
        }
        BLog.cleanExpiredFiles()
    }
}
