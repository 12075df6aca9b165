/*
 * Describes one component that a bundle declares; process is nullable, so a component may name no
 * process.
 */
package com.bilibili.lib.tribe.core.api

interface ComponentInfo {
    val type: String
    val name: String
    val process: String?
}
