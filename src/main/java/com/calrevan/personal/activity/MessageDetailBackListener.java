/*
 * Back listener for the message detail screen; it reports result code 12 and closes the screen.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class MessageDetailBackListener implements View.OnClickListener {

    private final MyMessageDetailActivity activity;

    private MessageDetailBackListener(MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyMessageDetailActivity activity) {
        return new MessageDetailBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish, so that the caller's onActivityResult receives 12
        // and can react to it.
        activity.setResult(12);
        activity.finish();
    }
}
