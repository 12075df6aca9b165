/*
 * Declares an account contract where observers subscribe to topic arrays, and mid, midStr and
 * accessKey expose current values.
 */
package com.bilibili.gripper.api.account

interface GAccount {

    enum class Topic {
        SIGN_IN, SIGN_OUT, TOKEN_REFRESHED, ACCOUNT_INFO_UPDATE
    }

    fun subscribe(topics: Array<Topic>, observer: (topic: Topic) -> Unit)

    fun unsubscribe(topics: Array<Topic>, observer: (topic: Topic) -> Unit)

    val mid: Long

    val midStr: String

    val accessKey: String
}
