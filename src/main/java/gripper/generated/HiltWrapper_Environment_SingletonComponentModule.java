/*
 * Empty module that only pulls in Environment_SingletonComponentModule's bindings.
 */
package gripper.generated;

@dagger.Module(
    includes = Environment_SingletonComponentModule.class
)
public final class HiltWrapper_Environment_SingletonComponentModule {
}
