/*
 * Runs row actions for the doctor list. Each Message carries the action in what and the row index
 * in arg1. The index is recorded as selectedPosition before acting, and the attention reply later
 * reads it.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevan.client.adapter.MicroVideoActions;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.view.VideoPlaybackHelper;

/**
 * What a doctor's row asks (MicroVideoActions, the row as arg1): play his video, follow him or no
 * longer (like, unlike), share him, or ask him (his appointment consultation).
 */
final class DoctorHandler extends Handler {

    private final DoctorFiltrateActivity activity;

    DoctorHandler(DoctorFiltrateActivity activity) {
        // Bound to the main looper, so the activity's views and lists are touched on the UI thread
        // whichever thread posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;
        // Out-of-range rows are dropped before selectedPosition changes. For example, arg1 5 with
        // 5 doctors does nothing.
        if (position < 0 || position >= activity.doctors.size()) {
            return;
        }
        activity.selectedPosition = position;
        Doctor doctor = activity.doctors.get(position);
        switch (msg.what) {
            case MicroVideoActions.PLAY:
                activity.onVideoPlayed(position);
                VideoPlaybackHelper.openInExternalPlayer(activity, doctor.getVideo());
                break;
            case MicroVideoActions.LIKE:
            // Like and unlike both run changeAttention, and the reply flips the flag whichever way
            // it was.
            case MicroVideoActions.UNLIKE:
                activity.changeAttention(position);
                break;
            case MicroVideoActions.SHARE:
                activity.shareDoctor(position);
                break;
            case MicroVideoActions.CONSULT:
                activity.startActivity(new Intent(activity, AppointDiagnosisActivity.class).putExtra("DoctorInfo", doctor));
                break;
            default:
                break;
        }
    }
}
