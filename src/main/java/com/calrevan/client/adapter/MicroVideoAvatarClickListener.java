package com.calrevan.client.adapter;

import android.view.View;

/**
 * A tap on a doctor's avatar: the screen opens the doctor's page.
 */
final class MicroVideoAvatarClickListener implements View.OnClickListener {
    private final MicroVideoAdapter adapter;

    MicroVideoAvatarClickListener(MicroVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MicroVideoActions.send(adapter, MicroVideoActions.CONSULT, (Integer) v.getTag());
    }
}
