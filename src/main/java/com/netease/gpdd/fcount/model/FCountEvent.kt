package com.netease.gpdd.fcount.model

import org.json.JSONObject

/**
 * One stored event: its parameters as JSON text. The originating time is only known before the
 * event is stored; events read back from the table have none.
 */
data class FCountEvent(
    val uuid: String,
    val appKey: String,
    val eventName: String,
    val eventParams: String,
    val originatingTimeStamp: Long? = null
) {
    /**
     * The upload item: the stored parameters as a JSON object.
     */
    fun contentToJson(): JSONObject = JSONObject(eventParams)
}
