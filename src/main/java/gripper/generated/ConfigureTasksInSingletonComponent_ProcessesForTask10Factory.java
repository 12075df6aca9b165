/*
 * Serves ConfigureTasksInSingletonComponent.processesForTask10 as a Factory<String[]>. Every get()
 * hands back a new empty array, and a null result would throw.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask10Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask10();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask10Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] processesForTask10() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask10());
  }

  /**
   * Created the first time create() reaches this holder class.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask10Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask10Factory();
  }
}
