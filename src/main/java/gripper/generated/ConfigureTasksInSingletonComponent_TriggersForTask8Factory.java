/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask8() as a Factory<String[]>, with
 * each get() delegating anew to the module method.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask8Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask8();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask8Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides converts a null result into a NullPointerException.
   */
  public static String[] triggersForTask8() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask8());
  }

  /**
   * Lazily created once by JVM class initialization and then reused by all callers.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask8Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask8Factory();
  }
}
