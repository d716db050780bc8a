package com.huawei.hiai.vision.visionkit.video;

import android.util.SparseArray;

import java.util.Optional;

/**
 * VideoAnalysisResult class.
 *
 * @hide
 */
public class VideoAnalysisResult {
    private SparseArray<Object> resultMap = new SparseArray<>();

    /**
     * get the result map.
     *
     * @return result map.
     */
    public SparseArray<Object> getResultMap() {
        return resultMap;
    }

    /**
     * set the result map.
     *
     * @param value result map.
     */
    public void setResultMap(SparseArray<Object> value) {
        resultMap = value;
    }

    /**
     * set the single result.
     *
     * @param key key of result.
     * @param value single result value.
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
}
