/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. There is no push
 * service: initialize registers nothing (so no client id or message is ever broadcast),
 * sendFeedbackMessage answers false, turnOffPush has nothing to turn off.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        // No push service to register with.
    }

    /** False: the feedback could not be sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public void turnOffPush(Context context) {
        // Push was never on.
    }
}
