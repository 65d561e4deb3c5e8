/*
 * Lets the user write a reason for a good or bad evaluation of a doctor and submit it. onCreate
 * reads intentType, evaluateType, the doctor and an order id from the intent extras. It fills the
 * doctor header and the evaluation mark, and creates an EvaluatePresenterImpl with this activity
 * as its EvaluateView. A submit click hands the reason to the presenter, which reports back
 * through showLoading, onSubmitResult or showMessage; either of the last two dismisses the dialog
 * that showLoading created. The keyboard is opened shortly after each resume, and this activity's
 * ApiClient requests are cancelled on destroy.
 */
package com.calrevan.client.ui.face2face.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.model.presenter.EvaluatePresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.EvaluatePresenterImpl;
import com.calrevan.client.ui.face2face.model.view.EvaluateView;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EvaluationReasonActivity extends EkuActivity implements View.OnClickListener, EvaluateView {

	private TextView titleText;

	private RelativeLayout backLayout;

	private TextView leftText;

	/** 面对面订单主键 */
	private long face2FaceOrderId;

	/** 评价类型 */
	private int evaluateType;

	/**
	 * A value of 1 selects the flow that uses orderId and the evaluation_doctor title, and 2
	 * selects the face-to-face flow with face2FaceOrderId and the evaluation_face title; any other
	 * value leaves both ids at 0 and the title unchanged.
	 */
	private int intentType;

	private Doctor doctor;

	/**
	 * 评价
	 */
	private TextView evaluationText;

	private ImageView evaluationIcon;

	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * 评价理由东西
	 */
	private EditText reasonInput;

	/** 图文订单主键 */
	private long orderId;

	/** 医生头像 */
	private ImageView avatarImage;

	/** 医生姓名 */
	private TextView nameText;

	/** 医生职位 */
	private TextView positionText;

	/** 医生科室 */
	private TextView departmentText;
	private DisplayImageOptions imageOptions;

	private EvaluatePresenter presenter;

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_reason);
		titleText = (TextView) getView(R.id.common_title_name);
		submitButton = (Button) getView(R.id.btn_submit);
		backLayout = (RelativeLayout) getView(R.id.rlyt_layout_left_btn);
		leftText = (TextView) getView(R.id.left_text);
		reasonInput = (EditText) getView(2131559044);
		avatarImage = (ImageView) getView(R.id.civ_avatar);
		nameText = (TextView) getView(R.id.tv_name);
		positionText = (TextView) getView(R.id.tv_position);
		departmentText = (TextView) getView(R.id.tv_department);
		evaluationText = (TextView) getView(R.id.tv_evaluation_text);
		evaluationIcon = (ImageView) getView(R.id.iv_evaluation_icon);
		Bundle bundle = getIntent().getExtras();
		intentType = bundle.getInt("intentType", 0);
		//evaluateType:好评为1，差评为0
		evaluateType = bundle.getInt("evaluateType", 0);
		// Without a doctor extra an empty Doctor is used, so the header setters below still have
		// an object to read.
		if (bundle.containsKey("doctor")) {
			doctor = (Doctor) bundle.getSerializable("doctor");
		} else {
			doctor = new Doctor();
		}
		if (intentType == 1) {
			orderId = bundle.getLong("orderId", 0L);
		} else if (intentType == 2) {
			face2FaceOrderId = bundle.getLong("face2FaceOrderId", 0L);
		}
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		if (intentType == 1) {
			titleText.setText(getString(R.string.evaluation_doctor));
		} else if (intentType == 2) {
			titleText.setText(getString(R.string.evaluation_face));
		}
		leftText.setText(getString(2131165745));
		presenter = new EvaluatePresenterImpl(this);
		imageOptions = ImageOptionsFactory.create(R.drawable.activity_login_register_doctor_defavatar,
				R.drawable.activity_login_register_doctor_defavatar);
		nameText.setText(doctor.getName());
		positionText.setText(doctor.getTitle());
		// Department 0 is shown as an empty string instead of being looked up in AppConfig2.
		departmentText.setText(doctor.getDepartment() == 0 ? "" : AppConfig2.getDepartmentName(doctor.getDepartment()));
		ImageLoader.getInstance().displayImage(
				ImageUrlUtils.buildUrl(doctor.getAvatar(), 80), avatarImage,
				imageOptions);
		// Any evaluateType other than 1 or 0 leaves the label and icon as the layout defines them.
		if (evaluateType == 1) {
			evaluationText.setText("好评");
			evaluationText.setTextColor(getResources().getColor(R.color.evaluation_good_bg));
			evaluationIcon.setBackgroundResource(R.drawable.icon_default_order_detail_like);
		} else if (evaluateType == 0) {
			evaluationText.setText("差评");
			evaluationText.setTextColor(getResources().getColor(R.color.evaluation_poor_bg));
			evaluationIcon.setBackgroundResource(R.drawable.icon_default_order_detail_unlike);
		}
	}

	/**
	 * 延迟显示键盘
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The Handler is created on the main thread. The 500 ms delay gives the layout time to
		// settle and the input time to take focus before ShowKeyboardTask runs, and a new task is
		// posted on every resume.
		Handler handler = new Handler();
		handler.postDelayed(new ShowKeyboardTask(this), 500);
	}

	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回 */
		case R.id.rlyt_layout_left_btn:
			finish();
			break;
		/** 评价标签页面的评价按钮 */
		case R.id.btn_submit:
			// Only intentType 2 reaches the presenter, which gets face2FaceOrderId and the reason
			// text; an empty reason shows a toast instead.
			if (intentType != 1 && intentType == 2) {
				if (StringUtils.isEmpty(reasonInput.getText().toString())) {
					Toast.makeText(this, "请输入评价理由", Toast.LENGTH_LONG).show();
				} else {
					presenter.submit(this, face2FaceOrderId, reasonInput.getText().toString());
				}
			}
			break;
		}
	}


	/** 显示加载框 */
	@Override
	public final void showLoading() {
		// A new dialog is created on each call, and the field keeps the latest one for
		// onSubmitResult or showMessage to dismiss.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	@Override
	public final void onSubmitResult(int code, String message) {
		// Dismissing and nulling together keeps a later callback from dismissing the same dialog
		// twice.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Code 9012 shows the state_no_evaluate_warning text and keeps the page open, 0 thanks the
		// user and closes the page, and any other code shows the message passed in. The toasts use
		// the application context, so the thanks toast still appears after finish.
		switch (code) {
		case 9012:
			Toast.makeText(EkuApplication.context, EkuApplication.context.getString(R.string.state_no_evaluate_warning),
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(EkuApplication.context, EkuApplication.context.getString(R.string.thanks_for_evaluate),
					Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			Toast.makeText(EkuApplication.context, message,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public final void showMessage(String message) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		Toast.makeText(EkuApplication.context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels ApiClient requests tied to this activity once it is destroyed.
		ApiClient.cancelRequests(this);
	}


}
