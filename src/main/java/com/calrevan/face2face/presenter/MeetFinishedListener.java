package com.calrevan.face2face.presenter;

import android.content.Context;

/**
 * Implemented by MeetFinishedPresenter, which reports the outcome to a MeetFinishedView.
 */
public interface MeetFinishedListener {

    void meetFinished(Context context, long orderId);

}
