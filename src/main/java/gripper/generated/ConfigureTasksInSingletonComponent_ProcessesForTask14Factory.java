/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask14 as a Factory<String[]>. Each get()
 * returns a new array containing only "main", and null is rejected.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask14Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask14();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask14Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask14() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask14());
  }

  /**
   * Created once, on the first access made through create().
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask14Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask14Factory();
  }
}
