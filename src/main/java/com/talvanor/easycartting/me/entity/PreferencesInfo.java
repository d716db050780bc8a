/*
 * Holds three free-text preference strings with plain accessors. The sample in the field comment
 * shows one value carrying several items separated by commas, which this class keeps as a single
 * string and never splits or checks.
 */
package com.talvanor.easycartting.me.entity;

public class PreferencesInfo {

    /**
     * elated : 火锅
     * beast : 牛,羊
     * taboo : 辣
     */

    String elated;
    String beast;
    String taboo;

    public String getElated() {
        return elated;
    }

    public void setElated(String elated) {
        this.elated = elated;
    }

    public String getBeast() {
        return beast;
    }

    public void setBeast(String beast) {
        this.beast = beast;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }
}
