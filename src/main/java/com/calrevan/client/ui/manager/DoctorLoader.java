/*
 * Narrows the doctor-info request to two outcomes: the reply's "info" object becomes a Doctor, and
 * an empty or failed reply becomes onFailed.
 */
package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.DetailCallback;

/** Reads one doctor by id (his details, whether the user follows him among them). */
public final class DoctorLoader {

    public void load(int doctorId, final DoctorLoadCallback callback) {
        FaceToFaceBookingApi.getDoctorInfo(doctorId, new DetailCallback() {
            @Override
            public void onDetailLoaded(JSONObject data) {
                callback.onDoctorLoaded(data.getObject("info", Doctor.class));
            }

            // Follow and unfollow results do not concern a plain read, so both are dropped.
            @Override
            public void onAttentionSuccess() {
            }

            @Override
            public void onCancelSuccess() {
            }

            @Override
            public void onEmpty() {
                // An empty reply counts as a failure, with no message of its own.
                callback.onFailed("");
            }

            @Override
            public void onError(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
