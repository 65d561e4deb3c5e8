package com.calrevan.client.adapter;

import android.view.View;

import com.calrevan.common.bean.Doctor;

/**
 * A tap on the like button: the screen likes the doctor's video, or takes the like back.
 */
final class MicroVideoLikeClickListener implements View.OnClickListener {
    private final MicroVideoAdapter adapter;

    MicroVideoLikeClickListener(MicroVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Doctor doctor = (Doctor) adapter.getItem(position);
        MicroVideoActions.send(adapter, doctor.isLike() ? MicroVideoActions.UNLIKE : MicroVideoActions.LIKE, position);
    }
}
