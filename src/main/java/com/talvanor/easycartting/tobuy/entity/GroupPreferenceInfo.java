/*
 * A member's name and taboo text, each with a getter only.
 */
package com.talvanor.easycartting.tobuy.entity;

/**
 * A household member's taboo foods.
 */
public class GroupPreferenceInfo {
    String userName;
    String taboo;

    public String getUserName() {
        return userName;
    }

    public String getTaboo() {
        return taboo;
    }
}
