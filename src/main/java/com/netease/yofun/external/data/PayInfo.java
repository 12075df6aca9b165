package com.netease.yofun.external.data;

/**
 * One purchase: the game's order, prices in cents, and the goods bought.
 */
public class PayInfo {
    private String gameOrderId;
    private int orderPrice;
    private int actualPrice;
    private String currency;
    private String reserved;
    private String notifyUrl;
    private String goodsId;
    private String goodsName;
    private int goodsCount;
    private int goodsPrice;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReserved() {
        return reserved;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }
}
