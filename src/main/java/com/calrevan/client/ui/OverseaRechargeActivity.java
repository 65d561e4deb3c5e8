/*
 * Shows the service phone number from AppConfig2, and tapping its row opens the dialer with that
 * number filled in; the back header closes the screen.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class OverseaRechargeActivity extends SwipeBackActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout rechargeLayout;
	private TextView backText;
	private TextView titleText;
	private TextView phoneText;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.rl_call:
			// The number is fetched from AppConfig2 again at tap time rather than read back from
			// phoneText.
			Uri uri = Uri.parse("tel:"+AppConfig2.getInstance().getServicePhone());
			// ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so no
			// call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL,uri);
			// The dialer starts in its own task rather than on top of this activity's task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_display);
		setActionBarLayout(R.layout.module_actionbar_white);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		backText = (TextView) findViewById(R.id.back_text);
		backText.setText("返回");
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("海外用户充值");
		phoneText = (TextView)findViewById(R.id.tv_phone);
		phoneText.setText(AppConfig2.getInstance().getServicePhone());
		rechargeLayout = (RelativeLayout)findViewById(R.id.rl_call);
		rechargeLayout.setOnClickListener(this);

	}

}
