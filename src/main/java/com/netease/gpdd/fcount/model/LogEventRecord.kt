package com.netease.gpdd.fcount.model

/**
 * An event as logged, waiting for the sender thread.
 */
class LogEventRecord(val name: String, val params: Map<String, Any>?, val tsMills: Long)
