/*
 * Dagger factory that asks HiddenTypeFactoryInternal for a new SettableProvider<GLog> through
 * Log_SingletonComponentModule.provideTask0Output0. The init task's action writes the log into
 * this holder.
 */
package gripper.generated;

import com.bilibili.gripper.api.log.GLog;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Log_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GLog>> {
  private final Provider<HiddenTypeFactoryInternal> factoryProvider;

  public Log_SingletonComponentModule_ProvideTask0Output0Factory(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call creates a new holder, so sharing one instance between writer and readers depends on
   * singleton scoping outside this class.
   */
  @Override
  public SettableProvider<GLog> get() {
    return provideTask0Output0(factoryProvider.get());
  }

  public static Log_SingletonComponentModule_ProvideTask0Output0Factory create(
      Provider<HiddenTypeFactoryInternal> factoryProvider) {
    return new Log_SingletonComponentModule_ProvideTask0Output0Factory(factoryProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static SettableProvider<GLog> provideTask0Output0(HiddenTypeFactoryInternal factory) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.provideTask0Output0(factory));
  }
}
