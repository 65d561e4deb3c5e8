/*
 * Shows a payment dialog fragment whose content depends on one pay state: 0 gives a spinning
 * loading image, 1 a success icon and text, and 2 a failure icon and text. The state is taken from
 * the fragment arguments when they exist, otherwise from the field, and it is read once in
 * onCreateView.
 */
package com.calrevan.client.coreflow.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;

/**
 * 支付等待界面
 */
public class PayDialog extends DialogFragment {
	/**
	 * Any value other than 0, 1 or 2 inflates the result layout but leaves its icon and text as
	 * the layout defines them.
	 */
	private int payState;
	private ImageView iv_float_loading;
	private ImageView iv_pay_success_icon;
	private TextView tv_pay_result;

	public PayDialog() {

	}

	/**
	 * payState is also put into the fragment arguments, so a fragment the system recreates through
	 * the no-argument constructor reads it back in onCreateView.
	 */
	public PayDialog(int payState) {
		this.payState = payState;
		Bundle args = new Bundle();
		args.putInt("payState", payState);
		setArguments(args);
	}

	public static PayDialog newInstance(int payState) {
		return new PayDialog(payState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Drops the title bar and makes the window background transparent, so only the inflated
		// layout is drawn.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View view;
		// A fragment built with the no-argument constructor has no arguments and keeps payState 0,
		// so it shows the loading spinner.
		if (getArguments() != null) {
			payState = getArguments().getInt("payState");
		}

		if (payState == 0) {
			view = inflater.inflate(R.layout.layout_float_loading, container);
			iv_float_loading = (ImageView) view
					.findViewById(R.id.iv_float_loading);
			Animation rotateAnimation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.loading_float_dialog);
			// A linear interpolator keeps the rotation speed constant instead of easing in and
			// out.
			rotateAnimation.setInterpolator(new LinearInterpolator());
			iv_float_loading.startAnimation(rotateAnimation);

		} else {
			view = inflater.inflate(R.layout.layout_pay_result, container);
			iv_pay_success_icon = (ImageView) view
					.findViewById(R.id.iv_pay_success_icon);
			tv_pay_result = (TextView) view.findViewById(R.id.tv_pay_result);
			if (payState == 1) {
				iv_pay_success_icon.setImageResource(R.drawable.pay_success);
				tv_pay_result.setText(getString(R.string.pay_success));
			} else if (payState == 2) {
				iv_pay_success_icon.setImageResource(R.drawable.pay_fail);
				tv_pay_result.setText(getString(R.string.pay_fail));
			}

		}

		return view;
	}

	/**
	 * 销毁对话框
	 */
	public void dimissDialog() {
		this.dismiss();
	}

}
