/*
 * Declares one patch call that takes an old file, a new file and a diff file.
 */
package com.bilibili.gripper.api.base

import java.io.File

interface GPatchService {
    fun patch(oldFile: File, newFile: File, diffFile: File)
}
