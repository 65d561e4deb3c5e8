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
        option.l();
        option.o();
        option.a(2000L);
        option.g();
        option.e();
        option.s();
        client.setLocationOption(option);
    }

    @Override
    public final void start() {
        client.a();
    }

    @Override
    public final void stop() {
        client.b();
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
        client.a(callback);
    }

    @Override
    public final void unregister(LocationListener removed) {
        // Unregistering any listener other than the latest one does nothing.
        if (listener == removed) {
            client.b(callback);
            if(listeners.contains(removed))
                listeners.remove(removed);
        }

    }
}
