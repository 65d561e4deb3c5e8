package com.calrevan.client.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An order changed (paid, drafted, ended, a customer or appointment update): the list loads again. */
final class OrderRefreshReceiver extends BroadcastReceiver {
    private final TalkListActivity activity;

    OrderRefreshReceiver(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.dataLoader.load(activity, activity.diagnoseListener);
    }
}
