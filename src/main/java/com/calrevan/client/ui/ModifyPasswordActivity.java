/*
 * Screen for changing the password from the old one. When the confirm button is tapped, the three
 * inputs are checked and then passed to ModifyInfoManager.modifyPassword, which performs the
 * change. Back, from the action bar or the hardware key, finishes without saving.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.ModifyInfoManager;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class ModifyPasswordActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private RelativeLayout backButton;
	private RelativeLayout confirmButton;
	private TextView backLabel;
	private TextView confirmLabel;
	private TextView titleText;
	private EditText newPasswordInput;
	private EditText oldPasswordInput;
	private EditText confirmPasswordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		setActionBarLayout(R.layout.actionbar_mal);
		newPasswordInput = (EditText) findViewById(R.id.edit_new_password);
		oldPasswordInput = (EditText) findViewById(R.id.edit_old_password);
		confirmPasswordInput = (EditText) findViewById(R.id.edit_confirm_password);
		backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backLabel = (TextView) this.findViewById(R.id.actionbar_left_label);
		confirmButton = (RelativeLayout) this.findViewById(R.id.btn_save);
		confirmButton.setOnClickListener(this);
		confirmLabel = (TextView) this.findViewById(R.id.actionbar_right_label);
		titleText = (TextView) this.findViewById(R.id.actionbar_title_label);
		titleText.setText("修改密码");
		backLabel.setText("返回");
		confirmLabel.setText("确认");
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_save:
			String oldPassword = this.oldPasswordInput.getText().toString();
			String newPassword = this.newPasswordInput.getText().toString();
			String confirmPassword = this.confirmPasswordInput.getText()
					.toString();
			// All three fields must be non-empty, untrimmed. After that, only the new password
			// goes through StringUtils.isValidPassword, whose rule the message gives as 6 to 12
			// characters. The confirmation is not compared with the new password in this method;
			// all three values go to the manager.
			if (!StringUtils.isEmpty(oldPassword)
					&& !StringUtils.isEmpty(newPassword)
					&& !StringUtils.isEmpty(confirmPassword)) {
				if(!StringUtils.isValidPassword(newPassword)){
					// 6-12位验证是否正确
					Toast.makeText(this, "请输入6-12位的密码", Toast.LENGTH_LONG).show();
					// Returning here keeps a password that fails the rule from reaching the
					// manager.
					return;
				}else{
					ModifyInfoManager.getInstance().modifyPassword(this,
							oldPassword, newPassword, confirmPassword);					
				}
			} else {
				Toast.makeText(this, "请填入完整信息！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the down event of the back key, so finish runs once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
