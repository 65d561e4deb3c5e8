package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by CancelPresenter, which reports the outcome to an ActionView.
 */
public interface MeetFinishedListener {

    void meetFinished(Context context, long orderId);

}
