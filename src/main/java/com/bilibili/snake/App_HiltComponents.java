/*
 * Builds the Dagger and Hilt component tree for App. SingletonC is the @Singleton root.
 * ActivityRetainedC and ServiceC hang under it, ActivityC and ViewModelC under ActivityRetainedC,
 * FragmentC and ViewC under ActivityC, and ViewWithFragmentC under FragmentC. Each BuilderModule
 * registers one subcomponent on the parent that installs it and binds that child's Builder to
 * Hilt's builder interface, which is how a parent creates children. Gripper modules appear at
 * every level. SingletonC's GripperFetcher interface is what App.attachBaseContext reaches through
 * EntryPoints.
 */
package com.bilibili.snake;

import com.bilibili.lib.gripper.core.GripperFetcher;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_ActivityGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_ActivityRetainedGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_FragmentGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_RootGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_ServiceGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_ViewGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_ViewModelGripperModule;
import com.bilibili.lib.gripper.core.internal.hilt.HiltWrapper_ViewWithFragmentGripperModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import gripper.generated.HiltWrapper_BuvidLocal_SingletonComponentModule;
import gripper.generated.HiltWrapper_ConfigureTasksInSingletonComponent;
import gripper.generated.HiltWrapper_Drmid_SingletonComponentModule;
import gripper.generated.HiltWrapper_Environment_SingletonComponentModule;
import gripper.generated.HiltWrapper_Foundation_SingletonComponentModule;
import gripper.generated.HiltWrapper_G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule;
import gripper.generated.HiltWrapper_Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule;
import gripper.generated.HiltWrapper_Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule;
import gripper.generated.HiltWrapper_GripperExtras_SingletonComponentModule;
import gripper.generated.HiltWrapper_Log_SingletonComponentModule;
import gripper.generated.HiltWrapper_Neuron_SingletonComponentModule;

import javax.inject.Singleton;

public final class App_HiltComponents {
  /**
   * The private constructor means the class is never instantiated; it only groups the nested
   * declarations.
   */
  private App_HiltComponents() {
  }

  /**
   * FragmentC installs this module, so a ViewWithFragmentC can only be created inside a FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes each FragmentC a child of an ActivityC.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets Hilt's FragmentComponentManager ask for the generic FragmentComponentBuilder and
     * receive FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, so a plain ViewC lives under an activity and not under a
   * fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Serves ViewComponentBuilder requests with ViewC.Builder, which ActivityC's
     * ViewComponentBuilderEntryPoint exposes.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so a ViewModelC is a child of the activity-retained
   * scope and not of ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Serves ViewModelComponentBuilder requests with ViewModelC.Builder, which Hilt's view-model
     * factory uses to build ViewModelC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each ActivityC is created beneath an
   * activity-retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Serves ActivityComponentBuilder requests with ActivityC.Builder, which ActivityRetainedC
     * exposes through ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module, so ActivityRetainedC is a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Serves ActivityRetainedComponentBuilder requests with ActivityRetainedC.Builder, which
     * SingletonC exposes through its builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, so services get components straight from the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Serves ServiceComponentBuilder requests with ServiceC.Builder, which SingletonC exposes
     * through ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Singleton
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_BuvidLocal_SingletonComponentModule.class,
          HiltWrapper_ConfigureTasksInSingletonComponent.class,
          HiltWrapper_Drmid_SingletonComponentModule.class,
          HiltWrapper_Environment_SingletonComponentModule.class,
          HiltWrapper_Foundation_SingletonComponentModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_G851bc5dfc46c4dc49e3f56643f402428_SingletonComponentModule.class,
          HiltWrapper_Gc08513499e7c4d048e3540524b4cf68e_SingletonComponentModule.class,
          HiltWrapper_Ge97edc3c46b947c0bd3e275a65180285_SingletonComponentModule.class,
          HiltWrapper_GripperExtras_SingletonComponentModule.class,
          HiltWrapper_Log_SingletonComponentModule.class,
          HiltWrapper_Neuron_SingletonComponentModule.class,
          HiltWrapper_RootGripperModule.class
      }
  )
  public abstract static class SingletonC implements GripperFetcher, App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent {
  }

  /**
   * A child of ActivityC. FragmentEntryPoint supplies the default ViewModel factories for
   * fragments, and ViewWithFragmentComponentBuilderEntryPoint exposes the builder bound in
   * ViewWithFragmentCBuilderModule.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class,
          HiltWrapper_FragmentGripperModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Extends Hilt's FragmentComponentBuilder so code that knows only the generic type can still
    // create FragmentC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A child of ActivityRetainedC that installs the fragment and view builder modules, making it
   * the parent of FragmentC and ViewC. Its entry points supply the activity's ViewModel factory
   * and the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityGripperModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A leaf component that adds only the view-level Gripper module to what it inherits from
   * ActivityC.
   */
  @Subcomponent(
      modules = HiltWrapper_ViewGripperModule.class
  )
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A child of ActivityRetainedC. ViewModelFactoriesEntryPoint is how Hilt's view-model factory
   * reads the view-model bindings collected here.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HiltWrapper_ViewModelGripperModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A leaf under SingletonC that adds the service-level Gripper module.
   */
  @Subcomponent(
      modules = HiltWrapper_ServiceGripperModule.class
  )
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installs the activity and view-model builder modules, so both ActivityC and ViewModelC are
   * created from this scope. Its lifecycle entry point exposes the retained lifecycle.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivityRetainedGripperModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The deepest leaf, under FragmentC, adding the view-with-fragment Gripper module.
   */
  @Subcomponent(
      modules = HiltWrapper_ViewWithFragmentGripperModule.class
  )
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
