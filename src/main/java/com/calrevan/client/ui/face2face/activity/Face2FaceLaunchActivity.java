/*
 * Shows a doctor's card and lets the user start or review an in-person appointment with that
 * doctor. onCreate reads the order ids, doctor and action from the intent extras, binds the views
 * and calls loadData. loadData asks the presenter for either an existing appointment (action
 * "info") or the data needed to start a new one. The results come back through the Face2FaceView
 * callbacks in this class. These callbacks refill the contact and service lists behind the two
 * adapters and inflate the matching view stub. Clicks go through onClick: submit and accept both
 * lead to goToPay, which packs the chosen service, contact and hospital into a Face2FaceModel for
 * the pay screen.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.R;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.activity.Face2FaceAddContactActivity;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.face2face.adapter.Face2FaceLaunchContactAdapter;
import com.calrevan.face2face.adapter.Face2FaceLaunchServiceAdapter;
import com.calrevan.client.ui.face2face.adapter.Face2FaceLaunchServiceHelpAdapter;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FaceHospital;
import com.calrevan.common.bean.Face2FaceInfo;
import com.calrevan.common.bean.Face2FaceInfoOrder;
import com.calrevan.common.bean.Face2FaceLocation;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.common.bean.Face2FaceServiceModel;
import com.calrevan.face2face.model.Face2FaceUserLaunchModel;
import com.calrevan.client.ui.face2face.model.presenter.Face2FacePresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FacePresenterImpl;
import com.calrevan.client.ui.face2face.model.view.Face2FaceView;
import com.calrevan.client.ui.manager.DoctorVideoPlayer;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.DepartmentUtil;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.utils.TimeUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.common.view.MyListView;
import com.calrevan.common.view.BounceScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;

/**
 * The activity is its own click listener for every button and layout, told apart by view id in
 * onClick. It is also the Face2FaceView handed to the presenter.
 */
public class Face2FaceLaunchActivity extends EkuActivity implements View.OnClickListener, Face2FaceView {
    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in onDestroy
     * when it still refers to the instance being destroyed.
     */
    public static Face2FaceLaunchActivity instance;
    private TextView backText;
    private RelativeLayout backLayout;
    private TextView titleText;
    private MyListView contactList;
    private MyListView serviceList;
    /**
     * Set by either show method. Until one of them runs, a click on the hospital layout does
     * nothing.
     */
    private Face2FaceLocation hospitalLocation;
    private TextView hintText;
    /**
     * The stubs are inflated on demand: the user stub for a new launch, the doctor stub for a
     * doctor-created appointment still awaiting an answer, and the time stub only when the order
     * has both a begin time and an end time.
     */
    private ViewStub userStub;
    private ViewStub doctorStub;
    private ViewStub timeStub;
    private TextView noContactText;
    /**
     * These lists are passed to the adapters in onCreate. After that the code only changes them in
     * place (clear, add, addAll) and then calls notifyDataSetChanged; it never reassigns them.
     */
    private ArrayList<Face2FaceContacterModel> contacterModels = new ArrayList<>();
    private ArrayList<Face2FaceServiceModel> serviceModels = new ArrayList<>();
    Face2FaceLaunchContactAdapter contactAdapter;
    Face2FaceLaunchServiceAdapter serviceAdapter;
    private LinearLayout addContactLayout;
    private TextView contactCountText;
    /**
     * Recomputed on every add-contact click as whether the contact list is empty, then sent as the
     * "isFirst" extra.
     */
    public boolean firstContact = false;
    private Face2FacePresenter orderPresenter;
    BounceScrollView scrollView;
    private TextView nameText, hospitalNameText, jobTitleText, statusText, cityText, addressText;
    private RelativeLayout hospitalLayout;
    private ImageView avatarView;
    private DisplayImageOptions imageOptions;
    private ImageView videoIcon, departmentIcon, helpIcon;
    private AppConfig2 appConfig;
    private LoadingDialog loadingDialog;
    /**
     * Keyed by the service type written as a decimal string. It stays null when the config string
     * is blank, and then neither show method builds any service model.
     */
    private Map<String, Face2FaceServiceModel> serviceTypeMap;
    /**
     * Bundle.getLong returns 0 for a missing key, so both ids are 0 when the extra is absent.
     * goToPay copies faceToFaceOrderId only when it is nonzero.
     */
    private long orderId;
    private long faceToFaceOrderId;
    private Doctor doctor;
    private TextView beginDate, beginTime, endTime, endDate, allDayLabel;
    /**
     * The value "info" selects loading an existing appointment; any other value loads launch data
     * for the doctor.
     */
    private String action;
    private RelativeLayout videoLayout;
    private LinearLayout contentLayout;
    private ListviewStatusView statusView;
    /**
     * Used as the title of the service help dialog; it is filled by whichever show method ran.
     */
    private String serviceTipTitle;
    /**
     * goToPay takes the hospital from userLaunchModel when it is set, and otherwise builds one
     * from faceToFaceInfo.
     */
    private Face2FaceUserLaunchModel userLaunchModel;
    private Face2FaceInfo faceToFaceInfo;
    private DoctorVideoPlayer videoPlayer;
    private DoctorVisitManager doctorVisitManager;
    private Button submitButton;
    /**
     * Set to true only by showFaceToFaceInfo, for a doctor-created appointment still in the INIT
     * status. It is forwarded to the pay model.
     */
    public boolean doctorInvite = false;
    private LinearLayout actionLayout;
    private Button acceptButton;
    private Button rejectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.older_doctor_face2face_launch);
        // Assigned after setContentView, so other code that reads instance finds the views already
        // bound.
        instance = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras, both ids stay 0 and doctor and action stay null.
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            faceToFaceOrderId = bundle.getLong("faceToFaceOrderId");
            doctor = (Doctor) bundle.getSerializable("doctor");
            action = bundle.getString("action");
        }
        backText = (TextView) this.getView(R.id.txt_back);
        backLayout = (RelativeLayout) this.getView(R.id.layout_back);
        titleText = (TextView) this.getView(R.id.txt_title);
        contactList = (MyListView) this.getView(R.id.list_contact);
        serviceList = (MyListView) this.getView(R.id.list_service);
        avatarView = (ImageView) this.getView(R.id.img_avatar_model);
        videoIcon = (ImageView) this.getView(R.id.img_doctor_video);
        cityText = (TextView) this.getView(R.id.txt_city);
        addressText = (TextView) this.getView(R.id.txt_address);
        nameText = (TextView) this.getView(R.id.txt_name);
        jobTitleText = (TextView) this.getView(R.id.txt_jobtitle);
        hospitalLayout = (RelativeLayout) this.getView(R.id.layout_hospital);
        hintText = (TextView) this.getView(R.id.txt_hint);
        userStub = (ViewStub) this.getView(R.id.vswb_user_info);
        doctorStub = (ViewStub) this.getView(R.id.vswb_doctor_info);
        videoLayout = (RelativeLayout) this.getView(R.id.layout_video);
        departmentIcon = (ImageView) this.getView(R.id.img_department);
        helpIcon = (ImageView) this.getView(R.id.img_face2face_help);
        timeStub = (ViewStub) this.getView(R.id.vswb_face_to_face_time);
        scrollView = (BounceScrollView) this.getView(R.id.bounceScrollView);
        statusText = (TextView) this.getView(R.id.txt_status);
        actionLayout = (LinearLayout) this.getView(R.id.layout_action);
        addContactLayout = (LinearLayout) this.getView(R.id.layout_add_contact);
        statusView = (ListviewStatusView) this.getView(R.id.layout_listview_status);
        contentLayout = (LinearLayout) this.getView(R.id.layout_content);
        hospitalNameText = (TextView) this.getView(R.id.txt_hospital_name);
        contactCountText = (TextView) this.getView(R.id.txt_contact_count);
        noContactText = (TextView) this.getView(R.id.txt_no_contact);
        hospitalLayout.setOnClickListener(this);
        addContactLayout.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        contactList.setOnItemClickListener(new ContactItemClickListener(this));
        serviceList.setOnItemClickListener(new ServiceItemClickListener(this));
        videoLayout.setOnClickListener(this);
        appConfig = AppConfig2.getInstance();
        orderPresenter = new Face2FacePresenterImpl(this);
        loadingDialog = new LoadingDialog(this, (byte) 0);
        doctorVisitManager = new DoctorVisitManager();
        videoPlayer = new DoctorVideoPlayer();
        String jsonConfig = AppConfig2.getConfig("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP");
        // The config is parsed only when it is non-blank after trimming; otherwise serviceTypeMap
        // stays null.
        if (!(jsonConfig.trim().isEmpty())) {
            serviceTypeMap = JSON.parseObject(jsonConfig, new ServiceTypeMapReference(this));
        }
        // The loading state is shown before any data is requested; loadData shows it again for
        // retries.
        statusView.showLoading("");
        backText.setText("返回");
        titleText.setText("预约门诊");
        backLayout.setOnClickListener(this);
        // Placeholder none_avatar is shown while loading and on failure; corners are rounded with
        // radius 15. RGB_565 uses two bytes per pixel instead of four, since it has no alpha
        // channel.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.none_avatar)
                .showImageOnFail(R.drawable.none_avatar)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(15))
                .build();
        // The header is filled only when a doctor was passed in.
        if (doctor != null) {
            // The department icon URL is looked up in the department map by the doctor's
            // department value.
            ImageLoader.getInstance().displayImage(DepartmentUtil.getDepartmentPickMap().get(doctor.getDepartment()), departmentIcon);
            nameText.setText(doctor.getName());
            jobTitleText.setText(doctor.getTitle());
            cityText.setText(doctor.getCityStr());
            hospitalNameText.setText(doctor.getHospitalName());
            if (!StringUtils.isBlank(doctor.getAvatar())) {
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildSizedUrl(doctor.getAvatar(), 80), avatarView, this.imageOptions);
            } else {
                // A gender value of 1 picks doc_boy; any other value picks doc_girl.
                if (doctor.getGender() == 1) {
                    avatarView.setImageResource(R.drawable.doc_boy);
                } else {
                    avatarView.setImageResource(R.drawable.doc_girl);
                }
            }
            // The listener was attached earlier in onCreate, and attaching it makes the view
            // clickable, so this later setClickable call decides the final state. INVISIBLE hides
            // the icon but keeps its space in the layout.
            if (!(StringUtils.isBlank(doctor.getVideo()))) {
                videoIcon.setVisibility(View.VISIBLE);
                videoLayout.setClickable(true);
            } else {
                videoIcon.setVisibility(View.INVISIBLE);
                videoLayout.setClickable(false);
            }
        }
        // The adapters are created before loadData so the callbacks always have adapters to
        // notify.
        contactAdapter = new Face2FaceLaunchContactAdapter(contacterModels);
        serviceAdapter = new Face2FaceLaunchServiceAdapter(serviceModels);
        contactList.setAdapter(contactAdapter);
        serviceList.setAdapter(serviceAdapter);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from being cleared when an older one is destroyed after
        // it.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Created while the activity object is built on the main thread, so posted runnables run on
     * the UI thread.
     */
    private Handler handler = new Handler();

    private void postRefresh() {
        // Schedules RefreshRunnable 300 ms later; both show methods call this after notifying the
        // adapters.
        handler.postDelayed(new RefreshRunnable(this), 300);
    }

    /**
     * Runs from onCreate. Offline, it hides the content and shows a network error with a retry
     * listener. Online, "info" loads by faceToFaceOrderId, and any other action loads launch data
     * by orderId and the doctor's id.
     */
    final void loadData() {
        if (ApiClient.isNetworkAvailable(this)) {
            statusView.showLoading("");
            if (action.equals("info")) {
                orderPresenter.loadFaceToFaceInfo(faceToFaceOrderId);
            } else {
                orderPresenter.loadLaunchInfo(orderId, doctor.getId());
            }
        } else {
            contentLayout.setVisibility(View.INVISIBLE);
            statusView.showNetError(new RetryClickListener(this));
        }
    }

    /**
     * The checks run in a fixed order: service type first, then contact. Each failure shows a
     * toast and starts nothing. Example: a service at position 0 is chosen but the contact
     * position is -1, so the contact toast appears and no intent is sent.
     */
    private void goToPay() {
        Intent intent = new Intent(this, Face2FacePayActivity.class);
        Face2FaceModel face2FaceModel = new Face2FaceModel();
        if (doctor != null) {
            face2FaceModel.setDoctor(doctor);
        }
        // A selected position of -1 means nothing has been selected in that list.
        if (serviceAdapter.getSelectedPosition() == -1) {
            Toast.makeText(this, "您还未选择服务类型！", Toast.LENGTH_SHORT).show();
        } else {
            face2FaceModel.setFace2FaceServiceModel(serviceModels.get(serviceAdapter.getSelectedPosition()));
            if (contactAdapter.getSelectedPosition() == -1) {
                Toast.makeText(this, "您还没有选择联系人！", Toast.LENGTH_SHORT).show();
            } else {
                face2FaceModel.setFace2FaceContacterModel(contacterModels.get(contactAdapter.getSelectedPosition()));
                // If neither model was loaded, no hospital is set on the pay model.
                if (userLaunchModel != null) {
                    face2FaceModel.setFace2FaceHospital(userLaunchModel.getHospital());
                } else if (faceToFaceInfo != null) {
                    Face2FaceHospital face2FaceHospital = new Face2FaceHospital();
                    face2FaceHospital.setName(faceToFaceInfo.getFaceToFaceOrder().getHospitalName());
                    face2FaceHospital.setAddress(faceToFaceInfo.getFaceToFaceOrder().getHospitalPlace());
                    face2FaceHospital.setLocation(faceToFaceInfo.getFaceToFaceOrder().getHospitalLocation());
                    face2FaceModel.setFace2FaceHospital(face2FaceHospital);
                }
                // With no id passed in, the pay model's appointment id is left at its own default.
                if (faceToFaceOrderId != 0) {
                    face2FaceModel.setFaceToFaceOrderId(faceToFaceOrderId);
                }
                face2FaceModel.setOrderId(orderId);
                face2FaceModel.setDoctorInvite(doctorInvite);

                intent.putExtra("face2face", face2FaceModel);
                startActivity(intent);
            }
        }
    }

    /**
     * Fills the screen for a new launch. Name, icon and description come from the local
     * serviceTypeMap, and the price comes from the server's price config. Example: services [1,
     * 2], price config only for reward type 1, and the map holds "1" and "2". Type 1 is added with
     * its price; type 2 finds no matching price entry and is left out.
     */
    @Override
    public void showUserLaunchInfo(Face2FaceUserLaunchModel launchModel) {
        //显示内容
        contentLayout.setVisibility(View.VISIBLE);

        //初始化服务信息
        userLaunchModel = launchModel;
        // Only after inflation do the submit button views exist in the hierarchy for getView to
        // find.
        userStub.inflate();
        submitButton = (Button) this.getView(R.id.btn_sumbit);
        submitButton.setOnClickListener(this);

        //初始化联系人信息
        contacterModels.clear();
        contacterModels.addAll(launchModel.getContacts());
        // For a new launch the no-contact text is always hidden; the count label shows only when
        // there is at least one contact.
        noContactText.setVisibility(View.INVISIBLE);
        if (contacterModels.isEmpty()) {
            contactCountText.setVisibility(View.INVISIBLE);
        } else {
            contactCountText.setVisibility(View.VISIBLE);
        }

        //初始化大致服务描述
        serviceTipTitle = launchModel.getServiceTipTitle();
        serviceModels.clear();

        ArrayList<Integer> serviceTypes = launchModel.getServices();
        ArrayList<Face2FaceServiceModel> configs = launchModel.getPriceConfig();
        int serviceCount = serviceTypes.size();
        for (int i = 0; i < serviceCount; i++) {
            int serviceType = serviceTypes.get(i);
            Face2FaceServiceModel serviceModel = new Face2FaceServiceModel();
            // Example: service type 3 looks up key "3".
            Face2FaceServiceModel serviceConfig = serviceTypeMap != null ? serviceTypeMap.get(String.valueOf(serviceType)) : null;
            for (Face2FaceServiceModel configModel : configs) {
                if (configModel.getRewardType() == serviceType) {
                    if(serviceConfig != null){
                        serviceModel.setName(serviceConfig.getName());
                        serviceModel.setIcon(serviceConfig.getIcon());
                        serviceModel.setDesc(serviceConfig.getDesc());
                        serviceModel.setPrice(configModel.getPrice());
                        serviceModel.setType(serviceType);
                        serviceModels.add(serviceModel);
                    }else{
                        // No service type configuration: skip this service type
                        break;
                    }
                }
            }
        }

        //设置医院位置和地址
        hospitalLocation = launchModel.getHospital().getLocation();
        addressText.setText(launchModel.getHospital().getAddress());

        contactAdapter.notifyDataSetChanged();
        serviceAdapter.notifyDataSetChanged();

        postRefresh();
    }

    @Override
    public void showLoading() {
        // The isShowing checks make repeated show or hide calls harmless.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK is the only case in which the result carries a "contacter". It is
        // appended to the end of the list for any request code, so the count label becomes
        // visible.
        if (resultCode == RESULT_OK) {
            contacterModels.add((Face2FaceContacterModel) intent.getSerializableExtra("contacter"));
            contactAdapter.notifyDataSetChanged();
            noContactText.setVisibility(View.INVISIBLE);
            contactCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an existing appointment. With a saved contact id, only that contact is kept, marked as
     * selected, and adding contacts is hidden. Otherwise every returned contact is listed. At most
     * the order's own service type is listed, as selected, and only when both the local config and
     * the price config exist. The status text and any action buttons depend on who created the
     * order and on its status.
     */
    @Override
    public void showFaceToFaceInfo(Face2FaceInfo faceToFaceInfo) {
        //显示内容
        contentLayout.setVisibility(View.VISIBLE);
        this.faceToFaceInfo = faceToFaceInfo;
        // This local list shadows the field; this.contacterModels refers to the adapter's list.
        ArrayList<Face2FaceContacterModel> contacterModels = faceToFaceInfo.getContacts();
        Face2FaceInfoOrder order = faceToFaceInfo.getFaceToFaceOrder();

        int contactId = order.getFaceToFaceContactId();
        int serviceType = order.getServiceType();
        int status = order.getFaceToFaceStatus();
        int creatorType = order.getCreateUserType();
        int closeType = order.getCloseType();
        hospitalLocation = order.getHospitalLocation();
        addressText.setText(order.getHospitalPlace());
        serviceTipTitle = faceToFaceInfo.getServiceTipTitle();
        this.contacterModels.clear();
        // Example: contact id 7 with returned contacts 5 and 7 leaves only contact 7 in the list,
        // marked as selected.
        if (contactId != 0) {
            for (Face2FaceContacterModel contacterModel : contacterModels) {
                if (contactId == contacterModel.getId()) {
                    contacterModel.setSelected(true);
                    this.contacterModels.add(contacterModel);
                }
            }
            addContactLayout.setVisibility(View.GONE);
            contactCountText.setVisibility(View.INVISIBLE);
            noContactText.setVisibility(View.VISIBLE);
        } else {
            this.contacterModels.addAll(contacterModels);
            noContactText.setVisibility(View.INVISIBLE);
            if (this.contacterModels.isEmpty()) {
                contactCountText.setVisibility(View.INVISIBLE);
            } else {
                contactCountText.setVisibility(View.VISIBLE);
            }
        }
        // A single model is reused; a second price entry with the same reward type would add that
        // same object again.
        Face2FaceServiceModel serviceModel = new Face2FaceServiceModel();
        Face2FaceServiceModel serviceConfig = serviceTypeMap != null ? serviceTypeMap.get(String.valueOf(serviceType)) : null;
        ArrayList<Face2FaceServiceModel> configs = order.getPriceConfig();
        serviceModels.clear();

        if (serviceConfig != null && configs != null) {
            for (Face2FaceServiceModel configModel : configs) {
                if (configModel.getRewardType() == serviceType) {
                    if (serviceConfig != null) {
                        serviceModel.setName(serviceConfig.getName());
                        serviceModel.setIcon(serviceConfig.getIcon());
                        serviceModel.setDesc(serviceConfig.getDesc());
                        serviceModel.setPrice(configModel.getPrice());
                        serviceModel.setType(serviceType);
                        serviceModel.setSelected(true);
                        serviceModels.add(serviceModel);
                    }
                }
            }
        }

        long beginDateTime = order.getMeetBeginTime();
        long endDateTime = order.getMeetEndTime();
        int allDay = order.getAllDayService();
        // The time section appears only when both times are positive. An all-day value of 1 hides
        // both time-of-day views and uses the filled label style; any other value shows "非全天" with
        // the plain style.
        if (beginDateTime > 0 && endDateTime > 0) {
            timeStub.inflate();
            beginDate = (TextView) this.getView(R.id.txt_face_to_face_begin_date);
            beginTime = (TextView) this.getView(R.id.txt_face_to_face_begin_time);
            endDate = (TextView) this.getView(R.id.txt_face_to_face_end_date);
            endTime = (TextView) this.getView(R.id.txt_face_to_face_end_time);
            allDayLabel = (TextView) this.getView(R.id.txt_face_to_face_all_day);
            beginDate.setText(TimeUtils.format(beginDateTime, TimeUtils.DATE_FORMAT).toString());
            beginTime.setText(TimeUtils.format(beginDateTime, TimeUtils.TIME_FORMAT).toString());
            endDate.setText(TimeUtils.format(endDateTime, TimeUtils.DATE_FORMAT).toString());
            endTime.setText(TimeUtils.format(endDateTime, TimeUtils.TIME_FORMAT).toString());
            if (allDay == 1) {
                allDayLabel.setText("全天");
                allDayLabel.setBackgroundResource(R.drawable.level_person_btn_bg);
                allDayLabel.setTextColor(Color.parseColor("#ffffff"));
                beginTime.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
            } else {
                allDayLabel.setText("非全天");
                allDayLabel.setTextColor(Color.parseColor("#a8a39d"));
                allDayLabel.setBackgroundResource(R.drawable.level_person_btn_allday_bg);
            }
        }
        // Only this branch inflates the doctor stub. Accept leads to goToPay just as submit does,
        // now with doctorInvite set to true.
        if (creatorType == Face2FaceModel.USER_TYPE_DOCTOR && status == Face2FaceModel.FACE_TO_FACE_STATUS_INIT) {
            doctorInvite = true;
            doctorStub.inflate();
            acceptButton = (Button) this.getView(R.id.btn_accept);
            rejectButton = (Button) this.getView(R.id.btn_reject);
            acceptButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
        } else if (creatorType == Face2FaceModel.USER_TYPE_DOCTOR && (status == Face2FaceModel.FACE_TO_FACE_STATUS_CONFIRM || status == Face2FaceModel.FACE_TO_FACE_STATUS_CONFIRM_MEET || status == Face2FaceModel.FACE_TO_FACE_STATUS_MEET_FINISH)) {
            statusText.setVisibility(View.VISIBLE);
            addContactLayout.setVisibility(View.GONE);
            statusText.setText("预约成功");
        } else if (creatorType == Face2FaceModel.USER_TYPE_DOCTOR && status == Face2FaceModel.FACE_TO_FACE_STATUS_CLOSE) {
            statusText.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            addContactLayout.setVisibility(View.GONE);
            if (closeType == 0) {
                statusText.setText("已拒绝");
                this.contacterModels.clear();
                contactCountText.setVisibility(View.INVISIBLE);
            } else {
                statusText.setText("已取消");
            }
        }

        // A user-created order inflates no stub, so it shows no submit, accept or reject button;
        // only the status text changes.
        if (creatorType == Face2FaceModel.USER_TYPE_USER && status == Face2FaceModel.FACE_TO_FACE_STATUS_INIT) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("等待医生确认...");
        } else if (creatorType == Face2FaceModel.USER_TYPE_USER && (status == Face2FaceModel.FACE_TO_FACE_STATUS_CONFIRM || status == Face2FaceModel.FACE_TO_FACE_STATUS_CONFIRM_MEET || status == Face2FaceModel.FACE_TO_FACE_STATUS_MEET_FINISH)) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("预约成功");
        } else if (creatorType == Face2FaceModel.USER_TYPE_USER && status == Face2FaceModel.FACE_TO_FACE_STATUS_CLOSE) {
            statusText.setVisibility(View.VISIBLE);
            if (closeType == 1) {
                statusText.setText("已拒绝");
            } else {
                statusText.setText("已取消");
            }
        }
        // Both lists may have changed above, so both adapters are notified before the delayed
        // refresh.
        contactAdapter.notifyDataSetChanged();
        serviceAdapter.notifyDataSetChanged();
        postRefresh();
    }

    @Override
    public void showLoadFailed() {
        // Same screen state as the offline branch of loadData, but with a reload listener.
        contentLayout.setVisibility(View.INVISIBLE);
        statusView.showNetError(new ReloadListener(this));
    }

    @Override
    public void notifyOrderUpdated(TextMessage textMessage) {
        // LocalBroadcastManager delivers only to receivers inside this app's process; the message
        // travels as the "msg" extra, and then the screen closes.
        Intent intent = new Intent("eku_client_face2face_pay_success_action");
        intent.putExtra("msg", textMessage);
        LocalBroadcastManager.getInstance(Face2FaceLaunchActivity.this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.btn_sumbit:
                goToPay();
                break;
            case R.id.layout_hospital:
                // Until a show method sets a location, this click does nothing. The navigator
                // receives Y first, then X, then the address currently shown.
                if (hospitalLocation != null) {
                    new MapNavigator(this, hospitalLocation.getY(), hospitalLocation.getX(), addressText.getText().toString(), new HospitalMapListener(this));
                }
                break;
            case R.id.layout_add_contact:
                Intent intent = new Intent(this, Face2FaceAddContactActivity.class);
                // Request code 1 opens the add-contact screen; its result is handled in
                // onActivityResult for any request code.
                if (contacterModels.isEmpty()) {
                    firstContact = true;
                } else {
                    firstContact = false;
                }
                intent.putExtra("isFirst", firstContact);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_face2face_help:
                // The help dialog opens only when at least one service model has been built.
                if (!serviceModels.isEmpty()) {
                    CommonDialogBuilder builder = new CommonDialogBuilder();
                    Face2FaceLaunchServiceHelpAdapter helpAdapter = new Face2FaceLaunchServiceHelpAdapter(serviceModels);
                    builder.showDialog(this, serviceTipTitle, helpAdapter, "确认", new HelpConfirmListener(this));
                }
                break;
            case R.id.btn_accept:
                goToPay();
                break;
            case R.id.btn_reject:
                // Reject uses the appointment id, which only the "info" path relies on.
                orderPresenter.rejectFaceToFace(faceToFaceOrderId);
                break;
            case R.id.layout_video:
                // The visit is recorded before playback. A network type of 1 plays the raw video
                // value in the app's player. Any other type hands the full URL to an external
                // viewer, with a MIME type guessed from the file extension;
                // getMimeTypeFromExtension returns null for unknown extensions, and then the
                // intent carries no type.
                doctorVisitManager.recordVisit(doctor.getId());
                if (ApiClient.getNetworkType() == 1) {
                    videoPlayer.playVideo(Face2FaceLaunchActivity.this, doctor.getVideo());
                } else {
                    String videoUrl = ImageUrlBuilder.buildUrl(doctor.getVideo());
                    String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(ImageUrlBuilder.buildUrl(doctor.getVideo())), mimeType);
                    startActivity(mediaIntent);
                }
                break;
        }
    }
}
