/*
 * Login screen offering phone-and-password login plus QQ, Weibo and WeChat sign-in, all dispatched
 * from one onClick switch on the tapped view's id. Phone login checks the two inputs and posts
 * them to /user/login.json with MobileLoginCallback; QQ and Weibo hand off to their SDKs with
 * listener objects, and WeChat sends an auth request while a WXMsgReceiver is registered in
 * onResume and unregistered in onDestroy. The ShareSDK onComplete path stores openId and
 * accessToken in public fields and signals loginHandler, and loginByThirdParty posts those fields
 * to a per-platform endpoint. Two back presses within two seconds close the app's activities.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.helper.LoginHelper;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.config.AppKeys;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceUtils;
import com.calrevan.client.utils.TimeUtils;
import com.calrevan.client.ui.manager.LoginManager;
import com.calrevan.client.wxapi.WXMsgReceiver;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import ums.UmsAnalytics;

/**
 * 登录页
 */
public class LoginActivity extends EkuActivity implements View.OnClickListener,
		PlatformActionListener {
	/**
	 * Static, so the QQ client stays reachable outside this activity instance; each QQ tap
	 * replaces it with a new instance.
	 */
	public static Tencent tencentApi;// QQ

	/**
	 * Built on the first Weibo tap and kept, so onActivityResult can pass the SSO result back to
	 * the same handler that started it.
	 */
	private SsoHandler weiboSsoHandler = null;

	private IWXAPI wxApi;

	private EditText mobileInput;
	private EditText passwordInput;

	private TextView retrievePasswordText;
	private TextView registerText;// 注册
	private Button loginButton;// 登录按钮

	/**
	 * Read from the LOGIN_GETINTENT_TYPE extra in onCreate; 0 when the extra is absent.
	 */
	int loginType = 0;
	private String mobile, password;

	private RelativeLayout qqLoginLayout;
	private RelativeLayout weiboLoginLayout;
	private RelativeLayout wechatLoginLayout;
	private TextView backLabel;
	private TextView titleText;
	private RelativeLayout backButton;
	private WXMsgReceiver wxMsgReceiver;

	private Context context;
	LoginHelper loginHelper;
	
	/**
	 * Time of the last back press that showed the exit tip; starting at 0 makes the first press
	 * always show the tip.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onClick(View view) {
		SendAuth.Req req;// 微信登录
		switch (view.getId()) {
		case R.id.login_wechat:
			// Asks for the snsapi_userinfo scope.
			req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "ClientAppExample";
			wxApi.sendReq(req);
			break;
		case R.id.login_qq:
			// With a valid session, the tap logs out instead of starting a login, so a second tap
			// after a successful login signs the user out of QQ.
			tencentApi = Tencent.createInstance(AppKeys.appId,
					LoginActivity.this.getApplicationContext());
			if (!tencentApi.isSessionValid()) {
				TencentLoginListener tencentLoginListener = new TencentLoginListener(
						this);
				tencentApi.login(this, "all", tencentLoginListener);
			} else {
				tencentApi.logout(this);
			}
			break;
		case R.id.login_weibo:
			WeiboAuth.AuthInfo authInfo = new WeiboAuth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
					"http://app.example/user/bind_weibo.json",
					"email,direct_messages_read,direct_messages_write,"
							+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog," + "invitation_write");
			WeiboLoginListener authListener = new WeiboLoginListener();
			// Created once and reused on later taps.
			if (weiboSsoHandler == null) {
				WeiboAuth mWeiboAuth = new WeiboAuth(this, authInfo);
				weiboSsoHandler = new SsoHandler(this, mWeiboAuth);
			}
			if (weiboSsoHandler != null)
				weiboSsoHandler.authorize(authListener);
			else
				LogUtil.e("Regist", "Please setWeiboAuthInfo(...) for first");
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_login:
			boolean veriry = false;
			String pwd = passwordInput.getText().toString().trim();
			
			// Only the trimmed length is checked: "1380013800" (10 characters) is rejected, while
			// any 11 or more characters pass, digits or not.
			if (mobileInput.getText().toString().trim().length() < 11) {
				Toast.makeText(this, "手机号码无效", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				veriry = true;
				mobile = mobileInput.getText().toString().trim();
				password = passwordInput.getText().toString().trim();
			}
			if (veriry) {
				// The trimmed values are sent, so spaces around the password are dropped; "from"
				// is always "0", as in the third-party login.
				RequestParams params = new RequestParams();
				params.put("mobile", mobile);
				params.put("password", password);
				params.put("from", "0");
				ApiClient.post("/user/login.json", params,
						new MobileLoginCallback(this));
			}
			break;
		case R.id.btn_regist:
			Intent intent = new Intent(LoginActivity.this,
					RegistFragmentActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_retrieve_password:
			Intent retrieveIntent = new Intent(LoginActivity.this,
					RetrievePasswordFragmentActivity.class);
			startActivity(retrieveIntent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setActionBarLayout(R.layout.actionbar_mal);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		backLabel = (TextView) findViewById(R.id.actionbar_left_label);
		titleText = (TextView) findViewById(R.id.actionbar_title_label);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backLabel.setText("返回");
		backLabel.setVisibility(View.GONE);
		titleText.setText("一键登录");
		backButton.setVisibility(View.INVISIBLE);
		qqLoginLayout = (RelativeLayout) getView(R.id.login_qq);
		weiboLoginLayout = (RelativeLayout) getView(R.id.login_weibo);
		wechatLoginLayout = (RelativeLayout) getView(R.id.login_wechat);
		mobileInput = (EditText) getView(R.id.edit_login_mobile);
		passwordInput = (EditText) getView(R.id.edit_login_password);
		loginButton = (Button) getView(R.id.btn_login);
		registerText = (TextView) getView(R.id.btn_regist);
		retrievePasswordText = (TextView) getView(R.id.btn_retrieve_password);

		registerText.setOnClickListener(this);
		retrievePasswordText.setOnClickListener(this);
		wechatLoginLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		weiboLoginLayout.setOnClickListener(this);
		// Read here but used nowhere else in this class.
		loginType = getIntent().getIntExtra("LOGIN_GETINTENT_TYPE", 0);
		
		// The callback is attached now, but the receiver only starts listening once onResume
		// registers it.
		wxMsgReceiver = new WXMsgReceiver();
		wxMsgReceiver.callback = new WxMsgCallback(this);
		
		context = this;
		loginHelper = new LoginHelper(context);
	}

	// 微博授权回应
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Weibo SSO flow returns through this activity result; without forwarding it, the
		// authorize listener would never be called.
		if (weiboSsoHandler != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginHelper.release();
		// The receiver is registered only under a condition in onResume, so this unregister is
		// wrapped and any failure is just logged.
		try {
			LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(
					wxMsgReceiver);
		} catch (Exception e) {
			LogUtils.error("LoginActivity", e.toString());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens only when a user object exists but is not logged in. Unregistering
		// first keeps repeated resumes from leaving the receiver registered more than once.
		if (LoginManager.getInstance().getUser() != null
				&& !LoginManager.getInstance().isLoggedIn()) {// 接收微信登录返回消息
			LocalBroadcastManager.getInstance(EkuApplication.appContext)
					.unregisterReceiver(wxMsgReceiver);
			LocalBroadcastManager.getInstance(EkuApplication.appContext)
					.registerReceiver(wxMsgReceiver,
							new IntentFilter("wx_msg_reveived_successfully"));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing on stop keeps a progress dialog from staying up after the screen is hidden.
		if (this.mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with lastBackPressTime 0, a press at 10000 ms shows the tip and records
			// 10000; a second press at 11500 ms is 1500 ms later, at most 2000, so the app exits.
			if (TimeUtils.now() - lastBackPressTime > 2000) {// 首页按两秒钟之内退两次退出
				Toast.makeText(getApplicationContext(), R.string.tip_exit_app,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = TimeUtils.now();
			} else {
				// The stored endTime is the time of the first of the two presses, not of this one.
				PreferenceUtils.put(getApplicationContext(), "endTime",
						String.valueOf(lastBackPressTime));
				UmsAnalytics.endPage(getApplicationContext());
				FragmentActivity entrance=AppConfig2.activities.get(MainEntrance.class.getName());
				LogUtils.debug("fragment Transaction", "do sth");
				// The main entrance's tab fragments are removed in one transaction before that
				// activity finishes; the entrance is finished only when its fragment manager is
				// non-null.
				if(entrance != null){
					FragmentManager fm = entrance
							.getSupportFragmentManager();

					if (fm != null) {
						FragmentTransaction ft = fm
								.beginTransaction();
						for (int i = 0; i < ModuleTab
								.values().length; i++) {
							Fragment f = fm.findFragmentByTag(ModuleTab
									.values()[i].getTab());
							if (f != null) {
								ft.remove(f);
							}
						}
						// Allows the commit even after the entrance has saved its state.
						ft.commitAllowingStateLoss();
						entrance.finish();
					}
				}
				
				// Both branches still close all tracked activities and this one; the back key is
				// always consumed here.
				AppConfig2.finishAll();
				finish();
			}
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * Shared state between the SDK callbacks and loginByThirdParty, which reads openId and
	 * accessToken, so they must be set before it runs.
	 */
	public String openId;
	public String accessToken;
	public String extraInfo;
	public int platformType;

	// 第三方登录，type: 0 微博，1 QQ，2 微信
	private void loginByThirdParty(int type) {
		// Type picks the endpoint: 0 Weibo, 1 QQ, 2 WeChat; the credentials come from the public
		// fields, not from arguments.
		RequestParams params = new RequestParams();
		params.put("openid", openId);
		params.put("token", accessToken);
		params.put("from", "0");
		String url = "";
		switch (type) {
		case 0:
			url = "/user/login_by_weibo.json";
			break;
		case 1:
			url = "/user/login_by_qq.json";
			break;
		case 2:
			url = "/user/login_by_wx.json";
			break;
		default:
			break;
		}
		ApiClient.post(url, params, new ThirdPartyLoginCallback(this, type));
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {

	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		System.out.print(result.toString());

		// User id and token are read from the platform's stored auth data, not from the result
		// map.
		openId = platform.getDb().getUserId();
		accessToken = platform.getDb().getToken();

		// Message 1 goes to loginHandler, which was created with the activity and runs on the
		// thread that built it, whatever thread the SDK calls back on.
		loginHandler.sendEmptyMessage(1);

	}

	/**
	 * Initialised with the activity, before any SDK callback can use it.
	 */
	private Handler loginHandler = new LoginResultHandler(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity hides the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}

	Handler resultHandler = new DataResultHandler(this);

}
