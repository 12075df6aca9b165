/*
 * Hands out ConfigureTasksInSingletonComponent.processesForTask9() as a Factory<String[]>, with no
 * caching: each get() calls the module method again.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask9Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask9();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask9Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static form of get() that rejects a null result by throwing a NullPointerException from
   * checkNotNullFromProvides.
   */
  public static String[] processesForTask9() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask9());
  }

  /**
   * Initialized only when create() first touches it, so the shared instance is built once and
   * lazily.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask9Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask9Factory();
  }
}
