/*
 * Stand-in for com.base.apm.plugin.PluginListener of the Skynet monitoring framework (not
 * served): told of each issue a plug-in detects.
 */
package com.base.apm.plugin;

import com.base.apm.report.Issue;

public interface PluginListener {
    void onReportIssue(Issue issue);
}
