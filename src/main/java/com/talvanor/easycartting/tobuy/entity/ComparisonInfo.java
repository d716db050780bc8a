package com.talvanor.easycartting.tobuy.entity;

/**
 * A price seen for an item at a market.
 */
public class ComparisonInfo {
    String itemName;
    /**
     * A number here, where GoodsInfo keeps its price as text.
     */
    double price;
    String marketName;

    public String getItemName() {
        return itemName;
    }

    public double getPrice() {
        return price;
    }

    public String getMarketName() {
        return marketName;
    }
}
