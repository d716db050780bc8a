package com.huawei.hiai.vision.visionkit.internal;

import java.util.ArrayList;
import java.util.List;

/** The legacy engine's request: the detect types and their parameters as JSON. */
public class Feature {
    /**
     * Keeps call order and duplicates.
     */
    private final List<Integer> detectTypes = new ArrayList<>();
    /**
     * Null until setParameters is called.
     */
    private String parameters;

    public void addDetectType(int detectType) {
        detectTypes.add(detectType);
    }

    /**
     * This is the live list, so changes made through it show in this request.
     */
    public List<Integer> getDetectTypes() {
        return detectTypes;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getParameters() {
        return parameters;
    }
}
