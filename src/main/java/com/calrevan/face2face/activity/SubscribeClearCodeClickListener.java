/*
 * The private constructor leaves create as the only way in, and it returns just the
 * View.OnClickListener type; every click ignores the view and calls clearVerifyCode.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; clears the entered code on the subscription screen.
 */
final class SubscribeClearCodeClickListener implements View.OnClickListener {
    /**
     * Final, so the listener stays bound to one activity instance for its lifetime.
     */
    private final SubscribeSMSActivity activity;

    private SubscribeClearCodeClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeClearCodeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.clearVerifyCode();
    }
}
