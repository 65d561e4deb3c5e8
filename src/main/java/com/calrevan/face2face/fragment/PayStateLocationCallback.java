/*
 * Map listener for the pay state fragment's hospital navigation. onError and onStopped show short
 * toasts built from the application context. onMapsLoaded fills the fragment's mapChooserDialog
 * field with the loaded maps and shows the dialog.
 */
package com.calrevan.face2face.fragment;

import android.widget.Toast;

import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.navigation.MapInfo;
import com.calrevan.navigation.MapListener;

import java.util.List;

final class PayStateLocationCallback implements MapListener {
    final PayStateFragment fragment;

    PayStateLocationCallback(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    @Override // com.calrevan.navigation.MapListener
    public final void onError() {
        // The toast asks the user to check permission settings after locating fails.
        Toast.makeText(this.fragment.getActivity().getApplicationContext(), "定位失败,请检查权限设置", Toast.LENGTH_SHORT).show();
    }

    @Override // com.calrevan.navigation.MapListener
    public final void onStopped() {
        // onStopped shows a message saying that locating is in progress.
        Toast.makeText(this.fragment.getActivity().getApplicationContext(), "定位中...", Toast.LENGTH_SHORT).show();
    }

    @Override // com.calrevan.navigation.MapListener
    public final void onMapsLoaded(List<MapInfo> list) {
        // One chooser dialog is kept in mapChooserDialog and reused. Later loads only replace its
        // map list before it is shown again.
        if (this.fragment.mapChooserDialog != null) {
            this.fragment.mapChooserDialog.updateMapList(list);
        } else {
            this.fragment.mapChooserDialog = new MapChooserDialog(this.fragment.getActivity(), list);
        }
        this.fragment.mapChooserDialog.show();
    }
}
