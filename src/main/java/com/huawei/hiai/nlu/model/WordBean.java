/*
 * Plain mutable holder for one segmented word, its part-of-speech tag and its occurrence number;
 * CommonFun reads the word and sequence to find where a new word spans existing segments.
 */
package com.huawei.hiai.nlu.model;

/**
 * 分词结果
 */
public class WordBean {
    /**
     * 分词信息
     */
    private String mWord;

    /**
     * 词性
     */
    private String nature;

    /**
     * 单词序号
     */
    private int sequence = -1;

    public WordBean() {
    }

    public WordBean(String word, String nature) {
        this.mWord = word;
        this.nature = nature;
    }

    public String getWord() {
        return this.mWord;
    }

    public void setWord(String word) {
        this.mWord = word;
    }

    public String getNature() {
        return this.nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    /**
     * Stays -1 until set; CommonFun applies its occurrence check only when this is above 0.
     */
    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
