package com.huawei.hiai.vision.visionkit.video;

import android.util.SparseArray;

import java.util.Optional;

/**
 * videoAnalyzeResult class.
 *
 * @hide
 */
public class VideoAnalyzeResult {
    private SparseArray<Object> resultMap;

    public VideoAnalyzeResult() {
        resultMap = new SparseArray<>();
    }

    /**
     * The map is kept by reference, and null is accepted here.
     */
    public VideoAnalyzeResult(SparseArray<Object> map) {
        resultMap = map;
    }

    /**
     * set the single result.
     *
     * @param key key of result.
     * @param value value of result.
     */
    public void setSingleResult(Integer key, Object value) {
        if (resultMap != null) {
            resultMap.put(key, value);
        } else {
            resultMap = new SparseArray<>();
            resultMap.put(key, value);
        }
    }

    /**
     * get the single result value.
     *
     * @param key key of result.
     * @return single result value.
     */
    public Optional<Object> getSingleResult(Integer key) {
        return Optional.ofNullable(resultMap.get(key));
    }

    /**
     * set the resultmap.
     *
     * @param resultMap result map.
     */
    public void setResultMap(SparseArray<Object> resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * get the result map.
     *
     * @return resultMap
     */
    public SparseArray<Object> getResultMap() {
        return resultMap;
    }
}
