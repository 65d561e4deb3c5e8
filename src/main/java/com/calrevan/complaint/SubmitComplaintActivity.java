/*
 * Collects a contact phone number for a complaint, prefilled with the stored user mobile when
 * there is one. The complaint object id, type, cause id, supplement and business type come from
 * the Intent that ComplaintActivity builds, and the getters expose them together with the current
 * phone text. The submit button is enabled only while the phone field is non-empty, and a click
 * reaches the presenter's submit only when DeviceUtils accepts the number as a phone number;
 * otherwise a toast is shown.
 */
package com.calrevan.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.complaint.presenter.SubmitComplaintPresenter;
import com.calrevan.complaint.presenter.impl.SubmitComplaintPresenterImpl;
import com.calrevan.utils.StringUtils;

public class SubmitComplaintActivity extends EkuActivity implements TextWatcher{
	TextView leftText;
	RelativeLayout leftLayout;
	TextView titleView;
	TextView submitButton;
	EditText phoneEdit;

	/**
	 * Set once in onCreate from the Intent; missing numeric extras become 0.
	 */
	private long complaintObjectId;
	private int complaintType;
	private int causeId;
	private String supplement;
	private int businessType;
	private String phone;

	private SubmitComplaintPresenter presenter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_complaint);

		leftText = (TextView) findViewById(R.id.left_text);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		titleView = (TextView) findViewById(R.id.common_title_name);
		phoneEdit = (EditText) findViewById(R.id.edit_complaint_submit);
		submitButton = (TextView) findViewById(R.id.submit_btn);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				finish();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				submitComplaint();
			}
		});

		leftText.setText("返回");
		titleView.setText("反馈电话");

		Intent intent = getIntent();
		complaintObjectId = intent.getLongExtra("complaint_object_id", 0);
		complaintType = intent.getIntExtra("complaint_type", 0);
		causeId = intent.getIntExtra("complaint_cause_id", 0);
		// getStringExtra returns null when the extra is missing, and getSupplement passes that
		// null on.
		supplement = intent.getStringExtra("complaint_supplement");
		businessType = intent.getIntExtra("business_type", 0);
		// The watcher is registered before the prefill, so setText triggers afterTextChanged and
		// enables the button. Without a stored mobile the field stays empty and the button keeps
		// its state from the layout.
		phoneEdit.addTextChangedListener(this);
		if (!StringUtils.isEmpty(AppSettings.getInstance().getUserMobile())) {
			phoneEdit.setText(AppSettings.getInstance().getUserMobile());
		}
		presenter = new SubmitComplaintPresenterImpl(this);
	}

	final void submitComplaint() {
		// Validation happens here, before the presenter runs, so an invalid number never reaches
		// submit.
		if (!DeviceUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			presenter.submit();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Closes any progress indicator still shown when the screen is destroyed.
		dismissProgress();
	}

	public final long getComplaintObjectId() {
		return complaintObjectId;
	}

	public final int getComplaintType() {
		return complaintType;
	}

	public final int getCauseId() {
		return causeId;
	}

	public final String getSupplement() {
		return supplement;
	}

	public final int getBusinessType() {
		return businessType;
	}

	public final String getPhone() {
		// Reads the field on every call and caches the text in phone, so the result always matches
		// what is currently typed.
		phone = phoneEdit.getText().toString();
		return phone;
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override public void afterTextChanged(Editable s) {
		// Any text, even a single character such as "1", enables the button; clearing the field
		// disables it again.
		if (s.toString().length() > 0) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}
}
