/*
 * Accepts taps and does nothing with them, so a view can hold a listener that has no effect.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;

    NoOpClickListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
    }
}
