package com.calrevan.lib_loc.amap;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationResult;

/**
 * Adapts AMap updates into a LocationResult for one fixed listener.
 */
final class AmapLocationCallback implements AMapLocationListener {

    final AmapLocationProvider provider;
    final LocationListener listener;

    AmapLocationCallback(AmapLocationProvider provider, LocationListener listener) {
        this.provider = provider;
        this.listener = listener;

    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        LocationResult result = null;
        // A null update is forwarded as a null result, so listeners must handle null.
        if (aMapLocation == null) {
            result = null;
        } else {
            // Every update is logged at error level under the tag "info".
            Log.e("info", "aMapLocation: " + aMapLocation.toString());

            result = new LocationResult();
            result.setCity(aMapLocation.f());
            result.setLatitude(aMapLocation.getLatitude());
            result.setLongitude(aMapLocation.getLongitude());
            result.setAdCode(aMapLocation.i());
            result.setAddress(aMapLocation.d());
            result.setCityCode(aMapLocation.h());
            result.setCountry(aMapLocation.c());
            result.setDistrict(aMapLocation.g());
            result.setProvince(aMapLocation.e());
            result.setLocationType(aMapLocation.a());
        }

        listener.onLocation(result);
    }
}
