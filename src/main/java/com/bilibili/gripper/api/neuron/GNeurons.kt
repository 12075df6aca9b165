/*
 * Declares the reporting contract: report and the track methods take an event id or command,
 * string extras and, for the tracking calls, a sampler lambda. addPublicExtendFields hands callers
 * a receiver lambda over a mutable string map. The nested objects hold event category codes, page
 * types and log table ids. ReportLogIds aliases LogIdConst, so defaults such as report's logId are
 * compile-time constants.
 */
package com.bilibili.gripper.api.neuron

interface GNeurons {

    /**
     * Callers that omit the trailing arguments send no extras, the ubtId table and TYPE_NATIVE as
     * page type.
     */
    fun report(
            force: Boolean,
            eventCategory: Int,
            eventId: String,
            extra: Map<String, String> = emptyMap(),
            logId: String = ReportLogIds.ubtId,
            pageType: Int = TYPE_NATIVE
    )

    fun trackT(
            force: Boolean,
            eventId: String,
            extra: Map<String, String>,
            pageType: Int = TYPE_NATIVE,
            sampler: () -> Boolean
    )

    fun trackTInCurrentProcess(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>,
        pageType: Int = TYPE_NATIVE,
        sampler: () -> Boolean
    )

    fun trackCustom(
            command: String,
            statusCode: Int = 0,
            totalTime: Int = 0,
            externalNum1: Int = 0,
            externalNum2: Int = 0,
            externalNum3: Int = 0,
            groupKey: String? = null,
            extra: Map<String, String>? = null,
            sampler: () -> Boolean
    )

    fun trackCrash(data: Map<String, String>, sampler: () -> Boolean)

    fun trackXCrash(data: Map<String, String>, sampler: () -> Boolean)

    fun trackXCrashInCurrentProcess(data: Map<String, String>, sampler: () -> Boolean)

    fun addPublicExtendFields(configure: (MutableMap<String, String>).() -> Unit)

    val appId: Int

    object EventCategory {

        const val TRACKER = 5

        const val CLICK = 2

        const val EXPOSURE = 3

    }

    companion object {

        const val TYPE_NATIVE = 1

        const val TYPE_H5 = 2

        /**
         * Same literal as LogIdConst.TABLE_APP_UBT, so either name yields identical ids.
         */
        const val TABLE_APP_UBT = "001538"

    }

    object LogIdConst {

        const val TABLE_APP_UBT = "001538"

        const val TABLE_APP_TRACK = "002312"

        const val TABLE_APP_APM = "002980"
    }

    object ReportLogIds {

        const val trackId = LogIdConst.TABLE_APP_TRACK

        const val ubtId = LogIdConst.TABLE_APP_UBT

        const val apmId = LogIdConst.TABLE_APP_APM

    }

    interface EventIdFilter {

        fun satisfied(id: String): Boolean

    }

    interface Callback {

        fun onTrace(
                eventId: String,
                eventType: Int,
                extra: Map<String, String>
        )

        fun onTraceException(throwable: Throwable, extra: Map<String, String>)

    }

}
