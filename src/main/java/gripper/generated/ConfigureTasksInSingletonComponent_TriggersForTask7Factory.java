/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask7() as a Factory<String[]>, calling
 * it on every get() and rejecting a null result.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask7Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask7();
  }

  /**
   * Returns the one shared instance; the factory has no fields, so sharing it is harmless.
   */
  public static ConfigureTasksInSingletonComponent_TriggersForTask7Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] triggersForTask7() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask7());
  }

  /**
   * Initialized the first time create() reaches the holder, and only once.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask7Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask7Factory();
  }
}
