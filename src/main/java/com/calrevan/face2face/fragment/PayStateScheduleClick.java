/*
 * Click listener that forwards each tap to the pay state fragment's requestDoctorSchedule. The
 * constructor is private, so instances come only from create.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PayStateScheduleClick implements View.OnClickListener {
    private final PayStateFragment fragment;

    private PayStateScheduleClick(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    public static View.OnClickListener create(PayStateFragment payStateFragment) {
        return new PayStateScheduleClick(payStateFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.requestDoctorSchedule();
    }
}
