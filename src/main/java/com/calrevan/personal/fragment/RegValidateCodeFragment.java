/*
 * Verification-code screen used to bind a phone number (validate_code_type 4) or to change it
 * (type 3); type 1 keeps the user agreement row visible. The user requests a code by SMS or by
 * voice through the two presenters, which report back through the VerifyCodeView and VoiceCodeView
 * callbacks. Those callbacks start the 60 second timers held by VerifyCodeFragment. verifyType
 * tracks which channel is showing, 1 for SMS and 2 for voice. Submitting validates the number and
 * code, then hands them to MobileManager, with BindSuccessCallback attached when binding.
 */
package com.calrevan.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.MobileManager;
import com.calrevan.personal.R;
import com.calrevan.personal.activity.BindMobileFragmentActivity;
import com.calrevan.personal.activity.ModifyMobileFragmentActivity;
import com.calrevan.personal.model.action.VerifyCodeActions;
import com.calrevan.personal.model.action.VoiceCodeActions;
import com.calrevan.personal.model.action.impl.VerifyCodePresenter;
import com.calrevan.personal.model.action.impl.VoiceCodePresenter;
import com.calrevan.personal.model.callback2.VerifyCodeView;
import com.calrevan.personal.model.callback2.VoiceCodeView;
import eku.framework.http.HttpClient2;

/**
 * 注册验证码界面
 */

public class RegValidateCodeFragment extends VerifyCodeFragment implements View.OnClickListener,VerifyCodeView,VoiceCodeView{

	private View rootView;
	public EditText phoneEdit;
	public EditText codeEdit;
	public CheckBox trickCheckBox;
	public TextView noteView;
	private LinearLayout userArgumentLayout;
	/**
	 * Package-visible so ClearIconWatcher can show or hide it.
	 */
	ImageView clearButton;
	/**
	 * Read from the validate_code_type argument. It sets the request type sent with codes, the
	 * submit action, and which host activity shows progress.
	 */
	private int validateCodeType;
	private VerifyCodeActions smsModel;
	private VoiceCodeActions voiceModel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.reg_validate_code_fragment, container, false);
		// These base-class fields are set here, before onActivityCreated wires their listeners and
		// before the timers update them.
		toggleButton = (TextView) rootView.findViewById(R.id.tv_voice);
		smsCodeButton = (TextView) rootView.findViewById(R.id.tv_send_sms_code);
		voiceCodeButton = (TextView) rootView.findViewById(R.id.tv_send_voice_code);
		// Bundle.getInt gives 0 when the key is absent, which matches none of the types 1, 3 or 4
		// checked below.
		validateCodeType = getArguments().getInt("validate_code_type");
		DeviceUtils.showKeyboardDelayed(100);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		phoneEdit = (EditText) rootView.findViewById(R.id.et_reg_mobile);
		codeEdit = (EditText) rootView.findViewById(R.id.et_reg_validate_code);
		TextView agreement = (TextView) rootView.findViewById(R.id.agreement_reg_textview);
		agreement.setOnClickListener(this);
		userArgumentLayout = (LinearLayout) rootView.findViewById(R.id.ll_reg_user_argument);
		trickCheckBox = (CheckBox) rootView.findViewById(R.id.cb_reg_trick);
		noteView = (TextView) rootView.findViewById(R.id.tv_validate_note);
		// The agreement row is shown only for type 1.
		if (validateCodeType != 1) {
			userArgumentLayout.setVisibility(View.GONE);
		}
		clearButton = (ImageView) rootView.findViewById(R.id.iv_del);
		toggleButton.setOnClickListener(this);
		smsCodeButton.setOnClickListener(this);
		voiceCodeButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		rootView.findViewById(R.id.btn_commit_validate_code).setOnClickListener(this);
		// Appends the pink voice label to the toggle's layout text; SMS mode (verifyType 1) is the
		// starting state.
		appendColoredText(toggleButton, getString(R.string.voice_verify));
		
		voiceModel = new VoiceCodePresenter(this);
		smsModel = new VerifyCodePresenter(this);
		// The watcher reads codeEdit and clearButton, both set above.
		codeEdit.addTextChangedListener(new ClearIconWatcher(this));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.agreement_reg_textview) {
			final Intent intent = new Intent();
	        intent.putExtra("url", HttpClient2.baseUrl + "/agreement.htm");
	        intent.putExtra("title", getResources().getString(R.string.str_setting_service));
	        UrlRouter.create(getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
		} else if (view.getId() == R.id.tv_voice) {
			// In SMS mode the toggle switches to voice. With no voice countdown it requests a
			// voice code, and onVoiceCodeSent switches the UI. With a countdown still running it
			// only switches the UI, showing the disabled countdown button.
			if (verifyType == 1) {
			    if (voiceTimer == null) {
    			    String mobile = phoneEdit.getText().toString().trim();
    			    voiceModel.sendVoiceCode(getActivity(), mobile, validateCodeType);
			    } else {
			        verifyType = 2;
	                // setText must come before appendColoredText, because append adds to the
	                // current text.
	                toggleButton.setText(getString(R.string.modify_verify_type));
	                appendColoredText(toggleButton, getString(R.string.sms_verify));
	                voiceCodeButton.setEnabled(false);
	                voiceCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
	                voiceCodeButton.setBackgroundResource(R.color.transparent);
	                voiceCodeButton.setVisibility(View.VISIBLE);
	                smsCodeButton.setVisibility(View.INVISIBLE);
			    }
			} else {
			    // Voice mode mirrors this: it switches back to SMS by sending a code, or only
			    // changes the UI while smsTimer runs.
			    if (smsTimer == null) {
			        String mobile = phoneEdit.getText().toString().trim();
			        smsModel.sendCode(getActivity(), mobile, validateCodeType);
			    } else {
			        verifyType = 1;
	                toggleButton.setText(getString(R.string.cannot_receive_verify));
	                appendColoredText(toggleButton, getString(R.string.voice_verify));
	                smsCodeButton.setEnabled(false);
	                smsCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
	                smsCodeButton.setBackgroundResource(R.color.transparent);
	                smsCodeButton.setVisibility(View.VISIBLE);
	                voiceCodeButton.setVisibility(View.INVISIBLE);
			    }
			}
			
		} else if (view.getId() == R.id.tv_send_sms_code) {
			// Sends the trimmed number with the current validate_code_type.
			String mobile = phoneEdit.getText().toString().trim();
            smsModel.sendCode(getActivity(), mobile, validateCodeType);

		} else if (view.getId() == R.id.tv_send_voice_code) {
			String mobile = phoneEdit.getText().toString().trim();
            voiceModel.sendVoiceCode(getActivity(), mobile, validateCodeType);
		} else if (view.getId() == R.id.iv_del) {
			codeEdit.setText("");
		} else if (view.getId() == R.id.btn_commit_validate_code) {
		    String mobile = phoneEdit.getText().toString();
		    String verifyCode = codeEdit.getText().toString();
		    // Types other than 3 and 4 do nothing on submit; both branches check the number first
		    // and then that the code is non-empty, showing one toast for the first failure.
		    if (validateCodeType == 4) {    // 绑定手机号校验
		        if (!DeviceUtils.isPhoneNumber(mobile)) {
		            ToastUtils.showToast(getString(R.string.input_correct_number));
		        } else if (TextUtils.isEmpty(verifyCode)) {
		            ToastUtils.showToast(getString(R.string.input_your_code));
		        } else {
		            // The callback is registered before bindMobile so the binding result reaches
		            // BindSuccessCallback, which saves the number and closes the screen.
		            MobileManager.getInstance().setCallback(new BindSuccessCallback(this, mobile));
		            MobileManager.getInstance().bindMobile(getActivity(), mobile, verifyCode);
		        }
		    } else if (validateCodeType == 3) {   // 修改手机号校验
		        if (!DeviceUtils.isPhoneNumber(mobile)) {
                    ToastUtils.showToast(getString(R.string.input_correct_number));
                } else if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(getString(R.string.input_your_code));
                } else {
                    MobileManager.getInstance().modifyMobile(getActivity(), mobile, verifyCode);
                }
		    }
		}
	}

	@Override
	public void onDestroyView() {
		// Runs before super, which cancels both countdown timers.
		HttpClient2.getInstance().init(getActivity());
		super.onDestroyView();
	}

	@Override
    public final void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public final void onVoiceCodeSent() {
        // Switches to voice mode. The centred voice toast and a countdown start only when none is
        // running, so a repeated callback does not restart the 60 seconds.
        codeEdit.requestFocus();
        verifyType = 2;
        toggleButton.setText(getString(R.string.modify_verify_type));
        appendColoredText(toggleButton, getString(R.string.sms_verify));
        if (voiceTimer == null) {
            Toast toast = new Toast(getActivity());
            // Inflated from the app context with no parent, as the toast's own view.
            View view = LayoutInflater.from(AppEnvironment.getContext()).inflate(R.layout.voice_dialog, null);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
            voiceTimer = new VoiceCodeTimer(this);
            voiceTimer.start();
        }

        // The button stays disabled and grey until VoiceCodeTimer.onFinish restores it.
        voiceCodeButton.setEnabled(false);
        voiceCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
        voiceCodeButton.setBackgroundResource(R.color.transparent);
        voiceCodeButton.setVisibility(View.VISIBLE);
        smsCodeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onRequestStart() {
        // The host activity class follows the type: 4 means BindMobileFragmentActivity, and any
        // other value means ModifyMobileFragmentActivity.
        if (validateCodeType == 4) {
            ((BindMobileFragmentActivity)getActivity()).showProgress();
        } else {
            ((ModifyMobileFragmentActivity)getActivity()).showProgress();
        }
    }

    @Override
    public final void onRequestFinish() {
        if (validateCodeType == 4) {
            ((BindMobileFragmentActivity)getActivity()).dismissProgress();
        } else {
            ((ModifyMobileFragmentActivity)getActivity()).dismissProgress();
        }
    }

    @Override
    public final void onVerifyCodeStart() {
        onRequestStart();
    }

    @Override
    public final void onVerifyCodeResult(int errorCode, String message) {
        onRequestFinish();
        // Code 0 means the SMS was sent: the screen switches to SMS mode and starts a countdown if
        // none is running. Other codes only show the message.
        switch (errorCode) {
            case 0:
                codeEdit.requestFocus();
                ToastUtils.showToast(message);
                verifyType = 1;
                toggleButton.setText(getString(R.string.cannot_receive_verify));
                appendColoredText(toggleButton, getString(R.string.voice_verify));
                if (smsTimer == null) {
                    smsTimer = new SmsCodeTimer(this);
                    smsTimer.start();
                }
                // The SMS button stays disabled until SmsCodeTimer.onFinish.
                smsCodeButton.setEnabled(false);
                smsCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
                smsCodeButton.setBackgroundResource(R.color.transparent);
                smsCodeButton.setVisibility(View.VISIBLE);
                voiceCodeButton.setVisibility(View.INVISIBLE);

                break;
            default:
                ToastUtils.showToast(message);
                break;
        }
    }

    @Override
    public final void onVerifyCodeFailure(String message) {
        onRequestFinish();
        ToastUtils.showToast(message);
    }
}
