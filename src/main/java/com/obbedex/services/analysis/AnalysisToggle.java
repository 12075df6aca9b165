package com.obbedex.services.analysis;

/**
 * Whether the FCount tracker could not start.
 */
public final class AnalysisToggle {
    private static volatile boolean fcountInitFailed;

    private AnalysisToggle() {
    }

    public static void setFCountInitFailed(boolean failed) {
        fcountInitFailed = failed;
    }
}
