/*
 * Supplies ServiceFactoryInternal for the view-level graph: get() pulls a TaskResolver and a
 * TaskSubmitter and passes them to ViewGripperModule.createServiceFactory, which returns a
 * DefaultServiceFactory built over that pair.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public ViewGripperModule_CreateServiceFactoryFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  @Override
  public ServiceFactoryInternal get() {
    // No instance is kept, so each call asks both providers again and builds a new factory.
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  public static ViewGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new ViewGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolverInternal,
      TaskSubmitter submitterInternal) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(ViewGripperModule.createServiceFactory(resolverInternal, submitterInternal));
  }
}
