/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask10() as a Factory<String[]>,
 * recomputing the array on each get() rather than keeping it.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask10Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask10();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask10Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides turns a null result from the module method into a
   * NullPointerException.
   */
  public static String[] triggersForTask10() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask10());
  }

  /**
   * Holder idiom: JVM class initialization builds this instance lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask10Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask10Factory();
  }
}
