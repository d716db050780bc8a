/*
 * A serializable line of a receipt: item name, quantity, price, amount, image and a selection
 * flag. Its fields are package-visible and are read and written only through the accessors. Being
 * Serializable lets whole items travel in intent extras or bundles. Nothing here derives amount
 * from quantity and price; each is stored as given.
 */
package com.talvanor.easycartting.tally.entity;

import java.io.Serializable;

/**
 * An item on a receipt.
 */
public class ReceiptsGoodsInfo implements Serializable {
    String itemName;
    float quantity;
    float price;
    float amount;
    String itemImg;
    /**
     * Per-item flag flipped by setSelector, for example when a list row is ticked.
     */
    boolean selector;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getItemImg() {
        return itemImg;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
