/*
 * Empty module that only pulls in Drmid_SingletonComponentModule's bindings.
 */
package gripper.generated;

@dagger.Module(
    includes = Drmid_SingletonComponentModule.class
)
public final class HiltWrapper_Drmid_SingletonComponentModule {
}
