/*
 * Task action that initializes EnvironmentManager with the foundation's app, version code, process
 * name and debug flag when the task runs.
 */
package com.bilibili.gripper.container.environment

import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction

class InitEnvironment(val f: GFoundation) : TaskAction {

    override fun execute(task: Task) {
        EnvironmentManager.init(
            f.app,
            f.versionCode,
            f.processName,
            f.debug
        )
    }
}
