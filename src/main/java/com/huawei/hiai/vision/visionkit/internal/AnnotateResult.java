/*
 * Carries the legacy engine's JSON answer string, set by a constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.huawei.hiai.vision.visionkit.internal;

/** The legacy engine's answer: a JSON string. */
public class AnnotateResult {
    private String result;

    public AnnotateResult() {
    }

    public AnnotateResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
