/*
 * Turns a map of subscriber task names to trigger names into trigger name to subscribers. On
 * trigger it resolves that key's subscribers and submits them in MODE_SYNC under a
 * DefaultTriggerSource.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.TaskResolver
import com.bilibili.lib.gripper.core.internal.TaskSubmitter
import com.bilibili.lib.gripper.core.internal.TaskTrigger

internal class DefaultTaskTrigger(
    private val taskResolver: TaskResolver,
    private val taskSubmitter: TaskSubmitter,
    rawMapping: Map<String, Array<String>>
) : TaskTrigger {

    /**
     * Example: {"A": ["boot"], "B": ["boot", "login"]} yields {"boot": [A, B], "login": [B]}.
     */
    private val triggerMapping: MutableMap<String, MutableList<String>> =
        rawMapping.entries.fold(mutableMapOf()) { result, entry ->
            for (triggerName in entry.value) {
                val subscribers = result.getOrPut(triggerName) {
                    mutableListOf()
                }
                subscribers.add(entry.key)
            }
            result
        }

    override fun trigger(key: String) {
        //获取订阅者
        val subscribers = synchronized(triggerMapping) {
            // Swapping in an empty list under the lock hands the subscribers to a single caller; a
            // repeated or unknown key ends in an early return.
            triggerMapping.put(key, mutableListOf())
        } ?: return

        if (subscribers.isEmpty()) return

        val source = DefaultTriggerSource(key)

        val tasks = subscribers.mapNotNullTo(mutableListOf()) {
            taskResolver.resolve(it, false)?.trigger(key)
        }
        // MODE_SYNC runs sync subscribers before returning.
        taskSubmitter.submit(source, tasks, TaskSubmitter.MODE_SYNC)

    }
}
