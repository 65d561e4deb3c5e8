package com.calrevan.client.utils.presenter;

import android.content.Context;

/**
 * The older public-order requests of one screen (implemented in impl.WaitingPresenterImpl).
 */
public interface WaitingPresenter {
    void continueWaiting(Context context, long pubOrderId);

    /** Puts the question aside, to be asked again tomorrow. */
    void comeTomorrow(Context context, long pubOrderId);
}
