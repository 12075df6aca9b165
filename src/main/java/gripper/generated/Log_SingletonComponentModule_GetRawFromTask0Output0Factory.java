/*
 * Dagger factory that turns the BuildableProvider<GLog> into a plain GLog by way of
 * Log_SingletonComponentModule.getRawFromTask0Output0, which calls get() on it.
 */
package gripper.generated;

import com.bilibili.gripper.api.log.GLog;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Log_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GLog> {
  private final Provider<BuildableProvider<? extends GLog>> outputProvider;

  public Log_SingletonComponentModule_GetRawFromTask0Output0Factory(
      Provider<BuildableProvider<? extends GLog>> outputProvider) {
    this.outputProvider = outputProvider;
  }

  /**
   * The buildable provider is fetched on every call, and unwrapping happens each time.
   */
  @Override
  public GLog get() {
    return getRawFromTask0Output0(outputProvider.get());
  }

  public static Log_SingletonComponentModule_GetRawFromTask0Output0Factory create(
      Provider<BuildableProvider<? extends GLog>> outputProvider) {
    return new Log_SingletonComponentModule_GetRawFromTask0Output0Factory(outputProvider);
  }

  /**
   * A null GLog from the unwrap becomes a NullPointerException here.
   */
  public static GLog getRawFromTask0Output0(BuildableProvider<? extends GLog> output) {
    return Preconditions.checkNotNullFromProvides(Log_SingletonComponentModule.getRawFromTask0Output0(output));
  }
}
