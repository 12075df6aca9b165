/*
 * Read-only description of a bundle: its identity, version, load priority, the bundles it depends
 * on and the components it declares.
 */
package com.bilibili.lib.tribe.core.api

interface BundleInfo {
    val name: String
    val versionCode: Long
    val versionName: String
    val priority: Int
    val dependencies: List<DependencyInfo>
    val components: List<ComponentInfo>
}
