/*
 * Opens the detail screen for the tapped doctor, passing the doctor's id and a way value of 1.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.face2face.activity.DoctorDetailNewActivity;

final class DoctorItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorFragment fragment;

    DoctorItemClickListener(DoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DoctorDetailNewActivity.class);
        intent.putExtra("way", 1);
        // The clicked position is one past the doctors index; for example, position 1 reads
        // doctors.get(0), and position 0 would be out of range.
        intent.putExtra("DoctorId", fragment.doctors.get(position - 1).getId());
        fragment.startActivity(intent);
    }
}
