/*
 * Supplies the Gripper.Tracker itself by resolving a BuildableProvider of it and handing that to
 * Neuron_SingletonComponentModule.getRawFromTask0Output1. A null result fails fast instead of
 * being returned.
 */
package gripper.generated;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_GetRawFromTask0Output1Factory implements Factory<Gripper.Tracker> {
    private final Provider<BuildableProvider<? extends Gripper.Tracker>> providerProvider;

    public Neuron_SingletonComponentModule_GetRawFromTask0Output1Factory(
            Provider<BuildableProvider<? extends Gripper.Tracker>> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public Gripper.Tracker get() {
        // Each call fetches the BuildableProvider again, since this factory stores only the
        // Provider it was given.
        return getRawFromTask0Output1(providerProvider.get());
    }

    public static Neuron_SingletonComponentModule_GetRawFromTask0Output1Factory create(
            Provider<BuildableProvider<? extends Gripper.Tracker>> providerProvider) {
        return new Neuron_SingletonComponentModule_GetRawFromTask0Output1Factory(providerProvider);
    }

    public static Gripper.Tracker getRawFromTask0Output1(BuildableProvider<? extends Gripper.Tracker> provider) {
        // A null from getRawFromTask0Output1 is turned into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.getRawFromTask0Output1(provider));
    }
}
