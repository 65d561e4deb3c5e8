/*
 * Shows and updates a custom-layout progress notification for the update download, always posted
 * under id 160, and swaps the action behind its button area. show must run first, because it
 * creates the builder, RemoteViews and manager that the other methods use; the progress and state
 * methods do nothing while builder is null. The button sends the pause broadcast while downloading
 * and the resume broadcast while paused, and UpdateClickReceiver turns these into onPause and
 * onResume. Once the download is complete, the button opens the downloaded APK with the package
 * installer.
 */
package com.calrevan.personal.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.calrevan.common.StoragePaths;
import com.calrevan.personal.R;

import java.io.File;

/**
 * 升级通知管理类
 */
public final class UpdateNotification {
	private Intent installIntent;
	private NotificationCompat.Builder builder;
	private NotificationManager notificationManager;
	private RemoteViews remoteViews;
	/**
	 * Last percentage drawn; updateProgress compares against it to skip redundant redraws, and
	 * showPaused reuses it for the bar.
	 */
	private int progress;
	/**暂停升级意图*/
	private PendingIntent pausePendingIntent;
	/**恢复升级意图*/
	public PendingIntent resumeIntent;
	/**安装意图*/
	private PendingIntent installPendingIntent;
	public final void show(Activity activity) {
		notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(activity);
		remoteViews = new RemoteViews(activity.getPackageName(),R.layout.update_notification_layout);
		remoteViews.setProgressBar(R.id.update_progress, 100, progress, false);
		remoteViews.setTextViewText(R.id.update_tip, "已下载" + progress + "%");
		remoteViews.setTextViewText(R.id.notification_click, "下载中");
		// Request code 1 with FLAG_UPDATE_CURRENT; tapping the button area broadcasts the pause
		// action that UpdateClickReceiver handles.
		pausePendingIntent =  PendingIntent.getBroadcast(activity, 1, new Intent("eku_client_update_pause"), PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_click,pausePendingIntent);
		builder .setContent(remoteViews)
				.setTicker("示例应用正在下载")
				.setSmallIcon(R.drawable.download)
				.setContentIntent(PendingIntent.getActivity(activity, 1, new Intent(), 0));
		notificationManager.notify(160,builder.build());
	}
	public final void updateProgress(int progress) {
		// Redraws only on multiples of 5 from 5 up, and only when the value changed, which limits
		// notify calls: 37 is ignored, 40 redraws once, and a repeated 40 is ignored.
		if(progress % 5 == 0 && progress >= 5){
			if (this.progress != progress && builder != null) {
				this.progress = progress;
				builder.build().contentView.setTextViewText(R.id.update_tip, "已下载" + this.progress + "%");
				builder.build().contentView.setProgressBar(R.id.update_progress, 100, this.progress, false);
				notificationManager.notify(160, builder.build());
			}
		}
	}

	public final void showComplete(final Activity activity) {
		if (builder != null) {
			progress = 100;
			RemoteViews contentView = builder.build().contentView;
			contentView.setTextViewText(R.id.update_tip, "下载已完成");
			contentView = builder.build().contentView;
			contentView.setProgressBar(R.id.update_progress, 100, progress, false);
			contentView = builder.build().contentView;
			contentView.setTextViewText(R.id.notification_click, "安装");
			// The old notification is cancelled, then posted again under the same id 160 with the
			// install action on the button area.
			notificationManager.cancel(160);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			File file = new File(StoragePaths.ROOT_DIR, "ExampleClient.apk");
			// A view intent carrying the package-archive MIME type on a file URI hands the
			// downloaded APK to the system installer.
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			installPendingIntent = PendingIntent.getActivity(activity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.notification_click, installPendingIntent);
			notificationManager.notify(160, builder.build());
		}
	}
	public final void install(Activity activity) {
		// installIntent is cached, so only the first call on this instance launches the installer;
		// later calls do nothing.
		if(installIntent == null){
			installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			File file = new File(StoragePaths.ROOT_DIR, "ExampleClient.apk");
			installIntent.setDataAndType( Uri.fromFile(file), "application/vnd.android.package-archive");
			activity.startActivity(installIntent);
		}
	}
	public final void showPaused(Activity activity) {
		if (builder != null) {
			RemoteViews contentView = builder.build().contentView;
			contentView.setTextViewText(R.id.update_tip, "下载已暂停");
			RemoteViews contentView2 = builder.build().contentView;
			contentView2.setProgressBar(R.id.update_progress, 100, progress, false);
			contentView2 = builder.build().contentView;
			contentView2.setTextViewText(R.id.notification_click, "暂停");
			// Uses the same request code as the pause intent but a different action, so the two
			// PendingIntents stay distinct; the button now sends resume.
			resumeIntent =  PendingIntent.getBroadcast(activity, 1, new Intent("eku_client_update_resume"), PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.notification_click,resumeIntent);
			notificationManager.notify(160, builder.build());
		}
	}
	public final void showResumed(Activity activity) {
		if (builder != null) {
			// Puts the pause broadcast back on the button, so the next tap pauses again.
			pausePendingIntent =  PendingIntent.getBroadcast(activity, 1, new Intent("eku_client_update_pause"), PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.notification_click,pausePendingIntent);
			RemoteViews contentView = builder.build().contentView;
			contentView.setTextViewText(R.id.update_tip, "恢复下载");
			contentView = builder.build().contentView;
			contentView.setTextViewText(R.id.notification_click, "下载中");
			notificationManager.notify(160, builder.build());
		}
	}
}
