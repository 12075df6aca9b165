/*
 * Hands out ConfigureTasksInSingletonComponent.processesForTask7() as a Factory<String[]>, calling
 * it again on each get() and never returning null.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_ProcessesForTask7Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return processesForTask7();
  }

  public static ConfigureTasksInSingletonComponent_ProcessesForTask7Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * callers never see null.
   */
  public static String[] processesForTask7() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.processesForTask7());
  }

  /**
   * Lazy holder: the single instance is built on the first create() call, and class initialization
   * makes it happen once.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_ProcessesForTask7Factory INSTANCE = new ConfigureTasksInSingletonComponent_ProcessesForTask7Factory();
  }
}
