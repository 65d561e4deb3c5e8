/*
 * Receives location results for a MapNavigator. While locating is true, the first fix with a
 * latitude other than 0 and Double.MIN_VALUE becomes the start point and city, and the navigator's
 * map list goes to the callback. A null result or an unusable fix reports onError instead. Updates
 * are stopped after every result.
 */
package com.calrevan.navigation;

import com.calrevan.lib_loc.LatLng;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.LocationResult;

/** 我的位置和 目的地址的位置 */
final class LocationHandler implements LocationListener {

	final MapNavigator navigator;

	LocationHandler(MapNavigator navigator) {
		super();
		this.navigator = navigator;
	}

	@Override
	public final void onLocation(LocationResult result) {
		if (result == null) {
			if (navigator.callback != null) {
				navigator.callback.onError();
			}
			LocationManager.getInstance().stop();
			return;
		}

		if (navigator.locating) {
			// Save location
			if (result.getLatitude() != Double.MIN_VALUE && result.getLatitude() != 0) {
				navigator.city = result.getCity();
				navigator.startLatLng = new LatLng(result.getLatitude(), result.getLongitude());

				// Later results are ignored until MapNavigator.stop sets this back to true.
				navigator.locating = false; // stop

				// callback
				if (navigator.callback != null) {
					navigator.callback.onMapsLoaded(navigator.buildMapList());
				}
			} else {
				if (navigator.callback != null) {
					navigator.callback.onError();
				}
			}
		}

		LocationManager.getInstance().stop();
	}
}
