/*
 * Form for adding, editing or completing a patient's name, gender and birth date. The "operation"
 * extra selects the mode. Edit prefills from a serialized SickInfoEntity whose birthday int is
 * split as yyyyMMdd. Add defaults gender to "1" and seeds the date from SickInfoManager. Either
 * mode falls back to today's date, and the date picker is built from the result. On confirm,
 * onClick checks that name and birthday are non-empty, shows a weakly held loading dialog, and
 * calls addSick, editSick or completeSick with a callback. A mode-specific task is also posted 200
 * ms after creation.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickInfoEntity;
import com.calrevan.client.coreflow.customer.SickInfoManager;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.views.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 
 * 添加或修改就诊人信息
 */
public class SickInfoOpreation extends EkuActivity implements View.OnClickListener {
    private TextView            backText;
    private TextView            confirmText;
    private TextView            titleText;
    private RelativeLayout      backLayout;
    private RelativeLayout      confirmLayout;

    private EditText            nameInput;
    private RadioGroup          genderGroup;
    RadioButton        maleButton;
    RadioButton        femaleButton;

    private RelativeLayout      birthdayLayout;
    /**
     * Package-visible so listener objects can reach it. Edit mode shows either the date or a
     * placeholder here, and onClick reads it back.
     */
    TextView           birthdayText;
    private DatePickerDialog    datePicker;
    String             name;
    String             gender;

    /**
     * Digits in yyyyMMdd form that are sent on confirm. Only the edit branch of onClick assigns it
     * in this class, so add and commit depend on it being set from outside before confirm.
     */
    String             birthday;
    String             dateString;
    /**
     * Year, 1-based month and day as strings, used only to seed the date picker.
     */
    private String[]            dateParts;
    private String              birthYear;
    private String              birthMonth;
    private String              birthDay;

    long               orderId;
    SickInfoEntity     sickInfo;
    /**
     * The loading dialog is held weakly. onClick creates a new one whenever the reference has been
     * cleared.
     */
    WeakReference<LoadingDialog> loadingDialogRef;
    private String              operation     = "";
    OrderBusiness      orderBusiness;
    public SickInfoManager      sickInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sick_info_operation_activity);
        sickInfoManager = new SickInfoManager();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialogRef = new WeakReference<LoadingDialog>(loadingDialog);
        sickInfoManager.init();
        orderId = getIntent().getLongExtra("orderID", 0);
        // The intent must carry extras with an "operation" value, because the next check calls
        // equals on it. A "commit" value keeps what is read here.
        operation = getIntent().getExtras().getString("operation");
        if (getIntent().getExtras().getString("operation").equals("edit")) {
            operation = "edit";
            sickInfo = (SickInfoEntity) getIntent().getSerializableExtra("sick");
            // Stores the entity's int gender as a string, the same form onClick passes on.
            gender = String.valueOf(sickInfo.getGender());
            String strCalendar = String.valueOf(sickInfo.getBirthday());
            // A birthday of 0 means none is stored. Otherwise 19900512 splits into "1990", "05"
            // and "12".
            if (!TextUtils.isEmpty(strCalendar) && sickInfo.getBirthday() != 0) {
                birthYear = strCalendar.substring(0, 4);
                birthMonth = strCalendar.substring(4, 6);
                birthDay = strCalendar.substring(6, 8);
            }
        } else if (getIntent().getExtras().getString("operation").equals("add")) {
            operation = "add";
        }

        backText = (TextView) findViewById(R.id.common_back_text);
        confirmText = (TextView) findViewById(R.id.common_confirm_text);
        titleText = (TextView) findViewById(R.id.common_title);
        nameInput = (EditText) findViewById(R.id.sick_info_name_input);
        genderGroup = (RadioGroup) findViewById(R.id.gender_group);
        maleButton = (RadioButton) findViewById(R.id.male_button);
        femaleButton = (RadioButton) findViewById(R.id.female_button);
        birthdayLayout = (RelativeLayout) findViewById(R.id.date_layout);
        birthdayText = (TextView) findViewById(R.id.date_text);
        backLayout = (RelativeLayout) findViewById(R.id.common_back_layout);
        confirmLayout = (RelativeLayout) findViewById(R.id.common_confirm_layout);
        confirmLayout.setOnClickListener(this);
        backText.setText("返回");
        confirmText.setText("确定");
        // In edit mode without a stored birthday, the picker starts at today.
        if (operation.equals("edit")) {
            dateParts = new String[3];
            if (!TextUtils.isEmpty(birthYear)) {
                dateParts[0] = birthYear;
                dateParts[1] = birthMonth;
                dateParts[2] = birthDay;
            } else {
                Calendar today = Calendar.getInstance();
                // Calendar.MONTH is 0-based, so 1 is added here and subtracted again when the
                // picker is built.
                int month = today.get(Calendar.MONTH) + 1;
                dateParts = new String[3];
                dateParts[0] = "" + today.get(Calendar.YEAR);
                dateParts[1] = String.valueOf(month);
                dateParts[2] = "" + today.get(Calendar.DATE);
            }
        } else {
            gender = "1";
            // The stored date is expected as three space-separated parts such as "1990 5 12". Any
            // other count falls back to today.
            dateParts = sickInfoManager.readDate().split(" ");
            if (dateParts.length != 3) {
                Calendar today = Calendar.getInstance();
                int month = today.get(Calendar.MONTH) + 1;
                dateParts = new String[3];
                dateParts[0] = "" + today.get(Calendar.YEAR);
                dateParts[1] = String.valueOf(month);
                dateParts[2] = "" + today.get(Calendar.DATE);
            }
        }

        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        // DatePickerDialog takes a 0-based month, so a stored "5" becomes 4. Every part must parse
        // as an int.
        datePicker = new DatePickerDialog(this, new DateSetListener(this),
                        Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1,
                        Integer.parseInt(dateParts[2]));
        datePicker.setOnKeyListener(new DatePickerKeyListener(this));
        // Tapping outside does not dismiss the picker. Its key listener handles keys instead.
        datePicker.setCanceledOnTouchOutside(false);
        backLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        orderBusiness = OrderBusiness.getInstance();
        // Each mode sets its own title and posts its own task after 200 ms.
        if (operation.equals("add")) {
            titleText.setText("您为谁预诊");
            new Handler().postDelayed(new DelayedShowTask(this), 200);
        } else if (operation.equals("edit")) {
            nameInput.setText(sickInfo.getName());
            titleText.setText("编辑预诊对象");
            if (TextUtils.isEmpty(birthYear) || TextUtils.isEmpty(birthMonth)
                            || TextUtils.isEmpty(birthDay)) {
                // Placeholder text that onClick compares against, so the two strings must stay
                // identical.
                birthdayText.setText("点击选择出生日期");
            } else {
                birthdayText.setText(birthYear + "-" + birthMonth + "-" + birthDay);
            }
            new Handler().postDelayed(new DelayedEditTask(this), 200);
        } else if (operation.equals("commit")) {
            titleText.setText("您为谁预诊");
            new Handler().postDelayed(new DelayedCommitTask(this), 200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns today as zero-padded yyyyMMdd. Month 3 and day 7 become "03" and "07", so the result
     * always has eight digits for four-digit years.
     */
    private static String getTodayDate() {
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH) + 1;
        String strMonth = "";
        String strDate = "";
        String strYear = "";
        if (month < 10) {
            strMonth = strMonth + "0" + month;
        } else {
            strMonth = strMonth + month;
        }
        if (today.get(Calendar.DATE) < 10) {
            strDate = strDate + "0" + today.get(Calendar.DATE);
        } else {
            strDate = strDate + today.get(Calendar.DATE);
        }
        strYear = strYear + today.get(Calendar.YEAR);
        String date = strYear + strMonth + strDate;
        return date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.common_confirm_layout:
                // any operation other than edit or commit adds a new patient
                if (!operation.equals("edit") && !operation.equals("commit")) {
                    name = nameInput.getText().toString();
                    String todayDate = getTodayDate();
                    // Both fields must be non-empty. The log line calls Long.parseLong on
                    // birthday, so it must hold only digits.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(birthday)) {
                        LogUtils.log("date::", Long.parseLong(todayDate) + ":"
                                        + Long.parseLong(birthday));
                        // A strong local keeps a newly created dialog alive, so the following
                        // get() calls return it rather than null.
                        LoadingDialog loadingDialog = loadingDialogRef.get();
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog(this);
                                loadingDialogRef = new WeakReference<LoadingDialog>(loadingDialog);
                            }
                            if (!loadingDialogRef.get().isShowing()) {
                                loadingDialogRef.get().show();
                            }
                        // addSick takes gender before birthday, while editSick below takes
                        // birthday before gender.
                        sickInfoManager.addSick(name, gender, birthday, new AddSickCallback(this));
                    } else {
                        // Name is checked first, so only one toast appears even when both fields
                        // are empty.
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(birthday)) {
                            Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (operation.equals("edit")) {
                    name = nameInput.getText().toString();
                    // Only edit mode trims the name, so in add and commit a name made only of
                    // spaces passes the check.
                    name = name.trim();
                    // Rebuilds birthday from the displayed text by removing dashes, so
                    // "1990-05-12" becomes "19900512". An empty label or the placeholder gives "".
                    if (!TextUtils.isEmpty(birthdayText.getText().toString())
                                    && !TextUtils.equals("点击选择出生日期", birthdayText.getText().toString())) {
                        birthday = birthdayText.getText().toString().replace("-", "");
                    } else {
                        birthday = "";
                    }
                    String todayDate = getTodayDate();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(birthday)) {
                        LogUtils.log("date::", Long.parseLong(todayDate) + ":"
                                        + Long.parseLong(birthday));
                        LoadingDialog loadingDialog = loadingDialogRef.get();
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this);
                            loadingDialogRef = new WeakReference<LoadingDialog>(loadingDialog);
                        }
                        if (!loadingDialogRef.get().isShowing()) {
                            loadingDialogRef.get().show();
                        }
                        sickInfoManager.editSick(sickInfo.getId(), name, birthday, gender,
                                        new EditSickCallback(this));
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(birthday)) {
                            Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (operation.equals("commit")) {
                    name = nameInput.getText().toString();
                    String todayDate = getTodayDate();
                    // A new local entity that shadows the field. Commit sends fresh values rather
                    // than an existing record.
                    SickInfoEntity sickInfo = new SickInfoEntity();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(birthday)) {
                        LogUtils.log("date::", Long.parseLong(todayDate) + ":"
                                        + Long.parseLong(birthday));
                        sickInfo.setName(name);
                        // Both birthday and gender must parse as ints, or the entity cannot be
                        // filled.
                        sickInfo.setBirthday(Integer.parseInt(birthday));
                        sickInfo.setGender(Integer.parseInt(gender));
                        LoadingDialog loadingDialog = loadingDialogRef.get();
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this);
                            loadingDialogRef = new WeakReference<LoadingDialog>(loadingDialog);
                        }
                        if (!loadingDialogRef.get().isShowing()) {
                            loadingDialogRef.get().show();
                        }
                        sickInfoManager.completeSick(orderId, sickInfo,
                                        new CompleteSickCallback(this));
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(birthday)) {
                            Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.date_layout:
                // Shows the picker that onCreate seeded from dateParts.
                datePicker.show();
                break;

            default:
                break;
        }
    }
}
