/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no
 * location service behind it: start() and stop() only track the state, and no location is ever
 * delivered to the registered listeners.
 */
package com.baidu.location;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final CopyOnWriteArrayList<BDLocationListener> listeners =
            new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
