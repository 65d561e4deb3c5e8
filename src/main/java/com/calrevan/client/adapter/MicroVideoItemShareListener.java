package com.calrevan.client.adapter;

import android.view.View;

import com.calrevan.common.bean.Doctor;

/**
 * A tap on the share button of a doctor's row (its tag is the row's position): the screen shares the doctor.
 */
class MicroVideoItemShareListener implements View.OnClickListener {
    private final MicroVideoAdapter adapter;

    MicroVideoItemShareListener(MicroVideoAdapter adapter, Doctor doctor) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MicroVideoActions.send(adapter, MicroVideoActions.SHARE, (Integer) v.getTag());
    }
}
