/*
 * Internal types that expose a TaskDependency through the dependencies property.
 */
package com.bilibili.lib.gripper.core.internal

internal interface Buildable {
    val dependencies: TaskDependency
}
