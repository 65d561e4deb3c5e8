/*
 * Click listener, built only through create, whose click calls deleteMessage on the message detail
 * activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class MessageDetailRetryListener implements View.OnClickListener {

    private final MyMessageDetailActivity activity;

    private MessageDetailRetryListener(MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyMessageDetailActivity activity) {
        return new MessageDetailRetryListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Each click makes a new call; nothing here blocks repeated clicks.
        activity.deleteMessage();
    }
}
