/*
 * Lets a patient rate the doctor of a pre-diagnosis order as good or bad, with optional text, and
 * submit it. onCreate reads the order from the intent and asks DiagnosePresenter to load it.
 * onDiagnoseLoaded stores the doctor and fills the doctor card. Clicks on the two icons set
 * evaluateType. Submit needs both a loaded doctor and a choice before
 * EvaluatePresenter.submitEvaluate is called. onEvaluateSuccess broadcasts refresh events, then
 * either opens the end screen or returns a result, chosen by createType.
 */
package com.calrevan.client.ui.diagnose.activity;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.order.PredianosisEvaluateInfo;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.diagnose.presenter.DiagnosePresenter;
import com.calrevan.client.ui.diagnose.presenter.EvaluatePresenter;
import com.calrevan.client.ui.diagnose.presenter.impl.DiagnosePresenterImpl;
import com.calrevan.client.ui.diagnose.presenter.impl.EvaluatePresenterImpl;
import com.calrevan.client.ui.diagnose.view.DiagnoseView;
import com.calrevan.client.ui.diagnose.view.EvaluateView;
import com.calrevan.client.ui.manager.DialogHelper;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class PrediagnosisEvaluateActivity extends SwipeBackActivity implements View.OnClickListener, EvaluateView, DiagnoseView {
    private DialogHelper dialogHelper;
    @Bind(R.id.asu_iv_doctor_face)
    ImageView doctor_img;
    @Bind(R.id.asu_tv_doctor_name)
    TextView doctor_name;
    private DiagnoseInfo diagnoseInfo;
    private DiagnosePresenter diagnosePresenter;
    @Bind(R.id.asu_iv_doctor_department)
    ImageView doctor_department;
    @Bind(R.id.asu_tv_doctor_title)
    TextView doctor_title;
    /**
     * Order id sent with the evaluation; fixed in onCreate and not updated when the diagnosis
     * reloads.
     */
    private long orderId;
    @Bind(R.id.asu_tv_doctor_hospital_contain)
    TextView doctor_owned_hospital;
    private int diagnoseId;
    private Map<Integer, String> departmentNames;
    @Bind(R.id.iv_good_evaluate)
    ImageView iv_good_evaluate;
    @Bind(R.id.iv_bad_evaluate)
    ImageView iv_bad_evaluate;
    @Bind(R.id.top_back_layout)
    RelativeLayout leftBtn;
    @Bind(R.id.top_back_tv)
    TextView left_text;
    @Bind(R.id.tv_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.say_sth_evaluating)
    EditText say_sth_evaluating;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.tv_good_evaluate)
    TextView tv_good_evaluate;
    @Bind(R.id.tv_bad_evaluate)
    TextView tv_bad_evaluate;
    private PredianosisEvaluateInfo evaluateInfo;
    /**
     * Chooses what happens after a successful submit. onCreate always overwrites this initial 1
     * with the intent extra, which defaults to 2.
     */
    private int createType = 1;
    /**
     * Stays null until onDiagnoseLoaded finds a doctor; submit is refused while it is null.
     */
    private Doctor doctor;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private EvaluatePresenter evaluatePresenter;
    // 0 = good, 1 = bad, -1 = nothing chosen yet
    private int evaluateType = -1;

    /**
     * Binds views before any field is touched, then loads the order and sets both rating icons to
     * their unselected look.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pediagnosis_evaluate_layout);
        setActionBarLayout(R.layout.activity_title);
        ButterKnife.bind(this);
        diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
        createType = getIntent().getIntExtra("createType", 2);
        // A passed DiagnoseInfo supplies both ids. Otherwise only an orderId extra above 0 builds
        // a stub DiagnoseInfo; at 0 diagnoseInfo stays null.
        if (diagnoseInfo != null) {
            diagnoseId = diagnoseInfo.getDid();
            orderId = diagnoseInfo.getId();
        }else {
            orderId = getIntent().getLongExtra("orderId",0);
            if (orderId > 0) {
                diagnoseInfo = new DiagnoseInfo();
                diagnoseInfo.setId(orderId);
            }
        }
        evaluateInfo = new PredianosisEvaluateInfo();
        doctor = null;
        departmentNames = AppConfig2.getInstance().getDepartmentNames();
        dialogHelper = new DialogHelper();
        imageLoader = ImageLoader.getInstance();
        imageOptions = ImageOptionsFactory.getDefaultOptions();
        evaluatePresenter = new EvaluatePresenterImpl(this);
        diagnosePresenter = new DiagnosePresenterImpl(this);
        // The result arrives later through onDiagnoseLoaded, so doctor is still null right after
        // this call.
        diagnosePresenter.loadDiagnoseInfo(this, orderId);
        left_text.setText(this.getString(R.string.back));
        tvHeadTitle.setText(this.getString(R.string.evaluating));
        iv_good_evaluate.setOnClickListener(this);
        iv_bad_evaluate.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Starts both icons in their default look, matching evaluateType -1.
        resetBadEvaluate();
        resetGoodEvaluate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_layout:
                finish();
                break;
            case R.id.iv_good_evaluate:
                evaluateType = 0;
                // setBackground exists only from API 16 (JELLY_BEAN); older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    iv_good_evaluate.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluating_good_selected));
                } else {
                    iv_good_evaluate.setBackground(getResources().getDrawable(R.drawable.evaluating_good_selected));
                }
                tv_good_evaluate.setTextColor(getResources().getColor(R.color.colorBlue));
                resetBadEvaluate();
                break;
            case R.id.iv_bad_evaluate:
                evaluateType = 1;
                resetGoodEvaluate();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    iv_bad_evaluate.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluating_bad_selected));
                } else {
                    iv_bad_evaluate.setBackground(getResources().getDrawable(R.drawable.evaluating_bad_selected));
                }
                tv_bad_evaluate.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case R.id.submit_btn:
                // The doctor check comes first, so a tap before loading finishes reports missing
                // info even if a rating was chosen.
                if (doctor == null) {
                    Toast.makeText(EkuApplication.context, getResources().getString(R.string.error_info_lack),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (evaluateType < 0) {
                    Toast.makeText(EkuApplication.context, getResources().getString(R.string.error_info_evaluate_type_invalidate),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is copied only when non-empty. An empty box sets
                // evaluateInfo.evaluation to null.
                if (!TextUtils.isEmpty(say_sth_evaluating.getText().toString())) {
                    evaluateInfo.evaluation = say_sth_evaluating.getText().toString();
                } else {
                    evaluateInfo.evaluation = null;
                }
                // Reuses the one evaluateInfo object, so a second submit overwrites the fields of
                // the first.
                evaluateInfo.orderId = orderId;
                evaluateInfo.evaluateType = evaluateType;
                evaluatePresenter.submitEvaluate(evaluateInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Restores only the look of the good option; it leaves evaluateType unchanged.
     */
    private void resetGoodEvaluate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            iv_good_evaluate.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluating_good_default));
        } else {
            iv_good_evaluate.setBackground(getResources().getDrawable(R.drawable.evaluating_good_default));
        }
        tv_good_evaluate.setTextColor(getResources().getColor(R.color.colorFontAssit));
    }

    private void resetBadEvaluate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            iv_bad_evaluate.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluating_bad_default));
        } else {
            iv_bad_evaluate.setBackground(getResources().getDrawable(R.drawable.evaluating_bad_default));
        }
        tv_bad_evaluate.setTextColor(getResources().getColor(R.color.colorFontAssit));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the generated binder's unbind, then unregisters this
        // activity from ApiClient.
        ButterKnife.unbind(this);
        ApiClient.unregister(this);
    }

    @Override
    public final void showProgress() {
        showProgressDialog();
    }

    @Override
    public final void onEvaluateSuccess() {
        Toast.makeText(this, getString(R.string.success_evaluate), Toast.LENGTH_LONG).show();

        //发广播
        Intent intent = new Intent();
        // Both broadcasts go through LocalBroadcastManager, so only receivers inside this app get
        // them.
        intent.setAction("eku_history_order_refresh");
        LocalBroadcastManager.getInstance(EkuApplication.context).sendBroadcast(intent);
        Intent intent3 = new Intent();
        intent3.setAction("reset_status_action");
        // The order id goes out as sessionId, together with the fixed jumpType value 29.
        intent3.putExtra("sessionId", diagnoseInfo.getId());
        intent3.putExtra("jumpType", 29);
        LocalBroadcastManager.getInstance(EkuApplication.context).sendBroadcast(intent3);
        dismissProgressDialog();
        // For 1 it opens PrediagnosisEndActivity, closes this screen and the TalkActivity on the
        // stack. For 2 it returns RESULT_OK to the caller. For any other value it only dismisses
        // the dialog and stays open.
        if (createType == 1) {
            Intent intent6 = new Intent(this, PrediagnosisEndActivity.class);
            intent6.putExtra("orderId", diagnoseInfo.getId());
            startActivity(intent6);
            finish();
            ActivityStack.finishActivity(TalkActivity.class);
        } else if (createType == 2) {
            Intent data = new Intent();
            // a good evaluation is reported as 5, a bad one as 1
            data.putExtra("evaluate_result", evaluateType == 0 ? 5 : 1);
            // May be null when the text box was empty.
            data.putExtra("evaluate_result_content", evaluateInfo.evaluation);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void showError(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        dismissProgressDialog();
    }

    @Override
    public final void showLoading() {
        showProgressDialog();
    }

    @Override
    public final void onDiagnoseLoaded(DiagnoseInfo info) {
        diagnoseInfo = info;
        if (diagnoseInfo != null) {
            doctor = diagnoseInfo.getDoctor();
            if (doctor != null) {
                if (!TextUtils.isEmpty(doctor.getAvatar())) {
                    // The avatar path passes through ImageUrlUtils.getImageUrl before loading; an
                    // empty path shows the bundled default avatar.
                    imageLoader.displayImage(ImageUrlUtils.getImageUrl(doctor.getAvatar(), 80), doctor_img, imageOptions);
                } else {
                    doctor_img.setImageResource(R.drawable.default_avatar_doctor);
                }
                doctor_name.setText(doctor.getName());
                // A triage department above 0 shows hospital, title and department; otherwise all
                // three are hidden, though their text is still set below.
                if (diagnoseInfo.getTriageDepartment() > 0) {
                    doctor_owned_hospital.setVisibility(View.VISIBLE);
                    doctor_title.setVisibility(View.VISIBLE);
                    doctor_department.setVisibility(View.VISIBLE);
                } else {
                    doctor_owned_hospital.setVisibility(View.GONE);
                    doctor_title.setVisibility(View.GONE);
                    doctor_department.setVisibility(View.GONE);
                }
                if (departmentNames != null && departmentNames.size() > 0) {
                    // The doctor's department number is the map key, and the value found is loaded
                    // as the department image.
                    ImageLoader.getInstance().displayImage(departmentNames.get(doctor.getDepartment()), doctor_department);
                }
                doctor_title.setText(doctor.getTitle());
                doctor_owned_hospital.setText(doctor.getHospitalName());
            }
        }
        // Runs on every path, so the loading dialog closes even when no doctor was found.
        dismissProgressDialog();
    }

    @Override
    public final void showFailure(String text) {
        dismissProgressDialog();
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
