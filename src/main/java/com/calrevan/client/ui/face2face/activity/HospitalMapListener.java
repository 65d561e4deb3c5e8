package com.calrevan.client.ui.face2face.activity;

import android.app.Activity;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.navigation.MapInfo;
import com.calrevan.navigation.MapListener;

import java.util.List;

/**
 * The way to a visit's hospital, for the older request and payment screens: the map apps found are
 * offered in a chooser; a failed or ongoing location is told in a toast.
 */
final class HospitalMapListener implements MapListener {

    private final Activity activity;
    private MapChooserDialog chooser;

    HospitalMapListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapsLoaded(List<MapInfo> maps) {
        if (chooser == null) {
            chooser = new MapChooserDialog(activity, maps);
        } else {
            chooser.updateMapList(maps);
        }
        chooser.show();
    }

    @Override
    public void onError() {
        Toast.makeText(activity.getApplicationContext(), R.string.older_doctor_locate_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStopped() {
        Toast.makeText(activity.getApplicationContext(), R.string.older_doctor_locating, Toast.LENGTH_SHORT).show();
    }
}
