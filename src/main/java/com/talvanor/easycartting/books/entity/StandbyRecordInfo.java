/*
 * Holds one standby record together with the month and year totals that a list row shows. Every
 * field has a getter, and only type, payVoucher and add have setters. Amounts and totals are
 * strings. createTime and updateTime are in milliseconds, since StandbyIncreaseInfoActivity
 * divides them by 1000 before formatting.
 */
package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

/**
 * A standby record (type 0 grant, else deduction) with the month's and year's sums the list shows.
 * confirm 0 pending, 1 confirmed, 2 refused; revoked non-zero for a deleted or rejected purchase.
 */
public class StandbyRecordInfo {
    long id;
    String amount;
    /**
     * StandbyIncreaseInfoActivity also shows 3 as withdrawn and clamps any value outside 0–3.
     */
    int confirm;
    int flag;
    int revoked;
    int type;
    /**
     * Indexes StandbyIncreaseInfoActivity's four payment labels; any code outside 0–3 shows as
     * empty there.
     */
    int payment;
    /**
     * Compared with the current user's id to decide whether the user created the record.
     */
    String creator;
    String nickname;
    String staffName;
    String remark;
    String reason;
    String marketName;
    /**
     * May hold several paths separated by commas; the grant detail screen displays only the first.
     */
    String payVoucher;
    String receiptImg;
    String itemImg;
    List<ToBuyInfo> planRespVOS;
    /**
     * Milliseconds; divide by 1000 to get the seconds that TimeUtils.getTimeStr takes.
     */
    long createTime;
    long updateTime;
    long payTime;
    int month;
    /**
     * Like the other totals below, held as text rather than as a number.
     */
    String monthBalance;
    String lastMonthBalance;
    String grant;
    String reduce;
    String yearGrant;
    String yearReduce;
    boolean add;

    public long getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getFlag() {
        return flag;
    }

    public int getRevoked() {
        return revoked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPayment() {
        return payment;
    }

    public String getCreator() {
        return creator;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getRemark() {
        return remark;
    }

    public String getReason() {
        return reason;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public String getItemImg() {
        return itemImg;
    }

    public List<ToBuyInfo> getPlanRespVOS() {
        return planRespVOS;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getMonth() {
        return month;
    }

    public String getMonthBalance() {
        return monthBalance;
    }

    public String getLastMonthBalance() {
        return lastMonthBalance;
    }

    public String getGrant() {
        return grant;
    }

    public String getReduce() {
        return reduce;
    }

    public String getYearGrant() {
        return yearGrant;
    }

    public String getYearReduce() {
        return yearReduce;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
