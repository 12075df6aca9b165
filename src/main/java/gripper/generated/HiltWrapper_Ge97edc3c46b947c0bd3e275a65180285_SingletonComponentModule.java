/*
 * Empty module that includes the crash-task module, adding no bindings itself.
 */
package gripper.generated;

@dagger.Module(
    includes = Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule.class
)
public final class HiltWrapper_Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule {
}
