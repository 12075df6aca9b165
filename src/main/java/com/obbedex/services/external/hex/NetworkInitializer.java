package com.obbedex.services.external.hex;

public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    /**
     * Prepares the SDK's network before the first request.
     */
    public static void init() {
        // Nothing to prepare: MumuApi uses HttpURLConnection; kept for the init order.
    }
}
