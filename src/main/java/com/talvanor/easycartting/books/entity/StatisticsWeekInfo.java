/*
 * Carries six integer counts and three lists of StatisticsWeekGoodsInfo. Each has a plain getter
 * and setter that store and return values unchanged, with no checks or derived values between
 * fields.
 */
package com.talvanor.easycartting.books.entity;

import java.util.List;

public class StatisticsWeekInfo {

    /**
     * Every count is 0 until its setter runs, and nothing here keeps total in step with the other
     * counts. For example, setBought(3) and setNotBought(2) still leave total at 0 until setTotal
     * is called.
     */
    int bossNum;
    int staffNum;
    int bought;
    int notBought;
    int overtime;
    int total;
    /**
     * The three lists are held as the references passed to their setters, and each stays null
     * until set.
     */
    List<StatisticsWeekGoodsInfo> boughtList;
    List<StatisticsWeekGoodsInfo> notBoughtList;
    List<StatisticsWeekGoodsInfo> list;

    public List<StatisticsWeekGoodsInfo> getBoughtList() {
        return boughtList;
    }

    public void setBoughtList(List<StatisticsWeekGoodsInfo> boughtList) {
        this.boughtList = boughtList;
    }

    public List<StatisticsWeekGoodsInfo> getNotBoughtList() {
        return notBoughtList;
    }

    public void setNotBoughtList(List<StatisticsWeekGoodsInfo> notBoughtList) {
        this.notBoughtList = notBoughtList;
    }

    public List<StatisticsWeekGoodsInfo> getList() {
        return list;
    }

    public void setList(List<StatisticsWeekGoodsInfo> list) {
        this.list = list;
    }

    public int getBossNum() {
        return bossNum;
    }

    public void setBossNum(int bossNum) {
        this.bossNum = bossNum;
    }

    public int getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(int staffNum) {
        this.staffNum = staffNum;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    public int getNotBought() {
        return notBought;
    }

    public void setNotBought(int notBought) {
        this.notBought = notBought;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
