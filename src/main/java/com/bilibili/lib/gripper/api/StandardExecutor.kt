/*
 * String executor names of the kind TaskOptions.executor takes, whose default there is BACKGROUND.
 */
package com.bilibili.lib.gripper.api

object StandardExecutor {

    const val ANY = "any"

    const val MAIN = "main"

    const val BACKGROUND = "background"

    const val NEW_THREAD = "new_thread" // 每次创建新线程，不建议任务执行过程中占用NEW_THREAD线程
}
