package com.gs.cloudstorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the host gave init and register; every archive request reads it. */
public class CSConfig {
    public static String gameId;
    public static String gameVersion;
    public static String channelId;
    public static String uid;
    public static String accessToken;
    public static Map<String, String> ext;
    /** The archive service's hosts (scheme and host, e.g. "https://archive.example"), tried first to last. */
    public static List<String> hosts = new ArrayList<>();
    public static String probePath = "/probe";

    public static void resetHosts(List<String> newHosts) {
        hosts = new ArrayList<>(newHosts);
    }
}
