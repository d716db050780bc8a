package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu's place-suggestion request: the words to look for and where the user is. */
public class SuggestionSearchOption {
    String keyword;
    LatLng location;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
