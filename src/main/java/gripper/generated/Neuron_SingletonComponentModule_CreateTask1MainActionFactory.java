/*
 * Supplies a BuildableProvider of PreinitNeuron from
 * Neuron_SingletonComponentModule.createTask1MainAction, fed with the services, a
 * BuildableProvider of GFoundation and an Optional of a BuildableProvider of GLog. On each get()
 * all three dependencies are resolved before the module method runs.
 */
package gripper.generated;

import com.bilibili.gripper.api.foundation.GFoundation;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.container.neuron.PreinitNeuron;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_CreateTask1MainActionFactory implements Factory<BuildableProvider<? extends PreinitNeuron>> {
    private final Provider<ServiceFactoryInternal> servicesProvider;

    private final Provider<BuildableProvider<? extends GFoundation>> foundationProvider;

    /**
     * The Guava Optional lets the GLog dependency be absent, in which case an empty Optional is
     * passed on, not null. The GFoundation dependency has no such wrapper and must be present.
     */
    private final Provider<Optional<BuildableProvider<? extends GLog>>> logProvider;

    public Neuron_SingletonComponentModule_CreateTask1MainActionFactory(
            Provider<ServiceFactoryInternal> servicesProvider,
            Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
            Provider<Optional<BuildableProvider<? extends GLog>>> logProvider) {
        this.servicesProvider = servicesProvider;
        this.foundationProvider = foundationProvider;
        this.logProvider = logProvider;
    }

    @Override
    public BuildableProvider<? extends PreinitNeuron> get() {
        // Nothing is memoised, so each call resolves all three inputs again and invokes the module
        // method again.
        return createTask1MainAction(servicesProvider.get(), foundationProvider.get(), logProvider.get());
    }

    public static Neuron_SingletonComponentModule_CreateTask1MainActionFactory create(
            Provider<ServiceFactoryInternal> servicesProvider,
            Provider<BuildableProvider<? extends GFoundation>> foundationProvider,
            Provider<Optional<BuildableProvider<? extends GLog>>> logProvider) {
        return new Neuron_SingletonComponentModule_CreateTask1MainActionFactory(servicesProvider, foundationProvider, logProvider);
    }

    /**
     * Despite their names, foundationProvider and logProvider here are already resolved values,
     * not javax Providers.
     */
    public static BuildableProvider<? extends PreinitNeuron> createTask1MainAction(
            ServiceFactoryInternal services,
            BuildableProvider<? extends GFoundation> foundationProvider,
            Optional<BuildableProvider<? extends GLog>> logProvider) {
        // Converts a null result from the module method into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.createTask1MainAction(services, foundationProvider, logProvider));
    }
}
