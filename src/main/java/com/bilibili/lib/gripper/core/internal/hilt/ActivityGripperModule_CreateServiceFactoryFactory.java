/*
 * Supplies ServiceFactoryInternal for injection: get pulls a task resolver and a task submitter
 * from the held providers and hands them to ActivityGripperModule.createServiceFactory, which
 * constructs a new DefaultServiceFactory each time.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.core.internal.TaskResolver;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public ActivityGripperModule_CreateServiceFactoryFactory(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  // Nothing is cached here; every call resolves both providers again and returns a fresh instance.
  @Override
  public ServiceFactoryInternal get() {
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  // Only stores the two providers; nothing is resolved until get is called.
  public static ActivityGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new ActivityGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolver,
      TaskSubmitter submitter) {
    // Fails with NullPointerException, rather than returning null, if the module method ever
    // yields null.
    return Preconditions.checkNotNullFromProvides(ActivityGripperModule.createServiceFactory(resolver, submitter));
  }
}
