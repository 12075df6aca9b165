/*
 * Exposes the module method getRawFromTask1Output0 as a Dagger Factory for GEnvironment. Each get
 * first obtains the BuildableProvider from the injected Provider, then lets the module method
 * unwrap the environment from it.
 */
package gripper.generated;

import com.bilibili.gripper.api.environment.GEnvironment;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Environment_SingletonComponentModule_GetRawFromTask1Output0Factory implements Factory<GEnvironment> {
  private final Provider<BuildableProvider<? extends GEnvironment>> buildableProviderProvider;

  public Environment_SingletonComponentModule_GetRawFromTask1Output0Factory(
      Provider<BuildableProvider<? extends GEnvironment>> buildableProviderProvider) {
    this.buildableProviderProvider = buildableProviderProvider;
  }

  @Override
  public GEnvironment get() {
    // The BuildableProvider is looked up again on every call and not cached in this factory.
    return getRawFromTask1Output0(buildableProviderProvider.get());
  }

  public static Environment_SingletonComponentModule_GetRawFromTask1Output0Factory create(
      Provider<BuildableProvider<? extends GEnvironment>> buildableProviderProvider) {
    return new Environment_SingletonComponentModule_GetRawFromTask1Output0Factory(buildableProviderProvider);
  }

  public static GEnvironment getRawFromTask1Output0(
      BuildableProvider<? extends GEnvironment> buildableProvider) {
    // A null from the module method becomes an exception here instead of a null GEnvironment
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(Environment_SingletonComponentModule.getRawFromTask1Output0(buildableProvider));
  }
}
