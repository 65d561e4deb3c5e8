/*
 * Runs the form for a prediagnosis person's name, gender and birthday. The "operation" extra picks
 * the mode: "edit" prefills the form from a SickInfoEntity passed as "sick", while "add" and
 * "commit" start with gender "1" and a date from PreUserManager's stored selection. onCreate
 * builds a DatePickerDialog from a three-part birthday and posts a mode-specific runnable 200 ms
 * later. submit() validates the fields, then calls PreUserManager add, modify or supplement
 * depending on the mode, passing this activity to the callback object. Helper listener and
 * runnable classes all receive this activity, which is why several fields are package-visible.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.PreUserManager;
import com.calrevan.prediagnosis.model.OrderBusiness;

import eku.framework.http.HttpClient2;

public class SickInfoOpreation extends EkuActivity {

	private EditText nameInput;
	private RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;
	private RelativeLayout dateLayout;
	TextView dateText;
	private TextView leftText;
	private TextView rightText;
	private TextView titleText;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private DatePickerDialog datePicker;

	SickInfoEntity sickInfo;
	String name;
	String gender;
	String birthday;

	private String[] birthdayParts;

	public PreUserManager api;

	OrderBusiness orderBusiness;
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	long orderId;
	private String operation = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sick_info_operation);
		// finish() does not leave onCreate, so the else branch is what keeps setup from running on
		// an invalid intent.
		if (isIntentInvalid(this.getIntent())) {
			ToastUtils.showToastResId(R.string.str_sys_error_data_error);
			finish();
		}else{
			api = new PreUserManager();
			api.initPreferences();
			// The order id defaults to 0 when the "orderID" extra is absent.
			orderId = this.getIntent().getLongExtra("orderID", 0);
			operation = this.getIntent().getStringExtra("operation");
			if ("edit".equals(operation)) {
				operation = "edit";
				sickInfo = (SickInfoEntity) this.getIntent().getSerializableExtra(
						"sick");
				gender = String.valueOf(sickInfo.getGender());
				String date=String.valueOf(sickInfo.getBirthday());
				// The birthday int is read as yyyyMMdd. For example, 19900601 becomes "1990", "06"
				// and "01". A birthday of 0 leaves all three parts null.
				if(!TextUtils.isEmpty(date)&&sickInfo.getBirthday()!=0){
					birthYear=date.substring(0,4);
					birthMonth=date.substring(4,6);
					birthDay=date.substring(6,8);
				}


			} else if ("add".equals(operation)) {
				operation = "add";
			}
			leftText = (TextView) this.findViewById(R.id.left_text);
			rightText = (TextView) this.findViewById(R.id.right_text);
			titleText = (TextView) this.findViewById(R.id.common_title_name);
			nameInput = (EditText)this.findViewById(R.id.name_layout);
			genderGroup = (RadioGroup) this.findViewById(R.id.gender_group);
			maleButton = (RadioButton) this.findViewById(R.id.male);
			femaleButton = (RadioButton) this.findViewById(R.id.female);
			dateLayout = (RelativeLayout) this.findViewById(R.id.date_layout);
			dateText = (TextView) this.findViewById(R.id.date);
			leftLayout = (RelativeLayout) this.findViewById(R.id.left_layout);
			rightLayout = (RelativeLayout) this.findViewById(R.id.right_layout);
			rightLayout.setOnClickListener(SickInfoSubmitClickListener.create(this));

			leftText.setText("返回");
			rightText.setText("确定");


			// operation is non-null here because isIntentInvalid rejects an intent without an
			// "operation" string.
			if (operation.equals("edit")) {
				birthdayParts = new String[3];
				if(!TextUtils.isEmpty(birthYear)){
					birthdayParts[0]=birthYear;
					birthdayParts[1]=birthMonth;
					birthdayParts[2]=birthDay;
				}else{
					birthdayParts = new String[3];
					birthdayParts[0] = "1990";
					birthdayParts[1] = "6";
					birthdayParts[2] = "1";
				}

			} else {
				gender = "1";
				// The stored date must split on spaces into exactly three parts, for example "1985
				// 3 12". Any other count falls back to 1990-6-1.
				birthdayParts = api.getSelectedDate().split(" ");
				if(birthdayParts.length!=3){
					birthdayParts = new String[3];
					birthdayParts[0] = "1990";
					birthdayParts[1] = "6";
					birthdayParts[2] = "1";
				}

			}

			genderGroup
					.setOnCheckedChangeListener(new SickInfoRadioChangeListener(this));

			// DatePickerDialog months are zero-based, so "06" parses to 6 and is passed as 5
			// (June). Non-numeric parts throw NumberFormatException here.
			datePicker = new DatePickerDialog(this, new SickInfoDateSetListener(this),
					Integer.parseInt(birthdayParts[0]),
					Integer.parseInt(birthdayParts[1]) - 1,
					Integer.parseInt(birthdayParts[2]));
			//拦截点击Dialog外部时候取消Dialog的的监听
			datePicker.setOnKeyListener(new SickInfoBlockKeyListener(this));
			// Together with the key listener above, this keeps a touch outside the picker from
			// closing it.
			datePicker.setCanceledOnTouchOutside(false);
			
			leftLayout.setOnClickListener(SickInfoBackClickListener.create(this));
			dateLayout.setOnClickListener(SickInfoDateClickListener.create(this));

			orderBusiness = OrderBusiness.getInstance();
			if ("add".equals(operation)) {
				titleText.setText("您为谁预诊");
				Handler handler = new Handler();
				handler.postDelayed(new SickInfoCheckRunnable(this), 200);
			} else if ("edit".equals(operation)) {
				nameInput.setText(sickInfo.getName());
				titleText.setText("编辑预诊对象");
				// If any birthday part is missing, the date text shows a placeholder. submit()
				// compares against that same literal to treat it as "no birthday".
				if(TextUtils.isEmpty(birthYear)||TextUtils.isEmpty(birthMonth)||TextUtils.isEmpty(birthDay)){
	  			dateText.setText("点击选择出生日期");
				}else{
					dateText.setText(String.format(getString(R.string.connection_symbol),birthYear, birthMonth,
							birthDay));
				}
				Handler handler = new Handler();
				// Each mode posts its own runnable on the main thread 200 ms after setup.
				handler.postDelayed(new SickInfoRestoreRunnable(this), 200);
			} else if ("commit".equals(operation)) {
				titleText.setText("您为谁预诊");

				Handler handler = new Handler();
				handler.postDelayed(new SickInfoDefaultCheckRunnable(this), 200);
			}
		}
	}

	/**
	 * 判断intent 是否有效
	 * 如果在Intent为null、Intent的Bundle为null或者没有operation的时候 可以认为是无效了 这样需要做相关处理
	 */
	private static boolean isIntentInvalid(Intent src) {
		boolean result = false;
		try {
			if (null == src){
				result = true;
			}else if (null == src.getExtras()){
				result = true;
			}else if(null==src.getExtras().getString("operation")){
				result=true;
			}
		} catch (Throwable th) {
			// Any Throwable thrown while reading the extras also marks the intent invalid.
			result = true;
		}
		return result;
	}

	final void submit() {
		// Every operation other than "edit" and "commit", including "add", takes this branch.
		if (!operation.equals("edit") && !operation.equals("commit")) {
			name = nameInput.getText().toString();
			// In the add and commit paths, submit never sets birthday. It must already hold a
			// value, otherwise the date toast is shown and nothing is sent.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showToast("姓名不能为空");
				} else if (TextUtils.isEmpty(birthday)) {
					ToastUtils.showToast("请选择出生日期");
				}
				return;
			}
			showProgress();
			api.addPreUser(this, name, gender, birthday, new SickInfoNameCallback(this));
		} else if (operation.equals("edit")) {
			name = nameInput.getText().toString();
			name = name.trim();
			// In edit mode, the birthday comes from the date text. The placeholder counts as
			// empty, and dashes are stripped, so "1990-06-01" becomes "19900601".
			if (TextUtils.isEmpty(dateText.getText().toString()) || TextUtils.equals("点击选择出生日期", dateText.getText().toString())) {
				birthday="";
			} else {
				birthday = dateText.getText().toString().replace("-", "");
			}
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showToast("姓名不能为空");
				} else if (TextUtils.isEmpty(birthday)) {
					ToastUtils.showToast("请选择出生日期");
				}
				return;
			}
			showProgress();
			api.modifyPreUser(this, sickInfo.getId(), name, birthday, gender,
					new SickInfoListCallback(this));
		}else if(operation.equals("commit")){
			name = nameInput.getText().toString();
			SickInfoEntity sick = new SickInfoEntity();
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showToast("姓名不能为空");
				} else if (TextUtils.isEmpty(birthday)) {
					ToastUtils.showToast("请选择出生日期");
				}
				return;
			}
			sick.setName(name);
			// Both birthday and gender are parsed as ints, so birthday must be all digits, such as
			// "19900601".
			sick.setBirthday(Integer.parseInt(birthday));
			sick.setGender(Integer.parseInt(gender));
			showProgress();
			// Commit mode attaches the entered person to the existing order given by orderId.
			api.supplementPreUserInfo(orderId, sick, new SickInfoSubmitCallback(this));
		}
	}

	final void showDatePicker() {
		datePicker.show();
	}

	@Override
	protected void onDestroy() {
		// Re-initialises the HttpClient2 singleton with this activity before the base teardown.
		HttpClient2.getInstance().init(this);
		super.onDestroy();
	}

}
