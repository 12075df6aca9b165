/*
 * Asks the server for a buvid by posting a signed form of device and app values, and records how
 * the attempt went in a string map that callers read through reporterInfo. The map starts with
 * values known at construction: whether a remote buvid was saved before, first start, and the
 * local buvid. calculate then adds the outcome: a status code from the companion, a message, HTTP
 * or API codes, the elapsed time and the buvid itself. calculate returns "" on every handled
 * failure, so callers must treat an empty result as no buvid.
 */
package com.bilibili.lib.buvid.internal

import android.os.Build
import android.os.SystemClock
import com.bilibili.lib.buvid.IBuvidCreator
import com.bilibili.lib.buvid.RemoteParams
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

internal class RemoteBuvid(private val params: RemoteParams) : IBuvidCreator {

    /**
     * reporterInfo hands out this same mutable map, so callers see values written by later
     * calculate calls; keys are only overwritten, so entries from an earlier call stay unless
     * replaced.
     */
    private val info: MutableMap<String, String> = mutableMapOf(
        KEY_FIRST to if (params.savedRemoteBuvid().isEmpty()) "1" else "0",
        KEY_FIRST_START to if (params.firstStart()) "1" else "0",
        KEY_LOCAL_BUVID to params.localBuvid(),
        KEY_SAVED_REMOTE_BUVID to params.savedRemoteBuvid()
    )

    override val reporterInfo: Map<String, String>
        get() = info

    override fun calculate(): String {
        var remoteBuvid = ""
        val startTime = SystemClock.uptimeMillis()
        val signParams = mutableMapOf(
            "imei" to params.imei(),
            "mac" to params.mac(),
            "androidId" to params.androidId(),
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "oaid" to params.oaid(),
            "drmId" to params.drmId(),
            "buvid" to params.localBuvid(),
            "neuronAppId" to params.neuronAppId(),
            "neuronPlatformId" to params.neuronPlatformId(),
            "fawkesAppKey" to params.fawkesAppKey(),
            "versionName" to params.versionName(),
            "versionCode" to params.versionCode(),
            "internalVersionCode" to params.internalVersionCode(),
            "build" to params.build(),
            "channel" to params.channel(),
            "appkey" to params.appKey(),
            "first" to if (params.savedRemoteBuvid().isEmpty()) "1" else "0",
            "firstStart" to if (params.firstStart()) "1" else "0"
        ).apply {
            // Extra entries are added last, so a key that matches a standard one replaces its
            // value before signing.
            putAll(params.extra())
        }
        // The string returned by sign becomes the whole form-encoded request body.
        val sign = params.sign(signParams)
        val request = Request.Builder()
            // The server's base URL is the setting "snake.server", read on each call.
            .url(System.getProperty("snake.server", "https://app.service.example") + "/x/polymer/buvid/get")
            .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), sign))
            .build()
        // newBuilder leaves the shared client untouched and applies 3-second connect, read and
        // write timeouts to this call only.
        val call = params.okHttpClient.newBuilder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .build().newCall(request)
        try {
            val response = call.execute()
            // The HTTP status is recorded before any checks, so it is present for both success and
            // error responses.
            info[KEY_HTTP_CODE] = response.code().toString()
            if (!response.isSuccessful) {
                info[KEY_CODE] = CODE_HTTP_CODE.toString()
                info[KEY_MSG] = "http code error"
                response.body()?.close()
            } else {
                val body = response.body()
                if (body == null) {
                    info[KEY_CODE] = CODE_HTTP_NULL_BODY.toString()
                    info[KEY_MSG] = "http null body"
                } else {
                    try {
                        val content = body.string()
                        try {
                            val root = JSONObject(content)
                            // getInt throws when code is absent or not a number, which lands in
                            // the parse-error branch below with status 5.
                            val apiCode = root.getInt("code")
                            if (apiCode == 0) {
                                // A zero API code counts as success even when data or buvid is
                                // missing, in which case the result is "".
                                remoteBuvid = root.optJSONObject("data")?.optString("buvid", "") ?: ""
                                info[KEY_CODE] = CODE_SUCCESS.toString()
                                info[KEY_MSG] = "success"
                            } else {
                                info[KEY_CODE] = CODE_API_CODE.toString()
                                info[KEY_MSG] = root.optString("message", "api code error")
                                info[KEY_API_CODE] = apiCode.toString()
                            }
                        } catch (e: Exception) {
                            info[KEY_CODE] = CODE_PARSE_JSON.toString()
                            info[KEY_MSG] = "parse json error: $content"
                        }
                    } catch (e: Exception) {
                        info[KEY_CODE] = CODE_HTTP_READ_BODY.toString()
                        info[KEY_MSG] = "http read body, ${e.stackTraceToString()}"
                    }
                }
            }
        } catch (e: IOException) {
            info[KEY_CODE] = CODE_CONNECT.toString()
            info[KEY_MSG] = "http connect error, ${e.stackTraceToString()}"
            // Falls back to "-1" when no Cronet cause matches or parsing throws.
            info[KEY_CONN_CODE] = try {
                parseConnError(e)?.code ?: "-1"
            } catch (ignore: Exception) {
                "-1"
            }
        }
        // Elapsed uptime in milliseconds; for example, a start of 1000 and an end of 1250 store
        // "250".
        info[KEY_TIME] = (SystemClock.uptimeMillis() - startTime).toString()
        info[KEY_REMOTE_BUVID] = remoteBuvid
        return remoteBuvid
    }

    companion object {
        private const val KEY_FIRST = "first"
        private const val KEY_FIRST_START = "firstStart"
        private const val KEY_LOCAL_BUVID = "local_buvid"
        private const val KEY_SAVED_REMOTE_BUVID = "saved_remote_buvid"
        private const val KEY_CODE = "code"
        private const val KEY_MSG = "msg"
        private const val KEY_TIME = "time"
        private const val KEY_HTTP_CODE = "http_code"
        private const val KEY_CONN_CODE = "conn_code"
        private const val KEY_API_CODE = "api_code"
        private const val KEY_REMOTE_BUVID = "remote_buvid"

        /**
         * Status values written under the code key: 0 is success, and each other value names the
         * step that failed.
         */
        private const val CODE_SUCCESS = 0
        private const val CODE_CONNECT = 1
        private const val CODE_HTTP_CODE = 2
        private const val CODE_HTTP_NULL_BODY = 3
        private const val CODE_HTTP_READ_BODY = 4
        private const val CODE_PARSE_JSON = 5
        private const val CODE_API_CODE = 6
    }
}
