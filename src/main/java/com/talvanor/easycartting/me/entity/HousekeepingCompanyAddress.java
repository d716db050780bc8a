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

    public double getDistance() {
        return distance;
    }
}
