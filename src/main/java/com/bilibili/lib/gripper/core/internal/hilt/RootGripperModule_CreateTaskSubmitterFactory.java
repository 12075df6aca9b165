/*
 * Assembles a TaskSubmitter from four collaborators: a PlanExecutor, a NodeDrainer, a
 * NodeContextManager and an EventRegistry. get() resolves each provider in that order and passes
 * all four to RootGripperModule.createTaskSubmitter through the static builder. The drainer and
 * plan executor are themselves built from the node dispatcher by their own factories.
 */
package com.bilibili.lib.gripper.core.internal.hilt;

import com.bilibili.lib.gripper.core.internal.EventRegistry;
import com.bilibili.lib.gripper.core.internal.NodeContextManager;
import com.bilibili.lib.gripper.core.internal.NodeDrainer;
import com.bilibili.lib.gripper.core.internal.PlanExecutor;
import com.bilibili.lib.gripper.core.internal.TaskSubmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootGripperModule_CreateTaskSubmitterFactory implements Factory<TaskSubmitter> {
  /**
   * The four provider fields are stored in the order the builder expects: plan executor, drainer,
   * contexts, events.
   */
  private final Provider<PlanExecutor> planExecutorProvider;

  private final Provider<NodeDrainer> drainerProvider;

  private final Provider<NodeContextManager> contextsProvider;

  private final Provider<EventRegistry> eventsProvider;

  public RootGripperModule_CreateTaskSubmitterFactory(Provider<PlanExecutor> planExecutorProvider,
      Provider<NodeDrainer> drainerProvider, Provider<NodeContextManager> contextsProvider,
      Provider<EventRegistry> eventsProvider) {
    this.planExecutorProvider = planExecutorProvider;
    this.drainerProvider = drainerProvider;
    this.contextsProvider = contextsProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public TaskSubmitter get() {
    // All four dependencies are requested on each call. Swapping argument positions would hand the
    // wrong type to the builder only if types matched, so the compiler catches reordering here.
    return createTaskSubmitter(planExecutorProvider.get(), drainerProvider.get(), contextsProvider.get(), eventsProvider.get());
  }

  public static RootGripperModule_CreateTaskSubmitterFactory create(
      Provider<PlanExecutor> planExecutorProvider, Provider<NodeDrainer> drainerProvider,
      Provider<NodeContextManager> contextsProvider, Provider<EventRegistry> eventsProvider) {
    return new RootGripperModule_CreateTaskSubmitterFactory(planExecutorProvider, drainerProvider, contextsProvider, eventsProvider);
  }

  public static TaskSubmitter createTaskSubmitter(PlanExecutor planExecutor, NodeDrainer drainer,
      NodeContextManager contexts, EventRegistry events) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // instead of handing a null submitter to later classes.
    return Preconditions.checkNotNullFromProvides(RootGripperModule.createTaskSubmitter(planExecutor, drainer, contexts, events));
  }
}
