/*
 * Supplies a GConnectivity to Dagger by resolving the injected BuildableProvider and handing it to
 * the module's getRawFromTask0Output0. The static method can also be called directly with an
 * already resolved provider, and both paths end in the same null check.
 */
package gripper.generated;

import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GConnectivity> {
  /**
   * Resolved again on every get() call, so any caching depends on how this Provider is scoped in
   * the component.
   */
  private final Provider<BuildableProvider<? extends GConnectivity>> connectivityProvider;

  public Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromTask0Output0Factory(
      Provider<BuildableProvider<? extends GConnectivity>> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public GConnectivity get() {
    // Resolves the BuildableProvider first and then delegates to the static method, so both entry
    // points share one null check.
    return getRawFromTask0Output0(connectivityProvider.get());
  }

  public static Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromTask0Output0Factory create(
      Provider<BuildableProvider<? extends GConnectivity>> connectivityProvider) {
    return new Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule_GetRawFromTask0Output0Factory(connectivityProvider);
  }

  public static GConnectivity getRawFromTask0Output0(
      BuildableProvider<? extends GConnectivity> connectivity) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null GConnectivity.
    return Preconditions.checkNotNullFromProvides(Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.getRawFromTask0Output0(connectivity));
  }
}
