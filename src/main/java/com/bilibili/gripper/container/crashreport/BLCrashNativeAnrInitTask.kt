/*
 * Sets up BLCrash native ANR capture after the tasks listed in DependentTasks, skipping x86
 * devices unless supportX86 is true. It uses the same 80-line logcat sizes as BLCrashInitTask and
 * lets a dynamic flag control hook writing.
 */
package com.bilibili.gripper.container.crashreport

import com.bilibili.gripper.api.blconfig.GDynamicConfig
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.gripper.api.log.GLog
import com.bilibili.lib.blcrash.BLCrash
import com.bilibili.lib.gripper.api.DependentTasks
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import tv.danmaku.android.util.CpuUtils

@DependentTasks("infra.initBLCrash", "infra.initCrash?")
class BLCrashNativeAnrInitTask(
    val f: GFoundation,
    val log: GLog,
    val config: GDynamicConfig?,
) : TaskAction {
    var supportX86 = false

    override fun execute(task: Task) {
        val app = f.app
        if (!supportX86 && CpuUtils.isX86(app)) {
            return;
        }
        log.i("blcrash", "initNativeAnr")
        // The ff_blcrash_anr_hook flag decides enableAnrHookWrite; with no config it is true, and
        // true is also the default passed to ffWithDefault.
        val anrHookWriteEnable = config?.ffWithDefault("ff_blcrash_anr_hook", true) ?: true
        BLCrash.initNativeANR(
            app, BLCrash.InitParameters()
                .setAnrLogcatMainLines(80)
                .setJavaLogcatMainLines(80)
                .setNativeLogcatMainLines(80)
                .enableAnrHookWrite(anrHookWriteEnable)
        )
    }
}
