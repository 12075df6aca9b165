package com.gs.general.base.track;

import com.base.trackingdata.Track;

import java.util.HashMap;

/** Sends a presenter's log line as a custom event of the page, with the level given. */
public class LogInterface {
    public void logData(String filterType, String pageName, String level, HashMap<String, String> params) {
        Track.getInstance().reportCustomEvent(false, pageName, filterType, null, level, params);
    }
}
