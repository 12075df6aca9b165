/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask6 as a Factory<String[]>. Each get()
 * hands back a new empty array, and a null result throws.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask6Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask6();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask6Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask6() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask6());
  }

  /**
   * Created once, when the first create() call reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask6Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask6Factory();
  }
}
