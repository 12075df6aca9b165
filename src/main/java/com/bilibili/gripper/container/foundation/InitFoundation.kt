/*
 * Task that opens the foundation.sp preferences file, initializes Foundation with it and the
 * configured internal version, then publishes a GFoundationImpl as its output.
 */
package com.bilibili.gripper.container.foundation

import android.app.Application
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput
import java.io.File

class InitFoundation(private val app: Application) : TaskAction {

    @get:TaskOutput
    lateinit var foundation: GFoundation

    /**
     * Both settings are read only inside execute, so they must be set before the task runs.
     */
    var debug: Boolean = true

    var fawkesInternalVersion = 0

    override fun execute(task: Task) {
        val sp = BLKV.getBLSharedPreferences(
            app, File(app.filesDir, "foundation.sp"),
            true, 8192
        )
        Foundation.init(
            app,
            sp, Foundation.Configuration(
                fawkesInternalVersion
            )
        )
        // instance() is safe to call here only because Foundation.init has just run above.
        foundation = GFoundationImpl(Foundation.instance(), debug)
    }
}
