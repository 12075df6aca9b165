package com.bilibili.lib.gripper.api

interface TaskContainer {

    /**
     * The return type is a non-null TaskHandle.
     */
    fun findByName(name: String): TaskHandle
}
