package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * Response wrapper: the years that have records, newest first.
 */
public class YearEntity extends BaseEntity {
    String[] data;

    public String[] getData() {
        return data;
    }
}
