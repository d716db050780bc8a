/*
 * Holds one dish entry: text fields with setters for what can be edited, read-only fields for who
 * added it and when, a list of users who dislike it and a selected flag.
 */
package com.talvanor.easycartting.tobuy.entity;

import java.util.List;

/**
 * A wanted dish: name, day ("today"/"tomorrow"), meal, recipe link and ingredients (extJson).
 * status 0 means not yet bought for; selector, image and showMenuUrl are kept on this side only.
 */
public class CuisineInfo {
    String id;
    String name;
    String type;
    String meals;
    String menuUrl;
    String showMenuUrl;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    String extJson;
    String image;
    /**
     * Has no setter; an int, so it is 0 unless something fills it.
     */
    int status;
    String userId;
    String username;
    String avatar;
    /**
     * A long with no unit given in this class.
     */
    long createTime;
    /**
     * Not initialised here, so it is null unless something fills it.
     */
    List<CuisineDislikeInfo> unlikeUsers;
    /**
     * Starts false and can be changed through setSelector.
     */
    boolean selector;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMeals() {
        return meals;
    }

    public void setMeals(String meals) {
        this.meals = meals;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getShowMenuUrl() {
        return showMenuUrl;
    }

    public void setShowMenuUrl(String showMenuUrl) {
        this.showMenuUrl = showMenuUrl;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<CuisineDislikeInfo> getUnlikeUsers() {
        return unlikeUsers;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
