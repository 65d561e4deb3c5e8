/*
 * Refreshes the recording ripple view on each message the handler receives, whatever the message
 * holds.
 */
package com.calrevan.prediagnosis.home.activity;

import android.os.Handler;
import android.os.Message;

/** 更新录音振幅 */
final class MessageHandlerCallback implements Handler.Callback {
    final TellPatientConditionActivity activity;

    MessageHandlerCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean handleMessage(Message msg) {
        activity.rippleBackground.update();
        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    }
}
