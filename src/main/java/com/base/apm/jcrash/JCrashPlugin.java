package com.base.apm.jcrash;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;

/**
 * Class of the JavaCrash Plugin, used for detecting java/kotlin crash.
 */
public class JCrashPlugin extends Plugin {
  public static ChangeQuickRedirect changeQuickRedirect;
  private boolean isAvailable = true;

  /**
   * Construct a default JCrash Plugin, which will replace current thread's origin uncaughtExceptionHandler with the given new one.
   *
   */
  public JCrashPlugin() {
  }

  /**
   * Construct a customized JCrash Plugin.
   *
   * @param isAvailable <code>true</code> indicates replacing current thread's origin uncaughtExceptionHandler with the
   * given new one, <code>false</code> indicates doing nothing.
   */
  public JCrashPlugin(boolean isAvailable) {
    this.isAvailable = isAvailable;
  }

  @Override
  public void init(Application application, PluginListener pluginListener) {
    // When the proxy reports isSupported, init ends here. Neither super.init nor the handler swap
    // runs.
    if (PatchProxy.proxy(new Object[]{application, pluginListener}, this, changeQuickRedirect, false, 44,
        new Class[]{Application.class, PluginListener.class}, void.class).isSupported) {
      return;
    }
    super.init(application, pluginListener);
    // Only the thread calling init gets the new handler. Other threads keep the handler they had.
    if (isAvailable) {
      // Read before the swap. Reading it afterwards would make the new handler chain to itself.
      Thread.UncaughtExceptionHandler originHandler = Thread.currentThread().getUncaughtExceptionHandler();
      Thread.currentThread().setUncaughtExceptionHandler(new SkynetUncaughtExceptionHandler(originHandler));
    }
  }
}
