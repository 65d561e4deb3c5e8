package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Detail screen requests: one order's detail by id, and a status lookup by style.
 */
public interface Face2FaceDetailRequester {

    void requestOrderDetail(Context context, long orderId);

    void requestStatus(Context context, int style);

}
