/*
 * Task that pre-initializes Neurons with the foundation's debug flag and, when a GLog is supplied,
 * a LoggerImpl wrapping it.
 */
package com.bilibili.gripper.container.neuron

import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.gripper.api.log.GLog
import com.bilibili.lib.gripper.api.RestrictedProcesses
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.neuron.api.Neurons

@RestrictedProcesses("pushservice")
class PreinitNeuron(private val foundation: GFoundation, private val log: GLog?) : TaskAction {
    override fun execute(task: Task) {
        // With no GLog, null is passed as the logger.
        Neurons.preInitialize(foundation.debug, log?.let { LoggerImpl(it) })
    }
}
