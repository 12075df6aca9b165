package com.bilibili.lib.biliid.api.internal

import com.bilibili.lib.biliid.api.EnvironmentManager

internal class ExternalStorage {

    /**
     * A missing or invalid value comes back as "", so callers only test isEmpty.
     */
    fun getBuvidV2(): String = validate(EnvironmentManager.getInstance().buvid2) ?: ""
    fun saveBuvidV2(buvidV2: String) {
        // Written without validate, so getBuvidV2 later returns "" for a value that fails it.
        EnvironmentManager.getInstance().buvid2 = buvidV2
    }

    fun getLegacy(): String = validate(EnvironmentManager.getInstance().buvid) ?: ""

    /**
     * Returns the buvid if it has 1 to 64 characters, all letters, digits, '-' or '_'; otherwise null.
     */
    private fun validate(buvid: String?): String? {
        if (buvid == null) return null

        val len = buvid.length
        // an empty string is not what we want, and the max length equals to 64
        if (len == 0 || len > 64) {
            return null
        }

        for (i in 0 until len step 1) {
            buvid[i].run {
                if (!((this in 'a'..'z') || (this in 'A'..'Z') || (this in '0'..'9') || (this == '-') || (this == '_'))) return null
            }
        }
        return buvid
    }
}
