/*
 * A company filled from server JSON. It is Serializable so the whole object, with both lists, can
 * be put into an Intent extra.
 */
package com.talvanor.easycartting.me.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A housekeeping company: its services (list) and branches (list2).
 */
public class HousekeepingCompanyInfo implements Serializable {
    String companyName;
    String license;
    List<HousekeepingCompanyType> list;
    /**
     * Copied into the search screen's contact panel when the user opens that company's contacts.
     */
    List<HousekeepingCompanyAddress> list2;

    public String getCompanyName() {
        return companyName;
    }

    public String getLicense() {
        return license;
    }

    public List<HousekeepingCompanyType> getList() {
        return list;
    }

    public List<HousekeepingCompanyAddress> getList2() {
        return list2;
    }
}
