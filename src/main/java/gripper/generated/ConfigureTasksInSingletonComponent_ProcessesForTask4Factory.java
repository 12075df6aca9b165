/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask4 as a Factory<String[]>. Each get()
 * returns a freshly made empty array, and a null result throws.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask4Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask4();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask4Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask4() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask4());
  }

  /**
   * The single instance comes into being when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask4Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask4Factory();
  }
}
