package com.calrevan.client.adapter;

import android.view.View;

/**
 * A tap on a doctor's cover: the screen plays the doctor's video.
 */
final class MicroVideoPlayClickListener implements View.OnClickListener {
    private final MicroVideoAdapter adapter;

    MicroVideoPlayClickListener(MicroVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MicroVideoActions.send(adapter, MicroVideoActions.PLAY, (Integer) v.getTag());
    }
}
