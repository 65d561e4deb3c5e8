package com.calrevan.face2face.activity;

import android.widget.Toast;

import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.navigation.MapInfo;
import com.calrevan.navigation.MapListener;

import java.util.List;

/**
 * Receives navigation map results for the doctor detail screen. An error or a stop raises a short
 * toast, and a loaded map list is shown in a chooser dialog stored on the activity.
 */
final class DoctorLocationCallback implements MapListener {

    final DoctorDetailNewActivity activity;

    DoctorLocationCallback(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        Toast.makeText(activity.getApplicationContext(), "定位失败,请检查权限设置", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onStopped() {
        Toast.makeText(activity.getApplicationContext(), "定位中...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onMapsLoaded(List<MapInfo> maps) {
        // The dialog is created on the first load and kept on the activity. Later loads swap its
        // list through updateMapList before showing it again.
        if (activity.shareDialog != null) {
            activity.shareDialog.updateMapList(maps);
        } else {
            activity.shareDialog = new MapChooserDialog(activity, maps);
        }
        activity.shareDialog.show();
    }
}
