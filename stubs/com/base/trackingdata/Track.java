/*
 * Stand-in for the vendor tracking library (com.base.trackingdata, not served by any registry):
 * each report is printed as "[track] kind page/event ..." and kept in events, in order, as
 * "kind|page|event|params".
 */
package com.base.trackingdata;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Track {
    private static final Track INSTANCE = new Track();
    public final List<String> events = new CopyOnWriteArrayList<>();

    public static Track getInstance() {
        return INSTANCE;
    }

    private void add(String kind, String page, String event, Map<String, String> params) {
        String line = kind + "|" + page + "|" + event + "|" + params;
        events.add(line);
        System.out.println("[track] " + line);
    }

    public void reportCustomEvent(boolean realTime, String page, String event, String group, String level, Map<String, String> params) {
        add("custom", page, event, params);
    }

    public void reportPageViewEvent(boolean realTime, String page, String from, String userId, String level, Map<String, String> params) {
        add("page", page, "view", params);
    }

    public void reportClickEvent(boolean realTime, String page, String viewId, String userId, String level, Map<String, String> params) {
        add("click", page, viewId, params);
    }

    public void reportExposureEvent(boolean realTime, String page, String viewId, String userId, String level, Map<String, String> params, long volume, long duration) {
        add("exposure", page, viewId, params);
    }

    public void reportProductEvent(String product, String event, Map<String, String> params) {
        add("product", product, event, params);
    }
}
