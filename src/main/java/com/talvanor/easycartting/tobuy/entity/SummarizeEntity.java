package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

/**
 * Response wrapper: last year's summary text.
 */
public class SummarizeEntity extends BaseEntity {
    /**
     * The summary text as the response carries it.
     */
    String data;

    public String getData() {
        return data;
    }
}
