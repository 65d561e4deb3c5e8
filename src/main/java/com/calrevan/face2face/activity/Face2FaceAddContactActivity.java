/*
 * Adds a contact from a name, a mobile number and a verification code, with a toggle for the
 * default contact. The code is requested either by SMS through the Face2FaceContactApi singleton
 * or by voice through VoiceCodePresenter, and switchVerifyType moves between the two modes using
 * the verifyType and countdown state inherited from VerifyCodeActivity. Save runs commitContact,
 * which checks the fields and then calls addContact. Results reach the screen through
 * AddContactResultCallback, set on the singleton in onCreate and cleared in onDestroy, and through
 * the ViewCallback methods, which map progress, content, message and empty to a dialog, a toast
 * and the switch to SMS mode.
 */
package com.calrevan.face2face.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calrevan.common.activity.VerifyCodeActivity;
import com.calrevan.common.callback.ViewCallback;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.face2face.R;
import com.calrevan.face2face.action.Face2FaceContactApi;
import com.calrevan.face2face.presenter.VoiceCodeListener;
import com.calrevan.face2face.presenter.VoiceCodePresenter;
import com.calrevan.utils.StringUtils;

import eku.framework.http.HttpClient2;

/**
 * 添加联系人
 */
public class Face2FaceAddContactActivity extends VerifyCodeActivity implements ViewCallback {
    private TextView leftText;
    private RelativeLayout leftLayout;
    private TextView titleText;
    private EditText mobileEdit;
    private EditText contactNameEdit;
    private ToggleButton defaultContactToggle;
    private Button nextButton;
    /**
     * Package-private, like deleteIcon, so other classes in this package can use it.
     */
    EditText validateCodeEdit;
    /**
     * Read from the "isFirst" extra; true starts the default-contact toggle checked, false or
     * absent leaves it unchecked.
     */
    private boolean isFirst = false;
    private TextView countDownText; // 倒计时View
    ImageView deleteIcon; // 删除按钮
    private VoiceCodeListener presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face2face_add_contact_activity);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        leftText = (TextView) findViewById(R.id.left_text);//返回
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText.setText("返回");
        titleText = (TextView) findViewById(R.id.common_title_name);//标题名
        titleText.setText("添加联系人");
        mobileEdit = (EditText) findViewById(R.id.et_contact_mobile);
        validateCodeEdit = (EditText) findViewById(R.id.et_contact_validate_code);
        defaultContactToggle = (ToggleButton) findViewById(R.id.tb_default_contact);
        contactNameEdit = (EditText) findViewById(R.id.et_contact_name);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        smsCodeButton = (TextView) findViewById(R.id.tv_send_sms_code);
        voiceCodeButton = (TextView) findViewById(R.id.tv_send_voice_code);
        voiceCodeView = (TextView) findViewById(R.id.tv_voice);
        voiceCodeView.setOnClickListener(AddContactVerifyTypeClickListener.create(this));
        deleteIcon = (ImageView) findViewById(R.id.iv_del);
        countDownText = (TextView) findViewById(R.id.tv_count_down);

        deleteIcon.setOnClickListener(AddContactClearCodeClickListener.create(this));
        voiceCodeButton.setOnClickListener(AddContactVoiceCodeClickListener.create(this));
        smsCodeButton.setOnClickListener(AddContactSmsCodeClickListener.create(this));
        if (isFirst) {
            defaultContactToggle.setChecked(true);
        } else {
            defaultContactToggle.setChecked(false);
        }
        nextButton.setText("保存");
        nextButton.setOnClickListener(AddContactCommitClickListener.create(this));
        // The watcher gets this activity and listens for edits to the verification code field.
        validateCodeEdit.addTextChangedListener(new AddContactInputWatcher(this));

        presenter = new VoiceCodePresenter(this);
        // Starts in the voice link state: voiceCodeView shows the voice_verify link text.
        appendLink(voiceCodeView, getString(R.string.voice_verify));
        leftLayout.setOnClickListener(AddContactCloseListener.create(this));
        // The API is a singleton, so the callback stays set until onDestroy clears it.
        Face2FaceContactApi.getInstance().setCallback(new AddContactResultCallback(this));
    }

    /**
     * 切换验证类型
     */
    final void switchVerifyType() {
        if (verifyType == 1) {
            if (voiceCountdown == null) { // 语音验证码不在倒计时，可以发送验证码
                String mobile = mobileEdit.getText().toString().trim();
                // The voice request gets the trimmed number without a format check, plus the
                // argument 6.
                presenter.sendVoiceValidateCode(this, mobile, 6);
            } else { // 语音验证码在倒计时，切换为短信验证码
                verifyType = 2;
                voiceCodeView.setText(getString(R.string.modify_verify_type));
                appendLink(voiceCodeView, getString(R.string.sms_verify));
                voiceCodeButton.setEnabled(false);
                voiceCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
                voiceCodeButton.setBackgroundResource(R.drawable.transparent);
                voiceCodeButton.setVisibility(View.VISIBLE);
                smsCodeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (smsCountdown == null) {
                String mobile = mobileEdit.getText().toString().trim();
                if (!DeviceUtils.isPhoneNumber(mobile)) {
                    Toast.makeText(this, getString(R.string.face2face_input_correct_number),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Face2FaceContactApi.getInstance().sendValidateCode(mobile, this);
                }
            } else {
                verifyType = 1;
                voiceCodeView.setText(getString(R.string.cannot_receive_verify));
                appendLink(voiceCodeView, getString(R.string.voice_verify));
                smsCodeButton.setEnabled(false);
                smsCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
                smsCodeButton.setBackgroundResource(R.drawable.transparent);
                smsCodeButton.setVisibility(View.VISIBLE);
                voiceCodeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void clearValidateCode() {
        validateCodeEdit.setText("");
    }

    final void requestVerifyCodeByVoice() {
        // 获取电话号码
        String mobile = mobileEdit.getText().toString().trim();
        presenter.sendVoiceValidateCode(this, mobile, 6);
    }

    final void requestVerifyCode() {
        // An invalid number shows a toast and sends nothing; a valid one asks the API for an SMS
        // code with this activity as the ViewCallback.
        if (!DeviceUtils.isPhoneNumber(mobileEdit.getText().toString().trim())) {
            ToastUtils.showToast(getString(R.string.face2face_input_correct_number));
        } else {
            Face2FaceContactApi.getInstance().sendValidateCode(
                    mobileEdit.getText().toString().trim(), this);
        }
    }

    /**
     * Checks run in a fixed order: name, then number format, then code. The first failure shows a
     * toast and stops, so only fully filled input reaches addContact, and the toggle state is not
     * passed to it.
     */
    final void commitContact() {
        Log.e("info", "btn-commit----?");
        String mobile = mobileEdit.getText().toString().trim();
        String validateCode = validateCodeEdit.getText().toString().trim();
        String contactName = contactNameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(contactName)) {
            Toast.makeText(Face2FaceAddContactActivity.this, "姓名不能为空！", Toast.LENGTH_SHORT)
                    .show();
        } else if (!DeviceUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast(getString(R.string.face2face_input_correct_number));
        } else if (StringUtils.isEmpty(validateCode)) {
            Toast.makeText(Face2FaceAddContactActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Face2FaceContactApi.getInstance().addContact(this, mobile, contactName, validateCode);
        }
    }

    @Override
    public final void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * When the API reports empty, focus moves to the code field and the inherited
     * switchToSmsVerify runs.
     */
    @Override
    public final void showEmpty() {
        validateCodeEdit.requestFocus();
        switchToSmsVerify();
    }

    @Override
    public final void hideView() {
        // Shows the inherited progress dialog with an empty message; showContent below dismisses
        // it.
        showProgressWithMessage("");
    }

    @Override
    public final void showContent() {
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        HttpClient2.getInstance();
        HttpClient2.init(this);
        super.onDestroy();
        Face2FaceContactApi.getInstance().setCallback(null);
    }
}
