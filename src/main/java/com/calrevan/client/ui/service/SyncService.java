/*
 * Keeps offline messages in step while this started (never bound) service lives. onCreate
 * registers a receiver for SYNC_ACTION and sets a repeating alarm that broadcasts the same action,
 * so timer ticks and broadcasts from screens take one path. Each broadcast reads the stored
 * message version and passes it to UnreceivedMsgManager. onDestroy undoes both registrations, so
 * each create must be matched by one destroy.
 */
package com.calrevan.client.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import com.calrevan.client.ui.init.UnreceivedMsgManager;
import com.calrevan.common.utils.PreferenceUtils;

/**
 * Fetches the offline messages newer than the stored "xmpp_message_version" every two minutes and
 * whenever a screen sends "com.calrevan.client.sync_message_action".
 */
public class SyncService extends Service {

    static final String SYNC_ACTION = "com.calrevan.client.sync_message_action";
    private static final long SYNC_INTERVAL = 120000L;

    private AlarmManager alarmManager;
    private PendingIntent syncIntent;
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The version is read again on every broadcast, so a version stored since the last
            // fetch is used.
            UnreceivedMsgManager.getInstance().fetchUnreceivedMessages(PreferenceUtils.getInt(context, "xmpp_message_version"));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(syncReceiver, new IntentFilter(SYNC_ACTION));
        // setPackage keeps the alarm's broadcast inside this app, and request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across restarts.
        syncIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(SYNC_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake a sleeping device, so a tick may come late; the first
        // comes 120000 ms (two minutes) after creation.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + SYNC_INTERVAL, SYNC_INTERVAL, syncIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel matches the PendingIntent built in onCreate; unregistering a receiver twice would
        // throw.
        alarmManager.cancel(syncIntent);
        unregisterReceiver(syncReceiver);
    }
}
