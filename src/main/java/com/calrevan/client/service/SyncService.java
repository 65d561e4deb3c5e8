/*
 * Fires a sync broadcast on a repeating alarm. onCreate schedules the sync action every two
 * minutes, starting immediately. It also registers one receiver both globally for that action and
 * locally for the XMPP connected and disconnected broadcasts that CoreService sends.
 * restartSyncAlarm changes the period by rescheduling the same PendingIntent, and onDestroy
 * cancels the alarm and removes both registrations.
 */
package com.calrevan.client.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

public class SyncService extends BaseService {
	/**
	 * 120 000 ms, two minutes between sync broadcasts.
	 */
	private final long syncInterval = 120000L;
	private final long retryInterval = 60000L;

	PendingIntent syncIntent;
	AlarmManager alarmManager;

	private BroadcastReceiver syncReceiver;

	public SyncService() {
		syncReceiver = new SyncReceiver(this);
	}

	/**
	 * setRepeating with the same PendingIntent replaces the existing schedule, and the first
	 * broadcast fires at once because the start time is now; before onCreate has run, alarmManager
	 * is null and the call is skipped.
	 */
	void restartSyncAlarm(long interval) {
		if (alarmManager != null) {
			alarmManager.setRepeating(getAlarmType(), System.currentTimeMillis(), interval, syncIntent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The alarm and the activities' sendBroadcast calls are global broadcasts, while
		// CoreService's connected and disconnected intents are local, so the receiver is
		// registered in both places.
		registerReceiver(syncReceiver,new IntentFilter("com.calrevan.client.sync_message_action"));
		LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver,new IntentFilter("com.calrevan.client.xmpp_connected"));
		LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver,new IntentFilter("com.calrevan.client.xmpp_disconnected"));

		// Request code 0 with FLAG_UPDATE_CURRENT yields one shared PendingIntent, which lets
		// restartSyncAlarm and onDestroy address the same alarm.
		syncIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("com.calrevan.client.sync_message_action"), PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(getAlarmType(), System.currentTimeMillis(),syncInterval, syncIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		alarmManager.cancel(syncIntent);
		// The receiver was registered in two separate places, so both unregister calls are needed.
		unregisterReceiver(syncReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Applies the same rule as CoreService.getAlarmType: RTC_WAKEUP, or RTC for a Xiaomi
	 * manufacturer.
	 */
	static int getAlarmType() {
		int type = AlarmManager.RTC_WAKEUP;
		if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
			type = AlarmManager.RTC;
		}
		return type;
	}
}
