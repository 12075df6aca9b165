/*
 * Exposes the module method createTask0MainAction as a Dagger Factory for the BuildableProvider of
 * InitFoundation. The HiddenTypeFactoryInternal is resolved on each get, while the Application
 * Provider is passed on so that it is read only when InitFoundation is built.
 */
package gripper.generated;

import android.app.Application;

import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Foundation_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends InitFoundation>> {
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  private final Provider<Application> contextProvider;

  public Foundation_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<HiddenTypeFactoryInternal> factoryProvider, Provider<Application> contextProvider) {
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BuildableProvider<? extends InitFoundation> get() {
    // Passing contextProvider instead of its value keeps the Application lookup inside the lambda
    // that builds the action.
    return createTask0MainAction(factoryProvider.get(), contextProvider);
  }

  public static Foundation_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider, Provider<Application> contextProvider) {
    return new Foundation_SingletonComponentModule_CreateTask0MainActionFactory(factoryProvider, contextProvider);
  }

  public static BuildableProvider<? extends InitFoundation> createTask0MainAction(
      HiddenTypeFactoryInternal factory, Provider<Application> contextProvider) {
    // Throws if the module method returns null, so get never yields a null action provider.
    return Preconditions.checkNotNullFromProvides(Foundation_SingletonComponentModule.createTask0MainAction(factory, contextProvider));
  }
}
