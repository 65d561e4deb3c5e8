/*
 * Lets a patient pick a face-to-face appointment day and time slot with a doctor, and shows the
 * booked slot and status of an existing order. onResume drives loading through requestData, which
 * picks one of three paths from the "action" extra: fetch the order detail, show a Face2FaceInfo
 * passed in the intent, or fetch available slots. The presenter answers through the
 * Face2FaceInfoView methods, and the day grid, slot grid and service list are backed by field
 * lists that are cleared and refilled in place. The adapters' selectedPosition and enabled fields
 * hold the selection and lock state. Picking a slot fills the meeting address and
 * hospitalLocation, which navigation needs, and the next-step or accept path hands the chosen
 * slot, first service and contacts to ChoiceContactorActivity.
 */
package com.calrevan.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FaceLocation;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.common.bean.Face2FaceServiceModel;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.common.bean.ScheduleTimeQuantumModel;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.BounceScrollView;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.common.view.MyListView;
import com.calrevan.common.view.VideoPlaybackHelper;
import com.calrevan.common.view.WrapGridView;
import com.calrevan.face2face.R;
import com.calrevan.face2face.action.RegistrationType;
import com.calrevan.face2face.adapter.Face2FaceLaunchServiceAdapter;
import com.calrevan.face2face.adapter.FaceToFaceDayScheduleAdapter;
import com.calrevan.face2face.adapter.TimeQuantumAdapter;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.entity.Face2FaceInfo;
import com.calrevan.face2face.entity.Face2FaceInfoOrder;
import com.calrevan.face2face.model.Face2FaceUserLaunchModel;
import com.calrevan.face2face.presenter.Face2FaceInfoPresenter;
import com.calrevan.face2face.presenter.Face2FaceInfoRequester;
import com.calrevan.face2face.view.Face2FaceInfoView;
import com.calrevan.face2face.widgets.TextWrapUtil;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements the view side of the presenter created in onCreate; most fields are views bound once
 * in onCreate, while the list fields, the adapters' selection indices and the flags below carry
 * state between requests.
 */
public class Face2FaceSendActivity extends BaseFragmentActivity implements Face2FaceInfoView {
    MapChooserDialog mapChooserDialog;
    private View acceptRefuseView;
    private ScheduleRefreshReceiver refreshReceiver;
    private VideoPlaybackHelper videoHelper;
    /**
     * Posted by scheduleScrollToTop with a 300 ms delay; onDestroy removes it along with every
     * other pending message on handler.
     */
    private Runnable scrollToTopTask = SendScrollToTopRunnable.create(this);
    private DisplayImageOptions options;
    private long orderId;
    private int hospitalId;
    private RelativeLayout noClinicTimeLayout;
    private ImageView doctorAvatar;
    private RelativeLayout doctorAvatarBg;
    private ImageView playButton;
    private TextView doctorName;
    private TextView doctorTitle;
    private Doctor doctor;
    private LoadingProgressDialog infoLoadingDialog;
    private ListviewStatusView statusView;
    private LinearLayout statusLayout;
    private ImageView statusIcon;
    private TextView statusText;
    private LinearLayout mainLayout;
    private String action;
    private WrapGridView timeQuantumGrid;
    /**
     * -1 means no requested date, which makes showDaySchedules select the first day that has
     * slots.
     */
    private int selectDate;
    private TextView noClinicTimeHint;
    private TextView noClinicTimeHintSecond;
    private RelativeLayout meetingAddressLayout;
    private TextView meetAddress;
    /**
     * Set from the doctor, the launch model, the order info or the subscription success broadcast;
     * it decides whether subscribeSms opens anything and whether the subscribed hint is shown.
     */
    private boolean hasSubscribeSchedule;
    private TextView subscriptionMsgWarn;
    private WrapGridView dateGridView;
    /**
     * Stays false until the "has_info" path has shown the intent payload once; onResume uses it to
     * switch to fetching the detail.
     */
    private boolean isInfoShown;
    private Face2FaceLocation hospitalLocation;
    private MapNavigator navigator;
    /**
     * Twenty spaces put in front of the meeting address text in onTimeQuantumSelected.
     */
    private String addressIndent = "                    ";
    /**
     * Set to true only in showFaceInfo, when a doctor-created order is still at status 1 and the
     * accept/refuse bar is shown; nothing here resets it.
     */
    public boolean awaitingAccept = false;
    long faceToFaceOrderId;
    private Handler handler = new Handler(MessageHandlerCallback.getInstance());
    private AppSettings config;
    private Face2FaceModel faceToFaceModel;
    private DiagnoseInfo diagnoseInfo;
    private long sourceOrderId;
    /**
     * A positive value preselects the slot with this id in showDaySchedules; -1 means none.
     */
    private long selectTimeId;
    private RelativeLayout registrationBar;
    private TextView registrationHintOtherLine;
    private TextView registrationType;
    /**
     * Parsed once in onCreate from a settings JSON string and keyed by the slot's registration
     * type number as text; it stays null when that setting is empty, which keeps the registration
     * bar hidden.
     */
    private Map<String, RegistrationType> registrationTypes;
    private TextWrapUtil registrationHintHelper;

    /**
     * Run later by scrollToTopTask through the handler, so it checks the scroll view before using
     * it.
     */
    final void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    private TextView doctorDepartment;
    private ViewStub userNextStub;//下一步
    private ViewStub acceptRefuseStub;//接受拒绝
    private View nextStepView;
    private Button nextStepButton;
    private Button acceptButton;
    private Button refuseButton;

    private TextView titleName;
    private RelativeLayout leftLayout;
    private TextView leftText;
    private MyListView serviceList;
    private BounceScrollView scrollView;

    /**
     * Contacts from the latest server result; they are forwarded to the contact screen only when
     * non-empty.
     */
    private ArrayList<Face2FaceContacterModel> contacts = new ArrayList<Face2FaceContacterModel>();
    private ArrayList<Face2FaceServiceModel> services = new ArrayList<Face2FaceServiceModel>();
    private ArrayList<ScheduleTimeQuantumModel> timeQuantums = new ArrayList<ScheduleTimeQuantumModel>();
    private ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleList = new ArrayList<LatestFaceToFaceDayScheduleModel>();
    private Face2FaceLaunchServiceAdapter serviceAdapter;
    private TimeQuantumAdapter timeQuantumAdapter;
    private FaceToFaceDayScheduleAdapter dayScheduleAdapter;
    /**
     * Declared as the requester interface; onCreate assigns a Face2FaceInfoPresenter and onDestroy
     * detaches it.
     */
    Face2FaceInfoRequester presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.face2face_launch_activity);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each missing extra falls back to -1, or null for objects, which later code treats as
            // "not given".
            orderId = extras.getLong("orderId", -1);
            hospitalId = extras.getInt("hospitalId", -1);
            faceToFaceOrderId = extras.getLong("faceToFaceOrderId", -1);
            doctor = (Doctor) extras.getSerializable("doctor");
            action = extras.getString("action");
            selectDate = extras.getInt("selectDate", -1);
            diagnoseInfo = (DiagnoseInfo) extras.getSerializable("my_diagnose");
            sourceOrderId = extras.getLong("mSourceOrderId", -1);
            selectTimeId = extras.getLong("selectTimeId", -1);
            // A preselected slot id also records sourceType 8 in the per-user "common" preference
            // store.
            if (selectTimeId > 0) {
                PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putInt("sourceType", 8);
            }
        }

        leftText = (TextView) findViewById(R.id.left_text);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        titleName = (TextView) findViewById(R.id.common_title_name);
        doctorDepartment = (TextView) findViewById(R.id.tv_doctor_department);
        serviceList = (MyListView) findViewById(R.id.lv_doctor_service);
        doctorAvatar = (ImageView) findViewById(R.id.iv_doctor_avatar);
        playButton = (ImageView) findViewById(R.id.iv_play_btn);
        doctorName = (TextView) findViewById(R.id.tv_doctor_name);
        doctorTitle = (TextView) findViewById(R.id.tv_doctor_title);

        userNextStub = (ViewStub) findViewById(R.id.vs_user_next);
        acceptRefuseStub = (ViewStub) findViewById(R.id.vs_doctor_accept_refuse);
        doctorAvatarBg = (RelativeLayout) findViewById(R.id.rl_doctor_avatar_bg);
        scrollView = (BounceScrollView) findViewById(R.id.bs_scrollView);
        statusText = (TextView) findViewById(R.id.tv_face2face_status);
        statusLayout = (LinearLayout) findViewById(R.id.ll_face2face_status);
        statusIcon = (ImageView) findViewById(R.id.iv_face2face_status_icon);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        timeQuantumGrid = (WrapGridView) findViewById(R.id.rgv_time_quantum);
        registrationBar = (RelativeLayout) findViewById(R.id.rl_registration_bar);
        registrationHintOtherLine = (TextView) findViewById(R.id.tv_registration_hint_other_line);
        registrationType = (TextView) findViewById(R.id.tv_registration_type);
        noClinicTimeHint = (TextView) findViewById(R.id.tv_no_clinic_time_hint);
        noClinicTimeHintSecond = (TextView) findViewById(R.id.tv_no_clinic_time_hint1);
        noClinicTimeLayout = (RelativeLayout) findViewById(R.id.rl_no_clinic_time);
        subscriptionMsgWarn = (TextView) findViewById(R.id.tv_subscription_msg_warn);
        meetingAddressLayout = (RelativeLayout) findViewById(R.id.rl_meeting_address);
        meetAddress = (TextView) findViewById(R.id.tv_meet_schedul_appointment_address);
        // Visible from the start so showInfoLoading does not open the progress dialog on top of the first
        // full-screen load.
        statusView.setVisibility(View.VISIBLE);

        // The adapters wrap the field lists directly, so selection changes are made by clearing
        // and refilling those lists and calling notifyDataSetChanged, never by replacing the
        // adapters.
        dayScheduleAdapter = new FaceToFaceDayScheduleAdapter(this, dayScheduleList);
        dateGridView = (WrapGridView) findViewById(R.id.gv_appointment_date);
        dateGridView.setAdapter(dayScheduleAdapter);

        meetingAddressLayout.setOnClickListener(SendNavigateClickListener.create(this));
        subscriptionMsgWarn.setOnClickListener(SendSubscribeSmsClickListener.create(this));
        doctorAvatarBg.setOnClickListener(SendPlayVideoClickListener.create(this));
        dayScheduleAdapter.setListener(DayScheduleItemClickListener.create(this));

        config = AppSettings.getInstance();

        presenter = new Face2FaceInfoPresenter(this);
        infoLoadingDialog = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
        videoHelper = new VideoPlaybackHelper();
        registrationHintHelper = new TextWrapUtil();

        String registrationTypesJsonStr = AppSettings.getInstance().getKeyValue("FACE_TO_FACE_ORDER_DOCTOR_SCHEDULE_USER_REGISTRATION_TYPE_MAP");
        if (!StringUtils.isEmpty(registrationTypesJsonStr)) {
            // Parsed only here, so the map does not change while the screen stays open.
            registrationTypes = JSON.parseObject(registrationTypesJsonStr, new SendRegistrationTypeMapReference(this));
        }
        leftText.setText(getString(R.string.str_back));
        titleName.setText(getString(R.string.face2face_select_appointment_time));
        leftLayout.setOnClickListener(SendFinishClickListener.create(this));

        // The same default drawable serves as the loading, empty and failure image for the avatar.
        options = ImageOptionsFactory.build(R.drawable.face_default, R.drawable.face_default, R.drawable.face_default, 15);

        // A doctor passed in the intent is shown at once; showLaunchModel later overwrites it with
        // the doctor from the server.
        if (doctor != null) {
            showDoctor(doctor);
        }

        serviceAdapter = new Face2FaceLaunchServiceAdapter(services);
        timeQuantumAdapter = new TimeQuantumAdapter(this, timeQuantums);

        serviceList.setAdapter(serviceAdapter);
        timeQuantumGrid.setAdapter(timeQuantumAdapter);
        timeQuantumAdapter.setListener(TimeQuantumSelectListener.create(this));

        // Registered with the application context's LocalBroadcastManager, the same instance
        // onDestroy unregisters from.
        refreshReceiver = new ScheduleRefreshReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("face_refresh_schedule");
        refreshFilter.addAction("subscribe_doctor_schedule_sms_remind_success");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refreshReceiver,
                refreshFilter);
    }

    /**
     * Switches the subscription text view to its subscribed look (text, gray frame, left icon,
     * padding) and does nothing while hasSubscribeSchedule is false. It runs after a no-schedule
     * result and after the subscription success broadcast.
     */
    private void showSubscribeSuccessHint() {
        if(hasSubscribeSchedule){
            Drawable subSuccessIcon = getResources().getDrawable(R.drawable.face2face_doc_msg_sub_icon);
            if (subSuccessIcon != null) {
                subSuccessIcon.setBounds(0, 0, subSuccessIcon.getMinimumWidth(), subSuccessIcon.getMinimumHeight());
            }
            // Example: on a screen with density 2.0, 14dp gives 28px horizontal padding and 9dp
            // gives 18px vertical padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
            subscriptionMsgWarn.setText(getString(R.string.face2face_subscription_msg_success_hint));
            subscriptionMsgWarn.setTextColor(getResources().getColor(R.color.eku_tab_nomal_color));
            subscriptionMsgWarn.setBackgroundResource(R.drawable.face2face_gray_frame);
            // setCompoundDrawables draws with the bounds set above, which is why setBounds runs
            // first.
            subscriptionMsgWarn.setCompoundDrawables(subSuccessIcon, null, null, null);
            subscriptionMsgWarn.setPadding(padding, paddingV, padding, paddingV);
        }
    }

    /**
     * Chooses the load path from action, which must be non-null; onResume checks that before
     * calling. Without a network it hides the content and shows the status view's net-error state
     * with a reload listener.
     */
    private void requestData() {
        if (NetworkUtils.isNetworkAvailable()) {
            // The full-screen loading state keeps the status view visible, so showInfoLoading
            // skips its dialog during this load.
            statusView.showLoading(getString(R.string.loading));
            if (action.equals("eku_client_get_face2face_info")) {
                presenter.requestDetail(this, faceToFaceOrderId);
            } else if (action.equals("eku_client_get_face2face_has_info")) {
                isInfoShown = true;
                statusView.setVisibility(View.GONE);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    Face2FaceInfo info = (Face2FaceInfo) extras.getSerializable("face2FaceInfo");
                    showFaceInfo(info);
                }
            } else {
                // Uses the intent's doctor id when a doctor was passed, otherwise the doctor id
                // from diagnoseInfo.
                presenter.requestSlots(this, selectDate, orderId, doctor == null ? diagnoseInfo.getDid() : doctor.getId(),
                        hospitalId);
            }
        } else {
            mainLayout.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            statusView.showNetError(SendReloadClickListener.create(this));
        }
    }

    /**
     * Same as onRetryClick: both just run requestData again.
     */
    final void onReloadClick() {
        requestData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes diagnoseInfo under the same "my_diagnose" key the launching intent uses.
        outState.putSerializable("my_diagnose", diagnoseInfo);
    }

    /**
     * Needs hospitalLocation, which only onTimeQuantumSelected or showFaceInfo set and
     * showSchedules clears; without it a toast asks the user to pick a meeting time.
     */
    final void navigateToMeetingAddress() {
        if (hospitalLocation != null) {
            if (navigator == null) {
                // Built once: Y goes in as the first coordinate and X as the second, with the
                // address text shown at that moment, so the navigator keeps the values of the slot
                // chosen when it was created.
                navigator = new MapNavigator(this, hospitalLocation.getY(), hospitalLocation.getX(), meetAddress.getText().toString().trim(), new LocationCallback(this));
            }
            navigator.stop();
        } else {
            Toast.makeText(getApplicationContext(), "请选择会面时间！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the subscription screen only when the doctor is not yet subscribed and has a nonzero
     * id; doctor must be non-null here. The success broadcast is handled by
     * ScheduleRefreshReceiver.
     */
    final void subscribeSms() {
        if (!hasSubscribeSchedule && (doctor.getId() != 0)) {
            Intent intent = new Intent();
            intent.putExtra("DoctorId", doctor.getId());
            UrlRouter.create(this).allowExternal().openWithIntent("eku_activity://android_user/subscribe_sms", intent);
        }
    }

    /**
     * Records the view through FaceToFaceBookingApi before playing; when getNetworkType returns 1
     * the helper's playWithDataWarning path runs, and any other type opens an external player.
     */
    final void playDoctorVideo() {
        FaceToFaceBookingApi.viewDoctorVideo(doctor.getId());
        if (NetworkUtils.getNetworkType() == 1) {
            videoHelper.playWithDataWarning(this, doctor.getVideo());
        } else {
            VideoPlaybackHelper.openInExternalPlayer(this, doctor.getVideo());
        }
    }

    /**
     * Reads the day at the adapter's current selectedPosition and requests that day's slots for
     * the same hospital. In "has_info" mode selectDate is left alone, so the booked date stays
     * recorded.
     */
    final void onDateClick(View v) {
        if (v != null) {
            LatestFaceToFaceDayScheduleModel model = dayScheduleList.get(dayScheduleAdapter.selectedPosition);
            if (!action.equals("eku_client_get_face2face_has_info")) {
                selectDate = model.getDateInt();
            }
            presenter.requestSchedule(this, doctor == null ? diagnoseInfo.getDid() : doctor.getId(), model.getDateInt(), hospitalId);
        }
    }

    /**
     * Takes the address and location from the tapped slot, then either shows that slot's
     * registration type or, when the adapter reports no selection (-1), hides the registration
     * bar.
     */
    final void onTimeQuantumSelected(int position) {
        ScheduleTimeQuantumModel model = timeQuantums.get(position);
        hospitalLocation = model.getHospitalLocation();
        if (model != null) {
            StringBuffer address = new StringBuffer();
            address.append(addressIndent);
            // Example: address "1 Main St", hospital "City Hospital" and room "Room 3" give the
            // indent followed by "1 Main St(City Hospital) Room 3".
            address.append(model.getHospitalAddress()).append("(" + model.getHospitalName() + ")").append(" " + model.getRoomAddress());
            meetingAddressLayout.setVisibility(View.VISIBLE);
            meetAddress.setText(address);
        }

        if (timeQuantumAdapter.selectedPosition == -1) {
            registrationBar.setVisibility(View.GONE);
        } else {
            showRegistrationType(model);
        }
    }

    /**
     * Fills the header from a Doctor and copies its subscription flag. Without an avatar URL,
     * gender 1 picks the men icon and any other value the women icon. The avatar area is clickable
     * only when a video URL exists.
     */
    private void showDoctor(final Doctor doctor) {
        hasSubscribeSchedule = doctor.isFaceToFaceScheduleSubscribe();
        doctorDepartment.setText(doctor.getDoctorHospitalDepartmentName());
        doctorName.setText(doctor.getName());
        doctorTitle.setText(doctor.getTitle());
        if (!StringUtils.isEmpty(doctor.getAvatar())) {
            // Requests the size-80 variant of the avatar URL.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80),
                    doctorAvatar, options);
        } else {
            if (doctor.getGender() == 1) {
                doctorAvatar.setImageResource(R.drawable.face_doc_men_icon_90);
            } else {
                doctorAvatar.setImageResource(R.drawable.face_doc_women_icon_90);
            }
        }

        if (!StringUtils.isEmpty(doctor.getVideo())) {
            playButton.setVisibility(View.VISIBLE);
            doctorAvatarBg.setClickable(true);
        } else {
            playButton.setVisibility(View.INVISIBLE);
            doctorAvatarBg.setClickable(false);
        }
    }

    /**
     * Loading runs here rather than in onCreate, so data reloads each time the screen comes back
     * to the front; a null action shows an error toast and finishes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs the wrapping again for a registration hint that was already split across two lines.
        if (registrationHintOtherLine.getVisibility() == View.VISIBLE) {
            TextWrapUtil.setWrappedText(this, registrationHintOtherLine.getText().toString(), registrationType,
                    registrationHintOtherLine, registrationBar);
        }
        if (action != null) {
            // On the first resume in "has_info" mode, requestData shows the intent payload; after
            // that isInfoShown is true and every resume fetches the order detail by
            // faceToFaceOrderId.
            if (action.equals("eku_client_get_face2face_has_info") && isInfoShown) {
                presenter.requestDetail(this, faceToFaceOrderId);
            } else {
                requestData();
            }
        } else {
            ToastUtils.showToast("数据异常！");
            finish();
        }
    }

    /**
     * Builds a Face2FaceModel from the doctor, the selected slot and the first service, and opens
     * ChoiceContactorActivity with it; onNextClick and onSubmitClick both call it. It stops with a
     * toast when no slot is selected or the service list is empty.
     */
    private void startContactSelection() {
        faceToFaceModel = new Face2FaceModel();
        if (doctor != null) {
            faceToFaceModel.setDoctor(doctor);
        }

        if (timeQuantumAdapter.selectedPosition == -1) {
            Toast.makeText(this, "请选择会面时间！", Toast.LENGTH_SHORT).show();
            return;
        }
        faceToFaceModel.setScheduleTimeQuantumModel(timeQuantums.get(timeQuantumAdapter.selectedPosition));

        // services comes from loadServiceTypes; an empty settings value leaves it empty, and the
        // flow stops here.
        if (services != null && services.size() == 0) {
            Toast.makeText(this, "服务数据异常！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first service, in list order, is sent on.
        faceToFaceModel.setFace2FaceServiceModel(services.get(0));

        if (faceToFaceModel != null) {
            ClickEventUtils.onEventById(4);
            Intent intent = new Intent(this, ChoiceContactorActivity.class);
            intent.putExtra("faceToFaceModel", faceToFaceModel);
            if (diagnoseInfo != null) {
                intent.putExtra("my_diagnose", diagnoseInfo);
            }
            intent.putExtra("action", 1);
            intent.putExtra("CLINIC_STATUS", 1);
            intent.putExtra("faceToFaceOrderId", faceToFaceOrderId);

            // The contact list goes along only when non-empty and the source order id only when
            // positive, so the next screen finds those extras absent otherwise.
            if (!contacts.isEmpty()) {
                intent.putExtra("contactor_list", contacts);
            }
            if (sourceOrderId > 0) {
                intent.putExtra("mSourceOrderId", sourceOrderId);
            }
            startActivity(intent);
        }
    }

    @Override
    public final void showLaunchModel(Face2FaceUserLaunchModel launch) {
        mainLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        meetingAddressLayout.setVisibility(View.GONE);
        hasSubscribeSchedule = launch.isHasSubscribeSchedule();
        doctor = launch.getDoctor();
        showDoctor(doctor);

        // A ViewStub can be inflated only once, so nextStepView doubles as the "already inflated"
        // flag and repeat loads reuse the button.
        if (nextStepView == null) {
            nextStepView = userNextStub.inflate();
            nextStepButton = (Button) findViewById(R.id.btn_next_step);
            nextStepButton.setOnClickListener(SendNextClickListener.create(this));
        }

        // Cleared first so a reload does not stack old contacts onto new ones.
        contacts.clear();
        if ((launch.getContacts() != null) && (launch.getContacts().size() != 0)) {
            contacts.addAll(launch.getContacts());
        }

        showDaySchedules(launch.getDayScheduleTables());
        loadServiceTypes();
        serviceAdapter.notifyDataSetChanged();
        scheduleScrollToTop();
    }

    final void onNextClick() {
        startContactSelection();
    }

    private void scheduleScrollToTop() {
        // Scrolls to the top 300 ms later, on the handler's thread.
        handler.postDelayed(scrollToTopTask, 300);
    }

    @Override
    public final void showFaceInfo(Face2FaceInfo info) {
        mainLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        meetingAddressLayout.setVisibility(View.GONE);
        ArrayList<Face2FaceContacterModel> contactorList = info.getContacts();
        Face2FaceInfoOrder face2FaceOrder = info.getFaceToFaceOrder();
        int faceToFaceStatus = face2FaceOrder.getFaceToFaceStatus();
        int createUserType = face2FaceOrder.getCreateUserType();
        int closeType = face2FaceOrder.getCloseType();
        hasSubscribeSchedule = info.isHasSubscribeSchedule();
        contacts.clear();
        // contactorList must be non-null here.
        contacts.addAll(contactorList);

        ArrayList<LatestFaceToFaceDayScheduleModel> scheduleTables = info.getDayScheduleTables();
        long scheduleTableId = face2FaceOrder.getScheduleTableId();
        if (scheduleTableId == 0) {
            showDaySchedules(scheduleTables);
        } else if (scheduleTables != null && !scheduleTables.isEmpty()) {
            dayScheduleList.clear();
            dayScheduleList.addAll(scheduleTables);
            int size = scheduleTables.size();
            for (int i = 0; i < size; i++) {
                LatestFaceToFaceDayScheduleModel dayScheduleModel = scheduleTables.get(i);
                if (dayScheduleModel.getScheduleTables() != null) {
                    dayScheduleAdapter.selectedPosition = i;
                    break;
                }
            }

            // -1 means no day carried a slot table; only a toast is shown.
            if (dayScheduleAdapter.selectedPosition == -1) {
                ToastUtils.showToast("数据异常！");
            } else {
                ArrayList<ScheduleTimeQuantumModel> quantumModels = scheduleTables.get(dayScheduleAdapter.selectedPosition).getScheduleTables();
                int count = quantumModels.size();
                for (int i = 0; i < count; i++) {
                    ScheduleTimeQuantumModel quantumModel = quantumModels.get(i);
                    // Example: slots with ids 11, 12 and 13 and a scheduleTableId of 12 select
                    // position 1.
                    if (quantumModel.getId() == scheduleTableId) {
                        timeQuantumAdapter.selectedPosition = i;
                        break;
                    }
                }

                timeQuantums.clear();
                timeQuantums.addAll(quantumModels);
                // Both adapters get enabled = false, the same lock used for closed and refused
                // orders.
                timeQuantumAdapter.enabled = false;
                dayScheduleAdapter.enabled = false;
                timeQuantumAdapter.notifyDataSetChanged();
                dayScheduleAdapter.notifyDataSetChanged();

                if (timeQuantumAdapter.selectedPosition == -1) {
                    ToastUtils.showToast("数据异常");
                } else {
                    ScheduleTimeQuantumModel timeQuantumModel = quantumModels.get(timeQuantumAdapter.selectedPosition);
                    showRegistrationType(timeQuantumModel);
                    hospitalLocation = timeQuantumModel.getHospitalLocation();
                }
            }
        }

        // For user-created orders, status 1 shows a waiting state and 2 to 4 a success state.
        // Status 5 shows a closed state whose text depends on closeType: 1 or 13 give the
        // cancelled text, other values the expired text. Any other status leaves the strip as it
        // was.
        if (createUserType == 0) {//用户
            if (createUserType == 0 && faceToFaceStatus == 1) {
                statusLayout.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                statusText.setTextColor(getResources().getColor(R.color.face2face_grey));
                statusText.setText("等待医生确认...");
            } else if (createUserType == 0 && (faceToFaceStatus == 2 ||
                    faceToFaceStatus == 3 || faceToFaceStatus == 4)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                statusText.setText("预约成功");
            } else if (createUserType == 0 && faceToFaceStatus == 5) {
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.setBackgroundResource(R.drawable.face2face_grey_border_grey_bg);
                statusText.setTextColor(getResources().getColor(R.color.face2face_grey));
                if (closeType == 1 || closeType == 13) {
                    statusText.setText("预约已取消");
                } else {
                    statusText.setText("已失效");
                }
            }
        } else if (createUserType == 1) {//医生
            // For doctor-created orders still at status 1, the accept/refuse bar is inflated once,
            // its buttons are looked up and bound again on every call, and awaitingAccept is set.
            if (createUserType == 1 && faceToFaceStatus == 1) {
                awaitingAccept = true;
                if (acceptRefuseView == null) {
                    acceptRefuseView = acceptRefuseStub.inflate();
                }
                acceptButton = (Button) findViewById(R.id.btn_accept);
                refuseButton = (Button) findViewById(R.id.btn_refuse);
                acceptButton.setOnClickListener(SendSubmitClickListener.create(this));
                refuseButton.setOnClickListener(CancelAppointmentClickListener.create(this));
            } else if (createUserType == 1 && (faceToFaceStatus == 2 ||
                    faceToFaceStatus == 3 || faceToFaceStatus == 4)) {
                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText("预约成功");
                statusIcon.setVisibility(View.VISIBLE);
            } else if (createUserType == 1 && faceToFaceStatus == 5) {
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.setBackgroundResource(R.drawable.face2face_grey_border_grey_bg);
                timeQuantumAdapter.enabled = false;
                dayScheduleAdapter.enabled = false;
                statusText.setTextColor(getResources().getColor(R.color.face2face_grey));
                // For closed doctor-created orders the cancelled close types are 0 and 13, and in
                // that case the contacts are dropped.
                if (closeType == 0 || closeType == 13) {
                    statusText.setText("预约已取消");
                    contacts.clear();
                } else {
                    statusText.setText("已失效");
                }
            }
        }

        // Services are rebuilt from settings on every result.
        loadServiceTypes();
        serviceAdapter.notifyDataSetChanged();
        scheduleScrollToTop();
    }

    /**
     * Acts only while the bar is hidden, so once shown it keeps its text until something hides it.
     * Example: registration type 2 looks up key "2"; a missing key or a null map keeps the bar
     * hidden.
     */
    private void showRegistrationType(ScheduleTimeQuantumModel timeQuantumModel) {
        if (registrationBar.getVisibility() == View.GONE) {
            if (registrationTypes != null) {
                String key = "" + timeQuantumModel.getScheduleRegistrationType();
                RegistrationType registrationTypeModel = registrationTypes.get(key);
                if (registrationTypeModel != null) {
                    registrationBar.setVisibility(View.VISIBLE);
                    registrationType.setText(registrationTypeModel.name);
                    String registrationRideTips = registrationTypeModel.desc;
                    // The wrap helper gets the desc text, the type label, the second-line view and
                    // twice the registration spacing dimension.
                    registrationHintHelper.wrapText(this, registrationRideTips, registrationType, registrationHintOtherLine, registrationBar, 2 * getResources().getDimension(R.dimen.face2face_registration_spacing));
                } else {
                    registrationBar.setVisibility(View.GONE);
                }
            } else {
                registrationBar.setVisibility(View.GONE);
            }
        }
    }

    final void onSubmitClick() {
        startContactSelection();
    }

    /**
     * Selects a day and loads its slots. Null or empty input returns without touching the grids.
     * If no day has a scheduleCount above 0, the no-schedule layout replaces the slot grid.
     */
    private void showDaySchedules(ArrayList<LatestFaceToFaceDayScheduleModel> dates) {
        if (dates == null || dates.isEmpty()) {
            return;
        }

        boolean hasClinic = false;
        for (LatestFaceToFaceDayScheduleModel dayScheduleTable : dates) {
            if (dayScheduleTable.getScheduleCount() > 0) {
                hasClinic = true;
                break;
            }
        }

        if (hasClinic) {
            noClinicTimeLayout.setVisibility(View.GONE);
            timeQuantumGrid.setVisibility(View.VISIBLE);
            dayScheduleAdapter.selectedPosition = -1;
            int size = dates.size();
            // Example: days [A with null tables, B with 3 slots] and selectDate -1 select B at
            // index 1.
            if (selectDate == -1) {
                for (int i = 0; i < size; i++) {
                    if (dates.get(i).getScheduleTables() != null && dates.get(i).getScheduleTables().size() > 0) {
                        dayScheduleAdapter.selectedPosition = i;
                        break;
                    }
                }
            } else {
                // With a requested date, the matching day is selected. If no day matches or that
                // day has no slot table, selection falls back to the first non-empty day, and
                // selectDate moves with it.
                for (int i = 0; i < size; i++) {
                    LatestFaceToFaceDayScheduleModel dayScheduleModel = dates.get(i);
                    int dateInt = dayScheduleModel.getDateInt();
                    if (selectDate == dateInt) {
                        dayScheduleAdapter.selectedPosition = i;
                        break;
                    }
                }

                // Continuing the example: a selectDate equal to A's date first matches index 0,
                // but A has no tables, so the fallback picks B and selectDate becomes B's date.
                LatestFaceToFaceDayScheduleModel selectedSchedule = dayScheduleAdapter.selectedPosition == -1 ? null : dates.get(dayScheduleAdapter.selectedPosition);
                if (selectedSchedule == null || selectedSchedule.getScheduleTables() == null) {
                    for (int i = 0; i < size; i++) {
                        LatestFaceToFaceDayScheduleModel dayScheduleModel = dates.get(i);
                        if (dayScheduleModel.getScheduleTables() != null && dayScheduleModel.getScheduleTables().size() > 0) {
                            dayScheduleAdapter.selectedPosition = i;
                            selectDate = dayScheduleModel.getDateInt();
                            break;
                        }
                    }
                }
            }

            dayScheduleList.clear();
            dayScheduleList.addAll(dates);
            dayScheduleAdapter.notifyDataSetChanged();
            // Refilled from the selected day below; with no selected day the slot list stays
            // empty.
            timeQuantums.clear();

            if (dayScheduleAdapter.selectedPosition != -1) {
                timeQuantums.addAll(dates.get(dayScheduleAdapter.selectedPosition).getScheduleTables());
            }
            // Slot selection always restarts at -1 here; only a matching selectTimeId below can
            // preset it.
            timeQuantumAdapter.selectedPosition = -1;

            // The registration bar follows the day's first slot even though no slot is selected
            // yet.
            if (!timeQuantums.isEmpty()) {
                ScheduleTimeQuantumModel timeQuantumModel = timeQuantums.get(0);
                showRegistrationType(timeQuantumModel);
            }

            // selectTimeId is never cleared, so each later day list that contains that id
            // preselects it again.
            if (selectTimeId != -1 && dayScheduleAdapter.selectedPosition != -1) {
                ArrayList<ScheduleTimeQuantumModel> quantumModels = dates.get(dayScheduleAdapter.selectedPosition).getScheduleTables();
                int count = quantumModels.size();
                for (int i = 0; i < count; i++) {
                    ScheduleTimeQuantumModel quantumModel = quantumModels.get(i);
                    if (quantumModel.getId() == selectTimeId) {
                        timeQuantumAdapter.selectedPosition = i;
                        break;
                    }
                }
            }

            timeQuantumAdapter.notifyDataSetChanged();
        } else {
            noClinicTimeLayout.setVisibility(View.VISIBLE);
            timeQuantumGrid.setVisibility(View.GONE);
            registrationBar.setVisibility(View.GONE);
            // The tip is split at "<br>", and only its first two parts are used, each rendered as
            // HTML; with fewer than two parts the hint texts keep whatever they already show.
            String noScheduleTip = AppSettings.getPreferenceValue("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP");
            String[] noScheduleTipArray = noScheduleTip.split("<br>");
            if (noScheduleTipArray != null && noScheduleTipArray.length >= 2) {
                noClinicTimeHint.setText(Html.fromHtml(noScheduleTipArray[0]));
                noClinicTimeHintSecond.setText(Html.fromHtml(noScheduleTipArray[1]));
            }
            showSubscribeSuccessHint();
            dayScheduleList.clear();
            timeQuantums.clear();
            // The days are still listed, with no selection, so the date grid stays filled.
            dayScheduleList.addAll(dates);
            dayScheduleAdapter.selectedPosition = -1;
            timeQuantumAdapter.selectedPosition = -1;
            dayScheduleAdapter.notifyDataSetChanged();
            timeQuantumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showSchedules(ArrayList<ScheduleTimeQuantumModel> timeQuantumModels) {
        timeQuantums.clear();
        timeQuantums.addAll(timeQuantumModels);
        meetAddress.setText("");
        hospitalLocation = null;
        timeQuantumAdapter.selectedPosition = -1;
        timeQuantumAdapter.notifyDataSetChanged();
        meetingAddressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showInfoError(String msg) {
        // showInfoError and showInfoMessage both just show the text as a short toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showInfoMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showInfoNetError() {
        // Hides the content behind the status view's net-error state; the retry listener runs
        // requestData again.
        mainLayout.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.VISIBLE);
        statusView.showNetError(SendRetryClickListener.create(this));
    }

    final void onRetryClick() {
        requestData();
    }

    @Override
    public final void showTextMessage(TextMessage textMessage) {
        Intent didReceive = new Intent("eku_client_face2face_pay_success_action");
        didReceive.putExtra("msg", textMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(didReceive);
        timeQuantumAdapter.enabled = false;
        dayScheduleAdapter.enabled = false;
        // On a stub that has been inflated, setVisibility applies to the inflated view; on a stub
        // never inflated, GONE only hides the stub itself.
        acceptRefuseStub.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setBackgroundResource(R.drawable.face2face_grey_border_grey_bg);
        statusText.setTextColor(getResources().getColor(R.color.face2face_grey));
        statusText.setText("预约已拒绝");
    }

    /**
     * Paired with hideInfoLoading, which dismisses the dialog.
     */
    @Override
    public final void showInfoLoading() {
        // Shows the progress dialog unless the full-screen status view is already visible
        if (!infoLoadingDialog.isShowing() && statusView.getVisibility() != View.VISIBLE)
            infoLoadingDialog.show();
    }

    @Override
    public final void hideInfoLoading() {
        // Dismisses only when showing, so repeated calls do nothing.
        if (infoLoadingDialog.isShowing()) {
            infoLoadingDialog.dismiss();
        }
    }

    /**
     * The refresh action requests the slots again for the currently selected day and doctor, which
     * needs a selection and a non-null doctor. The subscription success action marks the doctor as
     * subscribed and switches the hint.
     */
    private final class ScheduleRefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("face_refresh_schedule")) {
                //更新当天时间
                LatestFaceToFaceDayScheduleModel model = dayScheduleList.get(dayScheduleAdapter.selectedPosition);
                presenter.requestSchedule(Face2FaceSendActivity.this, doctor.getId(), model.getDateInt(), hospitalId);
            } else if (intent.getAction().equals("subscribe_doctor_schedule_sms_remind_success")) {
                hasSubscribeSchedule = true;
                showSubscribeSuccessHint();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (navigator != null) {
            navigator.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
        HttpClient2.getInstance();
        HttpClient2.init(this);
        if (infoLoadingDialog != null && infoLoadingDialog.isShowing()) {
            infoLoadingDialog.dismiss();
        }
        presenter.detach();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void loadServiceTypes() {
        services.clear();
        String referenceServiceModelMap = AppSettings.getInstance().getKeyValue("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP_NEW");
        if (!StringUtils.isEmpty(referenceServiceModelMap)) {
            Map<Integer, Face2FaceServiceModel> serviceModelMap = JSON.parseObject(referenceServiceModelMap, new ServiceModelMapReference(this));
            // The list follows the map's iteration order, which decides the service
            // startContactSelection sends.
            for (Map.Entry<Integer, Face2FaceServiceModel> entry : serviceModelMap.entrySet()) {
                Face2FaceServiceModel serviceModel = entry.getValue();
                serviceModel.setRewardType(entry.getKey());
                services.add(serviceModel);
            }
        }
    }
}
