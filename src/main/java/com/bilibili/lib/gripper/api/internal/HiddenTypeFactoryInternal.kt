/*
 * Creates an empty buildable provider, a buildable wrapper around a plain Provider with a
 * singleton flag, a settable provider, and a multibinding set.
 */
package com.bilibili.lib.gripper.api.internal

import com.bilibili.lib.gripper.api.MultibindingSet
import javax.inject.Provider

interface HiddenTypeFactoryInternal {
    fun <T> nullBuildableProvider(): BuildableProvider<T>

    fun <T> createNoBuildableService(singleton: Boolean, delegate: Provider<T>): BuildableProvider<T>

    fun <T> createSettableProvider(): SettableProvider<T>

    fun <T> createMultiSet(set: Set<T>): MultibindingSet<T>
}
