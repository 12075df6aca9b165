/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask12() as a Factory<String[]>, with
 * each get() re-invoking the module method.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask12Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask12();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask12Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws a NullPointerException through checkNotNullFromProvides if the module method returns
   * null.
   */
  public static String[] triggersForTask12() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask12());
  }

  /**
   * Lazily built once, on the first create() call, and then shared by every caller.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask12Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask12Factory();
  }
}
