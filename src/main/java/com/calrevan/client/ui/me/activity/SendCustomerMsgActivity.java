/*
 * Lets the user type a message for customer service and send it through CustomerServiceManager.
 * The back area closes the screen; the send area sends the text with the current time, or shows a
 * toast when the input is empty. Views are looked up by hand in onCreate, which also opens a
 * per-user PreferenceStore.
 */
package com.calrevan.client.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.manager.CustomerServiceManager;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

/**
 * SendCustomerMsgActivity 发给客服私信页面
 */
public class SendCustomerMsgActivity extends SwipeBackActivity implements View.OnClickListener{
    private CustomerServiceManager messageManager;

    private RelativeLayout backLayout;
    private TextView backText;

    private TextView titleText;

    private RelativeLayout sendLayout;
    private TextView sendText;

    /** 发给客服的内容 */
    EditText contentEdit;

    PreferenceStore spCache;

    /**
     * Time of the latest send attempt, set just before sending and passed along with the message.
     */
    long sendTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_customer_msg);
        this.setActionBarLayout(R.layout.sending_common_head_layout);
        messageManager = new CustomerServiceManager();
        backLayout = (RelativeLayout) findViewById(R.id.left_text_layout);
        backLayout.setOnClickListener(this);
        backText = (TextView) findViewById(R.id.left_text);
        backText.setText("返回");

        titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText("我要吐槽");


        sendLayout = (RelativeLayout) findViewById(R.id.right_text_layout);
        sendLayout.setOnClickListener(this);
        sendText = (TextView) findViewById(R.id.right_text);
        sendText.setText("发送");

        contentEdit = (EditText) findViewById(R.id.et_input_msg);

        // Store name is eku_sp followed by the user id, so each user gets separate preferences.
        String spStr = "eku_sp" + AppConfig.getInstance().getUserId();
        spCache = new PreferenceStore(EkuApplication.getInstance(), spStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text_layout:
                finish();
                break;
            case R.id.right_text_layout:
                // A new listener is set on each send, before sendMessage is called, so it is in
                // place when the call starts; the text is read again for the send itself.
                if(!StringUtils.isEmpty(contentEdit.getText().toString())){
                    messageManager.setListener(new OnSendCustomerServiceMsgListenerImpl(this));
                    sendTime = System.currentTimeMillis();
                    messageManager.sendMessage(contentEdit.getText().toString(), sendTime, this);
                }else{
                    Toast.makeText(this, "亲，您还未输入吐槽内容", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
