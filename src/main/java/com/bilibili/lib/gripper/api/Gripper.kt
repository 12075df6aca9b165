/*
 * Entry point that fires trigger keys, looks tasks up by name and registers plan listener
 * factories. Tracker and RemoteConfig are nested callbacks for reporting events and reading
 * configuration values with defaults.
 */
package com.bilibili.lib.gripper.api

interface Gripper {

    fun trigger(key: String)

    val tasks: TaskContainer

    fun addPlanListenerFactory(
        factory: ExecutionPlan.Listener.Factory
    )

    fun interface Tracker {
        fun trackT(eventId: String, params: Map<String, String>, sampler: () -> Boolean)
    }

    interface RemoteConfig {
        fun getConfig(key: String, defaultValue: String): String
        fun isHit(key: String, defaultValue: Boolean): Boolean
    }
}
