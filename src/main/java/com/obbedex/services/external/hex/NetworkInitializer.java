package com.obbedex.services.external.hex;

public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    /**
     * Prepares the SDK's network before the first request.
     */
    public static void init() {
        // FILL: nothing is needed for MumuApi over HttpURLConnection; kept for the init order.
    }
}
