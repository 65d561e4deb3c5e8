/*
 * Opens the doctor rating activity for the fragment's doctorId, passed as the DOCTOR_ID extra. The
 * fragment must be attached, because its activity both builds the intent and starts it.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.face2face.activity.DoctorPraiseActivity;

/**
 * 打开医生评价页
 */
final class PraiseClickListener implements View.OnClickListener {

    final DoctorUserPraiseFragment fragment;

    PraiseClickListener(DoctorUserPraiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(fragment.getActivity(), DoctorPraiseActivity.class);
        intent.putExtra("DOCTOR_ID", fragment.doctorId);
        fragment.getActivity().startActivity(intent);
    }
}
