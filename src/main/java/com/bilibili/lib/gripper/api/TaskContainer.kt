/*
 * Looks up a task handle by name; the result is nullable, for when no handle is found.
 */
package com.bilibili.lib.gripper.api

interface TaskContainer {

    fun findByName(name: String): TaskHandle?
}
