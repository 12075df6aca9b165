package com.bilibili.lib.foundation.env

import java.io.File

/**
 * A server environment the app runs against, and the folder kept for it.
 */
class Env(val label: String, val foundationDir: File?)
