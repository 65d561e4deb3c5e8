/*
 * Lets the user pick a complaint cause from a list carried in the launching Intent and type a
 * supplement, then hands the next step to a ComplaintSubmitPresenter. The presenter receives this
 * activity and can read the chosen cause and the supplement back through the public getters. The
 * complaint type, object id and business type read from the Intent in onCreate are passed on
 * unchanged by startSubmitActivity to SubmitComplaintActivity, together with the cause value and
 * the supplement text. The presenter exists from the end of onCreate until onDestroy detaches and
 * clears it.
 */
package com.calrevan.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.MyListView;
import com.calrevan.complaint.adapter.ComplaintCauseAdapter;
import com.calrevan.complaint.bean.ComplaintCause;
import com.calrevan.complaint.presenter.ComplaintSubmitPresenter;
import com.calrevan.complaint.presenter.impl.ComplaintSubmitPresenterImpl;

import java.util.ArrayList;

public class ComplaintActivity extends EkuActivity {
	TextView leftText;
	RelativeLayout leftLayout;
	TextView titleView;
	MyListView causeList;
	EditText supplementEdit;
	TextView nextButton;
	ScrollView scrollView;

	private ComplaintCauseAdapter causeAdapter;
	/**
	 * The empty list is replaced in onCreate by the Intent's serialized list, which is null when
	 * the complaint_causes extra is missing.
	 */
	private ArrayList<ComplaintCause> causes = new ArrayList<ComplaintCause>();
	/**
	 * Only setSelectedCause writes this field, and startSubmitActivity calls getValue on it, so a
	 * cause must be set before the submit page is opened.
	 */
	private ComplaintCause selectedCause;
	private int businessType;
	private long complaintObjectId;
	private int complaintType;
	private ComplaintSubmitPresenter presenter;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);

		leftText = (TextView) findViewById(R.id.left_text);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		titleView = (TextView) findViewById(R.id.common_title_name);
		causeList = (MyListView) findViewById(R.id.complaint_cause_list);
		supplementEdit = (EditText) findViewById(R.id.et_complaint_cause);
		nextButton = (TextView) findViewById(R.id.next_step);
		scrollView = (ScrollView) findViewById(R.id.sv_all);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				finish();
			}
		});

		// The next-step button does not navigate by itself; it routes through loadCauses to the
		// presenter's submit.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				loadCauses();
			}
		});

		// When the finger lifts, the ScrollView is scrolled to its bottom after a 100 ms delay, so
		// the scroll runs after the tap has been handled. Returning false leaves the event
		// unconsumed, so the EditText still handles the touch for focus and cursor placement.
		supplementEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override public final boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						supplementEdit.postDelayed(new Runnable() {
							@Override public final void run() {
								scrollView.fullScroll(View.FOCUS_DOWN);
							}
						}, 100);
						break;
				}
				return false;
			}
		});

		// Every missing extra falls back to 0, and those zeros are forwarded as they are to the
		// submit page.
		complaintType = getIntent().getIntExtra("complaint_type", 0);
		complaintObjectId = getIntent().getLongExtra("complaint_object_id", 0);
		businessType = getIntent().getIntExtra("business_type", 0);
		causes = (ArrayList<ComplaintCause>) getIntent().getSerializableExtra("complaint_causes");

		leftText.setText("返回");
		titleView.setText("我要投诉");

		causeAdapter = new ComplaintCauseAdapter(this);
		causeList.setAdapter(causeAdapter);
		causeAdapter.setCauses(causes);
		causeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Only ticks the tapped row's checkbox, found by the cause_select id; selectedCause
			// changes only through setSelectedCause.
			@Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((CheckBox) view.findViewById(R.id.cause_select)).setChecked(true);
			}
		});

		// Created after all views are bound, because the presenter is handed this activity.
		presenter = new ComplaintSubmitPresenterImpl(this);
	}

	/**
	 * Delegates the next-step click to the presenter's submit.
	 */
	final void loadCauses() {
		presenter.submit();
	}

	public final void setSelectedCause(ComplaintCause cause) {
		selectedCause = cause;
	}

	public final String getSupplement() {
		return supplementEdit.getText().toString();
	}

	public final ComplaintCause getSelectedCause() {
		return selectedCause;
	}

	public final void startSubmitActivity() {
		Intent intent = new Intent(ComplaintActivity.this, SubmitComplaintActivity.class);
		intent.putExtra("business_type", businessType);
		// The cause value is stored as an Integer under complaint_cause_id, which
		// SubmitComplaintActivity reads back with getIntExtra under the same key.
		intent.putExtra("complaint_cause_id", Integer.valueOf(selectedCause.getValue()));
		intent.putExtra("complaint_object_id", complaintObjectId);
		intent.putExtra("complaint_type", complaintType);
		// The supplement is read from the edit text at launch time, so later edits on this screen
		// do not reach the opened page.
		intent.putExtra("complaint_supplement", supplementEdit.getText().toString());
		startActivity(intent);
	}

	// 确认弹框，onCancel 回调时进入提交页面
	public final void showLeaveConfirm(Activity activity, String message) {
		new DialogHelper().showConfirmCancelMarginDialog(activity, message, "继续填写", "放弃填写", new DialogHelper.DialogCallback() {
			// The confirm callback is empty, so choosing to keep filling in the form triggers no
			// navigation.
			@Override public final void onConfirm() { }

			@Override public final void onCancel() {
				startSubmitActivity();
			}
		});

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// The presenter is detached before the field is nulled, so it drops its link to this
		// destroyed activity.
		presenter.detach();
		presenter = null;
	}
}
