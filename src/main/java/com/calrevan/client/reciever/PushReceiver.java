/*
 * Handles push broadcasts from the JPush SDK: a registration id triggers app registration, custom
 * messages are parsed and turned into local notifications or order updates, and taps on
 * notifications bring the app forward or start LogoActivity. For a custom message, onReceive first
 * copies title, message and extras into instance fields and then calls dispatchPushMessage, which
 * reads those fields, so that order matters. Notification-received and sp_notification_click
 * broadcasts are ignored, and any other action is only logged.
 */
package com.calrevan.client.reciever;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.service.NotificationHelper;
import com.calrevan.client.ui.LogoActivity;
import com.calrevan.client.ui.manager.OrderMessageManager;
import com.calrevan.client.ui.manager.RegistrationManager;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.utils.StringUtils;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {

	public static boolean pushEnabled = true;

	private boolean launchPending = false;
	private String title = "";
	private String message = "";
	private String extras = "";
	private String contentType = "";

	private void dispatchPushMessage(Context context, String extras) {
		// Nothing happens when extras is empty or just "{}", or when the _dev key is absent or
		// true.
		if (!StringUtils.isEmpty(this.extras) && !this.extras.equals("{}")) {
			JSONObject json = JSONObject.parseObject(extras);

			if (json.containsKey("_dev") && !json.getBoolean("_dev")) {

				// A missing type is treated as 0, the branch that needs an id; e.g. extras
				// {"_dev":false,"id":7} shows a TALK notification carrying "7". A type with no
				// case, such as 5, shows nothing.
				int type = json.getInteger("type") == null ? 0 : json
						.getInteger("type");
				// Initialised before the switch on every path, including type 6, which shows no
				// notification.
				NotificationHelper.getInstance().init(context);
				String data = "";
				switch (type) {
				case -1:
					NotificationHelper.getInstance().showNotification(this.title, "", "",
							this.message, "com.calrevan.client.ui.LOGO");
					break;
				case 1:
					// Type 1 builds a web address with the id appended as a query value and passes
					// it as the notification's data for the WEBVIEW action.
					data = "http://articles.example/apps-server/article/view.htm?id="
							+ json.getInteger("id")
							+ "&";
					NotificationHelper.getInstance().showNotification(this.title, data, "",
							this.message, "com.calrevan.client.ui.WEBVIEW");
					break;
				case 2:
					NotificationHelper.getInstance().showNotification(this.title, "", "",
							this.message, "com.calrevan.client.ui.VIDEO");
					break;
				case 3:
					NotificationHelper.getInstance().showNotification(this.title, "", "",
							this.message, "com.calrevan.client.ui.MESSAGE");
					break;
				case 0:
					if (json.getInteger("id") != null) {
						data = json.getInteger("id").toString();
						NotificationHelper.getInstance().showNotification(this.title, data, "",
							this.message, "com.calrevan.client.ui.TALK");
					}
					break;
				case 4:
					if (json.getInteger("id") != null) {
						data = json.getInteger("id").toString();
						NotificationHelper.getInstance().showNotification(this.title, data, "",
							this.message, "com.calrevan.client.ui.POST");
					}
					break;
				case 6:
					// Type 6 needs an orderId and goes to OrderMessageManager instead of a
					// notification; the msgId and userType values are passed straight through.
					if (json.getLong("orderId") != null) {
						OrderMessageManager.getInstance().handleOrderMessage(
								json.getLong("msgId"),
								json.getLong("orderId"),
								json.getInteger("userType"),
								json.getLong("userType"));
					}
					break;
				}
			}
		}
	}

	/**
	 * Looks only at the single top running task: true when its top activity belongs to another
	 * package, false when it is this app or the list is empty.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scans up to 64 recent tasks, resolves each base intent and compares the resolved activity's
	 * label with a fixed app label; the first match is restarted and gives true. A
	 * SecurityException, no match or no resolvable intent gives false.
	 */
	public static boolean bringAppToFront(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		try {
			List<ActivityManager.RecentTaskInfo> tasks = activityManager
					.getRecentTasks(64, 0);
			// 按应用名称在最近任务中查找本应用并切回前台
			for (ActivityManager.RecentTaskInfo task : tasks) {
				Intent intent = task.baseIntent;
				ResolveInfo homeInfo = packageManager.resolveActivity(intent,
						0);
				if (homeInfo != null) {
					if ("康大预诊".equals(homeInfo.loadLabel(packageManager)
							.toString())) {
						// Starting an activity from a non-Activity context requires
						// FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						return true;
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

	@SuppressWarnings("deprecation")
    @Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID
				.equals(intent.getAction())) {
			// Registration runs only when the broadcast carries a non-empty registration id.
			if (!StringUtils.isEmpty(bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID))) {
				RegistrationManager.getInstance().register(context, false);
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			this.title = bundle.getString(JPushInterface.EXTRA_TITLE);
			LogUtils.debug("JPUSH", "EXTRA_TITLE--->" + title);
			if (StringUtils.isEmpty(this.title)) {
				this.title = "";
			}
			this.message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			LogUtils.debug("JPUSH", "EXTRA_MESSAGE--->" + message);
			if (StringUtils.isEmpty(this.message)) {
				this.message = "";
			}
			this.extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			LogUtils.debug("JPUSH", "EXTRA_EXTRA--->" + extras);
			contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
			LogUtils.debug("JPUSH", "EXTRA_CONTENT_TYPE--->" + contentType);
			dispatchPushMessage(context, this.extras);
		} else if (!intent.getAction().equals("sp_notification_click")
				&& !JPushInterface.ACTION_NOTIFICATION_RECEIVED
						.equals(intent.getAction())) {
			if (JPushInterface.ACTION_NOTIFICATION_OPENED
					.equals(intent.getAction())) {
				Log.d("PushReceiver","用户点击打开了通知");
				// After a successful bring-to-front, LogoActivity is still started when another
				// package remains on top; if no matching task was found, LogoActivity is started
				// directly.
				if (bringAppToFront(context)) {
				    if (isAppInBackground(context)) {
	    				Intent launch = new Intent(context, LogoActivity.class);
	                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    context.startActivity(launch);
				    }
				} else {
					Intent launch = new Intent(context, LogoActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launch);
				}
			} else {
				Log.d("PushReceiver", "Unhandled intent - " + intent.getAction());
			}
		}
	}
}
