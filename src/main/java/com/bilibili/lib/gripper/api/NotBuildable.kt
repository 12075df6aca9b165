package com.bilibili.lib.gripper.api

// 标记了此注解的服务的参数将被忽略
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
annotation class NotBuildable
