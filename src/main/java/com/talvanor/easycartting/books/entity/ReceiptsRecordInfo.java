/*
 * Holds one receipt record: the market, amount, images, monthly totals, timestamps, group, the
 * planned items in planRespVOS and the review state. It is Parcelable, so it can pass through
 * Parcel-based Android APIs such as Intents and Bundles. The Parcel constructor and writeToParcel
 * handle all twenty fields in the same order. A field added to one must go in the same spot in the
 * other, or every later value is read from the wrong bytes.
 */
package com.talvanor.easycartting.books.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.util.List;

public class ReceiptsRecordInfo implements Parcelable {

    int id;
    String marketName;
    double amount;
    String receiptImg;
    String itemImg;
    double monthSum;
    int month;
    long createTime;
    long updateTime;
    long groupId;
    /**
     * Parcelled with writeTypedList and read back through ToBuyInfo.CREATOR. A null list is
     * written as length -1 and comes back null.
     */
    List<ToBuyInfo> planRespVOS;

    int hasBill;//是否填充了金额
    boolean isAdd;
    int reason; // 理由

    int rejected;//状态
    int rejectedReason;//驳回原因
    String rejectedRemark;//备注
    String rejectedUser;//审核人 姓名
    int countDownTime;//倒计时
    long rejectedTime;


    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getHasBill() {
        return hasBill;
    }

    public void setHasBill(int hasBill) {
        this.hasBill = hasBill;
    }

    public long getRejectedTime() {
        return rejectedTime;
    }

    public void setRejectedTime(long rejectedTime) {
        this.rejectedTime = rejectedTime;
    }

    public int getRejected() {
        return rejected;
    }

    public void setRejected(int rejected) {
        this.rejected = rejected;
    }

    public int getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(int rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads the rejectedRemark field under a different name.
     */
    public String getReasonRemark() {
        return rejectedRemark;
    }

    /**
     * Writes into rejectedRemark, the same field that writeToParcel stores.
     */
    public void setReasonRemark(String reasonRemark) {
        this.rejectedRemark = reasonRemark;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Takes a float and widens it to the double field, while getAmount returns a double.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public void setReceiptImg(String receiptImg) {
        this.receiptImg = receiptImg;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public double getMonthSum() {
        return monthSum;
    }

    /**
     * Takes a float and widens it to the double monthSum field.
     */
    public void setMonthSum(float monthSum) {
        this.monthSum = monthSum;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<ToBuyInfo> getPlanRespVOS() {
        return planRespVOS;
    }

    public void setPlanRespVOS(List<ToBuyInfo> planRespVOS) {
        this.planRespVOS = planRespVOS;
    }

    public String getRejectedUser() {
        return rejectedUser;
    }

    public void setRejectedUser(String rejectedUser) {
        this.rejectedUser = rejectedUser;
    }

    public ReceiptsRecordInfo() {
    }

    /**
     * Sets only the id. The numbers stay 0, the strings and the list stay null, and isAdd stays
     * false.
     */
    public ReceiptsRecordInfo(int id) {
        this.id = id;
    }

    /**
     * The read order here must match writeToParcel exactly, one field for one field.
     */
    protected ReceiptsRecordInfo(Parcel in) {
        marketName = in.readString();
        amount = in.readDouble();
        receiptImg = in.readString();
        hasBill=in.readInt();
        itemImg = in.readString();
        monthSum = in.readDouble();
        id = in.readInt();
        month = in.readInt();
        createTime = in.readLong();
        updateTime=in.readLong();
        groupId=in.readLong();
        // The list read back is a new ArrayList built with ToBuyInfo's CREATOR.
        planRespVOS = in.createTypedArrayList(ToBuyInfo.CREATOR);
        // Any non-zero byte reads as true, and writeToParcel writes 1 or 0.
        isAdd = in.readByte() != 0;
        reason = in.readInt();
        rejected = in.readInt();
        rejectedReason = in.readInt();
        rejectedRemark = in.readString();
        rejectedUser = in.readString();
        countDownTime = in.readInt();
        rejectedTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(marketName);
        dest.writeDouble(amount);
        dest.writeString(receiptImg);
        dest.writeInt(hasBill);
        dest.writeString(itemImg);
        dest.writeDouble(monthSum);
        dest.writeInt(id);
        dest.writeInt(month);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeLong(groupId);
        dest.writeTypedList(planRespVOS);
        // The boolean is stored as a single byte, since it is written with writeByte.
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeInt(reason);
        dest.writeInt(rejected);
        dest.writeInt(rejectedReason);
        dest.writeString(rejectedRemark);
        dest.writeString(rejectedUser);
        dest.writeInt(countDownTime);
        dest.writeLong(rejectedTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ReceiptsRecordInfo> CREATOR = new Creator<ReceiptsRecordInfo>() {
        @Override
        public ReceiptsRecordInfo createFromParcel(Parcel in) {
            return new ReceiptsRecordInfo(in);
        }

        @Override
        public ReceiptsRecordInfo[] newArray(int size) {
            // Used when Parcel reads arrays of records, and every slot starts null.
            return new ReceiptsRecordInfo[size];
        }
    };
}
