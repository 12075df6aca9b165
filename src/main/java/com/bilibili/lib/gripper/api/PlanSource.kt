/*
 * Tells what started a plan: a trigger key, or a request made through a ProducibleProvider.
 */
package com.bilibili.lib.gripper.api

interface PlanSource {

    interface Trigger : PlanSource {

        val key: String
    }

    interface ServiceRequest<T> : PlanSource {

        val provider: ProducibleProvider<T>
    }
}
