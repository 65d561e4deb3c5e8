/*
 * Lets the user type feedback and send it to customer service. sendMessage rejects empty text with
 * a toast. Otherwise it installs a fresh SendCustomerMsgCallback, stamps the current time and
 * passes text, time and this activity to CustomerServiceManager.
 */
package com.calrevan.personal.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.personal.CustomerServiceManager;
import com.calrevan.personal.R;
import com.calrevan.utils.StringUtils;

public class SendCustomerMsgActivity extends SwipeBackActivity {

    private RelativeLayout leftLayout;
    private TextView leftText;
    private TextView titleText;
    private RelativeLayout rightLayout;
    private TextView rightText;
    EditText msgEditText;
    PrefsStore preferences;
    private CustomerServiceManager presenter;

    /**
     * Wall-clock milliseconds of the latest send, passed along with the message text.
     */
    long sendTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_customer_service_msg);
        presenter = new CustomerServiceManager();
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(SendMsgBackListener.create(this));
        leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText("返回");
        titleText = (TextView) findViewById(R.id.common_title_name);
        titleText.setText("意见反馈");
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightLayout.setOnClickListener(SendMsgClickListener.create(this));
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("发送");
        msgEditText = (EditText) findViewById(R.id.et_send_customer_msg);

        // The store name joins eku_sp with the current user id, so each user gets a separate
        // store; for user 42 it is eku_sp42.
        preferences = PrefsStore.getInstance()
                .useStore("eku_sp" + AppSettings.getInstance().getUserId());

    }

    final void sendMessage() {
        if (!StringUtils.isEmpty(msgEditText.getText().toString())) {
            // Every send installs a new callback, replacing the one from any earlier send.
            presenter.setCallback(new SendCustomerMsgCallback(this));
            sendTime = System.currentTimeMillis();
            presenter.sendMessage(msgEditText.getText().toString(), sendTime, this);
        } else {
            Toast.makeText(this, "亲，您还未输入吐槽内容", Toast.LENGTH_SHORT).show();
        }
    }

}
