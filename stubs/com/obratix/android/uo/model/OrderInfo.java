/*
 * Stand-in for the channel SDK's order (com.obratix.android.uo, not served by any registry);
 * amounts in cents.
 */
package com.obratix.android.uo.model;

public class OrderInfo {
    public String tradeNo;
    public String productName;
    public String subject;
    public int moneyAmount;
    public int productCount;
    public String notify_url;
    public String order_sign;
    public String extInfo;
}
