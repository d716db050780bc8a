/*
 * Carries a numeric balance and three lists of TaskInfo entries. The field comment gives a sample
 * for list1 and list3 only; list2 has no sample and stays null unless setList2 is called.
 */
package com.talvanor.easycartting.me.entity;

import java.util.List;

public class TaskData {

    /**
     * balance : 0
     * list1 : [{"companyId":"","companyName":"","level":"","name":"新人注册","number":1,"type":1}]
     * list3 : [{"companyId":"","companyName":"","level":"","name":"我们","number":5,"type":2},{"companyId":"","companyName":"","level":"","name":"小哥","number":5,"type":2},{"companyId":"","companyName":"","level":"","name":"管家","number":5,"type":2}]
     */

    double balance;
    /**
     * Each list is held and returned by reference and is never copied or defaulted, so any list
     * getter may return null and callers share the same list object.
     */
    List<TaskInfo> list1;
    List<TaskInfo> list3;
    List<TaskInfo> list2;

    /**
     * The balance is a double, so it is subject to binary floating-point rounding; it reads 0.0
     * when unset.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<TaskInfo> getList1() {
        return list1;
    }

    public void setList1(List<TaskInfo> list1) {
        this.list1 = list1;
    }

    public List<TaskInfo> getList2() {
        return list2;
    }

    public void setList2(List<TaskInfo> list2) {
        this.list2 = list2;
    }

    public List<TaskInfo> getList3() {
        return list3;
    }

    public void setList3(List<TaskInfo> list3) {
        this.list3 = list3;
    }

}
