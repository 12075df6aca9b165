/*
 * Hands out ConfigureTasksInSingletonComponent.triggersForTask4() as a Factory<String[]>, with no
 * caching: each get() invokes the module method again.
 */
package gripper.generated;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigureTasksInSingletonComponent_TriggersForTask4Factory implements Factory<String[]> {
  @Override
  public String[] get() {
    return triggersForTask4();
  }

  public static ConfigureTasksInSingletonComponent_TriggersForTask4Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method raises a NullPointerException via checkNotNullFromProvides.
   */
  public static String[] triggersForTask4() {
    return Preconditions.checkNotNullFromProvides(ConfigureTasksInSingletonComponent.triggersForTask4());
  }

  /**
   * Created lazily on the first create() call and shared by every caller thereafter.
   */
  private static final class InstanceHolder {
    private static final ConfigureTasksInSingletonComponent_TriggersForTask4Factory INSTANCE = new ConfigureTasksInSingletonComponent_TriggersForTask4Factory();
  }
}
