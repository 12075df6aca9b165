/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask1 as a Factory<String[]>. Each get()
 * returns a fresh empty array, and null would throw.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask1Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask1();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask1Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask1() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask1());
  }

  /**
   * Initialized on the first create() call and shared by every caller after that.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask1Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask1Factory();
  }
}
