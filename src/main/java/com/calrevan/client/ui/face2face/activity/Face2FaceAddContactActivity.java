/*
 * Collects a new contact's name, phone number and SMS code and hands them to the ContactManager
 * singleton. The get-code button asks ContactManager to send a code to the trimmed phone number.
 * The next button checks the three trimmed fields before calling register. onCreate installs a
 * ContactListener on ContactManager, and onDestroy cancels this activity's ApiClient requests and
 * then sets that listener back to null; the toggle starts checked when the "isFirst" extra is
 * true.
 */
package com.calrevan.client.ui.face2face.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calrevan.client.R;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.manager.ContactManager;
import com.calrevan.client.utils.StringUtils;

/**
 * 添加联系人界面 Activity
 */
public class Face2FaceAddContactActivity extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout backLayout;
	// 返回和标题
	private TextView leftText, titleText;
	private Button submitButton;
	Button getCodeButton;
	private EditText phoneInput;
	private EditText nameInput;
	private EditText codeInput;
	private ToggleButton firstToggle;
	ContactCallback contactListener;
	private boolean isFirst = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face2face_add_contact);
		setupActionBar();
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		leftText = (TextView) this.findViewById(R.id.left_text);
		backLayout = (RelativeLayout) this.findViewById(R.id.rlyt_layout_left_btn);
		leftText.setText("返回");
		backLayout.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.common_title_name);
		titleText.setText("添加联系人");
		phoneInput = (EditText) this.findViewById(R.id.et_phone);
		codeInput = (EditText) this.findViewById(R.id.et_input_code);
		getCodeButton = (Button) this.findViewById(R.id.btn_get_sms);
		firstToggle = (ToggleButton) this.findViewById(R.id.tb_is_jiuzhen);
		nameInput = (EditText) this.findViewById(R.id.et_contact_name);
		submitButton = (Button) this.findViewById(R.id.btn_next);
		if (isFirst) {
			firstToggle.setChecked(true);
		} else {
			firstToggle.setChecked(false);
		}
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// onDestroy replaces this listener with null, so installing and clearing it stay paired
		// with the activity's lifetime.
		ContactManager.getInstance().setListener(new ContactListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_sms:
			// A code request needs only a non-empty phone, and the text is sent trimmed.
			if (!StringUtils.isEmpty(phoneInput.getText().toString())) {
				ContactManager.getInstance().sendCode(phoneInput.getText().toString().trim(), this);
			} else {
				Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_next:
			String phoneString = phoneInput.getText().toString().trim();
			String codeString = codeInput.getText().toString().trim();
			String nameString = nameInput.getText().toString().trim();
			// Checks run name, then phone, then code, and the first empty field shows its toast
			// and returns. With a name filled in but no phone, only the phone message appears and
			// register is not called.
			if (StringUtils.isEmpty(nameString)) {
				Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isEmpty(phoneString)) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtils.isEmpty(codeString)) {
				Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// register receives phone, name and code in that order, which differs from the order
			// the fields were checked.
			ContactManager.getInstance().register(this, phoneString, nameString, codeString);
			break;
		case R.id.rlyt_layout_left_btn:
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.cancelRequests(this);
		ContactManager.getInstance().setListener(null);
	}
}
