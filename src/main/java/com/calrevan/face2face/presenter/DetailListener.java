/*
 * Doctor detail actions that DetailPresenter forwards to FaceToFaceBookingApi; detach drops its
 * view.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

public interface DetailListener {

    void getDoctorInfo(int did);

    void attentionDoctor(Context context, int did);

    void cancelAttention(Context context, int did);

    void viewDoctorVideo(int did);

    void detach();

}
