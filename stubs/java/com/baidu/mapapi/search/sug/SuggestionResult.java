package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu place suggestions' result: one suggested place with its address and position. */
public class SuggestionResult {
    public static class SuggestionInfo {
        public String key;
        public String address;
        public LatLng pt;

        public SuggestionInfo(String key, String address, LatLng pt) {
            this.key = key;
            this.address = address;
            this.pt = pt;
        }

        public String getAddress() {
            return address;
        }
    }
}
