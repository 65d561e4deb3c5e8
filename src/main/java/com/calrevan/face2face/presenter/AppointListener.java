/*
 * Requests AppointPresenter forwards to FaceToFaceBookingApi: a validation code and a schedule
 * subscription.
 */
package com.calrevan.face2face.presenter;

public interface AppointListener {

    void sendSubscribeValidateCode(String mobile);

    void subscribeDoctorSchedule(int doctorId, String useTime, String mobile);

}
