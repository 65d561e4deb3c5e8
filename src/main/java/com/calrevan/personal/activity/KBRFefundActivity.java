/*
 * Refund application screen that requires phone verification by SMS or voice code before
 * submitting. Two direction texts read from AppSettings fill a list, and the verification form is
 * attached as that list's footer, so the form's fields are found inside verifyCodeView. Three
 * presenters each receive this activity as their view: CodeRequestPresenter for SMS codes,
 * VoiceCodePresenter for voice codes and RefundPresenter for the refund itself, and they report
 * back through the callbacks below. Start callbacks show the progress dialog and the matching
 * result, error or finish callbacks dismiss it; a refund result of type 0 ends the screen with
 * RESULT_OK.
 */
package com.calrevan.personal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.VerifyCodeActivity;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.R;
import com.calrevan.personal.adapter.KBRefundDirectionAdapter;
import com.calrevan.personal.model.action.RefundActions;
import com.calrevan.personal.model.action.VoiceCodeActions;
import com.calrevan.personal.model.action.CodeRequestActions;
import com.calrevan.personal.model.action.impl.RefundPresenter;
import com.calrevan.personal.model.action.impl.VoiceCodePresenter;
import com.calrevan.personal.model.action.impl.CodeRequestPresenter;
import com.calrevan.personal.model.callback2.RefundView;
import com.calrevan.personal.model.callback2.VoiceCodeView;
import com.calrevan.personal.model.callback2.CodeRequestView;

import java.util.ArrayList;

import eku.framework.http.HttpClient2;

/**
 * 申请退款
 * @ClassName:KBRFefundActivity
 */
public class KBRFefundActivity extends VerifyCodeActivity implements CodeRequestView, RefundView, VoiceCodeView {

    private ListView directionList;
    private KBRefundDirectionAdapter directionAdapter;
    private TextView leftText;
    private RelativeLayout leftLayout;
    private TextView titleText;
    EditText mobileEdit;
    EditText verifyCodeEdit;
    Button commitButton;
    ImageView clearIcon;
    private View verifyCodeView;
    private CodeRequestActions codeRequestActions;
    private RefundActions refundActions;
    private VoiceCodeActions voiceCodeActions;
    /**
     * Filled in onCreate with the first direction text, then the second, in that order.
     */
    private ArrayList<String> directions = new ArrayList<String>();

    //手机号为11位且已填写验证码时才可提交
    final void updateCommitButton() {
        // Example: mobile "12345678901" with code "4" enables the button with the active
        // background; a 10-character number or an empty code disables it and shows the grey one.
        // Only lengths are checked here, not digits.
        boolean enabled;
        if (mobileEdit.getText().toString().length() == 11 && verifyCodeEdit.getText().toString().length() > 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        commitButton.setEnabled(enabled);
        commitButton.setBackgroundResource(enabled ? R.drawable.tell_patient_condition_send_selector : R.drawable.send_btn_not);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kb_refund);
        directionList = (ListView) findViewById(R.id.lv_direction);
        // Inflated without a parent and added as a footer with no data object and isSelectable
        // false, so it scrolls below the direction texts and cannot be picked as a list item.
        verifyCodeView = LayoutInflater.from(this).inflate(R.layout.verify_code_layout, null);
        directionList.addFooterView(verifyCodeView,null, false);
        // Prepares the inherited verification widgets on the footer; smsCodeButton,
        // voiceCodeButton and voiceCodeView are wired only after this call.
        initVerifyCodeView(verifyCodeView);
        mobileEdit = (EditText) verifyCodeView.findViewById(R.id.et_mobile);
        verifyCodeEdit = (EditText) verifyCodeView.findViewById(R.id.et_verify_code);
        commitButton = (Button) verifyCodeView.findViewById(R.id.btn_commit);
        clearIcon = (ImageView) verifyCodeView.findViewById(R.id.iv_del);
        //短信验证码方式发送
        smsCodeButton.setOnClickListener(v -> sendSmsCode());
        //语音验证码方式发送
        voiceCodeButton.setOnClickListener(v -> sendVoiceCode());
        //切换验证方式
        voiceCodeView.setOnClickListener(v -> switchVerifyType());
        //提交按钮
        commitButton.setOnClickListener(v -> submitVerify());
        clearIcon.setOnClickListener(v -> clearVerifyCode());

        //操作初始化
        leftText = (TextView) findViewById(R.id.left_text);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        titleText = (TextView) findViewById(R.id.common_title_name);
        // Starts the switch label with the voice-verify link text; switchVerifyType later swaps it
        // between the SMS and voice link texts.
        appendLink(voiceCodeView, getString(R.string.voice_verify));

        codeRequestActions = new CodeRequestPresenter(this);
        refundActions = new RefundPresenter(this);
        voiceCodeActions = new VoiceCodePresenter(this);
        //设置标题
        titleText.setText("康币退款");
        //左边返回
        leftText.setText("返回");
        leftLayout.setOnClickListener(v -> finish());
        AppSettings.getInstance();
        // Both entries come from stored values under fixed keys, and whatever the store returns is
        // added as it is.
        directions.add(AppSettings.getStoredValue("APPLY_KB_REFUND_FIRST"));
        AppSettings.getInstance();
        directions.add(AppSettings.getStoredValue("APPLY_KB_REFUND_SECOND"));
        directionAdapter = new KBRefundDirectionAdapter(directions);
        directionList.setAdapter(directionAdapter);
        // Starts in the same disabled look that updateCommitButton gives an incomplete form.
        commitButton.setEnabled(false);
        commitButton.setBackgroundResource(R.drawable.send_btn_not);
        mobileEdit.addTextChangedListener(new RefundAmountWatcher(this));
        verifyCodeEdit.addTextChangedListener(new RefundInputVisibilityWatcher(this));
    }

    final void sendSmsCode() {
        String mobile = mobileEdit.getText().toString();
        // Full phone-number check on the untrimmed text; a failing number shows a toast and
        // nothing is sent.
        if(!DeviceUtils.isPhoneNumber(mobile)) {
            Toast.makeText(this, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
        } else {
            codeRequestActions.sendCode(KBRFefundActivity.this, mobile);
        }
    }

    final void sendVoiceCode() {
        // The number is trimmed but not validated here; the presenter receives it with the fixed
        // value 13, the same value passed in switchVerifyType.
        String mobile = mobileEdit.getText().toString().trim();
        voiceCodeActions.sendVoiceCode(KBRFefundActivity.this, mobile, 13);
    }

    final void switchVerifyType() {
        // In mode 1 with no voice countdown running, a tap requests a voice code; once
        // voiceCountdown exists, a tap flips to mode 2, relinks the label to SMS, and shows a
        // greyed, disabled voice button in place of the SMS button.
        if (verifyType == 1) {
            if (voiceCountdown == null) {
                String mobile = mobileEdit.getText().toString();
                voiceCodeActions.sendVoiceCode(KBRFefundActivity.this, mobile, 13);
            } else {
                verifyType = 2;
                voiceCodeView.setText(getString(R.string.modify_verify_type));
                appendLink(voiceCodeView, getString(R.string.sms_verify));
                //第二次语音时候按钮的属性设置
                voiceCodeButton.setEnabled(false);
                voiceCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
                voiceCodeButton.setBackgroundResource(R.color.transparent);
                voiceCodeButton.setVisibility(View.VISIBLE);
                smsCodeButton.setVisibility(View.INVISIBLE);
            }
        }else {
            // Mirror of the branch above: with no SMS countdown, a tap sends an SMS code only if
            // the trimmed number has exactly 11 characters (" 12345678901 " passes, "1234567890"
            // shows a toast); with a countdown running it flips back to mode 1 and shows a greyed
            // SMS button instead of the voice button.
            if (smsCountdown == null) {
                String mobile = mobileEdit.getText().toString().trim();
                if (mobile.length() != 11) {
                    Toast.makeText(KBRFefundActivity.this, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
                }else {
                    codeRequestActions.sendCode(KBRFefundActivity.this, mobile);
                }
            }else {
                verifyType = 1;
                voiceCodeView.setText(getString(R.string.cannot_receive_verify));
                appendLink(voiceCodeView, getString(R.string.voice_verify));
                //第一次变化改变属性的时候的按钮设置
                smsCodeButton.setEnabled(false);
                smsCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
                smsCodeButton.setBackgroundResource(R.color.transparent);
                smsCodeButton.setVisibility(View.VISIBLE);
                voiceCodeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    final void submitVerify() {
        // Both values are sent untrimmed; in this class the commit button starts disabled and only
        // updateCommitButton turns it on.
        String mobile = mobileEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        refundActions.applyRefund(KBRFefundActivity.this, mobile, verifyCode);
    }

    final void clearVerifyCode() {
        verifyCodeEdit.setText("");
    }

    @Override
    public final void onRefundStart() {
        // Paired with dismissProgress in onRefundResult and onRefundError.
        showProgressWithMessage("");
    }

    @Override
    public final void onRefundResult(int type, String msg) {
        dismissProgress();
        //退款提交成功
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // Type 0 is success: the caller receives RESULT_OK and the screen closes. Any other type
        // keeps the form open with the message shown, so the user can try again.
        if (type == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onRefundError(String msg) {
        dismissProgress();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSendCodeStart() {
        showProgressWithMessage("");
    }

    @Override
    public final void onSendCodeResult(int errorCode, String errorMsg) {
        dismissProgress();
        switch (errorCode) {
            // Code 0 means the SMS request succeeded: focus moves to the code field and the
            // inherited switchToVoiceVerify receives the message. Any other code only shows
            // errorMsg as a toast.
            case 0:
                verifyCodeEdit.requestFocus();
                switchToVoiceVerify(errorMsg);
                break;
            default:
                ToastUtils.showToast(errorMsg);
                break;
        }
    }

    @Override
    public final void onSendCodeError(String msg) {
        dismissProgress();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Re-initialises HttpClient2 with this activity before the base class teardown runs.
        HttpClient2.getInstance();
        HttpClient2.init(this);
        super.onDestroy();
    }

    @Override
    public final void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public final void onVoiceCodeSent() {
        // After a voice code is sent, focus moves to the code field and the inherited
        // switchToSmsVerify updates the verification controls.
        verifyCodeEdit.requestFocus();
        switchToSmsVerify();
    }

    @Override
    public final void onRequestStart() {
        // These general request hooks share the progress dialog used by the refund and code
        // callbacks.
        showProgressWithMessage("");
    }

    @Override
    public final void onRequestFinish() {
        dismissProgress();
    }
}
