/*
 * Splash screen. onCreate initialises app components and SDKs, creates the storage directories,
 * records the screen size as the device id and keeps the launch Uri. onStart requests
 * write-storage permission and passes the result to PermissionCallback, which shows either the
 * first-install guide or runs InitTask. InitTask then sends message 17 to LogoHandler, which opens
 * login or MainEntrance and forwards the launch Uri.
 */
package com.calrevan.client.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.service.NotificationHelper;
import com.calrevan.client.ui.startup.AppInitializer;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.personal.activity.LoginActivity;
import com.calrevan.utils.FileUtil;

public class LogoActivity extends EkuActivity {
	/**
	 * Static so the static nested LogoHandler can read it; it holds the data Uri of the last
	 * launch intent, possibly null.
	 */
	private static Uri launchUri;
	/**
	 * Package-private so PermissionCallback can check whether the permission dialog is already
	 * showing.
	 */
	DialogHelper dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_activity);
		AppInitializer.init(getApplicationContext());
		com.mob.tools.log.c.a();
		ShareSDK.initSDK(EkuApplication.appContext);
		// 创建程序目录
		FileUtil.ensureDirectory(StoragePaths.ROOT_DIR);// 根目录
		FileUtil.ensureDirectory(StoragePaths.RES_DIR);// 资源目录
		FileUtil.ensureDirectory(StoragePaths.FORUM_DIR);// 论坛目录

		FileUtil.recreateDirectory(StoragePaths.TEMP_DIR);// 缓存目录
		FileUtil.recreateDirectory(StoragePaths.MD5_DIR);// md5记录文件夹
		FileUtil.recreateDirectory(StoragePaths.EXCEPTION_DIR);// 异常记录文件夹
		FileUtil.ensureDirectory(StoragePaths.UMS_DIR);// 推送图片缓存目录

		FileUtil.ensureDirectory(StoragePaths.FACE2FACE_DIR);// 面对面目录
		FileUtil.ensureDirectory(StoragePaths.PUBLIC_ORDER_DIR);
		FileUtil.ensureDirectory(StoragePaths.FACE2FACE_ORDER_DIR);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The device id is the screen size string, e.g. 1080 by 1920 gives "1080*1920".
		EkuApplication.getInstance().setDeviceId(
				dm.widthPixels + "*" + dm.heightPixels);

		// Null when launched without data; it is stored before the permission flow so the handler
		// can forward it later.
		launchUri = getIntent().getData();
		NotificationHelper.getInstance().clearTalkNotifications();

		dialog = new DialogHelper();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Requested on every onStart, so returning from the settings screen triggers a fresh
		// check; results are observed on the main thread, where PermissionCallback builds the
		// LogoHandler.
		new com.tbruyelle.rxpermissions.RxPermissions(this).request(permissions).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(PermissionCallback.create(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ("release".equalsIgnoreCase("debug") ||
				"release".equalsIgnoreCase("beta")) {
			ToastUtils.showToast("release");
		}
	}

	/**
	 * Created by PermissionCallback on the main thread; it holds the activity as a Context and
	 * finishes it after navigating.
	 */
	public static final class LogoHandler extends Handler {

		private Context context;

		LogoHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only code 17, sent by InitTask once startup data is ready, is handled; other codes
			// are ignored.
			switch (msg.what) {
				case 17:
					// A user id of 0 means not logged in.
					if (AppSettings.getInstance().getUserId() == 0) {        //未登录状态
						openLogin();
					} else {                                                    //已登录状态
						PrefsStore commonStore = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId());
						// A logged-in user whose per-user store has is_set_pwd equal to 1 is still
						// sent to login.
						if (commonStore.getInt("is_set_pwd") == 1) {
							openLogin();
						} else {
							Intent intent = new Intent(context, MainEntrance.class);
							// The Uri is added only when present, whereas openLogin puts it in
							// unconditionally, possibly null.
							if (launchUri != null) {
								intent.putExtra("uri", launchUri);
							}
							context.startActivity(intent);
							((Activity) context).finish();
						}
					}
					break;
				default:
			}
		}

		/**
		 * Opens LoginActivity with the launch Uri and finishes the splash, so back does not return
		 * to it.
		 */
		private void openLogin() {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("LOGIN_GETINTENT_TYPE", 1);
			intent.putExtra("uri", launchUri);
			context.startActivity(intent);
			((Activity) context).finish();
		}
	}
}
