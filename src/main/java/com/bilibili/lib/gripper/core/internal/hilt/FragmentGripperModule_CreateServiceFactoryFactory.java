/*
 * Produces a ServiceFactoryInternal by fetching a TaskResolver and a TaskSubmitter from providers
 * and passing both to FragmentGripperModule.createServiceFactory. create() stores two providers in
 * a new factory. The static createServiceFactory skips providers when both values are already in
 * hand.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public FragmentGripperModule_CreateServiceFactoryFactory(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  @Override
  public ServiceFactoryInternal get() {
    // Both providers are asked again on each call, the resolver first, and nothing is kept between
    // calls.
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  public static FragmentGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new FragmentGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolver,
      TaskSubmitter submitter) {
    // A null from the module method becomes a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(FragmentGripperModule.createServiceFactory(resolver, submitter));
  }
}
