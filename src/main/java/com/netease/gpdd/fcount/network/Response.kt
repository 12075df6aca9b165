package com.netease.gpdd.fcount.network

/**
 * The response of an HTTP or HTTPS request.
 */
data class Response(
    /**
     * The status code returned. 200 is OK, 500 is server error, etc.
     */
    val statusCode: Int,

    /**
     * The status name returned from status line. OK is the message for 200.
     */
    val statusMessage: String,

    /**
     * The headers returned with the response.
     */
    val headers: Map<String, List<String>>,

    /**
     * The data returned.
     */
    val data: ByteArray
) {
    companion object {
        /**
         * The HTTP OK status. Compare statusCode with this to detect a plain successful response.
         */
        const val STATUS_OK = 200
    }

}
