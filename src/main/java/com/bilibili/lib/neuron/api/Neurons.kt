package com.bilibili.lib.neuron.api

import android.content.Context
import com.bilibili.lib.neuron.internal.ReportLogIds
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.util.Logger
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Event tracking: each event that its sampler and the delegate's sample() keep is queued, and the
 * queue is posted as JSON in batches of packageSize() to the event report endpoint, every
 * pollingInterval() seconds, at once for a forced event or a full batch. A batch that fails stays
 * queued for the next post. Events tracked before initialize wait for it.
 */
object Neurons {
    private const val TAG = "neuron.api"
    private const val TRACKER = 5
    private val JSON = MediaType.parse("application/json; charset=utf-8")

    private val queue = ArrayList<NeuronEvent>()
    private var debug = false
    private var logger: Logger? = null
    private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "neuron-report").apply { isDaemon = true } }

    private fun url() = System.getProperty("snake.server", "https://data.service.example") + "/log/neuron"

    fun preInitialize(debug: Boolean, logger: Logger?) {
        this.debug = debug
        this.logger = logger
    }

    fun initialize(context: Context, delegate: NeuronRuntimeHelper.Delegate) {
        NeuronRuntimeHelper.delegate = delegate
        logger = logger ?: delegate.getLogger()
        debug = delegate.debug()
        val interval = delegate.pollingInterval().coerceAtLeast(1).toLong()
        executor.scheduleWithFixedDelay(::send, interval, interval, TimeUnit.SECONDS)
    }

    fun trackT(force: Boolean, eventId: String, extra: Map<String, String?>, pageType: Int = 1, sampler: () -> Boolean) =
        track(force, ReportLogIds.getTrackId(), TRACKER, eventId, extra, pageType, sampler)

    /** Every process reports on its own here, so this is trackT. */
    fun trackTInCurrentProcess(force: Boolean, eventId: String, extra: Map<String, String?>, pageType: Int, sampler: () -> Boolean) =
        trackT(force, eventId, extra, pageType, sampler)

    fun trackCustom(
        command: String,
        statusCode: Int,
        totalTime: Int,
        externalNum1: Int,
        externalNum2: Int,
        externalNum3: Int,
        groupKey: String?,
        extra: Map<String, String?>?,
        sampler: () -> Boolean
    ) = track(
        false, ReportLogIds.getApmId(), TRACKER, command, (extra ?: emptyMap()) + mapOf(
            "status_code" to statusCode.toString(),
            "total_time" to totalTime.toString(),
            "external_num1" to externalNum1.toString(),
            "external_num2" to externalNum2.toString(),
            "external_num3" to externalNum3.toString(),
            "group_key" to groupKey,
        ), 1, sampler
    )

    fun trackCrash(data: Map<String, String?>, sampler: () -> Boolean) =
        track(true, ReportLogIds.getApmId(), TRACKER, "app.crash", data, 1, sampler)

    fun trackXCrash(data: Map<String, String?>, sampler: () -> Boolean) =
        track(true, ReportLogIds.getApmId(), TRACKER, "app.xcrash", data, 1, sampler)

    /** Every process reports on its own here, so this is trackXCrash. */
    fun trackXCrashInCurrentProcess(data: Map<String, String?>, sampler: () -> Boolean) = trackXCrash(data, sampler)

    /** An empty logId sends to ReportLogIds' UBT table. */
    fun report(force: Boolean, eventCategory: Int, eventId: String, extra: Map<String, String?>, logId: String, pageType: Int) =
        track(force, logId.ifEmpty { ReportLogIds.getUbtId() }, eventCategory, eventId, extra, pageType) { true }

    private fun track(
        force: Boolean,
        logId: String,
        category: Int,
        eventId: String,
        extra: Map<String, String?>,
        pageType: Int,
        sampler: () -> Boolean
    ) {
        val delegate = NeuronRuntimeHelper.delegate
        if (!sampler() || delegate != null && !delegate.sample(eventId)) return
        val size = synchronized(queue) {
            queue.add(NeuronEvent(logId, category, eventId, HashMap(extra), pageType))
            queue.size
        }
        if (debug) logger?.d(TAG, "track $eventId")
        if (force || delegate != null && size >= delegate.packageSize()) executor.execute(::send)
    }

    /** Runs on the one report thread only, so the batch taken is still the queue's head after the post. */
    private fun send() {
        val delegate = NeuronRuntimeHelper.delegate ?: return
        if (!delegate.isNetPermissionAllowed()) return
        while (true) {
            val batch = synchronized(queue) { ArrayList(queue.take(delegate.packageSize().coerceAtLeast(1))) }
            if (batch.isEmpty()) return
            val body = delegate.toJSONString(
                mapOf(
                    "app_id" to delegate.getPid(),
                    "buvid" to delegate.getBuvid(),
                    "mid" to delegate.getMid(),
                    "fts" to delegate.getFts(),
                    "channel" to delegate.getChannel(),
                    "version" to delegate.getAppVersion(),
                    "version_code" to delegate.getAppVersionCode(),
                    "session_id" to delegate.getSessionId(),
                    "process" to delegate.getProcessName(),
                    "net" to delegate.getNet(),
                    "extended_fields" to delegate.publicExtendField(),
                    "events" to batch,
                )
            )
            try {
                val request = Request.Builder().url(url()).post(RequestBody.create(JSON, body)).build()
                delegate.getOkHttpClient().newCall(request).execute().use {
                    if (!it.isSuccessful) throw IOException("HTTP ${it.code()}")
                }
            } catch (e: IOException) {
                logger?.e(TAG, "report of ${batch.size} events failed", e)
                return
            }
            synchronized(queue) { queue.subList(0, batch.size).clear() }
        }
    }
}
