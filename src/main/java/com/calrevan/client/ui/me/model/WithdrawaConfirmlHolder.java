/*
 * Holds the five views of a withdrawal confirmation row, filled when constructed through
 * ButterKnife, which runs the matching generated binder.
 */
package com.calrevan.client.ui.me.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class WithdrawaConfirmlHolder {
	
	@Bind(R.id.tv_line)
	public TextView tv_line;
	@Bind(R.id.iv_payment_platform_icon)
	public ImageView iv_payment_platform_icon;
	@Bind(R.id.tv_payment_platform_name)
	public TextView tv_payment_platform_name;
	@Bind(R.id.tv_account_info)
	public TextView tv_account_info;
	@Bind(R.id.tv_money)
	public TextView tv_money;
	
	/**
	 * Every bound id must exist under root.
	 */
	public WithdrawaConfirmlHolder(View root) {
		ButterKnife.bind(this, root);
	}
	
}
