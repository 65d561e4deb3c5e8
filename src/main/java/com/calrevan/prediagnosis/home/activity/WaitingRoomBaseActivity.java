/*
 * Base activity for the waiting room. onCreate registers a local broadcast receiver for the
 * waiting_room_status_update_action action, and each matching intent goes to handleStatusIntent,
 * which does nothing here and which WaitingRoomActivity overrides. onDestroy unregisters the same
 * receiver instance through the same PrediagnosisContext context used for registering.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.prediagnosis.PrediagnosisContext;

public class WaitingRoomBaseActivity extends BaseFragmentActivity {

    public StatusUpdateBroadcast statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        statusReceiver = new StatusUpdateBroadcast();
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("waiting_room_status_update_action");
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(statusReceiver, statusFilter);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).unregisterReceiver(statusReceiver);

    }

    public final void openTalkActivity(long orderId) {
        Intent intent = new Intent(this, TalkActivity.class);
        intent.putExtra("action", "com.calrevan.client.ui.TALK");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The order id is sent as a string in NOTIFICATION_DATA, and finish then removes this
        // activity, so back does not return to it.
        intent.putExtra("NOTIFICATION_DATA", String.valueOf(orderId));
        startActivity(intent);
        finish();
    }

    public class StatusUpdateBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleStatusIntent(intent);
        }

    }

    public void handleStatusIntent(Intent intent) {

    }

}
