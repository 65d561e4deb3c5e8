package com.calrevan.client.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A message arrived: the rows show it (unread counts, last message). */
final class MessageReceiver extends BroadcastReceiver {
    private final TalkListActivity activity;

    MessageReceiver(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshList();
    }
}
