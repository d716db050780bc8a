package com.talvanor.easycartting.tobuy.entity;

import com.talvanor.easycartting.common.base.BaseEntity;

import java.util.List;

/**
 * Response wrapper: the food names found in an OCR result.
 */
public class FiltrateFoodsEntity extends BaseEntity {
    /**
     * Not initialised, so null unless the response holds it.
     */
    List<String> data;

    public List<String> getData() {
        return data;
    }
}
