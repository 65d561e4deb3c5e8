/*
 * Shows medication-effect feedback for the ReferralFeedBackEntity passed in the intent. onCreate
 * binds the views, shows the loading dialog and asks FeedbackManager to load the feedback by the
 * entity's id through FeedbackLoadCallback. The static helpers turn a flower count into digit
 * images and rebuild caseHistories from a JSON response, always ending the list with an empty
 * placeholder. Tapping a real history row either loads its order detail or, if diagnoseInfo
 * already matches that order, opens TalkDetailActivity.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.adapter.TreatmentAdapter;
import com.calrevan.client.coreflow.customer.SickCaseHistory;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackInfo;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.FeedbackManager;
import com.calrevan.client.ui.manager.OrderManager;
import com.calrevan.client.views.LoadingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TreatmentFeedBackActivity extends EkuActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ReferralFeedBackInfo feedbackInfo;

    Doctor doctor;

    DisplayImageOptions displayOptions;

    LoadingDialog loadingDialog;

    private RelativeLayout backLayout;

    private TextView titleText;

    private TextView backText;

    ImageView doctorAvatar;
    TextView doctorNameText;
    TextView doctorTitleText;
    ImageView flowerIcon;
    TextView unitsDigitView;
    TextView tensDigitView;

    FeedbackManager treatmentManager;

    TreatmentAdapter historyAdapter;

    ListView historyListView;

    Button submitButton;

    List<SickCaseHistory> caseHistories;

    private ReferralFeedBackEntity feedbackEntity;

    DiagnoseInfo diagnoseInfo;

    BaseDataListener callback = new FeedbackCallback(this);

    Gson gson = new Gson();

    Handler handler = new FeedbackHandler(this);

    /**
     * Index i holds the drawable for digit i, from 0 to 9. showFlowerCount looks up images by
     * digit value.
     */
    int[] digitBackgrounds = {R.drawable.feedback_0, R.drawable.feedback_1, R.drawable.feedback_2, R.drawable.feedback_3, R.drawable.feedback_4, R.drawable.feedback_5, R.drawable.feedback_6, R.drawable.feedback_7, R.drawable.feedback_8, R.drawable.feedback_9};

    int selectedPosition = -1;

    /**
     * Counts 0 to 9 show only the units image and hide the tens image. For 10 to 99 the digits are
     * split: 47 shows the "4" image in the tens view and the "7" image in the units view. Any
     * count with three or more digits shows 99.
     */
    static void showFlowerCount(TreatmentFeedBackActivity activity, int count) {
        if (count < 10) {
            activity.tensDigitView.setVisibility(View.GONE);
            activity.unitsDigitView.setBackgroundResource(activity.digitBackgrounds[count]);
        } else {
            activity.unitsDigitView.setVisibility(View.VISIBLE);
            activity.tensDigitView.setVisibility(View.VISIBLE);
            String countText = String.valueOf(count);
            // 超过两位数时显示99
            if (countText.length() > 2) {
                activity.unitsDigitView.setBackgroundResource(activity.digitBackgrounds[9]);
                activity.tensDigitView.setBackgroundResource(activity.digitBackgrounds[9]);
            } else {
                activity.unitsDigitView.setBackgroundResource(activity.digitBackgrounds[Integer.parseInt(countText.substring(1, 2))]);
                activity.tensDigitView.setBackgroundResource(activity.digitBackgrounds[Integer.parseInt(countText.substring(0, 1))]);
            }
        }
    }

    /**
     * Reads the "userCaseHistory" array and refills caseHistories in place. Each element is
     * re-serialised to a string and parsed by Gson, and null results are skipped.
     */
    static void parseCaseHistory(TreatmentFeedBackActivity activity, JSONObject object) {
        JSONArray jsonArray = object.getJSONArray("userCaseHistory");
        if (activity.caseHistories != null) {
            activity.caseHistories.clear();
        }
        for (int index = 0; index < jsonArray.size(); index++) {
            SickCaseHistory history = activity.gson.fromJson(jsonArray.getString(index), SickCaseHistory.class);
            if (history != null) {
                activity.caseHistories.add(history);
            }
        }
        // 末尾追加一个空项
        activity.caseHistories.add(new SickCaseHistory());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_feedback);
        setActionBarLayout(R.layout.back);

        // Caches in memory only, unlike ThanksForDoctorActivity, which also caches on disk.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

        loadingDialog = new LoadingDialog(this);

        // Required: its id drives the feedback load at the end of onCreate.
        feedbackEntity = (ReferralFeedBackEntity) getIntent().getSerializableExtra("eku_client_core_flow_referral_feedback_entity");

        caseHistories = new ArrayList<SickCaseHistory>();

        treatmentManager = new FeedbackManager();

        titleText = (TextView) this.findViewById(R.id.titleText);

        backText = (TextView) this.findViewById(R.id.backText);

        backLayout = (RelativeLayout) this.findViewById(R.id.backLayout);

        titleText.setText("用药效果反馈");

        backText.setText("返回");

        backLayout.setOnClickListener(this);

        doctorAvatar = this.getView(2131625145);

        doctorNameText = this.getView(R.id.nameText);

        doctorTitleText = this.getView(R.id.professionalTitleText);

        flowerIcon = this.getView(R.id.flowerImage);

        unitsDigitView = this.getView(R.id.unitsDigitView);

        tensDigitView = this.getView(R.id.tensDigitView);

        historyListView = (ListView) this.findViewById(R.id.featureListView);

        historyListView.setOnItemClickListener(this);

        submitButton = (Button) this.findViewById(R.id.submitButton);

        // Submission is handled by a separate listener class that holds this activity.
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));

        // The dialog is shown before the request starts, so it covers the load.
        loadingDialog.show();

        treatmentManager.loadFeedback(feedbackEntity.getId(), new FeedbackLoadCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 最后一项为追加的空项，不响应点击
        if (position < caseHistories.size() - 1) {
            SickCaseHistory caseHistory = caseHistories.get(position);
            // Unless diagnoseInfo already holds the tapped item's order, the order detail is
            // loaded from the item's order id. A later tap on the same item opens the talk detail
            // with the kept diagnoseInfo.
            if (diagnoseInfo == null || diagnoseInfo.getId() != caseHistory.getOrderId()) {
                OrderManager.getInstance().loadOrderDetail(caseHistory.getOrderId(), new OrderDetailCallback(this));
            } else {
                startActivity(new Intent(TreatmentFeedBackActivity.this, TalkDetailActivity.class).putExtra("diagnoseInfo", diagnoseInfo));
            }
        }
    }

}
