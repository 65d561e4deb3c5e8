package com.calrevan.face2face.activity;

import android.os.Handler;
import android.os.Message;

final class MessageHandlerCallback implements Handler.Callback {
    /**
     * Holds no state, so one shared instance serves every Handler.
     */
    private static final MessageHandlerCallback instance = new MessageHandlerCallback();

    private MessageHandlerCallback() {
    }

    public static Handler.Callback getInstance() {
        return instance;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Only runnables are posted to this Handler, so no message is consumed here.
        return false;
    }
}
