/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask13() as a Factory<String[]>, calling
 * it anew on every get() and never passing on null.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask13Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask13();
  }

  /**
   * Returns the one shared, stateless instance instead of allocating a new factory.
   */
  public static ConfigureTasksInSingletonComponent_TriggersForTask13Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] triggersForTask13() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask13());
  }

  /**
   * JVM class initialization builds this once, the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask13Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask13Factory();
  }
}
