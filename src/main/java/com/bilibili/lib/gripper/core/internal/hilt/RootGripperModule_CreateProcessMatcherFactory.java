/*
 * Supplies a ProcessMatcher by handing the Application from its provider to
 * RootGripperModule.createProcessMatcher. get() and the static createProcessMatcher share one
 * build path.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import android.app.Application;

import com.bilibili.lib.gripper.api.internal.ProcessMatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateProcessMatcherFactory implements Factory<ProcessMatcher> {
  private final Provider<Application> appProvider;

  public RootGripperModule_CreateProcessMatcherFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ProcessMatcher get() {
    // The Application is fetched from the provider every time a matcher is requested.
    return createProcessMatcher(appProvider.get());
  }

  public static RootGripperModule_CreateProcessMatcherFactory create(
      Provider<Application> appProvider) {
    return new RootGripperModule_CreateProcessMatcherFactory(appProvider);
  }

  public static ProcessMatcher createProcessMatcher(Application app) {
    // A null from the module method is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createProcessMatcher(app));
  }
}
