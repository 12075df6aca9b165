/*
 * Empty module that only includes the Gc08513499e7c4d048e3540524b4cf68e singleton module.
 */
package gripper.generated;

@dagger.Module(
    includes = Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.class
)
public final class HiltWrapper_Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule {
}
