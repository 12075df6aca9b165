/*
 * Gripper task that sends one "infra.setup" tracker event through GNeurons into the app APM table
 * when it executes.
 */
package com.example.gripper

import com.bilibili.gripper.api.neuron.GNeurons
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction

class TrackSetupTask(private val gNeurons: GNeurons) : TaskAction {
    override fun execute(task: Task) {
        gNeurons.report(true,
            GNeurons.EventCategory.TRACKER,
            "infra.setup",
            mapOf("app_key" to "YOUR_APP_KEY"),
            GNeurons.LogIdConst.TABLE_APP_APM
        )
    }
}
