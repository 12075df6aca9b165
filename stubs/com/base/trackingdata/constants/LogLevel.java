/*
 * Stand-in for the vendor tracking library's report level (com.base.trackingdata, not served).
 */
package com.base.trackingdata.constants;

public enum LogLevel {
    normal("1");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
