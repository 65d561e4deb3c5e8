/*
 * Collects a written reason for a good or bad rating of a doctor and sends it through an
 * OrderEvaluateListener presenter. onCreate reads the entry type, rating, doctor and order id from
 * the launching Intent, fills in the doctor card and the rating label, and hands the back and send
 * clicks to listener classes that call exit() and submit(). The presenter answers through the
 * OrderEvaluateView callbacks, which close the loading dialog and finish the screen on result code
 * 0. The back key, the back button and a successful submit each send the local
 * "check_appraise_guide_action" broadcast before the screen closes.
 */
package com.calrevan.face2face.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.face2face.R;
import com.calrevan.face2face.presenter.OrderEvaluatePresenter;
import com.calrevan.face2face.presenter.OrderEvaluateListener;
import com.calrevan.face2face.view.OrderEvaluateView;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

/**
 * 评价原因，做医生评价功能
 */
public class EvaluationReasonActivity extends EkuActivity implements OrderEvaluateView {

    private TextView titleName;
    private TextView titleText;
    private TextView departmentText;
    private TextView evaluateTypeText;
    private ImageView evaluateTypeIcon;
    private ImageView portrait;
    private TextView nameText;
    private RelativeLayout leftLayout;
    private TextView leftText;
    private EditText contentEdit;
    private Button sendButton;
    private long orderId;// 预约单号
    /**
     * 1 reads orderId and sets the feedback title; 2 reads face2FaceOrderId, sets the evaluate
     * title and is the only value for which submit() sends a request.
     */
    private int intentType;//入口类型，默认为0
    /**
     * Any value other than 1 or 0 leaves the rating label and icon as the layout defines them.
     */
    private int evaluateType;//面对面的评价标签，1为好评，0为差评
    private long face2FaceOrderId;//面对面的订单号
    private OrderEvaluateListener presenter;
    private LoadingProgressDialog loadingDialog;
    private Doctor doctor;
    private DisplayImageOptions avatarOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face2face_evaluation_reason_activity);
        titleName = (TextView) findViewById(R.id.common_title_name);
        sendButton = (Button) findViewById(R.id.btn_send);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(EvaluationReasonExitListener.create(this));
        leftText = (TextView) findViewById(R.id.left_text);
        contentEdit = (EditText) findViewById(R.id.et_content);
        this.portrait = (ImageView) findViewById(R.id.iv_portrait);
        this.nameText = (TextView) findViewById(R.id.tv_name);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        departmentText = (TextView) findViewById(R.id.tv_department);
        evaluateTypeText = (TextView) findViewById(R.id.tv_evaluate_type);
        evaluateTypeIcon = (ImageView) findViewById(R.id.iv_evaluate_type);
        Intent intent = getIntent();
        intentType = intent.getIntExtra("intentType", 0);
        evaluateType = intent.getIntExtra("evaluateType", 0);
        doctor = (Doctor) intent.getSerializableExtra("doctor");

        // A missing "doctor" extra becomes an empty Doctor, so the setText and avatar calls below
        // always have an object to read from.
        if (doctor == null) {
            doctor = new Doctor();
        }

        // Only the id matching intentType is read; the other id keeps its default of 0.
        if (intentType == 1) {
            orderId = intent.getLongExtra("orderId", 0);
        } else if (intentType == 2) {
            face2FaceOrderId = intent.getLongExtra("face2FaceOrderId", 0);
        }
        sendButton.setOnClickListener(EvaluationReasonSubmitListener.create(this));

        if (intentType == 1) {
            titleName.setText(getString(R.string.face2face_prediagnose_feedback));
        } else if (intentType == 2) {
            titleName.setText(getString(R.string.face2face_str_evaluate));
        }
        leftText.setText(getString(R.string.str_back));

        this.presenter = new OrderEvaluatePresenter(this);

        avatarOptions = ImageOptionsFactory.createOptions(R.drawable.face_default, R.drawable.face_default);

        nameText.setText(doctor.getName());
        titleText.setText(doctor.getTitle());
        departmentText.setText(doctor.getDoctorHospitalDepartmentName());
        // The avatar URL is passed through ImageUrlUtils with size 80 before loading, and
        // face_default is given for both image slots of avatarOptions.
        String coverImageUrl = ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80);
        ImageLoader.getInstance().displayImage(coverImageUrl, this.portrait, avatarOptions);

        if (evaluateType == 1) {
            evaluateTypeText.setText("好评");
            evaluateTypeText.setTextColor(getResources().getColor(R.color.pink));
            evaluateTypeIcon.setBackgroundResource(R.drawable.face2face_evaluate_good_icon);
        } else if (evaluateType == 0) {
            evaluateTypeText.setText("差评");
            evaluateTypeText.setTextColor(getResources().getColor(R.color.face2face_poor_evaluate));
            evaluateTypeIcon.setBackgroundResource(R.drawable.face2face_evaluate_bad_icon);
        }
    }

    /**
     * The broadcast goes out before finish(), the same order the back key and a successful submit
     * use.
     */
    final void exit() {
        sendEvaluateBroadcast();
        finish();
    }

    /**
     * Does nothing unless intentType is 2; with 1 or the default 0 a click on send has no effect.
     * Empty text gets a toast instead of a request, and the text is sent exactly as typed, without
     * trimming.
     */
    final void submit() {
        if (intentType == 2) {
            if (StringUtils.isEmpty(this.contentEdit.getText().toString()))
                Toast.makeText(this, "请输入评价理由", Toast.LENGTH_LONG).show();
            else {
                this.presenter.requestByText(this, face2FaceOrderId, this.contentEdit
                        .getText().toString());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a request on the main thread to show the keyboard for contentEdit 500
        // ms later, so it comes after the layout has had time to attach and settle.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) contentEdit
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEdit, 0);
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The broadcast is sent but the event still goes to super, so the normal back handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendEvaluateBroadcast();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendEvaluateBroadcast() {
        Intent intent = new Intent("check_appraise_guide_action");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * This creates and shows a new loading dialog. showEvaluateError and showEvaluateResult dismiss it and
     * clear the field.
     */
    @Override
    public final void showEvaluateProgress() {
        this.loadingDialog = new LoadingProgressDialog(this);
        this.loadingDialog.show();
    }

    @Override
    public final void showEvaluateResult(int code, String error) {
        // The null check keeps a callback that arrives without an open dialog, or a second
        // callback, from dismissing twice.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        // Code 0 is success: toast, broadcast and close; any other code keeps the screen open and
        // shows the error text passed in.
        switch (code) {
            case 0:
                ToastUtils.showToastResId(R.string.face2face_face_eval_success);
                sendEvaluateBroadcast();
                finish();
                break;
            default:
                ToastUtils.showToast(error);
                break;
        }
    }

    @Override
    public final void showEvaluateError(String message) {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        // The application context is used, so the toast does not depend on this activity still
        // being shown.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy() HttpClient2 is fetched and re-initialised with this activity;
        // the other activities here end onDestroy with the same pair of calls.
        super.onDestroy();
        HttpClient2.getInstance();
        HttpClient2.init(this);
    }

}
