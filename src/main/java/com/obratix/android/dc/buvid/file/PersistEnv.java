package com.obratix.android.dc.buvid.file;

/**
 * The buvids: buvid/buvid2 as read from shared storage, curBuvid/oldBuvid as kept in the app's
 * preferences (SPUtils).
 */
public class PersistEnv {
    public String buvid;
    public String buvid2;
    public String curBuvid;
    public String oldBuvid;

    public interface Persist {
        void initBuvid();
    }
}
