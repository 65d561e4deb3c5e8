/*
 * Handles the first location fix for the main entrance. A usable fix saves longitude and latitude
 * to the "community" store. With no chosen city, home loads for the located city; otherwise the
 * user may be prompted to switch. A missing fix clears the coordinates and asks the entrance for
 * the city selector. Location updates are stopped at the end in every case.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.LocationResult;

final class CityLocationListener implements LocationListener {

    final MainEntrance entrance;

    CityLocationListener(MainEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onLocation(LocationResult locationResult) {
        // Only the first callback is handled: locationReceived latches to true, so later fixes
        // return immediately.
        if (entrance.locationReceived) return;

        entrance.locationReceived = true;
        PrefsStore store = PrefsStore.getInstance().useStore("community");
        //取到经纬度和城市
        if (locationResult != null && locationResult.getCity() != null
                && locationResult.getLatitude() != Double.MIN_VALUE
                && locationResult.getLatitude() != 0) {
            // Reached only when the result has a city and a latitude other than 0 and
            // Double.MIN_VALUE; this store is keyed by "common" plus the user id.
            PrefsStore commonStore = PrefsStore.getInstance()
                    .useStore("common" + AppSettings.getInstance().getUserId());

            // Coordinates are stored as strings by concatenation, e.g. 116.4 becomes "116.4".
            store.putString("confirmMeetLocationStrX", locationResult.getLongitude() + "");
            store.putString("confirmMeetLocationStrY", locationResult.getLatitude() + "");
            // An empty user_city means no city has been chosen yet, so home loads straight for the
            // located city without a prompt.
            if (TextUtils.isEmpty(commonStore.getString("user_city"))) {
                entrance.cityPresenter.loadHome(entrance, locationResult.getCity(), 0L);
                // Every 市 character is removed before saving, so the stored name matches the
                // stripped names compared in the other branch.
                entrance.locatedCity = locationResult.getCity().replace("市", "");
                commonStore.putString("loc_city", entrance.locatedCity);
            } else {
                String loc = locationResult.getCity().replace("市", "");

                // Same located city as the last fix: prompt only if it differs from user_city, the
                // user has not cancelled before (isKnow != 1), and the city is in the locate list.
                if (commonStore.getString("loc_city").equalsIgnoreCase(loc)) {
                    if (!commonStore.getString("user_city").equalsIgnoreCase(loc)) {
                        final int commonLocatedCity = commonStore.getInt("isKnow");
                        if (commonLocatedCity != 1 && MainEntrance.isCityInLocateList(loc)) {
                            // The format string receives the stripped name twice; the raw name is
                            // passed to the dialog separately.
                            String message = String.format(entrance.getString(R.string.modify_loc_city), loc, loc);
                            entrance.showPromptDialog(message, locationResult.getCity(),
                                    entrance.getString(R.string.confirm_change),
                                    entrance.getString(R.string.cancel));
                        }
                    }
                } else {
                    // Located city changed since the last fix: isKnow is not checked here, so an
                    // earlier cancel does not suppress this prompt.
                    if (!commonStore.getString("user_city").equalsIgnoreCase(loc) && MainEntrance.isCityInLocateList(loc)) {
                        String message = String.format(
                                entrance.getString(R.string.modify_loc_city),
                                loc,
                                loc
                        );
                        entrance.showPromptDialog(message, locationResult.getCity(),
                                entrance.getString(R.string.confirm_change),
                                entrance.getString(R.string.cancel)
                        );
                    }
                }
                // loc_city is updated only after the comparisons, so the next fix is compared
                // against this one.
                commonStore.putString("loc_city", loc);
                //定位成功后发送广播
                Intent intent = new Intent("LOCATION_CHECK_COMMUNITY");
                // The broadcast is sent only when user_city was already set; the first-city branch
                // above sends none.
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
            }
        } else {
            // Empty strings mark the coordinates as unknown.
            store.putString("confirmMeetLocationStrX", "");
            store.putString("confirmMeetLocationStrY", "");
            entrance.showCitySelectorIfNeeded();
        }
        //定位结束
        LocationManager.getInstance().stop();
    }
}
