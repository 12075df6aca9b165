/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask5() as a Factory<String[]>, calling
 * it anew on each get() and throwing if it is null.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask5Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask5();
  }

  /**
   * Always the same instance, because the factory carries no state of its own.
   */
  public static ConfigureTasksInSingletonComponent_TriggersForTask5Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] triggersForTask5() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask5());
  }

  /**
   * JVM class initialization builds this exactly once, when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask5Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask5Factory();
  }
}
