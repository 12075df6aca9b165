/*
 * Dagger factory that produces the buildable provider of the task 0 action by forwarding to
 * createTask0MainAction. get() resolves services, neurons, log and the optional callback at once,
 * but passes application as a Provider. The Application is therefore read only when the action
 * itself is constructed. The factory calls the module again on every get(), creating a new
 * buildable provider each time.
 */
package gripper.generated;

import android.app.Application;

import com.bilibili.gripper.api.crashreport.GBLCrash;
import com.bilibili.gripper.api.log.GLog;
import com.bilibili.gripper.api.neuron.GNeurons;
import com.bilibili.gripper.container.crashreport.BLCrashInitTask;
import com.bilibili.lib.gripper.api.internal.BuildableProvider;
import com.bilibili.lib.gripper.api.internal.ServiceFactoryInternal;
import com.google.common.base.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0MainActionFactory implements Factory<BuildableProvider<? extends BLCrashInitTask>> {
  private final Provider<ServiceFactoryInternal> services;

  private final Provider<Application> application;

  private final Provider<BuildableProvider<? extends GNeurons>> neurons;

  private final Provider<BuildableProvider<? extends GLog>> log;

  /**
   * Holds an Optional, so an absent callback binding arrives as an empty value rather than as a
   * missing dependency.
   */
  private final Provider<Optional<BuildableProvider<? extends GBLCrash.CrashCallback>>> crashCallback;

  public G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0MainActionFactory(
      Provider<ServiceFactoryInternal> services, Provider<Application> application,
      Provider<BuildableProvider<? extends GNeurons>> neurons,
      Provider<BuildableProvider<? extends GLog>> log,
      Provider<Optional<BuildableProvider<? extends GBLCrash.CrashCallback>>> crashCallback) {
    this.services = services;
    this.application = application;
    this.neurons = neurons;
    this.log = log;
    this.crashCallback = crashCallback;
  }

  @Override
  public BuildableProvider<? extends BLCrashInitTask> get() {
    // application stays a Provider, matching the module signature, while the other four are
    // unwrapped here.
    return createTask0MainAction(services.get(), application, neurons.get(), log.get(), crashCallback.get());
  }

  public static G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0MainActionFactory create(
      Provider<ServiceFactoryInternal> services, Provider<Application> application,
      Provider<BuildableProvider<? extends GNeurons>> neurons,
      Provider<BuildableProvider<? extends GLog>> log,
      Provider<Optional<BuildableProvider<? extends GBLCrash.CrashCallback>>> crashCallback) {
    return new G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule_CreateTask0MainActionFactory(services, application, neurons, log, crashCallback);
  }

  public static BuildableProvider<? extends BLCrashInitTask> createTask0MainAction(
      ServiceFactoryInternal services, Provider<Application> application,
      BuildableProvider<? extends GNeurons> neurons, BuildableProvider<? extends GLog> log,
      Optional<BuildableProvider<? extends GBLCrash.CrashCallback>> crashCallback) {
    // Rejects a null buildable provider with a NullPointerException before it reaches the task
    // factory.
    return Preconditions.checkNotNullFromProvides(G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.createTask0MainAction(services, application, neurons, log, crashCallback));
  }
}
