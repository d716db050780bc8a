package com.talvanor.easycartting.tobuy.entity;

/**
 * A goods entry with a price at a market.
 */
public class GoodsInfo {
    String name;
    /**
     * Kept as text, exactly as received.
     */
    String price;
    String marketName;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketName() {
        return marketName;
    }
}
