/*
 * Reports the doctor's video view, then plays the video in the app with a data warning when the
 * network type is 1, or in an external player otherwise.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.view.VideoPlaybackHelper;
import com.calrevan.prediagnosis.PrediagnosisApi;

/** 播放医生视频 */
final class DoctorVideoClickListener implements View.OnClickListener {
    final TalkActivity activity;
    final Doctor doctor;

    DoctorVideoClickListener(TalkActivity activity, Doctor doctor) {
        this.activity = activity;
        this.doctor = doctor;
    }

    @Override public final void onClick(View v) {
        // The view report is sent before either playback branch runs, so it is logged however the
        // video ends up being opened.
        PrediagnosisApi.viewDoctorVideo(doctor.getId());
        if (NetworkUtils.getNetworkType() == 1) {
            activity.videoPlayer.playWithDataWarning(activity, doctor.getVideo());
        } else {
            VideoPlaybackHelper.openInExternalPlayer(activity, doctor.getVideo());
        }
    }
}
