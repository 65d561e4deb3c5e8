/*
 * Shows a form for entering why an appointment is rejected. onCreate takes the ReservationPlus
 * passed as the eku_client_appointment extra, starts an empty RejectAppointmentReason, and wires
 * back and submit to listener objects given this activity, which can reach the package-private
 * reasonInput, reason and appointment fields.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.coreflow.referralfeedback.RejectAppointmentReason;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;

public class RejectAppointmentActivity extends EkuActivity {
    private TextView titleText;
    private TextView backText;
    private RelativeLayout backLayout;
    EditText reasonInput;
    private Button submitButton;

    RejectAppointmentReason reason;
    ReservationPlus appointment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_reject_reason);
        setActionBarLayout(R.layout.action_bar);
        reason = new RejectAppointmentReason();
        // getSerializableExtra returns null when the extra is absent, so appointment is null if
        // the caller did not supply it.
        appointment = (ReservationPlus) getIntent().getSerializableExtra("eku_client_appointment");
        titleText = (TextView)getView(R.id.custom_action_bar_title);
        backText = (TextView)getView(R.id.custom_action_bar_back_text);
        backLayout = (RelativeLayout)getView(R.id.custom_action_bar_back_layout);
        titleText.setText("填写原因");
        backText.setText("返回");
        backLayout.setOnClickListener(new RejectClickListener(this));
        reasonInput = (EditText)getView(R.id.referral_reject_reason);
        submitButton = (Button)getView(R.id.referral_reject_submit);
        submitButton.setOnClickListener(new RejectSubmitClickListener(this));
    }
}
