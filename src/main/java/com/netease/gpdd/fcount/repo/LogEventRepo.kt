/*
 * Buffers named events in a bounded in-memory queue and, on one dedicated thread, turns each into
 * an FCountEvent whose JSON params also carry uid, channel, oaid, session and system type, then
 * hands it to EventRepo. The sender coroutine is launched from init but waits on startChannel
 * until reporting is enabled, either already or by setting started to true. It then pauses 500 ms,
 * optionally logs a launch event, and drains the queue in arrival order forever.
 */
package com.netease.gpdd.fcount.repo

import android.os.SystemClock
import android.util.Log
import com.netease.gpdd.fcount.model.FCountEvent
import com.netease.gpdd.fcount.model.LogEventRecord
import com.netease.gpdd.fcount.util.Logger
import com.netease.gpdd.fcount.util.TimeUtil
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class LogEventRepo(private val appKey: String, private val logLaunch: Boolean, private val uidProvider: () -> String?, private val channelProvider: () -> String?, private val oaidProvider: () -> String?, private val recordSessions: Boolean, private val sidProvider: () -> String?, private val systemType: String) {

    companion object {
        private const val EVENT_POOL_SIZE = 1024
        // 预留 32 个位置
        private const val EVENT_POOL_SIZE_CHECK_ERROR = 32
    }

    private val logEventQueue: LinkedBlockingQueue<LogEventRecord> by lazy {
        LinkedBlockingQueue<LogEventRecord>(EVENT_POOL_SIZE)
    }

    /**
     * Reads the shared EventRepo flag; assigning false changes nothing, while true enables
     * reporting and wakes a sender still waiting on startChannel.
     */
    var started: Boolean
        get() = EventRepo.reportToServerEnabled
        set(value) {
            if (value) {
                EventRepo.reportToServerEnabled = true
                startChannel.trySend(Unit)
            }
        }

    private val startChannel =
        Channel<Unit>(10)

    /**
     * One thread, so records are converted strictly one at a time in queue order, and the blocking
     * take() in startSender occupies only this thread.
     */
    private val eventSyncDispatcher by lazy {
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    init {
        startSender()
    }

    private fun logEventImpl(
        name: String,
        params: Map<String, Any>?,
        originatingTimeStamp: Long?
    ) {
        if (Logger.logLevel <= Log.DEBUG) {
            // Captured on the caller's thread before launching, so the generated tag describes the
            // caller rather than the IO thread.
            val trace = Thread.currentThread().stackTrace
            FCountScope.launch(Dispatchers.IO) {

                val (tag, prefixString) = Logger.generateTagAndPrefix(
                    trace
                )

                Log.d(
                    tag,
                    "$prefixString: logEvent(name = $name, params = $params) " +
                            "@${TimeUtil.formatTs(originatingTimeStamp ?: System.currentTimeMillis())}  " +
                            "NOW:${SystemClock.elapsedRealtimeNanos()} ns"
                )
            }
        }

        val eventId = UUID.randomUUID().toString()
        // A null params map becomes an empty object, so the added fields are still written.
        val paramJsonObject = JSONObject(params ?: mapOf<String, Any>())

        paramJsonObject.put("uid", uidProvider() ?: JSONObject.NULL)
        paramJsonObject.put("__channel", channelProvider() ?: JSONObject.NULL)
        paramJsonObject.put("__oaid", oaidProvider() ?: JSONObject.NULL)
        // With sessions off the key is an empty string; a null from sidProvider leaves the key
        // out, as JSONObject.put drops null values.
        paramJsonObject.put("session_id", if (recordSessions) sidProvider() else "")
        paramJsonObject.put("__system_type", systemType)

        val eventJsonString = paramJsonObject.toString()
        val event =
            FCountEvent(eventId, appKey, name, eventJsonString, originatingTimeStamp)
        EventRepo.enqueue(event)
    }

    fun enqueue(name: String, params: Map<String, Any>?) {
        // New records are dropped without notice once 992 (1024 - 32) are waiting.
        if (logEventQueue.size >= EVENT_POOL_SIZE - EVENT_POOL_SIZE_CHECK_ERROR) {
            return
        }
        logEventQueue.offer(LogEventRecord(name, params, System.currentTimeMillis()))
    }

    private fun startSender() {
        // Taken when the repo is built, so the launch event is stamped with construction time even
        // if reporting starts much later.
        val time = System.currentTimeMillis()
        FCountScope.launch(eventSyncDispatcher) {
            // Skips waiting when reporting was enabled before this coroutine ran.
            if (!EventRepo.reportToServerEnabled) {
                startChannel.receive()
            }
            delay(500L)
            if (logLaunch) logEventImpl(
                "FLERKEN_launch_app", null,
                min(time, System.currentTimeMillis())

            )
            while (true) {
                // Blocks until a record arrives; the timestamp recorded at enqueue time is kept as
                // the event time.
                logEventQueue.take().let {
                    logEventImpl(it.name, it.params, it.tsMills)
                }
            }
        }
    }
}
