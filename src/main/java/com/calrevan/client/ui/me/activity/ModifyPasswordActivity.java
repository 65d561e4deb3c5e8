/*
 * Lets the user change a password by typing the old one, a new one and a confirmation, checking
 * them locally before handing them to UserManager. onCreate sets up the shared action bar and the
 * three edit fields. onClick either finishes on back or, for confirm, validates and then calls
 * changePassword. The hardware back key also finishes.
 */
package com.calrevan.client.ui.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.UserManager;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class ModifyPasswordActivity extends SwipeBackActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private RelativeLayout confirmLayout;
	private TextView backText;
	private TextView confirmText;
	private TextView titleText;
	private EditText newPasswordEdit;
	private EditText oldPasswordEdit;
	private EditText confirmPasswordEdit;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		setActionBarLayout(R.layout.include_actionbar);
		newPasswordEdit = (EditText) findViewById(R.id.modifypassword_newpassword_edit);
		oldPasswordEdit = (EditText) findViewById(R.id.modifypassword_oldpassword_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.modifypassword_confirmpassword_edit);
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_back_layout);
		backLayout.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.actionbar_back_text);
		confirmLayout = (RelativeLayout) findViewById(R.id.actionbar_confirm_layout);
		confirmLayout.setOnClickListener(this);
		confirmText = (TextView) findViewById(R.id.actionbar_confirm_text);
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText("修改密码");
		backText.setText("返回");
		confirmText.setText("确认");
		backLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
	}


    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_layout:
			finish();
			break;
		case R.id.actionbar_confirm_layout:
			String oleParwword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String rePassword = confirmPasswordEdit.getText().toString();

			// Any blank field stops here with a toast, and StringUtils.isEmpty decides what counts
			// as blank. The method returns rather than breaking, so nothing below runs.
			if (StringUtils.isEmpty(oleParwword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(rePassword)) {
				Toast.makeText(this, "请填入完整信息！", Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the new password goes through isValidPassword. The toast tells the user 6 to 12
			// characters, while the actual rule lives in StringUtils.
			if (!StringUtils.isValidPassword(newPassword)) {
				Toast.makeText(this, "请输入6-12位的密码", Toast.LENGTH_LONG).show();
				return;
			}


			// The confirmation is passed on unchanged together with the other two values. The
			// request and any handling of its result happen inside UserManager, with this activity
			// as context.
			UserManager.getInstance().changePassword(this, oleParwword, newPassword, rePassword);

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back press on key-down and finishes, so the base class never sees that
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
