/*
 * A branch of a company, filled from server JSON. It is Serializable so it can travel inside
 * HousekeepingCompanyInfo extras. The search screen builds map URIs from lat and lng and uses the
 * abbreviation as the destination name.
 */
package com.talvanor.easycartting.me.entity;

import java.io.Serializable;

/**
 * A branch of a housekeeping company; distance in km from the user.
 */
public class HousekeepingCompanyAddress implements Serializable {
    String location;
    String address;
    String hotline;
    String abbreviation;
    double lat;
    double lng;
    double distance;

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getHotline() {
        return hotline;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }
}
