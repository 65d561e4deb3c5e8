package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * Keeps the position given at construction and passes it to sendDoctorRequest on the receiver's
 * activity.
 */
final class PrediagnosisEndItemClickListener implements View.OnClickListener {

    final PrediagnosisEndActivity.ComplaintNotifyReceiver owner;

    final int position;

    @Override
    public final void onClick(View view) {

        owner.activity.sendDoctorRequest(position);

    }

    PrediagnosisEndItemClickListener(PrediagnosisEndActivity.ComplaintNotifyReceiver owner, int position) {

        this.owner = owner;
        this.position = position;

    }

}
