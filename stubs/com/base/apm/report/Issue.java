/*
 * Stand-in for com.base.apm.report.Issue of the Skynet monitoring framework (not served): one
 * report, its type (1 Java crash, 5 failed request, 6 successful requests), the plug-in's tag and
 * the values.
 */
package com.base.apm.report;

import java.util.Map;

public class Issue {
    private int type;
    private String tag;
    private Map<String, String> extensions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    @Override
    public String toString() {
        return "Issue{type=" + type + ", tag=" + tag + ", " + extensions + "}";
    }
}
