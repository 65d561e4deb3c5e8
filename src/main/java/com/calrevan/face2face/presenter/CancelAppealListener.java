package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by CancelAppealPresenter, which reports the cancel outcome to a CancelAppealView.
 */
public interface CancelAppealListener {

    void cancelAppeal(Context context, long orderId);

}
