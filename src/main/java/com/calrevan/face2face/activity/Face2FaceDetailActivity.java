/*
 * Shows one face-to-face order, identified by the "face2FaceOrderId" intent extra. The detail is
 * requested through FaceToFaceApi.getDetail with the timeline presenter. A successful response
 * lands in showTimeline, which stores the model in timelineModel and renders it through
 * bindTimeline. bindTimeline picks the bottom buttons from the appeal status and order status.
 * Each button starts a presenter call or a handler message, and the presenter reports back through
 * the matching view callback below. Successful actions usually end in reloadTimeline, which
 * repeats the request and sets the refreshing flag. That flag changes how progress and errors are
 * shown.
 */
package com.calrevan.face2face.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceHospitalLocation;
import com.calrevan.common.bean.Face2FaceOrder;
import com.calrevan.common.bean.Face2FaceTimelineModel;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.face2face.R;
import com.calrevan.face2face.action.RegistrationType;
import com.calrevan.face2face.adapter.TimelineAdapter;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.entity.CancelContent;
import com.calrevan.face2face.presenter.CallPhoneListener;
import com.calrevan.face2face.presenter.MeetFinishedPresenter;
import com.calrevan.face2face.presenter.CancelCheckPresenter;
import com.calrevan.face2face.presenter.CancelAppealPresenter;
import com.calrevan.face2face.presenter.CancelCheckListener;
import com.calrevan.face2face.presenter.OrderEvaluatePresenter;
import com.calrevan.face2face.presenter.OrderEvaluateListener;
import com.calrevan.face2face.presenter.QrCodeCheckListener;
import com.calrevan.face2face.presenter.QrCodeCheckPresenter;
import com.calrevan.face2face.presenter.CancelAppealListener;
import com.calrevan.face2face.presenter.CallPhonePresenter;
import com.calrevan.face2face.presenter.MeetFinishedListener;
import com.calrevan.face2face.presenter.TimelinePresenter;
import com.calrevan.face2face.presenter.StartOffListener;
import com.calrevan.face2face.presenter.StartOffPresenter;
import com.calrevan.face2face.view.MeetFinishedView;
import com.calrevan.face2face.view.CancelView;
import com.calrevan.face2face.view.ConfirmView;
import com.calrevan.face2face.view.OrderEvaluateView;
import com.calrevan.face2face.view.CallPhoneView;
import com.calrevan.face2face.view.CancelAppealView;
import com.calrevan.face2face.view.StartOffView;
import com.calrevan.face2face.view.TimelineView;
import com.calrevan.face2face.widgets.TextWrapUtil;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.personal.activity.CaptureActivity;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

import java.util.Map;

/**
 * 面对面就诊详情: the order's doctor, time, place and timeline, with the actions the order's
 * faceToFaceStatus allows (1 unpaid, 2 booked, 3 on the way, 4 met, 5 closed). Each action goes
 * through a presenter, and its result comes back through the view interface of that presenter.
 */
public class Face2FaceDetailActivity extends EkuActivity implements SwipeRefreshLayout.OnRefreshListener, TimelineView,
        MeetFinishedView, StartOffView, CancelAppealView, ConfirmView, CallPhoneView, OrderEvaluateView, CancelView {
    /** 医生信息 */
    private ImageView doctorAvatar;
    /**
     * Built in initVariable from the face_default drawable. Used only when the doctor has a
     * non-empty avatar URL.
     */
    private DisplayImageOptions avatarOptions;
    private TextView doctorNameText;
    private TextView doctorTitleText;
    private TextView departmentText;
    /** 就诊时间和地点 */
    private TextView meetTimeText;
    private TextView hospitalText;
    /** 号源类型名称和说明 */
    RelativeLayout registrationBar;
    TextView registrationTypeText;
    TextView registrationHintText;
    /**
     * Created in initVariable. bindTimeline uses it to lay out a registration type's description
     * between registrationTypeText and registrationHintText inside registrationBar.
     */
    private TextWrapUtil registrationHintHelper;
    /** 所有号源类型 */
    private Map<String, RegistrationType> registrationTypeMap;
    /** 标题右侧: 联系客服 */
    private RelativeLayout rightLayout;
    /** 底部按钮区域 */
    private RelativeLayout bottomLayout;
    private Button leftButton, rightButton;
    /** 下拉刷新 */
    private SwipeRefreshLayout refreshLayout;
    /** 是否由下拉刷新或操作后重新载入 */
    private boolean refreshing = false;
    private ListviewStatusView statusView;
    /** 时间线列表 */
    ListView timelineList;
    /** 时间线内容 */
    Face2FaceTimelineModel timelineModel;
    /** 面对面就诊单号 */
    long orderId;
    /** 定位获取经度和纬度, 签到时一并提交 */
    double currentLongitude = 0;
    /**
     * Both values start at 0 and are filled by the location listener registered in
     * showConfirmFailure. If no fix has arrived, the QR check is sent "0.0,0.0".
     */
    double currentLatitude = 0;
    private LocationListener locationListener;
    /** 时间线 */
    TimelinePresenter timelineLoader;
    /** 确认会面结束 */
    MeetFinishedListener meetFinishedHelper;
    /** 取消预约 */
    CancelCheckListener cancelCheckHelper;
    /** 扫码签到 */
    QrCodeCheckListener scanCodeHelper;
    /** 好评/差评 */
    OrderEvaluateListener evaluateHelper;
    /** 出发 */
    StartOffListener startOffHelper;
    /** 取消申诉 */
    CancelAppealListener complaintHelper;
    /** 回拨医生电话 */
    private CallPhoneListener callHelper;
    /** 选中的评价: 1 好评, 0 差评 */
    int evaluateType;
    /**
     * Messages reach FaceDetailMessageHandler through sendHandlerMessage. onDestroy drops every
     * pending message and callback.
     */
    Handler handler = new Handler(new FaceDetailMessageHandler(this));
    /** 引导层 */
    ViewStub phoneGuideStub;
    /** 回拨对话框中的倒计时文本 */
    TextView dialConfirmText;
    /**
     * A new timer is built for each dial-back dialog. It is started only from showCallSuccess.
     */
    CountDownTimer dialCountdown;
    /** 地图选择 */
    MapChooserDialog promptDialog;
    private MapNavigator hospitalMap;

    /** 通过Handler发送消息 */
    final void sendHandlerMessage(int what) {
        // obtainMessage takes a message from the shared pool and binds it to this handler. Only
        // the what code is set.
        Message message = handler.obtainMessage();
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Static forwarders to instance methods, taking the activity explicitly.
     */
    static void handleOrderAction(Face2FaceDetailActivity activity, int what) {
        activity.sendHandlerMessage(what);
    }

    static void handleCallResult(Face2FaceDetailActivity activity, int type) {
        activity.callOrScan(type);
    }

    static void reloadDetail(Face2FaceDetailActivity activity) {
        activity.reloadTimeline();
    }

    /** 创建 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face2face_face_to_face_detail_activity);

        // initView must run first, because the views it finds are used by later callbacks.
        // initVariable must come before the request, because getDetail needs timelineLoader.
        initView();
        initVariable();
        // The order id must be read before the first request is sent.
        loadOrderId();

        // refreshing is still false here, so showTimelineProgress shows no dialog and the status
        // view carries the loading state.
        statusView.showLoading(getString(R.string.loading));
        FaceToFaceApi.getDetail(this, orderId, timelineLoader);
    }

    /** 重新载入订单 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets loadOrderId read the new order id instead of the one
        // from the first launch.
        setIntent(intent);
        loadOrderId();
        reloadTimeline();
    }

    /** 载入OrderId */
    private void loadOrderId() {
        // Falls back to 0 when the extra is missing, and the detail request is still sent with
        // that id.
        orderId = getIntent().getLongExtra("face2FaceOrderId", 0L);
    }

    /** 二维码扫描 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan does nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Request code 0 matches the scan started in showConfirmFailure.
            case 0:
                // Appending "" turns a missing result into the text "null" rather than a null
                // reference.
                String barcode = data.getStringExtra("code_result") + "";
                StringBuffer sb = new StringBuffer();
                // Longitude comes first, e.g. 116.4 and 39.9 give "116.4,39.9".
                sb.append(currentLongitude).append(",").append(currentLatitude);
                scanCodeHelper.checkQrCode(this, barcode, orderId, sb.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner refresh is queued again on every resume.
        handler.post(new BannerRefreshRunnable(this));
    }

    /** 销毁 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.setResult(12);
        if (hospitalMap != null) {
            hospitalMap.destroy();
        }
        if (locationListener != null) {
            // The location listener is removed here because it is added to the LocationManager
            // singleton in showConfirmFailure, and the singleton would otherwise keep holding it
            // after this activity is destroyed.
            LocationManager.getInstance().removeListener(locationListener);
        }
        // Clears the per-user store named by the user id. This is the same store that showTimeline
        // writes currentShowId to.
        PrefsStore.getInstance().useStore(AppSettings.getUserId() + "").clear();
        // A null token removes every pending message and callback, so none run after destroy.
        handler.removeCallbacksAndMessages(null);
        HttpClient2.init(this);
    }

    /** 下拉刷新 */
    @Override
    public void onRefresh() {
        reloadTimeline();
    }

    /** 初始化界面 */
    private void initView() {
        // 标题
        findViewById(R.id.left_layout).setOnClickListener(FaceDetailCloseListener.create(this));
        ((TextView) findViewById(R.id.left_text)).setText(getString(R.string.str_back));
        ((TextView) findViewById(R.id.common_title_name)).setText(getString(R.string.face2face_face_detail));
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        ((TextView) findViewById(R.id.right_text)).setText(getString(R.string.face_call_custom));
        // The title's right side handles customer-service calls.
        rightLayout.setOnClickListener(new FaceDetailCallServiceClickListener(this));

        // 医生信息
        doctorAvatar = (ImageView) findViewById(R.id.iv_doctor_avatar);
        doctorNameText = (TextView) findViewById(R.id.tv_doctor_name);
        doctorTitleText = (TextView) findViewById(R.id.tv_doctor_title);
        departmentText = (TextView) findViewById(R.id.tv_doctor_department);
        meetTimeText = (TextView) findViewById(R.id.tv_face2face_time);
        hospitalText = (TextView) findViewById(R.id.tv_hospital_address);
        findViewById(R.id.rl_doctor_info).setOnClickListener(FaceDetailDoctorInfoListener.create(this));
        findViewById(R.id.rl_doctor_address).setOnClickListener(FaceDetailHospitalMapListener.create(this));

        // 号源类型
        registrationBar = (RelativeLayout) findViewById(R.id.rl_registration_bar);
        registrationTypeText = (TextView) findViewById(R.id.tv_registration_type);
        registrationHintText = (TextView) findViewById(R.id.tv_registration_hint_other_line);

        // 时间线
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_timeline);
        timelineList = (ListView) findViewById(R.id.lv_timeline);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);

        // 底部按钮区域
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_face_toface_pay_bottom_layout);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);

        // 引导层
        phoneGuideStub = (ViewStub) findViewById(R.id.vs_guide_phone);

        // The registration types come from an app setting stored as JSON.
        String jObj = AppSettings.getKeyValue("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
        if (!StringUtils.isEmpty(jObj)) {
            // The map stays null when the setting is empty, and bindTimeline then hides the
            // registration bar.
            registrationTypeMap = JSON.parseObject(jObj, new RegistrationTypeMapReference(this));
        }

        this.refreshLayout.setOnRefreshListener(this);
        // These are the colours the pull-to-refresh spinner cycles through.
        this.refreshLayout.setColorSchemeResources(R.color.pink, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    /** 初始化参数 */
    private void initVariable() {
        // Each presenter receives this activity as its view. Its results come back through the
        // callback region of the same name below.
        timelineLoader = new TimelinePresenter(this);
        meetFinishedHelper = new MeetFinishedPresenter(this);
        cancelCheckHelper = new CancelCheckPresenter(this);
        scanCodeHelper = new QrCodeCheckPresenter(this);
        evaluateHelper = new OrderEvaluatePresenter(this);
        startOffHelper = new StartOffPresenter(this);
        complaintHelper = new CancelAppealPresenter(this);
        callHelper = new CallPhonePresenter(this);
        registrationHintHelper = new TextWrapUtil();
        this.avatarOptions = ImageOptionsFactory.createOptions(R.drawable.face_default, R.drawable.face_default);
    }

    /** 重载时间线 */
    private void reloadTimeline() {
        // The flag is set before the request so that showTimelineProgress and showTimelineError
        // treat this load as a reload.
        refreshing = true;
        FaceToFaceApi.getDetail(this, orderId, timelineLoader);
    }

    //region 时间线
    @Override
    public final void showTimelineProgress() {
        // The dialog appears only when the swipe spinner is not already showing. A pull gesture
        // does not get a second indicator.
        if (refreshing && !refreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Override
    public final void showTimeline(int responseCode, String message, Face2FaceTimelineModel timelineModel) {
        dismissProgress();
        this.refreshLayout.setRefreshing(false);

        // Code 0 is success. Any other code shows the message and keeps an already loaded timeline
        // on screen. The network-error placeholder appears only when nothing has been loaded yet.
        switch (responseCode) {
            case 0:
                statusView.hide();
                // Records the shown order id as text in the per-user store. onDestroy clears that
                // store.
                PrefsStore.getInstance().useStore(AppSettings.getUserId() + "").putString("currentShowId", orderId + "");
                // Saves the order's timeline process, status and full JSON in the local order
                // message store.
                OrderMessageStore.updateFaceStatus(orderId, timelineModel.getFaceToFaceOrder().getTimeLineProcess(), JSON.toJSON(timelineModel).toString(), timelineModel.getFaceToFaceOrder().getFaceToFaceStatus(), 2);
                this.timelineModel = timelineModel;
                this.bindTimeline(this.timelineModel);
                sendHandlerMessage(11);
                break;
            default:
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (this.timelineModel == null) {
                    statusView.showNetError(new FaceDetailRefreshClickListener(this));
                }
                // Returning here means a failed load never shows the guide.
                return;
        }

        final PrefsStore pfs = PrefsStore.getInstance().useStore("common");
        // The guide shows until the common store's "isTimeLinePhoneGuideShowed" value equals 3.
        // The stub loses its parent once inflated, so it is shown at most once per activity.
        if (pfs.getInt("isTimeLinePhoneGuideShowed") != 3 && phoneGuideStub.getParent() != null) {
            phoneGuideStub.setVisibility(View.VISIBLE);
            View.OnClickListener guideListener = new TimeLineGuideClickListener(this, pfs);
            findViewById(R.id.tv_time_line_phone_hint).setOnClickListener(guideListener);
            findViewById(R.id.tv_time_line_phone_transparent).setOnClickListener(guideListener);
            // The guide body gets its own click listener, so taps on it do not fall through to
            // views underneath.
            findViewById(R.id.ll_time_line_guide_phone_lyt).setOnClickListener(new NoOpClickListener(this));
        }
    }

    @Override
    public final void showTimelineError(String message) {
        dismissProgress();
        this.refreshLayout.setRefreshing(false);
        // Unlike the failed-code path of showTimeline, a request error also broadcasts a status
        // reset.
        this.sendResetStatus();
        // An error on the first load shows no toast; the status view shows the error instead.
        if (refreshing) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        if (this.timelineModel == null) {
            statusView.showNetError(new FaceDetailRefreshClickListener(this));
        }
    }
    //endregion

    /** 绑定时间线 */
    void bindTimeline(Face2FaceTimelineModel timelineModel) {
        // Called after each successful load and from the new-message receiver, so every view it
        // touches must be fully reset on each call.
        Face2FaceOrder order = timelineModel.getFaceToFaceOrder();
        Doctor doctor = timelineModel.getDoctor();
        int status = order.getFaceToFaceStatus();
        int appealStatus = order.getFaceToFaceAppealStatus();

        // 申诉中只能取消申诉; 未就诊可取消预约; 已就诊未评价可评价
        bottomLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        // Appeal states 1 and 4 take precedence over the order status. For example, status 2 with
        // appeal status 1 shows only the cancel-appeal button.
        if (appealStatus == 1 || appealStatus == 4) {
            leftButton.setVisibility(View.GONE);
            rightButton.setText(getString(R.string.face2face_face_cancel_appeal));
            rightButton.setOnClickListener(new FaceDetailCancelAppealClickListener(this));
        } else if (status == 1 || status == 2) {
            leftButton.setText(getString(R.string.cancel_order));
            leftButton.setOnClickListener(new FaceDetailCancelClickListener(this));
            // Status 1 labels the right button "call doctor" and status 2 labels it "start off".
            // handleRightAction branches on the same status.
            rightButton.setText(getString(status == 1 ? R.string.face2face_face_call_doctor : R.string.face2face_face_start_off));
            rightButton.setOnClickListener(FaceDetailRightActionListener.create(this));
        } else if (status == 3) {
            leftButton.setText(getString(R.string.face2face_face_confirm_meet));
            leftButton.setOnClickListener(new FaceDetailConfirmMeetClickListener(this));
            rightButton.setText(getString(R.string.face2face_face_end_meet));
            rightButton.setOnClickListener(FaceDetailRightActionListener.create(this));
        } else if (status == 4 && order.getUserEvaluateType() == 0) {
            leftButton.setText(getString(R.string.face2face_face_good_eval));
            leftButton.setOnClickListener(new FaceDetailGoodEvalClickListener(this));
            rightButton.setText(getString(R.string.face2face_face_bad_eval));
            rightButton.setOnClickListener(new FaceDetailBadEvalClickListener(this));
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        StringBuffer sb = new StringBuffer();
        // Formats as place, hospital name in parentheses, then room. For example "Block A", "City
        // Hospital" and "3F" give "Block A (City Hospital) 3F". A null room adds nothing.
        sb.append(order.getHospitalPlace()).append(" (").append(order.getHospitalName()).append(") ").append(order.getHospitalRoom() == null ? "" : order.getHospitalRoom());
        hospitalText.setText(sb.toString());

        // The map keys are strings, so type 2 is looked up as "2". An unknown type or a missing
        // map hides the bar.
        RegistrationType registrationType = registrationTypeMap == null ? null : registrationTypeMap.get("" + order.getScheduleRegistrationType());
        if (registrationType != null) {
            this.registrationBar.setVisibility(View.VISIBLE);
            this.registrationTypeText.setText(registrationType.name);
            // The horizontal room for the hint is twice the registration spacing dimension.
            float tipWidth = getResources().getDimension(R.dimen.face2face_registration_spacing) * 2;
            registrationHintHelper.wrapText(this, registrationType.desc, registrationTypeText, this.registrationHintText, this.registrationBar, tipWidth);
        } else {
            this.registrationBar.setVisibility(View.GONE);
        }

        meetTimeText.setText(DateUtils.formatAppointment(order.getMeetBeginTime(), order.getMeetEndTime()));
        // With no doctor, the doctor fields keep whatever an earlier bind set.
        if (doctor != null) {
            doctorNameText.setText(doctor.getName());
            doctorTitleText.setText(doctor.getTitle());
            departmentText.setText(doctor.getDoctorHospitalDepartmentName());
            // 加载头像
            if (!TextUtils.isEmpty(doctor.getAvatar())) {
                // Asks ImageUrlUtils for the avatar URL at size 80.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80), doctorAvatar, avatarOptions);
            } else if (doctor.getGender() == 1) {
                doctorAvatar.setImageResource(R.drawable.face_doc_men_icon_90);
            } else {
                doctorAvatar.setImageResource(R.drawable.face_doc_women_icon_90);
            }
        }

        // A new adapter is built on each bind, so the list always reflects the latest timeline
        // list.
        TimelineAdapter adapter = new TimelineAdapter(this, timelineModel.getFaceToFaceTimeLineList());
        this.timelineList.setAdapter(adapter);
    }

    /**
     * 右侧按钮: 未支付时联系医生, 已预约时出发, 出发后确认会面结束
     */
    final void handleRightAction() {
        // Maps status to handler codes: 1 sends 4, 2 sends 7, 3 sends 6, and any other status
        // sends nothing. This reads timelineModel without a null check, so it relies on a bind
        // having already happened.
        switch (timelineModel.getFaceToFaceOrder().getFaceToFaceStatus()) {
            case 1:
                sendHandlerMessage(4);
                break;
            case 2:
                sendHandlerMessage(7);
                break;
            case 3:
                sendHandlerMessage(6);
                break;
            default:
                break;
        }
    }

    /** 医生详情 */
    final void openDoctorDetail() {
        // Does nothing until a model with a doctor has loaded.
        if (timelineModel != null && timelineModel.getDoctor() != null) {
            Intent intent = new Intent(this, DoctorDetailNewActivity.class);
            intent.putExtra("way", 1);
            intent.putExtra("DoctorId", timelineModel.getDoctor().getId());
            startActivity(intent);
        }
    }

    /** 点击地图查看地址位置 */
    final void openHospitalMap() {
        // A missing model or missing hospital location shows a location-data error toast instead.
        Face2FaceHospitalLocation hospitalLocation = timelineModel == null ? null : timelineModel.getFaceToFaceOrder().getHospitalLocation();
        if (hospitalLocation != null) {
            if (hospitalMap == null) {
                // Built once and then reused. getY is passed before getX, and the label is the
                // address text shown on screen.
                hospitalMap = new MapNavigator(this, hospitalLocation.getY(), hospitalLocation.getX(), hospitalText.getText().toString().trim(), new FaceDetailLocationCallback(this));
            }
            hospitalMap.stop();
        } else {
            ToastUtils.showToast("定位数据错误");
        }
    }

    /** 请求医生回拨 */
    final void startDialBack() {
        callHelper.callPhone(this, orderId);
    }

    /** 跳转改签: 向同一医生重新描述病情 */
    final void refreshOrder() {
        // Before the new intent is built, the router is asked to finish any existing screen at
        // talkUrl.
        UrlRouter.create(this).allowExternal().finishExisting(RouteUrls.talkUrl);
        Doctor doctor = timelineModel.getDoctor();
        DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
        if (doctor != null) {
            diagnoseInfo.setDoctorName(doctor.getName());
            diagnoseInfo.setDid(doctor.getId());
        }
        // The order type string is both saved in the "order" store and used as the intent extra
        // key for the diagnose info.
        String orderType = OrderType.EmptyAppointOrder.getOrderType();
        PrefsStore.getInstance().useStore("order").putString("orderType", orderType);
        Intent intent = new Intent();
        diagnoseInfo.setExtInt1(2);
        intent.putExtra("sourceType", 8);
        intent.putExtra("reviewBackType", 2);
        intent.putExtra(orderType, diagnoseInfo);
        UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.tellPatientConditionUrl, intent);
    }

    /** type:1 显示回拨对话框 2、3 拨打客服电话 */
    void callOrScan(int type) {
        // The order of checks matters. Type 2 dials customer service in every state. Types 1 and 3
        // are refused first when an appeal is active (1 or 4), then when the order is finished (4
        // or 5). Only after both checks do they show the dial-back dialog or dial.
        Face2FaceOrder order = timelineModel.getFaceToFaceOrder();

        if (type == 2) {
            Uri uri = Uri.parse("tel:" + AppSettings.getMobileCustomerService());
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
            // After opening the dialer, it tells the server about the call through the
            // call_eku_phone path.
            FaceToFaceApi.sendOrderRequest(this.orderId, "/face_to_face/call_eku_phone.json");
        } else if (order.getFaceToFaceAppealStatus() == 1 || order.getFaceToFaceAppealStatus() == 4) {
            ToastUtils.showToast(AppSettings.getFaceToFaceOrderComplaintCallLanguage());
        } else if (order.getFaceToFaceStatus() == 4 || order.getFaceToFaceStatus() == 5) {
            ToastUtils.showToast(AppSettings.getFaceToFaceOrderFinishCallLanguage());
        } else if (type == 1) {
            // A setting of zero or less falls back to 15 seconds.
            int timeout = AppSettings.getCallDoctorPromptTime();
            if (timeout <= 0) {
                timeout = 15;
            }

            Dialog dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.face2face_face_dial_back_dialog, null);
            TextView titleText = (TextView) view.findViewById(R.id.phone_title);
            TextView contentText = (TextView) view.findViewById(R.id.content);
            this.dialConfirmText = (TextView) view.findViewById(R.id.tv_positive);
            TextView okText = (TextView) view.findViewById(R.id.tv_passive);
            titleText.setText(getString(R.string.face2face_face_call_doctor));
            //动态改变提示文字
            contentText.setText(String.format(AppSettings.getCallDoctorPrompt(), timeout));

            FaceDetailImageGetter imgGetter = new FaceDetailImageGetter(this, this);
            // Converts seconds to milliseconds, e.g. 15 becomes 15000.
            dialCountdown = new FaceDetailCountdownTimer(this, timeout * 1000, imgGetter);
            // The img src holds the drawable's resource id as text, and imgGetter turns it into a
            // drawable when the HTML is parsed.
            String timerString = "<img src=\"" + R.drawable.face2face_phone_dial_back + "\">" + getString(R.string.face2face_face_dial);
            Spanned timerContent = Html.fromHtml(timerString, imgGetter, null);
            dialConfirmText.setText(timerContent);

            okText.setOnClickListener(new FaceDetailDismissClickListener(this, dialog));
            // Dialling goes through the call presenter. The countdown starts only when
            // showCallSuccess reports success.
            dialConfirmText.setOnClickListener(FaceDetailDialBackListener.create(this));

            // The dialog is shown before setContentView because an AlertDialog installs its own
            // layout the first time it is shown, which would replace content set earlier.
            dialog.show();
            dialog.setContentView(view);
            dialog.setOnDismissListener(new FaceDetailDialogDismissListener(this));
        } else if (type == 3) {
            Uri uri = Uri.parse("tel:" + AppSettings.getMobileCustomerService());
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
            FaceToFaceApi.sendOrderRequest(this.orderId, "/face_to_face/call_eku_phone.json");
        }
    }

    /**
     * Sends a local broadcast, seen only inside this app, carrying the order id as "sessionId" and
     * jump type 17.
     */
    final void sendResetStatus() {
        Intent intent = new Intent();
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", orderId);
        intent.putExtra("jumpType", 17);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /** 操作成功后提示并刷新 */
    private void onActionDone(int code, String message, int successText) {
        dismissProgress();
        if (code == 0) {
            ToastUtils.showToastResId(successText);
            reloadTimeline();
        } else {
            ToastUtils.showToast(message);
        }
    }

    //region 确认会面结束
    @Override
    public final void showMeetFinishedProgress() {
        showProgress();
    }

    @Override
    public final void showMeetFinishedResult(int code, String message) {
        onActionDone(code, message, R.string.face2face_face_end_meet_success);
    }

    @Override
    public final void showMeetFinishedError(String error) {
        dismissProgress();
        ToastUtils.showToast(error);
    }
    //endregion

    //region 出发
    @Override
    public final void showStartOffProgress() {
        showProgress();
    }

    @Override
    public final void showStartOffResult(int code, String message) {
        onActionDone(code, message, R.string.face2face_face_start_off_success);
    }

    @Override
    public final void showStartOffError(String message) {
        dismissProgress();
        ToastUtils.showToast(message);
    }
    //endregion

    //region 取消申诉
    @Override
    public final void showCancelAppealProgress() {
        showProgress();
    }

    @Override
    public final void showCancelAppealResult(int code, String message) {
        onActionDone(code, message, R.string.face2face_face_cancel_appeal_success);
    }

    @Override
    public final void showCancelAppealError(String message) {
        dismissProgress();
        ToastUtils.showToast(message);
    }
    //endregion

    //region 扫码签到
    /** 扫码签到前检查，成功后打开扫描并开始定位 */
    @Override
    public final void showConfirmFailure(int code, String message) {
        dismissProgress();
        if (code == 0) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("intent_from", 0);
            this.startActivityForResult(intent, 0);

            // The listener is registered only once. Location is restarted on every successful
            // check.
            if (locationListener == null) {
                locationListener = new FaceDetailLocationResultListener(this);
                LocationManager.getInstance().addListener(locationListener);
            }
            LocationManager.getInstance().start();
        } else {
            ToastUtils.showToast(message);
        }
    }

    /** 签到 */
    @Override
    public final void showConfirmCode(int code, String message) {
        dismissProgress();
        if (code == 0) {
            // A successful check-in reloads the detail so the new status shows.
            reloadTimeline();
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public final void showConfirmMessage(String message) {
        dismissProgress();
        ToastUtils.showToast(message);
    }

    @Override
    public final void confirmDone() {
        reloadTimeline();
    }
    //endregion

    //region 回拨医生
    @Override
    public final void showCallingProgress() {
        showProgressWithMessage(getString(R.string.face2face_face_calling));
    }

    @Override
    public final void showCallSuccess() {
        dismissProgress();
        // Both fields are set only after the type 1 dial-back dialog has been built.
        if (dialCountdown != null && dialConfirmText != null) {
            this.dialCountdown.start();
            // The dial button stays disabled while the countdown runs.
            this.dialConfirmText.setEnabled(false);
        }
    }

    @Override
    public final void showCallError(int code, String error) {
        dismissProgress();
        // An empty error falls back to the generic call-failed text.
        ToastUtils.showToast(TextUtils.isEmpty(error) ? getString(R.string.face2face_face_call_failed) : error);
    }
    //endregion

    //region 评价
    @Override
    public final void showEvaluateProgress() {
        showProgress();
    }

    @Override
    public final void showEvaluateResult(int code, String message) {
        dismissProgress();
        if (code == 0) {
            // On success it broadcasts the evaluated order id, reloads the detail, then opens the
            // reason screen. That screen receives the doctor and the evaluateType held in the
            // field.
            Intent intent = new Intent("com.calrevan.client.action.face2face.history.order.evaluate.status");
            intent.putExtra("face2FaceOrderId", orderId);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            this.reloadTimeline();

            Intent reason = new Intent(this, EvaluationReasonActivity.class);
            reason.putExtra("face2FaceOrderId", orderId);
            reason.putExtra("doctor", timelineModel.getDoctor());
            reason.putExtra("evaluateType", evaluateType);
            reason.putExtra("intentType", 2);
            startActivity(reason);
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public final void showEvaluateError(String message) {
        dismissProgress();
        ToastUtils.showToast(message);
    }
    //endregion

    //region 取消预约
    @Override
    public final void showLoading() {
        showProgress();
    }

    @Override
    public final void hideLoading() {
        dismissProgress();
    }

    /** 跳转取消订单页面 */
    @Override
    public final void showCancelContent(CancelContent cancelContent) {
        // The cancel content is passed as a serializable extra under
        // "face_to_face_cancel_content".
        Intent intent = new Intent(this, Face2FaceCancelOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("face_to_face_cancel_content", cancelContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public final void showMessage(String message) {
        ToastUtils.showToast(message);
    }
    //endregion
}
