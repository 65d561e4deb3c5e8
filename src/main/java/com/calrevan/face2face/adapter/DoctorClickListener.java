/*
 * Opens DoctorDetailNewActivity for the doctor in a MyDoctorListAdapter row, passing way 1 and the
 * doctor's id, which it looks up by the row position in the adapter's list.
 */
package com.calrevan.face2face.adapter;

import android.content.Intent;
import android.view.View;

import com.calrevan.face2face.activity.DoctorDetailNewActivity;

final class DoctorClickListener implements View.OnClickListener {

    final MyDoctorListAdapter adapter;
    final int position;

    DoctorClickListener(MyDoctorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(adapter.context, DoctorDetailNewActivity.class);
        intent.putExtra("way", 1);
        intent.putExtra("DoctorId", adapter.doctors.get(position).getId());
        // startActivity from a context that is not an Activity needs the new-task flag, and the
        // adapter's context may be any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }

}
