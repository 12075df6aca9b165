package com.obbedex.services.external.hex;

import java.util.Map;

/**
 * Alipay's answer: resultStatus 9000 paid, 8000 in progress, 6001 cancelled, others failed.
 */
public class PayResult {
    private final Map<String, String> raw;
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    public void parse() {
        if (raw == null) return;
        resultStatus = raw.get("resultStatus");
        memo = raw.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "}";
    }
}
