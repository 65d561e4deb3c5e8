/*
 * Forwards each click on its view to the image viewer's playCurrentAudio; it keeps no state of its
 * own.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.view.View;

/** 播放录音: plays the recording of the image shown. */
final class ReplayClickListener implements View.OnClickListener {
    private final PreviewImageByViewPagerActivity activity;

    ReplayClickListener(PreviewImageByViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.playCurrentAudio();
    }
}
