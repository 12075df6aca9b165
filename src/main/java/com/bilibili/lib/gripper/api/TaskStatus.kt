package com.bilibili.lib.gripper.api

/**
 * Declaration order follows the lifecycle from INITIALIZING to EXECUTED.
 */
enum class TaskStatus {
    INITIALIZING,
    RESOLVING, // 有未满足的依赖，且依赖中有正在或需要执行的service
    RESOLVED, // 可以开始执行，但尚未投入线程池
    QUEUING, // 已投递给线程池，但未开始执行
    EXECUTING, // 正在执行
    EXECUTED // 已执行完毕
}
