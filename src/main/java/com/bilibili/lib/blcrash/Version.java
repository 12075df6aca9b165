/*
 * Holds the library version number and its display name.
 */
package com.bilibili.lib.blcrash;

class Version {
    static final String version = "2.4.9";
    static final String fullVersion = "BLCrash " + version;

    private Version() {
    }
}
