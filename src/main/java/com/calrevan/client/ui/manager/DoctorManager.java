package com.calrevan.client.ui.manager;

import android.content.Context;

import com.calrevan.face2face.api.FaceToFaceApi2;
import com.calrevan.face2face.callback.DetailCallback;

/**
 * One doctor for the older screens, through the app's doctor requests ({@link FaceToFaceApi2}):
 * his details (the reply "info" holds his status too), and following him or no longer.
 */
public final class DoctorManager {

    private DetailCallback attentionListener;

    public void fetchDoctor(int doctorId, DetailCallback listener) {
        FaceToFaceApi2.getDoctorInfo(doctorId, listener);
    }

    public void loadDoctor(int doctorId, DetailCallback listener) {
        fetchDoctor(doctorId, listener);
    }

    /** Loads the doctor, whose details tell whether he takes consultations now. */
    public void checkDoctorStatus(int doctorId, DetailCallback listener) {
        fetchDoctor(doctorId, listener);
    }

    /** Who hears the outcome of the next follow or unfollow. */
    public void setAttentionListener(DetailCallback listener) {
        attentionListener = listener;
    }

    public void addAttention(int doctorId, Context context) {
        FaceToFaceApi2.attentionDoctor(context, doctorId, attentionListener);
    }

    public void cancelAttention(int doctorId, Context context) {
        FaceToFaceApi2.cancelAttention(context, doctorId, attentionListener);
    }
}
