/*
 * Builds Triggerable matchers sized to the key count: none never fires, one fires on every
 * matching key, and several keep a set of pending keys.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.core.internal.Triggerable

internal object Triggerables {

    fun newTriggerable(triggers: Array<String>): Triggerable {
        return when (triggers.size) {
            0 -> Empty
            1 -> Single(triggers[0])
            else -> Multiple(triggers)
        }
    }

    object Empty : Triggerable {
        override val triggers: Set<String> get() = emptySet()
        override fun trigger(key: String) = false
    }

    class Single(val trigger: String) : Triggerable {
        override val triggers: Set<String> get() = setOf(trigger)
        override fun trigger(key: String) = trigger == key
    }

    class Multiple(private val rawTriggers: Array<String>) : Triggerable {
        private val triggered: MutableSet<String> = rawTriggers.toMutableSet()

        // Fires once every trigger key has been seen.
        override fun trigger(key: String) = triggered.remove(key) && triggered.isEmpty()

        override val triggers: Set<String> get() = rawTriggers.toSet()
    }
}
