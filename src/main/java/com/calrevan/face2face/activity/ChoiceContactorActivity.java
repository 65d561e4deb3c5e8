/*
 * Lets the user pick an existing face-to-face contact or add a new one by mobile number and
 * verification code, then moves on to the clinic-state screen. Contacts arrive in the
 * contactor_list extra; with none, only the entry form shows, otherwise the list shows with the
 * remembered default preselected. SMS codes go through the shared Face2FaceContactApi, whose
 * callback this activity installs when none is set, and voice codes through VoiceCodePresenter.
 * Confirming stores the chosen name as the per-user default and starts
 * Face2FaceClinicStateActivity.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.VerifyCodeActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.common.callback.ViewCallback;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.MyListView;
import com.calrevan.face2face.R;
import com.calrevan.face2face.action.Face2FaceContactApi;
import com.calrevan.face2face.adapter.Face2FaceLaunchContactAdapter;
import com.calrevan.face2face.presenter.VoiceCodePresenter;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;

import eku.framework.http.HttpClient2;

/** Describe : 联系人 */
public class ChoiceContactorActivity extends VerifyCodeActivity implements ViewCallback  {
	private RelativeLayout leftLayout;
	private TextView leftText;
	private TextView titleText;
	private TextView countDownText;
	ImageView clearIcon;
	private MyListView contactList;
	private LinearLayout contactLayout;
	private RelativeLayout addContactLayout;
	private EditText nameEdit, mobileEdit;
	EditText codeEdit;
	private Button nextButton;
	private LinearLayout nextLayout;
	Face2FaceLaunchContactAdapter adapter;
	private DiagnoseInfo diagnoseInfo;
	Face2FaceModel faceToFaceModel;
	private long faceToFaceOrderId;
	private long sourceOrderId;
	
	ArrayList<Face2FaceContacterModel> contacters;
	/**
	 * Set on the shared Face2FaceContactApi when an SMS code is sent, but only if that singleton
	 * has no callback yet.
	 */
	private Face2FaceContactApi.ContactCallback callback = new AddContacterCallback(this);
	private VoiceCodePresenter codeSender;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face2face_choice_contactor_layout);
		contactList = (MyListView) findViewById(R.id.lv_contact);
		addContactLayout = (RelativeLayout) findViewById(R.id.rl_add_contact_bg);
		nameEdit = (EditText) findViewById(R.id.et_contact_name);
		mobileEdit = (EditText) findViewById(R.id.et_contact_mobile);
		codeEdit = (EditText) findViewById(R.id.et_contact_validate_code);
		contactLayout = (LinearLayout) findViewById(R.id.ll_contact_layout);
		leftText = (TextView) findViewById(R.id.left_text);
		titleText = (TextView) findViewById(R.id.common_title_name);
		nextButton = (Button) findViewById(R.id.btn_next_step1);
		nextLayout = (LinearLayout) findViewById(R.id.ll_next);
		clearIcon = (ImageView) findViewById(R.id.iv_del);
		countDownText = (TextView) findViewById(R.id.tv_count_down);
		
		
		clearIcon.setOnClickListener(ChoiceContactorClearCodeListener.create(this));
		addContactLayout.setOnClickListener(AddContactClickListener.create(this));
		contactList.setOnItemClickListener(ContactItemClickListener.create(this));
		nextButton.setOnClickListener(ContactConfirmClickListener.create(this));
		findViewById(R.id.left_layout).setOnClickListener(ChoiceFinishClickListener.create(this));

		// Both order ids fall back to -1 when their extras are missing. sourceOrderId is forwarded
		// later only when it is positive.
		faceToFaceModel = (Face2FaceModel) getIntent().getSerializableExtra("faceToFaceModel");
		diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("my_diagnose");
		faceToFaceOrderId = getIntent().getLongExtra("faceToFaceOrderId", -1l);
		sourceOrderId = getIntent().getLongExtra("mSourceOrderId", -1l);
		
		// With no list in the intent, an empty one is used and the list and next-step views are
		// hidden, leaving only the form.
		contacters = (ArrayList<Face2FaceContacterModel>) getIntent().getSerializableExtra("contactor_list");
		if (contacters == null) {
			contacters = new ArrayList<Face2FaceContacterModel>();
			nextLayout.setVisibility(View.GONE);
			contactList.setVisibility(View.GONE);
		}
		
		adapter = new Face2FaceLaunchContactAdapter(contacters);
		codeSender = new VoiceCodePresenter(this);
		smsCodeButton = (TextView) findViewById(R.id.tv_send_sms_code);
		smsCodeButton.setOnClickListener(ContactSmsCodeClickListener.create(this));
		voiceCodeButton = (TextView) findViewById(R.id.tv_send_voice_code);
		voiceCodeButton.setOnClickListener(ContactVoiceCodeClickListener.create(this));
		voiceCodeView = (TextView) findViewById(R.id.tv_voice);
		voiceCodeView.setOnClickListener(ContactVerifyTypeClickListener.create(this));
		
		leftText.setText(getString(R.string.str_back));
		titleText.setText(getString(R.string.face2face_write_contactor_way));
		
		// 填写个人信息页面
		if (contacters.isEmpty()) {
			// An empty list leaves nothing to choose, so only the entry form shows and the
			// add-contact entry is hidden.
			contactLayout.setVisibility(View.VISIBLE);
			addContactLayout.setVisibility(View.GONE);
		} else {
			contactLayout.setVisibility(View.GONE);
			// 如果是之前选中过得联系方式，则默认点亮之前选中的
			restoreDefaultContacter();
		}
		
		contactList.setAdapter(adapter);
		codeEdit.addTextChangedListener(new ContactTextWatcher(this));
		appendLink(voiceCodeView, getString(R.string.voice_verify));
	}

	final void clearCode() {
		codeEdit.setText("");
	}

	/**
	 * The selection lives in the adapter, and the list is redrawn so the new highlight shows.
	 * Nothing happens before the adapter exists.
	 */
	final void selectContacter(int index) {
		if (adapter != null) {
			adapter.setSelectedPosition(index);
			adapter.notifyDataSetChanged();
		}
	}

	final void confirmContacter() {
		// A position of -1 means no contact is chosen. Otherwise, the chosen model is attached to
		// faceToFaceModel before openClinicState reads its name.
		if (adapter.getSelectedPosition() == -1) {
			Toast.makeText(this, "请选择联系方式!", Toast.LENGTH_SHORT).show();
		} else {
			faceToFaceModel
					.setFace2FaceContacterModel(contacters.get(adapter
							.getSelectedPosition()));
			openClinicState();
		}
	}

	/**
	 * Only a well-formed phone number is sent. The activity's callback goes onto the shared api
	 * only when that slot is empty, so a callback set earlier stays in place.
	 */
	final void sendSmsCode() {
		String mobile = mobileEdit.getText().toString().trim();
		if (!DeviceUtils.isPhoneNumber(mobile)) {
			ToastUtils.showToast(getString(R.string.face2face_input_correct_number));
		} else {
			if (Face2FaceContactApi.getInstance().getCallback() == null)
				Face2FaceContactApi.getInstance().setCallback(callback);
			Face2FaceContactApi.getInstance().sendValidateCode(mobile, this);
		}
		
	}

	final void sendVoiceCode() {
		String mobile = mobileEdit.getText().toString().trim();
		// The voice request gets the trimmed mobile without the phone-number check used for SMS,
		// plus the value 6.
		codeSender.sendVoiceValidateCode(this, mobile, 6);
	}


	/**
	 * With verifyType 1 and no voice countdown object yet, a voice code is requested. Once one
	 * exists, the mode becomes 2, the link text changes, the voice button shows greyed and
	 * disabled, and the SMS button is hidden. Any other verifyType mirrors this: with no SMS
	 * countdown an SMS code is sent after the phone check, otherwise the mode returns to 1 with
	 * the SMS button disabled and the voice button hidden.
	 */
	final void toggleVerifyType() {
		if (verifyType == 1) {
			if (voiceCountdown == null) {
				String phone = mobileEdit.getText().toString().trim();
				codeSender.sendVoiceValidateCode(this, phone, 6);
			} else {
				verifyType = 2;
				voiceCodeView.setText(getString(R.string.modify_verify_type));
				appendLink(voiceCodeView, getString(R.string.sms_verify));
				// 显示认证码
				voiceCodeButton.setEnabled(false);
				voiceCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
				voiceCodeButton
						.setBackgroundResource(R.drawable.transparent);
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
					if (Face2FaceContactApi.getInstance().getCallback() == null)
						Face2FaceContactApi.getInstance().setCallback(callback);
					Face2FaceContactApi.getInstance().sendValidateCode(mobile,
							this);
				}
			} else {
				verifyType = 1;
				voiceCodeView.setText(getString(R.string.cannot_receive_verify));
				appendLink(voiceCodeView, getString(R.string.voice_verify));
				// 显示认证码
				smsCodeButton.setEnabled(false);

				smsCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
				smsCodeButton.setBackgroundResource(R.drawable.transparent);
				smsCodeButton.setVisibility(View.VISIBLE);
				voiceCodeButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns a new contact in the contacter extra, which is appended and
		// selected. For example, with two contacts already listed, the new one lands at index 2
		// and becomes the selection.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Face2FaceContacterModel contacter = (Face2FaceContacterModel) data.getSerializableExtra("contacter");
			contacters.add(contacter);
			adapter.setSelectedPosition(contacters.size() - 1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once any contact exists, for instance one just returned through onActivityResult, the
		// list, the next button and the add-contact entry show and the form is hidden.
		if (contacters != null && !contacters.isEmpty()) {
			contactLayout.setVisibility(View.GONE);
			addContactLayout.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.VISIBLE);
			contactList.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The default is kept per user, in a store named "common" plus the user id. With none saved,
	 * the first contact is selected if the list has any. Otherwise, every contact is compared by
	 * name and the last match wins: names A, B, A with default A select index 2. With no match,
	 * the adapter's selection is left unchanged.
	 */
	private void restoreDefaultContacter() {
		String defaultContacter = PrefsStore.getInstance()
				.useStore("common" + AppSettings.getInstance().getUserId())
				.getString("face2face_default_contacter");
		if (StringUtils.isEmpty(defaultContacter)) {
			if (contacters == null || contacters.size() != 0) {
				adapter.setSelectedPosition(0);
			}
		} else {
			for (int i = 0; i < contacters.size(); i++) {
				if (defaultContacter.equals(contacters.get(i).getName()))
					adapter.setSelectedPosition(i);
			}
		}
	}

	/**
	 * Without a model nothing happens. The chosen contact's name is saved first so
	 * restoreDefaultContacter preselects it next time. The clinic-state screen is then started
	 * with action and CLINIC_STATUS both set to 1, and the diagnosis only when one was passed in.
	 */
	final void openClinicState() {
		if (faceToFaceModel == null)
			return;
		
		String contacter = faceToFaceModel.getFace2FaceContacterModel().getName();
		PrefsStore.getInstance()
				.useStore("common" + AppSettings.getInstance().getUserId())
				.putString("face2face_default_contacter", contacter);
		
		Intent intent = new Intent(this, Face2FaceClinicStateActivity.class);
		intent.putExtra("faceToFaceModel", faceToFaceModel);
		if (diagnoseInfo != null) {
			intent.putExtra("my_diagnose", diagnoseInfo);
		}
		intent.putExtra("action", 1);
		intent.putExtra("CLINIC_STATUS", 1);
		intent.putExtra("faceToFaceOrderId", faceToFaceOrderId);
		if (sourceOrderId > 0)
			intent.putExtra("mSourceOrderId", sourceOrderId);
		startActivity(intent);
	}

	@Override
	public final void showMessage(String message) {
		ToastUtils.showToast(message);
	}
	
	/**
	 * Moves focus to the code field and switches the screen to SMS verification.
	 */
	@Override
	public final void showEmpty() {
		codeEdit.requestFocus();
		switchToSmsVerify();
	}

	@Override
	public final void hideView() {
		showProgressWithMessage("");
	}
	@Override
	public final void showContent() {
		dismissProgress();
	}

	@Override
	public void onDestroy() {
		// HttpClient2 is initialised with this activity before the base class teardown runs.
		HttpClient2.getInstance().init(this);
		super.onDestroy();
	}
}
