/*
 * Lists dosage instructions for the medicines carried by a received message. onCreate sets up the
 * action bar and finds the list view. onStart casts the "message_receive" extra according to its
 * msgType and hands that message's medicine list to MedicineUsageAdapter.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.client.coreflow.message.OrderDoctorConfirmMessage;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.client.coreflow.message.OrderReservationReviewBackMessage;
import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.client.ui.base.EkuActivity;

import java.util.ArrayList;

public class MedicineUsageActivity extends EkuActivity implements View.OnClickListener {

    private ArrayList<OrderMedicine> medicines;
    private OrderDoctorConfirmMessage doctorConfirmMessage;
    private OrderReservationReviewBackMessage reviewBackMessage;
    private OrderUserSendBackMessage userSendBackMessage;
    private MedicineUsageAdapter adapter;

    private ListView listView;

    private TextView backText, titleText;
    private RelativeLayout backLayout;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_action_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_orders_medicinemanual_useage);
        setActionBarLayout(R.layout.layout_action_bar);

        listView = (ListView) getView(R.id.listView_activity_my_orders_medicine_manual_useage);
        backText = (TextView) getView(R.id.textview_action_bar_left);
        backLayout = (RelativeLayout) getView(R.id.layout_action_bar_left);
        titleText = (TextView) getView(R.id.textview_action_bar_title);

        // The activity itself handles clicks, and its onClick closes the screen for the back
        // layout only.
        backLayout.setOnClickListener(this);
        backText.setText("返回");
        titleText.setText("用法用量");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The extra must be present, since getMsgType is called on it without a null check.
        BaseMessage baseMessage = (BaseMessage) getIntent().getSerializableExtra("message_receive");
        // Types 13 and 15 have their own message classes. Any other type is cast to
        // OrderDoctorConfirmMessage, so it must be one.
        if (baseMessage.getMsgType() == 13) {
            reviewBackMessage = (OrderReservationReviewBackMessage) baseMessage;
        } else if (baseMessage.getMsgType() == 15) {
            userSendBackMessage = (OrderUserSendBackMessage) baseMessage;
        } else {
            doctorConfirmMessage = (OrderDoctorConfirmMessage) baseMessage;
        }
        // Only one of the three messages is set for a given intent. Its medicines are cast to
        // ArrayList, so the getter must return one.
        if (doctorConfirmMessage != null) {
            medicines = (ArrayList<OrderMedicine>) doctorConfirmMessage.getMedicines();
        } else if (reviewBackMessage != null) {
            medicines = (ArrayList<OrderMedicine>) reviewBackMessage.getMedicines();
        } else if (userSendBackMessage != null) {
            medicines = (ArrayList<OrderMedicine>) userSendBackMessage.getMedicines();
        }
        // A null medicine list leaves the list view without an adapter, so the screen stays empty.
        if (medicines != null) {
            adapter = new MedicineUsageAdapter(this, medicines);
            listView.setAdapter(adapter);
        }
    }

}
