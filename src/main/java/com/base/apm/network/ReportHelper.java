/*
 * Routes finished request records to the NetworkPlugin as issues. Successful records go into a
 * shared static buffer; once aggregationNum have gathered, they are copied out and posted to
 * SkynetHandlerThread's default handler, which reports them as one type 6 issue. Each failed
 * record is posted and reported alone as type 5. The plugin's NetworkTraceConfig switches decide
 * which kinds are kept, and flush, called from NetworkPlugin.stop, sends whatever is left in the
 * buffer.
 */
package com.base.apm.network;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ReportHelper {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared buffer of successful records; the list itself is the lock for adding and draining.
   */
  private static List<RequestRecordBean> requestRecordBeanList = new ArrayList<>();

  public static void report(final RequestRecordBean bean) {
    if (PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 50,
        new Class[]{RequestRecordBean.class}, void.class).isSupported) {
      return;
    }

    // Records are dropped, not queued, when Skynet is not installed or the plugin is absent.
    if (!Skynet.isInstalled()) {
      SkynetLog.e("ReportHelper", "Skynet has not inited, can not do report");
      return;
    }

    NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
    if (plugin == null) {
      return;
    }

    if (bean.isSuccess) {
      if (!plugin.getNetworkTraceConfig().traceNetSuccessEnable) {
        return;
      }

      List<RequestRecordBean> list = null;
      synchronized (requestRecordBeanList) {
        requestRecordBeanList.add(bean);
        // With aggregationNum 2, the first success only stays in the buffer; the second makes the
        // size 2, so both are copied, the buffer cleared and the copy posted.
        if (requestRecordBeanList.size() < plugin.getNetworkTraceConfig().aggregationNum) {
          return;
        } else {
          // Copying inside the lock gives the handler its own list while new records fill the
          // cleared buffer.
          list = new ArrayList<>(requestRecordBeanList.size());
          list.addAll(requestRecordBeanList);
          requestRecordBeanList.clear();
        }
      }

      SkynetHandlerThread.getDefaultHandler().post(new MyRunnable(list));
    } else {
      if (!plugin.getNetworkTraceConfig().traceNetFailEnable) {
        return;
      }

      SkynetHandlerThread.getDefaultHandler().post(new Runnable() {
        @Override
        public void run() {
          // The plugin is looked up again when the task runs on the handler thread, so the failure
          // is reported only if it is found at that point.
          NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
          if (plugin != null && bean != null) {
            SkynetLog.d("ReportHelper", bean.toString());
            Issue issue = new Issue();
            issue.setType(5);
            issue.setExtensions(bean.toMap());
            plugin.onDetectIssue(issue);
          }
        }
      });
    }
  }

  public static class MyRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<RequestRecordBean> beans;

    public MyRunnable(List<RequestRecordBean> beans) {
      this.beans = beans;
    }

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], void.class).isSupported) {
        return;
      }
      NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
      // An empty list sends nothing; null entries are skipped, and each remaining record becomes
      // one JSON object in the requestResultSet array.
      if (plugin == null || beans.size() <= 0) {
        return;
      }

      HashMap<String, String> map = new HashMap<>();
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < beans.size(); i++) {
        RequestRecordBean bean1 = beans.get(i);
        if (bean1 != null) {
          jsonArray.put(bean1.toJSONObject());
        }
      }

      map.put("requestResultSet", jsonArray.toString());
      Issue issue = new Issue();
      issue.setType(6);
      issue.setExtensions(map);
      plugin.onDetectIssue(issue);
    }
  }

  /**
   * Runs on the caller's thread instead of the handler, and stores each record's JSON string under
   * its list index ("0", "1", ...) instead of one requestResultSet array; a null entry leaves its
   * index unused.
   */
  public static void flush() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51, new Class[0], void.class).isSupported) {
      return;
    }
    NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
    if (plugin == null) {
      return;
    }

    if (requestRecordBeanList.size() > 0) {
      List<RequestRecordBean> list = new ArrayList<>(requestRecordBeanList.size());
      synchronized (requestRecordBeanList) {
        list.addAll(requestRecordBeanList);
        requestRecordBeanList.clear();
      }

      HashMap<String, String> map = new HashMap<>();
      for (int i = 0; i < list.size(); i++) {
        RequestRecordBean bean1 = list.get(i);
        if (bean1 != null) {
          map.put(String.valueOf(i), bean1.toJsonString());
        }
      }

      Issue issue = new Issue();
      issue.setType(6);
      issue.setExtensions(map);
      plugin.onDetectIssue(issue);
    }
  }

}
