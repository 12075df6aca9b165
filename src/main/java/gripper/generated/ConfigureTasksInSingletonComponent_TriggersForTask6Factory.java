/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask6() as a Factory<String[]>,
 * re-invoking the module method on each get() instead of storing its array.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask6Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask6();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask6Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The null check throws a NullPointerException rather than handing null to injection sites.
   */
  public static String[] triggersForTask6() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask6());
  }

  /**
   * Holder idiom keeps creation lazy and single, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask6Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask6Factory();
  }
}
