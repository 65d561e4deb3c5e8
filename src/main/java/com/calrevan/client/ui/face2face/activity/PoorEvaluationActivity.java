/*
 * Collects a text evaluation for an order and submits it through an EvaluatePresenterImpl. The
 * Intent's evaluateType selects the mode. With 1, orderId is read and evaluateOrder is used; with
 * 2, face2FaceOrderId is read and evaluateFace2FaceOrder is used, and each mode sets its own
 * header title. The presenter reports back through showLoading, onEvaluateError, showRetryTip and
 * onEvaluateResult, and a success sets result code 2 and closes the screen. onDestroy cancels
 * ApiClient requests for this activity, and onResume schedules a ShowKeyboardTask.
 */
package com.calrevan.client.ui.face2face.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.model.presenter.EvaluatePresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.EvaluatePresenterImpl;
import com.calrevan.client.ui.face2face.model.view.EvaluateView;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.views.LoadingDialog;

public class PoorEvaluationActivity extends EkuActivity implements
		View.OnClickListener, EvaluateView {

	private long orderId;
	private TextView submitText;
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView evaluateTitleView;
	private RelativeLayout submitLayout;
	private LoadingDialog loadingDialog;

	private EvaluatePresenter evaluatePresenter;
	private EditText contentEdit;
	private ToggleButton anonymousToggle;
	/**
	 * 1 means a regular order and 2 a face-to-face order. Any other value, including the default
	 * 0, leaves submit doing nothing and the header title unset.
	 */
	private int evaluateType;
	private long face2FaceOrderId;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.submit_rl:
			// The anonymous toggle is sent as 1 when checked and 0 otherwise;
			// evaluateFace2FaceOrder also receives this activity and a literal 0.
			if (evaluateType == 1) {
				evaluatePresenter.evaluateOrder(orderId, contentEdit.getText()
						.toString(), anonymousToggle.isChecked() ? 1 : 0);
			} else if (evaluateType == 2) {
				evaluatePresenter.evaluateFace2FaceOrder(this, 0, face2FaceOrderId, contentEdit.getText()
						.toString(), anonymousToggle.isChecked() ? 1 : 0);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poor_evaluation);
		evaluateTitleView = (TextView) getView(R.id.header_title_text);
		submitLayout = (RelativeLayout) getView(R.id.submit_rl);
		submitText = (TextView) getView(R.id.submit_tv);
		backLayout = (RelativeLayout) getView(R.id.back_rl);
		titleText = (TextView) getView(R.id.title_text);
		contentEdit = (EditText) getView(R.id.evaluate_content_et);
		anonymousToggle = (ToggleButton) getView(R.id.anonymous_tb);
		evaluateType = getIntent().getIntExtra("evaluateType", 0);
		if (evaluateType == 1) {
			orderId = getIntent().getLongExtra("orderId", 0);
		} else if (evaluateType == 2) {
			face2FaceOrderId = getIntent().getLongExtra("face2FaceOrderId", 0);
		}
		submitLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		if (evaluateType == 1) {
			evaluateTitleView.setText(getString(R.string.evaluate_title));
		} else if (evaluateType == 2) {
			evaluateTitleView.setText(getString(R.string.face2face_evaluate_title));
		}
		submitText.setText(getString(R.string.submit));
		titleText.setText(getString(R.string.header_title_evaluate));
		evaluatePresenter = new EvaluatePresenterImpl(this);
	}

	@Override
	public void showLoading() {
		// Creates a new dialog on every call; the error and result callbacks dismiss it and set
		// the field back to null.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	@Override
	public void onEvaluateError(String tip) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Uses the application context rather than the activity for the toast.
		Toast.makeText(EkuApplication.appContext, tip, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showRetryTip() {
		Toast.makeText(this, getString(R.string.error_tip),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEvaluateResult(int resultType, String tip) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// 0 means success: show a success toast, return result code 2 to the caller, then finish.
		// 9012 shows a network-error text, and any other code shows the supplied tip unchanged.
		switch (resultType) {
		case 0:
			Toast.makeText(EkuApplication.appContext,
					EkuApplication.appContext.getString(R.string.evaluate_success_tip),
					Toast.LENGTH_SHORT).show();
			this.setResult(2);
			finish();
			break;
		case 9012:
			Toast.makeText(EkuApplication.appContext, EkuApplication.appContext
					.getString(R.string.evaluate_network_error_tip),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(EkuApplication.appContext, tip, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.cancelRequests(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs ShowKeyboardTask 500 ms after each resume, so the keyboard request comes after the
		// screen is laid out.
		new Handler().postDelayed(new ShowKeyboardTask(this), 500);
	}

}
