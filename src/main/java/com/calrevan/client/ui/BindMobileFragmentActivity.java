/*
 * Binds a phone number. onCreate installs the custom bar, then shows a RegValidateCodeFragment,
 * given 4 under "validate_code_type", with the tag "RegValidateCodeFragment". Confirm looks that
 * fragment up by the same tag, reads its mobile and code inputs and hands them to the shared
 * ModifyMobileManager. Back in the bar or the hardware back key finishes the screen.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegValidateCodeFragment;
import com.calrevan.client.ui.manager.ModifyMobileManager;
import com.calrevan.client.utils.StringUtils;

public class BindMobileFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private TextView confirmText;
	private RelativeLayout confirmLayout;
	
	private Fragment validateFragment = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
			
		case R.id.complete:
			// The tag must match the one passed to switchFragment in onCreate; a null lookup would
			// fail on the field access below.
			RegValidateCodeFragment fragment = (RegValidateCodeFragment) getSupportFragmentManager().findFragmentByTag("RegValidateCodeFragment");
			String mobile = fragment.mobileInput.getText().toString();
			String validateCode = fragment.codeInput.getText().toString();
			// Both fields must be non-empty; otherwise only a toast is shown and nothing is sent.
			if(!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(validateCode)){
				// The listener is set on the singleton before bindMobile so the result reaches
				// this screen's VerifyCallback, replacing any earlier listener.
				ModifyMobileManager.getInstance().setListener(new VerifyCallback(this));
				ModifyMobileManager.getInstance().bindMobile(this, mobile, validateCode);
			}else{
				Toast.makeText(this, "请输入手机号码和验证码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account02);
		
		//设置标题
		setCustomActionBar();
		backText = (TextView) findViewById(R.id.detail);
		backText.setText("返回");
		confirmText = (TextView) findViewById(R.id.srem_titleWarning);
		confirmText.setText("确定");
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("绑定手机号码");
		
		//设置事件
		backLayout = (RelativeLayout) findViewById(R.id.back);
		confirmLayout = (RelativeLayout) findViewById(R.id.complete);
		confirmLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		validateFragment = new RegValidateCodeFragment();
		Bundle bun = new Bundle();
		bun.putInt("validate_code_type", 4);
		validateFragment.setArguments(bun);
		switchFragment(validateFragment, "RegValidateCodeFragment");
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
          
        // Only ACTION_DOWN of Back is consumed. It finishes the screen directly instead of popping
        // the back stack that switchFragment added to.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
            this.finish();
            return true;
        }  
        return super.onKeyDown(keyCode, event);  
    }

}
