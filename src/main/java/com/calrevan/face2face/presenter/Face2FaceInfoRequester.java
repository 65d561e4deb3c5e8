/*
 * Requests the info screen needs: order detail, a doctor's schedule for a year and month, slots,
 * info by order id, and detach to let go of the view.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

public interface Face2FaceInfoRequester {

    void requestDetail(Context context, long orderId);

    void requestSchedule(Context context, int doctorId, int year, int month);

    void requestSlots(Context context, int doctorId, long orderId, int scheduleId, int quantumId);

    void requestInfo(Context context, long orderId);

    void detach();

}
