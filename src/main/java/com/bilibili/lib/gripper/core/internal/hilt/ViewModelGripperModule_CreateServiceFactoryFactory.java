/*
 * Supplies ServiceFactoryInternal for the view-model-level graph by passing a TaskResolver and a
 * TaskSubmitter to ViewModelGripperModule.createServiceFactory, which returns a new
 * DefaultServiceFactory. The constructor stores only the two providers, get() resolves them, and
 * the static createServiceFactory applies the null check, so either entry point yields the same
 * non-null result.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public ViewModelGripperModule_CreateServiceFactoryFactory(Provider<TaskResolver> resolverProvider,
      Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  @Override
  public ServiceFactoryInternal get() {
    // The resolver is fetched before the submitter, and every call builds a new
    // DefaultServiceFactory because nothing is stored here.
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  public static ViewModelGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new ViewModelGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolverInternal,
      TaskSubmitter submitterInternal) {
    return Preconditions.checkNotNullFromProvides(ViewModelGripperModule.createServiceFactory(resolverInternal, submitterInternal));
  }
}
