/*
 * Wraps a plain Provider into a BuildableProvider, given a singleton flag and a Visible.
 */
package com.bilibili.lib.gripper.api.internal

import javax.inject.Provider

interface ServiceFactoryInternal {

    fun <T> createBuildableService(
        singleton: Boolean,
        delegate: Provider<T>,
        visible: Visible
    ): BuildableProvider<T>
}
