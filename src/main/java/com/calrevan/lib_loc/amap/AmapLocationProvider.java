package com.calrevan.lib_loc.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrevan.lib_loc.LocationController;
import com.calrevan.lib_loc.LocationListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Amap定位实现类
 *         <pre>
 *         复用一个AMapLocationClient
 *         </pre>
 */
public final class AmapLocationProvider implements LocationController {

    /**
     * One client is shared by every registered listener.
     */
    private AMapLocationClient client;

    /**
     * Most recently registered listener; unregister acts only when given this instance.
     */
    private LocationListener listener;

    private Set<LocationListener> listeners;

    private AMapLocationListener callback;

    public AmapLocationProvider(Context context) {
        listeners = new HashSet<>();
        // The application context keeps the client from holding on to an Activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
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
            listeners.add(listener);
        }
        listener = newListener;
        // Each register builds a new callback. Only the latest callback is kept, and unregister
        // passes that one back to the client.
        callback = new AmapLocationCallback(this, newListener);
        client.setLocationListener(callback);
    }

    @Override
    public final void unregister(LocationListener removed) {
        // Unregistering any listener other than the latest one does nothing.
        if (listener == removed) {
            client.unRegisterLocationListener(callback);
            if(listeners.contains(removed))
                listeners.remove(removed);
        }

    }
}
