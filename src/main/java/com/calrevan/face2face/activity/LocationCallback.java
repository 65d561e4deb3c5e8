/*
 * Reacts to the map lookup for the send activity. A failure or a stop shows a short toast. A
 * loaded map list is shown in a chooser dialog that the activity keeps and reuses.
 */
package com.calrevan.face2face.activity;

import android.widget.Toast;

import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.navigation.MapInfo;
import com.calrevan.navigation.MapListener;

import java.util.List;

final class LocationCallback implements MapListener {
    final Face2FaceSendActivity activity;

    LocationCallback(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        Toast.makeText(this.activity.getApplicationContext(), "定位失败,请检查权限设置", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onStopped() {
        Toast.makeText(this.activity.getApplicationContext(), "定位中...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onMapsLoaded(List<MapInfo> maps) {
        // The dialog is created on the first load and stored on the activity; later loads only
        // refresh its list, so a single dialog serves every request.
        if (this.activity.mapChooserDialog != null) {
            this.activity.mapChooserDialog.updateMapList(maps);
        } else {
            this.activity.mapChooserDialog = new MapChooserDialog(this.activity, maps);
        }
        // The dialog is shown in both branches, after its list has been set.
        this.activity.mapChooserDialog.show();
    }
}
