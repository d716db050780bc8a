/*
 * Wraps a single Baidu LocationClient held in a static field, so every LocationService instance
 * drives the same client. The first constructor call creates it with bd09ll coordinates and
 * address lookup. Listeners registered by any caller share that client's start and stop. An
 * instance must have been constructed before any other method, including the static
 * setLocationOption, since all of them use the client.
 */
package com.talvanor.easycartting.common.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the whole app, over Baidu location.
 */
public class LocationService {
    private static LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        // Locking on the class lets two threads constructing at once still create only one client.
        synchronized (LocationService.class) {
            if (client == null) {
                // The shared client outlives the caller, so it is given the application context
                // rather than the caller's.
                client = new LocationClient(context.getApplicationContext());
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /** Baidu coordinates (bd09ll) with the address. */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once per instance. Only the first instance's option reaches the client, in the
        // constructor.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setCoorType("bd09ll");
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    /** Applies the option, stopping a running client first. */
    public static void setLocationOption(LocationClientOption option) {
        if (option != null) {
            // The client is stopped before a new option is set. It is not restarted here, so
            // callers must call start again.
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    /**
     * Stops the shared client for every registered listener, not only this caller's.
     */
    public void stop() {
        client.stop();
    }
}
