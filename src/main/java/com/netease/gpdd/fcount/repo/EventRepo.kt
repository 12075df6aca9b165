/*
 * Collects analytics events, adds device and app metadata, stores them locally and uploads them in
 * batches. Callers hand events to enqueue, which puts them on a bounded queue. A loop takes each
 * event, runs handleSaveEvent to add the device fields, writes the result to EventTable and
 * signals uploadChannel. A separate uploader loop waits for that signal, waits COMPACT_TIME_MILLIS
 * so bursts merge into one pass, and then, if reporting is enabled and no fatal error has
 * happened, pages through stored events. It posts each app key's group as gzipped JSON and removes
 * the rows the server accepted.
 */
package com.netease.gpdd.fcount.repo

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import com.netease.gpdd.fcount.AndroidIdOverrider
import com.netease.gpdd.fcount.db.EventTable
import com.netease.gpdd.fcount.model.AppConfig
import com.netease.gpdd.fcount.model.FCountEvent
import com.netease.gpdd.fcount.network.Requests
import com.netease.gpdd.fcount.network.Response
import com.netease.gpdd.fcount.util.AnalyticsUtil
import com.netease.gpdd.fcount.util.ContextUtil
import com.netease.gpdd.fcount.util.DeviceId
import com.netease.gpdd.fcount.util.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.zip.GZIPOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal object EventRepo {
    /**
     * Single-thread pool, so table writes, page reads and the save loop run one at a time on this
     * thread.
     */
    private val dbDispatcher by lazy {
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }
    /**
     * The blocking queue take runs on this thread, so waiting for events does not hold the
     * database thread.
     */
    internal val eventSyncDispatcher by lazy {
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }
    private val uploadDispatcher by lazy {
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    // Conflated: pending upload requests collapse into a single signal
    internal val uploadChannel by lazy {
        Channel<Unit>(Channel.CONFLATED)
    }
    internal val saveEventQueue by lazy {
        // Capacity 1024; enqueue uses offer, so events that arrive while the queue is full are
        // dropped.
        LinkedBlockingQueue<FCountEvent>(1024)
    }
    private const val KEY_ANDROID_ID = "__device_id"
    const val KEY_SYSTEM_TYPE = "__system_type"
    /**
     * Wait in milliseconds between an upload signal and the upload pass, letting further signals
     * collapse into the same pass.
     */
    var COMPACT_TIME_MILLIS: Long = 10000

    // Can only be replaced until the android id has been read for the first time
    var androidIdFetcher: AndroidIdOverrider? = null
        set(value) {
            // Unlocked fast path; the check is repeated under the lock in case androidId is being
            // read at the same moment.
            if (androidIdFetcherUsed) return
            synchronized(androidIdFetcherLock) {
                if (!androidIdFetcherUsed) {
                    field = value
                }
            }
        }
    internal var androidIdFetcherUsed = false

    private val abis by lazy {
        Build.SUPPORTED_ABIS.filterNotNull().joinToString(",")
    }

    private val androidIdFetcherLock = Object()

    private val androidId by lazy {
        Logger.debug { "ANDROID_ID is being accessed" }
        // Under the lock, the fetcher is taken, cleared and marked used, so any later setter call
        // is ignored. The null assignment goes through the setter while the lock is already held;
        // monitors are reentrant, so it does not block.
        val fetcher = synchronized(androidIdFetcherLock) {
            androidIdFetcher.also {
                androidIdFetcher = null
                androidIdFetcherUsed = true
            }
        }

        // Falls back to the OS value when there is no override or the override returns null.
        fetcher?.androidId ?: acquireAndroidIdFromOS()
    }

    /**
     * The first access to the object starts both loops and sends one upload signal, so events
     * already stored get a pass without waiting for a new save.
     */
    init {
        startUploader()
        startEventQueue()
        FCountScope.launch(uploadDispatcher) {
            uploadChannel.send(Unit)
        }
    }

    var defaultOaid: String? = null
    const val KEY_OAID = "__oaid"
    /**
     * Pair of versionCode to versionName, with "unknown" when the name is null.
     */
    private val versionCodeToVersionName by lazy {
        ContextUtil.app.let {
            val packageInfo = it.packageManager.getPackageInfo(
                it.packageName,
                PackageManager.GET_GIDS
            )
            if (packageInfo != null) {
                packageInfo.versionCode to (packageInfo.versionName ?: "unknown")
            } else {
                0 to "unknown"
            }
        }
    }

    internal var fatalError = false
    /**
     * A signal is sent only on a false-to-true change, so repeated true assignments do not trigger
     * extra passes.
     */
    var reportToServerEnabled = false
        set(value) {
            val oldValue = field
            field = value
            if (value && !oldValue) {
                FCountScope.launch(dbDispatcher) {
                    uploadChannel.send(Unit)
                }
            }
        }

    /**
     * Uploads page by page until the table returns null or empty, any app-key group fails, or a
     * removal fails.
     */
    internal suspend fun handleRequestEvent() {
        while (true) {
            val events = withContext(dbDispatcher) {
                EventTable.getPage()
            } ?: return
            if (events.isEmpty()) {
                Logger.info { "no more events" }
                return
            }
            val eventsGroupedByAppKey = events.groupBy {
                it.appKey
            }
            var hasError = false
            eventsGroupedByAppKey.forEach { (key, events) ->
                var appArgs: AppConfig
                try {
                    appArgs = AppConfigRepo.getAppConfig(key)
                } catch (e: AppConfigRepo.AppKeyExpiredException) {
                    if (Logger.logLevel <= Log.DEBUG) {
                        e.printStackTrace()
                    }
                    EventTable.remove(events)
                    return@forEach
                } catch (e: IOException) {
                    if (Logger.logLevel <= Log.DEBUG) {
                        e.printStackTrace()
                    }
                    hasError = true
                    return@forEach
                }
                with(appArgs) {
                    val success = sendEvents(
                        proximaUrl,
                        proximaUser,
                        proximaToken,
                        projectName,
                        projectSecret,
                        events
                    )
                    // Only successful groups are removed, so failed groups stay stored for a later
                    // signal.
                    hasError = hasError || !success
                    if (success) {
                        if (!EventTable.remove(events)) {
                            fatalError = true
                            // forEach is inline, so this return leaves handleRequestEvent
                            // entirely; fatalError then stops all later passes in startUploader.
                            return
                        }
                    }
                }
            }
            if (hasError) return
        }
    }

    internal suspend fun handleSaveEvent(event: FCountEvent) {
        val displayMetrics: DisplayMetrics
        val resolution: Pair<Int, Int>
        val screenDpi: Int
        val screenSize: Pair<Int, Int>
        val locale: String
        val operator: String?
        ContextUtil.app.let { context ->
            displayMetrics = context.resources.displayMetrics
            resolution = displayMetrics.widthPixels to displayMetrics.heightPixels
            screenDpi = displayMetrics.densityDpi
            // Physical size in dp: 160 times pixels divided by dpi. For example, 1080 px at xdpi
            // 420 gives 411.4, which rounds to 411. The minimum of 1 prevents division by zero.
            screenSize =
                (160 * displayMetrics.widthPixels / displayMetrics.xdpi.coerceAtLeast(1f))
                    .roundToInt() to (160 * displayMetrics.heightPixels / displayMetrics.ydpi.coerceAtLeast(
                1f
            )).roundToInt()
            locale = Locale.getDefault().toString()
            operator =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
        }
        val eventParams = JSONObject(event.eventParams)
        eventParams.put("source", "app")
        // Uses the caller's originating time if present, otherwise the time of saving.
        eventParams.put("timestamp", event.originatingTimeStamp ?: System.currentTimeMillis())
        eventParams.put("unique_id", event.uuid)
        // A system type supplied by the caller is kept; "Android" fills it only when it is missing
        // or empty.
        if (eventParams.optString(KEY_SYSTEM_TYPE).isNullOrEmpty()) {
            eventParams.put("__system_type", "Android")
        }
        eventParams.put("__system_version", Build.VERSION.SDK_INT.toString())
        eventParams.put("__app_version_code", versionCodeToVersionName.first)
        eventParams.put(KEY_ANDROID_ID, androidId)
        eventParams.put("event", event.eventName)
        // The default OAID is used only when the parameters hold no string under this key; a
        // non-string value there is overwritten.
        val oaid = eventParams.opt(KEY_OAID) as? String
        val defaultOaid = defaultOaid
        if (defaultOaid != null && oaid == null) {
            eventParams.put(KEY_OAID, defaultOaid)
        }
        eventParams.put("__bundle_id", JSONObject.NULL)
        eventParams.put("__package_name", ContextUtil.app.packageName)
        eventParams.put("__app_version", versionCodeToVersionName.second)
        eventParams.put("__jailbroken", JSONObject.NULL)
        eventParams.put("__installation_id", DeviceId.installId)
        eventParams.put("__brand", Build.BRAND ?: JSONObject.NULL)
        eventParams.put("__manufacturer", Build.MANUFACTURER ?: JSONObject.NULL)
        eventParams.put("__model", Build.MODEL ?: JSONObject.NULL)
        eventParams.put("__product", Build.PRODUCT ?: JSONObject.NULL)
        eventParams.put("__rom", Build.DISPLAY ?: JSONObject.NULL)
        eventParams.put("__abi", abis)
        eventParams.put("__resolution", "${resolution.first}x${resolution.second}")
        eventParams.put("__screen_size", "${screenSize.first}x${screenSize.second}")
        eventParams.put("__screen_dpi", screenDpi.toString())
        eventParams.put("__locale", locale)
        eventParams.put("__operator", operator ?: JSONObject.NULL)
        eventParams.put("__init_timestamp", AnalyticsUtil.sdkInitTime)
        // Stores a copy whose parameters are the enriched JSON string, then wakes the uploader.
        val currentEvent = event.copy(eventParams = eventParams.toString())
        EventTable.add(currentEvent)
        uploadChannel.send(Unit)
    }

    /**
     * Returns true only when the server answers STATUS_OK. IO and security failures return false;
     * other exceptions reach startUploader's handler.
     */
    private fun sendEvents(
        logHubApi: String,
        logHubAuth: String,
        logHubToken: String,
        projectName: String,
        projectSecret: String,
        list: List<FCountEvent>
    ): Boolean {
        val jsonArray = JSONArray()
        list.forEach {
            val item = it.contentToJson()
            // Each event's JSON carries the project name and secret alongside its content.
            item.put("project", projectName)
            item.put("secret", projectSecret)
            jsonArray.put(item)
        }
        val body = jsonArray.toString().toByteArray()
        val compressedBody = ByteArrayOutputStream().also {
            GZIPOutputStream(it).use { os ->
                os.write(body)
            }
        }.toByteArray()
        // The body is gzipped, but it is declared through X-Content-Encoding while
        // Content-Encoding says identity.
        val headers = mapOf(
            "X-Auth-User" to logHubAuth,
            "X-Auth-Token" to logHubToken,
            "Content-Encoding" to "identity",
            "X-Content-Encoding" to "gzip",
            "X-Content-Type" to "application/list",
            "Content-Type" to "application/json"
        )
        Logger.debug { "Calling $logHubApi" }
        Logger.debug {
            "Headers: ${headers.mapValues { (key, value) -> if (key == "X-Auth-Token") "***" else value }}"
        }
        Logger.debug { "Body: " }
        // The body is logged in chunks so that long payloads are not cut off by logcat
        if (Logger.logLevel <= Log.DEBUG) {
            // The quoted secret is masked, then the text is split into 4000-char pieces; with
            // partial windows on, 9000 chars log as 4000, 4000 and 1000.
            String(body, Charsets.UTF_8)
                .replace(JSONObject.quote(projectSecret), "\"***\"")
                .windowedSequence(4000, 4000, true)
                .forEach { Logger.debug { it } }
        }
        Logger.debug { "compression: ${body.size} -> ${compressedBody.size}" }
        val response = try {
            // Both timeout arguments are 12000.
            Requests.post(
                logHubApi,
                headers,
                ByteArrayInputStream(compressedBody),
                12000,
                12000
            )
        } catch (e: IOException) {
            e.printStackTrace()
            Logger.error { "response error $e" }
            return false
        } catch (e: SecurityException) {
            e.printStackTrace()
            return false
        }
        Logger.info { "response = $response, code = ${response.statusCode}, body = ${response.data.decodeToString()}" }
        return response.statusCode == Response.STATUS_OK
    }

    /**
     * Non-blocking; the false result of a full queue is ignored, so the event is lost.
     */
    fun enqueue(event: FCountEvent) {
        saveEventQueue.offer(event)
    }

    /**
     * Returns an empty string when the OS gives null.
     */
    @SuppressLint("HardwareIds")
    internal fun acquireAndroidIdFromOS() = Settings.Secure.getString(
        ContextUtil.app.contentResolver,
        Settings.Secure.ANDROID_ID
    ) ?: ""

    /**
     * Each event's failure is caught, including Errors, so one bad event does not stop the save
     * loop.
     */
    private fun startEventQueue() {
        FCountScope.launch(dbDispatcher) {
            while (true) {
                val event = withContext(eventSyncDispatcher) {
                    saveEventQueue.take()
                }
                try {
                    handleSaveEvent(event)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Because the channel is conflated, any number of signals sent during the delay or an upload
     * pass produce only one further pass. Exceptions from a pass are printed and the loop keeps
     * waiting.
     */
    private fun startUploader() {
        FCountScope.launch(uploadDispatcher) {
            while (true) {
                uploadChannel.receive()
                delay(COMPACT_TIME_MILLIS)
                if (!fatalError && reportToServerEnabled) {
                    try {
                        handleRequestEvent()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
