/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask2 as a Factory<String[]>. Each get()
 * returns a new empty array, and a null result is rejected.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask2Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask2();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask2Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask2() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask2());
  }

  /**
   * The JVM creates this instance once, when create() first touches the holder.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask2Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask2Factory();
  }
}
