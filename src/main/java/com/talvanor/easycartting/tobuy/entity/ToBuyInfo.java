/*
 * Holds one to-buy entry: item name, buy type, quantity, amount, unit, remark, images, buyer
 * nickname, buy time and message, plus numeric ids, int flags such as assign, complete, inCart and
 * isTaboo, and UI state in selector and setHint. It implements Parcelable so an entry can be
 * passed between Android components: writeToParcel writes fields in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. Fields are
 * declared in several places in the class, but Java treats them the same wherever they sit.
 */
package com.talvanor.easycartting.tobuy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ToBuyInfo implements Parcelable {
    String img;

    String id;
    String item;
    String buyType;
    String quantity;
    String remark;//备注
    String unit;
    String amount;

    String nickname;
    long bossId;
    String buyImage;
    String buyTime;
    String message;

    int inCart;// 是否加购物车

    long creator;
    /**
     * Neither written nor read in the parcel, so a copy rebuilt through CREATOR has this list
     * null.
     */
    List<CuisineDislikeInfo> unlikeUsers;

    int isTaboo;// 是否是禁忌食物

    /**
     * The write sequence is a contract with ToBuyInfo(Parcel): adding, removing or reordering a
     * write here without the matching read there shifts every later value, for example a long
     * being read where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.item);
        dest.writeInt(this.assign);
        dest.writeInt(this.complete);
        dest.writeString(this.buyType);
        dest.writeString(this.quantity);
        dest.writeString(this.amount);
        dest.writeString(this.remark);
        dest.writeString(this.unit);
        dest.writeString(this.img);
        dest.writeString(this.buyImage);
        dest.writeString(this.buyTime);
        dest.writeString(this.nickname);
        dest.writeString(this.message);
        dest.writeLong(this.bossId);
        dest.writeLong(this.createTime);
        // Booleans go out as one byte each, 1 for true and 0 for false; the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.selector ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setHint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isTaboo);
        dest.writeInt(this.inCart);
        dest.writeLong(this.creator);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR field; Android calls createFromParcel to rebuild
     * an entry and newArray to make a typed array of null slots.
     */
    public static final Creator<ToBuyInfo> CREATOR = new Creator<ToBuyInfo>() {
        @Override
        public ToBuyInfo createFromParcel(Parcel source) {
            return new ToBuyInfo(source);
        }

        @Override
        public ToBuyInfo[] newArray(int size) {
            return new ToBuyInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote: two strings, two ints, ten strings, two
     * longs, two flag bytes, two ints, one long. Protected, so outside this package it is reached
     * through CREATOR.
     */
    protected ToBuyInfo(Parcel in) {
        this.id = in.readString();
        this.item = in.readString();
        this.assign = in.readInt();
        this.complete = in.readInt();
        this.buyType = in.readString();
        this.quantity = in.readString();
        this.amount = in.readString();
        this.remark = in.readString();
        this.unit = in.readString();
        this.img = in.readString();
        this.buyImage = in.readString();
        this.buyTime = in.readString();
        this.nickname = in.readString();
        this.message = in.readString();
        this.bossId = in.readLong();
        this.createTime = in.readLong();
        // Example: a written byte 1 gives selector true; byte 0 gives false.
        this.selector = in.readByte() != 0;
        this.setHint = in.readByte() != 0;
        this.isTaboo = in.readInt();
        this.inCart = in.readInt();
        this.creator = in.readLong();
    }

    public List<CuisineDislikeInfo> getUnlikeUsers() {
        return unlikeUsers;
    }

    public void setUnlikeUsers(List<CuisineDislikeInfo> unlikeUsers) {
        this.unlikeUsers = unlikeUsers;
    }

    public int getInCart() {
        return inCart;
    }

    public void setInCart(int inCart) {
        this.inCart = inCart;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBuyImage() {
        return buyImage;
    }

    public void setBuyImage(String buyImage) {
        this.buyImage = buyImage;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public int getIsTaboo() {
        return isTaboo;
    }

    public void setIsTaboo(int isTaboo) {
        this.isTaboo = isTaboo;
    }

    public long getBossId() {
        return bossId;
    }

    public void setBossId(long bossId) {
        this.bossId = bossId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isSetHint() {
        return setHint;
    }

    public void setSetHint(boolean setHint) {
        this.setHint = setHint;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * setHint and createTime are declared here, and selector, assign and complete at the end; all
     * of them are copied through the parcel.
     */
    boolean setHint;
    long createTime;
    /**
     * Leaves every field at its Java default: null strings and list, zero numbers, false flags.
     */
    public ToBuyInfo() {
    }

    public ToBuyInfo(String item) {
        this.item = item;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Sets only item and buyType; ids, counts and flags stay at their defaults.
     */
    public ToBuyInfo(String item, String buyType) {
        this.item = item;
        this.buyType = buyType;
    }

    /**
     * Sets the six main text fields; numeric ids, flags, images and unlikeUsers stay at their
     * defaults.
     */
    public ToBuyInfo(String id, String item, String buyType, String quantity, String remark, String unit) {
        this.id = id;
        this.item = item;
        this.buyType = buyType;
        this.quantity = quantity;
        this.remark = remark;
        this.unit = unit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    boolean selector;
    int assign;
    int complete;

}
