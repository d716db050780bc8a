/*
 * Holds only a name string for one goods entry.
 */
package com.talvanor.easycartting.tobuy.entity;

public class ToBuyGoodsInfo {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
