/*
 * Collects a name and phone number for an account created through a third-party login. It posts
 * them, together with the login data passed in the Intent, to a registration path chosen by the
 * index extra. onCreate reads index, openid, accessToken, gender and nickname from the Intent, and
 * the nickname pre-fills the name field. Submitting builds RequestParams and hands them to
 * ApiClient with a RegisterResponseHandler bound to this activity. onDestroy releases the
 * CoreService binding made through bindCoreService.
 */
package com.calrevan.client.ui.me.login.activity;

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
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.service.CoreService;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.utils.StringUtils;
import com.loopj.android.http.RequestParams;

// 使用第三方建立的账号 需要补填手机号和姓名
public class FinishRegistActivity extends EkuActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;

    private EditText nameInput;
    private EditText phoneInput;
    private Button submitButton;

    private String name;
    private String mobile;

    public String openId;
    public String accessToken;
    public int gender;
    public String nickname;

    CoreService coreService;
    Context context;
    AppConfig2 settings;

    /**
     * -1 is also the default when the extra is absent, and it matches no path case.
     */
    int index = -1;

    ServiceConnection serviceConnection = new CoreServiceConnection(this);

    void bindCoreService() {
        // BIND_AUTO_CREATE creates the service if it is not running; BIND_DEBUG_UNBIND keeps
        // debugging information about unbind calls.
        bindService(new Intent(context, CoreService.class), serviceConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_regist);
        context = this;
        settings = AppConfig2.getInstance();

        index = getIntent().getIntExtra("index", -1);
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("accessToken");
        // Gender defaults to 1 when the extra is absent.
        gender = getIntent().getIntExtra("gender", 1);
        nickname = getIntent().getStringExtra("nickname");

        backButton = (ImageButton) findViewById(R.id.button_back);
        backButton.setBackgroundResource(R.drawable.back_arrow_selector);
        rightButton = (ImageButton) findViewById(R.id.button_right);
        titleView = (TextView) findViewById(R.id.text_title);

        rightButton.setVisibility(View.GONE);
        titleView.setText(R.string.finish_user_info);

        submitButton = (Button) findViewById(R.id.button_submit);
        nameInput = (EditText) findViewById(R.id.input_name);
        nameInput.setText(nickname);
        phoneInput = (EditText) findViewById(R.id.input_phone);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException ex) {
            // the service was never bound
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                name = nameInput.getText().toString();
                mobile = phoneInput.getText().toString();
                // Both fields must be non-empty, otherwise a toast is shown and nothing is sent.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(mobile)) {
                    Toast.makeText(FinishRegistActivity.this, R.string.phone_or_name_is_null, Toast.LENGTH_SHORT).show();
                    return;
                }

                RequestParams params = new RequestParams();
                params.put("mobile", mobile);
                params.put("name", name);
                params.put("openid", openId);
                params.put("token", accessToken);
                // Gender is sent as its decimal string, and "from" is always "0".
                params.put("gender", gender + "");
                params.put("from", "0");

                String url = null;
                // Index 0, 1 and 2 each select a different relative registration path.
                switch (index) {
                    case 0:
                        url = "/user/reg_weibo.json";
                        break;
                    case 1:
                        url = "/user/reg_qq.json";
                        break;
                    case 2:
                        url = "/user/reg_wx.json";
                        break;
                    default:
                        break;
                }

                ApiClient.request(url, params, new RegisterResponseHandler(this));

                break;
            case R.id.button_back:
                finish();
                break;
        }
    }
}
