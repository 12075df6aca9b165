package com.obbedex.services.external.hex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;

import com.obbedex.services.view.webview.WebViewEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WebViewPool {

  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private static final ArrayList<WebViewEx> webViewPool = new ArrayList<>();

  private static WebViewCreateTask createTask = null;

  private static WebViewPreloadTask preloadTask = null;

  private static boolean ready = false;

  private static long lastPreloadTime = 0L;

  private static boolean released = false;

  private static boolean preloadAllowed = false;

  public static WebViewEx obtainWebView(Context context, boolean autoDestroy) {
    return createOrTakeWebView(context, autoDestroy);
  }

  public static ArrayList getWebViewPool() {
    return webViewPool;
  }

  public static void scheduleWebViewCreate(final Context context, long delayMillis) {
    Logger2.log("WebViewHandler",
        "init " + String.valueOf(context) + " " + webViewPool.size());

    if (webViewPool.isEmpty() && !released) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        mainHandler.removeCallbacksAndMessages(11);
        mainHandler.removeCallbacksAndMessages(13);
        if (createTask != null) {
          Looper.myQueue().removeIdleHandler(createTask);
          createTask = null;
        }
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              if (webViewPool.isEmpty() && hasEnoughMemory(context)) {
                mainHandler.removeCallbacksAndMessages(13);
                if (createTask != null) {
                  Looper.myQueue().removeIdleHandler(createTask);
                }
                createTask = new WebViewCreateTask(context);
                Logger2.log("WebViewHandler",
                    "prepare create WebViewEx " + String.valueOf(context));
                Looper.myQueue().addIdleHandler(createTask);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, 11, delayMillis);
      }
    }
  }

  public static void schedulePreload(final Context context, final String url) {
    Logger2.log("WebViewHandler",
        "preload " + String.valueOf(context) + " " + webViewPool.size() + " ;url = " + url);
    long currentTime = System.currentTimeMillis();
    if (webViewPool.isEmpty()) {
      return;
    }
    if (lastPreloadTime != 0L) {
      if (currentTime - lastPreloadTime < 100000L) {
        return;
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mainHandler.removeCallbacksAndMessages(12);
      if (preloadTask != null) {
        Looper.myQueue().removeIdleHandler(preloadTask);
        preloadTask = null;
      }
      HandlerUtils.postDelayed(mainHandler, new Runnable() {
        @Override
        public void run() {
          try {
            if (!webViewPool.isEmpty() && hasEnoughMemory(context)) {
              if (preloadTask != null) {
                Looper.myQueue().removeIdleHandler(preloadTask);
              }
              preloadTask = new WebViewPreloadTask(context, url);
              Logger2.log("WebViewHandler",
                  "prepare preload WebViewEx url = " + url + " " + String.valueOf(context));
              Looper.myQueue().addIdleHandler(preloadTask);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, 12);
    }
  }


  private static void addToPool(WebViewEx webViewEx) {
    if (webViewEx == null) {
      return;
    }
    if (webViewPool.size() > 1) {
      return;
    }

    if (webViewPool.contains(webViewEx)) {
      return;
    } else {
      Logger2.log("WebViewHandler", "addWebViewExInstance: " + webViewEx);
      webViewPool.add(webViewEx);
    }
  }

  public static void setPreloadAllowed(boolean allowed) {
    Logger2.log("WebViewHandler", "setAllowWebViewPreload: " + allowed);
    WebViewPool.preloadAllowed = allowed;
  }


  public static boolean hasEnoughMemory(Context context) {
    if (context == null) {
      return false;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return false;
    }

    try {
      ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(mi);
      if (mi.lowMemory) {
        return false;
      }
      double rate = (double) (mi.totalMem - mi.availMem) / (double) mi.totalMem;
      Logger2.log("WebViewHandler", "memoryUsage = " + rate);
      return !(rate > 0.3);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }


  private static WebViewEx createOrTakeWebView(Context context, boolean flag) {
    try {
      WebViewEx webViewEx;
      if (webViewPool.isEmpty()) {
        if (context == null) {
          return null;
        }
        webViewEx = new WebViewEx(context);
        webViewEx.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!flag) {
          addToPool(webViewEx);
        }
      } else {
        if (flag) {
          webViewEx = webViewPool.remove(0);
        } else {
          webViewEx = webViewPool.get(0);
        }
      }
      return webViewEx;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static WebViewCreateTask getCreateTask() {
    return createTask;
  }

  public static WebViewPreloadTask getPreloadTask() {
    return preloadTask;
  }

  public static boolean isReady() {
    return ready;
  }


  public static void destroyAll() {
    try {
      if (createTask != null) {
        Looper.myQueue().removeIdleHandler(createTask);
        createTask = null;
      }
      if (preloadTask != null) {
        Looper.myQueue().removeIdleHandler(preloadTask);
        preloadTask = null;
      }
      mainHandler.removeCallbacksAndMessages(null);
      for (WebViewEx webViewEx : webViewPool) {
        webViewEx.stopLoading();
        webViewEx.clearHistory();
        webViewEx.removeAllViews();
        webViewEx.destroy();
      }
      webViewPool.clear();
      ready = false;
      lastPreloadTime = 0L;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void shutdown() {
    destroyAll();
    released = true;
  }

  public static long setLastPreloadTime(long lastPreloadTime) {
    WebViewPool.lastPreloadTime = lastPreloadTime;
    return lastPreloadTime;
  }

  public static WebViewCreateTask setCreateTask(WebViewCreateTask createTask) {
    WebViewPool.createTask = createTask;
    return createTask;
  }

  public static WebViewPreloadTask setPreloadTask(WebViewPreloadTask preloadTask) {
    WebViewPool.preloadTask = preloadTask;
    return preloadTask;
  }

  public static class WebViewCreateTask implements MessageQueue.IdleHandler {

    private final WeakReference<Context> contextRef;

    public WebViewCreateTask(Context context) {
      this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean queueIdle() {
      try {
        final Context context = contextRef.get();
        mainHandler.removeCallbacksAndMessages(13);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          HandlerUtils.postNow(mainHandler, new Runnable() {
            @Override
            public void run() {
              createWebViewIfNeeded(context);
            }
          }, 13);
        } else {
          createWebViewIfNeeded(context);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }

    public static void createWebViewIfNeeded(Context context) {
      if (context == null) {
        return;
      }
      try {
        if (webViewPool.isEmpty() && !isReady() && hasEnoughMemory(context)) {
          Logger2.log("WebViewHandler", "invoke create WebViewEx");
          WebViewEx webView = obtainWebView(context, false);
          if (webView != null) {
            if (!(context instanceof Application)) {
              schedulePreload(context, null);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static class WebViewPreloadTask implements MessageQueue.IdleHandler {

    private final WeakReference<Context> contextRef;
    private final String url;

    public WebViewPreloadTask(Context context, String url) {
      this.contextRef = new WeakReference<>(context);
      this.url = url;
    }

    @Override
    public boolean queueIdle() {
      try {
        Context context = contextRef.get();
        if (hasEnoughMemory(context) && !webViewPool.isEmpty()) {
          WebViewEx webViewEx = (WebViewEx) webViewPool.get(0);
          if (webViewEx != null && !webViewEx.canGoBack()) {
            Logger2.log("WebViewHandler",
                "invoke preload WebViewEx " + url + " " + String.valueOf(context));
            if (url != null && !url.isEmpty()) {
              webViewEx.loadUrl(url);
            } else {
              webViewEx.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
            setLastPreloadTime(System.currentTimeMillis());
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return false;
    }
  }
}
