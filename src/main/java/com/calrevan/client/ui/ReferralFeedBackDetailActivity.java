/*
 * Shows the details of a follow-up feedback: the doctor, a follow-up count drawn with digit
 * images, and a list of past cases. onCreate reads the feedback entity from the intent and binds
 * the views. onStart shows the loading dialog and requests the detail through TreatmentManager
 * every time the screen starts. The package-level helpers parse the case history, draw the count,
 * check the review and build appointment data. checkReview and buildDiagnoseInfo read
 * feedBackInfo, so that field must be set before they are called.
 */
package com.calrevan.client.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.calrevan.client.adapter.ReferralFeedBackDetailAdapter;
import com.calrevan.client.coreflow.customer.SickCaseHistory;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.bean.OrderType;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackInfo;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedOrder;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.ui.manager.OrderManager;
import com.calrevan.client.ui.manager.TreatmentManager;
import com.calrevan.client.views.LoadingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊反馈的详细信息展示界面
 *
 */
public class ReferralFeedBackDetailActivity extends EkuActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleText;
    private TextView backText;
    private RelativeLayout backLayout;

    DisplayImageOptions displayOptions;

    /** 医生头像和基本信息控件 */
    ImageView doctorAvatar,countTensImage;

    /** 显示医生的姓名和职称 */
    TextView doctorNameText, doctorTitleText,countUnitsView,countTensView;

    Button appointButton;

    /** 复诊反馈医生信息 */
    Doctor doctor;

    /** 复诊反馈实体 */
    private ReferralFeedBackEntity feedBackEntity;

    /**
     * Not assigned in onCreate; it has to be filled before checkReview or buildDiagnoseInfo use
     * its ID.
     */
    ReferralFeedBackInfo feedBackInfo;

    /** 病例信息实体 */
    SickInfoEntity sickInfo;

    /** 历史病例列表 */
    ListView historyListView;

    /** 复诊历史记录Adapter */
    ReferralFeedBackDetailAdapter historyAdapter;

    LoadingDialog loadingDialog;

    /** 序列化对象 */
    Gson gson = new Gson();

    /** 接口请求控制*/
    private TreatmentManager feedBackPresenter;

    /** 分次数说明*/
    int[] numberImageIds = new int[]{
            R.drawable.number0,
            R.drawable.number1,
            R.drawable.number2,
            R.drawable.number3,
            R.drawable.number4,
            R.drawable.number5,
            R.drawable.number6,
            R.drawable.number7,
            R.drawable.number8,
            R.drawable.number9,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referralfeedback_detail);
        setActionBarLayout(R.layout.default_actionbar);

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();

        loadingDialog = new LoadingDialog(this);

        // Created up front because checkReview calls it directly.
        feedOrder = new ReferralFeedOrder();

        // onStart reads this entity's id, so the intent must carry it.
        feedBackEntity = (ReferralFeedBackEntity) getIntent().getSerializableExtra("eku_client_core_flow_referral_feedback_entity");

        // Starts empty so onItemClick can read its size before any history has arrived.
        caseHistories = new ArrayList<SickCaseHistory>();

        feedBackPresenter = new TreatmentManager();

        titleText = (TextView) findViewById(R.id.page_title);
        backText = (TextView) findViewById(R.id.back_text);
        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back);

        titleText.setText("复诊提醒");
        backText.setText("返回");

        backLayout.setOnClickListener(this);

        doctorAvatar = (ImageView) getView(R.id.doctor_avatar);
        doctorNameText = (TextView) getView(R.id.doctor_name);
        doctorTitleText = (TextView) getView(R.id.doctor_title);
        countTensImage = (ImageView) getView(R.id.count_tens_image);
        countUnitsView = (TextView) getView(R.id.count_units);
        countTensView = (TextView) getView(R.id.count_tens);
        historyListView = (ListView) findViewById(R.id.history_list);
        appointButton = (Button) getView(R.id.appoint_button);

        historyListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    int selectedPosition;

    ReferralFeedOrder feedOrder;

    View.OnClickListener appointClickListener = new FeedBackAppointClickListener(this);

    View.OnClickListener detailClickListener = new FeedBackDetailClickListener(this);

    /** 病例实体集合*/
    List<SickCaseHistory> caseHistories;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row is the blank entry added by appendCaseHistories, so tapping it loads
        // nothing; with 3 cases there are 4 rows and only positions 0 to 2 load.
        if(position < caseHistories.size() - 1) {
            SickCaseHistory cs = caseHistories.get(position);
            // Loads the full order for the tapped case, and the listener receives the result.
            OrderManager.getInstance().loadOrderDetail(cs.getOrderId(), new FeedBackOrderDetailListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen requests fresh details again.
        loadingDialog.show();
        feedBackPresenter.loadFeedBackDetail(feedBackEntity.getId(), new FeedBackDetailCallback(this));
    }

    /** 解析病例历史，末尾追加一个空条目 */
    void appendCaseHistories(JSONObject object) {
        JSONArray array = object.getJSONArray("userCaseHistory");
        if (caseHistories != null) {
            // Clears the old entries first, so repeated loads do not add duplicate rows.
            caseHistories.clear();
        }
        for (int i = 0; i < array.size(); i++) {
            // Each array element is parsed from its JSON string with Gson; elements that parse to
            // null are skipped.
            SickCaseHistory history = gson.fromJson(array.getString(i), SickCaseHistory.class);
            if (history != null) {
                caseHistories.add(history);
            }
        }
        // The blank entry is always appended, even when the array is empty, giving a list of size
        // 1.
        caseHistories.add(new SickCaseHistory());
    }

    /** 用数字图片显示复诊次数，达到三位数时显示99 */
    void showFollowUpCount(int count) {
        // A single digit hides the tens view and draws only the units image, using the digit as
        // the index into numberImageIds.
        if (count < 10) {
            countTensView.setVisibility(View.GONE);
            countUnitsView.setBackgroundResource(numberImageIds[count]);
        } else {
            countUnitsView.setVisibility(View.VISIBLE);
            countTensView.setVisibility(View.VISIBLE);
            String countText = String.valueOf(count);
            // Three or more digits are capped: both views show 9, so 150 is drawn as 99.
            if (countText.length() > 2) {
                countUnitsView.setBackgroundResource(numberImageIds[9]);
                countTensView.setBackgroundResource(numberImageIds[9]);
            } else {
                // For two digits the second character gives the units and the first gives the
                // tens, so 47 draws 7 and 4.
                countUnitsView.setBackgroundResource(numberImageIds[Integer.parseInt(countText.substring(1, 2))]);
                countTensView.setBackgroundResource(numberImageIds[Integer.parseInt(countText.substring(0, 1))]);
            }
        }
    }

    void checkReview(Doctor doctor) {
        // The callback carries the doctor, so the doctor's data is still available when the review
        // check answers.
        feedOrder.check_review(feedBackInfo.getID(), new ReviewCheckCallback(this, doctor));
    }

    /** 根据医生信息生成预约订单所需的诊断信息 */
    DiagnoseInfo buildDiagnoseInfo(Doctor doctor) {
        DiagnoseInfo info = new DiagnoseInfo();
        info.setDid(doctor.getId());
        info.setDoctorName(doctor.getName());
        info.setDoctorAvatar(doctor.getAvatar());
        info.setDoctorGender(doctor.getGender());
        info.setTriageDepartment(doctor.getDepartment());
        info.setNeedPrice(doctor.getAppointUnitPrice());
        // The review id ties the appointment to this feedback, and the price is the doctor's
        // appointment unit price.
        info.setReviewId(feedBackInfo.getID());
        info.setOrderType(OrderType.AppointOrder.getOrderType());
        return info;
    }
}
