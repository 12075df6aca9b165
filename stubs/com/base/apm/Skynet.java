/*
 * Stand-in for com.base.apm.Skynet, the monitoring framework's entry (not served): the host
 * installs it with its plug-ins and a listener; each plug-in is inited with both, and is found
 * again by its class.
 */
package com.base.apm;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

import java.util.ArrayList;
import java.util.List;

public class Skynet {
    private static volatile Skynet sInstance;
    private final List<Plugin> plugins = new ArrayList<>();

    public static Skynet install(Application application, PluginListener listener, Plugin... plugins) {
        Skynet skynet = new Skynet();
        for (Plugin plugin : plugins) {
            skynet.plugins.add(plugin);
            plugin.init(application, listener);
        }
        sInstance = skynet;
        return skynet;
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    /** Before install, a framework without plug-ins. */
    public static Skynet with() {
        return sInstance != null ? sInstance : new Skynet();
    }

    public <T extends Plugin> T getPluginByClass(Class<T> clazz) {
        for (Plugin plugin : plugins) {
            if (plugin.getClass() == clazz) {
                return clazz.cast(plugin);
            }
        }
        return null;
    }

    /** Stops every plug-in and uninstalls. */
    public void stop() {
        for (Plugin plugin : plugins) {
            plugin.stop();
        }
        sInstance = null;
    }
}
