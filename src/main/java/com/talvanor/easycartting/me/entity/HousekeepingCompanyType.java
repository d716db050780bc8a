/*
 * One service of a company, with a price range from minPrice to maxPrice per unit. It is
 * Serializable because it is carried inside HousekeepingCompanyInfo extras.
 */
package com.talvanor.easycartting.me.entity;

import java.io.Serializable;

/**
 * A service a housekeeping company offers, with its price range.
 */
public class HousekeepingCompanyType implements Serializable {
    int serveType;
    double minPrice;
    double maxPrice;
    String unit;
    String serveDesc;

    public int getServeType() {
        return serveType;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getServeDesc() {
        return serveDesc;
    }
}
