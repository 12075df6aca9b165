/*
 * Wraps ViewWithFragmentGripperModule.createServiceFactory as a Dagger Factory for
 * ServiceFactoryInternal. get() resolves the resolver and submitter providers and routes them
 * through the static createServiceFactory. That method builds a DefaultServiceFactory via the
 * module and throws NullPointerException if null comes back.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewWithFragmentGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public ViewWithFragmentGripperModule_CreateServiceFactoryFactory(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  @Override
  public ServiceFactoryInternal get() {
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  public static ViewWithFragmentGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new ViewWithFragmentGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  /**
   * Static, so a component can call it directly with already-resolved dependencies and skip the
   * factory instance; the parameters come in the same order as the module method, resolver then
   * submitter.
   */
  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolver,
      TaskSubmitter submitter) {
    return Preconditions.checkNotNullFromProvides(ViewWithFragmentGripperModule.createServiceFactory(resolver, submitter));
  }
}
