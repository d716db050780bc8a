package com.baidu.mapapi.search.sug;

/** Stand-in for Baidu's place-suggestion answer listener. */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
