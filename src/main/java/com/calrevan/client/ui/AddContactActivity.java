/*
 * Form screen for adding a contact by name, phone number and verification code. All clicks go
 * through one onClick. The send-code button asks the ContactManager singleton to send a code to
 * the typed number. Submit checks name, then phone, then code, and passes all three to
 * ContactManager.addContact. At creation a ContactSearchListener bound to this activity is set on
 * that same singleton.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.ContactManager;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class AddContactActivity extends SwipeBackActivity implements
		View.OnClickListener {

	ContactHelper contactManager;
	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private EditText phoneEdit;
	private EditText codeEdit;
	Button sendCodeButton;
	private ToggleButton firstToggle;
	private EditText nameEdit;
	private Button submitButton;
	private boolean isFirst = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		setActionBarLayout(R.layout.actionbar_default_container);
		// Defaults to false when the launching intent has no isFirst extra; the value only presets
		// the toggle below.
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		backText = (TextView) findViewById(R.id.actionbar_left_text);
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_left_layout);
		backText.setText("返回");
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.actionbar_title_text);
		titleText.setText("添加联系人");

		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		firstToggle = (ToggleButton) findViewById(R.id.toggle_first);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		submitButton = (Button) findViewById(R.id.btn_submit);

		if (isFirst) {
			firstToggle.setChecked(true);
		} else {
			firstToggle.setChecked(false);
		}
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The listener is set on the same shared instance that the click handlers call, with this
		// activity passed in.
		ContactManager.getInstance().setListener(
				new ContactSearchListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// All three fields are trimmed, so input made only of spaces counts as empty in the
			// checks below.
			String phoneNumber = phoneEdit.getText().toString().trim();
			String codeString = codeEdit.getText().toString().trim();
			String nameString = nameEdit.getText().toString().trim();

			// 姓名不能为空
			if (StringUtils.isEmpty(nameString)) {
				Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
				// Each break leaves the switch at the first failing check, so only one toast is
				// shown and addContact is not reached.
				break;
			}
			// 手机号不能为空
			if (StringUtils.isEmpty(phoneNumber)) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			// 验证码不能为空
			if (StringUtils.isEmpty(codeString)) {
				Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			ContactManager
					.getInstance()
					.addContact(this, phoneNumber, nameString, codeString);
			break;
		case R.id.btn_send_code:
			// Unlike submit, this check and the value sent use the untrimmed text, so a number of
			// only spaces passes and is sent as typed.
			if (!StringUtils.isEmpty(phoneEdit.getText().toString())) {
				ContactManager.getInstance().sendVerifyCode(
						phoneEdit.getText().toString(), this);
			} else {
				Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.actionbar_left_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
