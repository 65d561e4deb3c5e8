/*
 * Drives the screen where a face-to-face appointment order is confirmed or paid: it fills doctor,
 * contact, address, time, registration type, fixed discounts, coupons and cancellation rules, then
 * creates the order or sends it to payment. The integer clinicStatus, read from the fragment
 * arguments, picks the title, button text, which detail fields are used and which submit path
 * runs. Order data comes either from a Face2FacePayOrderModel argument or through
 * PayOrderPresenter, which is built with this fragment as its OrderDetailView, so results return
 * through the overridden showDetail*, onOrderCreated and onPaymentSubmitted methods. The fields
 * originalPrice, payPrice and discountPrice are shared by the discount, coupon, cancellation-rule
 * and payment code, so each selection change must recompute payPrice before refreshMissRules or
 * goToPayment read it.
 */
package com.calrevan.face2face.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FaceLocation;
import com.calrevan.common.bean.Face2FaceMissRuleConfigModel;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.common.bean.Face2FaceOrder;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.Face2FaceTimelineModel;
import com.calrevan.common.bean.Face2FaceUserPriceModel;
import com.calrevan.common.bean.FromCouponEnableBean;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.MyFace2FaceModel;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.OrderCouponsVo;
import com.calrevan.common.bean.PayOrderParams;
import com.calrevan.common.bean.PreferentialBean;
import com.calrevan.common.bean.ScheduleTimeQuantumModel;
import com.calrevan.common.bean.ToCouponEnableBean;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.common.view.MyListView;
import com.calrevan.face2face.R;
import com.calrevan.face2face.action.RegistrationType;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.adapter.Face2FaceFavorableAdapter;
import com.calrevan.face2face.adapter.Face2FaceMissRuleAdapter;
import com.calrevan.face2face.presenter.PayOrderPresenter;
import com.calrevan.face2face.presenter.PayOrderRequester;
import com.calrevan.face2face.view.OrderDetailView;
import com.calrevan.face2face.widgets.TextWrapUtil;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import eku.framework.http.HttpClient2;
import eku.framework.log.LogUtils;

/**
 * Several members are package-private rather than private so that the ConfirmOrder* listener and
 * callback classes in this package, each created with this fragment, can read and change them.
 */
public class Face2faceConfirmOrderFragment extends BaseFragment implements OrderDetailView {

    /**
     * Built once in onCreateView and passed to ImageLoader in bindDoctor when the doctor has an
     * avatar URL.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Created in onCreateView; showRegistrationType uses it to lay out the registration hint
     * beside the registration type name.
     */
    private TextWrapUtil countDownTip;
    private DiagnoseInfo diagnoseInfo;
    /**
     * Parsed in onCreateView from an AppSettings JSON value, keyed by the registration type number
     * as a string; it stays null when that value is empty, and showRegistrationType then hides the
     * registration bar.
     */
    private Map<String, RegistrationType> registrationTypeMap;
    /**
     * The same list instance is handed to favorableAdapter, so it is refilled in place with clear
     * and addAll, never replaced, and the adapter is then told the data changed.
     */
    private ArrayList<PreferentialBean> preferentials = new ArrayList<>();
    /**
     * Shared with missRuleAdapter in the same way; showDetailOrder refills it in place from the
     * order model before calling refreshMissRules.
     */
    private ArrayList<Face2FaceMissRuleConfigModel> missRules = new ArrayList<>();

    /**判断到的诊所状态**/
    int clinicStatus = 1;

    /** 支付的订单ID*/
    long orderId;
    Face2FaceModel faceToFaceModel;
    /**
     * Read from the "mSourceOrderId" argument with -1 when absent; submitOrder only sends it as
     * sourceOrderId when it is positive, though the submitPayment path passes it unconditionally.
     */
    private long sourceOrderId;
    /**
     * Read from the "faceToFaceSpyQRCodeId" argument with -1 when absent; passed to
     * presenter.cancelOrder when loading and sent as a request parameter on the clinicStatus 5
     * submit path.
     */
    private long spyQRCodeId;
    //固定优惠分类
    Face2FaceFavorableAdapter favorableAdapter;
    private Face2FaceMissRuleAdapter missRuleAdapter;
    /**
     * Null until a discount is chosen; showDetailOrder preselects it only when the order has
     * exactly one discount, and submitOrder and goToPayment send its id only when it is non-null.
     */
    PreferentialBean preferential;//选中的固定优惠对象
    /** 创建用户的类型 */
    int createUserType;
    private ImageView arrowImage;//箭头
    private RelativeLayout couponLayout;//优惠券条目
    private TextView couponNameText;//优惠券
    private TextView couponPriceText;//优惠券价格
    /**
     * Filled from the order's coupon list only on the path where coupons are selectable, and
     * passed to the coupon picker by openMyCoupon.
     */
    private List<OrderCouponInfos> couponInfos;
    /**
     * The coupon whose id goes to the server and the payment screen; null means no coupon, which
     * is also the state after the picker returns type 2.
     */
    private OrderCouponInfos selectedCoupon;
    /**
     * Taken from OrderCouponsVo.getEnableTotal, or 0 when the order has no coupon block; 0
     * disables the coupon row, and the count is shown in the row text after a coupon is cleared.
     */
    private int enableCouponCount;
    /**
     * originalPrice is the user price from the order, payPrice what the user must pay and
     * discountPrice what a fixed discount removes; calcDiscount, applyCoupon and the no-discount
     * branches each set payPrice, and goToPayment chooses between the pay screen and a direct pay
     * request by whether payPrice is zero.
     */
    double originalPrice;
    double payPrice;
    double discountPrice;

    /**
     * Gathers the local media files of a message collection for upload, returning a two-slot
     * array: slot 0 a File array and slot 1 a String array of the same relative paths in the same
     * order. Message type 3 adds its audio file and type 4 adds its audio then its image, each
     * looked up under StoragePaths.MD5_DIR; any file that does not exist is left out of both
     * arrays, so they stay aligned. An empty collection gives two empty arrays.
     */
    private static Object[] collectMessageFiles(MessageCollection messages) {
        List<File> files = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // The loop bound comes from getCollection().size() while each item is read through
        // getMessageInfo(i), so both must index the same backing list.
        for (int i = 0; i < messages.getCollection().size(); i++) {

            BaseMessage message = messages.getMessageInfo(i);
            if (message.getMsgType() == 3) {
                AudioMessage audioMessage = ((AudioMessage) message);
                File file = new File(StoragePaths.MD5_DIR, audioMessage.getAudioPath());
                if (file.exists()) {
                    files.add(file);
                    paths.add(audioMessage.getAudioPath());
                }
            }
            if (message.getMsgType() == 4) {
                ImageAudioMessage imageAudioMessage = ((ImageAudioMessage) message);
                File voice = new File(StoragePaths.MD5_DIR, imageAudioMessage.getAudioPath());
                if (voice.exists()) {
                    files.add(voice);
                    paths.add(imageAudioMessage.getAudioPath());
                }

                File image = new File(StoragePaths.MD5_DIR, imageAudioMessage.getImgPath());
                if (image.exists()) {
                    files.add(image);
                    paths.add(imageAudioMessage.getImgPath());
                }
            }
        }

        // Callers cast slot 0 to File[] and slot 1 to String[], as submitOrder does before calling
        // presenter.uploadFiles.
        return new Object[]{files.toArray(new File[files.size()]), paths.toArray(new String[paths.size()])};
    }

    /**
     * Created in onCreateView with this fragment as its view and detached in onDestroy; every
     * server call on this screen except the zero-price pay request in goToPayment goes through it.
     */
    PayOrderRequester presenter;
    private long remainMilliseconds;

    /**选择优惠券点击事件*/
    final void openMyCoupon() {
        // Opens the coupon picker with the current choice so it can mark it: the selected coupon's
        // id, or -1 when none is selected, plus the usable count and the full coupon list.
        Intent couponIntent = new Intent();
        ToCouponEnableBean mToCouponEnableBean = new ToCouponEnableBean();
        mToCouponEnableBean.setId(selectedCoupon == null ? -1L : selectedCoupon.getCouponDetails().getId());
        mToCouponEnableBean.setEnableCount(enableCouponCount);
        mToCouponEnableBean.setArrays(couponInfos);
        couponIntent.putExtra("intent_data", mToCouponEnableBean);
        // Request code 10 must match the case in onActivityResult, where the picker's
        // FromCouponEnableBean result is applied.
        UrlRouter.create(getActivity())
                .setRequestCode(10)
                .allowExternal()
                .openWithIntent("eku_activity://android_user/mycoupon", couponIntent);
    }

    //点击优惠
    private AdapterView.OnItemClickListener favorableItemClickListener = new ConfirmOrderPreferentialClick(this);

    /**
     * Sets discountPrice and payPrice from originalPrice for one fixed discount, rounding each
     * through roundPrice. With discountType 1 the discount is money: freeType 1 subtracts it, so a
     * price of 100 with discount 20 gives discountPrice 20 and payPrice 80; freeType 2 makes it
     * the final price, so discount 60 gives payPrice 60 and discountPrice 40. Any other
     * discountType treats discount as a rate, so 0.85 gives payPrice 85 and discountPrice 15. With
     * discountType 1 and any other freeType both fields keep their previous values.
     */
    void calcDiscount(int freeType, double discount, int discountType) {
        if (1 == discountType) {
            //金额折扣
            if (freeType == 1) {
                //减免
                discountPrice = roundPrice(discount);
                payPrice = roundPrice(originalPrice - discountPrice);
            } else if (freeType == 2) {
                payPrice = roundPrice(discount);
                discountPrice = roundPrice(originalPrice - payPrice);
            }
        } else {
            //折扣
            payPrice = roundPrice(originalPrice * discount);
            discountPrice = roundPrice(originalPrice - payPrice);
        }
    }


    /**
     * Shown together with the discount or coupon lines and hidden whenever no discount or coupon
     * applies; showRegistrationType hides line2Text instead.
     */
    TextView line1Text;

    private TextView line2Text;

    private TextView countDownText;

    /**
     * Comes from the "mFace2FacePayOrderModel" argument or from a later showDetailOrder call;
     * while it is non-null loadOrderData makes no request.
     */
    Face2FacePayOrderModel payOrderModel;
    private RelativeLayout rightLayout;
    private TextView titleText;

    private TextView rightText;

    /**
     * Shows loading and network-error states while the order is fetched; it is hidden once order
     * data is shown or hideDetailStatus is called.
     */
    private ListviewStatusView statusView;

    /**
     * click refresh button
     */
    final void retryLoad() {
        // Passed as the retry action of both network-error states, so a retry repeats the same
        // guarded load.
        loadOrderData();
    }

    /**
     * Loads the order only when no payOrderModel is held yet, first showing the loading state.
     * Without a network it shows an error whose retry calls back into this method; otherwise it
     * calls presenter.cancelOrder with the doctor id, orderId, spyQRCodeId and schedule id.
     */
    final void loadOrderData() {
        if (payOrderModel == null) {
            statusView.showLoading(getString(R.string.loading));
            boolean netAvailable = NetworkUtils.isNetworkAvailable();
            if (netAvailable) {

                int did;
                long scheduleTableId;

                // Without a faceToFaceModel the doctor id and schedule id fall back to -1, and the
                // request still goes out with orderId and spyQRCodeId.
                if (faceToFaceModel != null) {
                    did = faceToFaceModel.getDoctor().getId();
                    scheduleTableId = faceToFaceModel.getScheduleTimeQuantumModel().getId();
                } else {
                    did = -1;
                    scheduleTableId = -1L;
                }

                presenter.cancelOrder(getActivity(), did, orderId, spyQRCodeId, scheduleTableId);
            } else {
                // The retry listener re-enters loadOrderData, which checks the network again
                // before any request.
                statusView.showNetError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }
        }

    }

    /**选优惠*/
    private MyListView favorableList;
    private MyListView cancelRuleList;//退号规则
    private TextView priceHintText;//价格说明
    private TextView clinicPriceText;//价格
    TextView favorableHintText;//优惠提示
    TextView favorablePriceText;//优惠价格

    private TextView serverAgreementText;//服务协议
    TextView payResultText; // 您需支付XX元
    private Button finishButton;
    private RelativeLayout registrationBar;//挂号单元
    private TextView registrationTypeText;//普通挂号等
    private TextView registrationHintText;//提示
    private LinearLayout favorablePlate;//支付优惠
    private TextView hospitalAddressText;//地址
    private TextView faceToFaceTimeText;//时间
    private TextView doctorTitleText;//职称
    private TextView doctorNameText;//名字
    private ImageView doctorAvatar;//头像
    private TextView appointmenterNameText;//姓名
    private TextView appointmenterMobileText;//电话
    private TextView departmentText;//科室


    /**
     * Set true by onOrderCreated once the server has created the order, so a later tap in
     * clinicStatus 1 goes straight to goToPayment with the stored orderId instead of creating a
     * second order.
     */
    private boolean isSubmitting = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments, binds the views, wires the listeners and adapters, sets the title
        // and buttons from clinicStatus, shows whatever data the arguments already carry and
        // finally calls loadOrderData. The listeners and adapters are set before any data is shown
        // because showDetailOrder may run from here and uses favorableAdapter and missRuleAdapter.
        View view = inflater.inflate(R.layout.face2face_confirm_order_fragment, container, false);
        faceToFaceModel = (Face2FaceModel) getArguments().getSerializable("faceToFaceModel");
        diagnoseInfo = (DiagnoseInfo) getArguments().getSerializable("my_diagnose");
        // Bundle.getInt returns 0 when the key is missing, and 0 matches none of the status
        // branches below, so the title and button keep their layout defaults and no submit path
        // runs.
        clinicStatus = getArguments().getInt("CLINIC_STATUS");
        // The -1 defaults matter: submitOrder treats an orderId of 0 or less as "create a new
        // order" rather than "pay an existing one".
        orderId = getArguments().getLong("faceToFaceOrderId", -1L);
        sourceOrderId = getArguments().getLong("mSourceOrderId", -1L);
        payOrderModel = (Face2FacePayOrderModel) getArguments().getSerializable("mFace2FacePayOrderModel");
        spyQRCodeId = getArguments().getLong("faceToFaceSpyQRCodeId", -1L);

        createUserType = getArguments().getInt("createUserType", -1);
        TextView leftText = (TextView) view.findViewById(R.id.left_text);
        rightText = (TextView) view.findViewById(R.id.right_text);
        RelativeLayout leftLayout = (RelativeLayout) view.findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
        titleText = (TextView) view.findViewById(R.id.common_title_name);
        view.findViewById(R.id.iv_play_btn).setVisibility(View.GONE);

        //医生信息
        doctorAvatar = (ImageView) view.findViewById(R.id.iv_doctor_avatar);
        doctorNameText = (TextView) view.findViewById(R.id.tv_doctor_name);
        doctorTitleText = (TextView) view.findViewById(R.id.tv_doctor_title);
        //联系人信息
        appointmenterNameText = (TextView) view.findViewById(R.id.tv_appointmenter_name);
        appointmenterMobileText = (TextView) view.findViewById(R.id.tv_appointmenter_moblie);
        //服务信息
        hospitalAddressText = (TextView) view.findViewById(R.id.tv_hospital_address);
        faceToFaceTimeText = (TextView) view.findViewById(R.id.tv_face2face_time);
        departmentText = (TextView) view.findViewById(R.id.tv_doctor_department);
        favorableList = (MyListView) view.findViewById(R.id.lv_favorable);
        priceHintText = (TextView) view.findViewById(R.id.tv_clinic_price_hint);
        clinicPriceText = (TextView) view.findViewById(R.id.tv_clinic_price);
        favorableHintText = (TextView) view.findViewById(R.id.tv_clinic_favorable_hint);
        favorablePriceText = (TextView) view.findViewById(R.id.tv_clinic_favorable_price);
        cancelRuleList = (MyListView) view.findViewById(R.id.lv_cancle_rule);
        serverAgreementText = (TextView) view.findViewById(R.id.tv_clinic_server_agreement);
        payResultText = (TextView) view.findViewById(R.id.tv_pay_result);
        finishButton = (Button) view.findViewById(R.id.btn_finish);
        registrationBar = (RelativeLayout) view.findViewById(R.id.rl_registration_bar);
        registrationTypeText = (TextView) view.findViewById(R.id.tv_registration_type);
        registrationHintText = (TextView) view.findViewById(R.id.tv_registration_hint_other_line);
        favorablePlate = (LinearLayout) view.findViewById(R.id.ll_favorable_plate);
        statusView = (ListviewStatusView) view.findViewById(R.id.lv_status_view);
        line1Text = (TextView) view.findViewById(R.id.tv_clinic_line1);
        line2Text = (TextView) view.findViewById(R.id.tv_clinic_line2);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);
        couponLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        couponNameText = (TextView) view.findViewById(R.id.tv_coupon_name);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
        couponPriceText = (TextView) view.findViewById(R.id.tv_price);

        //open coupon
        couponLayout.setOnClickListener(
                com.calrevan.face2face.fragment.ConfirmOrderCouponClickListener.create(this));


        RelativeLayout doctorAddressLayout = (RelativeLayout) view.findViewById(R.id.rl_doctor_address);

        leftText.setText(getResources().getString(R.string.str_back));
        rightText.setText("取消订单");
        doctorAddressLayout.setOnClickListener(
                com.calrevan.face2face.fragment.ConfirmOrderNavigationClick.create(this));

        // Each click handler is built by a static create(this) factory in this package and calls
        // back into the fragment, for example ConfirmOrderSubmitClick into submitOrder and
        // ConfirmOrderCancelOrCallClick into cancelOrCall.
        leftLayout.setOnClickListener(
                com.calrevan.face2face.fragment.ConfirmOrderCloseClick.create(this));
        //取消订单或呼叫客服
        rightLayout.setOnClickListener(
                com.calrevan.face2face.fragment.ConfirmOrderCancelOrCallClick.create(this));
        //确定支付
        finishButton.setOnClickListener(
                com.calrevan.face2face.fragment.ConfirmOrderSubmitClick.create(this));
        serverAgreementText.setOnClickListener(
                com.calrevan.face2face.fragment.ConfirmOrderAgreementClick.create(this));



        avatarOptions = ImageOptionsFactory.createDefault();

        // Must exist before loadOrderData runs at the end of this method, since that may call
        // presenter.cancelOrder.
        presenter = new PayOrderPresenter(this);

        // Both adapters hold the fields' lists directly, so later in-place changes only need
        // notifyDataSetChanged.
        favorableAdapter = new Face2FaceFavorableAdapter(preferentials);
        // payPrice is still 0 here, so the cancellation-rule adapter starts with a price of 0
        // until refreshMissRules writes the real payPrice into its orderPrice field.
        missRuleAdapter = new Face2FaceMissRuleAdapter(missRules, roundPrice(payPrice));
        favorableList.setAdapter(favorableAdapter);
        cancelRuleList.setAdapter(missRuleAdapter);
        favorableList.setOnItemClickListener(favorableItemClickListener);
        AppSettings.getInstance();
        // The JSON maps registration type numbers, as strings, to RegistrationType objects with
        // name and desc; showRegistrationType looks up String.valueOf of the order's type, so a
        // type of 2 is found under the key "2".
        String registrationTypeMapJSON = AppSettings.getKeyValue("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
        if (!StringUtils.isEmpty(registrationTypeMapJSON)) {
            registrationTypeMap = JSON.parseObject(registrationTypeMapJSON, new TypeReference<Map<String, RegistrationType>>() {
            });
        }
        countDownTip = new TextWrapUtil();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("subscribe_doctor_schedule_sms_remind_success");
        // Registered on the application context and unregistered in onDestroy;
        // ConfirmOrderSmsReceiver receives the "subscribe_doctor_schedule_sms_remind_success"
        // broadcast.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(refreshReceiver, intentFilter);
        // Statuses 1, 4 and 5 share the confirm-appointment title and hide the right-hand action;
        // status 2 relabels the right-hand action and status 3 disables the main button, matching
        // what cancelOrCall does for those two statuses.
        if (clinicStatus == 1 || clinicStatus == 4 || clinicStatus == 5) {
            //诊所创建订单的状态
            finishButton.setText(getString(R.string.face2face_confirm_appointment));
            titleText.setText(getResources().getString(R.string.face2face_confirm_appointment));
            rightLayout.setVisibility(View.GONE);
            ClickEventUtils.onEventById(5);
        } else if (clinicStatus == 2) {
            //未支付状态
            finishButton.setText(getString(R.string.goto_pay));
            titleText.setText(getResources().getString(R.string.no_payment));
            rightText.setText(getResources().getString(R.string.cancle_server));
        } else if (clinicStatus == 3) {
            //支付中状态
            finishButton.setText(getString(R.string.paying));
            // setClickable(false) stops clicks from reaching ConfirmOrderSubmitClick, so
            // submitOrder is not entered from the button while clinicStatus is 3.
            finishButton.setClickable(false);
            titleText.setText(getResources().getString(R.string.paying));

            rightText.setText(getResources().getString(R.string.face_call_custom));
        }

        // Fills the screen from the schedule, doctor and contact the caller passed in; when a
        // payOrderModel is also present, showDetailOrder runs afterwards and overwrites these
        // views.
        if (null != faceToFaceModel) {
            if (faceToFaceModel.getScheduleTimeQuantumModel() != null) {
                //展示信息
                ScheduleTimeQuantumModel mQuantumModel = faceToFaceModel.getScheduleTimeQuantumModel();
                // Stored for openNavigation; later assignments from payOrderModel or the order's
                // schedule table replace it.
                hospitalLocation = mQuantumModel.getHospitalLocation();

                // The address reads as street, hospital name in parentheses and room, e.g. "1 Main
                // Rd(City Hospital) Room 3", and is also what openNavigation passes to the map
                // navigator.
                String address = new StringBuilder()
                        .append(mQuantumModel.getHospitalAddress())
                        .append("(").append(mQuantumModel.getHospitalName()).append(") ")
                        .append(mQuantumModel.getRoomAddress())
                        .toString();

                // 时间
                long startTime = mQuantumModel.getBeginTime();
                long endTime = mQuantumModel.getEndTime();
                // 处理显示星期
                int weekFlag = mQuantumModel.getDayOfWeek();
                String week = "";
                // Maps dayOfWeek 1 to 7 onto Monday to Sunday; any other value leaves week empty,
                // so the parentheses in the time string show only spaces.
                switch (weekFlag) {
                    case 1:
                        week = "周一";
                        break;
                    case 2:
                        week = "周二";
                        break;
                    case 3:
                        week = "周三";
                        break;
                    case 4:
                        week = "周四";
                        break;
                    case 5:
                        week = "周五";
                        break;
                    case 6:
                        week = "周六";
                        break;
                    case 7:
                        week = "周日";
                        break;
                }
                // Builds "date  ( weekday )  start-end", taking the date and the start time both
                // from startTime and only the end time from endTime.
                String time = new StringBuilder()
                        .append(DateUtils.formatMillis(startTime, DateUtils.defaultDateFormat)).append("  ( ")
                        .append(week).append(" )  ")
                        .append(DateUtils.formatMillis(startTime, DateUtils.defaultTimeFormat)).append("-")
                        .append(DateUtils.formatMillis(endTime, DateUtils.defaultTimeFormat))
                        .toString();
                showAddressTime(address, time);


                int scheduleRegistrationType = mQuantumModel.getScheduleRegistrationType();
                double prices = mQuantumModel.getScheduleRegistrationTypeMoney();
                showRegistrationType(scheduleRegistrationType);
            }

            //医生信息
            bindDoctor(faceToFaceModel.getDoctor());
            bindContacter(faceToFaceModel.getFace2FaceContacterModel());

        }
        // A model passed in as an argument is shown at once and the status view hidden, which also
        // makes the following loadOrderData call do nothing.
        if (payOrderModel != null) {
            statusView.setVisibility(View.GONE);
            showDetailOrder(payOrderModel);
            hospitalLocation = payOrderModel.getHospitalLocation();
        }
        // Only fetches when no payOrderModel was passed in; the fetched result comes back through
        // the OrderDetailView methods below.
        loadOrderData();

        return view;
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver refreshReceiver = new com.calrevan.face2face.fragment.ConfirmOrderSmsReceiver(this);

    @Override
    public void onResume() {
        super.onResume();
        // The hint was wrapped during showRegistrationType; it is wrapped again here with its
        // current text once the views are laid out on resume.
        if (registrationHintText.getVisibility() == View.VISIBLE) {
            String text = registrationHintText.getText().toString();
            TextWrapUtil.setWrappedText(getActivity(), text, registrationTypeText, registrationHintText, registrationBar);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10, the coupon picker opened by openMyCoupon, is handled; data is read
        // without a null check.
        switch (requestCode) {
            case 10:
                FromCouponEnableBean mFromCouponEnableBean
                        = data.getParcelableExtra("intent_data");
                // Type 2 clears the coupon and restores the original price; type 3 applies the
                // returned coupon, with applyCoupon taking payPrice from the coupon's total; any
                // other type changes nothing.
                switch (mFromCouponEnableBean.getType()) {
                    case 2:
                        //不使用优惠券，恢复原价
                        selectedCoupon = null;
                        couponNameText.setText(String.format(ResourceUtils.getStringById(R.string.enable_coupon_count), enableCouponCount));
                        arrowImage.setVisibility(View.VISIBLE);
                        couponPriceText.setVisibility(View.GONE);

                        favorableHintText.setVisibility(View.GONE);
                        favorablePriceText.setVisibility(View.GONE);
                        line1Text.setVisibility(View.GONE);

                        // Coupons and fixed discounts are not combined on this screen, so clearing
                        // the coupon resets payPrice to originalPrice; refreshMissRules must
                        // follow so the cancellation rules use the new price.
                        payPrice = roundPrice(originalPrice);
                        payResultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatMoney(payPrice)));
                        refreshMissRules();
                        break;
                    case 3:
                        // The coupon row stays clickable after a choice so the user can pick
                        // again, with both the arrow and the coupon price visible.
                        selectedCoupon = mFromCouponEnableBean.getOrderCouponInfos();
                        applyCoupon(mFromCouponEnableBean.getOrderCouponInfos());
                        refreshMissRules();
                        arrowImage.setVisibility(View.VISIBLE);
                        couponPriceText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;

        }

    }

    /**
     * Assumes the host activity is a Face2FaceClinicStateActivity; the cast runs without the null
     * check the two progress methods below use.
     */
    @Override
    public final void showDetailMessage(String message) {
        ((Face2FaceClinicStateActivity) getActivity()).dismissProgress();
        ToastUtils.showToast(message);
    }

    @Override
    public final void showDetailProgress() {
        // The activity check lets late presenter callbacks return without effect once the fragment
        // is detached.
        if (getActivity() != null) {
            ((Face2FaceClinicStateActivity) getActivity()).showProgressWithMessage("");
        }
    }

    @Override
    public final void hideDetailProgress() {
        if (getActivity() != null) {
            ((Face2FaceClinicStateActivity) getActivity()).dismissProgress();
        }

    }

    @Override
    public final void hideDetailStatus() {
        statusView.setVisibility(View.GONE);
    }

    @Override
    public final void showDetailOrder(Face2FacePayOrderModel model) {
        // Takes the model as the current order and then fills every section: countdown tip,
        // address and time, registration type, doctor, contact, prices, discounts or coupons, pay
        // total and cancellation rules, ending with a "reset_status_action" broadcast. The price
        // branches must leave payPrice set before the pay total is written and refreshMissRules is
        // called.
        payOrderModel = model;
        Face2FacePayOrderModel serviceOrderModel = payOrderModel;
        remainMilliseconds = serviceOrderModel.getRemainChooseFaceToFaceDoctorMilliseconds();
        // In status 2 the hurry-to-pay tip is shown only when the order's createUserType is not 5;
        // status 3 always shows the paying tip; the texts come from AppSettings keys.
        if (clinicStatus == 2) {
            createUserType = serviceOrderModel.getCreateUserType();
            if (createUserType != 5) {
                countDownText.setVisibility(View.VISIBLE);
                AppSettings.getInstance();
                countDownText.setText(AppSettings.getKeyValue("FACE_TO_FACE_ORDER_PAY_HURRY_PAY_TIP"));
            }
        } else if (clinicStatus == 3) {
            countDownText.setVisibility(View.VISIBLE);
            AppSettings.getInstance();
            countDownText.setText(AppSettings.getKeyValue("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP"));
        }

        // Statuses 2 and 3 take address, time and location from the order itself, while status 5
        // takes them from the order's schedule table and skips them when that is null; other
        // statuses keep what onCreateView set.
        if (clinicStatus == 2 || clinicStatus == 3) {
            showAddressTime(serviceOrderModel.getFormatMeetAddress(), serviceOrderModel.getMeetTimeStr());
            int scheduleRegistrationType = serviceOrderModel.getScheduleRegistrationType();
            double prices = serviceOrderModel.getScheduleRegistrationMoney();
            showRegistrationType(scheduleRegistrationType);
            hospitalLocation = serviceOrderModel.getHospitalLocation();
        } else if (clinicStatus == 5) {
            ScheduleTimeQuantumModel scheduleTableModel = serviceOrderModel.getScheduleTable();
            if (scheduleTableModel != null) {
                showAddressTime(scheduleTableModel.getFormatAddress(), scheduleTableModel.getFormatTimeStr());
                hospitalLocation = scheduleTableModel.getHospitalLocation();
            }
            int scheduleRegistrationType = payOrderModel.getScheduleRegistrationType();
            double prices = payOrderModel.getScheduleRegistrationMoney();
            showRegistrationType(scheduleRegistrationType);
        }

        Doctor doctor = serviceOrderModel.getDoctor();
        bindDoctor(doctor);
        Face2FaceContacterModel face2FaceContacterModel = serviceOrderModel.getContact();
        bindContacter(face2FaceContacterModel);
        Face2FaceUserPriceModel userPriceVo = serviceOrderModel.getUserPriceVo();
        // A missing user price block makes the original price 0, which with no discount gives
        // payPrice 0 and makes goToPayment send the direct pay request instead of opening the pay
        // screen.
        if (userPriceVo != null) {
            originalPrice = userPriceVo.getPrice();
        } else {
            originalPrice = 0.0;
        }

        String priceHint = userPriceVo != null ? userPriceVo.getName() : "";
        priceHintText.setText(priceHint);
        clinicPriceText.setText(StringUtils.formatMoney(originalPrice));
        //显示优惠
        ArrayList<PreferentialBean> preferentialBeans = serviceOrderModel.getDiscountList();
        //优惠券
        OrderCouponsVo orderCouponsVo = payOrderModel.getOrderCouponsVo();
        // Fixed discounts take priority: when the order lists any, the coupon row is hidden and
        // coupon data is ignored.
        if (preferentialBeans != null && preferentialBeans.size() != 0) {
            //隐藏优惠券
            couponLayout.setVisibility(View.GONE);
            preferentials.clear();
            preferentials.addAll(preferentialBeans);
            // A single discount is preselected and priced at once through calcDiscount; with
            // several, none is chosen and payPrice is the original price until the user taps one.
            if (preferentials.size() == 1) {
                favorableHintText.setVisibility(View.VISIBLE);
                favorablePriceText.setVisibility(View.VISIBLE);

                favorableAdapter.selectedPosition = 0;
                preferential = preferentials.get(0);

                favorableHintText.setText(preferential.getDisplayName());
                // The discount's rule role, rule value and type feed calcDiscount as freeType,
                // discount and discountType.
                calcDiscount(preferential.getDiscountRuleRole(), preferential.getDiscountRule(), preferential.getType());// 优惠方式分减免/折扣

                favorablePriceText.setText(String.format(getString(R.string.discount_price), StringUtils.formatMoney(discountPrice)));

            } else {
                payPrice = roundPrice(originalPrice);
                favorableHintText.setVisibility(View.GONE);
                line1Text.setVisibility(View.GONE);
                favorablePriceText.setVisibility(View.GONE);
            }
            favorableAdapter.notifyDataSetChanged();

        } else {
            //可用优惠券
            if (clinicStatus == 2 || clinicStatus == 3) {
                //已有优惠券则直接选中
                boolean hasOrderCouponsVo = (orderCouponsVo != null && orderCouponsVo.getOrderCouponInfos() != null && orderCouponsVo.getOrderCouponInfos().size() != 0);
                // For an unpaid or paying order a coupon already attached to the order is shown
                // fixed: the first one is applied and the row is disabled so it cannot be changed.
                if (hasOrderCouponsVo) {
                    selectedCoupon = orderCouponsVo.getOrderCouponInfos().get(0);
                    applyCoupon(selectedCoupon);
                    couponLayout.setEnabled(false);//不可点
                    arrowImage.setVisibility(View.GONE);
                    couponPriceText.setVisibility(View.VISIBLE);
                } else {
                    favorablePlate.setVisibility(View.GONE);
                    favorableHintText.setVisibility(View.GONE);
                    favorablePriceText.setVisibility(View.GONE);
                    line1Text.setVisibility(View.GONE);
                    payPrice = roundPrice(originalPrice);
                }
            } else {
                // Orders in the other statuses may choose a coupon; a null coupon block counts as
                // zero usable coupons.
                enableCouponCount = orderCouponsVo == null ? 0 : orderCouponsVo.getEnableTotal();
                // With no usable coupon the row stays visible but disabled with a no-coupon text,
                // and the price stays the original.
                if (enableCouponCount == 0) {
                    favorablePlate.setVisibility(View.VISIBLE);
                    couponNameText.setText(ResourceUtils.getStringById(R.string.no_enable_coupon));
                    couponLayout.setEnabled(false);//不可点
                    arrowImage.setVisibility(View.GONE);
                    couponPriceText.setVisibility(View.GONE);

                    favorableHintText.setVisibility(View.GONE);
                    favorablePriceText.setVisibility(View.GONE);
                    line1Text.setVisibility(View.GONE);
                    payPrice = roundPrice(originalPrice);
                } else {
                    // With usable coupons the first one in the list is preselected and applied, so
                    // payPrice starts as that coupon's total until the picker returns another
                    // choice.
                    couponInfos = orderCouponsVo.getOrderCouponInfos();
                    selectedCoupon = orderCouponsVo.getOrderCouponInfos().get(0);
                    applyCoupon(selectedCoupon);
                    arrowImage.setVisibility(View.VISIBLE);
                    couponPriceText.setVisibility(View.VISIBLE);
                }
            }

        }

        // Written after every branch above has set payPrice.
        payResultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatMoney(payPrice)));

        //退号规则
        missRules.clear();
        // The list is refilled in place, then refreshMissRules passes the current payPrice to the
        // adapter.
        missRules.addAll(serviceOrderModel.getMissRuleConfigs());
        refreshMissRules();


        //更新订单状态
        Intent intent = new Intent();
        // Local broadcast carrying orderId with jumpType 20 and type 2 under the action
        // "reset_status_action".
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", orderId);
        intent.putExtra("jumpType", 20);
        intent.putExtra("type", 2);
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Shows a coupon in both the coupon row and the discount lines and sets payPrice straight from
     * the coupon's total money, without using originalPrice or roundPrice, then rewrites the pay
     * total; callers still have to call refreshMissRules when the rules are already loaded.
     */
    private void applyCoupon(OrderCouponInfos infos){
        couponNameText.setText(ResourceUtils.getStringById(R.string.coupon_name));
        favorableHintText.setText(ResourceUtils.getStringById(R.string.coupon_desc));
        favorablePriceText.setText(String.format(getString(R.string.discount_price), StringUtils.formatMoney(infos.getCouponMoney())));
        favorableHintText.setVisibility(View.VISIBLE);
        favorablePriceText.setVisibility(View.VISIBLE);
        line1Text.setVisibility(View.VISIBLE);
        couponPriceText.setText(StringUtils.formatMoney(infos.getCouponMoney()));
        payPrice = infos.getTotalMoney();
        payResultText.setText(String.format(getString(R.string.diag_pay_total), StringUtils.formatMoney(payPrice)));
    }

    /**
     * Looks up the registration type by its number as a string; an unknown number or a missing map
     * hides the bar, otherwise the name is shown and the description is wrapped beside it.
     */
    private void showRegistrationType(int registrationType) {
        RegistrationType type = registrationTypeMap == null ? null : registrationTypeMap.get(String.valueOf(registrationType));

        if (type != null) {

            registrationBar.setVisibility(View.VISIBLE);
            registrationTypeText.setText(type.name);
            String registrationHint=type.desc;
            if (this.getActivity() != null) {
                // The spacing passed is twice the face2face_registration_spacing dimension; the
                // wrap is skipped when the fragment has no activity.
                countDownTip.wrapText(this.getActivity(), registrationHint, registrationTypeText, registrationHintText, registrationBar, this.getActivity().getResources().getDimension(R.dimen.face2face_registration_spacing) * 2.f);
            }
            line2Text.setVisibility(View.GONE);
        } else {
            registrationBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides progress, sends the diagnose refresh broadcast, then, when an order model is held,
     * marks it with close type 13 and shows the state fragment with intentType 1.
     */
    @Override
    public final void onPayRefused() {
        hideDetailProgress();
        closeDetail();
        if (payOrderModel != null) {
            Bundle bundle = new Bundle();
            payOrderModel.setCloseType(13);
            bundle.putSerializable("face2faceModel", payOrderModel);
            bundle.putInt("intentType", 1);
            startStateActivity(bundle);
        }
    }

    /**
     * Unlike loadOrderData this makes the status view visible first, since it may have been hidden
     * by then.
     */
    @Override
    public final void showDetailNetError() {
        statusView.setVisibility(View.VISIBLE);
        statusView.showNetError(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    /**
     * The confirm button is labelled to modify the location and the cancel button to cancel;
     * ConfirmOrderCityDialogCallback handles the choice.
     */
    @Override
    public final void showDetailNotice(String warnning) {
        new DialogHelper().showConfirmCancelDialog(getActivity(), warnning, getString(R.string.face2face_location_error_goto_modify), getString(R.string.face2face_cancle), new ConfirmOrderCityDialogCallback(this));
    }

    @Override
    public final void showDetailWarning(String warnning) {
        new DialogHelper().showCallPhoneDialog(getActivity(), warnning);
    }

    /**
     * Offers the SMS subscription action, handled by SubscribeDialogCallback.
     */
    @Override
    public final void showDetailFailure(String warnning) {
        new DialogHelper().showConfirmCancelDialog(getActivity(), warnning, getString(R.string.face2face_subscription_msg), getString(R.string.face2face_cancle), new SubscribeDialogCallback(this));
    }

    /**
     * Swaps the host activity to its fragment 2 with the given bundle, doing nothing once the
     * fragment is detached.
     */
    final void startStateActivity(Bundle bundle) {

        if (getActivity() != null) {
            ((Face2FaceClinicStateActivity) getActivity()).showFragment(2, bundle);
        }
    }

    /** 打开短信订阅页面 */
    final void openSubscribeSms() {
        // Reads faceToFaceModel without a null check, so callers must only reach it when the
        // screen was opened with that model.
        Intent intent = new Intent();
        intent.putExtra("DoctorId", faceToFaceModel.getDoctor().getId());
        UrlRouter.create(getActivity()).allowExternal().openWithIntent("eku_activity://android_user/subscribe_sms", intent);
    }

    /**
     * Maps error codes to dialog kinds: 9036, 9037 and 9041 get a single confirm button, 9046 a
     * subscribe or cancel choice, and 9047 and 9076 a single button with
     * ConfirmOrderDialogCallback.
     */
    @Override
    public final void showDetailError(int errorcode, String warnning) {
        DialogHelper dialogHelper = new DialogHelper();
        switch (errorcode) {

            case 9036:
            case 9037:
            case 9041:
                dialogHelper.showTitledSingleButtonDialog(getActivity(), "提示", warnning, getString(R.string.affirm));
                break;
            case 9046:
                dialogHelper.showTwoButtonDialog(getActivity(), "提示", warnning, getString(R.string.face2face_subscription_msg),
                        "取消", new ConfirmOrderStringDialogCallback(this, warnning));
                break;
            case 9047:
            case 9076:
                dialogHelper.showSingleButtonDialog(getActivity(), "提示", warnning, getString(R.string.affirm), new ConfirmOrderDialogCallback(this));
                break;
            // Any other code only shows a toast and returns, so no dismiss listener is attached.
            default:
                ToastUtils.showToast(warnning);
                return;
        }
        // The dialog is read back from the helper after it was shown, so
        // ConfirmOrderDismissListener gets the error code when it closes.
        Dialog dialog = dialogHelper.getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(new ConfirmOrderDismissListener(this, errorcode));
        }

    }

    /**
     * Acts only in status 2, where it asks to confirm the cancellation through
     * ConfirmOrderPayDialogCallback, and in status 3, where it opens the dialer with the customer
     * service number; statuses 1, 4 and 5 hide this action in onCreateView.
     */
    final void cancelOrCall() {
        if (clinicStatus != 1 && clinicStatus != 5) {
            if (clinicStatus == 2) {
                //退号
                new DialogHelper().showTwoButtonDialog(
                        getActivity(),
                        "提示",
                        getString(R.string.face2face_clinic_cancle_order_hint),
                        "是",
                        "否",
                        new ConfirmOrderPayDialogCallback(this)
                );
            } else if (clinicStatus == 3) {
                //客服
                AppSettings.getInstance();
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // needed.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppSettings.getMobileCustomerService()));
                startActivity(mIntent);
            }
        }

    }

    private MapNavigator navigationHelper;
    private Face2FaceLocation hospitalLocation;
    MapChooserDialog mapChooserDialog;

    /**
     * Needs hospitalLocation, set from the schedule or the order model; without it only an error
     * toast is shown.
     */
    final void openNavigation() {
        if (hospitalLocation != null) {
            if (navigationHelper == null) {
                // Created once and reused, taking the location's Y then X and the address text as
                // displayed when first created; later changes to the address are not picked up.
                navigationHelper = new MapNavigator(getActivity(), hospitalLocation.getY(), hospitalLocation.getX(), hospitalAddressText.getText().toString().trim(), new com.calrevan.face2face.fragment.ConfirmOrderLocationCallback(this));
            }

            // The helper's stop() runs on every tap, after the helper has been created if needed.
            navigationHelper.stop();

        } else {
            ToastUtils.showToast("定位数据错误");
        }
    }


   /**
    * Runs the main button action by clinicStatus: status 1 creates a new order or submits an
    * existing one, status 2 opens payment for the existing order and status 5 creates an order
    * from the QR code path. Status 1 takes the orderId of 0 or less path to create and uploads any
    * message files; the server reply arrives through onOrderCreated or onPaymentSubmitted, which
    * both end in goToPayment.
    */
   void submitOrder() {
       int invalidId = -1;
       // Fast repeated taps return here before any request or progress dialog.
       if (ClickDebounce.isFastClick()) {
           return;
       }
       //得到诊所状态
       if (clinicStatus == 1) {
           ClickEventUtils.onEventById(6);
           // After onOrderCreated the order exists on the server, so a retry goes straight to
           // payment instead of creating it again.
           if (isSubmitting) {
               goToPayment(orderId);
           } else {

               ((Face2FaceClinicStateActivity) getActivity()).showProgressWithMessage("");
               Map<String, String> params = new HashMap<String, String>();
               Object[] objects = null;//消息文件和地址

               // With no order id yet the order is created by presenter.uploadFiles; otherwise
               // presenter.submitPayment is sent the existing orderId.
               if (orderId <= 0L) {
                   //下诊所单
                   PrefsStore prefsStore = PrefsStore.getInstance();
                   AppSettings.getInstance();
                   // sourceType is read from the per-user "common" preference store whose name
                   // ends with the user id, so each user keeps their own value.
                   int sourceType = prefsStore.useStore("common" + AppSettings.getUserId()).getInt("sourceType");

                   if (diagnoseInfo != null) {
                       MessageCollection messageCollection = new MessageCollection();
                       messageCollection.addCollection(diagnoseInfo.getMsgs());
                       // The collection is rebuilt from diagnoseInfo's messages and written back
                       // before serializing, so the JSON sent as filesMemo lists the same messages
                       // whose files are uploaded.
                       objects = collectMessageFiles(messageCollection);
                       diagnoseInfo.setMsgs(messageCollection.getCollection());
                       Map<String, Object> orderDesMap = new HashMap<String, Object>();
                       orderDesMap.put("faceToFaceOrderInfo", diagnoseInfo);
                       // DisableCircularReferenceDetect makes fastjson write repeated objects in
                       // full rather than as reference markers in the filesMemo JSON.
                       String json = JSONObject.toJSONString(orderDesMap, SerializerFeature.DisableCircularReferenceDetect);
                       params.put("filesMemo", json);
                   }
                   //检查有没有优惠
                   if (preferential != null) {
                       params.put("discountId", String.valueOf(preferential.getId()));
                   }

                   if (selectedCoupon != null) {
                       params.put("couponId", String.valueOf(selectedCoupon.getCouponDetails().getId()));
                   }
                   // Requires the model's doctor, contact, service and schedule to be present,
                   // since each id is read without a null check.
                   if (faceToFaceModel != null) {
                       // 诊所转预约单
                       params.put("did", String.valueOf(faceToFaceModel.getDoctor().getId()));
                       params.put("contactId", String.valueOf(faceToFaceModel.getFace2FaceContacterModel().getId()));
                       params.put("serviceType", String.valueOf(faceToFaceModel.getFace2FaceServiceModel().getRewardType()));
                       params.put("scheduleTableId", String.valueOf(faceToFaceModel.getScheduleTimeQuantumModel().getId()));
                       if (sourceOrderId > 0L) {
                           params.put("sourceOrderId", String.valueOf(sourceOrderId));
                       }

                       params.put("sourceType", String.valueOf(sourceType));
                       // The AppConstants source fields are sent only when positive;
                       // resetOrderSource sets them to -1 after an order is created or paid, so
                       // they do not carry over to the next order.
                       if (AppConstants.getInstance().orderSourceType > 0) {
                           params.put("orderSourceType", String.valueOf(AppConstants.getInstance().orderSourceType));
                       }
                       if (AppConstants.getInstance().orderSourceBusinessType > 0) {
                           params.put("orderSourceBusinessType", String.valueOf(AppConstants.getInstance().orderSourceBusinessType));
                       }
                       // This key is written after the sourceOrderId above, so a positive
                       // AppConstants sourceOrderId replaces that value in params.
                       if (AppConstants.getInstance().sourceOrderId > 0L) {
                           params.put("sourceOrderId", String.valueOf(AppConstants.getInstance().sourceOrderId));
                       }

                       // When diagnoseInfo is null, objects stays null and both file arrays are
                       // passed as null.
                       presenter.uploadFiles(getActivity(), params
                               , objects == null ? null : (File[]) objects[0]
                               , objects != null ? (String[]) objects[1] : null);
                   } else {
                       ToastUtils.showToast("数据错误！");
                   }
               } else {
                   if (faceToFaceModel != null) {
                       // Missing discount and coupon are sent as -1 here, while the create path
                       // leaves those parameters out.
                       int preferentialId = preferential != null ? preferential.getId() : invalidId;
                       long couponId = selectedCoupon == null ? -1L : selectedCoupon.getCouponDetails().getId();
                       presenter.submitPayment(
                               getActivity()
                               , orderId
                               , faceToFaceModel.getFace2FaceContacterModel().getId()
                               , faceToFaceModel.getScheduleTimeQuantumModel().getId()
                               , preferentialId
                               , couponId,
                               AppConstants.getInstance().orderSourceType,
                               AppConstants.getInstance().orderSourceBusinessType,
                               sourceOrderId);
                   } else {
                       ToastUtils.showToast("数据错误！");
                   }
               }

           }
       } else if (clinicStatus == 2) {
           // The per-user "pay" preference store is checked for a boolean under the order id
           // followed by "2", e.g. "1234562" for order 123456; when set, payment is refused with
           // the double-pay message.
           PrefsStore mPrefsStore = PrefsStore.getInstance();
           AppSettings.getInstance();
           if (mPrefsStore.useStore("pay" + AppSettings.getUserId())
                   .getBoolean(orderId + "2")) {
               ToastUtils.showToast(getString(R.string.double_pay));
           } else {
               if (payOrderModel != null) {
                   orderId = payOrderModel.getId();
                   goToPayment(payOrderModel.getId());
               } else {
                   ToastUtils.showToast("数据异常请重新进入");
               }
           }
       } else if (clinicStatus != 3 && clinicStatus == 5) {
           // Status 5 always sends sourceType 7 and serviceType 1 and uploads no files; the doctor
           // id falls back to -1 when the order has no doctor, but payOrderModel itself must be
           // non-null here.
           ClickEventUtils.onEventById(6);
           ((Face2FaceClinicStateActivity) getActivity()).showProgressWithMessage("");
           Map<String, String> params = new HashMap<String, String>();

           //线上转预约单
           params.put("sourceType", "7");

           //检查有没有优惠
           if (preferential != null) {
               params.put("discountId", String.valueOf(preferential.getId()));
           }
           if (selectedCoupon != null) {
               params.put("couponId", String.valueOf(selectedCoupon.getCouponDetails().getId()));
           }
           // The QR code id is sent even when it is the -1 default from the arguments.
           params.put("faceToFaceSpyQRCodeId", String.valueOf(spyQRCodeId));
           params.put("did", String.valueOf(payOrderModel.getDoctor() != null ? payOrderModel.getDoctor().getId() : invalidId));
           params.put("serviceType", "1");
           presenter.uploadFiles(getActivity(), params
                   , null
                   , null);
       }

   }

    /**
     * Called after an existing order's payment details were accepted; the order-source fields are
     * reset, the onboarding guide state 1 advances to 2, and the contact name is stored as this
     * user's default before the timeline entry is written and the earlier screens are closed.
     */
    @Override
    public final void onPaymentSubmitted() {
        closeDetail();
        resetOrderSource();
        PrefsStore guideStore = PrefsStore.getInstance().useStore("common");
        // Only the value 1 is advanced; any other guide state is left as it is.
        if (guideStore.getInt("face2face_guide_state") == 1) {
            guideStore.putInt("face2face_guide_state", 2);
        }
        String contacterName = faceToFaceModel.getFace2FaceContacterModel().getName();
        PrefsStore userStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        // Reads faceToFaceModel's contact without a null check, so this callback relies on the
        // status 1 path that required the model.
        userStore.useStore("common" + AppSettings.getUserId()).putString("face2face_default_contacter", contacterName);
        saveTimeline(orderId);
        // Closes the face-to-face flow's earlier routes so that leaving the pay screen does not
        // return into them.
        UrlRouter.create(getActivity()).allowExternal().closeEntry(RouteUrls.FACE2FACE_ROUTE);
        UrlRouter.create(getActivity()).allowExternal().closeEntry("eku_activity://android_user/wait_room");
        UrlRouter.create(getActivity()).allowExternal().closeEntry("eku_activity://android_user/chooice_contact");
        UrlRouter.create(getActivity()).allowExternal().closeEntry("eku_activity://android_user/face2face_send");
        goToPayment(orderId);
    }

    /**
     * Called when the server has created the order: it stores the new id, marks the order as
     * created for submitOrder, clears any draft, moves the message media into the new order's
     * directory, writes the timeline entry, closes the earlier screens and goes to payment.
     */
    @Override
    public final void onOrderCreated(long newOrderId) {
        orderId = newOrderId;
        // From here on submitOrder in status 1 goes straight to goToPayment with this id.
        isSubmitting = true;
        if (diagnoseInfo != null && diagnoseInfo.getMsgs() != null) {
            // Local draft message and draft order rows are deleted only when the diagnosis came
            // from a draft.
            if (diagnoseInfo.isWhetherDraftOrder()) {
                OrderMessageStore.deleteDraftMessage();
                OrderMessageStore.deleteDraftOrder();
            }
            //把消息文件移到订单目录
            int size = diagnoseInfo.getMsgs().size();
            for (int i = 0; i < size; i++) {
                BaseMessage message = diagnoseInfo.getMsgs().get(i);
                if (message.getMsgType() == 3) {
                    File file = new File(StoragePaths.MD5_DIR + ((AudioMessage) message).getAudioPath());
                    if (!file.exists()) {
                        LogUtils.logWithTag("TAG", "FILE NOT EXIST");
                    }
                    // The per-order directory is ensured before each move; a failed renameTo
                    // leaves the file in place and is only logged, so the order is still paid.
                    FileUtil.ensureDirectory(StoragePaths.FACE2FACE_ORDER_DIR + newOrderId + File.separator);
                    if (file.renameTo(new File(StoragePaths.FACE2FACE_ORDER_DIR + newOrderId + File.separator,
                            ((AudioMessage) message).getAudioPath()))) {
                        LogUtils.logObject("appDebug", "move-->Success");
                    } else {
                        LogUtils.logObject("appDebug", "move-->Failed");
                    }
                }
                if (message.getMsgType() == 4) {
                    File file = new File(StoragePaths.MD5_DIR + ((ImageAudioMessage) message).getAudioPath());
                    if (!file.exists()) {
                        LogUtils.logWithTag("TAG", "FILE NOT EXIST");
                    }
                    FileUtil.ensureDirectory(StoragePaths.FACE2FACE_ORDER_DIR + newOrderId + File.separator);
                    if (file.renameTo(new File(StoragePaths.FACE2FACE_ORDER_DIR + newOrderId + File.separator,
                            ((ImageAudioMessage) message).getAudioPath()))) {
                        LogUtils.logObject("appDebug", "move-->Success");
                    } else {
                        LogUtils.logObject("appDebug", "move-->Failed");
                    }
                    File image = new File(StoragePaths.MD5_DIR + ((ImageAudioMessage) message).getImgPath());
                    if (!image.exists()) {
                        LogUtils.logWithTag("TAG", "FILE NOT EXIST");
                    }
                    FileUtil.ensureDirectory(StoragePaths.FACE2FACE_ORDER_DIR + newOrderId + File.separator);
                    image.renameTo(new File(StoragePaths.FACE2FACE_ORDER_DIR + newOrderId + File.separator,
                            ((ImageAudioMessage) message).getImgPath()));
                }
            }
        }
        // Saved with the new id before the routes are closed and goToPayment finishes the
        // activity.
        saveTimeline(newOrderId);
        UrlRouter.create(getActivity()).allowExternal().closeEntry(RouteUrls.FACE2FACE_ROUTE);
        UrlRouter.create(getActivity()).allowExternal().closeEntry("eku_activity://android_user/wait_room");
        UrlRouter.create(getActivity()).allowExternal().closeEntry("eku_activity://android_user/chooice_contact");
        UrlRouter.create(getActivity()).allowExternal().closeEntry("eku_activity://android_user/face2face_send");
        resetOrderSource();
        closeDetail();
        goToPayment(newOrderId);
    }

    /**
     * Sets all three source fields to -1, which submitOrder treats as absent because it only sends
     * values above 0.
     */
    private static void resetOrderSource() {
        AppConstants.getInstance().orderSourceType = -1;
        AppConstants.getInstance().orderSourceBusinessType = -1;
        AppConstants.getInstance().sourceOrderId = -1L;
    }

    /**
     * Stores a local timeline entry for the order with status FACE_TO_FACE_STATUS_INIT and the
     * doctor's id and avatar, taken from payOrderModel, else faceToFaceModel, else diagnoseInfo;
     * with none of these the doctor keeps its default fields. The model is written as JSON through
     * OrderMessageStore.updateFaceStatus.
     */
    private void saveTimeline(long timelineOrderId) {
        Face2FaceTimelineModel model = new Face2FaceTimelineModel();
        Face2FaceOrder order = new Face2FaceOrder();
        order.setFaceToFaceStatus(MyFace2FaceModel.FACE_TO_FACE_STATUS_INIT);
        Doctor doctor = new Doctor();
        if (payOrderModel != null && payOrderModel.getDoctor() != null) {
            doctor.setAvatar(payOrderModel.getDoctor().getAvatar());
            doctor.setId(payOrderModel.getDoctor().getId());
        } else if (faceToFaceModel != null && faceToFaceModel.getDoctor() != null) {
            doctor.setAvatar(faceToFaceModel.getDoctor().getAvatar());
            doctor.setId(faceToFaceModel.getDoctor().getId());
        } else if (diagnoseInfo != null) {
            doctor.setAvatar(diagnoseInfo.getDoctorAvatar());
            doctor.setId(diagnoseInfo.getDid());
        }
        model.setFaceToFaceOrder(order);
        model.setDoctor(doctor);
        OrderMessageStore.updateFaceStatus(timelineOrderId, 0, JSON.toJSON(model).toString(), 0, 2);
    }

    /**
     * A non-zero payPrice opens the pay screen with the order id, amount, type 2, createUserType
     * and any chosen discount or coupon, then finishes this activity. A payPrice of exactly 0, for
     * example a coupon total of 0, skips that screen and posts to the pay_order endpoint directly,
     * handled by ConfirmOrderHttpCallback.
     */
    private void goToPayment(long payOrderId) {
        // The exact comparison works because every payPrice set by this class comes from
        // roundPrice, originalPrice, or a coupon's total.
        if (payPrice != 0.0) {
            if (getActivity() != null) {
                ((Face2FaceClinicStateActivity) getActivity()).dismissProgress();
                Intent intent = new Intent();
                if (preferential != null) {
                    intent.putExtra("preferential_id", preferential.getId());
                }
                if (selectedCoupon != null) {
                    intent.putExtra("coupon_id", selectedCoupon.getCouponDetails().getId());
                }
                intent.putExtra("order_id", payOrderId);
                intent.putExtra("mMoney", payPrice);
                intent.putExtra("order_type", 2);
                intent.putExtra("createUserType", createUserType);
                UrlRouter.create(getActivity()).allowExternal().openWithIntent("eku_activity://android_user/payactivity", intent);
                // Finishing the host activity ends this confirm screen, so returning from the pay
                // screen does not come back here.
                getActivity().finish();
            }
        } else {
            //免支付订单直接提交
            PayOrderParams payParams = new PayOrderParams();
            payParams.orderId = payOrderId;
            payParams.type = 2;
            if (preferential != null) {
                payParams.discountId = preferential.getId();
            }
            if (selectedCoupon != null) {
                payParams.couponId = selectedCoupon.getCouponDetails().getId();
            }
            payParams.money = payPrice;
            FragmentActivity activity = getActivity();
            Map<String, String> params = new HashMap<>();
            params.put("orderId", String.valueOf(payParams.orderId));
            params.put("type", String.valueOf(payParams.type));
            // discountId and couponId are added only when positive, so a missing choice never
            // reaches the server as a zero or -1 value.
            if (payParams.discountId > 0) {
                params.put("discountId", String.valueOf(payParams.discountId));
            }
            if (payParams.couponId > 0L) {
                params.put("couponId", String.valueOf(payParams.couponId));
            }
            HttpClient2.getInstance().post(activity, "/account_rmb/pay/pay_order.json", params, new ConfirmOrderHttpCallback(this));
        }
    }

    //通知刷新诊单
    final void closeDetail() {
        // Sends the "com.calrevan.client.action.getdiagnose" local broadcast; it dereferences
        // getActivity(), so it must run while the fragment is attached.
        Intent intent = new Intent();
        intent.setAction("com.calrevan.client.action.getdiagnose");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }


    /**
     * Undoes onCreateView's setup: unregisters the receiver from the same application-context
     * manager, detaches the presenter and destroys the navigator if one was made; it also calls
     * HttpClient2.init with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.getActivity()
                .getApplicationContext()).unregisterReceiver(refreshReceiver);
        HttpClient2.getInstance();
        HttpClient2.init(getActivity());
        presenter.detach();
        if (navigationHelper != null) {
            navigationHelper.destroy();
        }
    }

    /**
     * Rounds to two decimals by formatting with "#.00" and parsing back. US symbols keep the
     * decimal point a dot whatever the device locale, so parseDouble can read it. DecimalFormat
     * rounds half-even, so 10.125 gives "10.12" and 25.5 gives "25.50", i.e. 25.5; 0 formats as
     * ".00", which parses back to 0.0.
     */
    static double roundPrice(double price) {

        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(decimalFormat.format(price));
    }

    /**
     * A null doctor leaves the views unchanged; a doctor with an avatar URL gets the 80-sized
     * image loaded, otherwise gender 1 gets the first default picture and any other value the
     * second.
     */
    private void bindDoctor(Doctor doctor) {
        if (doctor != null) {
            doctorNameText.setText(doctor.getName());
            doctorTitleText.setText(doctor.getTitle());
            departmentText.setText(doctor.getDoctorHospitalDepartmentName());

            if (!TextUtils.isEmpty(doctor.getAvatar())) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80), doctorAvatar, avatarOptions);
            }else if (doctor.getGender() == 1) {
                doctorAvatar.setBackgroundResource(R.drawable.face_doc_men_icon_90);
            } else {
                doctorAvatar.setBackgroundResource(R.drawable.face_doc_women_icon_90);
            }
        }
    }
    private void showAddressTime(String address, String time) {
        hospitalAddressText.setText(address);
        faceToFaceTimeText.setText(time);

    }

    /**
     * A null contact leaves the name and mobile views unchanged.
     */
    private void bindContacter(Face2FaceContacterModel contacter) {
        if (contacter != null) {
            appointmenterNameText.setText(contacter.getName());
            appointmenterMobileText.setText(contacter.getMobile());
        }
    }

    /**
     * Writes payPrice into the adapter's orderPrice field and redraws the rows, so it must run
     * after every change to payPrice that the rules should reflect.
     */
    final void refreshMissRules() {
        missRuleAdapter.orderPrice = payPrice;
        missRuleAdapter.notifyDataSetChanged();
    }

}
