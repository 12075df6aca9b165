/*
 * Declares, for each of fifteen tasks numbered 0 to 14, the trigger names and process names the
 * task is tied to. It also declares input callbacks for tasks 2, 5, 6 and 9, which write fixed
 * values onto a task object. Every method is a static Dagger provider that takes no arguments, so
 * each call builds a new array or a new callback. The matching factory classes call these methods
 * and turn a null result into an exception. Callbacks marked @IntoSet are collected into a set
 * keyed by the task type they accept.
 */
package gripper.generated;

import com.bilibili.gripper.container.crashreport.BLCrashInitTask;
import com.bilibili.gripper.container.crashreport.InitCrashReportTask;
import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.gripper.container.neuron.InitNeuron;

import dagger.Provides;
import dagger.multibindings.IntoSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@dagger.Module
abstract class ConfigureTasksInSingletonComponent {
  /**
   * Each task gets exactly one trigger name. Tasks 0, 2, 7, 9, 10, 11 and 12 use "OnAttach". Tasks
   * 1, 3, 4, 5, 8, 13 and 14 use "OnPrivacyAllowed". Task 6 alone uses "OnCreate".
   */
  @Provides
  static String[] triggersForTask0() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  static String[] triggersForTask1() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  @Provides
  static String[] triggersForTask2() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  @IntoSet
  static Function1<BLCrashInitTask, Unit> configureTask2Input() {
    return new Function1<BLCrashInitTask, Unit>() {
      @Override
      public Unit invoke(BLCrashInitTask it) {
        // This is the same value, 132, that the task 9 callback gives InitFoundation.
        it.setFawkesInternalVersion(132);
        return null;
      }
    };
  }

  /**
   * Only five tasks name a process: tasks 3, 8, 11 and 14 name "main", and task 7 names
   * "pushservice". The other ten tasks get empty arrays further down.
   */
  @Provides
  static String[] processesForTask3() {
    return new String[] {
        "main",
    };
  }

  @Provides
  static String[] triggersForTask3() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  @Provides
  static String[] triggersForTask4() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  @Provides
  static String[] triggersForTask5() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  @Provides
  @IntoSet
  static Function1<InitCrashReportTask, Unit> configureTask5Input() {
    return new Function1<InitCrashReportTask, Unit>() {
      @Override
      public Unit invoke(InitCrashReportTask it) {
        it.setBuglyAppId("YOUR_BUGLY_APP_ID");
        // The build user is set to the empty string, not to null.
        it.setBuildUser("");
        return null;
      }
    };
  }

  @Provides
  static String[] triggersForTask6() {
    return new String[] {
        "OnCreate",
    };
  }

  @Provides
  @IntoSet
  static Function1<InitNeuron, Unit> configureTask6Input() {
    return new Function1<InitNeuron, Unit>() {
      @Override
      public Unit invoke(InitNeuron it) {
        it.setNeuronAppId(150);
        return null;
      }
    };
  }

  @Provides
  static String[] processesForTask7() {
    return new String[] {
        "pushservice",
    };
  }

  @Provides
  static String[] triggersForTask7() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  static String[] processesForTask8() {
    return new String[] {
        "main",
    };
  }

  @Provides
  static String[] triggersForTask8() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  @Provides
  static String[] triggersForTask9() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  @IntoSet
  static Function1<InitFoundation, Unit> configureTask9Input() {
    return new Function1<InitFoundation, Unit>() {
      @Override
      public Unit invoke(InitFoundation it) {
        it.setFawkesInternalVersion(132);
        it.setDebug(false);
        return null;
      }
    };
  }

  @Provides
  static String[] triggersForTask10() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  static String[] processesForTask11() {
    return new String[] {
        "main",
    };
  }

  @Provides
  static String[] triggersForTask11() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  static String[] triggersForTask12() {
    return new String[] {
        "OnAttach",
    };
  }

  @Provides
  static String[] triggersForTask13() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  @Provides
  static String[] processesForTask14() {
    return new String[] {
        "main",
    };
  }

  @Provides
  static String[] triggersForTask14() {
    return new String[] {
        "OnPrivacyAllowed",
    };
  }

  /**
   * Tasks that name no process still return an empty array rather than null, because the
   * factories' null check would throw on null.
   */
  @Provides
  static String[] processesForTask0() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask1() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask10() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask12() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask13() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask2() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask4() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask5() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask6() {
    return new String[] {
    };
  }

  @Provides
  static String[] processesForTask9() {
    return new String[] {
    };
  }
}
