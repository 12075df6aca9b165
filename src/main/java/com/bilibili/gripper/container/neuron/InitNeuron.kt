/*
 * Connects the Neurons event-reporting library to the gripper task container. When the task runs,
 * it pushes any preset log ids and initializes Neurons with a delegate. That delegate answers each
 * runtime query from the injected foundation, dynamic-config, buvid, account, privacy and network
 * services. It then publishes two task outputs: a GNeurons that forwards tracking calls to the
 * static Neurons API, and a Gripper.Tracker for the container's own events. Public-extend-field
 * callbacks registered through the GNeurons output are kept in a list that the delegate reads
 * every time Neurons asks for extend fields.
 */
package com.bilibili.gripper.container.neuron

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.bilibili.gripper.api.account.GAccount
import com.bilibili.gripper.api.base.GConnectivity
import com.bilibili.gripper.api.base.GFingerprintService
import com.bilibili.gripper.api.base.GPreAssChannelProvider
import com.bilibili.gripper.api.base.GUserProtocolController
import com.bilibili.gripper.api.blconfig.GDynamicConfig
import com.bilibili.gripper.api.buvid.GBuvid
import com.bilibili.gripper.api.environment.GEnvironment
import com.bilibili.gripper.api.foundation.GFoundation
import com.bilibili.gripper.api.legacy.abtest.GABTest
import com.bilibili.gripper.api.log.GLog
import com.bilibili.gripper.api.network.GNetwork
import com.bilibili.gripper.api.neuron.GNeurons
import com.bilibili.lib.gripper.api.Gripper
import com.bilibili.lib.gripper.api.ProducibleProvider
import com.bilibili.lib.gripper.api.Task
import com.bilibili.lib.gripper.api.TaskAction
import com.bilibili.lib.gripper.api.TaskOutput
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.internal.ReportLogIds
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.util.Logger
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import okhttp3.OkHttpClient
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * Most collaborators are nullable, and the delegate falls back when one is missing: a plain
 * OkHttpClient, an empty mid or abtest string, the foundation channel, the interface's own
 * fingerprint, no logging, no event filter, and privacy and network both treated as allowed.
 */
class InitNeuron(
    private val foundation: GFoundation,
    private val gbuvid: GBuvid,
    private val gconfig: GDynamicConfig,
    private val connect: GConnectivity,
    private val environment: ProducibleProvider<out GEnvironment>,
    private val network: GNetwork?,
    private val oldAB: GABTest?,
    private val accounts: GAccount?,
    private val log: GLog?,
    private val guser: GUserProtocolController?,
    private val fingerPrint: GFingerprintService?,
    private val channelProvider: GPreAssChannelProvider?,
    private val callback: GNeurons.Callback?,
    private val filter: GNeurons.EventIdFilter?,
) : TaskAction {
    /**
     * Read on every getPid call, but copied into out.appId once when execute builds the output, so
     * a change made after execute reaches only the delegate.
     */
    var neuronAppId = 0
    var ubtId = ""
    var trackId = ""
    var apmId = ""

    /**
     * Copied into a local inside execute and passed as the default value of the neuron.custom_host
     * config lookup, so it must be set before execute.
     */
    var customHost: String? = null

    /**
     * Assigned at the end of execute, after Neurons has been initialized.
     */
    @get:TaskOutput
    lateinit var gripperTracker: Gripper.Tracker

    @get:TaskOutput(GNeurons::class)
    lateinit var out: GNeurons


    override fun execute(task: Task) {


        // Callers may register callbacks while the delegate iterates them; copy-on-write iteration
        // walks a snapshot, so registration during a publicExtendField call cannot throw
        // ConcurrentModificationException.
        val configures = CopyOnWriteArrayList<(MutableMap<String, String>) -> Unit>()

        // Empty strings leave ReportLogIds untouched; only ids set before execute are pushed.
        if (ubtId.isNotEmpty()) ReportLogIds.setUbtId(ubtId)
        if (trackId.isNotEmpty()) ReportLogIds.setTrackId(trackId)
        if (apmId.isNotEmpty()) ReportLogIds.setApmId(apmId)

        /**
         * ######################################################
         * -         Neurons 部分对接方法                       -
         * -                                                    -
         * ######################################################
         */
        val customHost = customHost

        // Initialization comes before out and gripperTracker are assigned, so calls forwarded by
        // those outputs reach a library that already has its delegate.
        Neurons.initialize(foundation.app, object : NeuronRuntimeHelper.Delegate {


            // Event id to keep-probability; stays null until the first debug() call loads it, and
            // while null, sample keeps every event that passes the filter.
            private var mEventRatesMap: Map<String, Double>? = null
            // Makes sure the rates are loaded and the config observer launched once, even when
            // debug() is called repeatedly or from several threads.
            private val mRatesInitialized = AtomicBoolean(false)
            private val CONFIG_EVENT_RATES = "neuron.event_rates"

            override fun whiteList(): List<String> {
                return try {
                    // A missing value, a failed parse or the non-null assertion all land in the
                    // catch and give an empty list.
                    val config = gconfig.config("neuron.white_list", "[]")!!
                    JSON.parseObject<List<String>>(config, NeuronJsonTypes.HIGH_EVENT_TYPE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList<String>()
                }
            }

            override fun getBuvid(): String = gbuvid.buvid

            // The pre-installed channel provider wins; the foundation channel is used when the
            // provider is absent or returns null.
            override fun getChannel(): String? = channelProvider?.channel ?: foundation.channel

            override fun getPid(): Int = neuronAppId


            /**
             * 获取FirstRunTime
             * @return Long
             */
            override fun getFts(): Long {
                // Zero is reported only when a controller exists and denies privacy; a missing
                // controller counts as allowed.
                return if (guser?.isPrivacyAllowed == false) {
                    0
                } else environment.get().firstRunTime
            }


            override fun trace(eventId: String, eventType: Int, extra: Map<String, String>) {
                callback?.onTrace(eventId, eventType, extra)
            }

            override fun getMid(): String = accounts?.midStr ?: ""


            override fun getAppVersion(): String = foundation.versionName

            override fun getAppVersionCode(): Int = foundation.internalVersionCode

            /**
             * 获取网络连接
             * @return Int
             */
            override fun getNet(): Int = connect.network

            // Any failure in the telephony lookup, such as a missing service or a denied
            // permission, yields an empty operator id.
            override fun getOid(): String {
                return try {
                    getTelephonyProvider(foundation.app)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }

            private fun getTelephonyProvider(context: Context): String {
                var provider = ""

                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simState = telephonyManager.simState

                // An absent, locked or not-yet-ready SIM gives no operator.
                if (simState != TelephonyManager.SIM_STATE_READY) {
                    return ""
                }

                val operator = telephonyManager.simOperator

                operator.isBlank()
                if (TextUtils.isEmpty(operator)) {
                    return ""
                }

                // simOperator is MCC+MNC, five or six digits; a shorter non-empty value is
                // reported as empty.
                if (operator.length >= 5) {
                    provider = operator
                }
                return provider
            }



            override fun getAbtest(): String = oldAB?.currentHitGroups ?: ""

            override fun getFfVersion(): String = "${gconfig.ffVersion}"

            override fun getFingerprint(): String {
                // Falls back to the interface's default implementation when no fingerprint service
                // is injected.
                return fingerPrint?.fingerprint ?: super.getFingerprint()
            }

            override fun traceException(throwable: Throwable, extra: Map<String, String>) {
                callback?.onTraceException(throwable, extra)
            }

            override fun gzip(): Boolean = gconfig.ff("neuron_post_gzip")

            override fun toJSONString(obj: Any?): String = JSON.toJSONString(obj)

            override fun <T : Any?> parseArray(json: String, clazz: Class<T>): MutableList<T> =
                JSON.parseArray(json, clazz)

            override fun <T : Any?> parseObject(json: String, clazz: Class<T>): T =
                JSON.parseObject(json, clazz)

            override fun customHost(policy: Int): String? {
                // The policy argument is not used; every policy gets the same host.
                return gconfig.config("neuron.custom_host", customHost)
            }

            override fun timedHost(): String? = gconfig.config("neuron.timed_host", null)

            override fun timedInterval(): String? =
                gconfig.config("neuron.timed_interval_seconds", null)

            override fun policy(): String? = gconfig.config("neuron.policy", null)

            override fun sample(eventId: String): Boolean {
                // The id filter is checked first; an event it rejects is dropped before any rate
                // is looked up.
                if (filter != null && !filter.satisfied(eventId)) {
                    return false
                }

                // Read once into a local, so a concurrent refreshSampleRates that swaps the map
                // cannot change the map partway through this check.
                val rates = mEventRatesMap
                return if (rates != null) {
                    if (rates.containsKey(eventId)) {
                        val value = rates[eventId]
                        // Example: with rates {"a": 0.25}, event "a" is kept when nextDouble in
                        // [0, 1) falls below 0.25, so about one time in four. A rate of 1.0 always
                        // keeps and 0 never does. A null value, or an event not in the map, is
                        // always kept.
                        value == null || value > Random.nextDouble(0.0, 1.0)
                    } else {
                        true
                    }
                } else true
            }

            override fun getConfigVersion(): String = "${gconfig.configVersion}"

            override fun logEventRelease(event: NeuronEvent) {
                log?.i("neuron.api", toJSONString(event))
            }

            // A missing privacy controller counts as network allowed.
            override fun isNetPermissionAllowed(): Boolean = guser?.isNetworkAllowed ?: true

            override fun getSessionId(): String = foundation.sessionId

            override fun getFawkesAppKey(): String = foundation.fawkesAppKey

            override fun getInternalVersionCode(): Int = foundation.internalVersionCode

            override fun getBuildId(): String = foundation.buildSn

            override fun closeSync(): Boolean = gconfig.ff("neuron.close_error_db_sync")

            override fun reportLostEvent(event: NeuronEvent) {
                try {
                    log?.i("neuron.api", ("neuronLostEventReport :" + event.mEventId))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only the exact string "1" enables it; the default "0" and any other value disable
            // it.
            override fun enableSaveLostEvent(): Boolean =
                "1" == gconfig.config("neuron.enable_save_lost_event", "0")

            /**
             * 是否将高优先级事件设置到高优先级表
             * @return Boolean
             */
            override fun enableHighPriority(): Boolean =
                "1" == gconfig.config("neuron.enable_high_priority", "0")

            /**
             * 高优先级表具体包含事件信息
             * @return List<String>
             */
            override fun highPriorityList(): List<String> {
                return try {
                    // Parsed like whiteList, but the raw config is logged first and a null parse
                    // result becomes an empty list.
                    val config = gconfig.config("neuron.high_priority_list", "[]")!!
                    log?.i("Start.debug", ("query HighPriorityList$config"))
                    JSON.parseObject<List<String>>(config, NeuronJsonTypes.HIGH_EVENT_TYPE)
                        ?: emptyList<String>()
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList<String>()
                }
            }

            /**
             * 业务对于公共扩展字段中的业务扩展字段添加
             * @return MutableMap<String, String>
             */
            override fun publicExtendField(): MutableMap<String, String> {
                // Builds a fresh map on every call and runs the callbacks in registration order,
                // so a later callback overwrites an earlier one's key. If two callbacks put "k" as
                // "1" and then "2", the map holds "2".
                return LinkedHashMap<String, String>().also { map ->
                    for (configure in configures) {
                        configure(map)
                    }
                }
            }

            override fun remoteBuvidReady(): Boolean {
                return gbuvid.isRemoteBuvidReady
            }

            override fun hasIndependentProcess(): Boolean {
                // Answers with the same network-permission flag as isNetPermissionAllowed, true
                // when no controller is injected.
                return guser?.isNetworkAllowed ?: true
            }

            private fun initEventSampleRates() {
                refreshSampleRates()
                // Reload the sample rates whenever their config key changes
                GlobalScope.launch {
                    gconfig.configKeyObservable.filter {
                        it == CONFIG_EVENT_RATES
                    }.collect {
                        refreshSampleRates()
                    }
                }
            }

            private fun refreshSampleRates() {
                try {
                    // The default "{}" parses to an empty map, which keeps every event. A parse
                    // failure also installs an empty map instead of leaving the previous rates in
                    // place.
                    val config = gconfig.config(CONFIG_EVENT_RATES, "{}")!!
                    mEventRatesMap = JSON.parseObject<Map<String, Double>>(
                        config,
                        NeuronJsonTypes.CONFIG_RATE_MAP_TYPE
                    )
                } catch (e: Exception) {
                    mEventRatesMap = emptyMap()
                    e.printStackTrace()
                }
            }

            override fun debug(): Boolean {
                // debug() doubles as the lazy trigger for sample-rate loading. Only the first call
                // loads the rates and starts the observer, and later calls just return the
                // foundation flag.
                if (mRatesInitialized.compareAndSet(false, true)) {
                    initEventSampleRates()
                }
                return foundation.debug
            }

            override fun getProcessName(): String {
                return foundation.processName
            }

            override fun traceConsume(extra: Map<String, String>) {
                super.traceConsume(extra)
            }

            override fun getOkHttpClient(): OkHttpClient {
                // Without a network service, a default client is created on each call.
                return network?.create() ?: OkHttpClient()
            }

            override fun enableTrace(): Boolean {
                return gconfig.ffWithDefault("neuron.trace_enable",  false)
            }

            override fun monitor(): Boolean {
                return gconfig.ffWithDefault("neuron.monitor_enable",  true)
            }

            // A new LoggerImpl wrapping the log service is created on every call; null when no log
            // service is injected.
            override fun getLogger(): Logger? = log?.let { LoggerImpl(it) }

            // Each numeric setting falls back to its default when the key is unset or not an
            // integer. For example, "abc" or "12.5" gives 120 here.
            override fun batchSize(): Int =
                gconfig.config("neuron.batch_size", null)?.toIntOrNull() ?: 120

            override fun packageSize(): Int =
                gconfig.config("neuron.package_size", null)?.toIntOrNull() ?: 30

            override fun pollingInterval(): Int =
                gconfig.config("neuron.polling_interval_seconds", null)?.toIntOrNull() ?: 3

            override fun mobileQuota(): Int =
                gconfig.config("neuron.mobile_quota_bytes", null)?.toIntOrNull() ?: 10 * 1024 * 1024

            override fun waitingThreshold(): Int =
                gconfig.config("neuron.waiting_threshold", null)?.toIntOrNull() ?: 20

            override fun waitingMinutes(): Int =
                gconfig.config("neuron.waiting_minutes", null)?.toIntOrNull() ?: 10

            override fun expireDays(): Int =
                gconfig.config("neuron.expire_days", null)?.toIntOrNull() ?: 7

            override fun maxInterval(): Int =
                gconfig.config("neuron.max_polling_interval_seconds", null)?.toIntOrNull() ?: 30

            override fun successRate(): Int =
                gconfig.config("neuron.success_rate", null)?.toIntOrNull() ?: 90

            override fun restrictedPackageSize(): Int =
                gconfig.config("neuron.min_package_size", null)?.toIntOrNull() ?: 15

            override fun batchRecoverSize(): Int =
                gconfig.config("neuron.batch_size_factor", null)?.toIntOrNull() ?: 1

            // Returned as the raw config string, or empty when unset.
            override fun checkDistinctEventList(): String =
                gconfig.config("neuron.check_distinct_event_list", null) ?: ""

        })

        /**
         * ######################################################
         * -         neuron给外部提供的接口                   -
         * -                                                   -
         * ######################################################
         */
        out = object : GNeurons {
            // Evaluated once when this object is created, so it keeps the neuronAppId value held
            // at that moment.
            override val appId: Int = neuronAppId

            // Every tracking method here forwards its arguments unchanged to the matching static
            // Neurons call.
            override fun trackCustom(
                command: String,
                statusCode: Int,
                totalTime: Int,
                externalNum1: Int,
                externalNum2: Int,
                externalNum3: Int,
                groupKey: String?,
                extra: Map<String, String>?,
                sampler: () -> Boolean
            ) = Neurons.trackCustom(
                command,
                statusCode,
                totalTime,
                externalNum1,
                externalNum2,
                externalNum3,
                groupKey,
                extra,
                sampler
            )

            override fun trackT(
                force: Boolean,
                eventId: String,
                extra: Map<String, String>,
                pageType: Int,
                sampler: () -> Boolean
            ) = Neurons.trackT(force, eventId, extra, pageType, sampler)

            override fun trackTInCurrentProcess(
                force: Boolean,
                eventId: String,
                extra: Map<String, String>,
                pageType: Int,
                sampler: () -> Boolean
            ) = Neurons.trackTInCurrentProcess(force, eventId, extra, pageType, sampler)

            override fun trackCrash(data: Map<String, String>, sampler: () -> Boolean) =
                Neurons.trackCrash(data, sampler)

            override fun trackXCrash(
                data: Map<String, String>,
                sampler: () -> Boolean
            ) = Neurons.trackXCrash(data, sampler)

            override fun trackXCrashInCurrentProcess(
                data: Map<String, String>,
                sampler: () -> Boolean
            ) = Neurons.trackXCrashInCurrentProcess(data, sampler)

            override fun addPublicExtendFields(configure: (MutableMap<String, String>) -> Unit) {
                // Registrations are never removed or de-duplicated. The same lambda added twice
                // runs twice, and each one applies to every later publicExtendField call.
                configures.add(configure)
            }

            override fun report(
                force: Boolean,
                eventCategory: Int,
                eventId: String,
                extra: Map<String, String>,
                logId: String,
                pageType: Int
            ) = Neurons.report(force, eventCategory, eventId, extra, logId, pageType)

        }

        gripperTracker = object : Gripper.Tracker {
            override fun trackT(
                eventId: String,
                params: Map<String, String>,
                sampler: () -> Boolean
            ) {
                // Every container event is logged at error level with its parameters before it is
                // tracked, whether or not sampling keeps it.
                log?.e("GripperReport", "$eventId: ${params}.")
                // Tracked without force. In a debug build the sampler always passes and the
                // caller's sampler is not invoked, because || stops at true; otherwise the
                // caller's sampler decides.
                Neurons.trackT(false, eventId, params) {
                    foundation.debug || sampler()
                }
            }
        }
    }

}
