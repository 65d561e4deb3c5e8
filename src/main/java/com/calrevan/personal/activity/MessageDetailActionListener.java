/*
 * Click listener, built only through create, that asks the message detail activity to open the
 * detail's target.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class MessageDetailActionListener implements View.OnClickListener {

    private final MyMessageDetailActivity activity;

    private MessageDetailActionListener(MyMessageDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyMessageDetailActivity activity) {
        return new MessageDetailActionListener(activity);
    }

    @Override
    public void onClick(View v) {
        // What opens depends entirely on openDetailTarget in the activity.
        activity.openDetailTarget();
    }
}
