/*
 * Turns each broadcast it receives into a reload of the talk list, using the activity's shared
 * data loader.
 */
package com.calrevan.client.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A consultation was created or changed: the list loads again. */
final class DiagnoseRefreshReceiver extends BroadcastReceiver {
    private final TalkListActivity activity;

    DiagnoseRefreshReceiver(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The reply goes to diagnoseListener, the same path that a pull and a retry take.
        activity.dataLoader.load(activity, activity.diagnoseListener);
    }
}
