/*
 * Dagger module that only includes Neuron_SingletonComponentModule into the graph.
 */
package gripper.generated;

import dagger.Module;

@Module(
    includes = {
        Neuron_SingletonComponentModule.class
    }
)
public final class HiltWrapper_Neuron_SingletonComponentModule {
}
