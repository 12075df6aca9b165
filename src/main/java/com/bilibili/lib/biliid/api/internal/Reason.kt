/*
 * A closed set of reasons, each carrying a text label; ChangeDevice always has the label
 * "change-device".
 */
package com.bilibili.lib.biliid.api.internal

internal sealed class Reason(val reason: String) {
    class Normal(reason: String) : Reason(reason)
    class BadBuvid(reason: String) : Reason(reason)
    object ChangeDevice : Reason("change-device")
}
