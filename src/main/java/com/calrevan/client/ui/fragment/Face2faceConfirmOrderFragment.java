/*
 * Shows a face-to-face clinic order so the user can confirm or pay it, inside
 * Face2FaceClinicStateActivity, and drives order creation, confirmation and payment. onCreateView
 * reads the fragment arguments and binds any schedule, doctor and contact data they carry. It then
 * asks the presenter to load the order when no pay-order model was passed, and the presenter
 * answers through the FaceToFaceCallback methods, mainly refreshOrder, onOrderCreated,
 * onOrderConfirmed and handleOrderError. clinicStatus is set from the arguments and decides the
 * button text, which click branch runs and which fields refreshOrder fills. Prices go from
 * priceValue through calculateDiscount into discountMoney and totalMoney, which goToPay uses
 * either to open PayActivity or to pay a zero amount directly through PayManager.
 */
package com.calrevan.client.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.baidumap.model.BaiduMapHelper;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.utils.ButtonUtils;
import com.calrevan.client.db.ChatDataStore;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.doctor.activity.SubscribeSMSActivity;
import com.calrevan.client.ui.doctor.model.ScheduleTimeQuantumModel;
import com.calrevan.client.ui.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceSendActivity;
import com.calrevan.client.ui.face2face.activity.PayActivity;
import com.calrevan.client.ui.face2face.adapter.Face2FaceFavorableAdapter;
import com.calrevan.client.ui.face2face.adapter.Face2FaceMissRuleAdapter;
import com.calrevan.client.ui.face2face.model.Face2FaceContacterModel;
import com.calrevan.client.ui.face2face.model.Face2FaceLocation;
import com.calrevan.client.ui.face2face.model.Face2FaceMissRuleConfigModel;
import com.calrevan.client.ui.face2face.model.Face2FaceModel;
import com.calrevan.client.ui.face2face.model.Face2FaceOrder;
import com.calrevan.client.ui.face2face.model.Face2FacePayOrderModel;
import com.calrevan.client.ui.face2face.model.Face2FaceTimelineModel;
import com.calrevan.client.ui.face2face.model.Face2FaceUserPriceModel;
import com.calrevan.client.ui.face2face.model.MyFace2FaceModel;
import com.calrevan.client.ui.face2face.model.RegistrationType;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceOrderPresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FacePresenterImpl;
import com.calrevan.client.ui.face2face.model.view.FaceToFaceCallback;
import com.calrevan.client.ui.forum.activity.WebViewActivity;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.bean.PreferentialBean;
import com.calrevan.client.ui.me.activity.MoreActivity;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.GsonHolder;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.utils.pay.PayManager;
import com.calrevan.client.utils.pay.callback.PayResultCallback;
import com.calrevan.client.utils.pay.model.PayRequest;
import com.calrevan.client.views.ConfirmTipPopup;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.MyListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Face2faceConfirmOrderFragment extends BaseFragment implements View.OnClickListener, FaceToFaceCallback {

    /**
     * Image loader options for the doctor avatar, built in onCreateView before any bindDoctor call
     * can use them.
     */
    private DisplayImageOptions avatarOptions;

    /**
     * Created in onCreateView with this fragment as its callback; every load, create and confirm
     * request goes through it.
     */
    Face2FaceOrderPresenter orderPresenter;
    /**
     * Backing list shared with favorableAdapter. It is only cleared and refilled in place, so the
     * adapter keeps the same instance and sees each update after notifyDataSetChanged.
     */
    private ArrayList<PreferentialBean> preferentialList = new ArrayList<PreferentialBean>();
    /**
     * Backing list shared with missRuleAdapter; refreshOrder replaces its contents with the
     * order's miss-rule configs.
     */
    private ArrayList<Face2FaceMissRuleConfigModel> missRuleList = new ArrayList<Face2FaceMissRuleConfigModel>();
    Face2FaceFavorableAdapter favorableAdapter;
    Face2FaceMissRuleAdapter missRuleAdapter;
    private TextView timeText;
    /**
     * Set by onOrderCreated. A later press of the action button in status 1 then goes straight to
     * payment for orderId instead of creating a second order.
     */
    private boolean orderCreated = false;
    /**
     * Taken from the arguments, -1 when absent; sent to loadOrder and, in status 5, as
     * faceToFaceSpyQRCodeId when creating the order.
     */
    private long spyQRCodeId;

    private ImageView doctorAvatarView;
    private TextView doctorNameText;
    private TextView addressText, departmentText, doctorTimeLabel, patientTimeLabel, payCountdownText;
    private TextView statusTitleText;
    private TextView registrationTypeHint;
    /**
     * Right-hand banner label. onCreateView relabels it for statuses 2 and 3; its clickable parent
     * is callDoctorLayout.
     */
    private TextView cancelOrderText;
    /**
     * Hidden for statuses 1, 4 and 5. Taps are handled under rl_banner_text in onClick, which acts
     * only in statuses 2 and 3.
     */
    private RelativeLayout callDoctorLayout;

    private TextView contacterNameText;
    private TextView doctorTitleText;
    private TextView contacterMobileText;
    private LinearLayout discountContainer;
    private TextView priceNameText, priceText;
    TextView discountNameText;
    TextView discountText;
    private MyListView favorableListView;
    private MyListView missRuleListView;
    TextView totalText, discountLabel;
    private RelativeLayout registrationTypeLayout;
    private TextView registrationTypeName, registrationTypeDesc;
    private TextView webLinkText;
    private Button actionButton;
    /**
     * Null until passed in the arguments or delivered to refreshOrder. While it is non-null,
     * requestOrderData performs no load.
     */
    Face2FacePayOrderModel payOrderModel;
    /**
     * Schedule, doctor and contact chosen before this screen. Status 1 needs it to create or
     * confirm an order, and openSubscribeSms and onOrderConfirmed read it without a null check.
     */
    Face2FaceModel face2FaceModel;
    private DiagnoseInfo diagnoseInfo;
    private ListviewStatusView statusView;
    /**
     * Overwritten by whichever source binds last: the schedule in onCreateView, then the loaded
     * order. The map button does nothing while it is null.
     */
    private Face2FaceLocation hospitalLocation;

    /**
     * Created lazily by refreshOrder. It is cancelled before each restart and in onDestroy, so
     * only one countdown updates payCountdownText at a time.
     */
    private DateUtils countDownHelper;
    private long remainMilliseconds;
    /**
     * -1 when no id was passed. A value of zero or less makes status 1 create a new order rather
     * than confirm this one. onOrderCreated and the status 2 pay branch replace it.
     */
    long orderId;
    /**
     * Null means no discount applies. When set, its id goes into the create, confirm and pay
     * requests and into the PayActivity extras.
     */
    PreferentialBean selectedPreferential;
    // 1、4、5：预约；2：待支付；3：支付中
    int clinicStatus = 1;

    /**
     * Undiscounted service price from the order's user price; calculateDiscount and deselection
     * start from it.
     */
    double priceValue;
    /**
     * Amount taken off priceValue, always passed through roundMoney before display.
     */
    double discountMoney;
    /**
     * Amount to pay, rounded to two decimals. goToPay compares it with 0.0 to choose between the
     * pay screen and a direct zero-amount payment.
     */
    double totalMoney;
    /**
     * When positive, sent as sourceOrderId on order creation; it can be replaced by sourceOrderId
     * below, which is put afterwards under the same key.
     */
    private long pubOrderId;
    private long sourceOrderId;
    /**
     * From the arguments, -1 when absent. In status 2 with no countdown, refreshOrder replaces it
     * with the order's value. It is forwarded to PayActivity, and value 5 suppresses the
     * hurry-to-pay tip.
     */
    int createUserType;

    /**
     * Parsed from app config and keyed by the registration type number as a decimal string. It
     * stays null when the config value is empty, and then showRegistrationType hides the
     * registration row.
     */
    private Map<String, RegistrationType> registrationTypeMap;

    /**
     * Shows and restores the registration type description next to its name; onResume reapplies it
     * through the static restore.
     */
    private ConfirmTipPopup confirmTipPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View confirmOrder = inflater.inflate(R.layout.activity_face2concet_order, container, false);

        // getArguments() must not be null here. Missing long keys fall back to -1, while a missing
        // CLINIC_STATUS reads as 0, which matches none of the status branches below.
        Bundle arguments = getArguments();
        face2FaceModel = (Face2FaceModel) arguments.getSerializable("faceToFaceModel");
        diagnoseInfo = (DiagnoseInfo) arguments.getSerializable("my_diagnose");
        clinicStatus = arguments.getInt("CLINIC_STATUS");
        orderId = arguments.getLong("faceToFaceOrderId", -1);
        pubOrderId = arguments.getLong("intent_pub_order_id", -1);
        sourceOrderId = arguments.getLong("mSourceOrderId", -1);
        payOrderModel = (Face2FacePayOrderModel) arguments.getSerializable("mFace2FacePayOrderModel");
        spyQRCodeId = arguments.getLong("faceToFaceSpyQRCodeId", -1);
        createUserType = arguments.getInt("createUserType", -1);

        TextView header_title = (TextView) confirmOrder.findViewById(R.id.banner_title);
        cancelOrderText = (TextView) confirmOrder.findViewById(R.id.tv_banner_text);
        RelativeLayout header_back = (RelativeLayout) confirmOrder.findViewById(R.id.banner_left_icon);
        callDoctorLayout = (RelativeLayout) confirmOrder.findViewById(R.id.rl_banner_text);
        statusTitleText = (TextView) confirmOrder.findViewById(R.id.banner_title2);
        // The degree view is hidden unconditionally on this screen.
        confirmOrder.findViewById(R.id.doctor_degree).setVisibility(View.GONE);
        doctorAvatarView = (ImageView) confirmOrder.findViewById(R.id.doctor_avatar);
        doctorNameText = (TextView) confirmOrder.findViewById(R.id.doctor_name);
        doctorTitleText = (TextView) confirmOrder.findViewById(R.id.doctor_title);
        contacterNameText = (TextView) confirmOrder.findViewById(R.id.contacter_name);
        contacterMobileText = (TextView) confirmOrder.findViewById(R.id.contacter_mobile);
        addressText = (TextView) confirmOrder.findViewById(R.id.tv_schedule_info);
        timeText = (TextView) confirmOrder.findViewById(R.id.time);
        departmentText = (TextView) confirmOrder.findViewById(R.id.doctor_department);
        favorableListView = (MyListView) confirmOrder.findViewById(R.id.favorable_list);
        priceNameText = (TextView) confirmOrder.findViewById(R.id.tv_price_name);
        priceText = (TextView) confirmOrder.findViewById(R.id.tv_price_value);
        discountNameText = (TextView) confirmOrder.findViewById(R.id.tv_discount_name);
        discountText = (TextView) confirmOrder.findViewById(R.id.tv_discount_value);
        missRuleListView = (MyListView) confirmOrder.findViewById(R.id.miss_rule_list);
        webLinkText = (TextView) confirmOrder.findViewById(R.id.link);
        totalText = (TextView) confirmOrder.findViewById(R.id.sum);
        actionButton = (Button) confirmOrder.findViewById(R.id.action_btn);
        registrationTypeLayout = (RelativeLayout) confirmOrder.findViewById(R.id.registration_type_rl);
        registrationTypeName = (TextView) confirmOrder.findViewById(R.id.registration_type_name);
        registrationTypeDesc = (TextView) confirmOrder.findViewById(R.id.registration_type_desc);
        discountContainer = (LinearLayout) confirmOrder.findViewById(R.id.discount_layout);
        statusView = (ListviewStatusView) confirmOrder.findViewById(R.id.listview_status);
        doctorTimeLabel = (TextView) confirmOrder.findViewById(R.id.doctor_time_label);
        patientTimeLabel = (TextView) confirmOrder.findViewById(R.id.patient_time_label);
        discountLabel = (TextView) confirmOrder.findViewById(R.id.discount_label);
        registrationTypeHint = (TextView) confirmOrder.findViewById(R.id.registration_type_hint);
        payCountdownText = (TextView) confirmOrder.findViewById(R.id.pay_second_text);
        RelativeLayout goToMapLayout = (RelativeLayout) confirmOrder.findViewById(R.id.go_to_map);

        header_title.setText(getResources().getString(R.string.eku_face2face_txt22));
        // The banner label starts as the cancel-order text; statuses 2 and 3 replace it just
        // below.
        cancelOrderText.setText("取消订单");

        goToMapLayout.setOnClickListener(this);
        header_back.setOnClickListener(this);
        callDoctorLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        webLinkText.setOnClickListener(this);
        avatarOptions = ImageOptionsFactory.getDefaultOptions();

        // The presenter is built before requestOrderData runs at the end of this method, since the
        // load goes through it.
        orderPresenter = new Face2FacePresenterImpl(this);
        favorableAdapter = new Face2FaceFavorableAdapter(preferentialList);
        // totalMoney is still 0 here, so the miss-rule adapter starts with an order price of 0.0
        // until refreshOrder or a discount tap sets orderPrice.
        missRuleAdapter = new Face2FaceMissRuleAdapter(missRuleList, roundMoney(totalMoney));
        favorableListView.setAdapter(favorableAdapter);
        missRuleListView.setAdapter(missRuleAdapter);
        favorableListView.setOnItemClickListener(favorableItemClickListener);

        // The config value is a JSON object of registration types keyed by type number, parsed
        // with fastjson into a HashMap.
        String registrationTypeMapStr = AppConfig2.getInstance().getConfigValue("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
        if (!StringUtils.isEmpty(registrationTypeMapStr)) {
            registrationTypeMap = JSON.parseObject(registrationTypeMapStr, new TypeReference<HashMap<String, RegistrationType>>() {
            });
        }

        confirmTipPopup = new ConfirmTipPopup();

        // Listens locally for the SMS-reminder subscription success action; onDestroy unregisters
        // the receiver, and each broadcast calls requestOrderData.
        IntentFilter filter = new IntentFilter();
        filter.addAction("subscribe_doctor_schedule_sms_remind_success");
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(refreshReceiver, filter);

        // Statuses 1, 4 and 5 show the booking button and hide the banner action. Status 2 shows
        // pay-now. Status 3 shows a non-clickable paying button and a banner that dials the
        // service phone. Any other value keeps the layout defaults.
        if (clinicStatus == 1 || clinicStatus == 4 || clinicStatus == 5) {
            actionButton.setText(getString(R.string.face2face_book_btn_text));
            statusTitleText.setText(getResources().getString(R.string.face2face_book_btn_text));
            callDoctorLayout.setVisibility(View.GONE);
        } else if (clinicStatus == 2) {
            actionButton.setText(getString(R.string.pay_now_text));
            statusTitleText.setText(getResources().getString(R.string.wait_pay_text));
            cancelOrderText.setText(getResources().getString(R.string.call_doctor_txt));
        } else if (clinicStatus == 3) {
            actionButton.setText(getString(R.string.face2face_paing));
            actionButton.setClickable(false);
            statusTitleText.setText(getResources().getString(R.string.face2face_paing));
            cancelOrderText.setText(getResources().getString(R.string.call_manager_txt));
        }

        // Binds the pre-selected schedule, doctor and contact first, so the screen shows something
        // before any order data arrives.
        if (face2FaceModel != null) {
            ScheduleTimeQuantumModel scheduleTimeQuantumModel = face2FaceModel.getScheduleTimeQuantumModel();

            if (scheduleTimeQuantumModel != null) {
                hospitalLocation = scheduleTimeQuantumModel.getHospitalLocation();
                addressText.setText(scheduleTimeQuantumModel.getHospitalAddress() + " " + scheduleTimeQuantumModel.getRoomAddress());
                long beginTime = scheduleTimeQuantumModel.getBeginTime();
                long endTime = scheduleTimeQuantumModel.getEndTime();
                String weekDay;
                // Maps day 1 to Monday through day 7 to Sunday; any other value leaves the weekday
                // empty, so the parentheses appear with nothing between them.
                switch (scheduleTimeQuantumModel.getDayOfWeek()) {
                    case 1:
                        weekDay = "周一";
                        break;
                    case 2:
                        weekDay = "周二";
                        break;
                    case 3:
                        weekDay = "周三";
                        break;
                    case 4:
                        weekDay = "周四";
                        break;
                    case 5:
                        weekDay = "周五";
                        break;
                    case 6:
                        weekDay = "周六";
                        break;
                    case 7:
                        weekDay = "周日";
                        break;
                    default:
                        weekDay = "";
                        break;
                }
                // Builds the date, then the weekday in parentheses, then start and end times
                // joined by a dash, all taken from the schedule's begin and end timestamps.
                timeText.setText(new StringBuffer()
                        .append(DateUtils.format(beginTime, DateUtils.DATE_PATTERN)).append("  ( ")
                        .append(weekDay).append(" )  ")
                        .append(DateUtils.format(beginTime, DateUtils.TIME_PATTERN)).append("-")
                        .append(DateUtils.format(endTime, DateUtils.TIME_PATTERN)).toString());
                int scheduleRegistrationType = scheduleTimeQuantumModel.getScheduleRegistrationType();
                scheduleTimeQuantumModel.getScheduleRegistrationTypeMoney();
                // Shows the registration row only when the type number has an entry in
                // registrationTypeMap.
                showRegistrationType(scheduleRegistrationType);
            }

            bindDoctor(face2FaceModel.getDoctor());
            bindContacter(face2FaceModel.getFace2FaceContacterModel());
        }

        // A model passed in the arguments is bound at once and suppresses the loading view; its
        // hospital location then replaces the schedule's.
        if (payOrderModel != null) {
            statusView.setVisibility(View.GONE);
            refreshOrder(payOrderModel);
            hospitalLocation = payOrderModel.getHospitalLocation();
        }

        // Runs last, after the views, adapters and presenter exist, because the load reports back
        // through the callback methods that use them.
        requestOrderData();

        return confirmOrder;
    }

    /**
     * Loads the order only while payOrderModel is null; once an order is bound, later calls,
     * including those from refreshReceiver and the retry buttons, return without a request.
     * Without a network it shows a retry button that calls this method again.
     */
    final void requestOrderData() {
        if (payOrderModel == null) {
            statusView.showLoading(getString(R.string.updateing_order_text));

            if (ApiClient.isNetworkAvailable(getActivity())) {
                // -1 is passed as the doctor id when there is no pre-selected model; when a model
                // exists, its getDoctor() must not be null.
                int did = -1;
                if (face2FaceModel != null) {
                    did = face2FaceModel.getDoctor().getId();
                }
                orderPresenter.loadOrder(getActivity(), did, pubOrderId, orderId, spyQRCodeId);
            } else {
                statusView.showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestOrderData();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A visible description means the popup was shown earlier; restoring it from the current
        // text reapplies it after the screen returns to the foreground.
        if (registrationTypeDesc.getVisibility() == View.VISIBLE) {
            String desc = registrationTypeDesc.getText().toString();
            ConfirmTipPopup.restore(getActivity(), desc, registrationTypeName, registrationTypeDesc, registrationTypeLayout);
        }
    }

    /**
     * Every activity cast in this fragment assumes the host is Face2FaceClinicStateActivity; the
     * null check skips the cast once the fragment is detached.
     */
    @Override
    public final void showError(String error) {
        if (getActivity() != null) {
            ((Face2FaceClinicStateActivity) getActivity()).dismissProgressDialog();
        }
        ToastUtils.show(error);
    }

    @Override
    public final void showLoading() {
        if (getActivity() != null) {
            ((Face2FaceClinicStateActivity) getActivity()).showProgressDialogWithMessage("");
        }
    }

    @Override
    public final void showNetworkError() {
        // The status view may have been hidden by a bound order or by hideStatusView, so it is
        // made visible again before offering a retry.
        statusView.setVisibility(View.VISIBLE);
        statusView.showRetry(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderData();
            }
        });
    }

    /**
     * On confirm, switches the host to fragment index 2 with a fresh model that carries only close
     * type 15; no order id is set on it.
     */
    @Override
    public final void showCancelDialog(String text) {
        CommonDialogBuilder builder = new CommonDialogBuilder();
        builder.showCancelConfirmDialog(getActivity(), text, getString(R.string.confirm_text), getString(R.string.cancel_text), new CommonDialogBuilder.CommonDialogCallback() {
            @Override
            public void onClick(Dialog dialog) {
                Bundle bundle = new Bundle();
                Face2FacePayOrderModel face2FacePayOrderModel = new Face2FacePayOrderModel();
                face2FacePayOrderModel.setCloseType(15);
                bundle.putSerializable("face2faceModel", face2FacePayOrderModel);
                showFragment(bundle);
            }
        });
    }

    @Override
    public final void showMessageDialog(String text) {
        CommonDialogBuilder builder = new CommonDialogBuilder();
        builder.showDialogNoTitle(getActivity(), text);
    }

    /**
     * The confirm button reruns requestOrderData; the cancel button only closes the dialog.
     */
    @Override
    public final void showConfirmDialog(String text) {
        CommonDialogBuilder builder = new CommonDialogBuilder();
        builder.showCancelConfirmDialog(getActivity(), text, getString(R.string.webview_refresh_btn), getString(R.string.cancel_text), new CommonDialogBuilder.CommonDialogCallback() {
            @Override
            public void onClick(Dialog dialog) {
                requestOrderData();
            }
        });
    }

    /**
     * Reached from the presenter and from the status 2 cancel dialog. It always dismisses progress
     * and broadcasts a refresh, but switches screens only when an order model is bound, marking it
     * with close type 13 and intentType 1.
     */
    @Override
    public final void onBackToClinic() {
        hideLoading();
        sendRefreshBroadcast();
        if (payOrderModel != null) {
            Bundle bundle = new Bundle();
            payOrderModel.setCloseType(13);
            bundle.putSerializable("face2faceModel", payOrderModel);
            bundle.putInt("intentType", 1);
            showFragment(bundle);
        }
    }

    /**
     * Delegates to the host's showFragment with index 2; it does nothing once the fragment is
     * detached.
     */
    private void showFragment(Bundle bundle) {
        if (getActivity() != null) {
            ((Face2FaceClinicStateActivity) getActivity()).showFragment(2, bundle);
        }
    }

    // 展示已关闭的订单，9041、9073 使用单独的关闭类型
    private void closeOrder(int code) {
        // Builds a new model holding only the order id, close type, face-to-face status 5 and pay
        // status 0, and opens it with intentType 2. For example, code 9036 gives close type 13 and
        // code 9073 gives 14.
        sendRefreshBroadcast();
        Bundle bundle = new Bundle();
        Face2FacePayOrderModel closedOrder = new Face2FacePayOrderModel();
        closedOrder.setId(orderId);
        if (code != 9041 && code != 9073) {
            closedOrder.setCloseType(13);
        } else {
            closedOrder.setCloseType(14);
        }
        closedOrder.setFaceToFaceStatus(5);
        closedOrder.setPayStatus(0);
        bundle.putSerializable("face2faceModel", closedOrder);
        bundle.putInt("intentType", 2);
        showFragment(bundle);
    }

    /**
     * Needs face2FaceModel and its doctor. The subscription screen is started with request code 1,
     * and its success arrives as the local broadcast that refreshReceiver handles.
     */
    private void openSubscribeSms() {
        Intent intent = new Intent(getActivity(), SubscribeSMSActivity.class);
        intent.putExtra("DoctorId", face2FaceModel.getDoctor().getId());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_left_icon:
                // The back arrow finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.rl_banner_text:
                // Statuses 1, 4 and 5 ignore the banner tap. Status 2 asks for confirmation and
                // then leaves through onBackToClinic. Status 3 opens the dialer on the configured
                // service phone, because ACTION_DIAL only pre-fills the number.
                if (clinicStatus != 1 && clinicStatus != 5) {
                    if (clinicStatus == 2) {
                        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
                        dialogBuilder.showDialog(getActivity(), "提示", getString(R.string.cancel_booking_confirm), "是", "否", new CommonDialogBuilder.CommonDialogCallback() {
                            @Override
                            public void onClick(Dialog dialog) {
                                onBackToClinic();
                            }
                        });
                    } else if (clinicStatus == 3) {
                        String phone = AppConfig2.getInstance().getServicePhone();
                        Uri phoneUri = Uri.parse("tel:" + phone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.link: {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, WebViewActivity.class);
                // Opens the agreement page from MoreActivity in the in-app web view.
                intent.putExtra("url", MoreActivity.agreementUrl);
                intent.putExtra("title", getResources().getString(R.string.eku_contract_txt));
                startActivity(intent);
                break;
            }
            case R.id.action_btn:
                // Drops taps that arrive too soon after the previous one, so one press cannot send
                // two create requests.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }

                // Status 1 creates an order when orderId is not positive and confirms the existing
                // order otherwise; orderCreated short-circuits both once onOrderCreated has run.
                if (clinicStatus == 1) {
                    if (orderCreated) {
                        goToPay(orderId);
                        return;
                    }
                    ((Face2FaceClinicStateActivity) getActivity()).showProgressDialogWithMessage("");
                    RequestParams params = new RequestParams();
                    if (this.orderId <= 0) {
                        // sourceType comes from the per-user "common" preference file, whose name
                        // is suffixed with the user id.
                        int sourceType = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId()).getInt("sourceType");
                        // The diagnosis messages are passed through attachAudioFiles together with
                        // the request params, written back into diagnoseInfo, and serialized with
                        // Gson under the key faceToFaceOrderInfo as the filesMemo parameter.
                        if (diagnoseInfo != null) {
                            MessageCollection messageCollection = new MessageCollection();
                            messageCollection.addCollection(diagnoseInfo.getMsgs());
                            TellPatientConditionActivity.attachAudioFiles(messageCollection, params);
                            diagnoseInfo.setMsgs(messageCollection.getCollection());

                            Map<String, DiagnoseInfo> faceToFaceOrderInfo = new HashMap<String, DiagnoseInfo>();
                            faceToFaceOrderInfo.put("faceToFaceOrderInfo", diagnoseInfo);
                            params.put("filesMemo", GsonHolder.getGson().toJson(faceToFaceOrderInfo));
                        }
                        if (selectedPreferential != null) {
                            params.put("discountId", selectedPreferential.getId());
                        }

                        // The doctor, contact, service and schedule getters are all chained
                        // without null checks, so each must be present when face2FaceModel is.
                        if (face2FaceModel != null) {
                            params.put("did", face2FaceModel.getDoctor().getId());
                            params.put("contactId", face2FaceModel.getFace2FaceContacterModel().getId());
                            params.put("serviceType", face2FaceModel.getFace2FaceServiceModel().getRewardType());
                            params.put("scheduleTableId", face2FaceModel.getScheduleTimeQuantumModel().getId());
                            // Both ids use the key sourceOrderId; when both are positive, the
                            // second put replaces the first.
                            if (pubOrderId > 0) {
                                params.put("sourceOrderId", pubOrderId);
                            }
                            if (sourceOrderId > 0) {
                                params.put("sourceOrderId", sourceOrderId);
                            }
                            params.put("sourceType", sourceType);

                            orderPresenter.createOrder(getActivity(), params);
                        } else {
                            ToastUtils.show("数据错误！");
                        }
                    } else {
                        if (face2FaceModel != null) {
                            // -1 tells the presenter that no discount is selected.
                            int discountId = -1;
                            if (selectedPreferential != null) {
                                discountId = selectedPreferential.getId();
                            }
                            orderPresenter.confirmOrder(getActivity(), this.orderId, face2FaceModel.getFace2FaceContacterModel().getId(), face2FaceModel.getScheduleTimeQuantumModel().getId(), discountId);
                        } else {
                            ToastUtils.show("数据错误！");
                        }
                    }
                } else if (clinicStatus == 2) {
                    // A per-user "pay" preference flag blocks paying again. Its key is the order
                    // id with "2" appended; for order 123 the key is "1232".
                    if (new PreferenceStore(EkuApplication.appContext, "pay" + AppConfig2.getInstance().getUserId()).getBoolean(orderId + "2")) {
                        ToastUtils.show(getString(R.string.face2face_send));
                    } else if (payOrderModel != null) {
                        // Syncs orderId with the loaded model before paying, since the argument
                        // may have been -1.
                        orderId = payOrderModel.getId();
                        goToPay(payOrderModel.getId());
                    } else {
                        ToastUtils.show("数据异常请重新进入");
                    }
                } else if (clinicStatus == 5) {
                    ((Face2FaceClinicStateActivity) getActivity()).showProgressDialogWithMessage("");
                    // Status 5 always creates a new order from the QR code with sourceType 7 and
                    // serviceType 1; payOrderModel must already be bound here, or getDoctor()
                    // throws.
                    RequestParams params = new RequestParams();
                    params.put("sourceType", 7);
                    if (selectedPreferential != null) {
                        params.put("discountId", selectedPreferential.getId());
                    }
                    params.put("faceToFaceSpyQRCodeId", spyQRCodeId);
                    params.put("did", payOrderModel.getDoctor() == null ? -1 : payOrderModel.getDoctor().getId());
                    params.put("serviceType", 1);
                    orderPresenter.createOrder(getActivity(), params);
                }
                break;
            case R.id.go_to_map:
                if (hospitalLocation != null) {
                    // The map helper receives the location's y before its x, and the click does
                    // nothing without a location.
                    new BaiduMapHelper(getActivity(), hospitalLocation.getY(), hospitalLocation.getX());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void hideStatusView() {
        // Called by the presenter once data is shown; showNetworkError makes the view visible
        // again.
        statusView.setVisibility(View.GONE);
    }

    /**
     * Toggles the discount selection in statuses 1 and 5. Tapping another row selects it and
     * recalculates; tapping the selected row clears the discount. For example, with price 100 and
     * a 20-off rule, the total goes 100 to 80 and back to 100.
     */
    private AdapterView.OnItemClickListener favorableItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            if (clinicStatus != 1 && clinicStatus != 5) {
                return;
            }

            // selectedIndex is -1 when nothing is selected, so any position counts as a new
            // selection.
            if (favorableAdapter.selectedIndex != position) {
                selectedPreferential = preferentialList.get(position);

                favorableAdapter.selectedIndex = position;
                favorableAdapter.notifyDataSetChanged();

                calculateDiscount(selectedPreferential.getDiscountRuleRole(), selectedPreferential.getDiscountRule(), selectedPreferential.getType());
                // The miss-rule rows depend on the payable amount, so they are refreshed with each
                // new total.
                missRuleAdapter.orderPrice = totalMoney;
                missRuleAdapter.notifyDataSetChanged();
                discountText.setText("－ " + StringUtils.formatMoney(discountMoney));
                totalText.setText("总计 " + StringUtils.formatMoney(totalMoney));
            } else {
                discountMoney = 0;
                totalMoney = roundMoney(priceValue);
                selectedPreferential = null;
                favorableAdapter.selectedIndex = -1;

                favorableAdapter.notifyDataSetChanged();
                missRuleAdapter.orderPrice = totalMoney;
                missRuleAdapter.notifyDataSetChanged();
                discountText.setText("－ " + StringUtils.formatMoney(discountMoney));
                totalText.setText("总计 " + StringUtils.formatMoney(totalMoney));
            }
        }
    };

    /**
     * Sets discountMoney and totalMoney from priceValue. With type 1, role 1 subtracts the rule
     * and role 2 uses the rule as the final price; other roles leave both values unchanged. Any
     * other type multiplies the price by the rule. With price 100: role 1 and rule 15 give 15 off
     * and 85; role 2 and rule 60 give 60 and 40 off; type 2 and rule 0.8 give 80 and 20 off.
     */
    final void calculateDiscount(int role, double rule, int type) {
        if (1 == type) { // 金额
            if (role == 1) { // 直接减免
                discountMoney = roundMoney(rule);
                totalMoney = roundMoney(priceValue - discountMoney);
            } else if (role == 2) { // 最终价
                totalMoney = roundMoney(rule);
                discountMoney = roundMoney(priceValue - totalMoney);
            }
        } else { // 折扣
            totalMoney = roundMoney(priceValue * rule);
            discountMoney = roundMoney(priceValue - totalMoney);
        }
    }

    /**
     * Formats to two decimals with US symbols so the separator is always a dot, then parses the
     * text back. DecimalFormat rounds half-even, so 0.125 becomes "0.12" and 0.12; 80 becomes
     * "80.00" and 80.0.
     */
    private static double roundMoney(double money) {
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(money));
    }


    /**
     * Ignores a null doctor. A non-empty avatar is loaded at size 80; otherwise gender 1 gets the
     * first placeholder and every other value gets the second, set as the background.
     */
    private void bindDoctor(Doctor doctor) {
        if (doctor != null) {
            doctorNameText.setText(doctor.getName());
            doctorTitleText.setText(doctor.getTitle());
            departmentText.setText(AppConfig2.getDepartmentName(doctor.getDepartment()));
            if (!TextUtils.isEmpty(doctor.getAvatar())) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80), doctorAvatarView, avatarOptions);
            } else if (doctor.getGender() == 1) {
                doctorAvatarView.setBackgroundResource(R.drawable.img_signup_doctor_avatar);
            } else {
                doctorAvatarView.setBackgroundResource(R.drawable.img_signup_doctor_avatar2);
            }
        }
    }

    /**
     * Ignores a null contact; only the name and mobile number are shown.
     */
    private void bindContacter(Face2FaceContacterModel contacter) {
        if (contacter != null) {
            contacterNameText.setText(contacter.getName());
            contacterMobileText.setText(contacter.getMobile());
        }
    }

    @Override
    public final void onOrderCreated(long orderId) {
        this.orderId = orderId;
        orderCreated = true;
        // Message files are moved only when there are messages; draft messages and the draft order
        // are cleared only when the info came from a draft.
        if (diagnoseInfo != null && diagnoseInfo.getMsgs() != null) {
            if (diagnoseInfo.isDraftOrder()) {
                ChatDataStore.clearDraftMessages();
                ChatDataStore.clearDraftOrder();
            }
            int count = diagnoseInfo.getMsgs().size();
            for (int i = 0; i < count; i++) {
                BaseMessage baseMessage = (BaseMessage) diagnoseInfo.getMsgs().get(i);
                // 语音消息
                if (baseMessage.getMsgType() == 3) {
                    // Moves a draft file into the order directory under the same name. For order
                    // 42 that is orderFileDir + "42/" + the audio name. A missing source or failed
                    // rename is only logged, and the rename is still attempted.
                    String target = AppConfig.draftFileDir + ((AudioMessage) baseMessage).getAudioPath();
                    File file = new File(target);
                    if (!file.exists()) {
                        com.calrevan.client.utils.LogUtils.error("TAG", "FILE NOT EXIST");
                    }
                    com.calrevan.client.utils.FileUtils.createDir(AppConfig.orderFileDir + orderId + File.separator);
                    File targetFile = new File(AppConfig.orderFileDir + orderId + File.separator, ((AudioMessage) baseMessage).getAudioPath());
                    if (file.renameTo(targetFile)) {
                        com.calrevan.client.utils.LogUtils.debug("appDebug", "move-->Success");
                    } else {
                        com.calrevan.client.utils.LogUtils.debug("appDebug", "move-->Failed");
                    }
                }
                // 图片加语音消息
                if (baseMessage.getMsgType() == 4) {
                    String target = AppConfig.draftFileDir + ((ImageAudioMessage) baseMessage).getAudioPath();
                    File file = new File(target);
                    if (!file.exists()) {
                        com.calrevan.client.utils.LogUtils.error("TAG", "FILE NOT EXIST");
                    }
                    com.calrevan.client.utils.FileUtils.createDir(AppConfig.orderFileDir + orderId + File.separator);
                    File targetFile = new File(AppConfig.orderFileDir + orderId + File.separator, ((ImageAudioMessage) baseMessage).getAudioPath());
                    if (file.renameTo(targetFile)) {
                        com.calrevan.client.utils.LogUtils.debug("appDebug", "move-->Success");
                    } else {
                        com.calrevan.client.utils.LogUtils.debug("appDebug", "move-->Failed");
                    }

                    // The image half of an image-audio message is moved the same way, but the
                    // rename result is not checked or logged.
                    String targetPhotoPath = AppConfig.draftFileDir + ((ImageAudioMessage) baseMessage).getImgPath();
                    File targetPhotoFile = new File(targetPhotoPath);
                    if (!targetPhotoFile.exists()) {
                        com.calrevan.client.utils.LogUtils.error("TAG", "FILE NOT EXIST");
                    }
                    com.calrevan.client.utils.FileUtils.createDir(AppConfig.orderFileDir + orderId + File.separator);
                    File imgTargetFile = new File(AppConfig.orderFileDir + orderId + File.separator, ((ImageAudioMessage) baseMessage).getImgPath());
                    targetPhotoFile.renameTo(imgTargetFile);
                }
            }
        }
        // Done before leaving the screen, so the session list has an entry for the new order.
        saveDiagnoseTimeline(orderId);

        ActivityStack.finishActivity(Face2FaceSendActivity.class);
        ActivityStack.finishActivity(TellPatientConditionActivity.class);
        ActivityStack.clearActivity(WaitingRoomActivity.class);

        sendRefreshBroadcast();
        // Pays with the totalMoney computed from the current selection.
        goToPay(orderId);
    }

    @Override
    public final void handleOrderError(final int code, String message) {
        // Codes 9036, 9037, 9041, 9046, 9047 and 9076 show a dialog whose dismissal closes the
        // order; every other code shows a toast and returns before the dismiss listener is
        // attached.
        CommonDialogBuilder builder = new CommonDialogBuilder();
        switch (code) {
            case 9036:
            case 9037:
            case 9041:
                builder.showDialogNoClose(getActivity(), "提示", message, getString(R.string.show_btn));
                break;
            case 9046:
                // 9046 offers the SMS subscription screen on its positive button; dismissing the
                // dialog still runs closeOrder.
                builder.showDialog(getActivity(), "提示", message, getString(R.string.webview_refresh_btn), "取消", new CommonDialogBuilder.CommonDialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        openSubscribeSms();
                    }
                });
                break;
            case 9047:
            case 9076:
                // 9047 and 9076 finish the host activity from the button; the dismiss listener
                // then skips closeOrder if the fragment is detached.
                builder.showNoCloseDialog(getActivity(), "提示", message, getString(R.string.show_btn), new CommonDialogBuilder.CommonDialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                break;
            default:
                ToastUtils.show(message);
                return;
        }

        // The builder keeps the dialog only weakly, so it can already be gone, and in that case no
        // dismiss handling is attached.
        Dialog dialogRef = builder.getDialogWeakReference().get();
        if (dialogRef != null) {
            dialogRef.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null) {
                        closeOrder(code);
                    }
                }
            });
        }
    }

    private void showPayErrorDialog(final int code, String message) {
        // Only 9036, 9037, 9041 and 9073 show a blocking dialog whose button closes the order; any
        // other failure shows a toast.
        if (code != 9041 && code != 9036 && code != 9037 && code != 9073) {
            ToastUtils.show(message);
        } else {
            new CommonDialogBuilder().showNoCloseDialog(getActivity(), getString(R.string.prompt_title), message, getString(R.string.show_btn), new CommonDialogBuilder.CommonDialogCallback() {
                @Override
                public void onClick(Dialog dialog) {
                    closeOrder(code);
                }
            });
        }
    }

    @Override
    public final void hideLoading() {
        if (getActivity() != null)
            ((Face2FaceClinicStateActivity) getActivity()).dismissProgressDialog();
    }

    @Override
    public final void onOrderConfirmed() {
        sendRefreshBroadcast();
        PreferenceStore store = new PreferenceStore(EkuApplication.appContext, "common");
        if (store.getInt("face2face_guide_state") == 1) {
            store.putInt("face2face_guide_state", 2);
        }
        // face2FaceModel and its contact are needed here; the confirm path already needs both.
        String contacterName = face2FaceModel.getFace2FaceContacterModel().getName();
        new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId()).putString("face2face_default_contacter", contacterName);

        saveDiagnoseTimeline(orderId);

        ActivityStack.finishActivity(Face2FaceSendActivity.class);
        ActivityStack.finishActivity(TellPatientConditionActivity.class);
        goToPay(orderId);
    }

    /**
     * Saves a chat session for the order with an initial face-to-face status. The doctor avatar
     * and id come from the first source that has them: the loaded order, then the pre-selected
     * model, then the diagnosis info; with none of them the doctor stays empty.
     */
    private void saveDiagnoseTimeline(long orderId) {
        Face2FaceTimelineModel model = new Face2FaceTimelineModel();
        Face2FaceOrder faceToFaceOrder = new Face2FaceOrder();
        faceToFaceOrder.setFaceToFaceStatus(MyFace2FaceModel.FACE_TO_FACE_STATUS_INIT);

        Doctor doctor1 = new Doctor();
        if (payOrderModel != null && payOrderModel.getDoctor() != null) {
            doctor1.setAvatar(payOrderModel.getDoctor().getAvatar());
            doctor1.setId(payOrderModel.getDoctor().getId());
        } else if (face2FaceModel != null && face2FaceModel.getDoctor() != null) {
            doctor1.setAvatar(face2FaceModel.getDoctor().getAvatar());
            doctor1.setId(face2FaceModel.getDoctor().getId());
        } else if (diagnoseInfo != null) {
            doctor1.setAvatar(diagnoseInfo.getDoctorAvatar());
            doctor1.setId(diagnoseInfo.getDid());
        }


        model.setFaceToFaceOrder(faceToFaceOrder);
        model.setDoctor(doctor1);

        // The timeline model is serialized with fastjson and stored as the session content for
        // this order id.
        ChatDataStore.saveSession(orderId, 0, JSON.toJSON(model).toString(), 0, 2);

    }

    /**
     * A non-zero total opens PayActivity with the order id, amount, order type 2 and
     * createUserType, then finishes the host. A total of exactly 0.0 is paid at once through
     * PayManager; for example, a final-price rule of 0 rounds to 0.0 and takes the direct path.
     */
    private void goToPay(long orderId) {
        if (totalMoney != 0.0) {
            if (getActivity() != null) {
                ((Face2FaceClinicStateActivity) getActivity()).dismissProgressDialog();
                Intent intent = new Intent(getActivity(), PayActivity.class);
                if (selectedPreferential != null) {
                    intent.putExtra("preferential_id", selectedPreferential.getId());
                }
                intent.putExtra("order_id", orderId);
                intent.putExtra("mMoney", totalMoney);
                intent.putExtra("order_type", 2);
                intent.putExtra("createUserType", createUserType);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else {
            // 应付金额为 0 时直接提交支付
            PayManager manager = PayManager.getInstance();
            PayRequest request = new PayRequest();
            request.orderId = orderId;
            request.orderType = 2;
            if (selectedPreferential != null) {
                request.discountId = selectedPreferential.getId();
            }
            request.money = totalMoney;
            manager.pay(getActivity(), request, payResultCallback);
        }
    }

    /**
     * Used only by the zero-amount path in goToPay. Success broadcasts a refresh and finishes the
     * host; failure goes through showPayErrorDialog.
     */
    private PayResultCallback payResultCallback = new PayResultCallback() {
        @Override
        public void onPaySuccess() {
            sendRefreshBroadcast();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onPayFailure(int code, String message) {
            showPayErrorDialog(code, message);
        }
    };

    @Override
    public final void refreshOrder(Face2FacePayOrderModel payOrderModel) {
        this.payOrderModel = payOrderModel;

        remainMilliseconds = this.payOrderModel.getRemainChooseFaceToFaceDoctorMilliseconds();
        // With time remaining, the countdown fills the %1$s slot of the HTML template and notifies
        // countDownHandler; otherwise statuses 2 and 3 show a configured tip instead.
        if (remainMilliseconds > 0) {
            payCountdownText.setVisibility(View.VISIBLE);
            if (countDownHelper == null) {
                countDownHelper = new DateUtils();
            }
            countDownHelper.cancel();

            countDownHelper.startCountDown(payCountdownText, remainMilliseconds, countDownHandler, "请于<font color=\"#f04000\"> %1$s </font>内完成支付，过期将取消。");
        } else if (clinicStatus == 2) {
            createUserType = this.payOrderModel.getCreateUserType();
            // Creator type 5 gets no hurry tip in status 2.
            if (createUserType != 5) {
                payCountdownText.setVisibility(View.VISIBLE);
                payCountdownText.setText(AppConfig2.getInstance().getConfigValue("FACE_TO_FACE_ORDER_PAY_HURRY_PAY_TIP"));
            }
        } else if (clinicStatus == 3) {
            payCountdownText.setVisibility(View.VISIBLE);
            payCountdownText.setText(AppConfig2.getInstance().getConfigValue("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP"));
        }

        // Statuses 2 and 3 bind the order's own meeting address and time. Status 5 takes them from
        // the order's schedule table. Other statuses keep what onCreateView bound.
        if (clinicStatus == 2 || clinicStatus == 3) {
            addressText.setText(payOrderModel.getFormatMeetAddress());
            timeText.setText(payOrderModel.getMeetTimeStr());
            Doctor doctor = payOrderModel.getDoctor();
            bindDoctor(doctor);

            Face2FaceContacterModel contacter = payOrderModel.getContact();
            bindContacter(contacter);
            int registrationType = payOrderModel.getScheduleRegistrationType();
            // The registration money is read but not used; only the type decides the row.
            payOrderModel.getScheduleRegistrationMoney();
            showRegistrationType(registrationType);
            hospitalLocation = payOrderModel.getHospitalLocation();
        } else if (clinicStatus == 5) {
            ScheduleTimeQuantumModel scheduleTimeQuantumModel = payOrderModel.getScheduleTable();
            if (scheduleTimeQuantumModel != null) {
                addressText.setText(scheduleTimeQuantumModel.getFormatAddress());
                timeText.setText(scheduleTimeQuantumModel.getFormatTimeStr());
                hospitalLocation = scheduleTimeQuantumModel.getHospitalLocation();
            }

            Doctor doctor = payOrderModel.getDoctor();
            bindDoctor(doctor);

            Face2FaceContacterModel contacter = payOrderModel.getContact();
            bindContacter(contacter);
            int registrationType = payOrderModel.getScheduleRegistrationType();
            payOrderModel.getScheduleRegistrationMoney();
            showRegistrationType(registrationType);
        }

        Face2FaceUserPriceModel userPriceVo = payOrderModel.getUserPriceVo();
        if (userPriceVo != null) {
            // All discount maths starts from this price, so it must be set before
            // calculateDiscount runs below.
            priceValue = userPriceVo.getPrice();

            priceNameText.setText(userPriceVo.getName());

            priceText.setText(StringUtils.formatMoney(priceValue));
            ArrayList<PreferentialBean> preferentialList = payOrderModel.getDiscountList();
            if (preferentialList != null && !preferentialList.isEmpty()) {
                // Each call replaces the adapter's list. selectedIndex refers to positions in that
                // list.
                this.preferentialList.clear();
                this.preferentialList.addAll(preferentialList);
                // A single discount is selected automatically and applied. For example, price 50
                // with a 10-off amount rule shows "－ 10" and a total of 40.
                if (this.preferentialList.size() == 1) {
                    discountNameText.setVisibility(View.VISIBLE);
                    discountText.setVisibility(View.VISIBLE);
                    favorableAdapter.selectedIndex = 0;
                    selectedPreferential = this.preferentialList.get(0);
                    discountNameText.setText(selectedPreferential.getDisplayName());
                    calculateDiscount(selectedPreferential.getDiscountRuleRole(), selectedPreferential.getDiscountRule(), selectedPreferential.getType());
                    discountText.setText("－ " + StringUtils.formatMoney(discountMoney));
                } else {
                    // With several discounts, none is pre-applied and the total equals the full
                    // price until the user taps one.
                    totalMoney = roundMoney(priceValue);
                    discountNameText.setVisibility(View.GONE);
                    discountLabel.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                }
                favorableAdapter.notifyDataSetChanged();
            } else {
                // Without any discount, the whole discount block is hidden and the total is the
                // rounded price.
                discountContainer.setVisibility(View.GONE);

                discountNameText.setVisibility(View.GONE);
                discountText.setVisibility(View.GONE);
                discountLabel.setVisibility(View.GONE);
                totalMoney = roundMoney(priceValue);
            }

            totalText.setText("总计 " + StringUtils.formatMoney(totalMoney));

            missRuleList.clear();
            // getMissRuleConfigs must not return null, since addAll needs a collection.
            missRuleList.addAll(payOrderModel.getMissRuleConfigs());
            missRuleAdapter.orderPrice = totalMoney;
            missRuleAdapter.notifyDataSetChanged();

            // Announces locally that the session for this order should reset its status with jump
            // type 20.
            Intent intent = new Intent();
            intent.setAction("reset_status_action");
            intent.putExtra("sessionId", orderId);
            intent.putExtra("jumpType", 20);
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);

        } else {
            ToastUtils.show("服务价格缺失！");
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Any message from the countdown
     * sends the same reset-status broadcast that refreshOrder sends, and returning false leaves
     * the message unconsumed.
     */
    private Handler countDownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setAction("reset_status_action");
            intent.putExtra("sessionId", orderId);
            intent.putExtra("jumpType", 20);
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
            return false;
        }
    });

    /**
     * Looks the type up by its decimal string, so type 2 uses key "2". A match shows the name and
     * a description popup whose corner size is twice the registration background radius; no match
     * hides the whole row.
     */
    private void showRegistrationType(int registrationType) {

        RegistrationType registration = registrationTypeMap != null ? registrationTypeMap.get(String.valueOf(registrationType)) : null;
        if (registration != null) {
            registrationTypeLayout.setVisibility(View.VISIBLE);
            registrationTypeName.setText(registration.name);

            String desc = registration.desc;
            if (getActivity() != null) {
                confirmTipPopup.show(getActivity(), desc, registrationTypeName, registrationTypeDesc, registrationTypeLayout, (getActivity().getResources().getDimension(R.dimen.registration_type_bg_radius) * 2.0F));
            }
            registrationTypeHint.setVisibility(View.GONE);
        } else {
            registrationTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the countdown, drops pending handler messages, unregisters the local receiver and
     * cancels HTTP requests tied to the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }

        countDownHandler.removeCallbacksAndMessages(null);

        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(refreshReceiver);

        ApiClient.cancelRequests(getActivity());
    }

    /**
     * Reloads the order on any broadcast it gets, unless the fragment is detached;
     * requestOrderData returns early while an order is bound.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && getActivity() != null) {
                requestOrderData();
            }
        }
    };

    /**
     * Static, so it can be called without a fragment instance; it sends the local "getdiagnose"
     * broadcast after each order change.
     */
    static void sendRefreshBroadcast() {
        Intent broadcast = new Intent();
        broadcast.setAction("com.calrevan.client.action.getdiagnose");
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(broadcast);
    }
}
