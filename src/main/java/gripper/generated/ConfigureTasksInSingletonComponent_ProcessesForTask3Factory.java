/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask3 as a Factory<String[]>. Each get()
 * returns a new array holding only "main", and null throws.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask3Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask3();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask3Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask3() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask3());
  }

  /**
   * Constructed on the first create() call and reused by every caller afterwards.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask3Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask3Factory();
  }
}
