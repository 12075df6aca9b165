/*
 * Dagger module that only includes GripperExtras_SingletonComponentModule into the graph.
 */
package gripper.generated;

import dagger.Module;

@Module(
    includes = {
        GripperExtras_SingletonComponentModule.class
    }
)
public final class HiltWrapper_GripperExtras_SingletonComponentModule {
}
