/*
 * A category's name, image string and selected flag, all with getters only.
 */
package com.talvanor.easycartting.tobuy.entity;

/**
 * A goods category with its picture.
 */
public class ClassifyData {
    String name;
    String img;
    boolean selector;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isSelector() {
        return selector;
    }
}
