/*
 * Supplies a BuildableProvider of GNeurons by forwarding to the static createTask0Output0 on
 * Neuron_SingletonComponentModule and rejecting a null result. Each get() resolves the
 * ServiceFactoryInternal at once but hands on the SettableProvider source still wrapped as a
 * Provider, so any resolution of it is left to the module method.
 */
package gripper.generated;

import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_CreateTask0Output0Factory implements Factory<BuildableProvider<? extends GNeurons>> {
    private final Provider<ServiceFactoryInternal> servicesProvider;

    private final Provider<SettableProvider<GNeurons>> spProvider;

    public Neuron_SingletonComponentModule_CreateTask0Output0Factory(Provider<ServiceFactoryInternal> servicesProvider, Provider<SettableProvider<GNeurons>> spProvider) {
        this.servicesProvider = servicesProvider;
        this.spProvider = spProvider;
    }

    @Override
    public BuildableProvider<? extends GNeurons> get() {
        // Nothing is cached here: every call resolves the services again and reruns the module
        // method.
        return createTask0Output0(servicesProvider.get(), spProvider);
    }

    public static Neuron_SingletonComponentModule_CreateTask0Output0Factory create(
            Provider<ServiceFactoryInternal> servicesProvider,
            Provider<SettableProvider<GNeurons>> spProvider) {
        return new Neuron_SingletonComponentModule_CreateTask0Output0Factory(servicesProvider, spProvider);
    }

    public static BuildableProvider<? extends GNeurons> createTask0Output0(
            ServiceFactoryInternal services,
            Provider<SettableProvider<GNeurons>> spProvider) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive null from this factory.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.createTask0Output0(services, spProvider));
    }
}
