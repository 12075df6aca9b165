/*
 * Hands out ConfigureTasksInSingletonComponent.processesForTask8() as a Factory<String[]>,
 * re-running that method on every get() instead of caching its array.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask8Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask8();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask8Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw rather than pass null on to
   * injection sites.
   */
  public static String[] processesForTask8() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask8());
  }

  /**
   * The factory holds no state, so one lazily created instance serves every create() caller.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask8Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask8Factory();
  }
}
