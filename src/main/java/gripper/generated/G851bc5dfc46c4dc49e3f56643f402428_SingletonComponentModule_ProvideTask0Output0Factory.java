/*
 * Supplies the SettableProvider that holds the GBLCrash output, made by
 * G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.provideTask0Output0 from a
 * HiddenTypeFactoryInternal. This class caches nothing, because get calls the module method each
 * time. Whether readers and the writer share one holder therefore depends on the scope the graph
 * gives this binding.
 */
package gripper.generated;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GBLCrash>> {
  private final Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_ProvideTask0Output0Factory(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    this.hiddenTypeFactoryProvider = hiddenTypeFactoryProvider;
  }

  @Override
  public SettableProvider<GBLCrash> get() {
    // The HiddenTypeFactoryInternal is resolved at the moment get runs, not when the factory is
    // constructed.
    return provideTask0Output0(hiddenTypeFactoryProvider.get());
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_ProvideTask0Output0Factory create(
      Provider<HiddenTypeFactoryInternal> hiddenTypeFactoryProvider) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_ProvideTask0Output0Factory(hiddenTypeFactoryProvider);
  }

  public static SettableProvider<GBLCrash> provideTask0Output0(
      HiddenTypeFactoryInternal hiddenTypeFactory) {
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.provideTask0Output0(hiddenTypeFactory));
  }
}
