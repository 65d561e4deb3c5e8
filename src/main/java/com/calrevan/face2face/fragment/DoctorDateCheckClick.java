package com.calrevan.face2face.fragment;

import android.view.View;

final class DoctorDateCheckClick implements View.OnClickListener {
    private final DoctorFragment fragment;

    private DoctorDateCheckClick(DoctorFragment doctorFragment) {
        this.fragment = doctorFragment;
    }

    public static View.OnClickListener create(DoctorFragment doctorFragment) {
        return new DoctorDateCheckClick(doctorFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Forwards to onDateCheck. Instances come from the static factory and keep no state.
        this.fragment.onDateCheck();
    }
}
