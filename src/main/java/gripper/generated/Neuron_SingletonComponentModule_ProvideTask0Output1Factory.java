/*
 * Supplies a SettableProvider of Gripper.Tracker by resolving a HiddenTypeFactoryInternal and
 * passing it to Neuron_SingletonComponentModule.provideTask0Output1. A null result is refused.
 */
package gripper.generated;

import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_ProvideTask0Output1Factory implements Factory<SettableProvider<Gripper.Tracker>> {
    private final Provider<HiddenTypeFactoryInternal> factoryProvider;

    public Neuron_SingletonComponentModule_ProvideTask0Output1Factory(
            Provider<HiddenTypeFactoryInternal> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public SettableProvider<Gripper.Tracker> get() {
        // Every call repeats both steps, resolving the HiddenTypeFactoryInternal and running
        // provideTask0Output1, because nothing is stored between calls.
        return provideTask0Output1(factoryProvider.get());
    }

    public static Neuron_SingletonComponentModule_ProvideTask0Output1Factory create(
            Provider<HiddenTypeFactoryInternal> factoryProvider) {
        return new Neuron_SingletonComponentModule_ProvideTask0Output1Factory(factoryProvider);
    }

    public static SettableProvider<Gripper.Tracker> provideTask0Output1(HiddenTypeFactoryInternal factory) {
        // A null from provideTask0Output1 becomes a NullPointerException, so callers can rely on a
        // non-null SettableProvider.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.provideTask0Output1(factory));
    }
}
