/*
 * Lets a doctor refuse an add-on appointment request for one or more reasons. onCreate loads the
 * refusal reasons from the data dictionary, partly shuffles them, and shows them in a
 * multiple-choice list. Submit collects the reasons whose check flag is set, joins their values
 * with commas, and sends them with the reservation id and the remark through
 * AddRegistrationManager. sendAppointmentBroadcast sends the result and the original appointment
 * as a local broadcast, then closes the page.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.adapter.RefuseReasonAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.client.coreflow.message.AppointmentMessage;
import com.calrevan.client.coreflow.message.AppointmentMessage.AppointmentMsg;
import com.calrevan.prediagnosis.model.MessageParser;
import com.calrevan.common.bean.DataDict;
import com.calrevan.client.ui.manager.AddRegistrationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝加号的原因选择页面
 *
 */
public class RefuseAddRegistrationActivity extends EkuActivity implements View.OnClickListener {

    private TextView titleText;

    private RelativeLayout backLayout;

    private TextView backText;

    private ListView reasonListView;

    private EditText reasonEdit;

    private Button submitButton, cancelButton;

    /** 拒绝加号原因列表 */
    List<DataDict> reasons;

    /** 数据字典管理类 */
    private AppConfig2 dictManager;

    /** 拒绝加号的预约信息 */
    AppointmentMessage appointmentMessage;

    /** 消息处理类 */
    MessageParser messageParser;
    AppointmentMsg appointmentMsg;

    /** 拒绝原因选择列表Adapter */
    RefuseReasonAdapter reasonAdapter;

    /** 备注容器 */
    LinearLayout reasonsContainer;

    /** 加号申请管理类 */
    private AddRegistrationManager registrationManager;

    /** 已经选中的内容列表 */
    private List<String> selectedReasons = new ArrayList<String>();

    /** 拼接好的原因字符串 */
    private String reasonsJoined = "";

    /** 备注的内容 */
    private String remark = "";

    /** 广播拒绝结果并关闭页面 */
    void sendAppointmentBroadcast(AppointmentExtMessage message) {
        // The broadcast carries both the result message and the appointment this page was opened
        // for.
        Intent intent = new Intent("eku_client_appointment_action");
        intent.putExtra("eku_client_appointment_message", message);
        intent.putExtra("eku_client_appointment", appointmentMessage);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
        // Closes the page right after broadcasting, so the refusal ends here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_add_registration);
        setActionBarLayout(R.layout.default_actionbar);

        registrationManager = new AddRegistrationManager();

        appointmentMessage = (AppointmentMessage) getIntent().getSerializableExtra(
                "eku_client_appointment");
        messageParser = new MessageParser();

        dictManager = AppConfig2.getInstance();

        // Reasons come from the "reservation_plus_refuse_reason" dictionary entry; this list is
        // both shuffled and shown in the adapter.
        reasons = dictManager.getDataDicts()
                .get("reservation_plus_refuse_reason");
        //对数据进行乱序处理
        List<DataDict> temp = reasons;
        // Only indices below size minus 2 take part, so the last two reasons keep their places;
        // with 6 reasons, indices 0 to 3 are swapped 4 times.
        int len = temp.size() - 2;
        for (int i = 0; i < len; i++) {
            // floor(random * len) gives an index from 0 to len-1; with fewer than 3 reasons len is
            // 0 or less and the loop does not run.
            int startIndex = (int) Math.floor(Math.random() * len);
            int endIndex = (int) Math.floor(Math.random() * len);
            // Equal indices skip the swap, so some rounds change nothing.
            if (startIndex != endIndex) {
                DataDict t = temp.get(endIndex);
                temp.set(endIndex, temp.get(startIndex));
                temp.set(startIndex, t);
            }
        }
        reasons = temp;


        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        reasonListView = (ListView) findViewById(R.id.reason_list);

        titleText = (TextView) findViewById(R.id.page_title);
        backText = (TextView) findViewById(R.id.back_text);

        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back);
        backLayout.setOnClickListener(this);

        backText.setText("返回");
        titleText.setText("填写理由");

        reasonEdit = (EditText) findViewById(R.id.reason_edit);
        submitButton = (Button) findViewById(R.id.submit_reason_button);
        submitButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        // 隐藏输入框
        reasonsContainer = (LinearLayout) findViewById(R.id.reasons_edit_container);
        // The remark container starts hidden, but submit still reads whatever the edit box holds.
        reasonsContainer.setVisibility(View.GONE);

        reasonAdapter = new RefuseReasonAdapter(reasons);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setItemsCanFocus(false);
        // Multiple choice lets several reasons be ticked at once.
        reasonListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        reasonListView.setOnItemClickListener(new RegistrationReasonItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.submit_reason_button:

                // Cleared on each submit so an earlier selection does not carry over.
                selectedReasons.clear();
                for (int i = 0; i < reasons.size(); i++) {
                    // Selection is read from each DataDict's check flag, not from the ListView's
                    // choice state.
                    if (reasons.get(i).getCheckStatus()) {
                        selectedReasons.add(reasons.get(i).getValue());
                    }
                }
                if (selectedReasons != null && selectedReasons.size() != 0) {
                    // The reservation id comes from the add-on message carried by the appointment
                    // in the intent.
                    final long reservationId = appointmentMessage
                            .getOrderReservationPlusMsg().getReservationId();
                    remark = reasonEdit.getText().toString();
                    List<String> list = selectedReasons;
                    // This local StringBuffer named reasons hides the field of the same name
                    // inside this block.
                    StringBuffer reasons = new StringBuffer();
                    for (Object str : list) {
                        reasons.append(str + ",");
                    }
                    String reaon = reasons.toString();
                    // Each value is followed by a comma and the last comma is cut off, so
                    // ["2","5"] becomes "2,5"; the list is non-empty here, so the string always
                    // ends with a comma before trimming.
                    reasonsJoined = reaon.substring(0, reaon.length() - 1);


                    // The remark may be an empty string; the callback receives the server's
                    // answer.
                    registrationManager.refuseAddRegistration(reservationId, reasonsJoined, remark, new RefuseRegistrationCallback(this));

                } else {
                    // Shown when no reason is ticked; no request is sent.
                    Toast.makeText(this, "请提出您宝贵的建议，康大会为您提供更好的服务", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel_button:
                finish();
                break;
        }
    }

}
