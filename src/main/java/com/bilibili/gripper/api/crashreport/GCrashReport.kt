/*
 * Defines crash report config, where native and ANR default to enabled, and a callback that maps
 * crash data.
 */
package com.bilibili.gripper.api.crashreport

interface GCrashReport {

    interface Config {
        fun enableNative() = true

        fun enableANR() = true

        fun startElapsedRealtime(): Long
    }

    interface CrashCallback {
        fun onCrash(crashData: Map<String, String>): Map<String, String>?
    }


}
