/*
 * Builds provider wrappers that carry no task dependencies: plain services, settable placeholders,
 * the shared null provider and multibinding sets.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.MultibindingSet
import com.bilibili.lib.gripper.api.internal.BuildableProvider
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal
import com.bilibili.lib.gripper.api.internal.SettableProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

class DefaultHiddenTypeFactory: HiddenTypeFactoryInternal {
    override fun <T> createNoBuildableService(
        singleton: Boolean,
        delegate: Provider<T>
    ): BuildableProvider<T> {
        // Singletons go through Dagger's DoubleCheck so the delegate runs at most once; settable
        // providers stay unwrapped so a later setValue is not hidden by a cached first value.
        val afterSingleton = if (singleton && delegate !is SettableProvider<*>) {
            DoubleCheck.provider(delegate)
        } else {
            delegate
        }
        return NoBuildableProvider(afterSingleton)
    }

    override fun <T> createSettableProvider(): SettableProvider<T> = DefaultSettableProvider()

    /**
     * The single NullBuildableProvider object is cast to any T, which is possible because it only
     * ever yields null.
     */
    override fun <T> nullBuildableProvider(): BuildableProvider<T> = NullBuildableProvider as BuildableProvider<T>
    override fun <T> createMultiSet(set: Set<T>): MultibindingSet<T> = DefaultMultibindingSet(set)
}
