/*
 * Collects a mobile number and a verification code to subscribe to SMS reminders of a doctor's
 * schedule. onCreate reads the doctor id from the intent, fills in the last subscribed number from
 * the per-user preference store, and attaches click listeners built from this activity to each
 * control. AppointPresenter sends SMS codes and the subscription, VoiceCodePresenter sends voice
 * codes, and results come back through the StateView and ViewCallback methods below. On success
 * the number is saved, a local broadcast with the action ScheduleRefreshReceiver checks is sent,
 * and the screen closes.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.VerifyCodeActivity;
import com.calrevan.common.callback.ViewCallback;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.face2face.R;
import com.calrevan.face2face.presenter.AppointPresenter;
import com.calrevan.face2face.presenter.VoiceCodePresenter;
import com.calrevan.face2face.view.StateView;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

public class SubscribeSMSActivity extends VerifyCodeActivity implements ViewCallback,StateView {

    private TextView titleText;
    private TextView leftText;
    private RelativeLayout leftLayout;
    private TextView hintText;

    private EditText mobileEdit;
    EditText verifyCodeEdit;

    private TextView commitButton;
    private TextView topText;
    ImageView clearButton;

    private LoadingProgressDialog loadingDialog;
    private AppointPresenter appointPresenter;
    private VoiceCodePresenter searchPresenter;
    private PrefsStore prefsStore;
    /**
     * Defaults to 0 when the intent has no "DoctorId" extra, and is passed unchanged to the
     * subscription request.
     */
    private int doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_sms_layout);

        titleText = (TextView) findViewById(R.id.common_title_name);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);

        hintText = (TextView) findViewById(R.id.tv_subscribe_sms_hint);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        commitButton = (TextView) findViewById(R.id.btn_commit);
        topText = (TextView) findViewById(R.id.tv_top);

        // smsCodeButton, voiceCodeButton and voiceCodeView are not declared here; they come from
        // VerifyCodeActivity. They must be bound before toggleVerifyType runs, since it changes
        // them.
        smsCodeButton = (TextView) findViewById(R.id.tv_send_sms_code);
        voiceCodeButton = (TextView) findViewById(R.id.tv_send_voice_code);
        voiceCodeView = (TextView) findViewById(R.id.tv_voice);
        clearButton = (ImageView) findViewById(R.id.iv_del);

        topText.setVisibility(View.GONE);

        loadingDialog = new LoadingProgressDialog(this);
        searchPresenter = new VoiceCodePresenter(this);
        appointPresenter = new AppointPresenter(this);

        doctorId = getIntent().getIntExtra("DoctorId", 0);
        PrefsStore store = PrefsStore.getInstance();
        AppSettings.getInstance();
        // The per-user store, named "common" plus the user id, holds the last subscribed mobile,
        // which showSubscribed writes.
        prefsStore = store.useStore("common" + AppSettings.getUserId());
        appendLink(voiceCodeView,getString (R.string.voice_verify));
        titleText.setText(getString(R.string.subscribe_sms_remind));
        leftText.setText(getString(R.string.str_back));
        // When a number was saved earlier, it is filled in and focus moves straight to the code
        // field.
        if(!StringUtils.isEmpty(prefsStore.getString("subscribe_doctor_schedule_mobile"))){
            mobileEdit.setText(prefsStore.getString("subscribe_doctor_schedule_mobile"));
            verifyCodeEdit.requestFocus();
        }
        AppSettings.getInstance();
        hintText.setText(AppSettings.getRawText("FACE_TO_FACE_DOCTOR_DETAIL_SUBSCRIBE_DOCTOR_SCHEDULE_TIP"));

        leftLayout.setOnClickListener(SubscribeFinishClickListener.create(this));
        // The commit button starts enabled because onSubmit checks both inputs itself.
        commitButton.setEnabled(true);
        commitButton.setOnClickListener(SubscribeSubmitClickListener.create(this));

        smsCodeButton.setOnClickListener (SubscribeSmsCodeClickListener.create(this));
        voiceCodeButton.setOnClickListener(SubscribeVoiceCodeClickListener.create(this));
        voiceCodeView.setOnClickListener (SubscribeVerifyTypeClickListener.create(this));
        clearButton.setOnClickListener (SubscribeClearCodeClickListener.create(this));

        verifyCodeEdit.addTextChangedListener(new PhoneTextWatcher(this));
        DeviceUtils.showKeyboardDelayed(100);
    }

    /**
     * Checks the trimmed mobile with isPhoneNumber, then requires a non-empty code, and shows a
     * toast for the first problem found. Only when both checks pass is the subscription sent with
     * doctorId. The code is not trimmed, so a code of only spaces passes TextUtils.isEmpty.
     */
    final void onSubmit() {
        String mobile = mobileEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString();
        if (!DeviceUtils.isPhoneNumber(mobile)) {
            ToastUtils.showToast(getString(R.string.input_correct_number));
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(getString(R.string.input_your_code));
        } else {
            appointPresenter.subscribeDoctorSchedule(doctorId, mobile, verifyCode);
        }
    }

    /**
     * Sends an SMS code only for a number that passes isPhoneNumber; otherwise it shows the same
     * toast as onSubmit.
     */
    final void onSendSmsClick() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!DeviceUtils.isPhoneNumber(mobile)) {
           ToastUtils.showToast (getString(R.string.input_correct_number));
        } else {
            appointPresenter.sendSubscribeValidateCode(mobile);
        }
    }

    /**
     * The number is not checked here before the voice code request.
     */
    final void onSendVoiceClick() {
        String mobile = mobileEdit.getText().toString().trim();
        searchPresenter.sendVoiceValidateCode(this, mobile, 10);
    }

    /**
     * Switches between two modes keyed on the inherited verifyType. In mode 1 with no voice
     * countdown it requests a voice code, using the untrimmed number. With a voice countdown
     * running, it moves to mode 2 and shows a greyed, disabled voice button in place of the SMS
     * one. Any other mode mirrors this: with no SMS countdown it requests an SMS code, and
     * otherwise it returns to mode 1 with the SMS button greyed and disabled.
     */
    final void toggleVerifyType() {
        if (verifyType == 1) {
            if (voiceCountdown == null) {
                String mobile = mobileEdit.getText().toString();
                searchPresenter.sendVoiceValidateCode(this, mobile, 10);
            } else {
                verifyType = 2;
                voiceCodeView.setText(getString(R.string.modify_verify_type));
                appendLink(voiceCodeView, getString(R.string.sms_verify));
                voiceCodeButton.setEnabled (false);
                voiceCodeButton.setTextColor (getResources().getColor(R.color.light_grey));
                voiceCodeButton.setBackgroundResource (R.drawable.transparent);
                voiceCodeButton.setVisibility (View.VISIBLE);
                smsCodeButton.setVisibility (View.INVISIBLE);
            }
        } else {
            if (smsCountdown == null) {
                String mobile = mobileEdit.getText().toString().trim();
                // Here the only check is length. For example, a 10-digit number is refused, but
                // any 11 characters pass, unlike the isPhoneNumber check in onSendSmsClick.
                if (mobile.length() < 11) {
                    Toast.makeText(this, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
                } else {
                    appointPresenter.sendSubscribeValidateCode(mobile);
                }
            } else {
                verifyType = 1;
                voiceCodeView.setText(getString(R.string.cannot_receive_verify));
                appendLink(voiceCodeView, getString(R.string.voice_verify));
                smsCodeButton.setEnabled (false);
                smsCodeButton.setTextColor (getResources().getColor(R.color.light_grey));
                smsCodeButton.setBackgroundResource (R.drawable.transparent);
                smsCodeButton.setVisibility (View.VISIBLE);
                voiceCodeButton.setVisibility (View.INVISIBLE);
            }
        }
    }

    final void clearVerifyCode() {
        verifyCodeEdit.setText("");
    }

    @Override
    public void onDestroy() {
        // As in MyDoctorActivity, HttpClient2 is re-initialised with this activity before the base
        // onDestroy runs.
        HttpClient2.getInstance();
        HttpClient2.init(this);
        super.onDestroy();
    }

    @Override
    public final void showStateLoading() {
        loadingDialog.show();
    }

    @Override
    public final void showSubscribed() {
        // On success the entered mobile, untrimmed, is saved for next time. The success broadcast
        // goes through the application-wide LocalBroadcastManager, and then the screen finishes.
        ToastUtils.showToastResId(R.string.subscribe_successs);
        prefsStore.putString("subscribe_doctor_schedule_mobile",mobileEdit.getText().toString());
        Intent intent = new Intent("subscribe_doctor_schedule_sms_remind_success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        finish();
    }

    @Override
    public final void showStateMessage(String message) {
        // A message from the presenter closes the base progress, returns focus to the code field,
        // and passes the message to the base class's switchToVoiceVerify.
        dismissProgress();
        verifyCodeEdit.requestFocus();
        switchToVoiceVerify(message);
    }

    @Override
    public final void setState(int resId) {
        ToastUtils.showToastResId(resId);
    }

    @Override
    public final void showStateError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public final void hideStateLoading() {
        // loadingDialog is dismissed only when it is set.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public final void showEmpty() {
        // Moves focus to the code field and calls the base class's switchToSmsVerify.
        verifyCodeEdit.requestFocus();
        switchToSmsVerify();
    }

    @Override
    public final void hideView() {
        // hideView and showContent open and close the base class's progress, here with an empty
        // message. That progress is separate from the loadingDialog used by showStateLoading and
        // hideStateLoading.
        showProgressWithMessage("");
    }

    @Override
    public final void showContent() {
        dismissProgress();
    }
}
