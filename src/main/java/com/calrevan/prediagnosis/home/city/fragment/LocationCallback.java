/*
 * Handles each location result for CityListFragment by writing its shared fields and header views.
 * A result with a city and a nonzero latitude marks the location ready, shows the city without 市
 * and caches it per user; any other result shows the failure state and, once, the permission
 * prompt. Locating is stopped after every result, so a new attempt needs a relocation tap.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.LocationResult;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;

/**
 * @Description 定位回调函数
 */
final class LocationCallback implements LocationListener {

    final CityListFragment cityFragment;

    LocationCallback(CityListFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onLocation(LocationResult locationResult) {
        // Once the fragment is detached its views and resources can't be used, so locating is
        // stopped and the result dropped.
        if (!cityFragment.isAdded()) { //判断cityFragment 是否可以使用
            LocationManager.getInstance().stop();
            return;
        }
        // A latitude of Double.MIN_VALUE or 0 counts as failure even when a city name is present.
        if (locationResult != null && locationResult.getCity() != null && locationResult.getLatitude() != Double.MIN_VALUE && locationResult.getLatitude() != 0) {
            cityFragment.locationReady = true;
            /** 缓存定位城市加 **/
            PrefsStore mPrefsStore = PrefsStore.getInstance();
            AppSettings.getInstance();
            // The cache is scoped to the current user by appending the user id to the store name.
            mPrefsStore = mPrefsStore.useStore("common" + AppSettings.getUserId());
            Drawable drawable = PrediagnosisContext.getContext().getResources().getDrawable(R.drawable.citygps_site_icon);
            cityFragment.locationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // cityName keeps the full name for the broadcast's placeName, while the shown and
            // cached text has 市 removed.
            cityFragment.cityName = locationResult.getCity();
            String cityCurrentName = locationResult.getCity().replace("市", "");
            cityFragment.locationText.setText(cityCurrentName);
            mPrefsStore.putString("loc_city", cityCurrentName);
            cityFragment.currentText.setVisibility(View.VISIBLE);
            cityFragment.relocationText.setVisibility(View.GONE);
            cityFragment.confirmButton.setVisibility(View.VISIBLE);
        } else {
            //定位失败,提示用户手动定位
            cityFragment.locationText.setText(cityFragment.getString(R.string.can_not_loc_city));
            Drawable drawable = PrediagnosisContext.getContext().getResources().getDrawable(R.drawable.citygps_wrong_icon);
            cityFragment.locationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            cityFragment.relocationText.setVisibility(View.VISIBLE);
            cityFragment.currentText.setVisibility(View.GONE);
            cityFragment.confirmButton.setVisibility(View.GONE);
            if (!cityFragment.permissionRequested && cityFragment.isAdded()) {
                //权限提示
                cityFragment.permissionDialog.showPermissionDialog(cityFragment.getActivity(),
                        R.drawable.allow_location_pic,
                        cityFragment.getString(R.string.location_tip_title),
                        cityFragment.getString(R.string.location_tip),
                        cityFragment.getString(R.string.go_to_open),
                        new LocationPermissionListener(cityFragment));
                cityFragment.permissionRequested = true;
            }
        }
        LocationManager.getInstance().stop();

        // Set after a success too, so the prompt stays away until a relocation tap clears the
        // flag.
        cityFragment.permissionRequested = true;
    }
}
