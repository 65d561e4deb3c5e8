package com.calrevan.client.ui.manager;

import android.content.Context;

import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.DetailCallback;

/**
 * One doctor for the older screens, through the app's doctor requests ({@link FaceToFaceBookingApi}):
 * his details (the reply "info" holds his status too), and following him or no longer.
 */
public final class DoctorManager {

    private DetailCallback attentionListener;

    public void fetchDoctor(int doctorId, DetailCallback listener) {
        FaceToFaceBookingApi.getDoctorInfo(doctorId, listener);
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
        FaceToFaceBookingApi.attentionDoctor(context, doctorId, attentionListener);
    }

    public void cancelAttention(int doctorId, Context context) {
        FaceToFaceBookingApi.cancelAttention(context, doctorId, attentionListener);
    }
}
