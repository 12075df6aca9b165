package com.obbedex.services.external.hex;

import android.content.Context;

import java.util.HashMap;

/**
 * The started pay SDKs by name.
 */
public final class SdkRegistry {
    private static final HashMap<String, SdkRegistry> REGISTRY = new HashMap<>();
    private final String name;
    private Context context;
    private PairFilter filter;

    private SdkRegistry(String name) {
        this.name = name;
    }

    public static synchronized SdkRegistry getInstance(String name) {
        SdkRegistry registry = REGISTRY.get(name);
        if (registry == null) {
            registry = new SdkRegistry(name);
            REGISTRY.put(name, registry);
        }
        return registry;
    }

    /**
     * filter decides which of the SDK's settings (key, value) the app overrides.
     */
    public void init(Context context, PairFilter filter) {
        this.context = context.getApplicationContext();
        this.filter = filter;
    }

    public void release() {
        context = null;
        filter = null;
        synchronized (SdkRegistry.class) {
            REGISTRY.remove(name);
        }
    }
}
