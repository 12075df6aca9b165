/*
 * Empty module that only pulls in BuvidLocal_SingletonComponentModule's bindings.
 */
package gripper.generated;

@dagger.Module(
    includes = BuvidLocal_SingletonComponentModule.class
)
public final class HiltWrapper_BuvidLocal_SingletonComponentModule {
}
