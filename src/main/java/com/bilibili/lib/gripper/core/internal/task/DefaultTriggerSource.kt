/*
 * Identifies a trigger key as the source of an execution plan.
 */
package com.bilibili.lib.gripper.core.internal.task

import com.bilibili.lib.gripper.api.PlanSource

internal data class DefaultTriggerSource(override val key: String) : PlanSource.Trigger
