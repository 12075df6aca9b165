package com.obbedex.services.external.hex;

/**
 * What the pay channels are started with: the backend host, the app and its channel.
 */
public class InitConfig {
    private String host;
    private String appId;
    private String appKey;
    private String channel;
    private String env;

    public void setHost(String host) {
        this.host = host;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
