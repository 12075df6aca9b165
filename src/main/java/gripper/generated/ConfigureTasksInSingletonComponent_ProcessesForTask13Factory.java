/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask13 as a Factory<String[]>. Each get()
 * returns a new empty array, and a null from the module method throws.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask13Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask13();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask13Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask13() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask13());
  }

  /**
   * Loaded lazily, so the single instance exists only after the first create() call.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask13Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask13Factory();
  }
}
