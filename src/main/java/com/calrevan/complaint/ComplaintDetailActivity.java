/*
 * Shows one complaint, whose id comes from the launching Intent, by asking a DetailPresenter to
 * load it and then rendering whatever it hands back. showLoading shows the status overlay.
 * showDetail hides the overlay and fills in the handling status and progress steps, the
 * complained-about object, the time, the reason and the optional supplement. setupRetry turns the
 * overlay into a network error view whose click runs the load again. The format strings are read
 * in onCreate before the first load starts, so showDetail always finds them set.
 */
package com.calrevan.complaint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.ComplaintModel;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.complaint.presenter.DetailPresenter;
import com.calrevan.complaint.presenter.impl.DetailPresenterImpl;
import com.calrevan.lib_viewshelper.ListviewStatusView;

public class ComplaintDetailActivity extends EkuActivity{
	TextView leftText;
	RelativeLayout leftLayout;
	TextView titleView;

	/**
	 * Read from the complaint_id extra with a default of 0 and exposed through getComplaintId.
	 */
	private int complaintId;

	ImageView statusIcon;
	TextView statusText;
	TextView detailText;
	TextView objectText;
	TextView reasonText;
	TextView supportText;
	TextView timeText;

	ImageView step3Icon;
	TextView step3Text;
	View progressLine;

	LinearLayout supportLayout;

	ListviewStatusView statusView;

	DetailPresenter presenter;

	/**
	 * String.format fills each of these with a single argument, such as the doctor text or the
	 * formatted creation time.
	 */
	String diagnosisFormat;
	String faceFormat;
	String fastDiagnosisFormat;
	String reasonLabel;
	String timeLabel;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_detail);

		leftText = (TextView) findViewById(R.id.left_text);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		titleView = (TextView) findViewById(R.id.common_title_name);
		statusIcon = (ImageView) findViewById(R.id.iv_handle_status);
		statusText = (TextView) findViewById(R.id.tv_handle_status);
		detailText = (TextView) findViewById(R.id.tv_handle_detail);
		step3Icon = (ImageView) findViewById(R.id.iv_step3);
		step3Text = (TextView) findViewById(R.id.tv_step3);
		objectText = (TextView) findViewById(R.id.tv_complaint_object_content);
		reasonText = (TextView) findViewById(R.id.tv_complaint_reason_content);
		supportText = (TextView) findViewById(R.id.tv_complaint_support_content);
		progressLine = findViewById(R.id.progress2);
		statusView = (ListviewStatusView) findViewById(R.id.statusview);
		timeText = (TextView) findViewById(R.id.complaint_time);
		supportLayout = (LinearLayout) findViewById(R.id.ll_complaint_support);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				finish();
			}
		});

		// Loaded before presenter.load, so they are already set even if the presenter calls
		// showDetail synchronously.
		diagnosisFormat = getString(R.string.doc_name_diagnosis_nolabel);
		faceFormat = getString(R.string.doc_face_nolabel);
		fastDiagnosisFormat = getString(R.string.doc_fast_diagnosis_nolabel);
		reasonLabel = getString(R.string.complaint_reason);
		timeLabel = getString(R.string.complaint_time);

		leftText.setText("返回");
		titleView.setText("投诉详情");

		// Must be stored before presenter.load, since getComplaintId returns this field.
		complaintId = getIntent().getIntExtra("complaint_id", 0);
		presenter = new DetailPresenterImpl(this);
		presenter.load();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	public final void showLoading() {
		statusView.setVisibility(View.VISIBLE);
		statusView.showLoading("加载中...");
	}

	public final void showDetail(ComplaintModel entity) {
		// Hides the overlay and removes it from layout, so the detail content beneath it is shown.
		statusView.hide();
		statusView.setVisibility(View.GONE);
		// Any status other than 1 takes the handled branch, which also paints step 3 and the
		// progress line before it pink and shows the server's processing-result text instead of a
		// fixed string.
		if(entity.getComplaintStatus()==1) {//正在处理中
			statusIcon.setImageResource(R.drawable.progress_inpro_icon);
			statusText.setText(getString(R.string.complaint_handling));
			detailText.setText(getResources().getString(R.string.complaint_handle_detail_status1));
		}else { //已经处理
			statusIcon.setImageResource(R.drawable.progress_done_icon);
			step3Icon.setImageResource(R.drawable.progress_inpro_point);
			progressLine.setBackgroundColor(getResources().getColor(R.color.pink));
			step3Text.setTextColor(getResources().getColor(R.color.pink));
			statusText.setText(getString(R.string.complaint_has_handled));
			detailText.setText(entity.getProcessingResults());
		}
		// Builds the object text from the doctor, if one is present; when complaintFor is 2,
		// hospital A and name B give "A  B医生", otherwise just "B", and a null doctor leaves it
		// empty.
		StringBuffer buffer = new StringBuffer("");
		if (entity.getDoctor() != null) {
			if (entity.getComplaintFor() == 2) {
				buffer.append(entity.getDoctor().getHospitalName().concat("  "));
			}
			buffer.append(entity.getDoctor().getName());

			if (entity.getComplaintFor() == 2) {
				buffer.append("医生");
			}
		}
		// Business types 1, 2 and 6 each choose a format; any other type leaves objectText as the
		// layout set it.
		if (entity.getBusinessType() == 1) {
			objectText.setText(String.format(diagnosisFormat,buffer));
		}else if(entity.getBusinessType() == 2) {
			objectText.setText(String.format(faceFormat,buffer));
		}else if(entity.getBusinessType() == 6) {
			// For type 6 with an order-config type name, the format string is skipped and the name
			// is appended in parentheses, for example "A  B医生(X)".
			if(entity.getOrderConfigTypeName()!=null){
				StringBuffer buf = new StringBuffer();
				buf.append(buffer).append("(").append(entity.getOrderConfigTypeName()).append(")");
				objectText.setText(buf.toString());
			}else{
				objectText.setText(String.format(fastDiagnosisFormat,buffer));
			}
		}
		// The creation time is first formatted by DateUtils, then placed into the time label's
		// format.
		timeText.setText(String.format(timeLabel,DateUtils.formatDateTime(entity.getCreateTime())));
		reasonText.setText(entity.getReasonName());
		// TextUtils.isEmpty treats null and "" alike, so in either case the whole supplement row
		// is hidden rather than shown blank.
		if(!TextUtils.isEmpty(entity.getSupplement())){
			supportText.setText(entity.getSupplement());
			supportLayout.setVisibility(View.VISIBLE);
		}else{
			supportLayout.setVisibility(View.GONE);
		}
	}

	public final int getComplaintId() {
		return complaintId;
	}

	/**
	 * Each retry calls presenter.load again with the same complaint id.
	 */
	public final void setupRetry() {
		statusView.showNetError(new View.OnClickListener() {
			@Override public final void onClick(View v) {
				presenter.load();
			}
		});
	}
}
