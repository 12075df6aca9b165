/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask11() as a Factory<String[]>, calling
 * that method on every get() and refusing a null result.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask11Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask11();
  }

  /**
   * Always returns the same instance, since the factory keeps no per-instance state.
   */
  public static ConfigureTasksInSingletonComponent_TriggersForTask11Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] triggersForTask11() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask11());
  }

  /**
   * Created on first access to the holder, which only create() triggers.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask11Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask11Factory();
  }
}
