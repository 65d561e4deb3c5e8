package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * Keeps the complaint id given at construction and opens that complaint's detail through the
 * receiver's activity.
 */
final class PrediagnosisEndItemClickListener implements View.OnClickListener {

    final PrediagnosisEndActivity.ComplaintNotifyReceiver owner;

    final int position;

    @Override
    public final void onClick(View view) {

        owner.activity.openComplaintDetail(position);

    }

    PrediagnosisEndItemClickListener(PrediagnosisEndActivity.ComplaintNotifyReceiver owner, int position) {

        this.owner = owner;
        this.position = position;

    }

}
