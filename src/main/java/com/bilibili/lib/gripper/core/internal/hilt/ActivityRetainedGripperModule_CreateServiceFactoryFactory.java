/*
 * Supplies ServiceFactoryInternal for injection: get takes a task resolver and a task submitter
 * from the stored providers and passes them to ActivityRetainedGripperModule.createServiceFactory,
 * which builds a new DefaultServiceFactory on every call.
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
public final class ActivityRetainedGripperModule_CreateServiceFactoryFactory implements Factory<ServiceFactoryInternal> {
  private final Provider<TaskResolver> resolverProvider;

  private final Provider<TaskSubmitter> submitterProvider;

  public ActivityRetainedGripperModule_CreateServiceFactoryFactory(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    this.resolverProvider = resolverProvider;
    this.submitterProvider = submitterProvider;
  }

  // No instance is kept between calls; both providers are resolved again each time.
  @Override
  public ServiceFactoryInternal get() {
    return createServiceFactory(resolverProvider.get(), submitterProvider.get());
  }

  // Stores the two providers without resolving them.
  public static ActivityRetainedGripperModule_CreateServiceFactoryFactory create(
      Provider<TaskResolver> resolverProvider, Provider<TaskSubmitter> submitterProvider) {
    return new ActivityRetainedGripperModule_CreateServiceFactoryFactory(resolverProvider, submitterProvider);
  }

  public static ServiceFactoryInternal createServiceFactory(TaskResolver resolver,
      TaskSubmitter submitter) {
    // A null from the module method surfaces as a NullPointerException instead of a null return.
    return Preconditions.checkNotNullFromProvides(ActivityRetainedGripperModule.createServiceFactory(resolver, submitter));
  }
}
