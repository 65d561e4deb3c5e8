/*
 * Builds the "More" settings screen: feedback, version check, help, about, service terms,
 * developer settings and sharing. onCreate wires every row to onClick, listens for update
 * broadcasts and fills the version and channel labels. onClick sends each tapped row to its
 * action. Sharing runs in two steps: share() prepares a cached icon image and picks a share
 * template, then the share SDK calls onShare for the chosen platform, which tags the links with a
 * source code and reports the share to the server. The receiver registered in onCreate is
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.calrevan.personal.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.common.utils.ChannelUtils;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ShareTemplateParser;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.PersonalContext;
import com.calrevan.personal.R;
import com.calrevan.personal.update.UpdateClickReceiver;
import com.calrevan.personal.update.UpdateDownloader;
import com.calrevan.personal.update.UpdateNotification;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends SwipeBackActivity implements View.OnClickListener, ShareContentCustomizeCallback {
	private RelativeLayout evaluateLayout, useLayout, checkVersionLayout, aboutUsLayout, serviceLayout, shareLayout;
	private TextView versionText;
	private RelativeLayout developSettingsLayout;
	/**
	 * Base link for shared content. onShare adds a "?cf=" source code to it for each platform.
	 */
	private String homeUrl = "http://home.example";
	private UpdateClickReceiver updateReceiver;
	private TextView developInfoText;
	private TextView leftText;
    private TextView titleText;
    private RelativeLayout leftLayout;
	// 检查新版本的连续点击次数
	int checkVersionClickCount;
	CountDownTimer countDownTimer;
	UpdateNotification updateHelper;
	UpdateDownloader updateManager;
	private String shareText;
	RelativeLayout developInfoLayout;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		// Listens for the pause, resume and finished events of the update download. The same
		// receiver object is unregistered in onDestroy.
		updateReceiver = new MoreUpdateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("eku_client_update_pause");
		intentFilter.addAction("eku_client_update_resume");
		intentFilter.addAction("eku_client_updated");
		this.registerReceiver(updateReceiver, intentFilter);
		
		leftText = (TextView)findViewById(R.id.left_text);
		titleText = (TextView) this.findViewById(R.id.common_title_name);
		leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
		leftLayout.setOnClickListener(this);
		titleText.setText("更多");
		leftText.setText("返回");
		
		
		evaluateLayout = (RelativeLayout)findViewById(R.id.rl_setting_evaluate);
		evaluateLayout.setOnClickListener(this);
		useLayout = (RelativeLayout)findViewById(R.id.rl_setting_use);
		useLayout.setOnClickListener(this);
		checkVersionLayout = (RelativeLayout)findViewById(R.id.rl_setting_check_version);
		checkVersionLayout.setOnClickListener(this);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.rl_setting_about_us);
		aboutUsLayout.setOnClickListener(this);
		serviceLayout = (RelativeLayout)findViewById(R.id.rl_setting_service);
		serviceLayout.setOnClickListener(this);
		shareLayout = (RelativeLayout)findViewById(R.id.rl_setting_share);
		shareLayout.setOnClickListener(this);
		
		versionText = (TextView)findViewById(R.id.tv_setting_version);
		
		developSettingsLayout = (RelativeLayout) this.findViewById(R.id.rl_developer_settings);
		// The developer settings row shows only when PersonalContext.isEnabled() is true.
		// Otherwise it is GONE, so its click branch cannot be reached.
		if (!PersonalContext.isEnabled()) developSettingsLayout.setVisibility(View.GONE);
		else developSettingsLayout.setVisibility(View.VISIBLE);
		
		developSettingsLayout.setOnClickListener(this);
		
		PackageInfo packageInfo;  
		try {  
            // This reads the version of the fixed package "com.calrevan.client", not getPackageName().
            // If no package has that name, the exception is logged and versionText keeps its
            // layout text.
            packageInfo = this.getPackageManager().getPackageInfo("com.calrevan.client",PackageManager.GET_CONFIGURATIONS);  
            versionText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }
        developInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_developer_info);
        developInfoText = (TextView) this.findViewById(R.id.tv_develop_info);
		StringBuffer sb = new StringBuffer();
		// "channel_99" is the fallback channel. Only the "channel_" text is removed, so
		// "channel_42" is shown as "release_channel_42".
		String channelId = ChannelUtils.getChannel(AppEnvironment.getContext(), "channel_99");
		channelId = channelId.replace("channel_", "");
		sb.append("release_channel_").append(channelId);
		developInfoText.setText(sb.toString());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is handled on ACTION_DOWN by finishing and returning true. Every other key goes to
		// the superclass, and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		if (view.getId()==R.id.left_layout) {
			finish();
		} else if (view.getId() == R.id.rl_setting_evaluate) {
			try {
				// Opens the app's store page through a market: URI. If no app handles it,
				// startActivity throws ActivityNotFoundException and the toast below is shown.
				Uri uri = Uri.parse("market://details?id=com.calrevan.client");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.str_setting_evaluate_error, Toast.LENGTH_SHORT).show();
			}
		} else if (view.getId() == R.id.rl_setting_check_version) {
			checkVersionClickCount++;
			// 计时结束后清零
			if (countDownTimer == null) {
				countDownTimer = new MoreDelayTimer(this);
				countDownTimer.start();
			}
			// A new version either shows a "downloading" toast, when UpdateDownloader reports a
			// download in progress, or shows a dialog with the upgrade note. The dialog's buttons
			// are handled by the listener classes passed to it.
			if (AppSettings.getInstance().isNewVersion()) {
				Toast.makeText(this, R.string.str_setting_have_new_version, Toast.LENGTH_SHORT).show();
				updateManager = UpdateDownloader.getInstance();
				if (updateManager.isDownloading()) {
					Toast.makeText(AppEnvironment.getContext(), "正在下载新版本", Toast.LENGTH_SHORT).show();
				}
				else {
					updateHelper = new UpdateNotification();
					new AlertDialog.Builder(this)
		            .setTitle("版本升级")
		            .setMessage(AppSettings.getInstance().getUpgradeNote())
		            .setPositiveButton("更新", new MoreUpgradeDialogListener(this))
		            .setNegativeButton("取消", new MoreDialogDismissListener(this))
		            .create()
		            .show();
				}
			} else {
				Toast.makeText(this, R.string.str_setting_no_new_version, Toast.LENGTH_SHORT).show();
			}
		} else if (view.getId() == R.id.rl_setting_about_us) {
			// The about, service and help rows all open the webkit route with a "url" and "title"
			// extra. Only the about row also records a click event.
			ClickEventUtils.onEventById(7);
			Intent intent = new Intent();
			intent.putExtra("url", aboutUrl);
			intent.putExtra("title", this.getResources().getString(R.string.str_setting_about_us));
			UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
		} else if (view.getId() == R.id.rl_setting_service) {
			Intent intent = new Intent();
			intent.putExtra("url", "http://www.site.example/agreement.htm");
			intent.putExtra("title", this.getResources().getString(R.string.str_setting_service));
			UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
		} else if(view.getId() == R.id.rl_setting_use) {
			Intent intent = new Intent();
			intent.putExtra("url", helpUrl);
			intent.putExtra("title", this.getResources().getString(R.string.str_setting_use));
			UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
		} else if (view.getId() == R.id.rl_developer_settings) {
			startActivity(new Intent(this, DevelopSettingActivity.class));
		} else if (view.getId() == R.id.rl_setting_share) {
			share();
		}
	}
	
	/**
	 * 分享
	 */
	private void share() {
		OnekeyShare oks = new OnekeyShare();
		try {
			// Writes the launcher icon as a full-quality JPEG to pic.jpg in the share SDK cache
			// folder. This happens only when that file is missing, so later shares reuse it.
			sharePicPath = com.mob.tools.utils.R.getCachePath(this, null) + "/pic.jpg";
			File file = new File(sharePicPath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
						throw new IOException("share image not written");
					}
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (sharePicPath != null) {
				new File(sharePicPath).delete();
			}
			sharePicPath = null;
		}

		AppSettings appSettings = AppSettings.getInstance();
		// Nothing is shown unless a template string is stored and parses into a non-empty list
		// that contains a type-6 template.
		if (!StringUtils.isEmpty(appSettings.getShareTemplateString())) {
			List<ShareTextTemplate> list = ShareTemplateParser.parseShareTemplates();
			if (list != null && list.size() != 0) {
				// show is called for the first type-6 template in the list.
				for (ShareTextTemplate shareTextTemplate : list) {
					// 如果为更多发送的分享
					if (shareTextTemplate.getType() == 6) {
						oks.setTitle(shareTextTemplate.getTitle());
						oks.setTitleUrl(homeUrl);
						shareText = shareTextTemplate.getContent();
						// 分享的内容
						oks.setText(shareText);

						// 优先分享图片，其次分享Icon
						if (StringUtils.isEmpty(shareTextTemplate.getImage())) {
							oks.setImagePath(sharePicPath);
						} else {
							// The template's own image is preferred and requested at size 130
							// through ImageUrlUtils. The cached icon is used only when the
							// template has no image.
							oks.setImageUrl(ImageUrlUtils.getSizedUrl(shareTextTemplate.getImage(), 130));
						}
						oks.setUrl(homeUrl);
						oks.setSite("医疗助手");
						oks.setSiteUrl("http://home.example");
						// Silent mode is set, and this activity is the callback, so onShare can
						// change the parameters for each platform before sending.
						oks.setSilent(true);
						oks.setShareContentCustomizeCallback(this);
						oks.show(this);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Source code 5 is the default and is kept for QQ and QZone. Weibo uses 2, WeChat friends
		// 3, Moments 4 and any other platform 1. For example, WeChat friends gets a link with
		// "?cf=3" added, and its title link carries the same code.
		int comeFrom = 5;
		if (SinaWeibo.NAME.equals(platform.getName())) { // 新浪微博
			// 处理内容长度
			if (shareText.length() > 120) {
				shareText = shareText.substring(0, 120) + homeUrl;
			} else {
				shareText = shareText + homeUrl;
			}
			comeFrom = 2;
			paramsToShare.setText(shareText + "?cf=2");
		} else if (QZone.NAME.equals(platform.getName())) { // qq空间
			// 与QQ一样使用默认来源
		} else if (Wechat.NAME.equals(platform.getName())) {// 微信好友
			comeFrom = 3;
			paramsToShare.setUrl(homeUrl + "?cf=3");
		} else if (WechatMoments.NAME.equals(platform.getName())) {// 朋友圈
			comeFrom = 4;
			paramsToShare.setUrl(homeUrl + "?cf=4");
		} else if (!QQ.NAME.equals(platform.getName())) {// 其他平台
			comeFrom = 1;
		}
		paramsToShare.setTitleUrl(homeUrl + "?cf=" + comeFrom);

		Map<String, String> params = new HashMap<String, String>();
		params.put("comeFrom", String.valueOf(comeFrom));
		params.put("type", "1");
		params.put("data", "");
		// Reports every share to the server with its source code, type "1" and empty data.
		// MoreHttpCallback handles the reply.
		HttpClient2.getInstance().post(null, "/user/share2.json", params, new MoreHttpCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the share SDK and removes the update receiver registered in onCreate.
		ShareSDK.stopSDK(this);
		unregisterReceiver(updateReceiver);
	}
	/**
	 * 关于我们
	 */
	private final String aboutUrl = "http://www.site.example/about.htm";
	/**
	 * 帮助
	 */
	private final String helpUrl = "http://www.site.example/prediagnosis_help/view.htm?type=1";
	
	/**
	 * Static, so it is shared by every instance. share() sets it, and a failed image write sets it
	 * back to null.
	 */
	public static String sharePicPath;
}
