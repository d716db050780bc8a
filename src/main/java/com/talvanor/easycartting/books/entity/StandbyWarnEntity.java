package com.talvanor.easycartting.books.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * Response wrapper: the low-balance reminder amount.
 */
public class StandbyWarnEntity extends BaseEntity {
    String data;

    public String getData() {
        return data;
    }
}
