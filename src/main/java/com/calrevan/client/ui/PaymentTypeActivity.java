/*
 * Shows the amounts of a chosen recharge package and starts payment for it. The package arrives as
 * the serializable "UserPackage" intent extra, and onCreate fills three labels from it. Tapping
 * the pay row passes the package id, this activity and a PaymentResponseHandler to
 * KangdaMoneyManager.pay.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.entity.UserPackge;
import com.calrevan.client.ui.manager.KangdaMoneyManager;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class PaymentTypeActivity extends SwipeBackActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private RelativeLayout payLayout;

	private TextView actualAmountText;//实际充值金额
	private TextView rechargeText;//充值金额
	private TextView giftText;//赠送金额
	
	private UserPackge userPackage;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_layout:
			finish();
			break;
		case R.id.pay_layout:
			KangdaMoneyManager.getInstance().pay(this,userPackage.getId(), handler);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_web);
		setActionBarLayout(R.layout.module_actionbar_white);
		// Later code dereferences userPackage with no null check, so this extra must be present.
		userPackage = (UserPackge)getIntent().getSerializableExtra("UserPackage");
		
		backText = (TextView)findViewById(R.id.back_text);
		backText.setText("返回");
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("选择支付方式");
		payLayout = (RelativeLayout)findViewById(R.id.pay_layout);
		payLayout.setOnClickListener(this);

		actualAmountText = (TextView) findViewById(R.id.tv_show_actualAmount);
		rechargeText = (TextView) findViewById(R.id.tv_show_rechargeMoney);
		giftText = (TextView) findViewById(R.id.tv_show_givingMoney);
		
		actualAmountText.setText(userPackage.getActualAmount()+"元");
		// The bonus is the package amount minus the amount paid; for example 110 minus 100 gives
		// 10, and as a double it prints as "10.0".
		double zengsong = userPackage.getAmount()-userPackage.getActualAmount();
		giftText.setText("赠送"+zengsong+"康币");
		// This label shows the same actualAmount figure as the paid-amount label above, with a
		// different unit.
		rechargeText.setText("充值"+userPackage.getActualAmount()+"康币");
		
		
	}
	
	/**
	 * Created with the activity itself, before onCreate runs, so it already exists when the pay
	 * row is tapped.
	 */
	private Handler handler=new PaymentResponseHandler(this);

}
