/*
 * Exposes ConfigureTasksInSingletonComponent.configureTask5Input through a Dagger Factory. Each
 * get() yields a freshly built InitCrashReportTask callback, and a null from the module method
 * throws instead.
 */
package gripper.generated;

import com.bilibili.gripper.container.crashreport.InitCrashReportTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigureTasksInSingletonComponent_ConfigureTask5InputFactory implements Factory<Function1<InitCrashReportTask, Unit>> {
  @Override
  public Function1<InitCrashReportTask, Unit> get() {
    return configureTask5Input();
  }

  public static ConfigureTasksInSingletonComponent_ConfigureTask5InputFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Function1<InitCrashReportTask, Unit> configureTask5Input() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.configureTask5Input());
  }

  /**
   * The holder class is loaded lazily by the first create() call, which creates the single factory
   * instance that all callers then share.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ConfigureTask5InputFactory INSTANCE = new ConfigureTasksInSingletonComponent_ConfigureTask5InputFactory();
  }
}
