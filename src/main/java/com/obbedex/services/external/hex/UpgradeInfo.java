package com.obbedex.services.external.hex;

/**
 * The upgrade check's answer: whether a newer SDK build is out, and its package.
 */
public class UpgradeInfo extends DownloadInfo {
    private boolean needUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
