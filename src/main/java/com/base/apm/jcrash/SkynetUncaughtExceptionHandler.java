package com.base.apm.jcrash;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * The uncaughtExceptionHandler for Skynet.
 */
public class SkynetUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  private Thread.UncaughtExceptionHandler originHandler;

  /**
   * Constructor of {@link SkynetUncaughtExceptionHandler}
   *
   * @param originHandler The origin uncaughtExceptionHandler of the thread, which can be get by
   * {@link Thread#getUncaughtExceptionHandler()}. If not null, the {@code originHandler} is invoked at the end of
   * {@link SkynetUncaughtExceptionHandler#uncaughtException(Thread, Throwable)}.
   */
  public SkynetUncaughtExceptionHandler(Thread.UncaughtExceptionHandler originHandler) {
    this.originHandler = originHandler;
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 45,
        new Class[]{Thread.class, Throwable.class}, void.class).isSupported) {
      return;
    }
    // errorType, errorMessage and key describe the innermost cause. errorStack holds the trace of
    // e itself, including its "Caused by" sections.
    HashMap<String, String> map = new HashMap<>();
    // get the first cause
    Throwable cause = e;
    while (cause.getCause() != null) {
      cause = cause.getCause();
    }

    map.put("errorType", cause.getClass().getName());
    // May be null, which HashMap accepts as a value.
    map.put("errorMessage", cause.getMessage());
    StackTraceElement[] stackTraceElements = cause.getStackTrace();
    // An empty stack leaves "key" out of the map.
    if ((stackTraceElements != null) && (stackTraceElements.length > 0)) {
      map.put("key", stackTraceElements[0].getClassName());
    }

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, false);
    e.printStackTrace(pw);
    pw.flush();

    map.put("errorStack", sw.toString());

    Issue issue = new Issue();
    issue.setType(1);
    issue.setExtensions(map);
    // The report is made before delegating, because the original handler may end the process.
    // Nothing after that call would run.
    JCrashPlugin plugin = Skynet.with().getPluginByClass(JCrashPlugin.class);
    if (plugin != null) {
      plugin.onDetectIssue(issue);
    }

    // When null, the exception goes no further than this report.
    if (originHandler != null) {
      originHandler.uncaughtException(t, e);
    }
  }
}
