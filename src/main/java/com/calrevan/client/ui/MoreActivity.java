/*
 * Builds the "more" settings screen and sends each tapped row to its action. onCreate registers an
 * UpdateStateReceiver for three update broadcasts, wires every row to onClick and shows the
 * installed version name. onClick finishes on back, offers an update dialog, opens WebViewActivity
 * pages with a "url" and "title" extra, opens the store page, or opens the leave-word forum list.
 * shareApp caches the app icon and configures OnekeyShare from a type-6 share template; ShareSDK
 * then calls onShare for the chosen platform, which tags the links with a comeFrom code and
 * reports the share to the server. onDestroy stops ShareSDK and unregisters the receiver that
 * onCreate registered.
 */
package com.calrevan.client.ui;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.notification.UpdateClickReceiver;
import com.calrevan.client.notification.UpdateNotification;
import com.calrevan.forum.ui.activity.PostListFragment;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.util.UpdateManager;
import com.calrevan.client.utils.ShareTemplateUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.calrevan.common.AppSettings;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 更多页面
 */
public class MoreActivity extends SwipeBackActivity implements View.OnClickListener,ShareContentCustomizeCallback {
	private TextView backText,titleText,versionText; // 返回文字，页面标题，版本号，
	private RelativeLayout backLayout, marketLayout, leaveWordLayout, updateLayout, shareLayout, aboutLayout, agreementLayout, helpLayout; // 返回按钮，应用市场，意见留言，检查新版本，分享，关于，用户协议，帮助
	private String shareText;
	/**
	 * Used as the title URL, the link URL and the site link; onShare appends "?cf=" plus a
	 * platform code, e.g. shareUrl + "?cf=3" for Wechat.
	 */
	private String shareUrl = "http://health-app.example";

	/**
	 * Static, so the path written by shareApp outlives this activity instance; a failed write
	 * leaves it null.
	 */
	public static String sharePicPath;
	UpdateManager updateManager;
	private UpdateClickReceiver updateReceiver;
	UpdateNotification updateNotification;

	/**
	 * All three page URLs are built from AppConfig.baseUrl when the activity instance is created.
	 */
	private final String aboutUrl = AppConfig.baseUrl + "/about.htm"; // 关于url
	private final String helpUrl = AppConfig.baseUrl + "/prediagnosis_help/view.htm?type=1"; // 问诊帮助url
	private final String agreementUrl = AppConfig.baseUrl + "/agreement.htm"; // 用户协议url

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		setActionBarLayout(R.layout.main_title_bar);

		// 下载进度

		updateReceiver = new UpdateStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("eku_client_update_pause");
		filter.addAction("eku_client_update_resume");
		filter.addAction("eku_client_updated");
		registerReceiver(updateReceiver, filter);

		// 顶部导航
		backText = (TextView) this.findViewById(R.id.back_txt);
		titleText = (TextView) this.findViewById(R.id.title_text);
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		titleText.setText("更多");
		backText.setText("返回");

		// 应用市场
		marketLayout = (RelativeLayout) this.findViewById(R.id.market_layout);
		marketLayout.setOnClickListener(this);

		// 意见留言
		leaveWordLayout = (RelativeLayout) this.findViewById(R.id.leave_word_layout);
		leaveWordLayout.setOnClickListener(this);
		
		// 图文问诊帮助
		helpLayout = (RelativeLayout) this.findViewById(R.id.kangdamoney_layout_help);
		helpLayout.setOnClickListener(this);

		// 检查新版本
		updateLayout = (RelativeLayout) this.findViewById(R.id.update_layout);
		updateLayout.setOnClickListener(this);

		// 关于
		aboutLayout = (RelativeLayout) this.findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);

		// 用户协议
		agreementLayout = (RelativeLayout) this.findViewById(R.id.agreement_layout);
		agreementLayout.setOnClickListener(this);

		// 分享
		shareLayout = (RelativeLayout) this.findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);

		// 版本号
		versionText = (TextView) this.findViewById(R.id.version_text);
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// On NameNotFoundException only the stack trace is printed, so the version text keeps
			// whatever the layout gives it.
			PackageInfo packInfo = packageManager.getPackageInfo("com.calrevan.client", 16384);
			versionText.setText(packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// 检查新版本
		case R.id.update_layout:
			AppConfig2.load();
			// Only a newer version, as the start-up check stored it, reaches the update dialog.
			// Otherwise the user is told the version is the latest.
			if (AppSettings.isNewVersion()) {
				Toast.makeText(MoreActivity.this, R.string.has_new_version, Toast.LENGTH_SHORT).show();

				updateManager = UpdateManager.getInstance();
				// 如果下载则提示正在下载
				if (updateManager.isDownloading()) {
					Toast.makeText(EkuApplication.context, "正在下载新版本", Toast.LENGTH_SHORT).show();
					return;
				}
				updateNotification = new UpdateNotification();
				AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this).setTitle("版本升级");
				AppConfig2.load();
				// The dialog text comes from the stored update message; the confirm and cancel
				// buttons get listeners bound to this activity.
				builder.setMessage(AppConfig2.getUpdateMessage()).setPositiveButton("更新", new UpdateConfirmListener(this)).setNegativeButton("取消", new UpdateCancelListener(this)).create().show();
			} else {
				Toast.makeText(MoreActivity.this, R.string.str_setting_no_new_version, Toast.LENGTH_SHORT).show();
			}
			break;
		// 分享
		case R.id.share_layout:
			shareApp();
			break;
		// 关于
		case R.id.about_layout:
			intent = new Intent(MoreActivity.this, WebViewActivity.class);
			intent.putExtra("url", aboutUrl);
			intent.putExtra("title", getResources().getString(R.string.about_eku));
			startActivity(intent);
			break;
		// 用户协议
		case R.id.agreement_layout:
			intent = new Intent(MoreActivity.this, WebViewActivity.class);
			intent.putExtra("url", agreementUrl);
			intent.putExtra("title", getResources().getString(R.string.user_agreement));
			startActivity(intent);
			break;
		// 应用市场

		case R.id.market_layout:
			Uri uri = null;
			try {
				// A market: URI needs an installed store app to handle it; when none is found,
				// startActivity throws ActivityNotFoundException and a toast is shown instead.
				uri = Uri.parse("market://details?id=com.calrevan.client");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(MoreActivity.this, R.string.no_market, Toast.LENGTH_SHORT).show();
			}
			break;
		// 意见留言
		case R.id.leave_word_layout:
			intent = new Intent(this, PostListFragment.class);
			AppConfig2.load();
			// String.valueOf turns a missing forum-config entry into the text "null" rather than
			// throwing, so the forum list always receives some "fid" value.
			intent.putExtra("fid", String.valueOf(AppConfig2.getForumConfig().get("FORUM_LEAVE_WORD_ID")));
			intent.putExtra("titleName", "意见留言");
			startActivity(intent);
			break;
		case R.id.kangdamoney_layout_help:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", helpUrl);
			intent.putExtra("title", getResources().getString(R.string.prediagnosis_help));
			startActivity(intent);
			break;
		}
	}

	/**
	 * 分享app
	 */
	private void shareApp() {
		final OnekeyShare oks = new OnekeyShare();
		
		
		try {
			sharePicPath = cn.sharesdk.framework.utils.R.getCachePath(this, null) + "/pic.jpg";
			// 读取默认图片，把它缓存到本地
			File tempPic = new File(sharePicPath);
			// The icon is written only when the cached file is absent, so later shares reuse the
			// same JPEG.
			if (!tempPic.exists()) {
				tempPic.createNewFile();
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				FileOutputStream fos = new FileOutputStream(tempPic);
				try {
					// A false return from compress becomes an IOException, so the catch below
					// deletes the partial file; the finally block closes the stream on both paths.
					if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
						throw new IOException("share image not written");
					}
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Any failure, including createNewFile or the decode, deletes the file and clears the
			// path, so a template without its own image then passes null to setImagePath.
			if (sharePicPath != null) {
				new File(sharePicPath).delete();
			}
			sharePicPath = null;
		}

		AppConfig2.load();
		// Sharing goes ahead only with a non-empty session id; with no session, no templates or no
		// type-6 template the method returns without showing any share UI.
		if (!StringUtils.isEmpty(AppConfig2.getSessionId())) {
			List<ShareTextTemplate> shares = ShareTemplateUtils.getShareTemplates();
			if (shares != null && shares.size() != 0) {
				for (ShareTextTemplate share : shares) {
					// Only templates of type 6 are used. The first one configures and shows the
					// OnekeyShare.
					if (share.getType() == 6) {
						// 通知如何设置。如果未设置，则为默认app名
						oks.setNotification(R.drawable.icon, getString(R.string.app_name));
						// title如何设置
						oks.setTitle(share.getTitle());
						// 分享的url
						oks.setTitleUrl(shareUrl);
						// 分享的文本
						shareText = share.getContent();
						oks.setText(shareText);
						if (StringUtils.isEmpty(share.getImage())) {
							oks.setImagePath(sharePicPath);
						} else {
							// A template image key is turned into a URL at size 130; otherwise the
							// locally cached icon path is used.
							oks.setImageUrl(ImageUrlBuilder.build(share.getImage(), 130));
						}
						oks.setUrl(shareUrl);
						// 网站名称和地址
						oks.setSite("在线医生");
						oks.setSiteUrl("http://health-app.example");
						// 设置启用静默分享
						oks.setSilent(true);
						// 按平台定制分享内容
						oks.setShareContentCustomizeCallback(this);
						// 启动分享GUI
						oks.show(this);
						break;
					}
				}
			}
		}
	}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Stops ShareSDK when the screen goes away, after the superclass teardown.
			ShareSDK.stopSDK(this);
			unregisterReceiver(updateReceiver);
		}
		
	//响应返回按键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the ACTION_DOWN of the back key is consumed; the activity finishes at once and
			// true stops further handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
			//根据分享的来源，配置相关文案和消息来源
			int comeFrom = 5;
			
			// comeFrom starts at 5; QZone and QQ keep 5, any platform not listed gets 1, and every
			// branch ends with the title URL tagged with its code.
			if (SinaWeibo.NAME.equals(platform.getName())) {
				//新浪微博文本，超过120字则截取，并附上链接
				if (shareText.length() > 120) {
					shareText = shareText.substring(0, 120) + shareUrl;
				} else {
					shareText = shareText + shareUrl;
				}
				comeFrom = 2;
				paramsToShare.setText(shareText + "?cf=" + comeFrom);
			} else if (QZone.NAME.equals(platform.getName())) {
				//QQ空间
				comeFrom = 5;
			} else if (TencentWeibo.NAME.equals(platform.getName())) {
				//腾讯微博文本，超过120字则截取，并附上链接
				if (shareText.length() > 120) {
					shareText = shareText.substring(0, 120) + shareUrl;
				} else {
					shareText = shareText + shareUrl;
				}
				comeFrom = 6;
				paramsToShare.setText(shareText + "?cf=" + comeFrom);
			} else if (Wechat.NAME.equals(platform.getName())) {
				comeFrom = 3;
				// Wechat and WechatMoments carry the code in the link URL rather than the text,
				// e.g. shareUrl + "?cf=4" for moments.
				paramsToShare.setUrl(shareUrl + "?cf=" + comeFrom);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				comeFrom = 4;
				paramsToShare.setUrl(shareUrl + "?cf=" + comeFrom);
			} else if (QQ.NAME.equals(platform.getName())) {
				comeFrom = 5;
			} else {
				comeFrom = 1;
			}

			// 分享的url
			paramsToShare.setTitleUrl(shareUrl + "?cf=" + comeFrom);
			
			// Reports the share to the server with the platform code, type "1" and empty data;
			// ShareCallback handles the reply.
			RequestParams params = new RequestParams();
			params.put("comeFrom", String.valueOf(comeFrom));
			params.put("type", "1");
			params.put("data", "");
			ApiClient.post("/user/share2.json", params, new ShareCallback(this));
	}
}
