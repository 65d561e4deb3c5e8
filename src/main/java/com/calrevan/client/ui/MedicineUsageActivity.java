/*
 * Lists the medicines, with usage and dosage, carried by an order message passed in the
 * message_receive extra. onCreate only binds the action bar and the list; onStart reads the
 * message, casts it to one of three message types by its type code, takes that message's medicine
 * list and binds it to a MedicineUsageAdapter. The back button finishes the screen.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.OrderDoctorConfirmMessage;
import com.calrevan.client.coreflow.message.OrderMedicine;
import com.calrevan.client.coreflow.message.OrderReservationReviewBackMessage;
import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;

import java.util.ArrayList;

public class MedicineUsageActivity extends EkuActivity implements
		View.OnClickListener {
	/**
	 * onStart sets one of these three message fields, chosen by the message type code.
	 */
	private OrderDoctorConfirmMessage doctorConfirmMessage;
	private OrderReservationReviewBackMessage reviewBackMessage;
	private OrderUserSendBackMessage userSendBackMessage;
	private ListView medicineList;
	private MedicineUsageAdapter usageAdapter;

	private TextView backLabel;
	private RelativeLayout backButton;
	private TextView titleText;
	private ArrayList<OrderMedicine> medicines;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_usage);
		setActionBarLayout(R.layout.actionbar_mal);
		medicineList = (ListView) getView(R.id.medicine_usage_list);
		backLabel = (TextView) this.getView(R.id.actionbar_left_label);
		backButton = (RelativeLayout) this.getView(R.id.btn_back);
		titleText = (TextView) this.getView(R.id.actionbar_title_label);
		backButton.setOnClickListener(this);
		backLabel.setText("返回");
		titleText.setText("用法用量");
	}

	@Override
	public void onStart() {
		super.onStart();
		BaseMessage msg = (BaseMessage) getIntent().getSerializableExtra(
				"message_receive");
		// Type 13 maps to a review-back message and 15 to a user send-back message; any other
		// code, for example 12, is treated as a doctor confirmation.
		if (msg.getMsgType() == 13) {
			reviewBackMessage = (OrderReservationReviewBackMessage) msg;
		} else if (msg.getMsgType() == 15) {
			userSendBackMessage = (OrderUserSendBackMessage) msg;
		} else {
			doctorConfirmMessage = (OrderDoctorConfirmMessage) msg;
		}
		// The checks walk the same three fields, so the list comes from whichever message was cast
		// above.
		if (doctorConfirmMessage != null) {
			medicines = (ArrayList<OrderMedicine>) doctorConfirmMessage.getMedicines();
		} else if (reviewBackMessage != null) {
			medicines = (ArrayList<OrderMedicine>) reviewBackMessage.getMedicines();
		} else if (userSendBackMessage != null) {
			medicines = (ArrayList<OrderMedicine>) userSendBackMessage.getMedicines();
		}
		// Without a medicine list no adapter is set and the list stays empty.
		if (medicines != null) {
			usageAdapter = new MedicineUsageAdapter(this, medicines);
			medicineList.setAdapter(usageAdapter);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();// 返回上一层
			break;
		default:
			break;
		}

	}

}
