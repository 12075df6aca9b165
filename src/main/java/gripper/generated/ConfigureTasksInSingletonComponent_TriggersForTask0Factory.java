/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask0() as a Factory<String[]>, calling
 * it afresh on every get() and throwing if it yields null.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask0Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask0();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask0Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Injection sites can call this directly; the null check matches the one get() applies.
   */
  public static String[] triggersForTask0() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask0());
  }

  /**
   * One stateless instance, created the first time create() is called, is shared by all callers.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask0Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask0Factory();
  }
}
