package com.talvanor.easycartting.books.entity;

/**
 * A step in a standby record's history: the amount against the balance before it.
 */
public class StandbyInfoLog {
    /**
     * There are no setters, so every value comes from whatever fills these fields.
     */
    long createTime;
    int type;
    double amount;
    /**
     * The balance before this step, not after it.
     */
    double balance;
    int confirm;

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public int getConfirm() {
        return confirm;
    }
}
