/*
 * Holds a single amount stored as a String, not a number.
 */
package com.talvanor.easycartting.books.entity;

public class StanbyInfo {
    String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
