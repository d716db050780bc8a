/*
 * Lets the user pick a place. The screen starts the shared location client and asks Baidu's
 * suggestion search for places that match the search field's text, near the last good position.
 * Each text change and each location fix sends a new request. Results replace the list on the UI
 * thread. A tapped result that has coordinates is returned to the caller as a MyLocation and the
 * screen closes. The best fix is kept app-wide in App.app.location, so later searches and other
 * screens reuse it.
 */
package com.talvanor.easycartting.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.base.BaseActivity;
import com.talvanor.easycartting.common.util.LocationService;
import com.talvanor.easycartting.login.entity.MyLocation;
import com.talvanor.easycartting.me.adapter.PoiAdapter;
import com.talvanor.easycartting.me.entity.SuggestionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing an address: the places near the device's position, or those matching the typed words;
 * the one tapped is answered as "MyLocation".
 */
public class LocationActivity extends BaseActivity {
    /**
     * Backs the adapter and is the list that click positions index. It is cleared and refilled in
     * show, never replaced, so the adapter keeps the same list.
     */
    final List<SuggestionData> places = new ArrayList<>();
    PoiAdapter poiAdapter;
    SuggestionSearch suggestionSearch;
    EditText et_search;
    LocationService locationService;
    BDAbstractLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        poiAdapter = new PoiAdapter(this, places);
        // The position indexes places directly, which stays valid because the adapter was built on
        // this same list.
        poiAdapter.setOnItemClickListener((adapter, view, position) -> choose(places.get(position).getSuggestionInfo()));
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(poiAdapter);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this::show);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deletions that empty the field, sends a fresh suggestion
                // request.
                search();
            }
        });
        // Uses the shared client. Its option was set by whichever LocationService was built first.
        locationService = new LocationService(getApplicationContext());
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Location callbacks may arrive off the UI thread. The switch keeps
                // App.app.location and the search-field read on the UI thread.
                runOnUiThread(() -> {
                    // Only GPS or network fixes replace the stored position. A failed fix still
                    // triggers a search, biased by the previous position if there is one.
                    if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        App.app.location = location;
                    }
                    search();
                });
            }
        };
        locationService.registerListener(locationListener);
        locationService.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the shared client is stopped, so a later fix cannot reach
        // this closed screen.
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }

    private void search() {
        // The keyword is whatever the field holds at call time. Location bias is added only when a
        // fix has been stored.
        SuggestionSearchOption option = new SuggestionSearchOption().keyword(et_search.getText().toString());
        if (App.app.location != null) {
            option.location(new LatLng(App.app.location.getLatitude(), App.app.location.getLongitude()));
        }
        suggestionSearch.requestSuggestion(option);
    }

    private void show(SuggestionResult result) {
        runOnUiThread(() -> {
            places.clear();
            // A result without suggestions empties the list instead of keeping stale rows.
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions() != null ? result.getAllSuggestions() : new ArrayList<SuggestionResult.SuggestionInfo>()) {
                places.add(new SuggestionData(info));
            }
            poiAdapter.notifyDataSetChanged();
        });
    }

    private void choose(SuggestionResult.SuggestionInfo info) {
        // A suggestion with no point is ignored and the screen stays open for another pick.
        if (info.pt == null) {
            return;
        }
        MyLocation myLocation = new MyLocation(info.key, info.pt.latitude, info.pt.longitude);
        setResult(RESULT_OK, new Intent().putExtra("MyLocation", myLocation));
        finish();
    }
}
