/*
 * Supplies a ServiceFactoryInternal built by RootGripperModule.createServiceFactory from a
 * TaskResolver and a TaskSubmitter. get() pulls both from their providers and delegates to the
 * static createServiceFactory, which callers holding the two objects can also call directly.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  /**
   * The resolver comes first in both the constructor and the build call, while the submitter is
   * second. Keep this order when wiring providers.
   */
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public RootGripperModule_CreateServiceFactoryFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  @Override
  public ServiceFactoryInternal get() {
    // Both providers are queried anew on each call. The resolver is fetched before the submitter.
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  public static RootGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new RootGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolver,
      TaskSubmitter submitter) {
    // checkNotNullFromProvides throws a NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createServiceFactory(resolver, submitter));
  }
}
