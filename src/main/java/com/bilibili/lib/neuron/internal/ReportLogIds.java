package com.bilibili.lib.neuron.internal;

/**
 * The report tables (log ids) events go to: track events to trackId, crash and custom (APM)
 * events to apmId; report names its own. Apps may set their own ids before initialize.
 */
public final class ReportLogIds {
    private static volatile String ubtId = "001538";
    private static volatile String trackId = "002312";
    private static volatile String apmId = "002980";

    private ReportLogIds() {
    }

    public static String getUbtId() {
        return ubtId;
    }

    public static void setUbtId(String id) {
        ubtId = id;
    }

    public static String getTrackId() {
        return trackId;
    }

    public static void setTrackId(String id) {
        trackId = id;
    }

    public static String getApmId() {
        return apmId;
    }

    public static void setApmId(String id) {
        apmId = id;
    }
}
