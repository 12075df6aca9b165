/*
 * Empty module that only pulls in ConfigureTasksInSingletonComponent's bindings.
 */
package gripper.generated;

@dagger.Module(
    includes = ConfigureTasksInSingletonComponent.class
)
public final class HiltWrapper_ConfigureTasksInSingletonComponent {
}
