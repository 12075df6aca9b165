/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask0 as a Factory<String[]>. Each get()
 * returns a fresh empty array, and a null result would throw.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask0Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask0();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask0Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask0() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask0());
  }

  /**
   * Built once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask0Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask0Factory();
  }
}
