/*
 * Resolves an AppConfig for an app key. getAppConfig returns the entry cached in appKeyConfigs or,
 * on a miss, calls getFromNetwork, which posts to a host chosen from the key or from apiOverrides,
 * and parseConfigJson turns the JSON reply into a config that is then cached. Cached configs are
 * never refetched, so overrideAppKeyApi has to run before a key's first fetch for the override to
 * apply.
 */
package com.netease.gpdd.fcount.repo

import android.util.Base64
import android.util.Log

import com.netease.gpdd.fcount.model.AppConfig
import com.netease.gpdd.fcount.network.Requests
import com.netease.gpdd.fcount.network.Response
import com.netease.gpdd.fcount.util.Logger

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

object AppConfigRepo {

    private val appKeyConfigs = ConcurrentHashMap<String, AppConfig>()
    private val apiOverrides = ConcurrentHashMap<String, String>()

    private suspend fun getFromNetwork(appKey: String): AppConfig {
        // Base64.decode throws IllegalArgumentException on malformed input, and a key that decodes
        // to zero bytes makes apiWord[0] throw before any request is sent.
        val apiWord = Base64.decode(appKey, Base64.DEFAULT)
        // The first byte of the decoded app key selects the API host, unless overridden.
        val apiPrefix = apiOverrides[appKey]
            ?: when (apiWord[0].toInt()) {
                0x00 -> "https://count-api.region-one.example"
                0x01 -> "https://count-api.region-two.example"
                0x10 -> "https://count-api-regtest.region-one.example"
                else -> throw IllegalArgumentException("You've got the wrong appKey. Check again.")
            }
        // The request body is empty; the key travels only in the X-Auth-Token header.
        val body = ByteArrayInputStream(ByteArray(0))
        // The blocking post runs on the IO dispatcher so the caller's thread is not blocked.
        val response = withContext(Dispatchers.IO) {
            Requests.post(
                apiPrefix + "/sdk/project_config",
                mapOf("X-Auth-Token" to appKey),
                body,
                12_000,
                12_000
            )
        }
        val config = when (response.statusCode) {
            Response.STATUS_OK -> {
                val json = response.data.decodeToString()
                if (Log.DEBUG >= Logger.logLevel) {
                    // The stack is captured on the calling thread before launching, so the log tag
                    // reflects this call site rather than coroutine frames.
                    val stack = Thread.currentThread().stackTrace
                    FCountScope.launch(Dispatchers.IO) {
                        val (tag, prefix) = Logger.generateTagAndPrefix(stack)
                        Log.d(tag, "$prefix: " + "config = $json")
                    }
                }
                // A null result becomes an IOException, so an unknown status and malformed JSON
                // surface the same way; AppKeyExpiredException passes through unchanged.
                parseConfigJson(json)
                    ?: throw IOException("unable to handle: $json")
            }
            else -> {
                throw IOException("Server error: " + response.statusCode + " " + response.statusMessage)
            }
        }
        return config
    }

    /**
     * Returns a config for status "ok" and null for any other status except "unauthorized", which
     * throws. A missing field makes getString throw JSONException, which also ends in null.
     */
    private fun parseConfigJson(json: String): AppConfig? {
        try {
            val response = JSONObject(json)
            val status = response.getString("status")
            when (status) {
                "unauthorized" -> {
                    throw AppKeyExpiredException()
                }
                "ok" -> {
                    val data = response.getJSONObject("data")
                    val proximaUrl = data.getString("proxima_url")
                    val proximaAuthUsername = data.getString("proxima_auth_user")
                    val proximaAuthPassword = data.getString("proxima_auth_token")
                    val projectName = data.getString("project_name")
                    val projectSecret = data.getString("project_secret")
                    return AppConfig(
                        proximaUrl,
                        proximaAuthUsername,
                        proximaAuthPassword,
                        projectName,
                        projectSecret
                    )
                }
                else -> {
                    if (Log.DEBUG >= Logger.logLevel) {
                        val stack = Thread.currentThread().stackTrace
                        FCountScope.launch(Dispatchers.IO) {
                            val (tag, prefix) = Logger.generateTagAndPrefix(stack)
                            Log.d(tag, "$prefix: " + "unknown status $status for $response")
                        }
                    }
                    return null
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    suspend fun getAppConfig(appKey: String): AppConfig {
        // Only successful fetches are stored; a failure throws and leaves the map unchanged, so
        // the next call retries.
        return appKeyConfigs[appKey] ?: getFromNetwork(appKey).also { appKeyConfigs[appKey] = it }
    }

    fun overrideAppKeyApi(appKey: String, api: String?) {
        // A null or blank api removes the override and restores host selection by the key's first
        // byte.
        if (api.isNullOrBlank())
            apiOverrides.remove(appKey)
        else
            apiOverrides[appKey] = api
    }

    class AppKeyExpiredException : Exception()
}
