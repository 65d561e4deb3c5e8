/*
 * Implements LocationController on one AMapLocationClient that is created and configured in the
 * constructor. register wraps each LocationListener in its own AmapLocationCallback, stores it in
 * a map keyed by listener and hands it to the client. unregister looks that callback up and
 * removes it from the client. start and stop act on the shared client, not on individual
 * listeners.
 */
package com.calrevan.lib_loc.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrevan.lib_loc.LocationController;
import com.calrevan.lib_loc.LocationListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Amap定位实现类
 *         <pre>
 *         复用一个AMapLocationClient
 *         </pre>
 */
public final class AmapLocationProvider implements LocationController {

    private AMapLocationClient client;

    /**
     * Most recently registered listener.
     */
    private LocationListener listener;

    /**
     * Registered listeners; register adds to this set, and unregister removes from it only when a
     * stored callback was found.
     */
    private Set<LocationListener> listeners;

    private AMapLocationListener callback;

    private Map<LocationListener, AMapLocationListener> callbacks = new HashMap<>();

    public AmapLocationProvider(Context context) {
        listeners = new HashSet<>();
        // The application context is passed so that the client does not hold on to the caller's
        // context, such as an Activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        // Client options: a 30000 ms network timeout, a fix every 2000 ms, addresses requested,
        // and continuous rather than one-shot location.
        option.setHttpTimeOut(30000);
        option.setInterval(2000L);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        client.setLocationOption(option);
    }

    @Override
    public final void start() {
        client.startLocation();
    }

    @Override
    public final void stop() {
        client.stopLocation();
    }

    @Override
    public final void register(LocationListener newListener) {
        if (!listeners.contains(newListener)) {
            listeners.add(newListener);
        }
        listener = newListener;
        // Each register builds a new callback. Callbacks are kept per listener, and unregister
        // passes the matching one back to the client.
        callback = new AmapLocationCallback(this, newListener);
        // Registering the same listener again replaces its callback: the old one is removed from
        // the client first, so only the newest callback stays registered for that listener.
        AMapLocationListener previous = callbacks.put(newListener, callback);
        if (previous != null) {
            client.unRegisterLocationListener(previous);
        }
        client.setLocationListener(callback);
    }

    @Override
    public final void unregister(LocationListener removed) {
        // Unregistering a listener that is not registered does nothing.
        AMapLocationListener removedCallback = callbacks.remove(removed);
        if (removedCallback != null) {
            client.unRegisterLocationListener(removedCallback);
            if(listeners.contains(removed))
                listeners.remove(removed);
        }

    }
}
