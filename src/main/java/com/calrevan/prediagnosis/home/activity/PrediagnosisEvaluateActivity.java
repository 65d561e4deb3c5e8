/*
 * Lets the user rate a finished pre-diagnosis as good or bad, add optional text and submit it.
 * onCreate takes the order from a diagnoseInfo extra or an orderId extra and asks
 * DiagnosisPresenter for its detail. onDiagnoseSelected fills the doctor card and sets doctor,
 * which submit requires before it passes a PredianosisEvaluateInfo to EvaluatePresenter. After
 * success, onHide sends refresh broadcasts and then either opens PrediagnosisEndActivity
 * (createType 1) or returns the rating to the caller (createType 2).
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.PredianosisEvaluateInfo;
import com.calrevan.prediagnosis.home.presenter.DiagnoseDetailCallback;
import com.calrevan.prediagnosis.home.presenter.EvaluateCallback;
import com.calrevan.prediagnosis.home.presenter.impl.DiagnosisPresenter;
import com.calrevan.prediagnosis.home.presenter.impl.EvaluatePresenter;
import com.calrevan.prediagnosis.home.view.DiagnoseInfoListener;
import com.calrevan.prediagnosis.home.view.PrediagnosisStatusListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import eku.framework.http.HttpClient2;

public class PrediagnosisEvaluateActivity extends SwipeBackActivity implements PrediagnosisStatusListener, DiagnoseInfoListener {

    private DiagnoseDetailCallback presenter;

    RelativeLayout leftLayout;
    TextView leftText;
    TextView titleText;

    ImageView doctorPortrait;
    TextView doctorName;
    TextView doctorDepartment;
    TextView doctorTitle;
    TextView hospitalText;

    ImageView goodIcon;
    TextView goodText;
    ImageView badIcon;
    TextView badText;

    EditText contentInput;
    Button submitButton;

    private PredianosisEvaluateInfo evaluateInfo;
    private DiagnoseInfo diagnoseInfo;
    private Doctor doctor;
    private Map<Integer, String> labelMap;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private long orderId;
    private int diagnoseId;
    private EvaluateCallback submitPresenter;

    /**
     * 1 leads to the end page after success and 2 returns a result. onCreate always overwrites
     * this with the extra, whose default is 2.
     */
    private int createType = 1;
    /**
     * -1 until a choice is made, 0 for good and 1 for bad; submit refuses while it is negative.
     */
    private int evaluateType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate);

        diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
        createType = getIntent().getIntExtra("createType", 2);
        // With diagnoseInfo, both ids come from it. Otherwise only a positive orderId creates a
        // DiagnoseInfo holding just that id, which onHide reads through getId().
        if (diagnoseInfo != null) {
            diagnoseId = diagnoseInfo.getDid();
            orderId = diagnoseInfo.getId();
        } else {
            orderId = getIntent().getLongExtra("orderId", 0);

            if (orderId > 0) {
                diagnoseInfo = new DiagnoseInfo();
                diagnoseInfo.setId(orderId);
            }

        }

        evaluateInfo = new PredianosisEvaluateInfo();
        doctor = null;
        labelMap = AppSettings.getInstance().getDepartmentPictureMap();

        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDisplayOptions();

        submitPresenter = new EvaluatePresenter(this);
        presenter = new DiagnosisPresenter(this);
        // doctor stays null, and submit refuses, until onDiagnoseSelected receives a diagnosis
        // that carries a doctor.
        presenter.openDetail(this, orderId);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);

        doctorPortrait = (ImageView) findViewById(R.id.iv_doctor_portrait);
        doctorName = (TextView) findViewById(R.id.tv_doctor_name);
        doctorDepartment = (TextView) findViewById(R.id.tv_doctor_department);
        doctorTitle = (TextView) findViewById(R.id.tv_doctor_title);
        hospitalText = (TextView) findViewById(R.id.tv_hospital);

        goodIcon = (ImageView) findViewById(R.id.iv_evaluate_good);
        goodText = (TextView) findViewById(R.id.tv_evaluate_good);
        badIcon = (ImageView) findViewById(R.id.iv_evaluate_bad);
        badText = (TextView) findViewById(R.id.tv_evaluate_bad);

        contentInput = (EditText) findViewById(R.id.say_sth_evaluating);
        submitButton = (Button) findViewById(R.id.btn_evaluate_submit);

        leftText.setText(getString(R.string.evaluate_back));
        titleText.setText(getString(R.string.evaluate_title));

        goodIcon.setOnClickListener(PrediagnosisEvaluateGoodClickListener.create(this));
        badIcon.setOnClickListener(PrediagnosisEvaluateBadClickListener.create(this));

        leftLayout.setOnClickListener(PrediagnosisEvaluateCloseClickListener.create(this));
        submitButton.setOnClickListener(PrediagnosisEvaluateSubmitClickListener.create(this));

        // Both choices start unhighlighted.
        resetBadStyle();
        resetGoodStyle();
    }

    final void selectGood() {
        // Sets type 0, highlights the good icon in pink and resets the bad one. Below API 16 it
        // uses setBackgroundDrawable, since setBackground only exists from API 16.
        evaluateType = 0;
        if (Build.VERSION.SDK_INT < 16) {
            goodIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_evaluate_good_hl));
        } else {
            goodIcon.setBackground(getResources().getDrawable(R.drawable.ic_evaluate_good_hl));
        }
        goodText.setTextColor(getResources().getColor(R.color.pink));
        resetBadStyle();
    }

    final void selectBad() {
        // Mirrors selectGood with type 1 and blue text.
        evaluateType = 1;
        resetGoodStyle();
        if (Build.VERSION.SDK_INT < 16) {
            badIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_evaluate_bad_hl));
        } else {
            badIcon.setBackground(getResources().getDrawable(R.drawable.ic_evaluate_bad_hl));
        }
        badText.setTextColor(getResources().getColor(R.color.evaluare_blue));
    }

    final void submit() {
        // The checks run in order: doctor loaded, then a choice made. Each failure shows its own
        // toast and returns without sending.
        if (doctor == null) {
            ToastUtils.showToastResId(R.string.evaluate_submit_net_err);
            return;
        } else if (evaluateType < 0) {
            ToastUtils.showToastResId(R.string.evaluate_submit_no_evaluate);
            return;
        } else {
            // Empty text sets evaluation to null, also on a retry after earlier text.
            if (!TextUtils.isEmpty(contentInput.getText().toString())) {
                evaluateInfo.evaluation = contentInput.getText().toString();
            } else {
                evaluateInfo.evaluation = null;
            }
            // The same evaluateInfo object is reused across submits, so each call rewrites all
            // three fields.
            evaluateInfo.orderId = orderId;
            evaluateInfo.evaluateType = evaluateType;
            submitPresenter.onEvaluateLoaded(evaluateInfo);
        }
    }

    private void resetGoodStyle() {
        if (Build.VERSION.SDK_INT < 16) {
            goodIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_evaluate_good_nor));
        } else {
            goodIcon.setBackground(getResources().getDrawable(R.drawable.ic_evaluate_good_nor));
        }
        goodText.setTextColor(getResources().getColor(R.color.evaluare_black));
    }

    private void resetBadStyle() {
        if (Build.VERSION.SDK_INT < 16) {
            badIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_evaluate_bad_nor));
        } else {
            badIcon.setBackground(getResources().getDrawable(R.drawable.ic_evaluate_bad_nor));
        }
        badText.setTextColor(getResources().getColor(R.color.evaluare_black));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient2.getInstance();
        HttpClient2.init(this);
    }

    @Override
    public final void onShow() {
        showProgress();
    }

    @Override
    public final void onHide() {
        // Success path. It shows a toast, broadcasts the history refresh, then sends
        // reset_status_action with sessionId, type 1 and jumpType 29. After that it routes by
        // createType, and any other createType leaves the activity open.
        Toast.makeText(PrediagnosisEvaluateActivity.this, getString(R.string.evaluate_success), Toast.LENGTH_LONG).show();
        // 发送广播通知更新查询历史订单
        Intent intent = new Intent();
        intent.setAction("eku_history_order_refresh");
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);

        // 发送重置状态广播
        Intent resetIntent = new Intent();
        resetIntent.setAction("reset_status_action");
        resetIntent.putExtra("sessionId", diagnoseInfo.getId());
        resetIntent.putExtra("type", 1);
        resetIntent.putExtra("jumpType", 29);
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(resetIntent);
        dismissProgress();

        if (createType == 1) {
            // For createType 1, it opens the end page, flagging a good rating with
            // is_need_check_appraise_guide. It then closes itself and any TalkActivity found by
            // ActivityStack.
            Intent endIntent = new Intent(this, PrediagnosisEndActivity.class);
            endIntent.putExtra("orderId", diagnoseInfo.getId());
            if (evaluateType == 0) {
                endIntent.putExtra("is_need_check_appraise_guide", true);
            }
            startActivity(endIntent);

            finish();

            ActivityStack.finishByClass(TalkActivity.class);

        } else if (createType == 2) {
            Intent resultIntent = new Intent();

            // evaluate_result is 5 for good and 1 for bad; the content is null when nothing was
            // typed.
            resultIntent.putExtra("evaluate_result", (evaluateType == 0) ? 5 : 1);
            resultIntent.putExtra("evaluate_result_content", evaluateInfo.evaluation);
            if (evaluateType == 0) {
                resultIntent.putExtra("is_need_check_appraise_guide", true);
            }
            setResult(RESULT_OK, resultIntent);

            finish();
        }
    }


    @Override
    public final void showHint(String message) {
        Toast.makeText(PrediagnosisEvaluateActivity.this, message, Toast.LENGTH_LONG).show();
        dismissProgress();
    }

    @Override
    public final void onCancel() {
        showProgress();
    }

    @Override
    public final void onDiagnoseSelected(DiagnoseInfo diagnoseInfo) {
        // Replaces diagnoseInfo even with null; the card updates only when a doctor is present,
        // and progress is dismissed either way.
        this.diagnoseInfo = diagnoseInfo;
        if (diagnoseInfo != null) {
            doctor = diagnoseInfo.getDoctor();

            if (doctor != null) {
                if (!TextUtils.isEmpty(doctor.getAvatar())) {
                    // The avatar is requested at size 80 through ImageUrlUtils; an empty avatar
                    // falls back to face_doc_88.
                    imageLoader.displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80), doctorPortrait, displayOptions);
                } else {
                    doctorPortrait.setImageResource(R.drawable.face_doc_88);
                }
                doctorName.setText(doctor.getName());

                // Hospital, title and department are visible only when getTriageDepartment() is
                // positive, though their text is set in both cases.
                if (this.diagnoseInfo.getTriageDepartment() > 0) {
                    hospitalText.setVisibility(View.VISIBLE);
                    doctorTitle.setVisibility(View.VISIBLE);
                    doctorDepartment.setVisibility(View.VISIBLE);
                }else {
                    hospitalText.setVisibility(View.GONE);
                    doctorTitle.setVisibility(View.GONE);
                    doctorDepartment.setVisibility(View.GONE);
                }

                doctorDepartment.setText(doctor.getDoctorHospitalDepartmentName());
                doctorTitle.setText(doctor.getTitle());
                hospitalText.setText(doctor.getHospitalName());
            }
        }
        dismissProgress();
    }

    @Override
    public final void onCancelWithMessage(String message) {
        // Dismisses progress before showing the message, the reverse of showHint's order.
        dismissProgress();
        Toast.makeText(PrediagnosisEvaluateActivity.this, message, Toast.LENGTH_LONG).show();
    }
}
