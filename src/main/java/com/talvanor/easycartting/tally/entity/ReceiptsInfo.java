/*
 * Serializable, so the whole receipt, including its details list, is written as one object graph,
 * and ReceiptsGoodsInfo must be serializable too. Amount and billing time are strings, so callers
 * parse them before any arithmetic.
 */
package com.talvanor.easycartting.tally.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A receipt: market, total, photo, billing time (ms) and items.
 */
public class ReceiptsInfo implements Serializable {
    String marketName;
    String amount;
    String receiptImg;
    String billingTime;
    List<ReceiptsGoodsInfo> details;

    public String getMarketName() {
        return marketName;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public String getBillingTime() {
        return billingTime;
    }

    public List<ReceiptsGoodsInfo> getDetails() {
        return details;
    }
}
