/*
 * Receives crash records as lists of string maps and discards them.
 */
package com.example.gripper

import com.bilibili.gripper.api.crashreport.GBLCrash

class BLCrashUploadCallback : GBLCrash.UploadCallback {
    override fun onUpload(crashData: List<Map<String, String>>) {
    }
}
