/*
 * Empty module that only pulls in Foundation_SingletonComponentModule's bindings.
 */
package gripper.generated;

@dagger.Module(
    includes = Foundation_SingletonComponentModule.class
)
public final class HiltWrapper_Foundation_SingletonComponentModule {
}
