/*
 * Stores the device position on the detail activity from one location result, then stops location
 * updates.
 */
package com.calrevan.face2face.activity;

import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.LocationResult;

final class FaceDetailLocationResultListener implements LocationListener {
    final Face2FaceDetailActivity activity;

    FaceDetailLocationResultListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocation(LocationResult loc) {
        // A null result, a missing city, or a latitude of 0.0 or Double.MIN_VALUE leaves the
        // stored coordinates unchanged, but updates still stop below.
        if (loc != null && loc.getCity() != null && loc.getLatitude() != Double.MIN_VALUE && loc.getLatitude() != 0.0d) {
            activity.currentLongitude = loc.getLongitude();
            activity.currentLatitude = loc.getLatitude();
        }

        LocationManager.getInstance().stop();
    }
}
