/*
 * Holds the OcrInfo list found under words_result; the getter returns the stored list itself, and
 * the field is null until set.
 */
package com.talvanor.easycartting.tally.entity;

import java.util.ArrayList;

public class OcrEntity {
    ArrayList<OcrInfo> words_result;

    public ArrayList<OcrInfo> getWords_result() {
        return words_result;
    }

    public void setWords_result(ArrayList<OcrInfo> words_result) {
        this.words_result = words_result;
    }
}
