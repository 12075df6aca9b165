package com.obbedex.services.external.hex;

/**
 * Display switches of the SDK's pages, as the host app sets them; all off here.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean isCompactMode() {
        return false;
    }

    public static boolean isHideDivider() {
        return false;
    }

    public static boolean shouldHideClose() {
        return false;
    }

    /**
     * Whether the web views load everything from the network (ServiceStarter's cache off).
     */
    public static boolean isInterceptDisabled() {
        return false;
    }
}
