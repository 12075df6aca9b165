package com.netease.yofun.network.data;

import java.util.List;
import java.util.Map;

/**
 * The game/config answer: app id and key, accepted package signatures, what is forbidden, and the
 * client features.
 */
public class ConfigResponse {
    private String appId;
    private String appKey;
    private List<String> pkgSign;
    private Forbidden forbidden;
    private Map<String, String> clientFeature;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<String> getPkgSign() {
        return pkgSign;
    }

    public Forbidden getForbidden() {
        return forbidden;
    }

    public Map<String, String> getClientFeature() {
        return clientFeature;
    }

    public static class Forbidden {
        private boolean login;
        private boolean payment;

        public boolean isLogin() {
            return login;
        }

        public boolean isPayment() {
            return payment;
        }
    }
}
