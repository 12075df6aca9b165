/*
 * Iterable dependency list that grows through plus, which returns the InnerDep to keep using.
 */
package com.bilibili.lib.gripper.core.internal.task

internal sealed interface InnerDep : Iterable<Any> {
    operator fun plus(any: Any): InnerDep
}
