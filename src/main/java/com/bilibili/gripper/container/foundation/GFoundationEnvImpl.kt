/*
 * Adapts a foundation Env to GFoundation.IEnv, reading its label and foundation directory on every
 * access.
 */
package com.bilibili.gripper.container.foundation

import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.lib.foundation.env.Env
import java.io.File

class GFoundationEnvImpl(val env: Env) : GFoundation.IEnv {
    override val name: String get() = env.label

    override val baseDir: File get() = env.foundationDir
}
