package com.baidu.ocr.sdk.model;

import java.util.List;

/** Stand-in for Baidu OCR's result: the recognised lines and the answer in Baidu's JSON shape. */
public class GeneralResult {
    private final List<String> wordList;
    private final String jsonRes;

    public GeneralResult(List<String> wordList, String jsonRes) {
        this.wordList = wordList;
        this.jsonRes = jsonRes;
    }

    public List<String> getWordList() {
        return wordList;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
