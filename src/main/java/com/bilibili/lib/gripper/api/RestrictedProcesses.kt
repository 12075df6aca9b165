package com.bilibili.lib.gripper.api

// 约定运行组件的进程
@Retention(AnnotationRetention.RUNTIME)
annotation class RestrictedProcesses(vararg val value: String)
