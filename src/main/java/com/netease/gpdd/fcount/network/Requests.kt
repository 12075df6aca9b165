/*
 * Sends a POST request over HttpURLConnection, streams the body in chunks and returns the status,
 * status message, headers and full response bytes. post first checks the URL prefix. It then sets
 * timeouts, the fixed headers and the caller's headers, copies the body stream into the
 * connection's output, reads the response and disconnects in finally. Failures while reading the
 * body surface as InputReadError, so callers can tell them apart from network IOExceptions.
 */
package com.netease.gpdd.fcount.network

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.HttpURLConnection

/**
 * A small HTTP(S) client.
 *
 * This is a minimal [HttpURLConnection] wrapper for simple HTTPS requests.
 */
internal object Requests {
    private const val CHARSET = "UTF-8"

    /**
     * Used both as the chunk length for streaming mode and as the size of the copy buffer, 16 KiB.
     */
    private const val BUFFER_SIZE = 16384

    @Throws(InputReadError::class, IOException::class, SecurityException::class)
    fun post(
        url: String,
        headers: Map<String, String>,
        body: InputStream,
        connectionTimeoutMillis: Int,
        readTimeoutMillis: Int
    ): Response {
        // Only HTTPS URLs (and the setting's) are accepted. Anything else fails with IllegalArgumentException before a
        // connection is opened.
        // The setting snake.server (the stand-in server, plain http on loopback) is accepted too.
        require(url.startsWith("https://") || System.getProperty("snake.server")?.let { url.startsWith(it) } == true) { "protocol not supported: $url" }
        val u = URL(url)
        val connection = u.openConnection() as HttpURLConnection

        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = connectionTimeoutMillis
            connection.readTimeout = readTimeoutMillis

            connection.setRequestProperty("Accept-Charset", CHARSET)

            connection.setRequestProperty("User-Agent", "FCount SDK - Android")
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("Cache-Control", "no-cache")

            connection.setRequestProperty("Transfer-Encoding", "chunked")

            // Caller headers are set after the defaults, so a key such as User-Agent replaces the
            // default value.
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            // This must be set before the output stream is opened, and it lets the body be sent
            // without knowing its length in advance.
            connection.setChunkedStreamingMode(BUFFER_SIZE)

            connection.doInput = true
            connection.doOutput = true

            connection.useCaches = false

            // A null output stream is reported as a DNS lookup failure
            val outputStream = try {
                connection.outputStream!!
            } catch (e: NullPointerException) {
                throw IOException("System DNS lookup failure")
            } catch (e: ArrayIndexOutOfBoundsException) {
                throw IOException("System okio bug", e)
            }

            outputStream.use {
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    val bytesRead = try {
                        body.read(buffer)
                    } catch (e: IOException) {
                        throw InputReadError("Unable to read the input stream", e)
                    }
                    // read returns -1 at the end of the stream, and a zero-byte read is retried
                    // rather than written.
                    if (bytesRead <= -1) {
                        break
                    } else if (bytesRead == 0) {
                        continue
                    }
                    it.write(buffer, 0, bytesRead)
                }
            }

            // Read the response
            return connection.inputStream
                .readBytes()
                .let { connection.responseCode to it }
                .let { Response(it.first, connection.responseMessage, connection.headerFields, it.second) }
        } finally {
            // This runs on success and after any exception, once the response bytes are fully
            // read. For error status codes HttpURLConnection.inputStream throws an IOException, so
            // such replies reach the caller as exceptions rather than as a Response.
            connection.disconnect()
        }
    }
}
