/*
 * Answers the location permission prompt: both buttons record click event 50 with a "do" value
 * naming the choice, and confirming also opens the app's settings screen.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import com.calrevan.common.utils.AppSettingsHelper;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;

import java.util.HashMap;

/**
 * @Description 定位无权限回调
 */
final class LocationPermissionListener implements DialogHelper.DialogCallback {

    final CityListFragment cityFragment;

    LocationPermissionListener(CityListFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public final void onConfirm() {
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("do", "去开启");
        ClickEventUtils.onEvent(50, umengMap);
        // The event is recorded before the settings screen opens.
        AppSettingsHelper.openAppSettings();
    }

    @Override
    public final void onCancel() {
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("do", "关闭");
        ClickEventUtils.onEvent(50, umengMap);

    }
}
