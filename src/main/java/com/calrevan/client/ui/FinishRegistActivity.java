/*
 * Completes registration after a third-party login. The intent supplies the login type, openid,
 * access token, gender and nickname, and the nickname is prefilled as the name. Submit needs a
 * name and a mobile number, then posts everything to the endpoint for the login type, with
 * RegistResponseListener handling the reply. bindCoreService binds CoreService through
 * serviceConnection. onDestroy unbinds it and ignores the IllegalArgumentException that
 * unbindService throws when the connection was never bound.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.service.CoreService;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.utils.StringUtils;
import com.loopj.android.http.RequestParams;

/**
 * 完成注册
 */

public class FinishRegistActivity extends EkuActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton hiddenButton;
    private TextView titleText;

    private EditText nameInput;
    private EditText mobileInput;

    public String nickname;
    private String name;
    private String mobile;
    public String openId;
    public String accessToken;
    public int gender;

    /**
     * 0 weibo 1.QQ 2.weixin
     */
    int loginType = -1;

    AppConfig2 appConfig;
    CoreService coreService;

    private Button submitButton;
    /**
     * The connection is created with this activity, so it can reach the activity's fields once the
     * service connects.
     */
    ServiceConnection serviceConnection = new FinishRegistConnection(this);
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_registration);

        context = this;
        appConfig = AppConfig2.getInstance();

        // Defaults to -1 when the extra is missing, and -1 matches none of the endpoint cases.
        loginType = getIntent().getIntExtra("index", -1);
        openId = getIntent().getStringExtra("openid");

        accessToken = getIntent().getStringExtra("accessToken");
        // Gender defaults to 1 when the extra is absent.
        gender = getIntent().getIntExtra("gender", 1);
        nickname = getIntent().getStringExtra("nickname");
        backButton = (ImageButton) findViewById(R.id.imgbtn_common_back);
        backButton.setBackgroundResource(R.drawable.ico_actionbar_back);
        hiddenButton = (ImageButton) findViewById(R.id.imgbtn_common_menu);
        titleText = (TextView) findViewById(R.id.text_common_title);

        hiddenButton.setVisibility(View.GONE);
        titleText.setText(R.string.title_finish_register);

        submitButton = (Button) findViewById(R.id.btn_finish_register_submit);
        nameInput = (EditText) findViewById(R.id.finish_name);
        nameInput.setText(nickname);
        mobileInput = (EditText) findViewById(R.id.finish_mobile);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    //绑定核心服务
    void bindCoreService() {
        // BIND_AUTO_CREATE starts the service if it is not running, and BIND_DEBUG_UNBIND is a
        // debugging aid for unbind mistakes.
        bindService(new Intent(context, CoreService.class), serviceConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The bind happens only if bindCoreService was called, so unbinding may fail when it
            // was not; that exception is ignored.
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_common_back:
                finish();
                break;
            case R.id.btn_finish_register_submit:
                name = nameInput.getText().toString();
                mobile = mobileInput.getText().toString();

                // Both fields are required; the toast is shown and nothing is sent if either is
                // empty.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(mobile)) {
                    Toast.makeText(this, R.string.empty_name_mobile, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                RequestParams params = new RequestParams();
                params.put("mobile", mobile);
                params.put("name", name);
                params.put("openid", openId);
                params.put("token", accessToken);
                // Gender is sent as text, and "from" is always "0" for this screen.
                params.put("gender", "" + gender);
                params.put("from", "0");

                String url = null;
                // 0, 1 and 2 pick the Weibo, QQ and WeChat registration endpoints, which take the
                // same parameters.
                switch (loginType) {
                    case 0: //微博登录
                        url = "/user/reg_weibo.json";
                        break;
                    case 1: //qq登录
                        url = "/user/reg_qq.json";
                        break;
                    case 2: //微信登录
                        url = "/user/reg_wx.json";
                        break;
                    default:
                        break;
                }
                ApiClient.post(url, params, new RegistResponseListener(this));
                break;
        }

    }
}
