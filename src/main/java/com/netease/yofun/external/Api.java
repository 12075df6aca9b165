package com.netease.yofun.external;

import hub.HubRouter;

/**
 * The hub's entry point: one HubRouter for the whole app.
 */
public final class Api {
    private static final HubApi INSTANCE = new HubRouter();

    public static HubApi getInstance() {
        return INSTANCE;
    }
}
