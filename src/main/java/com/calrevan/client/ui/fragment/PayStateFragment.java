/*
 * Shows the outcome of a face-to-face order: paid, refunding, timed out, or any other closed
 * state. It also offers the follow-up actions that fit that state. The order arrives as a
 * serialized Face2FacePayOrderModel in the arguments and is either drawn at once or refetched by
 * id through a Face2FacePayPresenter. The Face2FacePayView methods, above all updateOrder, replace
 * the model and redraw it. updateTitleBar and refreshView derive every visible choice from
 * isPaySuccess, isRefunding and isTimedOut, tested in that order. onClick sends taps to other
 * screens, the dialer, a map helper or a popup that previews voice and image messages, and
 * sendPrediagnosisOrder uploads such messages with a new diagnosis order.
 */
package com.calrevan.client.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.baidumap.model.BaiduMapHelper;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.PrepareData;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.coreflow.utils.ButtonUtils;
import com.calrevan.client.http.ApiClient;
import com.calrevan.client.http.ImageUrlUtils;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.client.ui.diagnose.activity.PreviewTalkImageActivity;
import com.calrevan.client.ui.face2face.Face2FaceLoader;
import com.calrevan.client.ui.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceSendActivity;
import com.calrevan.client.ui.face2face.model.Face2FaceLocation;
import com.calrevan.client.ui.face2face.model.Face2FacePayOrderModel;
import com.calrevan.client.ui.face2face.model.RegistrationType;
import com.calrevan.client.ui.face2face.model.contract.Face2FacePayPresenter;
import com.calrevan.client.ui.face2face.model.contract.Face2FacePayView;
import com.calrevan.client.ui.face2face.model.contract.impl.Face2FacePayPresenterImpl;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.main.bean.DiagnosisPayResp;
import com.calrevan.client.ui.manager.DiagnoseOrderManager;
import com.calrevan.client.ui.me.activity.RefundDetailActivity;
import com.calrevan.client.utils.FileUtils2;
import com.calrevan.client.utils.GsonUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.ConfirmTipPopup;
import com.calrevan.client.views.ListviewStatusView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses fields such as imageAudioMessage, voiceMessage, diagnoseId and diagnoseInfo from
 * BaseDiagnisisPayFragment. It serves as the click listener both for its own views and for the
 * buttons of the preview popup.
 */
public class PayStateFragment extends BaseDiagnisisPayFragment implements View.OnClickListener, Face2FacePayView {

    /**
     * Filled by PayStateFragment$$ViewBinder during onCreateView. These fields stay
     * package-private because the binder assigns them directly.
     */
    @Bind(R.id.left_text)
    TextView left_text;
    @Bind(R.id.left_layout)
    RelativeLayout left_layout;
    @Bind(R.id.common_title_name)
    TextView common_title_name;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.right_layout)
    RelativeLayout right_layout;
    @Bind(R.id.iv_hint_img)
    ImageView iv_hint_img;
    @Bind(R.id.iv_hint_title)
    TextView iv_hint_title;
    @Bind(R.id.iv_hint_txt)
    TextView iv_hint_txt;
    @Bind(R.id.vs_order_status_bar_hint)
    LinearLayout vs_order_status_bar_hint;
    @Bind(R.id.iv_doctor_avatar)
    ImageView iv_doctor_avatar;
    @Bind(R.id.tv_doctor_name)
    TextView tv_doctor_name;
    @Bind(R.id.tv_doctor_department)
    TextView tv_doctor_department;
    @Bind(R.id.tv_doctor_title)
    TextView tv_doctor_title;
    @Bind(R.id.tv_face2face_time)
    TextView tv_face2face_time;
    @Bind(R.id.tv_hospital_address)
    TextView tv_hospital_address;
    @Bind(R.id.rl_doctor_address)
    RelativeLayout rl_doctor_address;
    @Bind(R.id.tv_registration_type)
    TextView tv_registration_type;
    @Bind(R.id.tv_registration_hint_other_line)
    TextView tv_registration_hint_other_line;
    @Bind(R.id.rl_registration_bar)
    RelativeLayout rl_registration_bar;
    @Bind(R.id.tv_appointmenter_name)
    TextView tv_appointmenter_name;
    @Bind(R.id.tv_appointmenter_moblie)
    TextView tv_appointmenter_moblie;
    @Bind(R.id.tv_clinic_price_hint)
    TextView tv_clinic_price_hint;
    @Bind(R.id.tv_clinic_price)
    TextView tv_clinic_price;
    @Bind(R.id.tv_total_prices)
    TextView tv_total_prices;
    @Bind(R.id.ll_price_bar)
    LinearLayout ll_price_bar;
    @Bind(R.id.rl_discountInfo)
    RelativeLayout rl_discountInfo;
    @Bind(R.id.tv_clinic_discount_name)
    TextView tv_clinic_discount_name;
    @Bind(R.id.tv_clinic_discount_money)
    TextView tv_clinic_discount_money;
    @Bind(R.id.tv_resend_face2face)
    TextView tv_resend_face2face;
    @Bind(R.id.tv_change_doctor)
    TextView tv_change_doctor;
    @Bind(R.id.ll_double_btn)
    LinearLayout ll_double_btn;
    @Bind(R.id.tv_button_hint)
    TextView tv_button_hint;
    @Bind(R.id.tv_appoint_prediagnose)
    TextView tv_appoint_prediagnose;
    @Bind(R.id.ll_single_btn)
    LinearLayout ll_single_btn;
    @Bind(R.id.lv_status_view)
    ListviewStatusView lv_status_view;
    /**
     * The order on screen. It is never null after onCreateView: a missing argument is replaced
     * with an empty model, and updateOrder only assigns a non-null order.
     */
    Face2FacePayOrderModel payOrderModel;
    /**
     * Created on each tap of the address row and destroyed in onDestroy; null until the first tap.
     */
    private BaiduMapHelper hospitalMapModel;
    /**
     * Its callback is a PlayerListener holding this fragment. The handler is passed to
     * playLeftAudio and playRightAudio, and onDestroy removes every pending message on it.
     */
    private Handler handler = new Handler(new PlayerListener(this));
    private Face2FacePayPresenter payPresenter;
    /**
     * Keyed by the registration type number written as a string. It stays null when the config
     * entry is empty, and refreshView then hides the registration bar.
     */
    private Map<String, RegistrationType> registrationTypeMap;
    private DisplayImageOptions avatarOptions;
    private ConfirmTipPopup registrationHintHelper;
    /**
     * Set by every updateOrder call, even one with a null order. A null or empty value sends the
     * prediagnosis button to TellPatientConditionActivity; any other value opens the preview popup
     * built from it.
     */
    private String messageContent;

    // 提交预诊订单，附带语音和图片文件
    static void sendPrediagnosisOrder(PayStateFragment fragment) {
        // Static, with the fragment passed in. It expects payOrderModel to carry a doctor, whose
        // id, name, avatar, gender and department seed the DiagnoseInfo.
        Doctor doctor = fragment.payOrderModel.getDoctor();
        DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
        diagnoseInfo.setDid(doctor.getId());
        diagnoseInfo.setDoctorName(doctor.getName());
        diagnoseInfo.setDoctorAvatar(doctor.getAvatar());
        diagnoseInfo.setDoctorGender(doctor.getGender());
        diagnoseInfo.setTriageDepartment(doctor.getDepartment());
        MessageCollection messageCollection = new MessageCollection();
        RequestParams params = new RequestParams();
        params.put("did", doctor.getId());
        ArrayList<BaseMessage> messages = new ArrayList<>();
        // Exactly one message is sent: the combined image-and-audio message if there is one,
        // otherwise the plain voice message.
        if (fragment.imageAudioMessage != null) {
            messages.add(fragment.imageAudioMessage);
        } else {
            messages.add(fragment.voiceMessage);
        }
        messageCollection.addCollection(messages);
        // attachAudioAndImages may rewrite message paths to file hashes, and it adds each file it
        // finds as a request part named by that path. It runs before setMsgs and the JSON step
        // below, so the filesMemo is built from the paths as they stand after any renaming.
        fragment.attachAudioAndImages(messageCollection, params);
        diagnoseInfo.setMsgs(messageCollection.getCollection());
        Map<String, Object> filesMemo = new HashMap<>();
        filesMemo.put("diagnoseInfo", diagnoseInfo);
        // The DiagnoseInfo goes out as a Gson-serialized JSON string under "filesMemo", next to
        // the raw file parts and the did field.
        params.put("filesMemo", GsonUtils.getGson().toJson(filesMemo));
        params.put("sourceType", DiagnoseInfo.SOURCE_TYPE_FACE_TO_FACE_SUCCESS);
        // Links the new diagnosis order back to this face-to-face order through its id.
        params.put("sourceOrderId", String.valueOf(fragment.payOrderModel.getId()));
        new DiagnoseOrderManager().createOrder(fragment.getActivity(), params, new PrediagnosisOrderCallback(fragment));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id the binder looks up, or ButterKnife.bind throws.
        // Binding therefore happens before any bound field is used below.
        View view = inflater.inflate(R.layout.fragment_pay_status, container, false);
        ButterKnife.bind(this, view);
        payPresenter = new Face2FacePayPresenterImpl(this);
        avatarOptions = ImageOptionsFactory.create();
        registrationHintHelper = new ConfirmTipPopup();
        // The loading state stays up until refreshView hides it; for intentType 1 that happens
        // right away.
        lv_status_view.showLoading("");
        // AppConfig2.init runs before config reads here and throughout this class.
        AppConfig2.init();
        String scheduleRegistrationType = AppConfig2.getConfigString("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
        if (!StringUtils.isEmpty(scheduleRegistrationType)) {
            // Parsed with fastjson. The anonymous TypeReference subclass keeps the generic value
            // type, RegistrationType, available at runtime so the values are not left as plain
            // JSON objects.
            registrationTypeMap = JSON.parseObject(scheduleRegistrationType,new TypeReference<Map<String, RegistrationType>>() {});
        }
        // getSerializable can return null; the check below swaps in an empty model so that later
        // reads of payOrderModel do not hit null.
        payOrderModel = (Face2FacePayOrderModel) getArguments().getSerializable("face2faceModel");
        if (payOrderModel == null) {
            payOrderModel = new Face2FacePayOrderModel();
        }
        // Picks how the order is shown. 1 draws the model that was passed in. 2 fetches the order
        // by its id through the presenter. Any other value, including a missing key that defaults
        // to 0, only shows a toast and leaves the loading view on screen.
        int intentType = getArguments().getInt("intentType", 0);
        if (intentType == 1) {
            refreshView();
            lv_status_view.setVisibility(View.GONE);
            lv_status_view.hideAll();
        } else if (intentType == 2) {
            loadOrderStatus();
        } else {
            showToast(getString(R.string.params_no_require));
        }
        // Runs for every intentType. For 1 it repeats what refreshView already did; for 2 it
        // reflects the model as it stands before any fetched order arrives.
        updateTitleBar();

        // All seven views are handled by onClick, which switches on the view id.
        left_layout.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        tv_change_doctor.setOnClickListener(this);
        rl_doctor_address.setOnClickListener(this);
        tv_resend_face2face.setOnClickListener(this);
        tv_appoint_prediagnose.setOnClickListener(this);
        vs_order_status_bar_hint.setOnClickListener(this);
        /**
         * 加载订阅预约时间短信提醒成功后的广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("subscribe_doctor_schedule_sms_remind_success");
        // Registered on the process-wide LocalBroadcastManager. getInstance returns one shared
        // instance per process, so the getActivity() call in onDestroy reaches this same manager
        // when it unregisters the receiver.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(scheduleSmsReceiver, filter);

        return view;
    }

    final void loadOrderStatus() {
        // Only payOrderModel's id is sent; the response is handled outside this method.
        payPresenter.fetchOrder(getActivity(), payOrderModel.getId());
    }

    /**
     * The checks run in the same order as in refreshView. An order that matches both isRefunding
     * and isTimedOut, such as closeType 14 with payStatus 1, therefore gets the refunding title.
     * Only the paid and refunding states show the right-hand action, and onClick acts on it only
     * in those two states.
     */
    private void updateTitleBar() {
        left_text.setText(R.string.back);
        if (isPaySuccess()) {
            common_title_name.setText(R.string.text_paystate_durable);
            right_text.setText(R.string.text_order_list);
            right_text.setVisibility(View.VISIBLE);
        } else if (isRefunding()) {
            common_title_name.setText(R.string.text_refunding);
            // A newRefundMark of 1 labels the right action as refund detail. Any other value gives
            // the consult label, and in that case onClick dials the service phone.
            if (hasNewRefund()) {
                right_text.setText(R.string.text_refund_detail);
            } else {
                right_text.setText(R.string.text_consult_people);
            }
            right_text.setVisibility(View.VISIBLE);
        } else if (isTimedOut()) {
            common_title_name.setText(R.string.text_order_timeout);
            right_text.setVisibility(View.GONE);
        } else {
            common_title_name.setText(R.string.text_order_cancel_title);
            right_text.setVisibility(View.GONE);
        }
    }

    private boolean hasNewRefund() {
        // Null-safe, although payOrderModel is already non-null once onCreateView has run.
        return payOrderModel != null && payOrderModel.getNewRefundMark() == 1;
    }

    /**
     * Dismisses the hosting activity's progress dialog. The cast requires the host to be a
     * Face2FaceClinicStateActivity; any other host throws ClassCastException here.
     */
    @Override
    public final void downloadImage() {
        ((Face2FaceClinicStateActivity) getActivity()).dismissProgressDialog();
    }

    /**
     * Shows the host activity's progress dialog with an empty message. It has the same host
     * requirement as downloadImage.
     */
    @Override
    public final void stopLeftAudio() {
        ((Face2FaceClinicStateActivity) getActivity()).showProgressDialogWithMessage("");
    }

    @Override
    public final void stopRightAudio() {
        // Makes the status view visible again and switches it to a retry state whose callback
        // holds this fragment.
        lv_status_view.setVisibility(View.VISIBLE);
        lv_status_view.showRetry(new RippleHandlerCallback(this));
    }

    @Override
    public final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showDialog(String msg) {
        new CommonDialogBuilder().showDialogNoTitle(getActivity(), msg);
    }

    @Override
    public final void showConfirmDialog(String msg) {
        // The confirm choice goes to an ImageCompressTask built around this fragment; the cancel
        // label reuses the login cancel string.
        new CommonDialogBuilder().showCancelConfirmDialog(getActivity(), msg, getString(R.string.okay), getString(R.string.login_cancle), new ImageCompressTask(this));
    }

    @Override
    public final void updateOrder(Face2FacePayOrderModel order, String messageContent) {
        // Stored before the null check, so even a null order changes which path the prediagnosis
        // button takes.
        this.messageContent = messageContent;
        if (order == null) {
            return;
        }
        payOrderModel = order;
        refreshView();
        if (payOrderModel != null) {
            // Broadcasts "reset_status_action" to local receivers, with this order's id as
            // sessionId and a jumpType of 21. It is sent after the view has been redrawn.
            Intent intent = new Intent();
            intent.setAction("reset_status_action");
            intent.putExtra("sessionId", payOrderModel.getId());
            intent.putExtra("jumpType", 21);
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
        }

    }

    /**
     * Redraws every section from payOrderModel. A section whose data is null (doctor, contact or
     * user price) keeps whatever text it showed before.
     */
    private void refreshView() {
        updateTitleBar();

        //显示状态
        if (isPaySuccess()) {
            showHintBar("FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_SUCCESS_TIP_CONTENT", R.drawable.face_paied_bg);
        } else if (isRefunding()) {
            showHintBar("FACE_TO_FACE_ORDER_PAY_REFUND_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_REFUND_TIP_CONTENT", R.drawable.face_refunding_bg);
        } else if (isTimedOut()) {
            showHintBar("FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_TIME_OUT_TIP_CONTENT", R.drawable.face_refunding_bg);
        } else {
            showHintBar("FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_TITLE", "FACE_TO_FACE_ORDER_PAY_CANCEL_TIP_CONTENT", R.drawable.face_refunding_bg);
        }
        //医生信息
        if (payOrderModel.getDoctor() != null) {

            Doctor doctor = payOrderModel.getDoctor();
            tv_doctor_department.setText(AppConfig2.getDepartmentName(doctor.getDepartment()));
            tv_doctor_name.setText(doctor.getName() == null ? "" : doctor.getName());
            tv_doctor_title.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
            if (!StringUtils.isEmpty(doctor.getAvatar())) {
                // Requests the avatar as a thumbnail at size 80. Without an avatar, gender 1 picks
                // the boy placeholder, and any other value, 0 included, picks the girl one.
                String doctorUrl = ImageUrlUtils.getThumbnailUrl(doctor.getAvatar(), 80);
                ImageLoader.getInstance().displayImage(doctorUrl, iv_doctor_avatar, avatarOptions);
            } else {
                if (doctor.getGender() == 1) {
                    iv_doctor_avatar.setImageResource(R.drawable.icon_doctor_boy);
                } else {
                    iv_doctor_avatar.setImageResource(R.drawable.icon_doctor_girl);
                }
            }
        }
        //面对面地址和时间
        tv_hospital_address.setText(payOrderModel.getFormatMeetAddress() == null ? "" : payOrderModel.getFormatMeetAddress());
        tv_face2face_time.setText(payOrderModel.getMeetTimeStr() == null ? "" : payOrderModel.getMeetTimeStr());
        //显示挂号类型
        RegistrationType registrationType = registrationTypeMap == null ? null : registrationTypeMap.get("" + payOrderModel.getScheduleRegistrationType());
        if (registrationType != null) {
            rl_registration_bar.setVisibility(View.VISIBLE);
            tv_registration_type.setText(registrationType.name);
            String registrationHint = registrationType.desc;
            // Skipped while the fragment is detached, because getActivity is then null and no
            // resources can be read. The bar still shows the type name in that case.
            if (getActivity() != null) {
                // getDimension returns a size in pixels. The helper receives twice that size
                // together with the hint text, both text views and the bar.
                float unitWidthDp = getActivity().getResources().getDimension(R.dimen.view_width_50);
                registrationHintHelper.show(getActivity(), registrationHint, tv_registration_type, tv_registration_hint_other_line, rl_registration_bar, unitWidthDp * 2);
            }
        } else {
            rl_registration_bar.setVisibility(View.GONE);
        }

        //预约人信息
        if (payOrderModel.getContact() != null) {
            tv_appointmenter_name.setText(payOrderModel.getContact().getName() == null ? "" : payOrderModel.getContact().getName());
            tv_appointmenter_moblie.setText(payOrderModel.getContact().getMobile() == null ? "" : payOrderModel.getContact().getMobile());
        }
        //显示费用
        if (isPaySuccess()) {
            ll_price_bar.setVisibility(View.GONE);
        } else {
            ll_price_bar.setVisibility(View.VISIBLE);
            if (payOrderModel.getUserPriceVo() != null) {
                tv_clinic_price_hint.setText(payOrderModel.getUserPriceVo().getName());
                tv_clinic_price.setText(StringUtils.formatPrice(payOrderModel.getUserPriceVo().getPrice()));
            }
            // The discount row appears only for a refunding order that has discount info. In that
            // case the total shows the discount's needPrice; otherwise it shows the user price,
            // prefixed by the same format string.
            if (isRefunding() && payOrderModel.getDiscountInfo() != null) { //是否显示优惠券信息
                rl_discountInfo.setVisibility(View.VISIBLE);
                tv_clinic_discount_name.setText(payOrderModel.getDiscountInfo().getDiscountName());
                tv_clinic_discount_money.setText("- " + StringUtils.formatPrice(payOrderModel.getDiscountInfo().getDiscountPrice()));
                tv_total_prices.setText(String.format(getString(R.string.appoint_price_hint2), StringUtils.formatPrice(payOrderModel.getDiscountInfo().getNeedPrice())));
            } else {
                rl_discountInfo.setVisibility(View.GONE);
                if (payOrderModel.getUserPriceVo() != null) {
                    tv_total_prices.setText(String.format(getString(R.string.appoint_price_hint2), StringUtils.formatPrice(payOrderModel.getUserPriceVo().getPrice())));
                }
            }
        }

        // A paid order gets the single prediagnosis button with an HTML-formatted tip from config.
        // Otherwise the resend and change-doctor pair shows, except for createUserType 5. That
        // case hides the pair and leaves ll_single_btn at whatever visibility it had.
        if (isPaySuccess()) {
            ll_double_btn.setVisibility(View.GONE);
            ll_single_btn.setVisibility(View.VISIBLE);
            AppConfig2.init();
            tv_button_hint.setText(Html.fromHtml(AppConfig2.getTextConfig("FACE_TO_FACE_ORDER_PAY_SUCCESS_PREDIAGNOSIS_ENTRY_BUTTON_TIP")));
            tv_appoint_prediagnose.setText(R.string.tell_patient_condition);
        } else {
            if (payOrderModel.getCreateUserType() == 5) {
                ll_double_btn.setVisibility(View.GONE);
            } else {
                ll_double_btn.setVisibility(View.VISIBLE);
                ll_single_btn.setVisibility(View.GONE);
                tv_resend_face2face.setText(R.string.resend_face2face_person);
                tv_change_doctor.setText(R.string.change_doctor);
            }
        }
        // Ends the loading or retry state started in onCreateView or stopRightAudio.
        lv_status_view.setVisibility(View.GONE);
        lv_status_view.hideAll();
    }

    /**
     * Makes the hint bar visible and fills its two text views from config keys, running init
     * before each read.
     */
    private void showHintBar(String titleKey, String hintKey, int iconId) {

        vs_order_status_bar_hint.setVisibility(View.VISIBLE);
        iv_hint_img.setImageResource(iconId);
        AppConfig2.init();
        iv_hint_title.setText(AppConfig2.getTextConfig(titleKey));
        AppConfig2.init();
        iv_hint_txt.setText(AppConfig2.getTextConfig(hintKey));
    }

    private boolean isPaySuccess() {
        // A faceToFaceStatus of 2 is the only state this page treats as paid.
        return payOrderModel.getFaceToFaceStatus() == 2;
    }

    private boolean isRefunding() {
        // Example: status 5, payStatus 1 and closeType 16 count as refunding, while closeType 13
        // or payStatus 0 do not. The closeType range 14 to 17 includes both ends.
        return payOrderModel.getFaceToFaceStatus() == 5 &&
                payOrderModel.getPayStatus() == 1 &&
                payOrderModel.getCloseType() >= 14 && payOrderModel.getCloseType() <= 17;
    }

    private boolean isTimedOut() {
        // Overlaps isRefunding at closeType 14. Callers test isRefunding first, so 14 counts as
        // timed out only when payStatus is not 1. A closeType of 12 with status 5 always ends up
        // here.
        return payOrderModel.getFaceToFaceStatus() == 5 &&
                (payOrderModel.getCloseType() == 14 || payOrderModel.getCloseType() == 12);
    }

    @Override
    public final void startSendDateActivity() {
        Intent intent = new Intent(getActivity(), Face2FaceSendActivity.class);
        intent.putExtra("doctor", payOrderModel.getDoctor());
        intent.putExtra("action", "eku_client_face2face_user_send_need_date");
        AppConfig2.init();
        // The preference file is per user, named "common" plus the user id. It receives sourceType
        // 3 for refunding, 4 for timed out and 5 for any other unpaid state. A paid order writes
        // nothing and starts no activity.
        PreferenceStore preferenceStore = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getUserId());
        if (!isPaySuccess()) {
            if (isRefunding()) {
                preferenceStore.put("sourceType", 3);
            } else if (isTimedOut()) {
                preferenceStore.put("sourceType", 4);
            } else {
                preferenceStore.put("sourceType", 5);
            }
            // The source order id travels in the intent, while sourceType goes through the
            // preferences written above.
            intent.putExtra("mSourceOrderId", payOrderModel.getId());
            startActivity(intent);
        }

    }

    @Override
    public final void showRetryConfirmDialog(String text) {
        // The confirm label is the waiting text, and the choice goes to an ExitDialogCallback
        // holding this fragment.
        new CommonDialogBuilder().showCancelConfirmDialog(getActivity(), text, getString(R.string.waitting_for), getString(R.string.login_cancle), new ExitDialogCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Serves both the page's views and, once the preview popup is open, its image and play
        // buttons, which are registered with this same listener.
        switch (v.getId()) {
            case R.id.left_layout:
                getActivity().finish();
                break;
            case R.id.right_layout:
                // For a paid order, opens order detail and closes this screen. For a refunding
                // order, opens refund detail when there is a new refund; otherwise it dials the
                // configured service phone and records the call. In other states the right action
                // is hidden, so nothing happens here.
                if (isPaySuccess()) {
                    intent = new Intent(getActivity(), Face2FaceDetailActivity.class);
                    intent.putExtra("face2FaceOrderId", payOrderModel.getId());
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    if (isRefunding()) {
                        if (hasNewRefund()) {
                            intent = new Intent(getActivity(), RefundDetailActivity.class);
                            FindDetailBean detailBean = new FindDetailBean();
                            detailBean.fromType = 1;
                            detailBean.orderId = payOrderModel.getId();
                            detailBean.type = 2;
                            intent.putExtra("intent_data", detailBean);
                            startActivity(intent);
                        } else {
                            AppConfig2.init();
                            Uri uri = Uri.parse("tel:" + AppConfig2.getServicePhone());
                            // ACTION_DIAL only opens the dialer with the number filled in, so it
                            // needs no call permission.
                            Intent it = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(it);
                            Face2FaceLoader.postCallRecord(payOrderModel.getId(), "/face_to_face/call_eku_phone.json");
                        }
                    }
                }
                break;

            /**
             * 面对面重新发订单
             */
            case R.id.tv_resend_face2face:
                payPresenter.fetchOrder(getActivity(), payOrderModel.getDoctor().getId());
                break;

            /**
             * 换医生
             */
            case R.id.tv_change_doctor:
                // Ignores rapid repeated taps so that MainEntrance is not started twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                intent = new Intent(getActivity(), MainEntrance.class);

                // Sends home_source_type 7 for a refunding order and 6 otherwise. A paid order
                // never shows this button, and nothing happens for it here.
                if (!isPaySuccess()) {
                    if (isRefunding()) {
                        intent.putExtra("home_source_type", 7);
                    } else {
                        intent.putExtra("home_source_type", 6);
                    }
                    intent.putExtra("order_normal", ModuleTab.PUBORDER.getTab());
                    startActivity(intent);
                    getActivity().finish();
                }


                break;

            /***
             * 预约问诊
             */
            case R.id.tv_appoint_prediagnose:
                if (TextUtils.isEmpty(messageContent)) {
                    //预约问诊
                    EkuApplication mApplication = EkuApplication.getInstance();
                    // Records the order type in the shared "order" preferences. The same type
                    // string also serves as the intent extra key for the DiagnoseInfo below.
                    PreferenceStore orderPreference = new PreferenceStore(mApplication, "order");
                    orderPreference.put("orderType", OrderType.EmptyAppointOrder.getOrderType());

                    intent = new Intent(getActivity(), TellPatientConditionActivity.class);
                    OrderType orderType = OrderType.EmptyAppointOrder;
                    Doctor doctor = payOrderModel.getDoctor();
                    DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
                    diagnoseInfo.setDid(doctor.getId());
                    diagnoseInfo.setDoctorName(doctor.getName());
                    diagnoseInfo.setDoctorAvatar(doctor.getAvatar());
                    diagnoseInfo.setDoctorGender(doctor.getGender());
                    diagnoseInfo.setTriageDepartment(doctor.getDepartment());
                    diagnoseInfo.setNeedPrice(doctor.getAppointUnitPrice());
                    diagnoseInfo.setSourceOrderId(payOrderModel.getId() + "");
                    diagnoseInfo.setExtInt1(3);
                    PrepareData prepareData = new PrepareData();
                    OrderBusiness.getInstance().prepareData(prepareData);
                    intent.putExtra(orderType.getOrderType(), diagnoseInfo);
                    startActivity(intent);
                    // This screen closes once the next one is started.
                    getActivity().finish();
                } else {
                    CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder();
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_video_image, null);
                    //初始化控件
                    ivLeftImage = findView(R.id.iv_left_upload_picture, dialogView);
                    leftProgress = findView(R.id.pb_left_audio_play, dialogView);
                    rightProgress = findView(R.id.pb_right_audio_play, dialogView);
                    btnLeftPlay = findView(R.id.ib_left_play_audio, dialogView);
                    btnRightPlay = findView(R.id.ib_right_play_audio, dialogView);
                    tvLeftTime = findView(R.id.tv_left_video_time, dialogView);
                    tvRightTime = findView(R.id.tv_right_video_time, dialogView);
                    ivDoctorAvatar = findView(R.id.iv_head, dialogView);
                    // These three assignments point fields that were bound to the page's doctor
                    // card at the popup's views instead. Later writes through them, including from
                    // refreshView, reach the popup.
                    tv_doctor_title = findView(R.id.tv_doctor_title, dialogView);
                    tv_doctor_department = findView(R.id.tv_doctor_department, dialogView);
                    tv_doctor_name = findView(R.id.tv_doctor_name, dialogView);

                    ivLeftImage.setOnClickListener(this);
                    btnLeftPlay.setOnClickListener(this);
                    btnRightPlay.setOnClickListener(this);
                    // diagnoseId is set to this order's id. When that id is positive, a later tap
                    // on the popup image goes to PreviewTalkImageActivity. The content reaches
                    // refreshContent through a new DiagnosisPayResp.
                    type = 1;
                    diagnoseId = payOrderModel.getId();
                    payResp = new DiagnosisPayResp();
                    payResp.setMsgContent(messageContent);
                    refreshContent();
                    commonDialogBuilder.showVideoImageDialog(getActivity(), dialogView, new NewReplyAvatarLoadListener(this));
                    ((Dialog) commonDialogBuilder.getDialogWeakReference().get()).setOnDismissListener(new NewReplyAvatarLoadListener2(this));
                }
                break;
            case R.id.rl_doctor_address:
                // Passes the location's Y before its X. The helper is kept in a field so onDestroy
                // can destroy it.
                Face2FaceLocation hospotalLocation = payOrderModel.getHospitalLocation();
                hospitalMapModel = new BaiduMapHelper(getActivity(), hospotalLocation.getY(), hospotalLocation.getX());

                break;
            case R.id.iv_left_upload_picture:
                // Example: with diagnoseId 0 and diagnoseInfo set, the message from diagnoseInfo
                // opens in the pager preview at position 0. After the popup path has set
                // diagnoseId to a positive order id, the talk preview opens the image's server
                // path instead.
                if (diagnoseId <= 0 && diagnoseInfo != null) {
                    intent = new Intent(getActivity(), PreviewImageByViewPagerActivity.class);
                    ArrayList<ImageAudioMessage> imageAudioMessages = new ArrayList<>();
                    imageAudioMessages.add(diagnoseInfo.getMsgs());
                    intent.putParcelableArrayListExtra("imageMessageList", imageAudioMessages);
                    intent.putExtra("position", 0);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PreviewTalkImageActivity.class);
                    intent.putExtra("face2faceImagePath", imageAudioMessage.getImgSerPath());
                    intent.putExtra("face2faceOrderId", payOrderModel.getId());
                    intent.putExtra("from", 1);
                    intent.putExtra("intentType", "des");
                    startActivity(intent);
                }

                break;
            case R.id.ib_left_play_audio:
                // Both play buttons use the fragment's handler, so the removeCallbacksAndMessages
                // call in onDestroy also drops their pending messages.
                playLeftAudio(handler);
                break;
            case R.id.ib_right_play_audio:
                playRightAudio(handler);
                break;
            default:
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the hint occupies its second line, and then passes that line's current
        // text back through ConfirmTipPopup.refresh.
        if (tv_registration_hint_other_line.getVisibility() == View.VISIBLE) {
            String text = tv_registration_hint_other_line.getText().toString();
            ConfirmTipPopup.refresh(getActivity(), text, tv_registration_type, tv_registration_hint_other_line, rl_registration_bar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the map helper, then pending handler messages, then the broadcast
        // receiver, then requests tied to the activity.
        if (hospitalMapModel != null) {
            hospitalMapModel.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scheduleSmsReceiver);
        ApiClient.cancelRequests(getActivity());
    }

    /**
     * Set by the field initializers during construction, before onCreateView registers it, even
     * though it is declared below the methods.
     */
    private BroadcastReceiver scheduleSmsReceiver = new RecordPlayListener(this);

    /**
     * Each file lives under a directory named cacheDir followed by diagnoseId; for example
     * "/cache/" and 42 give "/cache/42". A file found there is renamed to its FileUtils2 hash when
     * that differs, then added to params under the resulting path. A missing file is skipped, and
     * an exception is reported to CrashReporter without stopping the loop.
     */
    private void attachAudioAndImages(final MessageCollection messageCollection, RequestParams params) {
        for (int i = 0; i < messageCollection.getCollection().size(); i++) {
            BaseMessage baseMessage = messageCollection.getMessageInfo(i);

            // Type 3 carries one audio file. Type 4 carries an audio file and an image, and each
            // is checked and named separately.
            if (baseMessage.getMsgType() == 3) {
                AudioMessage audioMessage = (AudioMessage) baseMessage;
                File audioFile = new File(AppConfig.cacheDir + diagnoseId, voiceMessage.getAudioPath());
                if (audioFile.exists()) {
                    //找到正确的命名
                    try {
                        String audioName = FileUtils2.hashFile(audioFile);
                        // A null hash keeps the current path; either way the part name equals the
                        // message's audio path after this step.
                        if (audioName != null && !audioName.equals(audioMessage.getAudioPath())) {
                            audioMessage.setAudioPath(audioName);
                        }
                        params.put(audioMessage.getAudioPath(), audioFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
            }
            if (baseMessage.getMsgType() == 4) {
                ImageAudioMessage audioMessage = (ImageAudioMessage) baseMessage;
                File file = new File(AppConfig.cacheDir + diagnoseId, imageAudioMessage.getAudioPath());
                if (file.exists()) {
                    //找到正确的命名
                    try {
                        String audioName = FileUtils2.hashFile(file);
                        if (audioName != null && !audioName.equals(audioMessage.getAudioPath())) {
                            audioMessage.setAudioPath(audioName);
                        }
                        params.put(audioMessage.getAudioPath(), file);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }

                // The image uses the same directory but takes its name from the message's own
                // image path.
                file = new File(AppConfig.cacheDir + diagnoseId, audioMessage.getImgPath());
                if (file.exists()) {
                    //找到正确的命名
                    try {
                        String imgName = FileUtils2.hashFile(file);
                        if (imgName != null && !imgName.equals(audioMessage.getImgPath())) {
                            audioMessage.setImgPath(imgName);
                        }
                        params.put(audioMessage.getImgPath(), file);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                    LogUtils.debug("TAG", "---img-->" + FileUtils2.hashFile(file));
                }
            }
        }

    }
}
