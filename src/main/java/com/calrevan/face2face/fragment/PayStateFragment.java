/*
 * Shows the outcome page for a clinic appointment order: appointed, refund in progress, payment
 * timed out, or cancelled, all derived from the order model's status fields. onCreateView binds
 * the views and either renders the order passed in the arguments at once (intentType 1) or asks
 * the presenter for the order detail (intentType 2). That request's callback, showPayOrder,
 * replaces orderModel and re-renders through refreshPayState. Wherever the state checks are
 * combined, they run as isAppointed, then isRefundState, then isTimeoutState, so an earlier match
 * wins. For appointed orders, onActivityCreated fetches coupon-share info, and the WeChat share
 * callbacks log the share and report results on the main thread.
 */
package com.calrevan.face2face.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceLocation;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.view.AnimationView;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.AppSettings;
import com.calrevan.face2face.R;
import com.calrevan.face2face.action.RegistrationType;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.activity.Face2FaceSendActivity;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.presenter.Face2FaceDetailRequester;
import com.calrevan.face2face.presenter.Face2FacePayPresenter;
import com.calrevan.face2face.view.PayView;
import com.calrevan.face2face.widgets.TextWrapUtil;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生部分-诊所预约-订单状态页
 */
public class PayStateFragment extends BaseFragment implements PlatformActionListener, ShareContentCustomizeCallback, PayView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * resendButton and changeDoctorButton live in doubleButtonBar. refreshPayState decides whether
     * that bar shows and how the two buttons split its width.
     */
    TextView clinicDiscountName, clinicDiscountMoney, resendButton, changeDoctorButton;   //重新约诊按钮
    LinearLayout doubleButtonBar, hintBar;
    ListviewStatusView statusView;

    /**
     * The order of steps matters: views must be bound before any rendering, and
     * registrationTypeMap must be parsed before refreshPayState reads it in case 1. orderModel
     * must also be non-null before refreshTitleBar runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.face2face_pay_state, container, false);
        leftText = (TextView) view.findViewById(R.id.left_text);
        leftLayout = (RelativeLayout) view.findViewById(R.id.left_layout);
        titleText = (TextView) view.findViewById(R.id.common_title_name);
        rightText = (TextView) view.findViewById(R.id.right_text);
        rightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
        customShareView = (AnimationView) view.findViewById(R.id.cuntom_share_view);
        leftLayout.setOnClickListener(PayStateCloseClick.create(this));
        rightLayout.setOnClickListener(PayStateDetailClick.create(this));
        hintImage = (ImageView) view.findViewById(R.id.iv_hint_img);
        hintTitle = (TextView) view.findViewById(R.id.iv_hint_title);
        hintText = (TextView) view.findViewById(R.id.iv_hint_txt);
        hintBar = (LinearLayout) view.findViewById(R.id.vs_order_status_bar_hint);
        doctorAvatar = (ImageView) view.findViewById(R.id.iv_doctor_avatar);
        doctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
        doctorDepartment = (TextView) view.findViewById(R.id.tv_doctor_department);
        doctorTitle = (TextView) view.findViewById(R.id.tv_doctor_title);
        meetTime = (TextView) view.findViewById(R.id.tv_face2face_time);
        hospitalAddress = (TextView) view.findViewById(R.id.tv_hospital_address);
        doctorAddressLayout = (RelativeLayout) view.findViewById(R.id.rl_doctor_address);
        doctorAddressLayout.setOnClickListener(PayStateNavigationClick.create(this));
        registrationType = (TextView) view.findViewById(R.id.tv_registration_type);
        registrationHintOtherLine = (TextView) view.findViewById(R.id.tv_registration_hint_other_line);
        registrationBar = (RelativeLayout) view.findViewById(R.id.rl_registration_bar);
        appointmenterName = (TextView) view.findViewById(R.id.tv_appointmenter_name);
        appointmenterMobile = (TextView) view.findViewById(R.id.tv_appointmenter_moblie);
        clinicPriceHint = (TextView) view.findViewById(R.id.tv_clinic_price_hint);
        clinicPrice = (TextView) view.findViewById(R.id.tv_clinic_price);
        totalPrices = (TextView) view.findViewById(R.id.tv_total_prices);
        priceBar = (LinearLayout) view.findViewById(R.id.ll_price_bar);
        discountInfo = (RelativeLayout) view.findViewById(R.id.rl_discountInfo);
        clinicDiscountName = (TextView) view.findViewById(R.id.tv_clinic_discount_name);
        clinicDiscountMoney = (TextView) view.findViewById(R.id.tv_clinic_discount_money);
        resendButton = (TextView) view.findViewById(R.id.tv_resend_face2face);
        changeDoctorButton = (TextView) view.findViewById(R.id.tv_change_doctor);
        doubleButtonBar = (LinearLayout) view.findViewById(R.id.ll_double_btn);
        changeDoctorButton.setOnClickListener(PayStateHomeClick.create(this));
        resendButton.setOnClickListener(PayStateScheduleClick.create(this));
        statusView = (ListviewStatusView) view.findViewById(R.id.lv_status_view);
        // The presenter is built with this fragment, which implements PayView; the requests below
        // go through it.
        orderPresenter = new Face2FacePayPresenter(this);
        imageOptions = ImageOptionsFactory.create(R.drawable.face_default, R.drawable.face_default, R.drawable.face_default, 15);
        registrationHintHelper = new TextWrapUtil();
        // The loading state stays up until refreshPayState hides statusView or finishPage switches
        // it to the network-error view.
        statusView.showLoading("");
        // The registration-type map comes from a stored JSON setting. When that setting is empty
        // the map stays null, and refreshPayState then hides the registration bar.
        String registrationTypeJson = AppSettings.getInstance().getKeyValue("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
        if (!StringUtils.isEmpty(registrationTypeJson))
            registrationTypeMap = JSON.parseObject(registrationTypeJson, new PayStateRegistrationTypeToken(this));
        // A missing argument falls back to an empty model, so the status checks below have an
        // object to read. getArguments() itself must be non-null.
        orderModel = (Face2FacePayOrderModel) getArguments().getSerializable("face2faceModel");
        if (orderModel == null) {
            orderModel = new Face2FacePayOrderModel();
        }
        // A missing intentType defaults to 0, which lands in the default branch. That branch only
        // shows an error toast, while the title bar is still built from the current model.
        int intentType = getArguments().getInt("intentType", 0);
        switch (intentType) {
            case 1:  //本地支付成功
                // The order was passed in complete, so it is rendered right away and the loading
                // view is removed.
                refreshPayState();
                statusView.setVisibility(View.GONE);
                statusView.hide();
                break;
            case 2: //网络请求
                // Network path: the loading view stays visible until the presenter reports back.
                requestOrderDetail();
                break;
            default:  //未知类型
                showError(getString(R.string.str_sys_error_data_error));
                break;
        }
        // For intentType 2 this uses the argument model. The fetched order redraws the title
        // later, because refreshPayState calls refreshTitleBar again.
        refreshTitleBar();
        // The receiver listens for the SMS-reminder subscription success action. It is
        // unregistered in onDestroy, so the registration and removal must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("subscribe_doctor_schedule_sms_remind_success");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        return view;
    }

    /**
     * 本地调起分享界面
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so orderModel is set here. For intentType 2, though, this
        // still tests the argument model, not the fetched detail.
        if (isAppointed()) {
            // The ShareCoupon response is mapped by ShareCouponMapper and handed to
            // PayShareCouponAction on the main thread.
            HttpClient2.getInstance().observeObject(getActivity(), "/coupon/share_info.json", ShareCoupon.class).map(new ShareCouponMapper(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(PayShareCouponAction.create(this));
        }
    }

    /**
     * 显示自定义分享视图
     */
    static void showCouponShare(PayStateFragment fragment, ShareCouponInfo info) {
        // Kept so that onComplete can send this id in the share log. It stays 0 until a share view
        // has been shown.
        fragment.couponPackageConfigId = info.getCouponPackageConfigId();
        fragment.customShareView.show(fragment.getActivity());
        // Each of the two WeChat share rows gets its own listener carrying the same coupon info.
        fragment.customShareView.findViewById(R.id.rl_share_wx_friends).setOnClickListener(PayStateShareClick.create(fragment, info));
        fragment.customShareView.findViewById(R.id.rl_share_wx_comments).setOnClickListener(PayStateShareWechatClick.create(fragment, info));
    }

    /**
     * 详情操作
     */
    final void handleDetailClick() {
        // Appointed orders open the order detail screen and close this page. Refund orders open
        // refund details when a refund mark exists, or dial customer service otherwise. Timeout
        // and cancelled orders do nothing, which matches refreshTitleBar hiding the right button
        // for them.
        if (isAppointed()) { //已预约
            Intent intent = new Intent();
            intent.putExtra("face2FaceOrderId", orderModel.getId());
            UrlRouter.create(getActivity()).allowExternal().openWithIntent("eku_activity://android_user/face2facedetailactivity", intent);
            getActivity().finish();
        } else if (isRefundState()) {
            if (isRefundMarked()) { //退款中-查看退款详情
                Intent intent = new Intent();
                FindDetailBean findDetailBean = new FindDetailBean();
                findDetailBean.fromType = 1; //1客户端
                findDetailBean.orderId = orderModel.getId();
                findDetailBean.type = 2;
                intent.putExtra("intent_data", findDetailBean);
                UrlRouter.create(getActivity()).allowExternal().openWithIntent("eku_activity://android_user/refunddetailactivity", intent);
            } else { //退款中-联系客服
                AppSettings.getInstance();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Uri uri = Uri.parse("tel:" + AppSettings.getMobileCustomerService());
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
                // Reports the customer-service call to the backend under this order id.
                FaceToFaceBookingApi.requestByUrl(orderModel.getId(), "/face_to_face/call_eku_phone.json");
            }
        }
    }

    /**
     * 显示地图
     */
    final void showHospitalNavigation() {
        // The navigator is built once, from the hospital location (Y passed before X) and the
        // address text shown at that moment, and later taps reuse it.
        Face2FaceLocation targetLocation = orderModel.getHospitalLocation();
        if (targetLocation != null) {
            if (hospitalNavigator == null) { //初始化
                hospitalNavigator = new MapNavigator(getActivity(), targetLocation.getY(), targetLocation.getX(), hospitalAddress.getText().toString().trim(), new PayStateLocationCallback(this));
            }
            hospitalNavigator.stop();
        } else {
            // With no hospital location there is nothing to navigate to, so only a toast is shown.
            ToastUtils.showToast("定位数据错误");
        }
    }

    /**
     * 返回HomeTab
     */
    final void goHome() {
        // Repeated fast taps are dropped before any navigation happens.
        if (ClickDebounce.isFastClick()) return;
        Intent intent = new Intent();
        // For appointed orders the tap does nothing. Every other state opens the main entrance
        // with the "home" marker and finishes this page.
        if (!isAppointed()) { //支付成功时不处理
            if (isRefundState()) { //退款中
                intent.putExtra("home_source_type", 7);
            } else { //超时付款、已取消
                intent.putExtra("home_source_type", 7);
            }
            intent.putExtra("order_normal", "home");
            UrlRouter.create(getActivity()).allowExternal().openWithIntent("eku_activity://android_user/mainentrance", intent);
            getActivity().finish();
        }
    }

    final void requestDoctorSchedule() {
        // Needs the order's doctor to be non-null, because its id is passed to the presenter.
        orderPresenter.requestStatus(getActivity(), orderModel.getDoctor().getId());
    }

    /**
     * 请求订单详情
     */
    final void requestOrderDetail() {
        // Uses the current model's id, which for the fallback empty model is whatever that model
        // holds by default.
        orderPresenter.requestOrderDetail(getActivity(), orderModel.getId());
    }

    /**
     * 刷新uititle
     */
    private void refreshTitleBar() {
        // The right-hand button is visible only for the appointed and refund states, the same two
        // states handleDetailClick acts on.
        leftText.setText(R.string.str_back);
        if (isAppointed()) { //支付成功
            titleText.setText(R.string.face2face_appointment_success);
            rightText.setText(R.string.see_details);
            rightText.setVisibility(View.VISIBLE);
        } else {
            if (isRefundState()) { //退款中
                titleText.setText(R.string.face2face_refundment);
                if (isRefundMarked()) { //是否存在退款详情
                    rightText.setText(R.string.face2face_check_refund_detail);
                } else {
                    rightText.setText(R.string.face_call_custom);
                }
                rightText.setVisibility(View.VISIBLE);
            } else {
                if (isTimeoutState()) { //超时付款
                    titleText.setText(R.string.pay_out_time);
                    rightText.setVisibility(View.GONE);
                } else { //已取消
                    titleText.setText(R.string.has_been_canceled);
                    rightText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This is the order on screen: set from the arguments in onCreateView and replaced by
     * showPayOrder. Every state check reads it.
     */
    Face2FacePayOrderModel orderModel;
    private Face2FaceDetailRequester orderPresenter;
    /**
     * Created when the field is initialised, with this fragment passed in; registered in
     * onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new PayStateSmsReceiver(this);
    private DisplayImageOptions imageOptions;
    /**
     * Keyed by the schedule registration type written as a string, for example "3" for type 3.
     */
    private Map<String, RegistrationType> registrationTypeMap;
    private TextWrapUtil registrationHintHelper;
    /**
     * Created on the first navigation tap and destroyed in onDestroy.
     */
    private MapNavigator hospitalNavigator; //地图跳转
    //自定义分享
    MapChooserDialog mapChooserDialog;
    AnimationView customShareView; //自定义
    long couponPackageConfigId; //红包潜在参数
    //uititle-
    TextView leftText, titleText, rightText;
    RelativeLayout leftLayout, rightLayout;
    //hint-
    ImageView hintImage;
    TextView hintTitle, hintText;
    //doctor-
    ImageView doctorAvatar;
    TextView doctorName, doctorDepartment, doctorTitle;
    //appointment-
    TextView meetTime, hospitalAddress, registrationType, registrationHintOtherLine;
    RelativeLayout doctorAddressLayout, registrationBar;
    //user-
    TextView appointmenterName, appointmenterMobile;
    //price-
    TextView clinicPriceHint, clinicPrice, totalPrices;
    LinearLayout priceBar;
    RelativeLayout discountInfo;

    /**
     * 隐藏加载框
     */
    @Override
    public final void hideProgress() {
        ((Face2FaceClinicStateActivity) getActivity()).dismissProgress();
    }

    /**
     * 显示加载框
     */
    @Override
    public final void showProgress() {
        ((Face2FaceClinicStateActivity) getActivity()).showProgressWithMessage("");
    }

    /**
     * 请求失败
     */
    @Override
    public final void finishPage() {
        // A failed request swaps the loading state for a network-error view whose retry click goes
        // to PayStateConfirmClick.
        statusView.setVisibility(View.VISIBLE);
        statusView.showNetError(new PayStateConfirmClick(this));
    }

    /**
     * Toast-请求失败
     *
     * @param message
     */
    @Override
    public final void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Dialog-提示号码，联系客户
     *
     * @param phone
     */
    @Override
    public final void showMessage(String phone) {
        new DialogHelper().showCallPhoneDialog(getActivity(), phone);
    }

    /**
     * Dialog-警告是否消息订阅
     *
     * @param doctorName
     */
    @Override
    public final void showWarning(final String doctorName) {
        // The confirm choice is handled by PayStateSubscribeSmsCallback.
        new DialogHelper().showConfirmCancelDialog(getActivity(), doctorName, getString(R.string.face2face_subscription_msg), getString(R.string.face2face_cancle), new PayStateSubscribeSmsCallback(this));
    }

    /**
     * 显示一个已验证订单支付 -回调
     */
    @Override
    public final void showPayOrder(Face2FacePayOrderModel orderModel) {
        // The model is replaced before rendering, so every state check in refreshPayState sees the
        // fetched order.
        this.orderModel = orderModel;
        refreshPayState();//订单详情回调
        if (this.orderModel != null) { //通知重置支付状态
            // The local broadcast carries the order id with type 2 and jumpType 21, so other
            // receivers of reset_status_action can reset their pay state for this order.
            Intent intent = new Intent();
            intent.setAction("reset_status_action");
            intent.putExtra("sessionId", orderModel.getId());
            intent.putExtra("type", 2);
            intent.putExtra("jumpType", 21);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * 刷新支付页数据
     */
    private void refreshPayState() {
        // Rendering runs in this order: title, state hint, doctor, address and time, registration
        // type, contact, prices, buttons, and finally hiding the status view.
        refreshTitleBar();
        if (isAppointed()) { //支付成功
            showHint("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_CONTENT", R.drawable.face2face_pay_done_icon);
        } else if (isRefundState()) { //退款中
            showHint("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_REFUND_TIP_CONTENT", R.drawable.pay_close_icon);
        } else if (isTimeoutState()) { //超时付款
            showHint("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_CONTENT", R.drawable.pay_close_icon);
        } else { //已取消
            showHint("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_CONTENT", R.drawable.pay_close_icon);
        }
        //医生
        if (orderModel.getDoctor() != null) {
            Doctor doctor = orderModel.getDoctor();
            doctorDepartment.setText(doctor.getDoctorHospitalDepartmentName());
            doctorName.setText(doctor.getName() == null ? "" : doctor.getName());
            doctorTitle.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
            // A non-empty avatar URL is resized to 80 and loaded. Without one, gender 1 gets the
            // men icon and any other value gets the women icon.
            if (!StringUtils.isEmpty(doctor.getAvatar())) {
                String avatar = ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80);
                ImageLoader.getInstance().displayImage(avatar, doctorAvatar, imageOptions);
            } else {
                if (doctor.getGender() == 1) {
                    doctorAvatar.setImageResource(R.drawable.face_doc_men_icon_90);
                } else {
                    doctorAvatar.setImageResource(R.drawable.face_doc_women_icon_90);
                }
            }
        }
        hospitalAddress.setText(orderModel.getFormatMeetAddress() == null ? "" : orderModel.getFormatMeetAddress());
        meetTime.setText(orderModel.getMeetTimeStr() == null ? "" : orderModel.getMeetTimeStr());
        //号源类型
        RegistrationType registrationType = registrationTypeMap == null ? null : registrationTypeMap.get(orderModel.getScheduleRegistrationType() + "");
        if (registrationType != null) {
            registrationBar.setVisibility(View.VISIBLE);
            this.registrationType.setText(registrationType.name);
            String desc = registrationType.desc;
            // Wrapping needs an attached activity. The padding is twice the spacing dimension, for
            // example 8dp becomes 16dp.
            if (getActivity() != null) {
                final float leftPadding = getActivity().getResources().getDimension(R.dimen.face2face_registration_spacing) * 2;
                registrationHintHelper.wrapText(getActivity(), desc, this.registrationType, registrationHintOtherLine, registrationBar, leftPadding);
            }
        } else {
            registrationBar.setVisibility(View.GONE);
        }
        //appointer
        if (orderModel.getContact() != null) {
            appointmenterName.setText(orderModel.getContact().getName() == null ? "" : orderModel.getContact().getName());
            appointmenterMobile.setText(orderModel.getContact().getMobile() == null ? "" : orderModel.getContact().getMobile());
        }
        //price
        if (isAppointed()) { //已预约(支付成功状态不进行价格展示)
            priceBar.setVisibility(View.GONE);
        } else {
            priceBar.setVisibility(View.VISIBLE);
            // The price name and price are set only when userPriceVo exists; otherwise those views
            // keep their old text.
            if (orderModel.getUserPriceVo() != null) {
                clinicPriceHint.setText(orderModel.getUserPriceVo().getName());
                clinicPrice.setText(StringUtils.formatPrice(orderModel.getUserPriceVo().getPrice()));
            }
            // The discount row appears only in the refund state, and there the total shows the
            // need price instead of the list price.
            if (isRefundState() && orderModel.getDiscountInfo() != null) { //退款中且有优惠
                discountInfo.setVisibility(View.VISIBLE);
                clinicDiscountName.setText(orderModel.getDiscountInfo().getDiscountName());
                clinicDiscountMoney.setText(String.format(getString(R.string.discount_price), StringUtils.formatPrice(orderModel.getDiscountInfo().getDiscountPrice())));
                totalPrices.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatPrice(orderModel.getDiscountInfo().getNeedPrice())));
            } else {
                discountInfo.setVisibility(View.GONE);
                // With no discount shown, the total is the user price, or empty when there is no
                // price object.
                totalPrices.setText(orderModel.getUserPriceVo() != null ? String.format(getString(R.string.diag_pay_total), StringUtils.formatPrice(orderModel.getUserPriceVo().getPrice())) : "");
            }
        }
        //button
        if (isAppointed()) { //已预约(支付成功状态不进行操作)
            doubleButtonBar.setVisibility(View.GONE);
        } else if (orderModel.getCreateUserType() == 5) { //医生发起-详情页
            doubleButtonBar.setVisibility(View.GONE);
        } else { //用户发起-支付页
            // An order the user created shows only the reschedule button. The change-doctor button
            // is hidden, and the remaining button is centred.
            doubleButtonBar.setVisibility(View.VISIBLE);
            //重新约诊
            resendButton.setText(R.string.face2face_reschedule);
            resendButton.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
            resendButton.setTextColor(getResources().getColor(R.color.white));
            //更换医生
            changeDoctorButton.setVisibility(View.GONE);
            final LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) resendButton.getLayoutParams();
            // With weightSum 1 and a weight of 0.6, the button takes 60% of the bar, for example
            // 600px of a 1000px bar.
            doubleButtonBar.setWeightSum(1);
            doubleButtonBar.setGravity(Gravity.CENTER);
            l.weight = 0.6F;
        }
        // Every render ends by hiding the status view, which clears any loading or error state.
        statusView.setVisibility(View.GONE);
        statusView.hide();
    }

    /**
     * 通用设置提示
     *
     * @param type 标题
     * @param msg  内容
     */
    private void showHint(String type, String msg, int resid) {
        // The hint title and content are read from stored settings by the given keys, so their
        // wording depends on the stored values.
        hintBar.setVisibility(View.VISIBLE);
        hintImage.setImageResource(resid);
        hintTitle.setText(AppSettings.getInstance().getStoredValue(type));
        hintText.setText(AppSettings.getInstance().getStoredValue(msg));
    }

    /**
     * 是否已预约
     *
     * @return true-已预约(支付成功状态不进行价格展示)
     */
    private boolean isAppointed() {
        // This and the next two checks read orderModel without a null test, so it must be set
        // first.
        return orderModel.getFaceToFaceStatus() == 2;
    }

    /**
     * 是否在退款中
     *
     * @return true-退款中
     */
    private boolean isRefundState() {
        // A refund needs status 5, pay status 1, and a close type from 14 to 17 inclusive. For
        // example, close type 15 with pay status 0 fails this check and also fails the timeout
        // check, so it renders as cancelled.
        return orderModel.getFaceToFaceStatus() == 5 && orderModel.getPayStatus() == 1
                && orderModel.getCloseType() >= 14 && orderModel.getCloseType() <= 17;

    }

    /**
     * 是否在超时
     *
     * @return true-超时
     */
    private boolean isTimeoutState() {
        // Because callers test refunds first, close type 14 with pay status 1 shows as a refund.
        // Timeout is reached only for close type 12, or 14 with a different pay status.
        return orderModel.getFaceToFaceStatus() == 5 &&
                (orderModel.getCloseType() == 14 || orderModel.getCloseType() == 12);
    }

    /**
     * 是否存在退款详情
     *
     * @return true-可查看退款详情
     */
    private boolean isRefundMarked() {
        // Unlike the other checks, this one returns false for a null model; otherwise it is true
        // only when the mark is 1.
        return orderModel == null ? false : orderModel.getNewRefundMark() == 1;
    }

    /**
     * 重新约诊
     */
    @Override
    public final void showRetry() {
        // The intent starts the send activity for a new date with the same doctor. It is launched
        // only for non-appointed orders, and each state records its own refer text and sourceType.
        Intent selectDate = new Intent(getActivity(), Face2FaceSendActivity.class);
        selectDate.putExtra("doctor", orderModel.getDoctor());
        selectDate.putExtra("action", "eku_client_face2face_user_send_need_date");
        // The preference store is scoped per user by appending the user id to "common".
        PrefsStore store = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId());
        String referType = null;
        if (!isAppointed()) { //已预约时不处理
            if (isRefundState()) { //同预约
                referType = "\u5386\u53f2\u670d\u52a1-\u4f1a\u9762-\u4f1a\u9762\u8ba2\u5355\u9000\u6b3e\u9875\u53d1\u8d77";
                // sourceType 3 marks a refund, 4 a timeout and 5 a cancellation, written before
                // the new booking starts.
                store.putInt("sourceType", 3);
            } else if (isTimeoutState()) { //超时付款状态
                // Timeout and cancelled also set the global order source fields, which the refund
                // branch leaves as they are.
                AppConstants.getInstance().orderSourceType = AppConstants.CODE_110; //设置全局参数类型
                AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_4;
                AppConstants.getInstance().sourceOrderId = -1; //每次要刷新
                referType = "\u5386\u53f2\u670d\u52a1-\u4f1a\u9762-\u4f1a\u9762\u8ba2\u5355\u8d85\u65f6\u4ed8\u6b3e\u9875\u53d1\u8d77";
                store.putInt("sourceType", 4);
            } else { //以取消状态-重新约诊
                AppConstants.getInstance().orderSourceType = AppConstants.CODE_111; //设置全局参数类型
                AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_4;
                AppConstants.getInstance().sourceOrderId = -1; //每次要刷新
                referType = "\u5386\u53f2\u670d\u52a1-\u4f1a\u9762-\u4f1a\u9762\u8ba2\u5355\u53d6\u6d88\u9875\u53d1\u8d77";
                store.putInt("sourceType", 5);
            }
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("refer", referType);
            // Logs analytics event 3 with the refer text chosen above.
            ClickEventUtils.onEvent(3, hashMap);
            // The current order id goes along as the source order of the new booking.
            selectDate.putExtra("mSourceOrderId", orderModel.getId());
            startActivity(selectDate);
        }
    }

    /**
     * Dialog-提醒修改城市
     */
    @Override
    public final void showFailure(String failure) {
        // The confirm choice, which goes to the city-modification flow, is handled by
        // PayStateCityDialogCallback.
        new DialogHelper().showConfirmCancelDialog(getActivity(), failure, getString(R.string.face2face_location_error_goto_modify), getString(R.string.face2face_cancle), new PayStateCityDialogCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to the page, the second registration line is wrapped again from its current
        // text, not from the full description.
        if (registrationHintOtherLine.getVisibility() == View.VISIBLE) {
            String registrationTypeText = registrationHintOtherLine.getText().toString();
            TextWrapUtil.setWrappedText(getActivity(), registrationTypeText, registrationType, registrationHintOtherLine, registrationBar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear down the navigator and unregister the receiver that onCreateView registered.
        if (hospitalNavigator != null)
            hospitalNavigator.destroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        HttpClient2.getInstance();
        HttpClient2.init(getActivity());
    }

    @Override
    public void onShare(Platform plat, Platform.ShareParams paramsToShare) {
    }

    /**
     * 分享成功回调
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        // The WeChat platform maps to share destination "1" and any other platform to "2".
        final String shareDestination = Wechat.NAME.equals(platform.getName()) ? "1" : "2";
        final Map<String, String> param = new HashMap<>();
        param.put("couponPackageConfigId", String.valueOf(couponPackageConfigId));
        param.put("shareDestination", shareDestination);
        param.put("shareType", "1");
        // The share log is posted with no callbacks, so its result is not checked.
        HttpClient2.getInstance().post(null, "/coupon/coupon_package_share_log.json", param, null);
        //ShareSdk = 分享成功回调/关闭自定义界面(StringObject)
        rx.Observable.just(ResourceUtils.getStringById(R.string.ssdk_oks_share_completed))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PayStateErrorAction.create(this));
    }

    /**
     * 移除分享视图-超时/成功
     *
     * @param message
     */
    final void showShareResult(String message) {
        // The toast is always shown, while the share view is dismissed only if it is currently
        // open.
        ToastUtils.showToast(message);
        if (customShareView != null && customShareView.isShowing()) {
            customShareView.dismiss();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The error's class simple name passes through ShareCouponStringMapper as a filter before
        // reaching PayStateRefreshAction on the main thread.
        rx.Observable.just(throwable.getClass().getSimpleName()).filter(ShareCouponStringMapper.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(PayStateRefreshAction.getInstance());
    }

    /**
     * 提示未安装微信客户端
     */
    static void showWechatUnavailable() {
        // Static so it can be called without a fragment instance.
        ToastUtils.showToastResId(R.string.ssdk_wechat_client_inavailable);
    }

    /**
     * 分享取消回调
     *
     * @param platform
     * @param action
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // The canceled message is moved to the main thread before PayStateToastAction shows it.
        rx.Observable.just(ResourceUtils.getStringById(R.string.ssdk_oks_share_canceled))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(PayStateToastAction.getInstance());
    }

    /**
     * 移除分享视图-定义回调
     *
     * @return 是否关闭了分享视图
     */
    public final boolean dismissShareView() {
        // Returns true only when an open share view was actually closed, so the caller knows
        // whether the close was handled here.
        if (customShareView != null && customShareView.isShowing()) {
            customShareView.dismiss();
            return true;
        }
        return false;
    }

}
