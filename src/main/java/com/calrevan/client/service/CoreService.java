/*
 * Keeps an XMPP login alive as a started and bound Android service. login starts a ConnectThread
 * when the network is up and no other thread is running. The success and failure results are
 * posted back through the handler and end in connectionSucceeded or connectionFailed, which send
 * local connected and disconnected broadcasts. A failure with stored credentials and a live
 * network sets a one-shot alarm, and that alarm's broadcast goes to reconnectReceiver.
 * reconnectState is shared by these paths: -1 means disconnected, 1 connecting, 0 connected, and
 * reconnect only acts at -1.
 */
package com.calrevan.client.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.reciever.CoreBroadcastReceiver;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.NetworkUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.xmpp.XmppConnection;

import java.util.HashSet;
import java.util.List;

public class CoreService extends BaseService {
	private PreferenceStore prefs;
	/**
	 * The same binder instance is handed to every client from onBind.
	 */
	private IBinder binder = new LocalBinder(this);
	/**
	 * When this is set and the last bind came from the login screen, connectionFailed schedules no
	 * reconnect alarm.
	 */
	private ConnectionListener listener;
	public final void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public final void clearListener() {
		this.listener = null;
	}

	private boolean reconnectEnabled = true;
	private boolean active = true;
	/**
	 * Only reconnect checks this flag; the boot login in onStartCommand and the alarm in
	 * connectionFailed ignore it.
	 */
	boolean autoReconnect = true;

	/**
	 * Set to -1 by every connectionFailed call, including logout, to 1 by markConnecting and to 0
	 * by connectionSucceeded.
	 */
	int reconnectState = -1;
	/**
	 * Reset to 5 on every successful connection; nothing in this class reads it.
	 */
	int reconnectDelay = 5;

	private ActivityManager activityManager;
	PendingIntent reconnectIntent;
	/**
	 * The action must match both the IntentFilter registered in onCreate and the PendingIntent
	 * built from this intent, or the alarm would never reach reconnectReceiver.
	 */
	private Intent reconnectAlarmIntent = new Intent("com.way.xx.RECONNECT_ALARM");
	private BroadcastReceiver reconnectReceiver = new ReconnectReceiver(this);

	Thread connectThread;
	XmppConnection connection;

	Handler handler = new Handler();
	/**
	 * Posted one second after each start command; onStartCommand removes any pending copy first,
	 * so repeated starts leave only one check queued.
	 */
	Runnable connectCheck = new ConnectCheckTask(this);
	/**
	 * Holds whether the most recent bind or rebind used the login-screen action.
	 */
	private boolean loginUi;

	public CoreService() {

	}

	/**
	 * The Handler was created with the service's own thread's looper, so the result handling runs
	 * there and not on the connecting thread.
	 */
	void postConnectSuccess() {
		handler.post(new ConnectSuccessTask(this));
	}

	void postConnectFailure() {
		handler.post(new ConnectFailureTask(this));
	}

	/**
	 * login refuses to start while connectThread is non-null, so this must run after each attempt
	 * ends, or every later login is ignored.
	 */
	void clearConnectThread() {
		connectThread = null;
	}

	void connectionSucceeded() {
		reconnectState = 0;
		reconnectDelay = 5;
		Intent connectedIntent = new Intent();
		connectedIntent.setAction("com.calrevan.client.xmpp_connected");
		LocalBroadcastManager.getInstance(this).sendBroadcast(connectedIntent);
		LogUtils.debug("appDebug", "------------------>cancelReconnectAlarm");
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Cancels any pending reconnect alarm so that a late alarm does not start a second login
		// over a live connection.
		alarmManager.cancel(reconnectIntent);
	}

	void markConnecting() {
		reconnectState = 1;
	}

	// Logs in again unless a connection already exists or is being set up
	void reconnect() {
		// A state of 0 means connected and 1 means connecting, so only -1 lets a new login start.
		if (reconnectState != -1) {
			LogUtils.info(CoreService.class.getName(), "Reconnect attempt aborted: we are connected again!");
		} else if (!isConnected()) {
			String account = AppConfig2.getInstance().getAccount();
			String password = AppConfig2.getInstance().getPassword();
			// Missing credentials or autoReconnect set to false leave the service disconnected
			// until something else calls login.
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && autoReconnect) {
				login(account, password);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.debug(CoreService.class.getName(),"[SERVICE] onBind");
		// The data strings are kept in a set, so two binds with the same URI count once and a
		// single unbind removes it.
		String dataUri = intent.getDataString();
		if (dataUri != null) {
			dataUris.add(dataUri);
		}
		String action = intent.getAction();
		// Only the exact login-screen action sets loginUi; any other action, or none, clears it,
		// so the latest bind decides.
		if (!TextUtils.isEmpty(action) && TextUtils.equals(action,"com.client.ui.login")) {
			loginUi = true;
		} else {
			loginUi = false;
		}

		return binder;
	}

	/**
	 * Repeats onBind's bookkeeping, because clients that bind again after onUnbind returned true
	 * arrive here instead of at onBind.
	 */
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		String dataUri = intent.getDataString();
		if (dataUri != null) {
			dataUris.add(dataUri);
		}
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "com.client.ui.login")) {
			loginUi = true;
		} else {
			loginUi = false;
		}
	}


	/**
	 * Filled by onBind and onRebind and emptied by onUnbind; no other method in this class reads
	 * it.
	 */
	private HashSet<String> dataUris = new HashSet<String>();
	public boolean onUnbind(Intent intent) {
		String dataUri = intent.getDataString();
		if (dataUri != null) {
			dataUris.remove(dataUri);
		}

		// Returning true asks the system to call onRebind, not onBind, when clients bind again
		// later.
		return true;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// Added here and removed in onDestroy, so the service stays in the registry only while it
		// exists.
		CoreBroadcastReceiver.registry.add(this);

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each set call
		// replaces the previous alarm and one cancel clears it.
		reconnectIntent = PendingIntent.getBroadcast(this, 0,reconnectAlarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		// Registered dynamically for the service's lifetime and unregistered in onDestroy.
		registerReceiver(reconnectReceiver,new IntentFilter("com.way.xx.RECONNECT_ALARM"));

		prefs = new PreferenceStore(this, "eku_sp");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (intent != null) {
				// Only the boot action triggers an immediate login; any other start just
				// reschedules the connection check.
				if (intent.getAction() != null && TextUtils.equals(intent.getAction(), "com.calrevan.client.action.BOOT_COMPLETED")) {
					String account = AppConfig2.getInstance().getAccount();
					String password = AppConfig2.getInstance().getPassword();
					if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
						LogUtils.warn("appDebug", "prepare for login xmpp");
						login(account, password);
					} else {
						LogUtils.warn("appDebug", "openfire name or password is empty!");
					}
				}
			}


			handler.removeCallbacks(connectCheck);
			handler.postDelayed(connectCheck, 1000L);
		}  catch (Exception e1) {
			e1.printStackTrace();
		}
		// START_STICKY lets the system recreate a killed service, possibly with a null intent,
		// which the null check above allows for.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreBroadcastReceiver.registry.remove(this);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(reconnectIntent);
		unregisterReceiver(reconnectReceiver);
		// disconnect ends in connectionFailed("logout"), which also cancels the alarm and sets the
		// state to -1.
		disconnect();
	}

	public final void login(String account, String password) {
		int result = NetworkUtils.getNetworkType(this);
		// A network type of 0 counts as no network; connectionFailed then also sees 0 and cancels
		// the alarm instead of scheduling a retry, unless the login screen's listener path skips
		// it.
		if (result == 0) {
			connectionFailed("network error");
		} else {
			// Only one connecting thread runs at a time; a second login is dropped until
			// clearConnectThread or disconnect clears the field.
			if (connectThread != null) {
				LogUtils.debug(CoreService.class.getName(),"a connection is still goign on!");
				return;
			}
			connectThread = new ConnectThread(this, account,password);
			connectThread.start();
		}
	}

	public final boolean disconnect() {
		boolean disconnected = false;
		// The thread is interrupted and given at most 50 ms to finish, and the field is then
		// cleared whether or not it has stopped.
		if (connectThread != null) {
			synchronized (connectThread) {
				try {
					connectThread.interrupt();
					connectThread.join(50);
				} catch (InterruptedException e1) {
					LogUtils.warn(CoreService.class.getName(), "doDisconnect: failed catching connecting thread");
				} finally {
					// Cleared in finally so a later login can start even when join was
					// interrupted.
					connectThread = null;
				}
			}
		}
		if (connection != null) {
			// The result is the logout outcome; when no connection object exists, disconnect
			// returns false.
			disconnected = connection.logout();
			LogUtils.debug(CoreService.class.getName(),"----Logout---");
			connection = null;
		}
		connectionFailed("logout");
		return disconnected;
	}

	public final void sendMessage(String account, String body) {
		if (connection != null) {
			// Without a connection object the message is dropped with no error.
			connection.sendMessage(account, body);
		}
	}

	public final boolean isConnected() {
		if (connection != null) {
			return this.connection.isConnected();
		} else {
			return false;
		}
	}

	public final void postStatus(String status) {
		// StatusNotifier runs on the handler's thread, so callers may post from any thread.
		handler.post(new StatusNotifier(this, status));
	}

	final void connectionFailed(String reason) {
		LogUtils.debug(CoreService.class.getName(),"connectionFailed: " + reason);
		reconnectState = -1;
		// A logout only cancels the alarm: no retry is scheduled and no disconnected broadcast is
		// sent.
		if (TextUtils.equals(reason, "logout")) {
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(reconnectIntent);
		} else {
			// This branch is empty: when the login screen is bound with a listener, no alarm is
			// set and no broadcast is sent.
			if (listener != null && loginUi) {
			} else {
				int result = NetworkUtils.getNetworkType(this);
				// With no network the pending alarm is cancelled and the method returns without
				// broadcasting.
				if (result == 0) {
					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					alarmManager.cancel(reconnectIntent);
					return;
				}

				String account = AppConfig2.getInstance().getAccount();
				String password = AppConfig2.getInstance().getPassword();
				if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
					LogUtils.debug("appDebug", "------------------>resetReconnectAlarm");

					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					// The alarm fires once, 10 000 ms from now. Because the PendingIntent is
					// reused, a failure at t followed by another at t+4 s moves the single alarm
					// to t+14 s rather than adding a second one.
					alarmManager.set(getAlarmType(),System.currentTimeMillis() + 10000L, reconnectIntent);
					Intent failIntent = new Intent();
					failIntent.setAction("com.calrevan.client.xmpp_disconnected");
					// The disconnected broadcast goes out only when an alarm is scheduled;
					// SyncService registers a local receiver for this action.
					LocalBroadcastManager.getInstance(this).sendBroadcast(failIntent);
				} else {
					LogUtils.info(CoreService.class.getName(), "account = null || password = null");
				}
			}
		}
	}

	public final boolean isAppForeground() {
		// getRunningTasks(1) gives at most the top task; the result is true only when that task's
		// top activity belongs to this package, and false when the list is empty.
		List localList = this.activityManager.getRunningTasks(1);
		return (localList.size() > 0)&& (TextUtils.equals(getPackageName(),((ActivityManager.RunningTaskInfo) localList.get(0)).topActivity.getPackageName()));
	}

	public static int getAlarmType() {
		// RTC_WAKEUP wakes the device when the alarm fires; for a Xiaomi manufacturer, matched
		// case-insensitively, plain RTC is used, which waits until the device is awake.
		int type = AlarmManager.RTC_WAKEUP;
		if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
			type = AlarmManager.RTC;
		}
		return type;
	}
}
