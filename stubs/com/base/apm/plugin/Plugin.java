/*
 * Stand-in for com.base.apm.plugin.Plugin of the Skynet monitoring framework (not served): a
 * plug-in keeps its application and listener from init and hands each detected issue, marked
 * with its tag (the plug-in's class name), to the listener.
 */
package com.base.apm.plugin;

import android.app.Application;

import com.base.apm.report.Issue;

public class Plugin {
    private Application application;
    private PluginListener pluginListener;

    public void init(Application application, PluginListener pluginListener) {
        this.application = application;
        this.pluginListener = pluginListener;
    }

    public void stop() {
    }

    public Application getApplication() {
        return application;
    }

    public void onDetectIssue(Issue issue) {
        issue.setTag(getClass().getName());
        if (pluginListener != null) {
            pluginListener.onReportIssue(issue);
        }
    }
}
