/*
 * Implementers supply an Android ID string through one read-only property.
 */
package com.netease.gpdd.fcount

interface AndroidIdOverrider {
    val androidId: String
}
