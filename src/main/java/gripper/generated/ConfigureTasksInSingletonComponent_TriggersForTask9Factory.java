/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask9() as a Factory<String[]>, calling
 * it on each get() and throwing if it returns null.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask9Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask9();
  }

  /**
   * Hands every caller the same stateless instance instead of allocating a new one.
   */
  public static ConfigureTasksInSingletonComponent_TriggersForTask9Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String[] triggersForTask9() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask9());
  }

  /**
   * Built on first access through create(); the JVM runs this initializer only once.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask9Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask9Factory();
  }
}
