/*
 * Shows a single-screen sign-up form whose fields are sent to the server's /user/reg.json
 * endpoint. onCreate binds the form views and routes every click to onClick, which either closes
 * the screen, validates the three fields and posts the registration through ApiClient with a
 * RegisterResponseHandler, switches to LoginActivity, or opens the service agreement in a
 * WebViewActivity. Once attached, the window is stretched to fill the screen, and a custom action
 * bar layout replaces the default title. Activity results go to a Weibo SsoHandler when one is
 * present, and onDestroy tries to release the service connection.
 */
package com.calrevan.client.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.ui.service.CoreService;
import com.calrevan.client.net.ApiClient;
import com.calrevan.personal.activity.LoginActivity;
import com.calrevan.webkit.third.WebViewActivity;
import com.calrevan.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 注册
 */
public class RegistActivity extends EkuActivity implements View.OnClickListener{
    /**
     * Shared session object from AppConfig2.getInstance(), assigned in onCreate; it is null before
     * then.
     */
    AppConfig2 userSession;
    private TextView titleView;
    private ImageButton backButton, helpButton;
    private EditText mobileInput, passwordInput, nicknameInput;
    private TextView agreementLink;
    private Button registerButton, loginButton;
    private Context activityContext;
    private String mobile, password, nickname;
    CoreService coreService;
    /**
     * Connection object created with this activity; onDestroy passes it to unbindService.
     */
    ServiceConnection serviceConnection = new RegistServiceConnection(this);
    /**
     * Starts as null; onActivityResult forwards results only while it is non-null.
     */
    private SsoHandler ssoHandler = null;

    /**
     * Once the window is attached, its decor view is re-laid out to fill the parent in both
     * directions, anchored bottom-centre; the deprecated FILL_PARENT constants are what the
     * suppression covers.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        View view = window.getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)
        view.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // x and y are offsets of 1 from the edges chosen by the gravity.
        layoutParams.x = 1;
        layoutParams.y = 1;
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        WindowManager windowManager = getWindowManager();
        // The edited params only take effect on the already attached view when passed back through
        // the WindowManager.
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * Inflates layoutId without a parent and sets it as the action bar's custom view at full width
     * and height, hiding the home icon; when getActionBar() returns null nothing happens.
     */
    @Override
    public void setActionBarLayout(int layoutId) {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflator = (LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(layoutId, null);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(v, layout);
        }
    }

    /**
     * Results are consumed only by the Weibo SSO flow; any result arriving while ssoHandler is
     * null is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity_main);
        setActionBarLayout(R.layout.action_bar);
        registerButton = (Button) findViewById(R.id.regist_main_regist_btn);
        loginButton = (Button) findViewById(R.id.regist_main_login_btn);
        backButton = (ImageButton) findViewById(R.id.action_bar_title_btn);
        // The action bar's left button serves as back by getting the back drawable; its click
        // calls finish() in onClick.
        backButton .setBackgroundResource(R.drawable.action_bar_back_btn);
        helpButton = (ImageButton) findViewById(R.id.action_bar_title_right_btn);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        // The right action bar button is hidden, leaving only back and the title.
        helpButton.setVisibility(View.GONE);
        titleView.setText(R.string.regist_title);
        nicknameInput = (EditText) findViewById(R.id.regist_main_nickname_input);
        passwordInput = (EditText) findViewById(R.id.regist_main_password_input);
        mobileInput = (EditText) findViewById(R.id.regist_main_mobile_input);
        agreementLink = (TextView) findViewById(R.id.regist_main_agreement_link);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        userSession = AppConfig2.getInstance();
        activityContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException when the connection is not bound, so the
        // catch lets destruction finish either way.
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Built from AppConfig.SERVER_URL when the instance is created and passed to the web view as
     * its url extra.
     */
    private final String agreementUrl = AppConfig.SERVER_URL + "/agreement.htm";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_title_btn:
                finish();
                break;
            case R.id.regist_main_regist_btn:
                // Inputs are copied into fields at the moment of the click, untrimmed, so spaces
                // count toward the password length.
                nickname = nicknameInput.getText().toString();
                mobile = mobileInput.getText().toString();
                password = passwordInput.getText().toString();
                // Each failed check shows one toast and breaks out of the labelled block, so only
                // the first failing field is reported and no request is sent.
                emptyValidateLabel:{
                    if (StringUtils.isEmpty(nickname)) {
                        Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                        break emptyValidateLabel;
                    }
                    if (StringUtils.isEmpty(mobile)) {
                        Toast.makeText(this, "手机不能为空！", Toast.LENGTH_SHORT).show();
                        break emptyValidateLabel;
                    }
                    if (StringUtils.isEmpty(password)) {
                        Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                        break emptyValidateLabel;
                    }
                    // Accepted length is 6 to 12 characters inclusive: 5 or 13 characters are
                    // rejected, while 6 and 12 pass.
                    if (password.length()>12||password.length()<6){
                        Toast.makeText(this, "请输入6~12位密码！", Toast.LENGTH_SHORT).show();
                        break emptyValidateLabel;
                    }

                    // The four fields, with from always the string "0", are posted to
                    // /user/reg.json, and the reply goes to a RegisterResponseHandler built with
                    // this activity.
                    RequestParams params = new RequestParams();
                    params.put("name", nickname);
                    params.put("mobile", mobile);
                    params.put("password", password);
                    params.put("from", "0");
                    ApiClient.request("/user/reg.json", params, new RegisterResponseHandler(this));
                }
                break;
            case R.id.regist_main_login_btn:
                // Finishing after starting LoginActivity takes this screen off the back stack, so
                // back from login does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            case R.id.regist_main_agreement_link:
                // The agreement page opens in WebViewActivity with the url and a localized title
                // passed as extras.
                Intent it2 = new Intent(this, WebViewActivity.class);
                it2.putExtra("url",agreementUrl);
                it2.putExtra("title",getResources().getString(R.string.regist_main_agreement));
                startActivity(it2);
                break;
        }
    }
}
