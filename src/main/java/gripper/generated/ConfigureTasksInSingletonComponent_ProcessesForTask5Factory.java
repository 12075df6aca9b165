/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask5 as a Factory<String[]>. Each get()
 * returns a new empty array, and null is rejected.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask5Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask5();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask5Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask5() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask5());
  }

  /**
   * Built lazily by the JVM the first time create() is called.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask5Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask5Factory();
  }
}
