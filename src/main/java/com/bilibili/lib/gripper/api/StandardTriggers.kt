/*
 * Constant trigger key strings; Gripper.trigger and TaskOptions.triggers both take strings of this
 * kind.
 */
package com.bilibili.lib.gripper.api

object StandardTriggers {

    const val ON_CREATE = "OnCreate"

    const val ON_ATTACH = "OnAttach"

    const val ON_PRIVACY_ALLOWED = "OnPrivacyAllowed" // 在用户允许隐私协议之后需要执行的任务
}
