/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask2() as a Factory<String[]>, with
 * each get() re-calling that method rather than keeping a result.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask2Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask2();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask2Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides makes a null from the module method fail fast with a
   * NullPointerException.
   */
  public static String[] triggersForTask2() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask2());
  }

  /**
   * Built the first time create() touches the holder, then shared.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask2Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask2Factory();
  }
}
