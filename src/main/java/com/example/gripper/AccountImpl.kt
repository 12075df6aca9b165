/*
 * Exposes the id stored in AccountHelper through GAccount. The access key is always empty, and
 * subscribe and unsubscribe do nothing.
 */
package com.example.gripper

import com.bilibili.gripper.api.account.GAccount

class AccountImpl : GAccount {

    /**
     * A null id falls to 0 through the elvis operator. A non-numeric id, for example "abc", throws
     * from toLong and is caught, so it also reads 0.
     */
    override val mid: Long get() {
        return try {
            AccountHelper.mid?.toLong() ?: 0
        } catch (e: Exception) {
            0
        }
    }
    override val midStr: String get() {
        //返回AccountHelper.mid，如果是null则返回""
        return AccountHelper.mid?: ""
    }
    override val accessKey: String get() {
        return ""
    }
    override fun subscribe(topics: Array<GAccount.Topic>, observer: (GAccount.Topic) -> Unit) {
    }

    override fun unsubscribe(topics: Array<GAccount.Topic>, observer: (GAccount.Topic) -> Unit) {
    }

}
