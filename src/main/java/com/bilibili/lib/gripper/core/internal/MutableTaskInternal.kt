/*
 * Joins the internal task view with the public MutableTask API.
 */
package com.bilibili.lib.gripper.core.internal

import com.bilibili.lib.gripper.api.MutableTask

internal interface MutableTaskInternal : TaskInternal, MutableTask
