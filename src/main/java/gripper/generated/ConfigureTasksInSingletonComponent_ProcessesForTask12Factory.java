/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask12 as a Factory<String[]>. Each get()
 * returns a newly allocated empty array, and null is rejected.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask12Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask12();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask12Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask12() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask12());
  }

  /**
   * Set up once, when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask12Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask12Factory();
  }
}
