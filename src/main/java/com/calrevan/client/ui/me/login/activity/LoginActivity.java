/*
 * Runs the login screen, with mobile-and-code login, phone-and-password login with SMS codes, and
 * QQ, Weibo and WeChat sign-in. onCreate binds the views, points most click targets at the shared
 * onClick and creates three presenters; the presenters report back through the on...Start,
 * on...Result and on...Failure callbacks. Those callbacks show or dismiss one loading dialog and
 * save the logged-in user through UserManager and PreferenceStore. Third-party tokens go into
 * openId and accessToken, and loginByThirdParty posts them to a platform-specific endpoint. The
 * intro pager is built by showIntroPager and torn down in onPause, and handler carries numbered
 * messages to LoginHandlerCallback.
 */
package com.calrevan.client.ui.me.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.account.UserManager;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.config.ThirdPartyConfig;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.manager.UserStateManager;
import com.calrevan.client.ui.me.login.mvp.presenter.AccountLoginPresenter;
import com.calrevan.client.ui.me.login.mvp.presenter.PhoneLoginPresenter;
import com.calrevan.client.ui.me.login.mvp.presenter.VerifyCodePresenter;
import com.calrevan.client.ui.me.login.mvp.presenter.impl.AccountLoginPresenterImpl;
import com.calrevan.client.ui.me.login.mvp.presenter.impl.PhoneLoginPresenterImpl;
import com.calrevan.client.ui.me.login.mvp.presenter.impl.VerifyCodePresenterImpl;
import com.calrevan.client.ui.me.login.mvp.view.AccountLoginView;
import com.calrevan.client.ui.me.login.mvp.view.PhoneLoginView;
import com.calrevan.client.ui.me.login.mvp.view.VerifyCodeView;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ScreenUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.HorizontalPager;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.SoftKeyBoardLayout;
import com.calrevan.client.views.TextureVideoView;
import com.calrevan.client.wxapi.WXMsgReceiver;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * 登录Activity
 *
 */
public class LoginActivity extends EkuActivity implements View.OnClickListener, PlatformActionListener,
		AccountLoginView, PhoneLoginView, VerifyCodeView {
	private LinearLayout registerLayout;
	LinearLayout agreementLayout;
	RelativeLayout logoLayout;
	ImageView backImage;
	private RelativeLayout wechatLoginLayout;
	private RelativeLayout weiboLoginLayout;
	private RelativeLayout qqLoginLayout;
	HorizontalPager horizontalPager;
	EditText mobileEditText;
	EditText regMobileEditText;
	EditText codeEditText;
	EditText regCodeEditText;
	ScrollView scrollView;
	LinearLayout thirdPartyPanel;
	TextView registerText;
	TextView forgotPasswordText;
	Button loginAltButton;
	Button loginButton;
	SoftKeyBoardLayout softKeyBoardLayout;

	private LinearLayout passwordLoginLayout;

	LinearLayout smsLoginLayout;

	EditText passwordMobileEditText;

	EditText smsMobileEditText;

	EditText passwordEditText;

	EditText smsPasswordEditText;

	TextView sendCodeText;

	TextView smsLoginText;

	Button smsLoginButton;

	Button smsRegisterButton;

	CheckBox needCheckBox;

	CheckBox agreementCheckBox;
	private TextView agreementText;

	private TextView registerAgreementText;

	LinearLayout thirdPartyLayout;

	private TextView titleText;

	private TextView switchModeText;

	ImageView qqImage;

	ImageView weiboIcon;

	ImageView wechatIcon;

	ImageView regMobileClearIcon;

	ImageView passwordClearIcon;

	ImageView regPasswordClearIcon;

	ImageView mobileClearIcon;

	ImageView codeClearIcon;

	ImageView codeClearIcon2;

	ImageView thirdPartyQqIcon;

	private ImageView passwordToggleIcon;

	private ImageView regPasswordToggleIcon;

	ImageView smsClearIcon;

	ImageView regSmsClearIcon;

	TextView hintText;
	/**
	 * 倒数定时器
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Read in onCreate from the "LOGIN_GETINTENT_TYPE" extra, defaulting to 0, and passed to
	 * saveUser for existing users; new phone users are saved with type 3 instead.
	 */
	int loginType = 0;
	private IWXAPI wxApi;
	private WXMsgReceiver wxMsgReceiver;
	private Context context;
	/**
	 * Time of the last back press that showed the exit toast; it drives the
	 * press-twice-within-2000-ms exit in onKeyDown.
	 */
	private long lastBackTime = 0;
	UserManager userManager;
	/**
	 * The single loading dialog; showProgress replaces it and dismissProgress dismisses it and
	 * sets it back to null, so a second dismiss does nothing.
	 */
	private LoadingDialog progressDialog;
	/**
	 * Filled by the third-party callbacks, for example onComplete for Weibo, and sent as "openid"
	 * by loginByThirdParty; accessToken below is sent as "token".
	 */
	public String openId;
	public String accessToken;
	public String unionId;
	public int platformType;
	AlphaAnimation fadeAnimation;
	/**
	 * Drives the mobile-and-verification-code login started from btn_login and ll_register_button;
	 * its results arrive in the onAccountLogin callbacks.
	 */
	private AccountLoginPresenter weiboPresenter;
	/**
	 * Drives the phone-and-password login from btn_login_pwd and btn_tmp_register; its results
	 * arrive in the onPhoneLogin callbacks.
	 */
	private PhoneLoginPresenter passwordPresenter;
	/**
	 * Requests SMS verification codes; on success onVerifyCodeResult starts the resend countdown.
	 */
	private VerifyCodePresenter smsPresenter;
	/**
	 * Created again on every QQ button tap.
	 */
	public Tencent tencent;
	/**
	 * Created only on the pre-API-14 image path of showIntroPager, where it receives message 0 ten
	 * seconds after the images are added.
	 */
	PagerLoopHandler loopHandler;
	/**
	 * Posted to with message 2 from onResume and message 4 from onComplete; onDestroy clears all
	 * of its pending messages.
	 */
	Handler handler = new Handler(new LoginHandlerCallback(this));

	/**
	 * 展示引导页：4.0 及以上播放视频，以下轮播图片
	 */
	static void showIntroPager(LoginActivity activity) {
		activity.horizontalPager.setVisibility(View.VISIBLE);
		// Clearing first means a repeated call rebuilds the pages instead of adding to them.
		activity.horizontalPager.removeAllViews();
		// API 14 and above get one page with a TextureVideoView; older devices get three images
		// that rotate on a timer.
		if (Build.VERSION.SDK_INT >= 14) {
			FrameLayout frameLayout = new FrameLayout(activity);
			TextureVideoView videoView = new TextureVideoView(activity);
			ImageView coverImage = new ImageView(activity);
			coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			coverImage.setImageResource(2130838527);
			videoView.setDataSource(activity,
					Uri.parse("android.resource://com.calrevan.client/raw/video_combine_fin"));
			videoView.setListener(new IntroVideoListener(activity));
			frameLayout.addView(videoView);
			// The cover image is added after the video, so the FrameLayout draws it on top of the
			// video; both views go to VideoScreenSwitchListener.
			frameLayout.addView(coverImage);
			activity.horizontalPager.addView(frameLayout);
			activity.horizontalPager.setOnScreenSwitchListener(new VideoScreenSwitchListener(
					activity, coverImage, videoView));
			// Jumps to the single video page without a scroll animation.
			activity.horizontalPager.setCurrentScreen(0, false);
		} else {
			activity.loopHandler = new PagerLoopHandler(activity);
			ImageView firstImage = new ImageView(activity);
			firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			firstImage.setImageResource(2130837879);
			activity.horizontalPager.addView(firstImage);
			ImageView secondImage = new ImageView(activity);
			secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			secondImage.setImageResource(2130837974);
			activity.horizontalPager.addView(secondImage);
			ImageView thirdImage = new ImageView(activity);
			thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thirdImage.setImageResource(2130837630);
			activity.horizontalPager.addView(thirdImage);
			activity.horizontalPager.setOnScreenSwitchListener(new ImageScreenSwitchListener(activity));
			// Schedules the first automatic page change after 10000 ms.
			activity.loopHandler.sendEmptyMessageDelayed(0, 10000L);
		}
	}

	/**
	 * 第三方登录：0 微博，1 QQ，2 微信
	 */
	static void loginByThirdParty(LoginActivity activity, int type) {
		// Only types 0, 1 and 2 select an endpoint path; the same type is also passed to
		// ThirdPartyLoginHandler, which receives the server reply.
		RequestParams params = new RequestParams();
		params.put("openid", activity.openId);
		params.put("token", activity.accessToken);
		// Sends the same fixed "0" that onClick passes as the third argument to both presenter
		// login calls.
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
		ApiClient.post(activity, url, params, new ThirdPartyLoginHandler(activity, type));
	}

	/**
	 * 切换注册/临时登录面板，并把焦点移到目标输入框
	 */
	static void switchPanel(LoginActivity activity, int agreementVisibility, int smsLoginVisibility,
			EditText focusEditText, EditText sourceEditText) {
		// Shows or hides the agreement and temporary-login layouts together, then moves focus to
		// the target field.
		activity.agreementLayout.setVisibility(agreementVisibility);
		activity.smsLoginLayout.setVisibility(smsLoginVisibility);
		focusEditText.requestFocus();
		// Puts the cursor at the length of the source text, so the target field must already hold
		// at least that many characters; for example, an 11-digit number copied across puts the
		// cursor at 11.
		focusEditText.setSelection(sourceEditText.getText().toString().length());
		// Copies needCheckBox into agreementCheckBox so both panels show the same agreement
		// choice.
		activity.agreementCheckBox.setChecked(activity.needCheckBox.isChecked());
	}

	/**
	 * 手机号满 11 位、密码不为空且已勾选时才可点击
	 */
	static void updateSmsLoginButtons(LoginActivity activity, boolean checked) {
		// Length counts characters, not digits; for example, "1380000000" (10) disables both
		// buttons, while 11 characters plus a one-character password with checked true enables
		// both and switches them to selector_dark.
		boolean enabled;
		if (activity.smsMobileEditText.getText().toString().length() == 11
				&& activity.smsPasswordEditText.getText().toString().length() > 0 && checked) {
			enabled = true;
		} else {
			enabled = false;
		}
		activity.smsLoginButton.setEnabled(enabled);
		activity.smsRegisterButton.setEnabled(enabled);
		activity.smsLoginButton.setBackgroundResource(enabled ? R.drawable.selector_dark : R.drawable.selector_common);
		activity.smsRegisterButton.setBackgroundResource(enabled ? R.drawable.selector_dark : R.drawable.selector_common);
	}

	/**
	 * 登录时隐藏输入区域并上移布局的动画
	 */
	static void startLoginAnimation(LoginActivity activity, int type) {
		// The four inputs are disabled in every case; the fade-and-lift animation runs only while
		// scrollView is not visible.
		activity.mobileEditText.setEnabled(false);
		activity.passwordMobileEditText.setEnabled(false);
		activity.codeEditText.setEnabled(false);
		activity.passwordEditText.setEnabled(false);
		if (activity.scrollView.getVisibility() != View.VISIBLE) {
			ObjectAnimator.ofFloat(activity.logoLayout, "alpha", new float[] { 1.0f, 0.0f }).setDuration(1000).start();
			ObjectAnimator.ofFloat(activity.forgotPasswordText, "alpha", new float[] { 1.0f, 0.0f }).setDuration(1000).start();
			ObjectAnimator.ofFloat(activity.registerText, "alpha", new float[] { 1.0f, 0.0f }).setDuration(1000).start();
			ObjectAnimator.ofFloat(activity.thirdPartyLayout, "alpha", new float[] { 1.0f, 0.0f }).setDuration(1000).start();
			activity.hintText.setVisibility(View.VISIBLE);
			// Types 1 and 2 share one hint string, and every other type shows the other string.
			if (type != 1 && type != 2) {
				activity.hintText.setText(activity.getString(2131165695));
			} else {
				activity.hintText.setText(activity.getString(2131165819));
			}
			ObjectAnimator.ofFloat(activity.hintText, "alpha", new float[] { 0.0f, 1.0f }).setDuration(1000).start();
			// Lifts the keyboard layout by the difference of two dimension resources over 1000 ms;
			// LoginAnimatorListener receives the login type for when the animation ends.
			ObjectAnimator animator = ObjectAnimator.ofFloat(activity.softKeyBoardLayout, "translationY",
					new float[] { 0.0f,
							-activity.getResources().getDimensionPixelSize(2131230720)
									+ activity.getResources().getDimensionPixelSize(2131230738) })
					.setDuration(1000);
			animator.addListener(new LoginAnimatorListener(activity, type));
			animator.start();
			// Touches are blocked for 1200 ms, a little longer than the 1000 ms animations, so a
			// tap cannot land while the views are still moving.
			ScreenUtils.blockTouchFor(1200);
		}
	}

	/**
	 * 手机号满 11 位且验证码不为空时才可点击
	 */
	static void updateLoginButtons(LoginActivity activity) {
		// Same 11-character rule as updateSmsLoginButtons but with no checkbox; for example, 11
		// characters in regMobileEditText plus any code enables loginButton and loginAltButton.
		boolean enabled;
		if (activity.regMobileEditText.getText().toString().length() == 11
				&& activity.regCodeEditText.getText().toString().length() > 0) {
			enabled = true;
		} else {
			enabled = false;
		}
		activity.loginButton.setEnabled(enabled);
		activity.loginAltButton.setEnabled(enabled);
		activity.loginButton.setBackgroundResource(enabled ? R.drawable.selector_dark : R.drawable.selector_common);
		activity.loginAltButton.setBackgroundResource(enabled ? R.drawable.selector_dark : R.drawable.selector_common);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_login);
		// The same app id is used to create the API and to register the app with it before any
		// SendAuth request is sent.
		wxApi = WXAPIFactory.createWXAPI(this, "your_wechat_app_id");
		wxApi.registerApp("your_wechat_app_id");
		final Intent intent = getIntent();
		loginType = intent.getIntExtra("LOGIN_GETINTENT_TYPE",
				0);
		horizontalPager = (HorizontalPager) getView(R.id.horizontalPager);
		logoLayout = (RelativeLayout)getView(R.id.logo_up);
		backImage = (ImageView)getView(R.id.btn_back);
		qqLoginLayout = (RelativeLayout)getView(R.id.rl_qq_login);
		weiboLoginLayout = (RelativeLayout)getView(R.id.rl_wb_login);
		wechatLoginLayout = (RelativeLayout)getView(R.id.rl_wx_login);
		mobileEditText = (EditText)getView(R.id.et_phone_forget);
		codeEditText = (EditText)getView(R.id.et_vcode);
		regMobileEditText = (EditText)getView(R.id.et_phone_register);
		regCodeEditText = (EditText)getView(R.id.et_vcode_register);
		scrollView = (ScrollView) getView(R.id.view_sign_login);
		thirdPartyPanel = (LinearLayout) getView(R.id.layout_three_title);
		loginAltButton = (Button) getView(R.id.ll_register_button);
		forgotPasswordText = (TextView)getView(R.id.tv_forget_password);
		registerText = (TextView)getView(R.id.tv_register);
		loginButton = (Button) getView(R.id.btn_login);
		softKeyBoardLayout = (SoftKeyBoardLayout) getView(R.id.LLKeyboard);
		registerLayout = (LinearLayout)getView(R.id.mRegisterView);
		agreementLayout = (LinearLayout) getView(R.id.view_register_activity);
		passwordLoginLayout = (LinearLayout)getView(R.id.mPasswordView);
		smsLoginLayout = (LinearLayout)getView(R.id.ll_temp_account);
		passwordMobileEditText = (EditText)getView(R.id.et_phone_pwd);
		smsMobileEditText = (EditText)getView(R.id.et_phone_tmp);
		passwordEditText = (EditText)getView(R.id.et_pwd);
		smsPasswordEditText = (EditText)getView(R.id.et_tmp_pwd);
		sendCodeText  = (TextView)getView(R.id.tv_time);
		smsLoginText = (TextView)getView(R.id.tv_temp_login);
		smsLoginButton = (Button)getView(R.id.btn_login_pwd);
		smsRegisterButton = (Button)getView(R.id.btn_tmp_register);
		needCheckBox = (CheckBox)getView(R.id.login_cb);
		agreementCheckBox = (CheckBox)getView(R.id.login_cb2);
		agreementText = (TextView)getView(R.id.ll_login_pwd);
		registerAgreementText = (TextView)getView(R.id.mLoginRemindTextView2);
		thirdPartyLayout = (LinearLayout)getView(R.id.ll_other_account);
		titleText = (TextView)getView(R.id.three_title);
		switchModeText = (TextView)getView(R.id.tv_login_mode);
		qqImage = (ImageView)getView(R.id.iv_two_qq);
		weiboIcon = (ImageView)getView(R.id.iv_wb);
		wechatIcon = (ImageView)getView(R.id.iv_wx);
		regMobileClearIcon = (ImageView)getView(R.id.tv_clear_mobile2);
		passwordClearIcon = (ImageView)getView(R.id.tv_clear_pwd);
		regPasswordClearIcon = (ImageView)getView(R.id.tv_clear_pwd2);
		mobileClearIcon = (ImageView)getView(R.id.tv_clear_mobile);
		codeClearIcon = (ImageView)getView(R.id.tv_clear_vcode);
		thirdPartyQqIcon = (ImageView)getView(R.id.tv_clear_vcode_qq);
		codeClearIcon2 = (ImageView)getView(R.id.tv_clear_vcode2);
		passwordToggleIcon = (ImageView)getView(R.id.iv_show_pwd);
		regPasswordToggleIcon  = (ImageView)getView(R.id.iv_show_pwd2);
		smsClearIcon = (ImageView)getView(R.id.tv_clear_mobile_tmp);
		regSmsClearIcon = (ImageView)getView(R.id.tv_clear_mobile_tmp2);
		hintText = (TextView)getView(R.id.tv_dialog);
		// All of these share onClick, which switches on the view id; the clear icons not listed
		// here get touch listeners or nothing.
		wechatLoginLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		weiboLoginLayout.setOnClickListener(this);
		loginAltButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		smsLoginText.setOnClickListener(this);
		smsLoginButton.setOnClickListener(this);
		smsRegisterButton.setOnClickListener(this);
		switchModeText.setOnClickListener(this);
		passwordClearIcon.setOnClickListener(this);
		regPasswordClearIcon.setOnClickListener(this);
		smsClearIcon.setOnClickListener(this);
		regSmsClearIcon.setOnClickListener(this);
		// Restores the "needCheck" flag; onPhoneLoginResult stores true after a successful phone
		// login, so the box starts checked from then on.
		PreferenceStore preferenceStore = new PreferenceStore(EkuApplication.appContext, "initData");
		boolean needChecked = preferenceStore.getBoolean(
				"needCheck");
		needCheckBox.setChecked(needChecked);
		// Login buttons start with the disabled-looking selector_common; the text watchers are
		// what can switch them to selector_dark.
		smsLoginButton.setBackgroundResource(R.drawable.selector_common);
		smsRegisterButton.setBackgroundResource(R.drawable.selector_common);
		loginButton.setBackgroundResource(R.drawable.selector_common);
		loginAltButton.setBackgroundResource(R.drawable.selector_common);
		sendCodeText.setBackgroundResource(R.drawable.selector_dark);
		smsLoginText.setBackgroundResource(R.drawable.selector_dark);
		String agreementString = getString(R.string.LoginActivity_agreement_string_2);
		SpannableString agreementSpannableString = new SpannableString(agreementString);
		// The AgreementSpan covers the whole agreement string, and the same spannable is appended
		// to both agreement TextViews before the closing "。".
		agreementSpannableString.setSpan(new AgreementSpan(LoginActivity.this),0,
				agreementString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.append(agreementSpannableString);
		registerAgreementText.append(agreementSpannableString);
		agreementText.append("。");
		registerAgreementText.append("。");
		agreementText.setLinkTextColor(getResources().getColor(R.color.GreenNew));
		registerAgreementText.setLinkTextColor(getResources().getColor(R.color.GreenNew));
		// LinkMovementMethod lets the span in the text react to taps; long clicks are turned off
		// so a press does not start text selection.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		registerAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setLongClickable(false);
		registerAgreementText.setLongClickable(false);
		softKeyBoardLayout.setOnSoftKeyboardListener(new KeyboardListener(
				LoginActivity.this));
		mobileEditText.setOnTouchListener(new MobileTouchListener(this));
		codeEditText.setOnTouchListener(new CodeTouchListener(this));
		passwordMobileEditText.setOnTouchListener(new PasswordMobileTouchListener(this));
		passwordEditText.setOnTouchListener(new PasswordTouchListener(this));
		regMobileEditText.addTextChangedListener(new RegMobileTextWatcher(this));
		regCodeEditText.addTextChangedListener(new RegCodeTextWatcher(
				this));
		smsMobileEditText.addTextChangedListener(new SmsMobileTextWatcher(this));
		smsPasswordEditText.addTextChangedListener(new SmsPasswordTextWatcher(this));
		smsMobileEditText.setOnFocusChangeListener(new SmsMobileFocusListener(
				this));
		smsPasswordEditText.setOnFocusChangeListener(new SmsPasswordFocusListener(this));
		regMobileEditText.setOnFocusChangeListener(new RegMobileFocusListener(this));
		regCodeEditText.setOnFocusChangeListener(new RegCodeFocusListener(
				this));
		passwordToggleIcon.setOnTouchListener(new PasswordToggleTouchListener(this));
		regPasswordToggleIcon.setOnTouchListener(new RegPasswordToggleTouchListener(this));
		needCheckBox.setOnCheckedChangeListener(new NeedCheckChangeListener(
				this));
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckChangeListener(this));
		// wxMsgReceiver gets its callback here but is registered only in onResume, and only for a
		// user who is not logged in.
		wxMsgReceiver = new WXMsgReceiver();
		wxMsgReceiver.callback = new WXMsgCallback(this);
		context = this;
		userManager = new UserManager(context);
		// FillAfter keeps the views at alpha 0 after the 500 ms fade ends.
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setFillAfter(true);
		// Each presenter receives this activity as its view, so its results come back through the
		// callback methods below.
		weiboPresenter = new AccountLoginPresenterImpl(this);
		passwordPresenter = new PhoneLoginPresenterImpl(this);
		smsPresenter = new VerifyCodePresenterImpl(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered only when user info exists and isLogin is false.
		if (UserStateManager.getInstance().getUserInfo() != null) {
			UserStateManager.getInstance();
			if (!UserStateManager.isLogin()) {
				/**
				 * 注册广播
				 */
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
						.getInstance(EkuApplication.appContext);
				// Unregistering before registering keeps at most one registration when onResume
				// runs again.
				localBroadcastManager.unregisterReceiver(wxMsgReceiver);
				localBroadcastManager.registerReceiver(wxMsgReceiver, new IntentFilter(
						"wx_msg_reveived_successfully"));
			}
		}
		// On API 14 and above, message 2 is delayed by 50 ms; older devices send it at once.
		if (Build.VERSION.SDK_INT >= 14) {
			handler.sendEmptyMessageDelayed(2, 50);
		} else {
			handler.sendEmptyMessage(2);
		}
		// Integer division happens before the multiply; for example, a 1920 px screen gives 640 *
		// 2 = 1280, and 1000 px gives 333 * 2 = 666.
		RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenHeight
						(this) / 3 * 2);
		scrollView.setLayoutParams(scrollViewLayoutParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			horizontalPager.setVisibility(View.GONE);
			// This relies on the layout built by showIntroPager: on API 14 and above, child 0 is a
			// FrameLayout whose child 0 is the video, which is stopped and released before the
			// views are removed.
			if (horizontalPager.getChildCount() > 0) {
				if (Build.VERSION.SDK_INT >= 14) {
					FrameLayout framelayout = (FrameLayout) horizontalPager.getChildAt(0);
					TextureVideoView videoview = (TextureVideoView) framelayout.getChildAt(0);
					videoview.stop();
					videoview.release();
				}
				horizontalPager.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onDestroy unregisters the receiver, cancels the resend countdown and this activity's
		// network requests, and closes the dialog, so no late callback reaches destroyed views.
		userManager.release();
		try {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
					.getInstance(EkuApplication.appContext);
			localBroadcastManager
					.unregisterReceiver(wxMsgReceiver);
		} catch (Exception e) {
			LogUtils.e("LoginActivity", e.toString());
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		ApiClient.cancelRequests(this);
		dismissProgress();
		// Passing null removes every pending message and callback on handler, including messages 2
		// and 4.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
				// Hides the back button and slides thirdPartyPanel 360 px down over 1 s;
				// PanelHideAnimatorListener receives the end of the animation.
				backImage.setVisibility(View.GONE);
				ObjectAnimator animator = ObjectAnimator.ofFloat(thirdPartyPanel, "translationY", new float[] { 0,360 }).setDuration(1000);
				animator.addListener(new PanelHideAnimatorListener(this));
				animator.start();
			break;
		case R.id.tv_forget_password: // 忘记密码
		// Both texts make the panel visible and slide it from a dp_360 offset back to 0;
		// PanelShowAnimatorListener receives the end.
		case R.id.tv_register:
			thirdPartyPanel.setVisibility(View.VISIBLE);
			animator = ObjectAnimator.ofFloat(thirdPartyPanel, "translationY",
					new float[] { getResources().getDimensionPixelSize(R.dimen.dp_360), 0 }).setDuration(1000);
			animator.addListener(new PanelShowAnimatorListener(this));
			animator.start();
			break;
		// Copies the register-panel fields into the login fields, then falls through into
		// btn_login, so both buttons log in through the same call.
		case R.id.ll_register_button: // 注册按钮
			mobileEditText.setText(regMobileEditText.getText().toString());
			codeEditText.setText(regCodeEditText.getText().toString());
		case R.id.btn_login:			// 登录按钮
			weiboPresenter.login(LoginActivity.this, mobileEditText.getText()
					.toString(), codeEditText.getText().toString(),
					"0");
			break;
		case R.id.rl_qq_login:
			tencent = Tencent.createInstance(
					ThirdPartyConfig.QQ_APP_ID, getApplicationContext());
			// When a QQ session is already valid, the tap only logs out and returns, so signing in
			// takes a second tap.
			if (!tencent.isSessionValid()) {
				final QQLoginListener loginListener = new QQLoginListener(
						this);
				tencent.login(this, "all", loginListener);
			} else {
				tencent.logout(this);
				return;
			}
			break;
		case R.id.rl_wb_login:
			final Platform weiboPlatform = new SinaWeibo(this);
			weiboPlatform.setPlatformActionListener(this);
			// Asks ShareSDK to use single sign-on; showUser(null) starts the flow whose result
			// arrives in onComplete, onError or onCancel.
			weiboPlatform.SSOSetting(true);
			weiboPlatform.showUser(null);
			break;
		case R.id.rl_wx_login:
			// Requests the "snsapi_userinfo" scope; wxMsgReceiver, which holds a WXMsgCallback
			// bound to this activity, listens for the "wx_msg_reveived_successfully" broadcast.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "ClientAppKangDa";
			wxApi.sendReq(req);
			break;
		// Copies the temporary-panel mobile number into passwordMobileEditText, then falls through
		// to the tv_time code-sending path.
		case R.id.tv_temp_login:
			passwordMobileEditText.setText(smsMobileEditText.getText().toString());
		case R.id.tv_time:
			String mobile = passwordMobileEditText.getText().toString();
			// Fewer than 11 characters shows a toast, and this break leaves the whole switch
			// without sending a code.
			if (mobile.length() < 11) {
				Toast.makeText(LoginActivity.this,
						getString(R.string.AuthSMS_mobileCheckMessage), Toast.LENGTH_SHORT).show();
				break;
			}
			smsPresenter.sendCode(this, mobile);
			break;
		case R.id.tv_login_mode: // 登录模式切换
			// The label text acts as the mode state: if it shows the password-login string, the
			// screen switches to the registerLayout mode and the label changes to the sign-in
			// string, and the else branch does the reverse.
			if (switchModeText.getText().toString()
					.equals(getString(R.string.LoginActivity_use_pwd_login_string))) {
				titleText.setText(getString(
						R.string.phone_login_string));
				switchModeText.setText(getString(
						R.string.LoginActivity_use_sign_in_string));
				registerLayout.setVisibility(View.VISIBLE);
				passwordLoginLayout.setVisibility(View.GONE);
			} else {
				titleText.setText(
						getString(R.string.msg_orin2));
				switchModeText.setText(getString(
						R.string.LoginActivity_use_pwd_login_string));
				registerLayout.setVisibility(View.GONE);
				passwordLoginLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Copies the temporary panel's mobile number, password and agreement choice, then falls
		// through into btn_login_pwd.
		case R.id.btn_tmp_register:
			passwordMobileEditText.setText(smsMobileEditText.getText().toString());
			passwordEditText.setText(smsPasswordEditText.getText().toString());
			needCheckBox.setChecked(agreementCheckBox.isChecked());
		case R.id.btn_login_pwd:
			passwordPresenter.login(this, passwordMobileEditText.getText()
					.toString(), passwordEditText.getText()
					.toString(), "0", needCheckBox.isChecked());
			break;
		// Either clear icon empties both password fields and hides both icons, keeping the two
		// panels in step.
		case R.id.tv_clear_pwd:
		case R.id.tv_clear_pwd2:
			passwordEditText.setText("");
			smsPasswordEditText.setText("");
			passwordClearIcon.setVisibility(View.INVISIBLE);
			regPasswordClearIcon.setVisibility(View.INVISIBLE);
			break;
		// These two icons clear the two verification-code fields and hide both icons.
		case R.id.tv_clear_mobile_tmp:
		case R.id.tv_clear_mobile_tmp2:
			codeEditText.setText("");
			regCodeEditText.setText("");
			smsClearIcon.setVisibility(View.INVISIBLE);
			regSmsClearIcon.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onAccountLoginStart() {
		showProgress(true);
	}

	@Override
	public final void onAccountLoginResult(int resultCode, JSONObject
			jsonObject) {
		// The dialog is closed whatever the result code is; only code 0 counts as success.
		dismissProgress();
		switch (resultCode) {
		case 0:
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the window of the currently focused view.
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0); // 隐藏键盘

			if (!StringUtils.isEmpty(jsonObject
					.getString("webUserFirstLoginTip"))) {
				EkuApplication.getInstance().setFirstLoginTip(
						jsonObject.getString("webUserFirstLoginTip"));
			}

			// Any old user state is reset before saving the "info" object with loginType; the
			// preference name is built after saveUser, so user id 42 would give "common42" holding
			// is_set_pwd 2.
			final JSONObject userJsonObject = jsonObject
					.getJSONObject("info");
			if (userJsonObject != null) {
				UserStateManager.getInstance();
				UserStateManager.reset();
				userManager.saveUser(loginType, userJsonObject);
				final Context context = EkuApplication.appContext;
				AppConfig2.getInstance();
				PreferenceStore ps = new PreferenceStore(context,
						"common" + AppConfig2.getUserId());
				ps.putInt("is_set_pwd", 2);
			}
			break;
		default:
			// For non-zero codes the server's "_msg" is shown only if it is not empty.
			final String errorMessage = jsonObject
					.getString("_msg");
			if (!StringUtils.isEmpty(errorMessage)) {
				Toast.makeText(EkuApplication.appContext,
						errorMessage, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public final void onAccountLoginFailure(String errorMsg) {
		// Both callbacks toast the message; only the failure callback also closes the dialog.
		dismissProgress();
		Toast.makeText(EkuApplication.appContext, errorMsg,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onAccountLoginMessage(String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onPhoneLoginStart() {
		showProgress(true);
	}

	@Override
	public final void onPhoneLoginResult(
			final int resultCode, final JSONObject jsonObject) {
		dismissProgress();
		switch (resultCode) {
		case 0:
			final Context context = EkuApplication.appContext;
			PreferenceStore preferenceStore = new PreferenceStore(context, "initData");
			// After a successful phone login, later onCreate calls start with needCheckBox
			// checked.
			preferenceStore.putBoolean("needCheck", true);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0); // 隐藏键盘
			if (!StringUtils.isEmpty(jsonObject
					.getString("webUserFirstLoginTip"))) {
				EkuApplication.getInstance().setFirstLoginTip(
						jsonObject.getString("webUserFirstLoginTip"));
			}
			final JSONObject userJsonObject = jsonObject
					.getJSONObject("info");
			if (userJsonObject != null) {
				UserStateManager.getInstance();
				UserStateManager.reset();
				// A true "isNewUser" saves the user with type 3, stores is_set_pwd 1 and returns
				// early; otherwise the user is saved with loginType and is_set_pwd 2.
				if(jsonObject.containsKey("isNewUser") && jsonObject.getBooleanValue("isNewUser")){
					userManager.saveUser(3, userJsonObject);
					final Context ctx = EkuApplication.appContext;
					AppConfig2.getInstance();
					PreferenceStore ps = new PreferenceStore(ctx,
							"common" + AppConfig2.getUserId());
					ps.putInt("is_set_pwd", 1);
					return;
				}
				userManager.saveUser(loginType, userJsonObject);
				final Context ctx = EkuApplication.appContext;
				AppConfig2.getInstance();
				PreferenceStore ps = new PreferenceStore(ctx,
						"common" + AppConfig2.getUserId());
				ps.putInt("is_set_pwd", 2);
			}
			break;
		default:
			final String errorMessage = jsonObject
					.getString("_msg");
			if (!StringUtils.isEmpty(errorMessage)) {
				Toast.makeText(EkuApplication.appContext,
						errorMessage, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public final void onPhoneLoginFailure(final String errorMsg) {
		dismissProgress();
		Toast.makeText(EkuApplication.appContext, errorMsg,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onPhoneLoginMessage(final String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public final void onVerifyCodeStart() {
		// Unlike the login starts, which pass true, this dialog cannot be dismissed by touching
		// outside it.
		showProgress(false);
	}

	@Override
	public final void onVerifyCodeResult(final int resultCode, final String
			jsonObject) {
		dismissProgress();
		switch (resultCode) {
			case 0:
				String message = "发送成功";
				Toast.makeText(EkuApplication.appContext, message,
						Toast.LENGTH_SHORT).show();
				// A successful send starts the countdown; onDestroy cancels it through this field.
				countDownTimer = new SendCodeCountDownTimer(this);
				countDownTimer.start();
				break;
			default:
				// For non-zero codes the second argument is already the message text, and it is
				// shown as it is.
				message = jsonObject;
				Toast.makeText(EkuApplication.appContext, message,
						Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public final void onVerifyCodeFailure(final String errorMsg) {
		dismissProgress();
		Toast.makeText(EkuApplication.appContext, errorMsg,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 展示进度条
	 */
	private void showProgress(final boolean isDismiss) {
		// Builds a new dialog on every call and keeps only the latest one in progressDialog.
		progressDialog = new LoadingDialog(this);
		progressDialog.setCanceledOnTouchOutside(isDismiss);
		progressDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String
			, Object> res) {
		System.out.print(res.toString());
		// Takes the user id and token from the platform's stored data, then hands off through
		// message 4 to LoginHandlerCallback instead of logging in here.
		openId = platform.getDb().getUserId();
		accessToken = platform.getDb().getToken();
		handler.sendEmptyMessage(4);
	}

	/**
	 * Errors and cancels are ignored: no toast appears and no state changes.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, a press at 10000 ms shows the toast; a press at 11500 (1500 apart)
			// exits, while one at 12500 (2500 apart) only shows the toast again.
			if (DateUtils.currentTime() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), 2131165781,
						Toast.LENGTH_SHORT).show();
				lastBackTime = DateUtils.currentTime();

			} else {
				// The exit path stores lastBackTime as "endTime", then calls ums.a_2.e before
				// closing any screens.
				ActivityUtil.saveString(getApplicationContext(), "endTime",
						String.valueOf(lastBackTime));
				ums.a_2.e(getApplicationContext());
				FragmentActivity mm = ActivityStack.activityMap.get(MainEntrance.class.getName());
				LogUtils.d("fragment Transaction", "do sth");
				if (mm != null) {
					// Removes every ModuleTab fragment found by tag from MainEntrance and commits
					// with state loss allowed, so the commit still goes through if that activity
					// has already saved its state.
					FragmentManager fm = mm.getSupportFragmentManager();
					if (fm != null) {
						FragmentTransaction ft = fm.beginTransaction();
						for (int i = 0; i < ModuleTab.values().length; i++) {
							Fragment f = fm.findFragmentByTag(ModuleTab
									.values()[i].getTab());
							if (f != null) {
								ft.remove(f);
							}
						}
						ft.commitAllowingStateLoss();
						mm.finish();
					}
				}
				// Finishes every stacked activity and then this one; the back key is consumed in
				// both branches.
				ActivityStack.finishAll();
				LoginActivity.this.finish();

			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		// Touches that reach the activity hide the keyboard, using HIDE_NOT_ALWAYS, when some view
		// has focus.
		if (focusView != null) {
			inputManager.hideSoftInputFromWindow(focusView
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
}
