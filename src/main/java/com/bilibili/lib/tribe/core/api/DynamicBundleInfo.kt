/*
 * A bundle paired with the loader that loads its classes.
 */
package com.bilibili.lib.tribe.core.api

interface DynamicBundleInfo : BundleInfo {
    val loader: IBundleClassLoader
}
