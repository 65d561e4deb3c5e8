package com.calrevan.client.utils.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * What the older waiting screen's two choices tell it: asking again tomorrow (the order answers)
 * and waiting on (the cancel answers, for the end of the waiting that was about to close).
 */
public interface WaitingCallback {
    /** "Come tomorrow" was sent. */
    void onWaitingStarted();

    /** "Come tomorrow" answered (0 = the question is put aside for next time). */
    void onOrderResult(int result, JSONObject msg);

    void onOrderError(String msg);

    /** "Still wait" was sent. */
    void onWaitingCancelled();

    /** "Still wait" answered (0 = the question waits on). */
    void onCancelResult(int result, JSONObject msg);

    void onCancelError(String msg);
}
