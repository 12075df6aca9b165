/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask11 as a Factory<String[]>. Each get()
 * returns a new one-element array holding "main", and null is rejected.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask11Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask11();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask11Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask11() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask11());
  }

  /**
   * Instantiated once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask11Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask11Factory();
  }
}
