/*
 * Supplies a SettableProvider of GNeurons by resolving a HiddenTypeFactoryInternal and passing it
 * to Neuron_SingletonComponentModule.provideTask0Output0, with a null check on the result.
 */
package gripper.generated;

import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.lib.gripper.api.internal.HiddenTypeFactoryInternal;
import com.bilibili.lib.gripper.api.internal.SettableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Neuron_SingletonComponentModule_ProvideTask0Output0Factory implements Factory<SettableProvider<GNeurons>> {
    private final Provider<HiddenTypeFactoryInternal> factoryProvider;

    public Neuron_SingletonComponentModule_ProvideTask0Output0Factory(
            Provider<HiddenTypeFactoryInternal> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public SettableProvider<GNeurons> get() {
        // No instance is kept between calls, so each call resolves the factory and calls
        // provideTask0Output0 again.
        return provideTask0Output0(factoryProvider.get());
    }

    public static Neuron_SingletonComponentModule_ProvideTask0Output0Factory create(
            Provider<HiddenTypeFactoryInternal> factoryProvider) {
        return new Neuron_SingletonComponentModule_ProvideTask0Output0Factory(factoryProvider);
    }

    public static SettableProvider<GNeurons> provideTask0Output0(HiddenTypeFactoryInternal factory) {
        // checkNotNullFromProvides throws NullPointerException when provideTask0Output0 returns
        // null, so no null SettableProvider leaves this method.
        return Preconditions.checkNotNullFromProvides(Neuron_SingletonComponentModule.provideTask0Output0(factory));
    }
}
