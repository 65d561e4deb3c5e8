/*
 * On confirm, clears the doctor-list dot flag, refreshes the tab dots, selects and switches to the
 * doctor tab, then opens MyDoctorActivity. Cancel does nothing.
 */
package com.calrevan.client.ui;

import android.content.Intent;

import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.face2face.activity.MyDoctorActivity;

final class DoctorTabListener implements DialogHelper.DialogCallback {

    final MainEntrance entrance;

    DoctorTabListener(MainEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onConfirm() {
        // Cleared first, so the refresh that follows already runs with the flag false.
        PreferenceUtils.putBoolean(entrance, MainEntrance.DOCTOR_LIST_POINT_KEY, false);
        entrance.refreshTabPoints();
        entrance.selectDoctorTab();
        entrance.tabManager.switchTab(entrance, ModuleTab.DOCTOR, null);
        Intent intent = new Intent(entrance, MyDoctorActivity.class);
        entrance.startActivity(intent);
    }

    /**
     * Cancel leaves the flag and the current tab unchanged.
     */
    @Override
    public void onCancel() {
    }
}
