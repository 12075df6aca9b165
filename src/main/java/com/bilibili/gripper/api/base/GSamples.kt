/*
 * Decides sampling from a Float threshold with an Int factor, or from an Int threshold.
 */
package com.bilibili.gripper.api.base

interface GSamples {

    fun sample(thresholdF: Float, factor: Int = 1): Boolean

    fun sample(threshold: Int): Boolean

    /**
     * Returns true for both overloads and ignores threshold and factor, so every sample passes.
     */
    object Default : GSamples {
        override fun sample(thresholdF: Float, factor: Int): Boolean {
            return true
        }

        override fun sample(threshold: Int): Boolean {
            return true
        }
    }
}
