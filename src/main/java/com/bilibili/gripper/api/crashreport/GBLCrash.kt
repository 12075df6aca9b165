/*
 * Lists crash files and defines callbacks for a crash with its log path and for uploading crash
 * data.
 */
package com.bilibili.gripper.api.crashreport

import java.io.File

interface GBLCrash {
    val allCrashFiles: List<File>

    interface CrashCallback {
        fun onCrash(logPath: String, emergency: String?, crashData: Map<String, String>?)
    }

    interface UploadCallback {
        fun onUpload(crashData: List<Map<String, String>>)
    }
}
