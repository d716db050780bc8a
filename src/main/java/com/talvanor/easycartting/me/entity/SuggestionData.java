/*
 * Pairs one Baidu Map SDK SuggestionResult.SuggestionInfo with a boolean selector flag.
 */
package com.talvanor.easycartting.me.entity;

import com.baidu.mapapi.search.sug.SuggestionResult;

public class SuggestionData {

    SuggestionResult.SuggestionInfo suggestionInfo;
    /**
     * Starts false in both constructors; only setSelector changes it.
     */
    boolean selector;

    public SuggestionResult.SuggestionInfo getSuggestionInfo() {
        return suggestionInfo;
    }

    /**
     * Leaves suggestionInfo null until setSuggestionInfo is called.
     */
    public SuggestionData(){}
    public SuggestionData(SuggestionResult.SuggestionInfo suggestionInfo){
        this.suggestionInfo = suggestionInfo;
    }

    public void setSuggestionInfo(SuggestionResult.SuggestionInfo suggestionInfo) {
        this.suggestionInfo = suggestionInfo;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
