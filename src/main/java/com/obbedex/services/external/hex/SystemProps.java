package com.obbedex.services.external.hex;

/**
 * Android system properties (android.os.SystemProperties, hidden API).
 */
public final class SystemProps {
    private SystemProps() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            return (String) props.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
