package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Baidu's place-suggestion search, a server: it searches the small place list shipped
 * beside it (places.json) for the places whose name or address holds the keyword, nearest to the
 * option's location first (with no keyword, the nearest places), and answers the listener on a
 * worker thread as the SDK does.
 */
public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        new Thread(() -> listener.onGetSuggestionResult(new SuggestionResult(search(option)))).start();
        return true;
    }

    private static List<SuggestionResult.SuggestionInfo> search(SuggestionSearchOption option) {
        List<Place> places;
        // If places.json can't be read, the listener is never called; Baidu's search answers with
        // an error result instead.
        try (Reader in = new InputStreamReader(SuggestionSearch.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
            places = new Gson().fromJson(in, new TypeToken<List<Place>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("places.json", e);
        }
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (Place p : places) {
            if (p.name.contains(keyword) || p.address.contains(keyword)) {
                found.add(new SuggestionResult.SuggestionInfo(p.name, p.address, new LatLng(p.lat, p.lng)));
            }
        }
        LatLng from = option.location;
        if (from != null) {
            found.sort(Comparator.comparingDouble(s -> Math.hypot(s.pt.latitude - from.latitude, s.pt.longitude - from.longitude)));
        }
        return found.size() > MAX_RESULTS ? found.subList(0, MAX_RESULTS) : found;
    }

    private static class Place {
        String name;
        String address;
        double lat;
        double lng;
    }
}
