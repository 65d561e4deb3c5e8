/*
 * Shows a mobile-number change screen whose body is a RegValidateCodeFragment, opened with a
 * validate_code_type argument of 3 and added under a fixed tag. onCreate sets up the action bar
 * and inserts the fragment. onResume later finds the fragment by that same tag and hides its hint
 * text. The back layout and the hardware back key both close the screen.
 */
package com.calrevan.client.ui.me.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.fragment.RegValidateCodeFragment;

public class ModifyMobileFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Fragment validateCodeFragment = null;
	private RelativeLayout backLayout;
	private RelativeLayout confirmLayout;
	private TextView backText;
	private TextView confirmText;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_mobile);
		setupActionBar();
		backText = (TextView) findViewById(R.id.actionbar_back_text);
		backText.setText("返回");
		confirmText = (TextView) findViewById(R.id.actionbar_confirm_text);
		confirmText.setText("确定");
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText("修改手机号码");
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_back_layout);
		confirmLayout = (RelativeLayout) findViewById(R.id.actionbar_confirm_layout);
		confirmLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// The confirm layout gets the click listener but is hidden here, and onClick has no case
		// for its id, so only the back layout does anything.
		confirmLayout.setVisibility(View.GONE);
		validateCodeFragment = new RegValidateCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("validate_code_type", 3);
		validateCodeFragment.setArguments(bundle);
		// The tag string passed here must match the one looked up in onResume, or that lookup
		// finds no fragment.
		this.replaceFragment(R.id.regvalfrm_fragment_content, validateCodeFragment, "RegValidateCodeFragment");
	}

	@Override
	protected void onResume() {
		super.onResume();
		((RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment")).hintText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_layout:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
