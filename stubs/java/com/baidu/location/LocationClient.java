package com.baidu.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu's location client (a device's positioning service). After start() it reports
 * one fix to every registered listener, on a worker thread as the device service does. The position
 * comes from the settings location.latitude, location.longitude and location.address (system
 * properties), which a run points anywhere; with none set, it reports that no position was found.
 */
public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Thread(() -> {
            BDLocation location = currentLocation();
            started = false;
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        }).start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentLocation() {
        String lat = System.getProperty("location.latitude");
        String lng = System.getProperty("location.longitude");
        if (lat == null || lng == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, null);
        }
        String address = option.isNeedAddress() ? System.getProperty("location.address", "") : null;
        return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(lat), Double.parseDouble(lng), address);
    }
}
