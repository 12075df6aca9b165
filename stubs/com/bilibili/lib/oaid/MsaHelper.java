/*
 * Stand-in for com.bilibili.lib.oaid.MsaHelper, the device OAID service (the MSA device-id SDK,
 * not available here). No such service is on this device, so the OAID is unknown: "".
 */
package com.bilibili.lib.oaid;

public final class MsaHelper {
    private MsaHelper() {
    }

    public static String getOaid() {
        return "";
    }
}
