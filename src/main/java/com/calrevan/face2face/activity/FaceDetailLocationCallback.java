/*
 * Reacts to the detail screen's map lookup: an error or a stop shows a short toast, and a loaded
 * map list fills a map chooser dialog that is then shown.
 */
package com.calrevan.face2face.activity;

import android.widget.Toast;

import com.calrevan.navigation.MapInfo;
import com.calrevan.navigation.MapListener;
import com.calrevan.common.view.MapChooserDialog;

import java.util.List;

final class FaceDetailLocationCallback implements MapListener {
    final Face2FaceDetailActivity activity;

    FaceDetailLocationCallback(Face2FaceDetailActivity activity) {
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
    public final void onMapsLoaded(List<MapInfo> mapList) {
        // An existing dialog is reused with the new list instead of building another, and
        // promptDialog keeps the dialog for later calls.
        if (activity.promptDialog != null) {
            activity.promptDialog.updateMapList(mapList);
        } else {
            activity.promptDialog = new MapChooserDialog(activity, mapList);
        }

        activity.promptDialog.show();
    }
}
