/*
 * One dependency of a bundle: the required bundle's name and its version code.
 */
package com.bilibili.lib.tribe.core.api

interface DependencyInfo {
    val name: String
    val versionCode: Long
}
