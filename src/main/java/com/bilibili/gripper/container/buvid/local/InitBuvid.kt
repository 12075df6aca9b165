/*
 * Main-process startup task that initializes the buvid helper through its IHelper view, then sets
 * its task output. Because depBuvid is assigned only after init() returns, the output appears only
 * once that call has finished.
 */
package com.bilibili.gripper.container.buvid.local

import com.bilibili.gripper.api.buvid.GDepBuvid
import com.bilibili.gripper.api.drmid.GDrmId
import com.bilibili.gripper.api.environment.GEnvironment
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.biliid.api.IHelper
import com.bilibili.lib.gripper.api.RestrictedProcesses
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput

@RestrictedProcesses("main")
class InitBuvid(
    drmId: GDrmId,
    env: GEnvironment,
) : TaskAction {
    /**
     * The object assigned here overrides nothing, and reading it before execute runs throws
     * UninitializedPropertyAccessException.
     */
    @get:TaskOutput(GDepBuvid::class)
    lateinit var depBuvid: GDepBuvid

    override fun execute(task: Task) = (BuvidHelper.impl as IHelper).init().let {
        depBuvid = object : GDepBuvid {}
    }
}
