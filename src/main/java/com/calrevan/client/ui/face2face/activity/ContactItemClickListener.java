package com.calrevan.client.ui.face2face.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A contact tapped on the request screen: the visit is for him.
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    private final Face2FaceLaunchActivity activity;

    ContactItemClickListener(Face2FaceLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.contactAdapter.setSelectedPosition(position);
        activity.contactAdapter.notifyDataSetChanged();
    }
}
