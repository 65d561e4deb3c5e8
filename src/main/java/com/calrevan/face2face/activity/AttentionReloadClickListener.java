/*
 * Reloads the followed-doctor list from its first page when tapped, reaching the activity through
 * the list callback it wraps.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class AttentionReloadClickListener implements View.OnClickListener {
    final MyDoctorActivity.DoctorListCallback callback;

    AttentionReloadClickListener(MyDoctorActivity.DoctorListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        // The page counter on the activity is reset before the request, so the stored page and the
        // requested page agree.
        this.callback.activity.pageNo = 1;
        this.callback.activity.doctorManager.requestAttention(this.callback.activity, this.callback.activity.pageNo);
    }
}
