package com.bilibili.lib.neuron.util

import com.bilibili.lib.neuron.internal.model.NeuronEvent
import okhttp3.OkHttpClient

/**
 * Holds the app's Delegate, set by Neurons.initialize: the ids, settings and network events are
 * reported with.
 */
object NeuronRuntimeHelper {
    @Volatile
    var delegate: Delegate? = null

    interface Delegate {
        // Ids and app state sent with each batch.
        fun getBuvid(): String
        fun getChannel(): String?
        fun getPid(): Int
        fun getFts(): Long
        fun getMid(): String
        fun getAppVersion(): String
        fun getAppVersionCode(): Int
        fun getNet(): Int
        fun getOid(): String
        fun getAbtest(): String
        fun getFfVersion(): String
        fun getFingerprint(): String = ""
        fun getConfigVersion(): String
        fun getSessionId(): String
        fun getFawkesAppKey(): String
        fun getInternalVersionCode(): Int
        fun getBuildId(): String
        fun getProcessName(): String
        fun publicExtendField(): MutableMap<String, String>
        fun remoteBuvidReady(): Boolean

        // Tracing of the library's own work.
        fun trace(eventId: String, eventType: Int, extra: Map<String, String>)
        fun traceException(throwable: Throwable, extra: Map<String, String>)
        fun traceConsume(extra: Map<String, String>) {}
        fun enableTrace(): Boolean
        fun monitor(): Boolean
        fun logEventRelease(event: NeuronEvent)
        fun reportLostEvent(event: NeuronEvent)
        fun getLogger(): Logger?
        fun debug(): Boolean

        // JSON and network.
        fun toJSONString(obj: Any?): String
        fun <T> parseArray(json: String, clazz: Class<T>): MutableList<T>
        fun <T> parseObject(json: String, clazz: Class<T>): T
        fun gzip(): Boolean
        fun getOkHttpClient(): OkHttpClient
        fun isNetPermissionAllowed(): Boolean
        fun hasIndependentProcess(): Boolean
        fun customHost(policy: Int): String?
        fun timedHost(): String?
        fun timedInterval(): String?
        fun policy(): String?

        // Which events go, and how.
        fun sample(eventId: String): Boolean
        fun whiteList(): List<String>
        fun closeSync(): Boolean
        fun enableSaveLostEvent(): Boolean
        fun enableHighPriority(): Boolean
        fun highPriorityList(): List<String>
        fun checkDistinctEventList(): String
        fun batchSize(): Int
        fun packageSize(): Int
        fun pollingInterval(): Int
        fun mobileQuota(): Int
        fun waitingThreshold(): Int
        fun waitingMinutes(): Int
        fun expireDays(): Int
        fun maxInterval(): Int
        fun successRate(): Int
        fun restrictedPackageSize(): Int
        fun batchRecoverSize(): Int
    }
}
