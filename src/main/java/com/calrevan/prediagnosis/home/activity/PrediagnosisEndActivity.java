/*
 * Shows the closing page of a pre-diagnosis consultation for the order id passed in the launching
 * intent. onCreate binds views, puts a header view at the top of the tool list, registers an
 * in-process complaint broadcast receiver, creates the presenters and starts loading, and the
 * presenter replies through showEndInfo or showEndError. bindInfo hides every optional section and
 * then reveals the ones that fit the order: doctor card, doctor suggestion, evaluation state, the
 * right bottom bar and the extra tool list. endInfo, diagnoseInfo and doctor are shared state set
 * by bindInfo and read later by click handlers, so most actions assume a load has succeeded.
 * Results from the evaluation screen come back through onActivityResult and trigger a full rebind,
 * and onDestroy unregisters the receiver and releases presenters and pending messages.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.adapter.DoctorVideoAdapter;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.bean.OrderDoctorConfirmMessageContent;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.bean.VideoModel;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.state.AppraiseGuide;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.MyListView;
import com.calrevan.complaint.ComplaintActivity;
import com.calrevan.complaint.ComplaintDetailActivity;
import com.calrevan.complaint.bean.ComplaintCause;
import com.calrevan.complaint.callback2.ComplaintView;
import com.calrevan.complaint.presenter.ComplaintPresenter;
import com.calrevan.complaint.presenter.impl.ComplaintPresenterImpl;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.AppointChecker;
import com.calrevan.prediagnosis.home.adapter.PrediagnosisEndAiDingAdapter;
import com.calrevan.prediagnosis.home.bean.AiDingEntranceRequestParameter;
import com.calrevan.prediagnosis.home.bean.IBabyCheckProject;
import com.calrevan.prediagnosis.home.bean.PrediagnosisEndInfo;
import com.calrevan.prediagnosis.home.presenter.AiDingEntranceListener;
import com.calrevan.prediagnosis.home.presenter.DiagnoseActionListener;
import com.calrevan.prediagnosis.home.presenter.PrediagnosisEndView;
import com.calrevan.prediagnosis.home.presenter.impl.AiDingEntrancePresenter;
import com.calrevan.prediagnosis.home.presenter.impl.PrediagnosisEndPresenter;
import com.calrevan.prediagnosis.home.presenter.impl.PrediagnosisPresenter;
import com.calrevan.prediagnosis.home.view.DiagnosisSelectListener;
import com.calrevan.prediagnosis.home.view.DiagnosisView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预问诊结束页
 */
public class PrediagnosisEndActivity extends SwipeBackActivity implements DiagnosisSelectListener, DiagnosisView,
        ComplaintView, AdapterView.OnItemClickListener {

    /**
     * Views from the activity's own layout, bound in onCreate; contentLayout and statusView are
     * swapped against each other between the loading or error state and the loaded content.
     */
    TextView leftText;
    RelativeLayout leftLayout;
    TextView rightText;
    RelativeLayout rightLayout;
    TextView titleName;
    LinearLayout contentLayout;
    /**
     * Hosts headerView as a non-selectable header above the tool rows, so list positions run one
     * ahead of indices in babyCheckProjects.
     */
    MyListView moreToolList;
    ListviewStatusView statusView;
    /**
     * Three bottom bars, of which bindInfo makes at most one visible: diagnosisBottomBar or
     * namedDiagnosisBottomBar for orders with a triage department, customerServiceBottomBar for
     * the others when a referral exists.
     */
    LinearLayout diagnosisBottomBar;
    TextView diagnosisReferral;
    TextView diagnosisChangeDoctor;
    LinearLayout namedDiagnosisBottomBar;
    TextView namedReferral;
    LinearLayout customerServiceBottomBar;
    TextView checkNewPrediagnosis;
    /**
     * Hidden by showVideos when the presenter delivers a null or empty video list.
     */
    LinearLayout videoLayout;
    MyListView videoList;

    /**
     * Inflated without a parent and added to moreToolList, so the doctor card, summary and
     * evaluation scroll together with the tool rows; all fields below up to checkTalkLayout are
     * looked up inside it.
     */
    private View headerView;
    /* 医生信息区域 */
    LinearLayout doctorInfoBar;
    /* 医生头像 */
    ImageView doctorPortrait;

    ImageView playButton;
    /* 城市 */
    TextView cityText;
    /**
     * Shown and hidden together with cityText, only for orders with a triage department.
     */
    ImageView locationMark;
    /* 医院 */
    TextView hospitalText;
    /**
     * 面对面按钮
     */
    TextView faceToFaceButton;

    /**
     * 医生头衔
     */
    TextView doctorTitle;

    /**
     * 医生姓名
     */
    TextView doctorName;

    /**
     * 医生科室
     */
    TextView doctorDepartment;

    /**
     * 看病建议布局
     */
    LinearLayout proposalLayout;
    /**
     * 标题
     */
    LinearLayout titleLayout;

    /**
     * 订单号
     */
    TextView suggestNumber;

    /**
     * 问诊用时
     */
    TextView allTimeText;

    /**
     * 结论内容
     */
    TextView resultContent;

    /**
     * 建议内容根布局
     */
    RelativeLayout adviceLayout;

    /**
     * 建议内容
     */
    TextView adviceContent;

    /**
     * Made visible only in the customer-service branch of bindInfo.
     */
    TextView talkHead;

    /**
     * Exactly one of notEvaluateLayout and haveEvaluateLayout is shown for a rating from 0 down or
     * from 1 to 5; bindEvaluateState picks it from the star count.
     */
    LinearLayout notEvaluateLayout;
    Button goEvaluateButton;
    LinearLayout haveEvaluateLayout;
    ImageView evaluateTypeIcon;
    TextView evaluateTypeText;
    TextView evaluateContent;
    /**
     * Visible only when showBabyCheckProjects receives a non-empty project list.
     */
    TextView moreToolTitle;

    /**
     * Shown for every loaded order, either by bindDoctorSuggestion or by the customer-service
     * branch of bindInfo, and opens the talk record.
     */
    RelativeLayout checkTalkLayout;
    // default request code
    private static final int REQUEST_CODE = 1;
    /**
     * Passed as the action extra when openReferralOrder sends an already active referral to
     * TalkActivity.
     */
    private static final String REVIEW_ACTION = "com.calrevan.client.ui.TALK";
    /**
     * Read from the intent extras; stays 0 when the intent has no extras, and is used for loading,
     * the order number line and complaint submission.
     */
    private long orderId;
    /**
     * diagnoseInfo and doctor are null until the first successful bindInfo; reconnectDoctor,
     * onReset and openComplaintOrDetail read diagnoseInfo directly and rely on a completed load.
     */
    DiagnoseInfo diagnoseInfo;
    Doctor doctor;
    /**
     * The last bound page data; onActivityResult edits its order in place and binds it again.
     */
    private PrediagnosisEndInfo endInfo;
    private ComplaintPresenter complaintPresenter;
    /**
     * Copied from the order's new refund mark; a value of 1 makes the refund detail entry visible
     * in the title bar.
     */
    private int refundMark;
    /**
     * Backing list handed to aiDingAdapter once; it is cleared and refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<IBabyCheckProject> babyCheckProjects = new ArrayList<>();
    /**
     * infoPresenter loads the page, chatPresenter is only dismissed here, aiDingPresenter reports
     * tool clicks and complaintPresenter drives the complaint flow.
     */
    private PrediagnosisEndView infoPresenter;
    private DiagnoseActionListener chatPresenter;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private PrediagnosisEndAiDingAdapter aiDingAdapter;
    private AiDingEntranceListener aiDingPresenter;
    private ComplaintNotifyReceiver complaintReceiver;
    /**
     * A shared singleton, so its callback is replaced on each request in sendDoctorRequest and
     * cleared in onDestroy.
     */
    private AppointChecker prediagnosisManager;
    /**
     * Starts from the launching intent and is overwritten by the evaluation result; it gates the
     * delayed appraise message in bindEvaluateState.
     */
    private boolean needAppraiseGuide;

    /**
     * Messages go to PrediagnosisEndMessageHandler; what 1 is posted 800 ms after a good rating is
     * bound, and every pending message is removed in onDestroy.
     */
    private Handler handler = new Handler(new PrediagnosisEndMessageHandler(this));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediagnosis_end);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right_text);
        titleName = (TextView) findViewById(R.id.common_title_name);
        contentLayout = (LinearLayout) findViewById(R.id.rl_content);
        moreToolList = (MyListView) findViewById(R.id.lv_more_tool);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        diagnosisBottomBar = (LinearLayout) findViewById(R.id.ll_diagnosis_bottom_btn);
        diagnosisReferral = (TextView) findViewById(R.id.tv_diagnosis_referral);
        diagnosisChangeDoctor = (TextView) findViewById(R.id.tv_diagnosis_change_doctor);
        namedDiagnosisBottomBar = (LinearLayout) findViewById(R.id.ll_named_diagnosis_bottom_btn);
        namedReferral = (TextView) findViewById(R.id.tv_named_referral);
        customerServiceBottomBar = (LinearLayout) findViewById(R.id.ll_customer_service_bottom_btn);
        checkNewPrediagnosis = (TextView) findViewById(R.id.tv_check_new_predianosis);
        videoLayout = (LinearLayout) findViewById(R.id.ll_video);
        videoList = (MyListView) findViewById(R.id.lv_video);

        // Inflated with a null parent because ListView supplies its own layout params when it adds
        // the header.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_prediagnosis_end_header, null);
        /**
         * header view inject
         */
        // 医生信息按钮
        doctorInfoBar = (LinearLayout) headerView.findViewById(R.id.vs_order_status_bar_doc_info);
        // 医生头像
        doctorPortrait = (ImageView) headerView.findViewById(R.id.iv_doctor_portrait);
        // 视频播放按钮
        playButton = (ImageView) headerView.findViewById(R.id.iv_play_btn);
        // 城市标志
        locationMark = (ImageView) headerView.findViewById(R.id.iv_location_mark);
        // 城市信息
        cityText = (TextView) headerView.findViewById(R.id.tv_city);
        // 医院信息
        hospitalText = (TextView) headerView.findViewById(R.id.tv_hospital);
        // 面对面按钮
        faceToFaceButton = (TextView) headerView.findViewById(R.id.tv_face_to_face_btn);
        // 医生头衔
        doctorTitle = (TextView) headerView.findViewById(R.id.tv_doctor_title);
        // 医生姓名
        doctorName = (TextView) headerView.findViewById(R.id.tv_doctor_name);
        // 医生科室
        doctorDepartment = (TextView) headerView.findViewById(R.id.tv_doctor_department);
        // 看病建议布局
        proposalLayout = (LinearLayout) headerView.findViewById(R.id.ll_proposal);
        // 标题布局
        titleLayout = (LinearLayout) headerView.findViewById(R.id.ll_title);
        // 订单号
        suggestNumber = (TextView) headerView.findViewById(R.id.tv_suggest_number);
        // 问诊用时
        allTimeText = (TextView) headerView.findViewById(R.id.tv_all_time);
        // 问诊结论
        resultContent = (TextView) headerView.findViewById(R.id.diagnosis_result_content);
        // 问诊建议布局
        adviceLayout = (RelativeLayout) headerView.findViewById(R.id.rl_advide);
        // 问诊建议内容
        adviceContent = (TextView) headerView.findViewById(R.id.diagnosis_advice_content);
        // 预问诊评价头
        talkHead = (TextView) headerView.findViewById(R.id.tv_talk_head);
        // 查看预问诊
        checkTalkLayout = (RelativeLayout) headerView.findViewById(R.id.ll_check_talk);
        // 未评价布局
        notEvaluateLayout = (LinearLayout) headerView.findViewById(R.id.ll_not_evaluate);
        // 前往评价
        goEvaluateButton = (Button) headerView.findViewById(R.id.btn_go_evaluate);
        // 已经评价布局
        haveEvaluateLayout = (LinearLayout) headerView.findViewById(R.id.ll_have_evaluate);
        // 评价类型图标
        evaluateTypeIcon = (ImageView) headerView.findViewById(R.id.iv_evaluate_type);
        // 评价类型
        evaluateTypeText = (TextView) headerView.findViewById(R.id.tv_evaluate_type);
        // 已评价内容
        evaluateContent = (TextView) headerView.findViewById(R.id.tv_evaluate_content);
        // 更多工具标题
        moreToolTitle = (TextView) headerView.findViewById(R.id.tv_more_tool_title);

        // 设置适配器
        aiDingAdapter = new PrediagnosisEndAiDingAdapter(babyCheckProjects);
        // Added with isSelectable false, so taps on the header do not reach onItemClick, while
        // position 0 is still taken by it.
        moreToolList.addHeaderView(headerView, null, false);
        moreToolList.setAdapter(aiDingAdapter);
        moreToolList.setOnItemClickListener(this);

        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach it; it is unregistered in onDestroy.
        complaintReceiver = new ComplaintNotifyReceiver();
        IntentFilter complaintFilter = new IntentFilter();
        complaintFilter.addAction("com.calrevan.complaint_notify");
        LocalBroadcastManager.getInstance(this).registerReceiver(complaintReceiver, complaintFilter);

        // Created after all views are bound because each presenter that takes this activity calls
        // back into it.
        infoPresenter = new PrediagnosisEndPresenter(this);
        chatPresenter = new PrediagnosisPresenter(this);
        aiDingPresenter = new AiDingEntrancePresenter();
        complaintPresenter = new ComplaintPresenterImpl(this);
        prediagnosisManager = AppointChecker.getInstance();
        Intent intent = this.getIntent();
        // Without extras orderId stays 0 and needAppraiseGuide stays false.
        if ((intent != null) && (intent.getExtras() != null)) {
            // Bundle.getLong returns 0 when the key is missing.
            orderId = intent.getExtras().getLong("orderId");
            needAppraiseGuide = intent.getBooleanExtra("is_need_check_appraise_guide", false);
        }

        leftText.setText(getString(R.string.evaluate_back));
        leftLayout.setOnClickListener(EndCloseClickListener.create(this));
        // This listener may later be replaced by ComplaintNotifyReceiver once a complaint has been
        // filed.
        rightLayout.setOnClickListener(EndComplaintClickListener.create(this));
        checkTalkLayout.setOnClickListener(EndTalkRecordClickListener.create(this));
        goEvaluateButton.setOnClickListener(EndEvaluateClickListener.create(this));
        diagnosisReferral.setOnClickListener(PrediagnosisEndOrderClickListener.create(this));
        diagnosisChangeDoctor.setOnClickListener(ChangeDoctorClickListener.create(this));
        namedReferral.setOnClickListener(PrediagnosisEndRetryClickListener.create(this));
        checkNewPrediagnosis.setOnClickListener(PrediagnosisEndReferralOrderClickListener.create(this));
        faceToFaceButton.setOnClickListener(PrediagnosisEndFaceToFaceClickListener.create(this));
        doctorPortrait.setOnClickListener(EndDoctorClickListener.create(this));

        // Views stay in the loading state until the presenter calls showEndInfo or showEndError.
        loadPrediagnosisEnd();
    }

    /**
     * Switches to the loading view, then asks the presenter for the page of orderId; the outcome
     * returns through showEndInfo or showEndError.
     */
    final void loadPrediagnosisEnd() {
        showLoadingState();
        infoPresenter.openEndPage(this, orderId);
    }

    /**
     * Does nothing before a doctor is bound; otherwise opens the doctor profile through the router
     * with the doctor's id as the DoctorId extra.
     */
    final void openDoctorDetail() {
        if (doctor != null) {
            Intent detailIntent = new Intent();
            detailIntent.putExtra("DoctorId", doctor.getId());
            UrlRouter.create(this).allowExternal().openWithIntent("eku_activity://android_user/doctordetailnewactivity", detailIntent);
        }
    }

    /**
     * doctor is only assigned from diagnoseInfo in bindInfo, so the null check on doctor also
     * gates the read of diagnoseInfo here; the current order id and doctor id go to the presenter.
     */
    final void requestReferral() {
        if (doctor != null) {
            infoPresenter.openEndPageWithOrder(this, diagnoseInfo.getId(), doctor.getId());
        }
    }

    /**
     * Uses the same guard as the customer-service bar in bindInfo. A referral with a time-price
     * config and a status below 2 opens the waiting room with the referral id as a long; otherwise
     * it opens TalkActivity with the id as a string, e.g. status 1 goes to the waiting room and
     * status 2 to the talk screen.
     */
    final void openReferralOrder() {
        if (endInfo.prompt != null && endInfo.referralOrderId > 0L) {
            if (endInfo.referralOrder != null &&
                    endInfo.prediagnosisOrder.orderTimePriceConfig !=null &&
                    endInfo.referralOrder.getPrediagnosisStatus() < 2){
                // 转诊订单待生效
                Intent intent = new Intent(this, WaitingRoomActivity.class);
                intent.putExtra("intent_pub_order_id", endInfo.referralOrderId);
                intent.putExtra("from_order_type_key", 100);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TalkActivity.class);
                intent.putExtra("action", REVIEW_ACTION);
                intent.putExtra("NOTIFICATION_DATA", String.valueOf(endInfo.referralOrderId));
                startActivity(intent);
            }
        }
    }

    /**
     * Sends an appointment check for the order's doctor id; the reply arrives through
     * PrediagnosisEndOrderCallback.
     */
    final void reconnectDoctor() {
        sendDoctorRequest(diagnoseInfo.getDid());
    }

    /**
     * Sends the same request as reconnectDoctor for the order's doctor id.
     */
    final void reconnectDoctorOnRetry() {
        sendDoctorRequest(diagnoseInfo.getDid());
    }

    /**
     * Opens the transcript of this order with the not_show_evaluate flag set.
     */
    final void openTalkRecord() {
        Intent intent = new Intent(this, TalkActivity.class);
        intent.putExtra("diagnoseInfo", diagnoseInfo);
        intent.putExtra("not_show_evaluate", true);
        startActivity(intent);
    }

    /**
     * Started for result under REQUEST_CODE, so onActivityResult can apply the returned rating
     * without reloading the page.
     */
    final void openEvaluate() {
        Intent intent = new Intent(this, PrediagnosisEvaluateActivity.class);
        intent.putExtra("diagnoseInfo", diagnoseInfo);
        intent.putExtra("createType", 2);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Finishes any TalkActivity on the stack, logs the click, stores the empty-appoint order type
     * in the order prefs store, then opens the condition form with diagnoseInfo under that same
     * order type key; diagnoseInfo must already be loaded.
     */
    public final void onReset() {
        ActivityStack.finishByClass(TalkActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("refer", "历史服务-预诊-去复诊");
        ClickEventUtils.onEvent(23, params);
        PrefsStore.getInstance().useStore("order").putString("orderType", OrderType.EmptyAppointOrder.getOrderType());
        Intent intent = new Intent(this, TellPatientConditionActivity.class);
        intent.putExtra("reviewBackType", 2);
        intent.putExtra(OrderType.EmptyAppointOrder.getOrderType(), diagnoseInfo);
        startActivity(intent);
    }

    /**
     * Refunded orders open the refund detail page, typed 6 when the order has a time-price config
     * and 1 otherwise. Other orders go to the complaint presenter with 1 or 2 for triage or not
     * and 1 or 6 for appointed or not, e.g. triage 3 and appoint type 0 give submit(orderId, 1,
     * 6); the presenter answers through submitComplaint, openComplaintDetail or a message method.
     */
    final void openComplaintOrDetail() {
        Intent intent;
        if (diagnoseInfo.getIsHaveRefund() == 1) {
            if (endInfo != null && endInfo.prediagnosisOrder != null) {
                intent = new Intent();
                FindDetailBean findDetailBean = new FindDetailBean();
                findDetailBean.fromType = 1;
                findDetailBean.orderId = endInfo.prediagnosisOrder.getId();
                if (endInfo.prediagnosisOrder.orderTimePriceConfig !=null) {
                    findDetailBean.type = 6;
                } else {
                    findDetailBean.type = 1;
                }
                intent.putExtra("intent_data", findDetailBean);
                UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.refundDetailUrl, intent);
            }
        } else {
            complaintPresenter.submit(this, orderId, diagnoseInfo.getTriageDepartment() > 0 ? 1 : 2,
                    diagnoseInfo.getAppointType() != 0 ? 1 : 6);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancellations and results without data leave the page as it is.
        if ((requestCode != REQUEST_CODE) || (resultCode != Activity.RESULT_OK) || (data == null)) {
            return;
        }

        // The current star count is the default, so a result without the extra keeps the rating
        // unchanged; endInfo is set because the evaluation screen is only opened from a loaded
        // page.
        int i = data.getIntExtra("evaluate_result", endInfo.prediagnosisOrder.getUserRemarkStar());
        endInfo.prediagnosisOrder.setUserRemarkStar(i);
        // getBooleanExtra defaults to false, so a result without the flag turns the appraise guide
        // off.
        needAppraiseGuide = data.getBooleanExtra("is_need_check_appraise_guide", false);
        String evaluateContent = data.getStringExtra("evaluate_result_content");
        // An empty returned text keeps the stored evaluation instead of clearing it.
        if (!TextUtils.isEmpty(evaluateContent)){
            endInfo.prediagnosisOrder.setUserEvaluation(evaluateContent);
        }
        // A full rebind is safe because bindInfo first hides every optional section; with a good
        // rating it may also post the appraise message.
        bindInfo(endInfo);
    }

    /**
     * Hides the content and shows a spinner; used on first load and when the presenter reports
     * onLoadStart.
     */
    private void showLoadingState() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.showLoading("");
        }
    }

    /**
     * A null info is ignored and the previous page stays on screen.
     */
    private void bindInfo(PrediagnosisEndInfo info) {
        if (info == null) {
            return;
        }
        endInfo = info;
        diagnoseInfo = info.prediagnosisOrder;

        if (diagnoseInfo != null) {
            doctor = diagnoseInfo.getDoctor();
        }

        if (doctor != null) {
            diagnoseInfo.setDoctorName(doctor.getName());
        }

        // Every optional section is hidden first so a later rebind, such as after an evaluation,
        // never leaves views from the previous state visible.
        rightLayout.setVisibility(View.INVISIBLE);
        doctorInfoBar.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        faceToFaceButton.setVisibility(View.GONE);
        proposalLayout.setVisibility(View.GONE);
        checkTalkLayout.setVisibility(View.GONE);
        notEvaluateLayout.setVisibility(View.GONE);
        haveEvaluateLayout.setVisibility(View.GONE);
        moreToolTitle.setVisibility(View.GONE);
        diagnosisBottomBar.setVisibility(View.GONE);
        namedDiagnosisBottomBar.setVisibility(View.GONE);
        customerServiceBottomBar.setVisibility(View.GONE);

        // Refunded orders show the right action only when the refund mark is 1, labelled as refund
        // detail; other orders always show it, labelled to view or file a complaint by the
        // complaint flag.
        if(diagnoseInfo!=null) {
            if (diagnoseInfo.getIsHaveRefund() == 1) {
                refundMark =diagnoseInfo.getNewRefundMark();
                if ( refundMark == 1 ){
                    rightLayout.setVisibility(View.VISIBLE);
                    rightText.setText(getString(R.string.check_refund_detail));
                }
            } else {
                rightLayout.setVisibility(View.VISIBLE);
                // 判断投诉来现实按钮显示
                if (this.endInfo.prediagnosisOrder.getIsComplaint() == 1) {
                    rightText.setText(getString(R.string.see_complain));
                } else {
                    rightText.setText(getString(R.string.complain));
                }
            }
        }

        // Avatar is requested at size 80 through the shared image loader, with a bundled
        // placeholder when the avatar is empty.
        if (doctor != null) {
            doctorInfoBar.setVisibility(View.VISIBLE);

            // 设置医生信息
            imageLoader = ImageLoader.getInstance();
            displayOptions = ImageOptionsFactory.getDisplayOptions();
            if (!TextUtils.isEmpty(doctor.getAvatar())) {
                imageLoader.displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80),
                        doctorPortrait, displayOptions);
            } else {
                doctorPortrait.setImageResource(R.drawable.face_doc_88);
            }
            doctorName.setText(doctor.getName());

            // A triage department above 0 shows hospital, title, department and city with a pink
            // name; otherwise those are hidden and the name takes another color.
            if (diagnoseInfo.getTriageDepartment() > 0) {
                hospitalText.setVisibility(View.VISIBLE);
                doctorTitle.setVisibility(View.VISIBLE);
                doctorDepartment.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.VISIBLE);
                locationMark.setVisibility(View.VISIBLE);
                doctorName.setTextColor(getResources().getColor(R.color.pink));
            } else {
                hospitalText.setVisibility(View.GONE);
                doctorTitle.setVisibility(View.GONE);
                doctorDepartment.setVisibility(View.GONE);
                cityText.setVisibility(View.GONE);
                locationMark.setVisibility(View.GONE);
                doctorName.setTextColor(getResources().getColor(R.color.my_face2face_hospital));
            }

            doctorDepartment.setText(doctor.getDoctorHospitalDepartmentName());
            // Title, hospital and city fall back to empty text when the doctor field is null.
            doctorTitle.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
            hospitalText.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
            cityText.setText(doctor.getCityStr() == null ? "" : doctor.getCityStr());
        }

        // Triage orders get the doctor title, the named bar when appointed or the referral bar
        // otherwise, and the suggestion block; face-to-face is offered only when its flag is 1.
        // Other orders get the customer-service title, talk record, evaluation state and tool
        // list.
        if (diagnoseInfo != null) {
            if (diagnoseInfo.getTriageDepartment() > 0) {
                titleName.setText(getString(R.string.predianosis_end_title_doctor));

                if (diagnoseInfo.getAppointType() != 0) {
                    namedDiagnosisBottomBar.setVisibility(View.VISIBLE);
                    bindDoctorSuggestion();
                } else {
                    diagnosisBottomBar.setVisibility(View.VISIBLE);
                    bindDoctorSuggestion();
                }

                if (diagnoseInfo.getIsFaceToFace() == 1) {
                    faceToFaceButton.setVisibility(View.VISIBLE);
                }
            } else {
                titleName.setText(getString(R.string.predianosis_end_title_customer));

                checkTalkLayout.setVisibility(View.VISIBLE);
                talkHead.setVisibility(View.VISIBLE);
                // For customer service orders, the customer service bottom bar is shown only when
                // there is a referral order for its button to open (see openReferralOrder).
                if (endInfo.prompt != null && endInfo.referralOrderId > 0L) {
                    customerServiceBottomBar.setVisibility(View.VISIBLE);
                }

                bindEvaluateState();

                showBabyCheckProjects();
            }
        }
    }

    /**
     * A null or empty list leaves the adapter contents and the hidden title as they are; only a
     * non-empty list replaces the rows.
     */
    private void showBabyCheckProjects() {
        ArrayList<IBabyCheckProject> tempProjects = endInfo.iBabyCheckProjects;
        if (tempProjects != null && tempProjects.size() > 0) {
            moreToolTitle.setVisibility(View.VISIBLE);
            babyCheckProjects.clear();
            babyCheckProjects.addAll(tempProjects);
            aiDingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a doctor suggestion message the whole proposal block is hidden, but evaluation state
     * and tool rows are still bound.
     */
    private void bindDoctorSuggestion() {
        proposalLayout.setVisibility(View.VISIBLE);
        checkTalkLayout.setVisibility(View.VISIBLE);
        if (endInfo.doctorSuggestionMessage != null) {
            // The advice row is shown only when the advice text is non-empty.
            OrderDoctorConfirmMessageContent __ = endInfo.doctorSuggestionMessage.orderDoctorConfirmMsg;
            String advice = __.getDoctorAdvice();

            if (!TextUtils.isEmpty(advice)) {
                adviceContent.setText(advice);
                adviceLayout.setVisibility(View.VISIBLE);
            } else {
                adviceLayout.setVisibility(View.GONE);
            }

            StringBuilder performance = new StringBuilder();
            // The cast expects getSymptoms to return an ArrayList at runtime; any other List type
            // throws ClassCastException.
            ArrayList<String> performances = (ArrayList<String>) __.getSymptoms();

            if (performances != null && performances.size() > 0) {
                // Joins symptoms with an ideographic comma and no trailing separator, e.g.
                // ["cough", "fever"] gives "cough、fever"; an empty or null list shows the fallback
                // text.
                for (int index = 0; index < performances.size(); ++index) {
                    if (index < performances.size() - 1) {
                        performance.append(performances.get(index) + "、");
                    } else {
                        performance.append(performances.get(index));
                    }
                }
                resultContent.setText(performance.toString());
            } else {
                resultContent.setText("无");
            }

            // The order number and duration row appear only when total times is present.
            if (__.getTotalTimes() != null) {
                // The number shown is this activity's orderId, not an id from the message.
                suggestNumber.setText(String.format(getString(R.string.order_id), String.valueOf(orderId)));
                // Duration comes from millisecond timestamps, truncated to whole seconds.
                long durationSeconds = (__.getEndTime() - __.getBeginTime()) / 1000;
                // Seconds only below 60, whole minutes below an hour with seconds dropped (150 s
                // shows 2 minutes), hours plus minutes below a day (5400 s shows 1 hour 30
                // minutes, 7200 s shows 2 hours with the minute part blank), whole days beyond
                // (90000 s shows 1 day).
                if (durationSeconds < 60) {
                    showCostTime("", "", "", String.valueOf(durationSeconds));
                } else if (durationSeconds < 3600) {
                    showCostTime("", "", String.valueOf(durationSeconds / 60), "");
                } else if (durationSeconds < 3600 * 24) {
                    long hours = durationSeconds / 3600;
                    long minutes = (durationSeconds - hours * 3600) / 60;
                    showCostTime("", String.valueOf(hours), minutes == 0 ? "" : String.valueOf(minutes), "");
                } else {
                    showCostTime(String.valueOf(durationSeconds / 3600 / 24), "", "", "");
                }

                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            proposalLayout.setVisibility(View.GONE);
        }

        bindEvaluateState();

        showBabyCheckProjects();
    }

    /**
     * Clears the text, writes the title, then appends each non-empty part as a pink number
     * followed by its unit, in day, hour, minute, second order; callers pass an empty string for
     * parts to leave out.
     */
    private void showCostTime(String days, String hours, String minutes, String seconds) {
        allTimeText.setText("");
        String costTimeTitle = getString(R.string.predianosis_cost_time_title);
        SpannableString allTime = null;
        allTimeText.append(costTimeTitle + " ");
        if ((days != null) && (!days.equals(""))) {
            allTime = new SpannableString(days);
            // The span covers only the number, so the unit labels keep the default text color.
            allTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, allTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allTimeText.append(allTime);
            allTimeText.append(" 天 ");
        }
        if ((hours != null) && (!hours.equals(""))) {
            allTime = new SpannableString(hours);
            allTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, allTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allTimeText.append(allTime);
            allTimeText.append(" 小时 ");
        }
        if ((minutes != null) && (!minutes.equals(""))) {
            allTime = new SpannableString(minutes);
            allTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, allTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allTimeText.append(allTime);
            allTimeText.append(" 分钟");
        }
        if ((seconds != null) && (!seconds.equals(""))) {
            allTime = new SpannableString(seconds);
            allTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, allTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allTimeText.append(allTime);
            allTimeText.append(" 秒");
        }
    }

    /**
     * 0 or below shows the not-evaluated prompt, 1 or 2 stars the bad tag in blue, 3 to 5 the good
     * tag in pink; above 5 no evaluation layout is shown, since bindInfo hid both.
     */
    private void bindEvaluateState() {
        final int remark = endInfo.prediagnosisOrder.getUserRemarkStar();
        if (remark <= 0) {
            notEvaluateLayout.setVisibility(View.VISIBLE);
        } else {
            if (remark < 3) {
                // 1到2星为差评
                haveEvaluateLayout.setVisibility(View.VISIBLE);

                // View.setBackground exists only from API 16, so older releases use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    evaluateTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_evaluate_bad_hl));
                } else {
                    evaluateTypeIcon.setBackground(getResources().getDrawable(R.drawable.ic_evaluate_bad_hl));
                }
                evaluateTypeText.setTextColor(getResources().getColor(R.color.evaluare_blue));
                evaluateTypeText.setText(getString(R.string.evaluate_bad));

                if (!TextUtils.isEmpty(endInfo.prediagnosisOrder.getUserEvaluation())) {
                    evaluateContent.setVisibility(View.VISIBLE);
                    evaluateContent.setText(endInfo.prediagnosisOrder.getUserEvaluation());
                } else {
                    evaluateContent.setVisibility(View.GONE);
                }
            } else if (remark <= 5) {
                // 3到5星为好评
                haveEvaluateLayout.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT < 16) {
                    evaluateTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_evaluate_good_hl));
                } else {
                    evaluateTypeIcon.setBackground(getResources().getDrawable(R.drawable.ic_evaluate_good_hl));
                }
                evaluateTypeText.setTextColor(getResources().getColor(R.color.pink));
                evaluateTypeText.setText(getString(R.string.evaluate_good));

                if (!TextUtils.isEmpty(endInfo.prediagnosisOrder.getUserEvaluation())) {
                    evaluateContent.setVisibility(View.VISIBLE);
                    evaluateContent.setText(endInfo.prediagnosisOrder.getUserEvaluation());
                } else {
                    evaluateContent.setVisibility(View.GONE);
                }

                // Only good ratings can schedule the appraise guide, and only when the launch or
                // evaluation flag asks for it and AppraiseGuide allows it; each rebind under these
                // conditions posts the message again.
                if (needAppraiseGuide && AppraiseGuide.getInstance().shouldShowAppraise()) {
                    handler.sendEmptyMessageDelayed(1, 800L);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and the presenters are released here, before the activity goes away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(complaintReceiver);

        if (infoPresenter != null) {
            infoPresenter.onClose();
        }
        chatPresenter.onDismiss();
        complaintPresenter.release();
        // The checker is a singleton, so its listener is cleared to stop it calling back into this
        // activity after destruction.
        prediagnosisManager.clearListener();
        HttpClient2.init(this);
        // Drops the pending delayed message so the appraise guide cannot run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onLoadStart() {
        showLoadingState();
    }

    @Override
    public final void showEndInfo(PrediagnosisEndInfo info) {
        // Content replaces the status view before binding, so a successful reload after an error
        // also restores the page.
        contentLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        bindInfo(info);
    }

    @Override
    public final void showVideos(ArrayList<VideoModel> videos) {
        // A new adapter is built for each call; a null or empty list hides the whole video
        // section.
        if (videos != null && videos.size() > 0) {
            DoctorVideoAdapter videoAdapter = new DoctorVideoAdapter(videos);
            videoList.setAdapter(videoAdapter);
            videoList.setOnItemClickListener(EndVideoItemClickListener.create(this));
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEndError(String msg) {
        // A long toast plus the network error view, whose reload listener receives this activity.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        contentLayout.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.showNetError(new PrediagnosisEndReloadClickListener(this));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openFaceToFace() {
        HashMap<String, String> params = new HashMap<>();
        params.put("refer", "历史服务-预诊会话结束页发起");
        ClickEventUtils.onEvent(3, params);
        // Appoint type 0 selects the common indices and any other value selects the appoint
        // indices. Both reset sourceOrderId to -1.
        if (diagnoseInfo.getAppointType() == 0) {
            AppConstants.getInstance().orderSourceType = AppConstants.TYPE_INDEX_COMMON;
            AppConstants.getInstance().orderSourceBusinessType = AppConstants.STATE_INDEX_COMMON;
            AppConstants.getInstance().sourceOrderId = -1L;
        } else {
            AppConstants.getInstance().orderSourceType = AppConstants.TYPE_INDEX_APPOINT;
            AppConstants.getInstance().orderSourceBusinessType = AppConstants.STATE_INDEX_APPOINT;
            AppConstants.getInstance().sourceOrderId = -1L;
        }
        // The store name includes the user id, so each signed-in account keeps its own source
        // type.
        PrefsStore.getInstance().useStore("common" +
                AppSettings.getInstance().getUserId() ).putInt("sourceType", 10);
        Intent intent = new Intent();
        intent.putExtra("doctor", doctor);
        if(diagnoseInfo != null) {
            intent.putExtra("mSourceOrderId", diagnoseInfo.getId());
        }
        intent.putExtra("action", "eku_client_face2face_user_send_need_date");
        UrlRouter.create(this).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
    }

    @Override
    public void showSubscribeSmsDialog(String msg) {
        if (!doctor.isFaceToFaceScheduleSubscribe()) {
            new DialogHelper().showConfirmCancelDialog(this,
                    msg, "订阅短信",
                    "取消", new SubscribeSmsConfirmListener(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (babyCheckProjects != null && babyCheckProjects.size() > 0) {
            // 列表有头部，位置需减一
            IBabyCheckProject babyProject = babyCheckProjects.get(position - 1);
            if (babyProject != null) {
                AiDingEntranceRequestParameter parameter = new AiDingEntranceRequestParameter();
                parameter.ibabyCheckProjectId = babyProject.id;
                parameter.clickType = 2;
                parameter.type = babyProject.type;
                aiDingPresenter.onAiDingEntrance(parameter);
                if (babyProject != null) {
                    if (babyProject.url != null && !babyProject.url.equals("")) {
                        Intent webKitIntent = null;
                        if (babyProject.type == 2) {
                            // ibaby
                            webKitIntent = new Intent();
                            webKitIntent.putExtra("url", babyProject.url);
                        } else if (babyProject.type == 3) {
                            // 养身
                            webKitIntent = new Intent();
                            webKitIntent.putExtra("url", babyProject.url);
                            webKitIntent.putExtra("title", getResources().getString(R.string.go_healthy_title));
                        } else if (babyProject.type == 5) {
                            webKitIntent = new Intent();
                            webKitIntent.putExtra("title", getString(R.string.new_century_hospital));
                            webKitIntent.putExtra("url", babyProject.url);
                        }

                        if (webKitIntent != null) {
                            UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.webkitUrl, webKitIntent);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.ibaby_url_empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        dismissProgressDialog();
    }

    @Override
    public void showComplaintProgress() {
        showProgressDialog();
    }

    @Override
    public void hideComplaintProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(String msg) {
        dismissProgressDialog();
        new DialogHelper().showCallPhoneConfirmDialog(this, msg, getString(R.string.go));
    }

    @Override
    public void onDiagnoseSelected(DiagnoseInfo info, Intent data) {
        dismissProgressDialog();
        if (info != null) {
            Intent intent = new Intent(this, TalkActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("diagnoseInfo", info);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("type", getString(R.string.bottom_btn_change_doctor));
            ClickEventUtils.onEvent(52, eventParams);
            data.setClass(this, SelectPrediagnosisServiceActivity.class);
            data.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SOURCE_TYPE, 6);
            startActivity(data);
        }
    }

    @Override
    public void submitComplaint(long objectId, int complaintType, int businessType, ArrayList<ComplaintCause> causes) {
        Intent intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("complaint_object_id", objectId);
        intent.putExtra("complaint_type", complaintType);
        intent.putExtra("business_type", businessType);
        intent.putExtra("complaint_causes", causes);
        startActivity(intent);
    }

    @Override
    public void openComplaintDetail(final int complaintId) {
        Intent intent = new Intent(this, ComplaintDetailActivity.class);
        intent.putExtra("complaint_id", complaintId);
        startActivity(intent);
    }

    @Override
    public void showComplaintMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showErrorMessage(String msg) {
        new DialogHelper().showContactServiceDialog(this, msg,
                AppSettings.getInstance().getMobileCustomerService());
    }

    /**
     * Shows a sending progress dialog, then sets this page's callback on the shared checker before
     * starting the check, so the reply goes to this page.
     */
    private void sendDoctorRequest(int did) {
        showProgressWithMessage(ResourceUtils.getStringById(R.string.str_sending));
        prediagnosisManager.setCallback(new PrediagnosisEndOrderCallback(this));
        prediagnosisManager.checkAppoint(this, did);
    }

    /**
     * Inner receiver, so it reads and updates the activity's views and diagnoseInfo directly.
     */
    final class ComplaintNotifyReceiver extends BroadcastReceiver {
        final PrediagnosisEndActivity activity = PrediagnosisEndActivity.this;

        private ComplaintNotifyReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing extra yields -1 and the broadcast is ignored.
            int complainId = intent.getIntExtra("notify_complaintId", -1);
            if (complainId != -1) {
                // Refunded orders keep their refund detail action; other orders, or a page not yet
                // loaded, switch to viewing the new complaint.
                if (diagnoseInfo == null || diagnoseInfo.getIsHaveRefund() != 1) {
                    rightText.setText(R.string.see_complain);
                    // Replaces the listener set in onCreate with one that carries the new
                    // complaint id.
                    rightLayout.setOnClickListener(new PrediagnosisEndItemClickListener(this, complainId));
                }
            }
        }
    }
}
