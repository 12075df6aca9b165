/*
 * Inputs for LocalBuvid: identifier sources in priority order, rejected values, and an optional
 * arithmetic and logger.
 */
package com.bilibili.lib.buvid

interface LocalParams {
    val arithmetic: Arithmetic?
    val systemIds: List<ISystemId>
    val badBuvids: Set<String>
    val logger: ((String) -> Unit)?
}
