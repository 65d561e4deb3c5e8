/*
 * Turns one AMap location update into a LocationResult and hands it to the single LocationListener
 * this callback was built for; AmapLocationProvider creates one callback per register call.
 */
package com.calrevan.lib_loc.amap;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationResult;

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
        // A null update is still forwarded, as a null result, so listeners must handle null.
        if (aMapLocation == null) {
            result = null;
        } else {
            // Each non-null update is written to the log at error level under the tag info.
            Log.e("info", "aMapLocation: " + aMapLocation.toString());

            // A fresh result is built for every update, so a listener can keep a reference without
            // this callback overwriting it later.
            result = new LocationResult();
            result.setCity(aMapLocation.getCity());
            result.setLatitude(aMapLocation.getLatitude());
            result.setLongitude(aMapLocation.getLongitude());
            result.setAdCode(aMapLocation.getAdCode());
            result.setAddress(aMapLocation.getAddress());
            result.setCityCode(aMapLocation.getCityCode());
            result.setCountry(aMapLocation.getCountry());
            result.setDistrict(aMapLocation.getDistrict());
            result.setProvince(aMapLocation.getProvince());
            result.setLocationType(aMapLocation.getLocationType());
        }

        listener.onLocation(result);
    }
}
