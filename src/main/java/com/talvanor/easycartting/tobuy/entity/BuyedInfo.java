/*
 * Carries one purchase record: id, market name, amount as text, a hasBill flag, a reason code,
 * lists of receipt and item image strings and the to-buy items it settles.
 */
package com.talvanor.easycartting.tobuy.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase as the housekeeper records or corrects it: market, total, photos and the to-buy
 * items it settles.
 */
public class BuyedInfo {
    int id;
    String marketName;
    /**
     * Kept as a String, so no parsing or rounding happens here.
     */
    String amount;
    boolean hasBill;
    int reason;
    /**
     * The three lists start empty and have no setters; callers fill the lists the getters return.
     */
    List<String> receiptImg = new ArrayList<>();
    List<String> itemImg = new ArrayList<>();
    /**
     * Typed ArrayList rather than List, and its getter returns that same type.
     */
    ArrayList<ToBuyInfo> plans = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isHasBill() {
        return hasBill;
    }

    public void setHasBill(boolean hasBill) {
        this.hasBill = hasBill;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public List<String> getReceiptImg() {
        return receiptImg;
    }

    public List<String> getItemImg() {
        return itemImg;
    }

    public ArrayList<ToBuyInfo> getPlans() {
        return plans;
    }
}
