/*
 * Runs the login screen, offering password login, phone-plus-code login (SMS or voice), and QQ,
 * Weibo and WeChat sign-in. Most inputs and buttons exist twice: a main set on the start screen
 * and a "Copy" set inside verificationScrollView. showVerificationPanel slides the Copy set into
 * view, and hideVerificationPanel slides it away after copying its text and checkbox state back
 * into the main set. Clicks go through onClick to four presenters, whose outcomes come back
 * through the PhoneLoginView, AccountLoginView, VerifyCodeView and VoiceCodeView callbacks;
 * successful logins go to LoginResultHandler with loginType and pendingUri. The Weibo callback
 * stores openId and accessToken, which loginByThirdParty posts to the server.
 */
package com.calrevan.personal.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.HorizontalPager;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.LoginResultHandler;
import com.calrevan.personal.R;
import com.calrevan.personal.WechatAuthManager;
import com.calrevan.personal.model.action.VerifyCodeActions;
import com.calrevan.personal.model.action.PhoneLoginActions;
import com.calrevan.personal.model.action.VoiceCodeActions;
import com.calrevan.personal.model.action.AccountLoginActions;
import com.calrevan.personal.model.action.impl.VerifyCodePresenter;
import com.calrevan.personal.model.action.impl.VoiceCodePresenter;
import com.calrevan.personal.model.action.impl.AccountLoginPresenter;
import com.calrevan.personal.model.action.impl.PhoneLoginPresenter;
import com.calrevan.personal.model.callback2.VerifyCodeView;
import com.calrevan.personal.model.callback2.PhoneLoginView;
import com.calrevan.personal.model.callback2.AccountLoginView;
import com.calrevan.personal.model.callback2.VoiceCodeView;
import com.calrevan.personal.views.TextureVideoView;
import com.calrevan.personal.wxapi.WXMsgReceiver;
import com.calrevan.utils.LogUtil;
import com.calrevan.utils.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import api.StatsHelper;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every button, the ShareSDK listener for Weibo results, and the
 * view that all four login and code presenters report back to, so one instance holds the UI state
 * those paths share.
 */
public class LoginActivity extends EkuActivity
        implements View.OnClickListener, PlatformActionListener, PhoneLoginView, AccountLoginView, VerifyCodeView, VoiceCodeView {
    /**
     * WeChat API handle, created and registered in onCreate; onClick uses it both to check that
     * the WeChat app is installed and to send the auth request.
     */
    private IWXAPI api;
    RelativeLayout videoLayout;
    Button pwdLoginButton;
    Button pwdLoginButtonCopy;
    RelativeLayout wholeLayout;
    HorizontalPager homeBannerPager;
    /**
     * Shared 500 ms fade from opaque to transparent with fillAfter set, so the banner cover stays
     * invisible after the fade; showBannerVideo starts it only while the cover has no animation
     * attached.
     */
    private AlphaAnimation fadeAnimation;
    private WXMsgReceiver wxMsgReceiver;
    /**
     * Receives every successful login result together with a login type and an optional Uri to
     * continue to.
     */
    LoginResultHandler loginHelper;
    private AccountLoginActions pwdLoginPresenter;
    private PhoneLoginActions verifyLoginPresenter;
    private VerifyCodeActions smsCodePresenter;
    private VoiceCodeActions voiceCodePresenter;
    private LinearLayout verificationLoginLayout;
    LinearLayout verificationLoginLayoutCopy;
    private LinearLayout pwdLoginLayout;
    LinearLayout pwdLoginLayoutCopy;
    CheckBox regTrickCheckBox;
    CheckBox regTrickCheckBoxCopy;
    private TextView agreementText;
    private TextView agreementTextCopy;
    LinearLayout changeLoginLayout;
    private TextView changeLoginText1;
    private TextView changeLoginText2;
    public Tencent tencent;
    private LinearLayout changeLoginLayoutCopy1;
    private LinearLayout changeLoginLayoutCopy2;
    ImageView line1ImageCopy;
    ImageView line2ImageCopy;
    ImageView phoneIconCopy;
    ImageView msgCodeIconCopy;
    ImageView line3ImageCopy;
    ImageView line4ImageCopy;
    ImageView phoneIcon2Copy;
    ImageView passwordIconCopy;
    ImageView deleteIcon;
    ImageView deleteIconCopy;
    private ImageView eyeIcon;
    private ImageView eyeIconCopy;
    ImageView deleteIcon2;
    ImageView deleteIcon2Copy;
    TextView voiceText;
    RelativeLayout titleLayout;
    private ImageView navDownIcon;
    /**
     * Assigned when an SMS code (here) or a voice code (next field) has been sent. A click on
     * tv_voice treats a non-null timer as "a code of this kind was already requested" and switches
     * the shown channel instead of sending again. Both are cancelled in onDestroy.
     */
    CountDownTimer smsCountDownTimer;
    CountDownTimer voiceCountDownTimer;
    /**
     * Current code channel: 1 means the SMS buttons are the active ones and voiceText offers
     * voice; 2 means voice is active and voiceText offers SMS. Set by onVerifyCodeResult,
     * onVoiceCodeSent and the tv_voice branch of onClick.
     */
    private int verifyMode = 1;
    private DialogHelper dialogHelper;
    /**
     * Counts server replies with code 2083 in onAccountLoginResult; the confirm dialog appears
     * when the count is exactly 3.
     */
    private int wrongPwdCount;
    /**
     * The "uri" extra of the starting intent, passed on to LoginResultHandler after a normal
     * login; new phone users are handed null instead.
     */
    private Uri pendingUri;

    /**
     * Built during field initialisation, so it runs on the looper of the thread that constructs
     * the activity. It receives message 2 from onResume and message 4 from the Weibo onComplete,
     * and onDestroy clears everything still queued.
     */
    Handler handler = new Handler(new LoginMessageHandler(this));
    /**
     * Written by onComplete after Weibo authorisation and sent by loginByThirdParty as the
     * "openid" and "token" parameters.
     */
    public String openId;
    public String accessToken;
    private RelativeLayout qqLoginLayout;
    private RelativeLayout weiboLoginLayout;
    private RelativeLayout wxLoginLayout;
    EditText phoneEdit;
    EditText phoneEditCopy;
    EditText passwordEdit;
    EditText passwordEditCopy;
    EditText mobileEdit;
    EditText mobileEditCopy;
    EditText codeEdit;
    EditText codeEditCopy;
    TextView sendSmsCodeText;
    TextView sendSmsCodeTextCopy;
    TextView sendVoiceCodeText;
    TextView sendVoiceCodeTextCopy;
    Button verificationLoginButton;
    Button verificationLoginButtonCopy;
    ScrollView verificationScrollView;
    LinearLayout thirdLoginLayout;
    TextView useThirdText;
    TextView useThirdText2;
    ImageView bgImage;
    /**
     * Read from the LOGIN_GETINTENT_TYPE extra, defaulting to 0, and passed to handleLoginResult
     * on every success except a new phone user, who gets type 3.
     */
    int loginType = 0;

    /** 上次点击返回键的时间 */
    private long lastBackTime = 0;

    /**
     * Builds a one-page banner: a FrameLayout holding the video view at child 0 and the cover
     * image drawn above it at child 1. onStop relies on this order when it casts child 0 back to
     * TextureVideoView. Screen switches go to showBannerVideo, which fades the cover and starts
     * playback.
     */
    static void initBannerVideo(LoginActivity activity) {
        activity.homeBannerPager.setVisibility(View.VISIBLE);
        activity.homeBannerPager.removeAllViews();
        FrameLayout bannerLayout = new FrameLayout(activity);
        TextureVideoView videoView = new TextureVideoView(activity);
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setImageResource(R.drawable.video_combine);
        // Plays a raw resource through an android.resource URI; the URI names the package and the
        // resource, so changing either breaks playback.
        videoView.setDataSource(activity, Uri.parse("android.resource://com.calrevan.client/raw/video_combine_fin"));
        videoView.setListener(new LoginVideoPreparedListener(activity));
        bannerLayout.addView(videoView);
        bannerLayout.addView(cover);
        activity.homeBannerPager.addView(bannerLayout);
        activity.homeBannerPager.setOnScreenSwitchListener(
                screen -> activity.showBannerVideo(cover, videoView, screen));
        // Selects screen 0 without a scroll animation after the listener is attached.
        activity.homeBannerPager.setCurrentScreen(0, false);
    }

    /** platform: 0 微博, 1 QQ, 2 微信 */
    static void loginByThirdParty(LoginActivity activity, int platform) {
        // Every third-party login sends the same three parameters; "from" is "0", the same value
        // the presenter login calls pass in onClick.
        Map<String, String> params = new HashMap<>();
        params.put("openid", activity.openId);
        params.put("token", activity.accessToken);
        params.put("from", "0");
        String path = "";
        // Picks the endpoint from platform, so platform 2 posts to /user/login_by_wx.json. Any
        // value other than 0, 1 or 2 leaves path as "" and the post is still made with that empty
        // path.
        switch (platform) {
            case 0:
                path = "/user/login_by_weibo.json";
                break;
            case 1:
                path = "/user/login_by_qq.json";
                break;
            case 2:
                path = "/user/login_by_wx.json";
                break;
            default:
                break;
        }
        // LoginHttpCallback receives the platform number, so it can tell which provider's reply it
        // is handling.
        HttpClient2.getInstance().post(activity, path, params, new LoginHttpCallback(activity, platform));
    }

    /**
     * Shows one of the two Copy forms according to the two visibility values, then focuses
     * focusEdit. The cursor is moved to the end only when both fields hold the same number of
     * characters. For example, with "13800138000" in both, the cursor goes after the 11th
     * character; with different lengths it stays where requestFocus left it. The Copy agreement
     * checkbox is then made to match the main one.
     */
    static void showCopyLoginLayout(LoginActivity activity, int pwdVisibility, int verificationVisibility,
                                    EditText focusEdit, EditText otherEdit) {
        activity.pwdLoginLayoutCopy.setVisibility(pwdVisibility);
        activity.verificationLoginLayoutCopy.setVisibility(verificationVisibility);
        focusEdit.requestFocus();
        int length = focusEdit.getText().toString().length();
        int otherLength = otherEdit.getText().toString().length();
        if (length == otherLength) {
            focusEdit.setSelection(otherLength);
        }
        activity.regTrickCheckBoxCopy.setChecked(activity.regTrickCheckBox.isChecked());
    }

    /**
     * Formats the resend_code string with the remaining seconds boxed as a Long, so the format
     * must take one integer argument. For 45 both labels show the text for 45, which keeps the
     * main screen and the panel in step.
     */
    static void updateSmsCountdownText(LoginActivity activity, TextView view, TextView viewCopy, long seconds) {
        view.setText(String.format(activity.getString(R.string.resend_code), Long.valueOf(seconds)));
        viewCopy.setText(String.format(activity.getString(R.string.resend_code), Long.valueOf(seconds)));
    }

    /**
     * Undoes disableVerifyButtons on one button pair: enables both, puts text back as the label,
     * and restores the selector background and white text.
     */
    static void resetVerifyButtons(LoginActivity activity, TextView view, TextView viewCopy, String text) {
        view.setEnabled(true);
        viewCopy.setEnabled(true);
        view.setText(text);
        viewCopy.setText(text);
        view.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
        viewCopy.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
        view.setTextColor(activity.getResources().getColor(R.color.white));
        viewCopy.setTextColor(activity.getResources().getColor(R.color.white));
    }

    /**
     * Disables the four main inputs first, so they can't be edited behind the panel. The
     * animations run only while the scroll view isn't visible, so calling this again while the
     * panel is open only repeats the disabling.
     */
    static void showVerificationPanel(LoginActivity activity, int type) {
        activity.phoneEdit.setEnabled(false);
        activity.mobileEdit.setEnabled(false);
        activity.passwordEdit.setEnabled(false);
        activity.codeEdit.setEnabled(false);
        if (activity.verificationScrollView.getVisibility() != View.VISIBLE) {
            ObjectAnimator.ofFloat(activity.videoLayout, "alpha", 1f, 0f).setDuration(300).start();
            ObjectAnimator.ofFloat(activity.useThirdText, "alpha", 1f, 0f).setDuration(300).start();
            ObjectAnimator.ofFloat(activity.useThirdText2, "alpha", 1f, 0f).setDuration(300).start();
            ObjectAnimator.ofFloat(activity.changeLoginLayout, "alpha", 1f, 0f).setDuration(300).start();
            ObjectAnimator.ofFloat(activity.voiceText, "alpha", 0f, 1f).setDuration(300).start();
            activity.titleLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(activity.titleLayout, "alpha", 0f, 1f).setDuration(300).start();
            // Slides the whole layout up by the banner height minus the title height. For example,
            // a 300 px banner and a 48 px title give translationY going from 0 to -252 px, which
            // brings the content just below the title bar.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.wholeLayout, "translationY", 0.0f,
                    -activity.getResources().getDimensionPixelSize(R.dimen.home_center_banner_h) +
                            activity.getResources().getDimensionPixelSize(R.dimen.common_title_height)).setDuration(
                    300);
            // The listener receives type and runs when the 300 ms slide ends, so work that depends
            // on the final position belongs there rather than after start().
            animator.addListener(new LoginAnimationSwitchListener(activity, type));
            animator.start();
            // The 500 ms delay lets the 300 ms slide finish before the keyboard appears.
            DeviceUtils.showKeyboardDelayed(500);
        }
    }

    /**
     * Same as updateSmsCountdownText, but uses the resend_voice_code string for the voice buttons.
     */
    static void updateVoiceCountdownText(LoginActivity activity, TextView view, TextView viewCopy, long seconds) {
        view.setText(String.format(activity.getString(R.string.resend_voice_code), Long.valueOf(seconds)));
        viewCopy.setText(String.format(activity.getString(R.string.resend_voice_code), Long.valueOf(seconds)));
    }

    /**
     * Reads only the Copy inputs. The buttons are enabled when the phone field holds exactly 11
     * characters and the password field isn't empty: a 10- or 12-character phone disables them,
     * and so does any empty password. Both password buttons always get the same enabled state and
     * matching background.
     */
    static void refreshPwdLoginButtons(LoginActivity activity) {
        boolean enabled;
        if (activity.phoneEditCopy.getText().toString().length() == 11
                && activity.passwordEditCopy.getText().toString().length() > 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        activity.pwdLoginButton.setEnabled(enabled);
        activity.pwdLoginButtonCopy.setEnabled(enabled);
        activity.pwdLoginButton.setBackgroundResource(
                enabled ? R.drawable.tell_patient_condition_send_selector : R.drawable.send_btn_not);
        activity.pwdLoginButtonCopy.setBackgroundResource(
                enabled ? R.drawable.tell_patient_condition_send_selector : R.drawable.send_btn_not);
    }

    /**
     * Same rule as refreshPwdLoginButtons, applied to the Copy mobile and code fields and to both
     * verification login buttons.
     */
    static void refreshVerificationLoginButtons(LoginActivity activity) {
        boolean enabled;
        if (activity.mobileEditCopy.getText().toString().length() == 11
                && activity.codeEditCopy.getText().toString().length() > 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        activity.verificationLoginButton.setEnabled(enabled);
        activity.verificationLoginButtonCopy.setEnabled(enabled);
        activity.verificationLoginButton.setBackgroundResource(
                enabled ? R.drawable.tell_patient_condition_send_selector : R.drawable.send_btn_not);
        activity.verificationLoginButtonCopy.setBackgroundResource(
                enabled ? R.drawable.tell_patient_condition_send_selector : R.drawable.send_btn_not);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // The WeChat app must be registered with this id before sendReq in onClick can reach the
        // WeChat client.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Both extras are read once here and kept for the life of the activity; a missing "uri"
        // leaves pendingUri null.
        loginType = getIntent().getIntExtra("LOGIN_GETINTENT_TYPE", 0);
        pendingUri = getIntent().getParcelableExtra("uri");

        homeBannerPager = (HorizontalPager)this.findViewById(R.id.vp_home_banner);

        videoLayout = (RelativeLayout)this.findViewById(R.id.rl_vedio);

        bgImage = (ImageView)this.findViewById(R.id.iv_bg);
        qqLoginLayout = (RelativeLayout)this.findViewById(R.id.rl_qq_login);
        weiboLoginLayout = (RelativeLayout)this.findViewById(R.id.rl_weibo_login);
        wxLoginLayout = (RelativeLayout)this.findViewById(R.id.rl_wx_login);
        phoneEdit = (EditText)this.findViewById(R.id.et_phone);
        passwordEdit = (EditText)this.findViewById(R.id.et_password);
        phoneEditCopy = (EditText)this.findViewById(R.id.et_phone_copy);
        passwordEditCopy = (EditText)this.findViewById(R.id.et_password_copy);
        verificationScrollView = (ScrollView)this.findViewById(R.id.sv_verification_copy);
        thirdLoginLayout = (LinearLayout)this.findViewById(R.id.ll_third_login);

        pwdLoginButtonCopy = (Button)this.findViewById(R.id.btn_pwd_login_copy);
        useThirdText = (TextView)this.findViewById(R.id.tv_use_third);
        useThirdText2 = (TextView)this.findViewById(R.id.tv_use_third2);
        pwdLoginButton = (Button)this.findViewById(R.id.btn_pwd_login);

        wholeLayout = (RelativeLayout)this.findViewById(R.id.rl_whole);
        pwdLoginLayout = (LinearLayout)this.findViewById(R.id.ll_pwd_login);
        pwdLoginLayoutCopy = (LinearLayout)this.findViewById(R.id.ll_pwd_login_copy);
        verificationLoginLayout = (LinearLayout)this.findViewById(R.id.ll_verification_login);
        verificationLoginLayoutCopy = (LinearLayout)this.findViewById(R.id.ll_verification_login_copy);
        mobileEdit = (EditText)this.findViewById(R.id.et_mobile);
        mobileEditCopy = (EditText)this.findViewById(R.id.et_mobile_copy);
        codeEdit = (EditText)this.findViewById(R.id.et_code);
        codeEditCopy = (EditText)this.findViewById(R.id.et_code_copy);
        sendSmsCodeText = (TextView)this.findViewById(R.id.tv_send_sms_code);

        sendSmsCodeTextCopy = (TextView)this.findViewById(R.id.tv_send_sms_code_copy);
        sendVoiceCodeText = (TextView)this.findViewById(R.id.tv_send_voice_code);
        sendVoiceCodeTextCopy = (TextView)this.findViewById(R.id.tv_send_voice_code_copy);
        verificationLoginButton = (Button)this.findViewById(R.id.btn_verification_login);
        verificationLoginButtonCopy = (Button)this.findViewById(R.id.btn_verification_login_copy);
        regTrickCheckBox = (CheckBox)this.findViewById(R.id.cb_reg_trick);
        regTrickCheckBoxCopy = (CheckBox)this.findViewById(R.id.cb_reg_trick_copy);
        agreementText = (TextView)this.findViewById(R.id.tv_agreement_reg);
        agreementTextCopy = (TextView)this.findViewById(R.id.tv_agreement_reg_copy);
        changeLoginLayout = (LinearLayout)this.findViewById(R.id.ll_change_login);
        changeLoginLayoutCopy1 = (LinearLayout)this.findViewById(R.id.ll_change_login_copy1);
        changeLoginLayoutCopy2 = (LinearLayout)this.findViewById(R.id.ll_change_login_copy2);
        changeLoginText1 = (TextView)this.findViewById(R.id.tv_change_login1);
        changeLoginText2 = (TextView)this.findViewById(R.id.tv_change_login2);
        line1ImageCopy = (ImageView)this.findViewById(R.id.iv_line1_copy);
        line2ImageCopy = (ImageView)this.findViewById(R.id.iv_line2_copy);
        phoneIconCopy = (ImageView)this.findViewById(R.id.iv_phone_icon_copy);
        msgCodeIconCopy = (ImageView)this.findViewById(R.id.iv_msgcode_icon_copy);
        deleteIcon = (ImageView)this.findViewById(R.id.iv_del);
        deleteIconCopy = (ImageView)this.findViewById(R.id.iv_del_copy);
        line3ImageCopy = (ImageView)this.findViewById(R.id.iv_line3_copy);
        line4ImageCopy = (ImageView)this.findViewById(R.id.iv_line4_copy);
        phoneIcon2Copy = (ImageView)this.findViewById(R.id.iv_phone_icon2_copy);
        passwordIconCopy = (ImageView)this.findViewById(R.id.iv_password_icon_copy);
        eyeIcon = (ImageView)this.findViewById(R.id.iv_eye);
        eyeIconCopy = (ImageView)this.findViewById(R.id.iv_eye_copy);
        deleteIcon2 = (ImageView)this.findViewById(R.id.iv_del2);
        deleteIcon2Copy = (ImageView)this.findViewById(R.id.iv_del2_copy);
        titleLayout = (RelativeLayout)this.findViewById(R.id.rl_title);
        navDownIcon = (ImageView)this.findViewById(R.id.iv_nav_down);
        voiceText = (TextView)this.findViewById(R.id.tv_voice);

        this.wxLoginLayout.setOnClickListener(this);
        this.pwdLoginButton.setOnClickListener(this);
        this.qqLoginLayout.setOnClickListener(this);
        this.weiboLoginLayout.setOnClickListener(this);

        pwdLoginButtonCopy.setOnClickListener(this);
        useThirdText.setOnClickListener(this);
        useThirdText2.setOnClickListener(this);
        bgImage.setOnClickListener(this);
        sendSmsCodeText.setOnClickListener(this);
        sendSmsCodeTextCopy.setOnClickListener(this);
        sendVoiceCodeText.setOnClickListener(this);
        sendVoiceCodeTextCopy.setOnClickListener(this);
        verificationLoginButton.setOnClickListener(this);
        verificationLoginButtonCopy.setOnClickListener(this);
        changeLoginLayout.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        deleteIconCopy.setOnClickListener(this);
        deleteIcon2.setOnClickListener(this);
        deleteIcon2Copy.setOnClickListener(this);
        voiceText.setOnClickListener(this);
        changeLoginLayoutCopy1.setOnClickListener(this);
        changeLoginLayoutCopy2.setOnClickListener(this);
        navDownIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        eyeIconCopy.setOnClickListener(this);

        // needCheck is written as true after a successful phone login, so once a phone login has
        // succeeded the agreement box starts checked.
        PrefsStore store = PrefsStore.getInstance().useStore("initData");
        regTrickCheckBox.setChecked(store.getBoolean("needCheck"));

        // All four login buttons start with the disabled-look background; the refresh methods,
        // driven by the Copy text watchers, change it once valid input is present.
        verificationLoginButton.setBackgroundResource(R.drawable.send_btn_not);
        verificationLoginButtonCopy.setBackgroundResource(R.drawable.send_btn_not);
        pwdLoginButton.setBackgroundResource(R.drawable.send_btn_not);
        pwdLoginButtonCopy.setBackgroundResource(R.drawable.send_btn_not);
        sendSmsCodeText.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
        sendSmsCodeTextCopy.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);

        // The clickable span covers the whole agreement string and is appended after the text
        // already set in the layout, followed by a full stop. LinkMovementMethod is needed for the
        // span's onClick to receive taps. Long click is turned off so a press can't start text
        // selection instead.
        String agreement = getString(R.string.user_reg2);
        SpannableString ss = new SpannableString(agreement);
        AgreementSpan agreementSpan = new AgreementSpan();
        ss.setSpan(agreementSpan, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(ss);
        agreementTextCopy.append(ss);
        agreementText.append("。");
        agreementTextCopy.append("。");
        agreementText.setLinkTextColor(this.getResources().getColor(R.color.pink));
        agreementTextCopy.setLinkTextColor(this.getResources().getColor(R.color.pink));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextCopy.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setLongClickable(false);
        agreementTextCopy.setLongClickable(false);
        // Appends the voice hint to voiceText's text from the layout, which is the starting mode 1
        // label.
        setVerifyTypeHint(getString(R.string.voice_verify));

        // Touch listeners go on the main inputs, while text watchers and focus listeners go only
        // on the Copy inputs. Typing in the panel therefore drives button enabling, and the main
        // inputs react to being touched.
        phoneEdit.setOnTouchListener(new PhoneEditTouchListener(this));
        passwordEdit.setOnTouchListener(new PasswordEditTouchListener(this));
        mobileEdit.setOnTouchListener(new MobileEditTouchListener(this));
        codeEdit.setOnTouchListener(new CodeEditTouchListener(this));
        phoneEditCopy.addTextChangedListener(new LoginRefreshTextWatcher(this));
        passwordEditCopy.addTextChangedListener(new LoginClearButtonTextWatcher(this));
        mobileEditCopy.addTextChangedListener(new LoginUpdateTextWatcher(this));
        codeEditCopy.addTextChangedListener(new LoginInputWatcher(this));

        mobileEditCopy.setOnFocusChangeListener(new LoginTabFocusListener(this));
        codeEditCopy.setOnFocusChangeListener(new LoginTabFocusResetListener(this));
        phoneEditCopy.setOnFocusChangeListener(new LoginSecondTabFocusListener(this));
        passwordEditCopy.setOnFocusChangeListener(new LoginSecondTabFocusResetListener(this));
        regTrickCheckBox.setOnCheckedChangeListener(new LoginAgreeCheckListener(this));
        regTrickCheckBoxCopy.setOnCheckedChangeListener(new LoginRememberCheckListener(this));

        // The receiver is only created here; onResume registers it when a WeChat auth code is
        // waiting.
        wxMsgReceiver = new WXMsgReceiver();
        wxMsgReceiver.listener = new LoginWxReceiverListener(this);
        loginHelper = new LoginResultHandler(this);
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setFillAfter(true);

        // Each presenter gets this activity as its view, so every result arrives on one of the
        // callback methods below.
        pwdLoginPresenter = new AccountLoginPresenter(this);
        verifyLoginPresenter = new PhoneLoginPresenter(this);
        smsCodePresenter = new VerifyCodePresenter(this);
        voiceCodePresenter = new VoiceCodePresenter(this);

        dialogHelper = new DialogHelper();
    }

    /**
     * Only acts while the panel is visible. It hides the panel first, then copies the Copy fields
     * and checkbox back into the main set, so the start screen shows what was typed in the panel.
     * The fades and the slide mirror showVerificationPanel in reverse.
     */
    final void hideVerificationPanel() {
        if (verificationScrollView.getVisibility() == View.VISIBLE) {
            verificationScrollView.setVisibility(View.GONE);
            phoneEdit.setText(phoneEditCopy.getText().toString());
            passwordEdit.setText(passwordEditCopy.getText().toString());
            mobileEdit.setText(mobileEditCopy.getText().toString());
            codeEdit.setText(codeEditCopy.getText().toString());
            regTrickCheckBox.setChecked(regTrickCheckBoxCopy.isChecked());
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(videoLayout, "alpha", 0f, 1f).setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(useThirdText, "alpha", 0f, 1f).setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(useThirdText2, "alpha", 0f, 1f).setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(changeLoginLayout, "alpha", 0f, 1f).setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(titleLayout, "alpha", 1f, 0f).setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(voiceText, "alpha", 1f, 0f).setDuration(300);
            animator.start();
            // Uses the same offset as showVerificationPanel, so the layout returns exactly from
            // -(banner height - title height) to 0.
            animator = ObjectAnimator.ofFloat(wholeLayout, "translationY",
                    -this.getResources().getDimensionPixelSize(R.dimen.home_center_banner_h) +
                            this.getResources().getDimensionPixelSize(R.dimen.common_title_height), 0.0f).setDuration(
                    300);
            animator.addListener(new LoginAnimationListener(this));
            animator.start();
        }
    }

    /**
     * Appends rather than replaces, so callers first setText the leading label and then call this,
     * or the hints would pile up. The whole hint is coloured with the pink resource.
     */
    private void setVerifyTypeHint(String hint) {
        SpannableString ss = new SpannableString(hint);
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(this.getResources().getColor(R.color.pink));
        ss.setSpan(colorSpan, 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceText.append(ss);
        voiceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only when a WeChat auth code is present and no WeChat login
        // is in progress. Unregistering first keeps the same receiver from being registered twice
        // across repeated resumes.
        if (WechatAuthManager.getInstance().getAuthCode() != null &&
                !WechatAuthManager.getInstance().isInProgress()) {
            LocalBroadcastManager.getInstance(AppEnvironment.getContext()).unregisterReceiver(this.wxMsgReceiver);
            LocalBroadcastManager.getInstance(AppEnvironment.getContext()).registerReceiver(this.wxMsgReceiver,
                    (new IntentFilter("wx_msg_reveived_successfully")));
        }
        // On API 14 and later, message 2 is posted 50 ms late instead of at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            handler.sendEmptyMessageDelayed(2, 50L);
        } else {
            handler.sendEmptyMessage(2);
        }
        // Each resume sizes the panel to full width and the full screen height, placed below the
        // title bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getScreenHeight(this));
        lp.addRule(RelativeLayout.BELOW, R.id.rl_title);
        verificationScrollView.setLayoutParams(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Hides the pager and tears down its video, so the banner has to be rebuilt with
            // initBannerVideo before it can show again.
            homeBannerPager.setVisibility(View.GONE);

            if (homeBannerPager.getChildCount() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Relies on the layout from initBannerVideo: page 0 is a FrameLayout whose
                    // child 0 is the video view. Stop and release run only on API 14 and later.
                    TextureVideoView bannerVideo = (TextureVideoView)(((FrameLayout)homeBannerPager.getChildAt(0))
                            .getChildAt(0));
                    bannerVideo.stop();
                    bannerVideo.release();
                }
                homeBannerPager.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the voice presenter's work before the views it reports to go away.
        voiceCodePresenter.release();
        try {
            LocalBroadcastManager.getInstance(AppEnvironment.getContext())
                    .unregisterReceiver(this.wxMsgReceiver);
        } catch (Exception e) {
            LogUtil.error("LoginActivity", e.toString());
        }

        // Cancels pending countdowns so their ticks don't update the buttons of a destroyed
        // activity.
        if (smsCountDownTimer != null) smsCountDownTimer.cancel();
        if (voiceCountDownTimer != null) voiceCountDownTimer.cancel();
        HttpClient2.getInstance();
        HttpClient2.init(this);
        // A null token removes every queued message and callback, including the delayed message 2.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view; every clickable view registered in onCreate has
        // a branch here.
        int id = v.getId();
        if (id == R.id.rl_qq_login) {
            // A new Tencent instance is made on every click. With a valid session the click only
            // logs out, so the next click is the one that starts a login; its result goes to
            // LoginOpenIdCallback.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    getApplicationContext());
            if (!tencent.isSessionValid()) {
                QqLoginListener listener = new LoginOpenIdCallback(this);
                tencent.login(this, "all", listener);
            } else {
                tencent.logout(this);
            }
        } else if (id == R.id.rl_weibo_login) {
            // SSO is enabled before showUser(null) asks for the current user, and the result comes
            // back to this activity's onComplete, onError or onCancel.
            Platform weibo = new SinaWeibo(this);
            weibo.setPlatformActionListener(this);
            weibo.SSOSetting(true);
            weibo.showUser(null);
        } else if (id == R.id.rl_wx_login) {
            // Without the WeChat app no request is sent and only a toast is shown. Otherwise a
            // SendAuth request with the userinfo scope and a fixed state value is sent.
            if (this.api.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "ClientAppKangDa";
                this.api.sendReq(req);
            } else {
                ToastUtils.showToast("您还未安装微信客户端");
            }
        } else if (id == R.id.tv_use_third || id == R.id.tv_use_third2) {
            // Shows the third-party panel, then slides it up from an offset of third_login_height
            // to its resting position over 300 ms.
            thirdLoginLayout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(thirdLoginLayout, "translationY",
                    this.getResources().getDimensionPixelSize(R.dimen.third_login_height), 0).setDuration(300);
            animator.addListener(new LoginAnimationShowListener(this));
            animator.start();
        } else if (id == R.id.iv_bg) {
            // Tapping the background hides it and slides the third-party panel 360 px down;
            // LoginAnimationHideListener runs when the slide ends.
            bgImage.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(thirdLoginLayout, "translationY", 0, 360)
                    .setDuration(300);
            animator.addListener(new LoginAnimationHideListener(this));
            animator.start();
        } else if (id == R.id.ll_change_login) {
            // The label decides the direction: showVerificationLogin sets changeLoginText2 to the
            // pwd_login text, so seeing that label means verification mode is showing and the
            // click switches to password mode, and the reverse.
            if (changeLoginText2.getText().toString().equals(getString(R.string.pwd_login))) {
                this.showPwdLogin();
            } else {
                this.showVerificationLogin();
            }
        } else if (id == R.id.ll_change_login_copy1) {
            // Switches the Copy forms directly and also calls showVerificationLogin, so the main
            // screen is in the same mode when the panel closes.
            pwdLoginLayoutCopy.setVisibility(View.GONE);
            verificationLoginLayoutCopy.setVisibility(View.VISIBLE);
            this.showVerificationLogin();
        } else if (id == R.id.ll_change_login_copy2) {
            pwdLoginLayoutCopy.setVisibility(View.VISIBLE);
            verificationLoginLayoutCopy.setVisibility(View.GONE);
            this.showPwdLogin();
        } else if (id == R.id.iv_nav_down) {
            hideKeyboard();
            hideVerificationPanel();
        } else if (id == R.id.btn_pwd_login_copy) {
            // The Copy button copies its fields into the main inputs first, so the presenter
            // always reads the main inputs and both buttons share one login path.
            phoneEdit.setText(phoneEditCopy.getText().toString());
            passwordEdit.setText(passwordEditCopy.getText().toString());
            pwdLoginPresenter.login(this, phoneEdit.getText().toString(), passwordEdit.getText().toString(),
                    "0");
        } else if (id == R.id.btn_pwd_login) {
            pwdLoginPresenter.login(this, phoneEdit.getText().toString(), passwordEdit.getText().toString(),
                    "0");
        } else if (id == R.id.btn_verification_login_copy) {
            // Also copies the agreement checkbox, so the value passed to the presenter is the one
            // the user set in the panel.
            mobileEdit.setText(mobileEditCopy.getText().toString());
            codeEdit.setText(codeEditCopy.getText().toString());
            regTrickCheckBox.setChecked(regTrickCheckBoxCopy.isChecked());
            verifyLoginPresenter.login(this, mobileEdit.getText().toString(), codeEdit.getText().toString(),
                    "0", regTrickCheckBox.isChecked());
        } else if (id == R.id.btn_verification_login) {
            verifyLoginPresenter.login(this, mobileEdit.getText().toString(), codeEdit.getText().toString(),
                    "0", regTrickCheckBox.isChecked());
        } else if (id == R.id.tv_send_sms_code_copy) {
            // The mobile number is copied from the panel before it is read, because the presenter
            // is given the main field's text.
            mobileEdit.setText(mobileEditCopy.getText().toString());
            String mobile = mobileEdit.getText().toString();
            smsCodePresenter.sendCode(this, mobile, 11);
        } else if (id == R.id.tv_send_sms_code) {
            String mobile = mobileEdit.getText().toString();
            smsCodePresenter.sendCode(this, mobile, 11);
        } else if (id == R.id.iv_del || id == R.id.iv_del_copy) {
            // Clears both code fields and hides both delete icons together, keeping the two sets
            // in step.
            codeEdit.setText("");
            codeEditCopy.setText("");
            deleteIcon.setVisibility(View.INVISIBLE);
            deleteIconCopy.setVisibility(View.INVISIBLE);
        } else if (id == R.id.iv_del2 || id == R.id.iv_del2_copy) {
            passwordEdit.setText("");
            passwordEditCopy.setText("");
            deleteIcon2.setVisibility(View.INVISIBLE);
            deleteIcon2Copy.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_voice) {
            // Example in mode 1: with no voice timer yet, a voice code is requested, and
            // onVoiceCodeSent then switches to mode 2. If a voice code was already sent earlier,
            // the click only switches to mode 2, showing the voice buttons disabled and hiding the
            // SMS ones without sending anything. The else branch is the same for SMS.
            if (verifyMode == 1) {
                if (voiceCountDownTimer == null) {
                    mobileEdit.setText(mobileEditCopy.getText().toString());
                    String mobile = mobileEdit.getText().toString();
                    voiceCodePresenter.sendVoiceCode(this, mobile, 11);
                } else {
                    verifyMode = 2;
                    voiceText.setText(getString(R.string.modify_verify_type));
                    setVerifyTypeHint(getString(R.string.sms_verify));
                    disableVerifyButtons(this.sendVoiceCodeText, sendVoiceCodeTextCopy);
                    this.sendSmsCodeText.setVisibility(View.INVISIBLE);
                    this.sendSmsCodeTextCopy.setVisibility(View.INVISIBLE);
                }
            } else {
                if (smsCountDownTimer == null) {
                    mobileEdit.setText(mobileEditCopy.getText().toString());
                    String mobile = mobileEdit.getText().toString().trim();
                    smsCodePresenter.sendCode(this, mobile, 11);
                } else {
                    verifyMode = 1;
                    voiceText.setText(getString(R.string.cannot_receive_verify));
                    setVerifyTypeHint(getString(R.string.voice_verify));
                    disableVerifyButtons(sendSmsCodeText, sendSmsCodeTextCopy);
                    sendVoiceCodeText.setVisibility(View.INVISIBLE);
                    sendVoiceCodeTextCopy.setVisibility(View.INVISIBLE);
                }
            }
        } else if (id == R.id.iv_eye) {
            // The check compares against exactly the value this branch sets, so successive taps
            // alternate between visible text and a masked password.
            if (passwordEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeIcon.setImageResource(R.drawable.login_password_show_btn);
            } else {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeIcon.setImageResource(R.drawable.login_password_hide_btn);
            }
        } else if (id == R.id.iv_eye_copy) {
            // After the input type changes, the cursor is put after the last character so typing
            // in the panel continues at the end.
            if (passwordEditCopy.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                passwordEditCopy.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEditCopy.setSelection(passwordEditCopy.getText().toString().length());
                eyeIconCopy.setImageResource(R.drawable.login_password_show_btn);
            } else {
                passwordEditCopy.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEditCopy.setSelection(passwordEditCopy.getText().toString().length());
                eyeIconCopy.setImageResource(R.drawable.login_password_hide_btn);
            }
        }
    }

    /**
     * Closes dialogHelper's dialog if it is showing, then sets the labels that the ll_change_login
     * branch of onClick reads to decide the next switch.
     */
    final void showVerificationLogin() {
        if (this.dialogHelper != null && this.dialogHelper.getDialog() != null) {
            Dialog confirmCancelDialog = this.dialogHelper.getDialog();
            if (confirmCancelDialog != null && confirmCancelDialog.isShowing()) {
                confirmCancelDialog.dismiss();
            }
        }

        this.changeLoginText1.setText(getString(R.string.has_account));
        this.changeLoginText2.setText(getString(R.string.pwd_login));
        this.pwdLoginLayout.setVisibility(View.GONE);
        this.verificationLoginLayout.setVisibility(View.VISIBLE);
    }

    private void showPwdLogin() {
        this.changeLoginText1.setText(getString(R.string.no_account));
        this.changeLoginText2.setText(getString(R.string.use_verification_login));
        this.pwdLoginLayout.setVisibility(View.VISIBLE);
        this.verificationLoginLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the pair visible but disabled, with grey text and a transparent background, so the
     * channel just used shows as inactive while callers hide the other pair.
     */
    private void disableVerifyButtons(TextView lastShowView, TextView lastShowViewCopy) {
        lastShowView.setEnabled(false);
        lastShowViewCopy.setEnabled(false);
        lastShowView.setTextColor(this.getResources().getColor(R.color.light_grey));
        lastShowViewCopy.setTextColor(this.getResources().getColor(R.color.light_grey));
        lastShowView.setBackgroundResource(R.color.transparent);
        lastShowViewCopy.setBackgroundResource(R.color.transparent);
        lastShowView.setVisibility(View.VISIBLE);
        lastShowViewCopy.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAccountLoginStart() {
        this.showProgress();
    }

    @Override
    public final void onAccountLoginResult(int code, JSONObject body) {
        this.dismissProgress();
        switch (code) {
            case 0:
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        this.wholeLayout.getWindowToken(), 0);

                // The first-login tip is stored only when non-empty, so an empty value doesn't
                // replace a stored one.
                String firstLoginTip = body.getString("webUserFirstLoginTip");
                if (!StringUtils.isEmpty(firstLoginTip)) {
                    AppSettings.getInstance().setWebUserFirstLoginTip(body.getString("webUserFirstLoginTip"));
                }

                // Nothing after the keyboard is hidden happens when "info" is missing. Otherwise
                // WeChat progress is stopped and the result is handed off. is_set_pwd is written
                // as 2 afterwards, in a store whose name includes the user id read at that moment.
                JSONObject info = body.getJSONObject("info");
                if (info != null) {
                    WechatAuthManager.getInstance().stopProgress();
                    this.loginHelper.handleLoginResult(this.loginType, info, pendingUri);
                    PrefsStore.getInstance()
                            .useStore("common" + AppSettings.getInstance().getUserId())
                            .putInt("is_set_pwd", 2);
                }
                break;
            case 2083:
                String wrongPasswordMessage = body.getString("_msg");
                if (!StringUtils.isEmpty(wrongPasswordMessage)) {
                    Toast.makeText(AppEnvironment.getContext(), wrongPasswordMessage, Toast.LENGTH_SHORT).show();
                }

                // Trace: the 1st and 2nd code-2083 replies only toast. The 3rd shows the dialog,
                // made non-cancelable so it can't be dismissed with back. A 4th brings the count
                // to 4 and shows no dialog.
                this.wrongPwdCount = this.wrongPwdCount + 1;
                if (this.wrongPwdCount == 3) {
                    this.dialogHelper.showConfirmCancelDialog(this,
                            "密码忘记了？\n试试验证码登录！",
                            "马上就去", "再试试", new LoginDialogCallback(this));

                    this.dialogHelper.getDialog().setCancelable(false);
                }
                break;
            default:
                String message = body.getString("_msg");
                if (!StringUtils.isEmpty(message)) {
                    Toast.makeText(AppEnvironment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
        }

    }

    /**
     * A transport failure hides the progress and toasts the presenter's message.
     */
    @Override
    public final void onAccountLoginFailure(String message) {
        this.dismissProgress();
        Toast.makeText(AppEnvironment.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAccountLoginMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPhoneLoginStart() {
        this.showProgress();
    }

    /**
     * Like onAccountLoginResult but without the wrong-password case; any non-zero code only toasts
     * "_msg".
     */
    @Override
    public final void onPhoneLoginResult(int code, JSONObject body) {
        this.dismissProgress();
        switch (code) {
            case 0:
                // Remembers the agreement as accepted, so onCreate pre-checks the box next time.
                PrefsStore.getInstance()
                        .useStore("initData")
                        .putBoolean("needCheck", true);
                ((InputMethodManager)getSystemService(
                        INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        this.wholeLayout.getWindowToken(), 0);
                String firstLoginTip = body.getString("webUserFirstLoginTip");
                if (!StringUtils.isEmpty(firstLoginTip)) {
                    AppSettings.getInstance().setWebUserFirstLoginTip(body.getString("webUserFirstLoginTip"));
                }
                JSONObject info = body.getJSONObject("info");
                if (info != null) {
                    WechatAuthManager.getInstance().stopProgress();
                    // A reply flagged isNewUser is sent on as login type 3 with no pending Uri,
                    // and is_set_pwd becomes 1. Any other success uses loginType and pendingUri
                    // and writes 2, the same as password login.
                    if (body.containsKey("isNewUser") && body.getBooleanValue("isNewUser")) {
                        this.loginHelper.handleLoginResult(3,
                                info, null);
                        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId())
                                .putInt("is_set_pwd", 1);
                    } else {
                        this.loginHelper.handleLoginResult(this.loginType, info, pendingUri);
                        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId())
                                .putInt("is_set_pwd", 2);
                    }
                }
                break;
            default:
                String message = body.getString("_msg");
                if (!StringUtils.isEmpty(message)) {
                    Toast.makeText(AppEnvironment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
        }

    }

    @Override
    public final void onPhoneLoginFailure(String notice) {
        this.dismissProgress();
        ToastUtils.showToast(notice);
    }

    @Override
    public final void onPhoneLoginMessage(String toast) {
        ToastUtils.showToast(toast);
    }

    @Override
    public final void onVerifyCodeStart() {
        this.showProgress();
    }

    /**
     * On code 0 the SMS channel becomes the active one: mode 1, the voice hint, a new SMS
     * countdown, the SMS buttons disabled and the voice buttons hidden. Any other code only
     * toasts.
     */
    @Override
    public final void onVerifyCodeResult(int code, String message) {
        this.dismissProgress();
        switch (code) {
            case 0:
                this.codeEditCopy.requestFocus();
                ToastUtils.showToast(message);
                verifyMode = 1;
                voiceText.setText(getString(R.string.cannot_receive_verify));
                setVerifyTypeHint(getString(R.string.voice_verify));
                // Replaces any earlier SMS timer reference; the old one is not cancelled here.
                this.smsCountDownTimer = new LoginCountdownTimer(this);
                this.smsCountDownTimer.start();
                disableVerifyButtons(this.sendSmsCodeText, this.sendSmsCodeTextCopy);
                this.sendVoiceCodeText.setVisibility(View.INVISIBLE);
                this.sendVoiceCodeTextCopy.setVisibility(View.INVISIBLE);
                break;
            default:
                ToastUtils.showToast(message);
        }
    }

    @Override
    public final void onVerifyCodeFailure(String message) {
        this.dismissProgress();
        ToastUtils.showToast(message);
    }

    @Override
    public final void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public final void onVoiceCodeSent() {
        // Shows the voice notice as a long, centred toast using a custom layout drawn at 70%
        // opacity.
        Toast toast = new Toast(this);
        View layout = LayoutInflater.from(AppEnvironment.getContext())
                .inflate(R.layout.voice_dialog, null);
        DeviceUtils.setViewAlpha(layout, 0.7F);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
        // Switches to the voice channel, mirroring onVerifyCodeResult: mode 2, the SMS hint, a new
        // voice countdown, the voice buttons disabled and the SMS buttons hidden. Focus then moves
        // to the code field.
        this.verifyMode = 2;
        this.voiceText.setText(getString(R.string.modify_verify_type));
        this.setVerifyTypeHint(getString(R.string.sms_verify));
        this.voiceCountDownTimer = new LoginVoiceCountdownTimer(this);
        this.voiceCountDownTimer.start();
        this.disableVerifyButtons(sendVoiceCodeText, sendVoiceCodeTextCopy);
        this.sendSmsCodeText.setVisibility(View.INVISIBLE);
        this.sendSmsCodeTextCopy.setVisibility(View.INVISIBLE);
        this.codeEditCopy.requestFocus();
    }

    /**
     * Shows progress at the start of a request and dismisses it when onRequestFinish is called.
     */
    @Override
    public final void onRequestStart() {
        this.showProgress();
    }

    @Override
    public final void onRequestFinish() {
        this.dismissProgress();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        System.out.print(hashMap.toString());
        openId = platform.getDb().getUserId();
        accessToken = platform.getDb().getToken();
        handler.sendEmptyMessage(4);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Draws the agreement link in the TextView's link colour without an underline. A tap opens
     * HttpClient2.baseUrl + "/agreement.htm" through the router's web page route, with the service
     * title, and external URLs are allowed.
     */
    private final class AgreementSpan extends ClickableSpan {
        @Override
        public final void updateDrawState(TextPaint tp) {
            tp.setColor(tp.linkColor);
            tp.setUnderlineText(false);
        }

        @Override
        public final void onClick(View widget) {
            Intent intent = new Intent();
            intent.putExtra("url", HttpClient2.baseUrl + "/agreement.htm");
            intent.putExtra("title",
                    LoginActivity.this.getResources().getString(R.string.str_setting_service));
            UrlRouter.create(LoginActivity.this).allowExternal().openWithIntent(
                    RouteUrls.webkitUrl, intent);
        }
    }

    //登陆Listener
    class QqLoginListener implements IUiListener {
        /**
         * onComplete forwards the QQ response here; this body does nothing, so subclasses such as
         * LoginOpenIdCallback must override it to act on the result.
         */
        protected void handleResult(org.json.JSONObject jsonObject) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(org.json.JSONObject response) {
            handleResult(response);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to leave. For example, a press at t shows a
        // toast and records t; a press at t+1500 saves t as "endTime", reports the exit, resets
        // the activity stack and finishes; a press at t+2500 only toasts again and records the new
        // time. Back is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = DateUtils.currentServerTime();
            if (currentTime - lastBackTime > 2000) {
                Toast.makeText(this.getApplicationContext(),
                        R.string.str_exit_app,
                        Toast.LENGTH_SHORT).show();
                lastBackTime = DateUtils.currentServerTime();
            } else {
                PreferenceUtils.putString(getApplicationContext(),
                        "endTime",
                        String.valueOf(lastBackTime));
                StatsHelper.reportExit(getApplicationContext());
                ActivityStack.init();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard using the layout's window token; HIDE_NOT_ALWAYS leaves a keyboard
     * the user opened explicitly on screen.
     */
    final void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager)(this.getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(this.wholeLayout.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only screen 0 does anything. The cover fades once, since the fade starts only while it has
     * no animation, and the video starts playing and is made visible; the other screen numbers are
     * ignored.
     */
    final void showBannerVideo(ImageView cover, TextureVideoView player, int fromMsg) {
        switch (fromMsg) {
            case 0:
                if (cover.getAnimation() == null) {
                    cover.startAnimation(fadeAnimation);
                }
                player.play();
                player.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
