package com.talvanor.easycartting.login.entity;

import java.io.Serializable;

/**
 * A chosen place: key is the address shown and stored, lat and lng its position.
 */
public class MyLocation implements Serializable {
    String key;
    double lat;
    double lng;

    /**
     * There are no setters, so a changed place means a new MyLocation.
     */
    public MyLocation(String key, double lat, double lng) {
        this.key = key;
        this.lat = lat;
        this.lng = lng;
    }

    public String getKey() {
        return key;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
