package com.obbedex.services.external.hex;

/**
 * The user's SDK coins for one payment: the balance, how it compares with the price (1 enough,
 * 2 short, 3 none), and whether coins may pay here.
 */
public class CoinInfo {
    private final int amount;
    private final int type;
    private final boolean available;

    public CoinInfo(int amount, int type, boolean available) {
        this.amount = amount;
        this.type = type;
        this.available = available;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public boolean isAvailable() {
        return available;
    }
}
