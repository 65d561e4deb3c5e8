package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by StartOffPresenter, which reports the start-off outcome to a StartOffView.
 */
public interface StartOffListener {

    void startOff(Context context, long orderId);

}
