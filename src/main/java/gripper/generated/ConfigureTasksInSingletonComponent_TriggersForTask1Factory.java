/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask1() as a Factory<String[]>, calling
 * the module method on every get() and throwing on null.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask1Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask1();
  }

  /**
   * Every call yields the same instance, which is safe because the factory has no fields.
   */
  public static ConfigureTasksInSingletonComponent_TriggersForTask1Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] triggersForTask1() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask1());
  }

  /**
   * Initialized lazily and once, guaranteed by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask1Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask1Factory();
  }
}
