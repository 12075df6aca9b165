/*
 * Static helpers that unwrap Guava Optional providers and sets of BuildableProvider, and apply
 * sets of configuration lambdas to tasks. An absent Optional gives null or does nothing, and the
 * set helpers walk elements in the set's own iteration order.
 */
package com.bilibili.lib.gripper.api.internal

import com.bilibili.lib.gripper.api.MutableTask
import com.bilibili.lib.gripper.api.TaskAction
import com.google.common.base.Optional
import javax.inject.Provider
import kotlin.jvm.JvmStatic

object GenerateHelper {
    /**
     * Returns null when the Optional is absent; otherwise returns whatever the provider's get()
     * gives, which can itself be null since T is nullable.
     */
    @JvmStatic
    fun <R : Provider<out T?>, T : Any?> getOptionalProviderValue(o: Optional<R>): T? {
        val value = o.orNull()
        if (value != null) {
            return value.get()
        }
        return null
    }

    @JvmStatic
    fun <T> safeGetOptionalBuildableProviderValue(o: Optional<out BuildableProvider<out T>>): T? {
        val value = o.orNull()
        if (value != null) {
            return value.safeGet()
        }
        return null
    }

    @JvmStatic
    fun <T> visitOptionalBuildableProvider(
        o: Optional<out BuildableProvider<out T>>, visitor: (Any) -> Unit
    ) {
        val value = o.orNull()
        if (value != null) {
            value.visitDependencies(visitor)
        }
    }

    @JvmStatic
    fun <T> visitSetBuildableProvider(
        o: Set<BuildableProvider<out T>>, visitor: (Any) -> Unit
    ) {
        for (builder in o) {
            builder.visitDependencies(visitor)
        }
    }

    /**
     * Values for which safeGet gives null are dropped and equal values merge, so three providers
     * yielding "a", null and "a" produce a one-element set.
     */
    @JvmStatic
    fun <T> safeGetBuildableProviderSet(set: Set<BuildableProvider<out T>>): Set<T> {
        val result = mutableSetOf<T>()
        for (buildableProvider in set) {
            val value = buildableProvider.safeGet()
            // It's possible that you can't get value, just keep it safe here.
            if (value != null) {
                result.add(value)
            }
        }
        return result
    }

    @JvmStatic
    fun <T : TaskAction> configureTaskAction(
        a: T, p: Provider<Set<(T) -> Unit>>
    ) {
        // p.get() is read once per call, and each configuration lambda in that set is applied to a
        // in iteration order.
        for (config in p.get()) {
            config(a)
        }
    }

    @JvmStatic
    fun configureMutableTask(
        t: MutableTask,
        p: Provider<Set<(MutableTask) -> Unit>>
    ) {
        for (config in p.get()) {
            config(t)
        }
    }
}
