/*
 * Click listener that logs click event 11 through ClickEventUtils and then starts MyDoctorActivity
 * from the doctor fragment.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.face2face.activity.MyDoctorActivity;

final class DoctorMyDoctorClick implements View.OnClickListener {
    final DoctorFragment fragment;

    DoctorMyDoctorClick(DoctorFragment doctorFragment) {
        this.fragment = doctorFragment;
    }

    @Override
    public final void onClick(View view) {
        // The event is recorded before the activity starts, so it is logged on every tap.
        ClickEventUtils.onEventById(11);
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), MyDoctorActivity.class));
    }
}
