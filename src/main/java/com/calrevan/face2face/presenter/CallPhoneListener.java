package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by CallPhonePresenter, which passes the order id to FaceToFaceApi.callPhone.
 */
public interface CallPhoneListener {

    void callPhone(Context context, long orderId);

}
