/*
 * Supplies a BuildableProvider of Gripper.Tracker through the static createTask0Output1 on
 * Neuron_SingletonComponentModule, with a null check on what it returns. On each get() only the
 * ServiceFactoryInternal is resolved. The SettableProvider of Gripper.Tracker stays an unresolved
 * Provider, so the module method decides whether and when to call it.
 */
package gripper.generated;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_CreateTask0Output1Factory implements Factory<BuildableProvider<? extends Gripper.Tracker>> {
    private final Provider<ServiceFactoryInternal> servicesProvider;

    private final Provider<SettableProvider<Gripper.Tracker>> spProvider;

    public Neuron_SingletonComponentModule_CreateTask0Output1Factory(Provider<ServiceFactoryInternal> servicesProvider, Provider<SettableProvider<Gripper.Tracker>> spProvider) {
        this.servicesProvider = servicesProvider;
        this.spProvider = spProvider;
    }

    @Override
    public BuildableProvider<? extends Gripper.Tracker> get() {
        // Each call runs the module method afresh, and this factory keeps no previous result.
        return createTask0Output1(servicesProvider.get(), spProvider);
    }

    public static Neuron_SingletonComponentModule_CreateTask0Output1Factory create(
            Provider<ServiceFactoryInternal> servicesProvider,
            Provider<SettableProvider<Gripper.Tracker>> spProvider) {
        return new Neuron_SingletonComponentModule_CreateTask0Output1Factory(servicesProvider, spProvider);
    }

    public static BuildableProvider<? extends Gripper.Tracker> createTask0Output1(
            ServiceFactoryInternal services,
            Provider<SettableProvider<Gripper.Tracker>> spProvider) {
        // A null from the module method becomes a NullPointerException here instead of reaching
        // the caller.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.createTask0Output1(services, spProvider));
    }
}
