/*
 * Registers the network-tracing plugin and holds the NetworkTraceConfig that ReportHelper reads to
 * decide which request records it reports and how many successes it batches; stopping the plugin
 * pushes out any buffered successful-request records.
 */
package com.base.apm.network;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;

public class NetworkPlugin extends Plugin {
  public static ChangeQuickRedirect changeQuickRedirect;
  private NetworkTraceConfig networkTraceConfig;

  public NetworkPlugin(NetworkTraceConfig networkTraceConfig) {
    this.networkTraceConfig = networkTraceConfig;
  }

  @Override
  public void init(Application application, PluginListener pluginListener) {
    if (PatchProxy.proxy(new Object[]{application, pluginListener}, this, changeQuickRedirect, false, 48,
        new Class[]{Application.class, PluginListener.class}, void.class).isSupported) {
      return;
    }
    super.init(application, pluginListener);
  }

  @Override
  public void stop() {
    // When the proxy call reports isSupported, the method returns without running the rest of its
    // body.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], void.class).isSupported) {
      return;
    }
    super.stop();
    // flush reports the buffered records as one type 6 issue even when fewer than aggregationNum
    // have collected.
    ReportHelper.flush();
  }

  public NetworkTraceConfig getNetworkTraceConfig() {
    return networkTraceConfig;
  }
}
