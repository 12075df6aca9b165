/*
 * Stand-in for com.android.data.sdk.domain.model.DataUpModel of the vendor data collection SDK
 * (not served): the report's channel id, log type and buvids.
 */
package com.android.data.sdk.domain.model;

public class DataUpModel {
    private String channel_id;
    private int sdk_log_type;
    private String buvid;
    private String old_buvid;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getSdk_log_type() {
        return sdk_log_type;
    }

    public void setSdk_log_type(int sdk_log_type) {
        this.sdk_log_type = sdk_log_type;
    }

    public String getBuvid() {
        return buvid;
    }

    public void setBuvid(String buvid) {
        this.buvid = buvid;
    }

    public String getOld_buvid() {
        return old_buvid;
    }

    public void setOld_buvid(String old_buvid) {
        this.old_buvid = old_buvid;
    }
}
