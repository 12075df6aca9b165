/*
 * Supplies ServiceFactoryInternal instances to Dagger by pulling a TaskResolver and a
 * TaskSubmitter from their providers and handing them to
 * ServiceGripperModule.createServiceFactory. The instance path through get() and the static
 * createServiceFactory end in the same null-checked call, so callers that already hold both
 * dependencies can skip the providers.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public ServiceGripperModule_CreateServiceFactoryFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  @Override
  public ServiceFactoryInternal get() {
    // The resolver is fetched before the submitter on each call, and nothing is cached here, so
    // every get() runs the module method again.
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  public static ServiceGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new ServiceGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolverInternal,
      TaskSubmitter submitterInternal) {
    return Preconditions.checkNotNullFromProvides(ServiceGripperModule.createServiceFactory(resolverInternal, submitterInternal));
  }
}
