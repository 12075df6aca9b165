/*
 * Once EnvironmentManager is initialized, this task records first-start values and publishes a
 * GEnvironment output. That output stores nothing itself and asks EnvironmentManager again on
 * every call.
 */
package com.bilibili.gripper.container.environment

import com.bilibili.gripper.api.environment.GEnvironment
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.gripper.api.DependentTasks
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput

/**
 * Init EnvironmentManager[EnvironmentManager]，提供首次启动信息
 */
@DependentTasks("comm.initEnvironment")
class InitEnvironmentStart : TaskAction {

    /**
     * Set only by execute, so reading it before the task runs throws
     * UninitializedPropertyAccessException.
     */
    @get:TaskOutput(GEnvironment::class)
    lateinit var envService: GEnvironment

    override fun execute(task: Task) {
        // Relies on EnvironmentManager.init having already run, which the DependentTasks
        // annotation orders, and must precede any isFirstStart or firstRunTime read.
        EnvironmentManager.getInstance().initFirstStartValue()
        envService = object :GEnvironment{
            override fun isFirstStart(): Boolean {
                return EnvironmentManager.getInstance().isFirstStart()
            }

            override val firstRunTime: Long
                get() = EnvironmentManager.getInstance().firstRunTime
        }
    }
}
