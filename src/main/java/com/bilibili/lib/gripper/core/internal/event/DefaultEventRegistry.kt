/*
 * Keeps a growing list of plan listener factories and, for each plan, collects the non-null
 * listeners they return, in factory order.
 */
package com.bilibili.lib.gripper.core.internal.event

import com.bilibili.lib.gripper.api.ExecutionPlan
import com.bilibili.lib.gripper.api.ExecutionPlan.Listener
import com.bilibili.lib.gripper.core.internal.EventRegistry
import java.util.concurrent.CopyOnWriteArrayList

internal class DefaultEventRegistry(staticFactories: Set<Listener.Factory>) : EventRegistry {
    /**
     * Copy-on-write, so a factory added during createListener does not disturb an iteration
     * already under way.
     */
    private val factories = CopyOnWriteArrayList(staticFactories)

    override fun addPlanListenerFactory(factory: Listener.Factory) {
        factories.add(factory)
    }

    override fun createListener(plan: ExecutionPlan): List<Listener> {
        return buildList {
            factories.forEach {
                val listener = it.createListener(plan)
                if (listener != null) {
                    add(listener)
                }
            }
        }
    }
}
