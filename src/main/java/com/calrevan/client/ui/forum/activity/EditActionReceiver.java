package com.calrevan.client.ui.forum.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives MyPostActivity's local "com.ekuclient.action.edit" broadcast and switches the favourite
 * list in or out of edit mode (its "edit" extra).
 */
final class EditActionReceiver extends BroadcastReceiver {

    private final MyCollectPostActivity activity;

    EditActionReceiver(MyCollectPostActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ekuclient.action.edit".equals(intent.getAction())) {
            activity.refreshAdapter(intent.getBooleanExtra("edit", false));
        }
    }
}
