package com.calrevan.client.ui.face2face.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A service tapped on the request screen: it becomes the chosen one.
 */
final class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final Face2FaceLaunchActivity activity;

    ServiceItemClickListener(Face2FaceLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.serviceAdapter.setSelectedPosition(position);
        activity.serviceAdapter.notifyDataSetChanged();
    }
}
