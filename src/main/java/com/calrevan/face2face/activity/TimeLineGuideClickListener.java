/*
 * Dismisses the phone guide on the detail screen when tapped, first recording a value under the
 * guide key in the given preferences store and then hiding the guide stub.
 */
package com.calrevan.face2face.activity;

import android.view.View;

import com.calrevan.common.utils.PrefsStore;

final class TimeLineGuideClickListener implements View.OnClickListener {
    final Face2FaceDetailActivity activity;
    final PrefsStore prefs;

    TimeLineGuideClickListener(Face2FaceDetailActivity activity, PrefsStore prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View it) {
        // Stores 3 under the guide key before hiding the stub.
        this.prefs.putInt("isTimeLinePhoneGuideShowed", 3);
        // GONE rather than INVISIBLE, so the stub no longer takes up layout space.
        this.activity.phoneGuideStub.setVisibility(View.GONE);
    }
}
