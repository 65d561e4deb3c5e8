/*
 * Hosts a web page in a WebView under a title bar with back, close and right-hand buttons, and
 * bridges page JavaScript to native sharing and file picking. onCreate reads the url and
 * sourcePath extras, wires the listener classes to the bar and loads the page. On each finished
 * page, WebViewClientImpl runs shareActivity() inside alert, and WebChromeClientImpl.onJsAlert
 * turns that alert into share fields and shows or hides the right button. showShareDialog builds
 * the share dialog from those fields; the platform callbacks tag links per platform, toast
 * outcomes through the handler and log completed shares. File inputs store a callback that
 * onActivityResult answers for request code 1.
 */
package com.calrevan.webkit.third;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.js.ShareSDKUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.misc.RefreshCouponsEvent;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.ViewAnimUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.utils.NetworkStateUtils;
import com.calrevan.webkit.R;
import eku.framework.http.HttpClient2;
import eku.framework.rx.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseWebviewActivity implements PlatformActionListener, ShareContentCustomizeCallback {
	/**
	 * Package-private so that RetryClickListener can reload it through WebViewClientImpl.activity.
	 */
	WebView webView;


	private TextView titleView;
	/**
	 * Holds this default until a page alert supplies shareURL, after which onJsAlert replaces it
	 * with a URL built from HttpClient2.baseUrl.
	 */
	private String shareUrl = "http://health-share.example";

	/**
	 * Set by showShareDialog to the cached launcher-icon JPEG, or to null when writing that file
	 * fails.
	 */
	public static String sharePicPath;
	/**
	 * Set only when a capture file input starts the camera; onActivityResult falls back to this
	 * file when the camera returns no data URI, then clears it.
	 */
	private String cameraFilePath = null;
	/**
	 * Pending answer for the page's file input; each openFileChooser call replaces it, and
	 * onActivityResult calls it once and then clears it.
	 */
	private ValueCallback<Uri> filePathCallback;

	private String shareTitle;
	private String shareContent;
	private String sharePic;
	private String logUrl;
	/**
	 * Comes from the page's shareType and stays 0 until the page sends share data; a value of 1
	 * hides QQ, QZone and SinaWeibo in the dialog.
	 */
	private int shareType;

	private TextView rightText;
	private RelativeLayout closeLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private CookieManager cookieManager;

	private ProgressBar progressBar;
	private Animator progressShowAnimator;
	private Animator progressHideAnimator;

	private ListviewStatusView statusView;
	private WebViewClient webViewClient;
	private ConnectionChangeReceiver connectionReceiver;

	/**
	 * Created while the activity is constructed, so it uses that thread's looper; showMessage
	 * routes every share toast through it.
	 */
	private Handler handler = new Handler(MessageHandlerCallback.getInstance());

	/**
	 * Read from the sourcePath extra and set to -1 when the extra is absent. A value of 1 gives
	 * the custom-service button; 2 makes close and back post RefreshCouponsEvent; any other value
	 * hides the right button.
	 */
	int sourcePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		Intent intent = getIntent();
		String mUrl = intent.getStringExtra("url");
		sourcePath = intent.getIntExtra("sourcePath", -1);
		// currentUrl is what the retry button reloads and what onSaveInstanceState saves.
		currentUrl = NetworkUtils.buildUrl(mUrl);
		webViewClient = new WebViewClientImpl();

		statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
		statusView.setVisibility(View.GONE);


		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		// Raised to the top of its parent's drawing order, so the WebView cannot cover it.
		progressBar.bringToFront();
		rightText = (TextView) findViewById(R.id.right_text);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		// Share is the default action. It stays in place for every sourcePath except 1, and in
		// those cases the button is hidden until onJsAlert finds share data.
		rightLayout.setOnClickListener(ShareClickListener.create(this));
		if(sourcePath == 1) {
			rightText.setText("客服中心");
			rightLayout.setOnClickListener(CustomServiceClickListener.create(this));
		}else {
			rightLayout.setVisibility(View.GONE);
		}

		titleView = (TextView) findViewById(R.id.common_title_name);
		titleView.setText("");


		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		leftLayout.setOnClickListener(BackClickListener.create(this));
		closeLayout = (RelativeLayout) findViewById(R.id.close_layout);
		closeLayout.setOnClickListener(new CloseClickListener(this));

		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// createInstance has to come before getInstance, because CookieSyncManager.getInstance
		// throws if no instance exists yet.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebChromeClientImpl());
		initWebView(webView);

		ShareSDKUtils.prepare(webView, webViewClient);
		// On recreation, the URL saved by onSaveInstanceState is loaded instead of the extra.
		if (savedInstanceState == null) {
			webView.loadUrl(currentUrl);
		} else {
			String url = savedInstanceState.getString("url");
			webView.loadUrl(url);
		}
		// Registered here and unregistered in onDestroy; each connectivity broadcast pushes the
		// current network type to the page.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, filter);

	}

	/**
	 * Builds and shows the one-key share dialog from the share fields that onJsAlert last set. If
	 * the page gave no sharePic, a JPEG of the launcher icon cached as pic.jpg is used instead.
	 * That file is written once and reused for as long as it exists.
	 */
	final void showShareDialog() {
		int type = this.shareType;
		OnekeyShare oks = new OnekeyShare();

		try {
			// 先判断文件是否存在，已经存在就不再创建
			sharePicPath = com.mob.tools.utils.R
					.getCachePath(this, null) + "/pic.jpg";
			File file = new File(sharePicPath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.mipmap.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// A false result is turned into an exception, so the catch below deletes the
					// partial file and later calls do not reuse a broken pic.jpg.
					if (!pic.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
						throw new IOException("share image not written");
					}
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (sharePicPath != null) {
				new File(sharePicPath).delete();
			}
			sharePicPath = null;
		}
		// A null or empty title or text becomes "", so the dialog never receives null.
		oks.setText(TextUtils.isEmpty(shareContent) ? "" : shareContent);
		oks.setTitle(TextUtils.isEmpty(shareTitle) ? ""
				: shareTitle);

		oks.setUrl(shareUrl);
		oks.setTitleUrl(shareUrl);
		if (TextUtils.isEmpty(sharePic)) {
			oks.setImagePath(sharePicPath);
		} else {
			String imgUrl = ImageUrlUtils.getSizedUrl(sharePic, 130);
			oks.setImageUrl(imgUrl);
		}
		oks.setSite("健康助手");
		oks.setSiteUrl("http://health-share.example");
		oks.setSilent(true);
		// This activity receives both the per-platform onShare rewrite and the completion, cancel
		// and error callbacks.
		oks.setShareContentCustomizeCallback(this);
		oks.setCallback(this);

		if (type == 1) {
			oks.addHiddenPlatform(QQ.NAME);
			oks.addHiddenPlatform(QZone.NAME);
			oks.addHiddenPlatform(SinaWeibo.NAME);
		}
		oks.show(this);
	}

	/**
	 * Backs the title-bar back button. If the page has history, it steps back and shows the close
	 * button so the user can still leave at once; if not, it finishes the activity.
	 * stopVideoMonitor is sent before goBack so that it reaches the page being left.
	 */
	final void goBackOrFinish() {
		if (webView.canGoBack()) {
			stopVideoMonitor();
			webView.goBack();
			if (closeLayout.getVisibility() != View.VISIBLE) {
				closeLayout.setVisibility(View.VISIBLE);
			}
		} else {
			finish();
		}
	}

	/**
	 * The url extra is loaded as given, without NetworkUtils.buildUrl. The bar listeners from
	 * onCreate stay in place, and onPageStarted applies the new sourcePath to the right button.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String mUrl = intent.getStringExtra("url");
		sourcePath = intent.getIntExtra("sourcePath", -1);
		webView.loadUrl(mUrl);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key that onCreate reads back; currentUrl is a String, so getString
		// returns it.
		outState.putSerializable("url", currentUrl);
	}

	/**
	 * Runs when onKeyDown does not consume the back key, which is when the page has no history;
	 * like the close button, it posts RefreshCouponsEvent for sourcePath 2.
	 */
	@Override
	public void onBackPressed() {
		if(2 == sourcePath) {
			RxBus.getInstance().post(new RefreshCouponsEvent());
		}
		super.onBackPressed();
	}

	@Override
	protected final void onWebReady() {
		if (View.INVISIBLE == progressBar.getVisibility()) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (progressShowAnimator != null && progressShowAnimator.isStarted()) {
			progressShowAnimator.cancel();
		}
		if (progressHideAnimator != null && progressHideAnimator.isStarted()) {
			progressHideAnimator.cancel();
		}
		progressShowAnimator = ViewAnimUtils.startProgressAnimation(progressBar);
		super.onWebReady();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every openFileChooser variant uses request code 1. A returned data URI wins. If there is
		// none but the result is OK and a camera path is set, the photo file is used when it
		// exists. A cancel delivers null, so the input still gets an answer.
		if (requestCode == 1) {
			if (null == filePathCallback) {
				ToastUtils.showToast("拍照失败，请重试！");
				return;
			}
			// For example, RESULT_CANCELED gives null even when data is present, while RESULT_OK
			// with an intent that carries a URI gives that URI.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			if (result == null && resultCode == RESULT_OK && cameraFilePath != null) {
				File cameraFile = new File(cameraFilePath);
				if (cameraFile.exists()) {
					result = Uri.fromFile(cameraFile);
					// Broadcast to the media scanner that we have a new photo
					// so it will be added into the gallery for the user.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}

			// The photo path is used for this result only, so a later gallery pick can't send it.
			cameraFilePath = null;
			filePathCallback.onReceiveValue(result);
			// Cleared so that a later result cannot call the same callback a second time.
			filePathCallback = null;
		}
	}

	/**
	 * Does the same history step as goBackOrFinish for the hardware back key. Returning true
	 * consumes the key, so onBackPressed and finishing are skipped. Other keys, and back with no
	 * history, go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			stopVideoMonitor();
			webView.goBack();
			if (closeLayout.getVisibility() != View.VISIBLE) {
				closeLayout.setVisibility(View.VISIBLE);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Called for the chosen platform before sharing. It adds a cf query value to the links:
	 * SinaWeibo gets 2, QZone 267, Wechat 3, WechatMoments 4, QQ 5 and any other platform 1.
	 * onComplete sends the same numbers as comeFrom.
	 */
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		int comeFrom = 1;

		if (SinaWeibo.NAME.equals(platform.getName())) {
			comeFrom = 2;
			// Null content is stored back as empty so the length check cannot throw; this also
			// changes the field for later shares.
			if (this.shareContent == null) {
				this.shareContent = "";
			}
			// The content is cut to 120 characters before the link is added. For example, 150
			// characters of content become the first 120 characters, then shareUrl, then ?cf=2.
			String shareContent = (this.shareContent.length() > 120 ? this.shareContent
					.substring(0, 120)
					+ this.shareUrl
					: this.shareContent + this.shareUrl);
			paramsToShare.setText(shareContent + "?cf=2");
		} else if (QZone.NAME.equals(platform.getName())) {
			comeFrom = 267;

		} else if (Wechat.NAME.equals(platform.getName())) {
			comeFrom = 3;
			paramsToShare.setUrl(this.shareUrl + "?cf=3");
		} else if (WechatMoments.NAME.equals(platform.getName())) {
			comeFrom = 4;
			paramsToShare.setUrl(this.shareUrl + "?cf=4");
		} else if (QQ.NAME.equals(platform.getName())) {
			comeFrom = 5;
		}
		// Every platform's title link gets its cf value, including 1 for platforms not listed
		// above.
		paramsToShare.setTitleUrl(this.shareUrl + "?cf=" + comeFrom);

	}

	@Override
	public void onCancel(Platform platform, int action) {
		showMessage(getString(com.mob.tools.utils.R.getStringRes(
				     this, "share_canceled")));
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		int comeFrom = 1;

		if (SinaWeibo.NAME.equals(platform.getName())) {
			comeFrom = 2;
			showMessage(getString(
					   com.mob.tools.utils.R.getStringRes(
							this, "share_completed")));
		} else if (QZone.NAME.equals(platform.getName())) {
			comeFrom = 267;
			showMessage(getString(
					com.mob.tools.utils.R.getStringRes(
							this, "share_completed")));
		} else if (Wechat.NAME.equals(platform.getName())) {
			comeFrom = 3;
		} else if (WechatMoments.NAME.equals(platform.getName())) {
			comeFrom = 4;
		} else if (QQ.NAME.equals(platform.getName())) {
			comeFrom = 5;
			showMessage(getString(
					com.mob.tools.utils.R.getStringRes(
							this, "share_completed")));
		}

		Map<String, String> params = new HashMap<>();
		params.put("comeFrom", String.valueOf(comeFrom));
		params.put("type", "1");
		params.put("data", "");
		if (!TextUtils.isEmpty(this.logUrl)) {
			HttpClient2.getInstance().get(this, "/"
					+ this.logUrl, params, new ShareLogCallback(this));
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		showMessage(getString(
				com.mob.tools.utils.R.getStringRes(
						this, "share_failed")));

	}

	/**
	 * Queues the text as Message.obj; MessageHandlerCallback casts obj to String and toasts it.
	 */
	private void showMessage(String text) {
		Message message = handler.obtainMessage();
		message.obj = text;
		handler.sendMessage(message);
	}

	/**
	 * Page-load client: keeps every navigation inside this WebView, asks each finished page for
	 * share data and tells it the network type, and swaps in the retry view when a load fails.
	 */
	final class WebViewClientImpl extends WebViewClient {

		/**
		 * Exposed so that RetryClickListener and WebPageCustomServiceClickListener, which hold
		 * only the client, can reach the activity.
		 */
		final WebViewActivity activity = WebViewActivity.this;

		private WebViewClientImpl() {
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this WebView and returns true, so no link is handed to another
			// app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public final void onPageFinished(WebView view, String url) {

			// The page is shown only when no error view is up. onPageStarted hides that view, so a
			// successful retry reveals the page again.
			if (statusView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.VISIBLE);
			}

			// 注入js预定义方法
			webView.loadUrl("javascript:alert(shareActivity())");
			String title = webView.getTitle();
			titleView.setText((title == null) ? "" : title);
			if (null != progressShowAnimator) {
				progressShowAnimator.cancel();
			}
			// Kept so that onWebReady can cancel it when the next load starts.
			progressHideAnimator = ViewAnimUtils.startProgressIncrement(progressBar);
			int type = NetworkStateUtils.getNetworkType(getApplicationContext());
			// Gives the page the same networkChange call that the connectivity receiver makes on
			// each change.
			webView.loadUrl("javascript:networkChange(" + type + ")");
			super.onPageFinished(view, url);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// If the base activity has not flagged the URL as intercepted, the page is replaced by
			// the error view, whose retry reloads currentUrl. Otherwise the page body is emptied
			// and no error view appears.
			if (!urlIntercepted) {
				statusView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				statusView.showNetError(new RetryClickListener(this));
			} else {
				view.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Reapplies the right button for the current sourcePath on every page, so a value set
			// by onNewIntent takes effect.
			if (sourcePath == 1) {
				rightText.setText("客服中心");
				rightLayout.setOnClickListener(WebPageCustomServiceClickListener.create(this));
			} else {
				rightLayout.setVisibility(View.GONE);
			}
			statusView.setVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
			handleUrl(webView, url);
		}
	}

	/**
	 * While registered, which is from onCreate until onDestroy, this pushes the network type to
	 * the page's networkChange function on each connectivity broadcast.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
				int type = NetworkStateUtils.getNetworkType(getApplicationContext());
				webView.loadUrl("javascript:networkChange(" + type + ")");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != handler) {
			// With null, every pending message is dropped, so no share toast runs after the
			// activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		if (progressShowAnimator != null) {
			progressShowAnimator.cancel();
		}
		stopVideoMonitor();
		// Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(connectionReceiver);
		webView.resumeTimers();
		HttpClient2.getInstance();
		HttpClient2.init(this);
		webView.removeAllViews();
		// From API 11 onPause is public. Before that it is reached by reflection, and any lookup
		// or call failure is ignored because the WebView is destroyed next.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		} else { // 3.0版本之前
			Class<?> classWebView = null;
			try {
				classWebView = Class.forName("android.webkit.WebView");
				Method onPause = classWebView.getMethod("onPause",
						(Class[]) null);
				onPause.invoke(webView, (Object[]) null);
			} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
		}
		// After destroy the WebView must not be used, which is why every WebView call above comes
		// first.
		webView.destroy();
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
	}

	/**
	 * Runs the page's healthEduCloseVideoMonitorEvent function; if the page lacks it, the script
	 * error stays inside the WebView.
	 */
	private void stopVideoMonitor() {
		webView.loadUrl("javascript:healthEduCloseVideoMonitorEvent()");
	}

	/**
	 * Its real work is reading share data from alerts and routing file inputs to a picker or the
	 * camera; the progress, title, icon and custom-view overrides only call the defaults.
	 */
	private final class WebChromeClientImpl extends WebChromeClient {
		public WebChromeClientImpl() {
			super();
		}

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public final void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public final void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

		@Override
		public final void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		@Override
		public final boolean onJsAlert(WebView view, String url,
				String message, JsResult result) {
			boolean isShareData = false;
			if (!TextUtils.isEmpty(message)) {
				try {
					JSONObject object = JSON.parseObject(message);
					if (object.containsKey("shareURL")) {

						sharePic = object.getString("sharePic");
						logUrl = object.getString("logURL");
						shareTitle = object.getString("shareTitle");
						shareContent = object.getString("shareContent");
						// Built from HttpClient2.baseUrl up to and including its last slash, plus
						// the page's shareURL, with all spaces removed. For example, base a/b/c
						// and shareURL "x y" give a/b/xy. A base with no slash contributes
						// nothing.
						shareUrl = (HttpClient2.baseUrl.substring(0, HttpClient2.baseUrl.lastIndexOf("/") + 1) + object
								.getString("shareURL")).replaceAll(" ", "");
						// getIntValue yields 0 when the key is missing, so only an explicit 1
						// hides platforms.
						shareType = object.getIntValue("shareType");
						isShareData = true;
					}
					if (isShareData) {
						rightLayout.setVisibility(View.VISIBLE);
					} else {
						rightLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					rightLayout.setVisibility(View.GONE);
				}
			} else {
				rightLayout.setVisibility(View.GONE);
			}

			result.cancel();
			return true;
		}

		@Override
		public final boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> uploadMsgs, FileChooserParams fileChooserParams) {
			openFileChooser(new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri value) {
					uploadMsgs.onReceiveValue(value == null ? null : new Uri[]{value});
				}
			}, null, fileChooserParams != null && fileChooserParams.isCaptureEnabled() ? "camera" : null);
			return true;
		}

		// File input callbacks invoked by the WebView
		public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
			filePathCallback = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
		}

		/**
		 * Offers every file type, whatever acceptType holds, under request code 1.
		 */
		public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			filePathCallback = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
		}

		/**
		 * A non-empty capture value starts the camera and has it write a new JPEG named by the
		 * current millisecond time under DCIM/browser-photo. Otherwise it opens the same image
		 * picker as the one-argument form.
		 */
		public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			if (!TextUtils.isEmpty(capture)) {
				filePathCallback = uploadMsg;
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				final File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				System.out.println("externalDataDir:" + externalStoragePublicDirectory);
				File f = new File(externalStoragePublicDirectory.getAbsolutePath() + File.separator + "browser-photo");
				f.mkdirs();
				cameraFilePath = f.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
				System.out.println("mcamerafilepath:" + cameraFilePath);
				// EXTRA_OUTPUT makes the camera save the photo to this file; that is why
				// onActivityResult can find the photo even when no data URI comes back.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
				startActivityForResult(takePictureIntent, 1);
			} else {
				filePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
			}
		}
	}

}
