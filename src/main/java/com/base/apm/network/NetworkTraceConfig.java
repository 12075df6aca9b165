/*
 * Holds the switches and batch size that ReportHelper reads for network tracing; the constructor
 * is private, so instances come only from Builder, and both tracing switches start off.
 */
package com.base.apm.network;

import com.base.autopathbase.ChangeQuickRedirect;

public class NetworkTraceConfig {
  public static final int DEFAULT_AGGREGATION_NUM = 2;

  public    int     aggregationNum        = DEFAULT_AGGREGATION_NUM;
  public    boolean traceNetSuccessEnable = false;
  public    boolean traceNetFailEnable    = false;

  private NetworkTraceConfig() {
  }

  public static class Builder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetworkTraceConfig config;

    public Builder() {
      this.config = new NetworkTraceConfig();
    }

    /**
     * Hands out the builder's own instance rather than a copy, so setter calls made afterwards
     * still change the returned config.
     */
    public NetworkTraceConfig build() {
      return config;
    }

    public Builder setAggregationNum(int aggregationNum) {
      // A zero or negative size falls back to the default: setAggregationNum(0) or
      // setAggregationNum(-3) gives 2, while 5 stays 5.
      config.aggregationNum = (aggregationNum > 0) ? aggregationNum : DEFAULT_AGGREGATION_NUM;
      return this;
    }

    public Builder traceNetFailEnable(boolean enable) {
      config.traceNetFailEnable = enable;
      return this;
    }

    public Builder traceNetSuccessEnable(boolean enable) {
      config.traceNetSuccessEnable = enable;
      return this;
    }

  }
}
