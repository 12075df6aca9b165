/*
 * Creates providers for services that must wait on tasks. The delegate is optionally made a
 * singleton. A VisibleTaskDependency built from the visibility and the resolver then becomes the
 * dependency container of a DefaultBuildableProvider, which submits through the shared submitter.
 */
package com.bilibili.lib.gripper.core.internal.service

import com.bilibili.lib.gripper.api.internal.BuildableProvider
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal
import com.bilibili.lib.gripper.api.internal.SettableProvider
import com.bilibili.lib.gripper.api.internal.Visible
import com.bilibili.lib.gripper.core.internal.TaskDependencyContainer
import com.bilibili.lib.gripper.core.internal.TaskResolver
import com.bilibili.lib.gripper.core.internal.TaskSubmitter
import com.bilibili.lib.gripper.core.internal.task.VisibleTaskDependency
import dagger.internal.DoubleCheck
import javax.inject.Provider

internal class DefaultServiceFactory(
    val resolver: TaskResolver,
    val submitter: TaskSubmitter
): ServiceFactoryInternal {
    override fun <T> createBuildableService(
        singleton: Boolean,
        delegate: Provider<T>,
        visible: Visible
    ): BuildableProvider<T> {
        // Same singleton rule as for hidden types: DoubleCheck caches the first value, except for
        // settable providers, whose value must stay replaceable.
        val afterSingleton = if (singleton && delegate !is SettableProvider<*>) {
            DoubleCheck.provider(delegate)
        } else {
            delegate
        }
        val container: TaskDependencyContainer = VisibleTaskDependency(visible, resolver)
        return DefaultBuildableProvider<T>(container, submitter, afterSingleton)
    }

}
