package com.netease.yofun.external.data;

/**
 * Channel and hub ids of this install, shared by the hub's requests.
 */
public class ApiInfo {
    private String channel = "";
    private String channelVersion = "";
    private String channelUid = "";
    private String channelToken = "";
    private String hubDeviceId = "";
    private String hubAppId = "";
    private String hubUid = "";

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setHubDeviceId(String hubDeviceId) {
        this.hubDeviceId = hubDeviceId;
    }

    public void setHubAppId(String hubAppId) {
        this.hubAppId = hubAppId;
    }

    public String getHubUid() {
        return hubUid;
    }

    public void setHubUid(String hubUid) {
        this.hubUid = hubUid;
    }
}
