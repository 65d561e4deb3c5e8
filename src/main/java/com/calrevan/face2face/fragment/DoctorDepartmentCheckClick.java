package com.calrevan.face2face.fragment;

import android.view.View;

/**
 * Click handler that only forwards to the fragment's onDepartmentCheck. Instances come from the static
 * factory.
 */
final class DoctorDepartmentCheckClick implements View.OnClickListener {
    private final DoctorFragment fragment;

    private DoctorDepartmentCheckClick(DoctorFragment doctorFragment) {
        this.fragment = doctorFragment;
    }

    public static View.OnClickListener create(DoctorFragment doctorFragment) {
        return new DoctorDepartmentCheckClick(doctorFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onDepartmentCheck();
    }
}
