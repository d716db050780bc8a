/*
 * Holds one standby change that waits for confirmation: its id, amount, payment code, voucher,
 * type, reason and remark. Only the payment, the voucher and the type can change after creation;
 * the other fields have only getters.
 */
package com.talvanor.easycartting.books.entity;

/**
 * A standby change waiting for the user's confirmation.
 */
public class StandbyNoticeInfo {
    long id;
    /**
     * Kept as text, so a value such as "12.50" stays exactly as given.
     */
    String amount;
    int payment;
    String payVoucher;
    int type;
    String reason;
    String remark;

    public long getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }
}
