/*
 * Dagger factory that produces the buildable GBLCrash service by forwarding to createTask0Output0.
 * The settable holder is passed as a Provider and read inside the module method. Each get() calls
 * the module method, and a null result is rejected.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GBLCrash>> {
  private final Provider<ServiceFactoryInternal> services;

  private final Provider<SettableProvider<GBLCrash>> settableProvider;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Output0Factory(
      Provider<ServiceFactoryInternal> services, Provider<SettableProvider<GBLCrash>> settableProvider) {
    this.services = services;
    this.settableProvider = settableProvider;
  }

  @Override
  public BuildableProvider<? extends GBLCrash> get() {
    // settableProvider is not unwrapped here; the module calls get() on it when wrapping it as a
    // service.
    return createTask0Output0(services.get(), settableProvider);
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Output0Factory create(
      Provider<ServiceFactoryInternal> services,
      Provider<SettableProvider<GBLCrash>> settableProvider) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0Output0Factory(services, settableProvider);
  }

  public static BuildableProvider<? extends GBLCrash> createTask0Output0(
      ServiceFactoryInternal services, Provider<SettableProvider<GBLCrash>> settableProvider) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask0Output0(services, settableProvider));
  }
}
