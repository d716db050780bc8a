/*
 * Lists location suggestions with their key and address and marks the selected row. When the app's
 * current location is known, it also shows each suggestion's distance from that location.
 */
package com.talvanor.easycartting.me.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.me.entity.SuggestionData;

import java.util.List;
import java.util.Locale;

public class PoiAdapter extends BaseQuickAdapter<SuggestionData, BaseViewHolder> {

    /**
     * Earth radius in kilometres, so getDistance works in km before it picks the display unit.
     */
    private static final double EARTH_RADIUS = 6378.137;


    public PoiAdapter(Context context, List<SuggestionData> list) {
        super(R.layout.item_poi, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionData item) {
        helper.setText(R.id.tv_content, item.getSuggestionInfo().key);
        helper.setText(R.id.tv_location, item.getSuggestionInfo().getAddress());
        TextView tv_distance = helper.getView(R.id.tv_distance);
        helper.getView(R.id.view).setVisibility(item.isSelector() ? View.VISIBLE : View.GONE);
        // getDistance reads App.app.location, so it is only called inside this null check and the
        // distance view is hidden otherwise.
        if (App.app.location != null) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(getDistance(item.getSuggestionInfo().pt.longitude, item.getSuggestionInfo().pt.latitude) + "");
        } else {
            tv_distance.setVisibility(View.GONE);
        }

    }


    /**
     * Works out the great-circle distance from App.app.location to the given point with the
     * spherical law of cosines, after converting degrees to radians. Under 1 km it returns
     * truncated whole metres, so 0.4567 km gives "456m". Otherwise it rounds to two decimals and
     * Double.valueOf drops trailing zeros, so 12.3456 gives "12.35km" and 2.5 gives "2.5km".
     */
    public String getDistance(double longitude, double latitude) {
        double radLat1 = latitude * (Math.PI / 180.0);
        double radLat2 = App.app.location.getLatitude() * (Math.PI / 180.0);
        double radLng1 = App.app.location.getLongitude() * (Math.PI / 180.0);
        double radLng2 = longitude * (Math.PI / 180.0);
        double cos = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng1 - radLng2);
        double s = EARTH_RADIUS * Math.acos(cos);
        Log.e("getDistance", s + "");
        if (s < 1) {
            s = s * 1000;
            return (int) s + "m";
        } else {
            // Locale.US keeps a dot as the decimal mark, so Double.valueOf can parse the formatted
            // text on any device locale.
            return Double.valueOf(String.format(Locale.US, "%.2f", s)) + "km";
        }
    }


}
