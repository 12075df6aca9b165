/*
 * Supplies the GNeurons itself, rather than a wrapper, by resolving a BuildableProvider of
 * GNeurons and passing it to Neuron_SingletonComponentModule.getRawFromTask0Output0. A null result
 * is rejected before it is returned.
 */
package gripper.generated;

import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_GetRawFromTask0Output0Factory implements Factory<GNeurons> {
    private final Provider<BuildableProvider<? extends GNeurons>> providerProvider;

    public Neuron_SingletonComponentModule_GetRawFromTask0Output0Factory(
            Provider<BuildableProvider<? extends GNeurons>> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public GNeurons get() {
        // The BuildableProvider is fetched on every call, and this factory holds no GNeurons of
        // its own.
        return getRawFromTask0Output0(providerProvider.get());
    }

    public static Neuron_SingletonComponentModule_GetRawFromTask0Output0Factory create(
            Provider<BuildableProvider<? extends GNeurons>> providerProvider) {
        return new Neuron_SingletonComponentModule_GetRawFromTask0Output0Factory(providerProvider);
    }

    public static GNeurons getRawFromTask0Output0(BuildableProvider<? extends GNeurons> provider) {
        // Throws NullPointerException if getRawFromTask0Output0 yields null.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.getRawFromTask0Output0(provider));
    }
}
