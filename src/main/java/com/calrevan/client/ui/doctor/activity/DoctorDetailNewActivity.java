/*
 * Shows one doctor's profile, loaded by the id in the launching intent through a presenter that
 * reports back through the DoctorView methods implemented here. onCreate binds views, registers a
 * local broadcast receiver and starts loadDoctorDetail, which either asks the presenter for data
 * or shows a retry error when offline. showDoctor then fills the header, follow state, video area,
 * two tab fragments and one of two face-to-face layouts inflated from view stubs. onClick drives
 * sharing, playback, follow, SMS subscription, schedule appointment and phone calls, and
 * startOrder passes the chosen order type to the condition-entry screen. Many actions first check
 * doctor for null and do nothing until showDoctor has run.
 */
package com.calrevan.client.ui.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.PrepareData;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.doctor.adapter.DoctorDetailAdapter;
import com.calrevan.client.ui.doctor.adapter.FaceToFaceDayScheduleAdapter;
import com.calrevan.client.ui.doctor.fragment.DoctorIntroduceFragment;
import com.calrevan.client.ui.doctor.fragment.DoctorUserPraiseFragment;
import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;
import com.calrevan.client.ui.doctor.model.presenter.DoctorPresenter;
import com.calrevan.client.ui.doctor.model.presenter.impl.DoctorPresenterImpl;
import com.calrevan.client.ui.doctor.model.DoctorView;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.manager.ConsultManager;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.ui.manager.LoginManager;
import com.calrevan.client.ui.manager.VideoPlayManager;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ShareTemplateLoader;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.AutoHeightViewPager;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.WrapGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生详情界面
 *
 */
public class DoctorDetailNewActivity extends BaseFragmentActivity implements View.OnClickListener, PlatformActionListener,
        ShareContentCustomizeCallback, DoctorView {
    TextView appointHintText;
    /**
     * Set only by showDoctor, so it stays null until the first successful load; loadDoctorDetail
     * and showLoadFailed show the error view only while it is null, and several click branches
     * skip their work while it is null.
     */
    Doctor doctor;
    private ImageView backButton;
    private ListviewStatusView statusView;
    private LinearLayout contentLayout;
    private RelativeLayout videoLayout;
    private ImageView videoCover;
    private ImageView videoThumb;
    private ImageView videoPlayButton;
    private AutoHeightViewPager viewPager;
    TextView appointButton;
    TextView callButton;
    private RelativeLayout introTab;
    private RelativeLayout praiseTab;
    private TextView introIndicator;
    private TextView praiseIndicator;
    private TextView introTabText;
    private TextView praiseTabText;
    private TextView baikeText;
    private TextView videoTag;
    private TextView attentionButton;
    private ImageView shareButton;
    private TextView subscribeButton;
    /**
     * Built on the first click of the face-to-face description and reused afterwards; onKeyDown
     * and the close icon dismiss it.
     */
    private PopupWindow faceToFaceTipPopup;
    private Button scheduleSubmitButton;
    private TextView faceToFaceSubscribeButton;
    /**
     * 顶部触发要约加
     */
    private ViewStub faceToFacePlusStub;
    private ViewStub faceToFaceStub;
    private ViewStub videoPlaceholderStub;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView hospitalText;
    private TextView departmentText;
    private TextView titleText;
    private TextView clinicalYearText;
    private DisplayImageOptions imageOptions;
    /**
     * Created in onCreate with this activity as its view, so load and follow results come back
     * into showDoctor, showError, showEmptyView, showLoadFailed, onAttentionSuccess and
     * onCancelAttentionSuccess.
     */
    DoctorPresenter presenter;
    /**
     * 管理视频播放
     */
    private VideoPlayManager videoPlayManager;
    private LoadingDialog loadingDialog;
    /**
     * Starts true and is reset from doctor.isAttention() in showDoctor; the follow click reads it
     * to choose between the cancel-confirmation dialog and a direct follow request, and both
     * success callbacks flip it.
     */
    private boolean attentionOn = true;
    Handler handler;
    /**
     * Read from the "DoctorId" extra; it stays 0 when the intent has no extras, and the subscribe
     * click does nothing while it is 0.
     */
    int doctorId;
    /**
     * Read from the "way" extra with default 0; showDoctor treats value 1 differently when
     * deciding whether to hide the call button.
     */
    private int enterWay = 0;

    /**
     * Rebuilt on every showDoctor call with the introduction at index 0 and praise at index 1,
     * matching the indices used by selectTab and the tab clicks.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 面对面诊疗的日程列表
     */
    ArrayList<LatestFaceToFaceDayScheduleModel> schedules = new ArrayList<LatestFaceToFaceDayScheduleModel>();
    /**
     * Exists only after showDoctor has inflated the face-to-face plus layout; its selectedPosition
     * is -1 when no day is chosen and otherwise an index into schedules.
     */
    FaceToFaceDayScheduleAdapter scheduleAdapter;
    private WrapGridView scheduleGrid;
    private AppConfig2 appConfig;
    RelativeLayout scheduleLayout;
    RelativeLayout noScheduleLayout;
    TextView noScheduleLeftText;
    TextView noScheduleRightText;
    /**
     * These three are static, so one value is shared by every instance of this activity; onDestroy
     * clears the two views only when they belong to the instance being destroyed.
     */
    static TextView scheduleTitleText;
    static TextView faceToFaceTipText;
    static String multiPointOccupation;
    /**
     * faceToFaceSubscribed is taken from the doctor in showDoctor and overwritten by
     * onActivityResult; while it is true the subscribe click does nothing and
     * updateFaceToFaceButtons shows the confirmed style.
     */
    boolean showSubscribeTip = true;
    boolean showAppointTip = true;
    boolean faceToFaceSubscribed = false;
    //是否有有效日程
    private boolean hasSchedule = false;

    /**
     * Stays -1 until a click: 1 for the schedule submit or appoint button, 2 for the call button;
     * startOrder copies it into the order info and sends a selected date only for 1.
     */
    private int orderSource = -1;

    // ---------------------------- LIFE CYCLE ----------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // The no-title feature requested above has to be set before setContentView adds content,
        // because Android rejects window features requested after content exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_detail_new);

        Bundle bundle = this.getIntent().getExtras();
        // Without extras both doctorId and enterWay keep their defaults of 0, and the load below
        // still runs with id 0.
        if (bundle != null) {
            doctorId = bundle.getInt("DoctorId");
            enterWay = this.getIntent().getIntExtra("way", 0);
        }

        //标题栏
        statusView = (ListviewStatusView) this.findViewById(R.id.statuview);
        contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
        backButton = (ImageView) this.findViewById(R.id.back_button);

        //顶部视频
        videoLayout = (RelativeLayout) this.findViewById(R.id.doctor_video_relativelayout);
        videoCover = (ImageView) this.findViewById(R.id.doctor_video_image);
        videoThumb = (ImageView) this.findViewById(R.id.doctor_video_image_thumb);
        videoPlayButton = (ImageView) this.findViewById(R.id.doctor_video_play_button);
        attentionButton = (TextView) this.findViewById(R.id.doctor_attention_text);
        shareButton = (ImageView) this.findViewById(R.id.doctor_share_button);

        //医生信息
        avatarImage = (ImageView) findViewById(R.id.doctor_avatar_image);
        nameText = (TextView) findViewById(R.id.doctor_name_text);
        hospitalText = (TextView) findViewById(R.id.doctor_hospital_text);
        baikeText = (TextView) findViewById(R.id.doctor_baike_text);
        nameText = (TextView) findViewById(R.id.doctor_name_text);
        departmentText = (TextView) findViewById(R.id.doctor_department_name_text);
        titleText = (TextView) findViewById(R.id.title_text);
        clinicalYearText = (TextView) findViewById(R.id.doctor_clinical_year_text);

        //ViewPager
        viewPager = (AutoHeightViewPager) this.findViewById(R.id.doctor_viewpager);

        //医生介绍和用户评论Tab页
        introTab = (RelativeLayout) this.findViewById(R.id.layout_introduce_label);
        praiseTab = (RelativeLayout) this.findViewById(R.id.layout_praise_label);
        introIndicator = (TextView) this.findViewById(R.id.txt_introduce_label);
        praiseIndicator = (TextView) this.findViewById(R.id.txt_praise_label);
        // The praise indicator starts hidden so the introduction tab looks selected before
        // showDoctor calls selectTab(0).
        praiseIndicator.setVisibility(View.GONE);
        introTabText = (TextView) this.findViewById(R.id.introduce_label);
        praiseTabText = (TextView) this.findViewById(R.id.praise_label);

        //视频时长标签
        videoTag = (TextView) findViewById(R.id.doctor_video_time_length);

        //底部电话预约和电话咨询
        appointButton = (TextView) this.findViewById(R.id.doctor_appoint_button);
        callButton = (TextView) this.findViewById(R.id.doctor_call_button);


        //面对面诊疗类型
        faceToFacePlusStub = (ViewStub) this.findViewById(R.id.face_to_face_plus_stub);
        faceToFaceStub = (ViewStub) this.findViewById(R.id.face_to_face_stub);
        appointHintText = (TextView) this.findViewById(R.id.appoint_hint_text);

        //视频数据
        videoPlaceholderStub = (ViewStub) this.findViewById(R.id.doctor_video_place_holder);

        backButton.setOnClickListener(this);
        baikeText.setOnClickListener(this);
        videoPlayButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        introTab.setOnClickListener(this);
        praiseTab.setOnClickListener(this);
        appointButton.setOnClickListener(this);
        callButton.setOnClickListener(this);

        // Swipes between the two pages are reported to DoctorPageChangeListener, which is given
        // this activity.
        viewPager.setOnPageChangeListener(new DoctorPageChangeListener(this));

        imageOptions = ImageOptionsFactory.getDefaultOptions();
        appConfig = AppConfig2.getInstance();
        multiPointOccupation = AppConfig2.getMultiPointOccupationConfig("FACE_TO_FACE_DOCTOR_DETAIL_MULTI_POINT_OCCUPATION");
        videoPlayManager = new VideoPlayManager();
        loadingDialog = new LoadingDialog(this, (byte) 0);
        loadingDialog.setCanceledOnTouchOutside(false);


        presenter = new DoctorPresenterImpl(this);

        handler = new DoctorDetailHandler(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("subscribe_doctor_schedule_sms_remind_success");
        intentFilter.addAction("face_refresh_schedule");//刷新日程列表
        // Registered on the application-context local broadcast manager for both actions and
        // unregistered in onDestroy; refreshReceiver is a field initializer, so it already exists
        // here although it is declared further down.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(refreshReceiver, intentFilter);

        // First load; the result arrives later through the DoctorView callbacks, not through a
        // return value.
        loadDoctorDetail();
    }

    /**
     * With a network the presenter fetches the doctor; without one the error view with a retry
     * listener replaces the content, but only if nothing was shown yet, so an earlier successful
     * result stays on screen.
     */
    final void loadDoctorDetail() {
        if (ApiClient.isNetworkAvailable(this)) {
            presenter.loadDoctorDetail(doctorId);
        } else {
            if (doctor == null) {
                contentLayout.setVisibility(View.INVISIBLE);
                statusView
                        .showError(new NetworkRetryListener(this));
            }

        }
    }

    /**
     * Index 0 highlights the introduction tab and any other value highlights praise; only the tab
     * styling changes, so callers move the pager themselves.
     */
    private void selectTab(int selectIndex) {
        if (selectIndex == 0) {//选择简介
            introTabText.setTextColor(getResources().getColor(R.color.common_bg));
            praiseTabText.setTextColor(getResources().getColor(R.color.bg_label_content));
            introIndicator.setVisibility(View.VISIBLE);
            praiseIndicator.setVisibility(View.GONE);
        } else {//选择其他
            introTabText.setTextColor(getResources().getColor(R.color.bg_label_content));
            praiseTabText.setTextColor(getResources().getColor(R.color.common_bg));
            introIndicator.setVisibility(View.GONE);
            praiseIndicator.setVisibility(View.VISIBLE);
        }
    }

    // ---------------------------- CLICK HANDLERS ----------------------------------

    @Override
    public void onClick(View v) {
        // One listener serves the header and footer views, the views inflated later from the
        // stubs, and the views in the tip popup, so branches are chosen by view id.
        int i = v.getId();
        if (i == R.id.back_button) {//返回
            finish();

        } else if (i == R.id.doctor_share_button) {//转发
            if (null != doctor) shareDoctor();

        } else if (i == R.id.doctor_baike_text) {//百科
            if (doctor != null) {
                Intent intent1 = new Intent(this, BaikeWebViewActivity.class);
                intent1.putExtra("DoctorInfo", doctor);
                startActivity(intent1);
            }

        } else if (i == R.id.doctor_video_play_button) {//视频
            // The play count is reported before playback is attempted, so it is counted even when
            // no player can be started.
            if (doctor != null && !StringUtils.isEmpty(doctor.getVideo())) {
                presenter.addVideoPlayCount(doctor.getId());
                try {
                    // When the network type is 1 the in-app VideoPlayManager plays the video;
                    // otherwise an ACTION_VIEW intent is sent with a MIME type guessed from the
                    // URL extension, for example a URL ending in ".mp4" gives extension "mp4" and
                    // type "video/mp4".
                    if (ApiClient.getNetworkType() == 1) {
                        videoPlayManager.play(this, doctor.getVideo());
                    } else {
                        String url = ImageUrlUtils.getFullUrl(doctor.getVideo());
                        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(ImageUrlUtils.getFullUrl(doctor.getVideo())), mimeType);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.show("请安装播放器！");
                }
            }

        } else if (i == R.id.face_to_face_temp_subscribe_button || i == R.id.face_to_face_plus_subscribe_button) {//要约入口
            // Starts the SMS subscription screen with request code 1; its answer is read in
            // onActivityResult, which checks for result code 1.
            if (!faceToFaceSubscribed && doctorId != 0) {

                Intent intent1 = new Intent(DoctorDetailNewActivity.this, SubscribeSMSActivity.class);
                intent1.putExtra("DoctorId", doctorId);
                startActivityForResult(intent1, 1);
            }

        } else if (i == R.id.submit_schedule_button || i == R.id.doctor_appoint_button) {//提交日程
            // orderSource is written before the null checks, so it records the last tapped button
            // even when the click returns early.
            orderSource = 1;
            if (scheduleAdapter == null || doctor == null) {
                return;
            }
            // -1 means no day was chosen; with day counts [0, 0, 3] selectFirstAvailableDay would
            // have set it to 2, and the date of schedules.get(2) is submitted.
            if (scheduleAdapter.selectedPosition == -1) {
                Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new dialog is shown per click and handed with this activity to
            // AppointScheduleCallback, which receives the submit result.
            LoadingDialog loading = new LoadingDialog(this);
            loading.show();
            ConsultManager
                    .getInstance()
                    .submitAppoint(this, schedules.get(scheduleAdapter.selectedPosition).getDateInt(), doctor.getId(),
                            new AppointScheduleCallback(this, loading));

        } else if (i == R.id.doctor_call_button) {//电话咨询
            // Calling requires a logged-in user; otherwise the login screen opens and no order is
            // made.
            orderSource = 2;
            if (doctor != null) {
                AppConfig2.getInstance();
                // 点击电话预约按钮，首先检查是否登陆
                if (!AppConfig2.isLogin()) {
                    LoginManager.getInstance();
                    LoginManager.toLogin(this);
                    return;
                }

                // 已登陆，提交订单
                int doctorId = doctor.getId();

                LoadingDialog loading = new LoadingDialog(this);
                loading.show();
                loading.setMessage(getString(R.string.doctor_not_in_service_tip_dialog_title));

                // The singleton's listener is replaced on every click before callDoctor, so the
                // result goes to the listener holding this click's dialog.
                DoctorCallManager mgr = DoctorCallManager.getInstance();
                mgr.setListener(new DoctorCallListener(this, loading));
                mgr.callDoctor(this, doctorId);
            }

        } else if (i == R.id.layout_introduce_label) {//简介
            // The pager and the tab styling are updated together because selectTab does not move
            // the pager.
            viewPager.setCurrentItem(0, true);
            selectTab(0);

        } else if (i == R.id.layout_praise_label) {//评论
            viewPager.setCurrentItem(1, true);
            selectTab(1);

        } else if (i == R.id.doctor_attention_text) {//关注

            AppConfig2.getInstance();
            // 如果没有登录,跳转到注册/登录界面
            if (AppConfig2.isLogin()) {

                // Following already: confirm first through a dialog whose listener cancels the
                // follow; not following: request the follow directly. Success in either case
                // arrives in onAttentionSuccess or onCancelAttentionSuccess.
                if (attentionOn && doctor != null) {
                    new CommonDialogBuilder().showDialog(this, "提示", "确定要取消对" + doctor.getName() + "医生的关注吗",
                            "确定", new CancelAttentionDialogListener(this));
                } else {
                    if (presenter != null && doctor != null) {
                        presenter.attentionDoctor(doctor.getId());
                    }
                }
                // Result code 50 is set whenever a logged-in user taps follow, before the request
                // finishes, so the calling screen learns that the follow state may have changed.
                setResult(50);
            } else {
                LoginManager.getInstance();
                LoginManager.toLogin(this);
            }
        } else if (i == R.id.face_to_face_detail_desc) {

            // The popup is inflated once, with title and description read from AppConfig2 and
            // rendered as HTML, at full width and height; its close icon is routed back to this
            // onClick.
            if (faceToFaceTipPopup == null) {
                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.popup_face_to_face_tip, null);

                TextView descText = (TextView) view.findViewById(R.id.desc_text);
                TextView titleText = (TextView) view.findViewById(R.id.popup_title_text);
                ImageView crossImage = (ImageView) view.findViewById(R.id.cross_image);

                crossImage.setOnClickListener(this);
                titleText.setText(Html.fromHtml(AppConfig2.getDescTitleConfig("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE")));
                descText.setText(Html.fromHtml(AppConfig2.getDescConfig("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC")));

                faceToFaceTipPopup = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            }

            faceToFaceTipPopup.showAtLocation(this.findViewById(R.id.content_layout), Gravity.CENTER_HORIZONTAL, 0, 0);


        } else if (i == R.id.cross_image) {
            if (faceToFaceTipPopup != null) faceToFaceTipPopup.dismiss();

        }
    }

    /**
     * Closes any open TalkActivity, records the order type in the "order" preferences and opens
     * the condition-entry screen; only the empty order and empty appoint order types are handled,
     * any other type returns without starting anything. The appoint branch reads doctor fields, so
     * a doctor must already be loaded.
     */
    public final void startOrder(String orderType) {
        ActivityStack.finishActivity(TalkActivity.class);
        Intent intent1;
        if (orderType.equals(OrderType.EmptyOrder.getOrderType())) {
            new PreferenceStore(this, "order").putString("orderType", OrderType.EmptyOrder.getOrderType());
            intent1 = new Intent(this, TellPatientConditionActivity.class);
        } else if (orderType.equals(OrderType.EmptyAppointOrder.getOrderType())) {
            new PreferenceStore(this, "order").putString("orderType", OrderType.EmptyAppointOrder.getOrderType());
            intent1 = new Intent(this, TellPatientConditionActivity.class);

            String type = OrderType.EmptyAppointOrder.getOrderType();
            Doctor doctor = this.doctor;
            // 初始化一个空单
            DiagnoseInfo info = new DiagnoseInfo();
            info.setDid(doctor.getId()); // 医生ID
            info.setDoctorName(doctor.getName()); // 医生姓名
            info.setDoctorAvatar(doctor.getAvatar());
            info.setDoctorGender(doctor.getGender());
            info.setTriageDepartment(doctor.getDepartment()); // 分诊科室
            info.setNeedPrice(doctor.getAppointUnitPrice()); // 设置费用

            if (orderSource == 1) {
                info.setExtInt1(1);
            } else if (orderSource == 2) {
                info.setExtInt1(2);
            }

            // The PrepareData is handed to the OrderBusiness singleton before the intent is
            // filled; the order info travels under the order type string as its key.
            PrepareData prepareData = new PrepareData();
            OrderBusiness.getInstance().prepareData(prepareData);
            intent1.putExtra(type, info);
            intent1.putExtra("doctor", this.doctor);

            // A date goes along only on the schedule path; it is -1 when no day is selected,
            // otherwise the chosen day's date value.
            if (orderSource == 1 && scheduleAdapter != null) {
                int selected = -1;
                if (scheduleAdapter.selectedPosition != -1)
                    selected = schedules.get(scheduleAdapter.selectedPosition).getDateInt();

                intent1.putExtra("selectDate", selected);
            }
        } else {
            return;
        }
        startActivity(intent1);
    }
    // ---------------------------- PRIVATE ----------------------------------

    /**
     * 分享医生
     */
    private void shareDoctor() {

        OnekeyShare onekeyShare = new OnekeyShare();

        AppConfig2.getInstance();
        // Sharing needs a stored phone number and at least one template; without either the method
        // returns without showing anything.
        String phone = AppConfig2.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            List<ShareTextTemplate> list = ShareTemplateLoader.loadTemplates();
            if (list == null || list.size() == 0) {
                return;
            }

            // Only templates of type 2 are used, and the first matching template opens the share sheet.
            for (ShareTextTemplate template : list) {
                // 分享医生
                if (template.getType() == 2) {
                    // The same link, built from the base URL and the doctor id, is used both as
                    // title link and as share URL.
                    String url = AppConfig.baseUrl + "/doctor/share_info.htm?id=" + doctor.getId();
                    // 标题 %s 代表 医生姓名
                    onekeyShare.setTitle(template.getTitle().replace("%s", doctor.getName()));
                    // 标题链接
                    onekeyShare.setTitleUrl(url);
                    // 文本 %s 代表 医生简介
                    onekeyShare.setText(template.getContent().replace("%s", doctor.getInfo() == null ? "" : doctor.getInfo()));

                    // 分享图片：依次选用视频截图、原始头像、头像
                    if (!TextUtils.isEmpty(doctor.getVideoPic())) {
                        onekeyShare.setImageUrl(ImageUrlUtils.getResizedUrl(doctor.getVideoPic(), 130));
                    } else if (!TextUtils.isEmpty(doctor.getAvatarOri())) {
                        onekeyShare.setImageUrl(ImageUrlUtils.getFullUrl(doctor.getAvatarOri()));
                    } else if (!TextUtils.isEmpty(doctor.getAvatar())) {
                        onekeyShare.setImageUrl(ImageUrlUtils.getResizedUrl(doctor.getAvatar(), 80));
                    }

                    onekeyShare.setUrl(url);
                    onekeyShare.setSite("示例医疗");
                    onekeyShare.setSiteUrl("http://share-site.example");
                    // Silent mode is on and this activity receives the callbacks; those callback
                    // methods have empty bodies, so the share outcome changes nothing on screen.
                    onekeyShare.setSilent(true);
                    onekeyShare.setShareContentCustomizeCallback(this);
                    onekeyShare.setCallback(this);
                    onekeyShare.show(this);
                    break;
                }
            }
        }
    }
    // ---------------------------- INTERFACE IMPLEMENTATION ----------------------------------

    @Override
    public final void onCancelAttentionSuccess() {
        // Stores false under the main screen's doctor point key, restores the follow text and add
        // icon, and broadcasts the updated doctor so other screens showing it can refresh.
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds.
        ActivityUtil.putBoolean(EkuApplication.getInstance(), MainEntrance.doctorPointKey,
                false);

        attentionButton.setText("关注");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_add_btn);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        attentionButton.setCompoundDrawables(drawable, null, null, null);
        // Flipped rather than set to false; since this path starts from the following state, true
        // becomes false.
        attentionOn = !attentionOn;
        // 发广播，通知刷新医生数据
        doctor.setAttention(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        Intent intent = new Intent();
        intent.setAction("refresh_doctor_video");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
    }

    /**
     * Fills the whole screen from a loaded doctor and may run again after a retry, so per-load
     * state such as hasSchedule, fragments and the schedule list is reset here instead of
     * accumulating.
     */
    @Override
    public final void showDoctor(final Doctor doctor) {
        hasSchedule = false;
        statusView.hide();
        contentLayout.setVisibility(View.VISIBLE);
        this.doctor = doctor;

        // Takes the subscription state from the server data; updateFaceToFaceButtons below shows
        // it.
        faceToFaceSubscribed = this.doctor.isFaceToFaceScheduleSubscribe();

        // 初始化入口
        if(enterWay == 1){
            if(this.doctor.getAllowAppoint() == 1){
                callButton.setVisibility(View.VISIBLE);
            }else {
                callButton.setVisibility(View.GONE);
                appointHintText.setVisibility(View.GONE);
            }
        }else {
            // 初始化入口
            if (this.doctor.getAllowAppoint() == 1) {
                callButton.setVisibility(View.VISIBLE);
            } else if (this.doctor.getAllowAppoint() == 0) {
                callButton.setVisibility(View.GONE);
                appointHintText.setVisibility(View.GONE);
            }
        }


        // 面对面诊疗：1 可要订，其他 不可要订
        if (this.doctor.getFaceToFacePlusSwitch() == 1) {
            // 顶部触发要约界面
            if (faceToFacePlusStub != null) {
                faceToFacePlusStub.inflate();
                // A ViewStub can be inflated only once, so the field is cleared; a later
                // showDoctor call skips the inflate and finds the views already in the hierarchy.
                faceToFacePlusStub = null;
            }

            // These views exist only in the plus layout, which is why scheduleAdapter stays null
            // when the switch is not 1 and the schedule submit click returns early.
            scheduleGrid = (WrapGridView) this.findViewById(R.id.face_to_face_dayschedule_grid);
            faceToFaceTipText = (TextView) this.findViewById(R.id.face_to_face_tip_text);
            scheduleTitleText = (TextView) this.findViewById(R.id.face_to_face_title_text);
            scheduleSubmitButton = (Button) this.findViewById(R.id.submit_schedule_button);
            noScheduleLeftText = (TextView) this.findViewById(R.id.no_schedule_left_text);
            noScheduleRightText = (TextView) this.findViewById(R.id.no_schedule_right_text);
            scheduleLayout = (RelativeLayout) this.findViewById(R.id.face_to_face_dayschedule_layout);
            noScheduleLayout = (RelativeLayout) this.findViewById(R.id.no_schedule_layout);
            faceToFaceSubscribeButton = (TextView) this.findViewById(R.id.face_to_face_plus_subscribe_button);

            scheduleSubmitButton.setOnClickListener(this);
            faceToFaceSubscribeButton.setOnClickListener(this);
            // The adapter wraps the same schedules list object, so the clear and addAll further
            // down plus notifyDataSetChanged update the grid; a new adapter is created on each
            // showDoctor call.
            scheduleAdapter = new FaceToFaceDayScheduleAdapter(this, schedules);
            scheduleGrid.setAdapter(scheduleAdapter);
            scheduleAdapter.setOnSelectListener(new ScheduleSelectListener(this));

        } else {
            if (faceToFaceStub != null) {
                faceToFaceStub.inflate();
                faceToFaceStub = null;
            }

            // Alternate layout for doctors without the plus switch, with a temporary subscribe
            // button and a description that opens the tip popup.
            subscribeButton = (TextView) this.findViewById(R.id.face_to_face_temp_subscribe_button);
            TextView descText = (TextView) this.findViewById(R.id.face_to_face_detail_desc);
            TextView otherText = (TextView) this.findViewById(R.id.other_desc);


            subscribeButton.setOnClickListener(this);
            descText.setOnClickListener(this);

            // 未开通面对面
            appointButton.setVisibility(View.GONE);
            // Without face-to-face the appoint button and its hint are hidden, and the call button
            // below takes the filled style as the main action.
            appointHintText.setVisibility(View.GONE);

            descText
                    .setText(Html.fromHtml(AppConfig2
                            .getDescEntryTipConfig("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_ENTRY_TIP")));
            otherText.setText(Html.fromHtml(AppConfig2
                    .getNotOpenedTipConfig("FACE_TO_FACE_DOCTOR_DETAIL_NOT_OPENED_TIP")));

            callButton.setBackgroundResource(R.drawable.border_common_bg_full_radius);
            callButton.setTextColor(getResources().getColor(R.color.white));
        }
        // 更新面对面按钮状态
        updateFaceToFaceButtons();

        // Fragments are cleared and a new adapter is set so that repeated loads do not stack
        // pages; the praise fragment is given an empty string.
        fragments.clear();
        DoctorIntroduceFragment introduceFragment = DoctorIntroduceFragment.newInstance(this.doctor);
        DoctorUserPraiseFragment praiseFragment = DoctorUserPraiseFragment.newInstance("");

        fragments.add(introduceFragment);
        fragments.add(praiseFragment);

        viewPager.setAdapter(new DoctorDetailAdapter(getSupportFragmentManager(), this, fragments));

        viewPager.setCurrentItem(0, true);
        selectTab(0);

        // 视频区
        //<editor-fold desc="视频">
        if (StringUtils.isEmpty(this.doctor.getVideo())) {
            // No video: the video area is hidden and the placeholder stub inflated, again only
            // once.
            videoLayout.setVisibility(View.GONE);

            if (videoPlaceholderStub != null) {
                this.videoPlaceholderStub.inflate();
                videoPlaceholderStub = null;
            }

        } else {
            videoPlayButton.setVisibility(View.VISIBLE);
        }

        String logo = doctor.getVideoPic();

        // Cover and thumbnail are loaded at size 580 only when both a video and a cover picture
        // exist, and only then does the duration tag appear.
        if (!StringUtils.isEmpty(doctor.getVideo())) {
            if (!StringUtils.isEmpty(logo)) {

                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getResizedUrl(logo, 580), videoCover, imageOptions);

                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(logo, 580), videoThumb);
                videoTag.setVisibility(View.VISIBLE);
            }
        } else {
            videoCover.setBackgroundResource(R.drawable.shape_default_avatar_large);
        }
        //</editor-fold>

        if (!TextUtils.isEmpty(doctor.getAvatar())) {
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtils.getResizedUrl(doctor.getAvatar(), 80),
                    avatarImage);
        } else {
            // Without an avatar URL, gender 1 gets the boy shape and every other value, including
            // unset, the girl shape.
            if (doctor.getGender() == 1) {
                avatarImage.setBackgroundResource(R.drawable.shape_boy_avatar_middle);
            } else {
                avatarImage.setBackgroundResource(R.drawable.shape_girl_avatar_middle);
            }
        }
        // 如果有面对面日程：

        ArrayList<LatestFaceToFaceDayScheduleModel> schedules = this.doctor.getLatestFaceToFaceDayScheduleTables();
        // This local list shadows the field; hasSchedule becomes true if any day has a count above
        // 0, for example counts [0, 0, 3] give true and [0, 0] give false.
        if (schedules != null) {
            for (LatestFaceToFaceDayScheduleModel model : schedules) {
                if (model.getScheduleCount() > 0) {
                    hasSchedule = true;
                    break;
                }
            }
        }

        // 填充日程

        if (schedules != null && !schedules.isEmpty()) {
            // The field's contents are replaced only when the new list is non-empty; a null or
            // empty list leaves the previous days in the field.
            this.schedules.clear();
            this.schedules.addAll(schedules);

            // 更新scheduleGridView
            if (scheduleAdapter != null) {
                // Picks the first day with a count above 0; if none has one, selectedPosition
                // keeps its previous value.
                selectFirstAvailableDay(schedules);
                scheduleAdapter.notifyDataSetChanged();
            }
        }

        // 情况1：触發要約，没有可用日程
        if (!hasSchedule && this.doctor.getFaceToFacePlusSwitch() == 1) {
            // 显示无日程界面
            scheduleLayout.setVisibility(View.GONE);

            // 隐藏顶部"预留位置"，底部预约按钮
            scheduleTitleText.setVisibility(View.GONE);
            // For a plus doctor without any bookable day, the day grid, title and appoint button
            // are hidden and a no-schedule message is shown instead.
            appointButton.setVisibility(View.GONE);
            appointHintText.setVisibility(View.GONE);

            // 预约无日程，文字回归正常
            callButton.setBackgroundResource(R.drawable.border_common_bg_full_radius);
            callButton.setTextColor(getResources().getColor(R.color.white));

            noScheduleLayout.setVisibility(View.VISIBLE);

            // The tip is split on "<br>": "A<br>B" puts A in the left text and B in the right;
            // with fewer than two parts both texts keep their layout values.
            String conf = AppConfig2.getNoScheduleTipConfig("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP");
            String[] confArray = conf.split("<br>");
            if (confArray != null && confArray.length >= 2) {
                noScheduleLeftText.setText(Html.fromHtml(confArray[0]));
                noScheduleRightText.setText(Html.fromHtml(confArray[1]));
            }
        }


        nameText.setText(doctor.getName());
        hospitalText.setText(doctor.getHospitalName());
        departmentText.setText(AppConfig2.getDepartmentName(this.doctor.getDepartment()));
        titleText.setText(doctor.getTitle());
        // The clinical year number is shown with the "年" suffix, so 12 becomes "12年".
        clinicalYearText.setText(doctor.getClinicalYear() + "年");

        // 刷新关注按钮
        this.attentionOn = this.doctor.isAttention();
        if (attentionOn) {
            attentionButton.setText("已关注");
            attentionButton.setCompoundDrawables(null, null, null, null);
        } else {
            attentionButton.setText("关注");
        }
    }

    /**
     * Returns early while neither subscribe button is bound, for example if onActivityResult
     * arrives before showDoctor; when subscribed it switches each bound button to the confirmed
     * style, and it never switches back.
     */
    final void updateFaceToFaceButtons() {
        if (faceToFaceSubscribeButton == null && subscribeButton == null)
            return;

        Drawable drawable = getResources().getDrawable(R.drawable.ic_subscribe_sms_confirmed_btn);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        // Converts dp to pixels for the padding; at density 2.0, 14dp is 28px and 9dp is 18px, and
        // the int cast drops any fraction.
        int dp14 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int dp9 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());

        if (faceToFaceSubscribeButton != null && faceToFaceSubscribed) {
            faceToFaceSubscribeButton.setText(getString(R.string.face_to_face_confirmed_text));
            faceToFaceSubscribeButton.setTextColor(getResources().getColor(R.color.common_orange_text_color));
            faceToFaceSubscribeButton.setBackgroundResource(R.drawable.face_to_face_confirmed_orange_btn);
            faceToFaceSubscribeButton.setCompoundDrawables(drawable, null, null, null);
            faceToFaceSubscribeButton.setPadding(dp14, dp9, dp14, dp9);
        }

        if (subscribeButton != null && faceToFaceSubscribed) {
            subscribeButton.setText(getString(R.string.face_to_face_confirmed_text));
            subscribeButton.setTextColor(getResources().getColor(R.color.common_orange_text_color));
            subscribeButton.setBackgroundResource(R.drawable.face_to_face_confirmed_orange_btn);
            subscribeButton.setCompoundDrawables(drawable, null, null, null);
            subscribeButton.setPadding(dp14, dp9, dp14, dp9);
        }

    }

    /**
     * Writes into scheduleAdapter directly, so it requires the adapter to exist; the only caller
     * checks that first.
     */
    public final void selectFirstAvailableDay(ArrayList<LatestFaceToFaceDayScheduleModel> schedules) {
        int scheduleSize = schedules.size();
        for (int i = 0; i < scheduleSize; i++) {
            LatestFaceToFaceDayScheduleModel schedule = schedules.get(i);
            if (schedule.getScheduleCount() > 0) {

                scheduleAdapter.selectedPosition = i;
                break;
            }
        }
    }

    /**
     * Load and request errors are shown as a short toast without changing the layout.
     */
    @Override
    public final void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty result replaces the content with the status view's empty state.
     */
    @Override
    public final void showEmptyView() {
        statusView.showEmpty("");
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Shown only when no doctor has been displayed yet, so a failed reload keeps the previous
     * content on screen.
     */
    @Override
    public final void showLoadFailed() {
        if (doctor == null) {
            contentLayout.setVisibility(View.GONE);
            statusView.showError(new LoadRetryListener(this));
        }
    }

    /**
     * Counterpart of onCancelAttentionSuccess: stores true under the same key, shows the followed
     * text without an icon, flips attentionOn and broadcasts the updated doctor.
     */
    @Override
    public final void onAttentionSuccess() {

        ActivityUtil.putBoolean(EkuApplication.getInstance(), MainEntrance.doctorPointKey, true);

        attentionButton.setText("已关注");
        attentionButton.setCompoundDrawables(null, null, null, null);
        // 关注触发 设置标识
        attentionOn = !attentionOn;
        // 发广播，通知刷新医生数据
        doctor.setAttention(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        Intent intent = new Intent();
        intent.setAction("refresh_doctor_video");
        intent.putExtras(bundle);
        LocalBroadcastManager
                .getInstance(EkuApplication.appContext)
                .sendBroadcast(intent);
    }

    /**
     * The field initializer runs when the activity object is constructed, before onCreate
     * registers it.
     */
    private BroadcastReceiver refreshReceiver = new ScheduleRefreshReceiver(this);

    // ---------------------------- MISC ----------------------------------

    /**
     * 覆盖返回键处理逻辑, 当面对面介绍弹窗显示时先隐藏弹窗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the tip popup when it is showing and consumes the key; otherwise
        // normal back handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                faceToFaceTipPopup != null && faceToFaceTipPopup.isShowing()) {

            faceToFaceTipPopup.dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only result code 1 is handled, whatever the request code; the subscription flag read from
     * the result defaults to false and the buttons are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {
            boolean value = data.getBooleanExtra("isSubscribeSuccess", false);
            faceToFaceSubscribed = value;
            updateFaceToFaceButtons();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tied to this activity are cancelled and the receiver registered in
        // onCreate is removed.
        ApiClient.cancelRequests(this);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(refreshReceiver);
        // The static views are cleared only when they belong to this activity, so destroying one
        // instance does not clear another instance's views.
        if (scheduleTitleText != null && scheduleTitleText.getContext() == this) {
            scheduleTitleText = null;
        }
        if (faceToFaceTipText != null && faceToFaceTipText.getContext() == this) {
            faceToFaceTipText = null;
        }
    }

    /**
     * 根据错误码弹出对应的提示对话框
     */
    static void showOrderErrorDialog(DoctorDetailNewActivity activity, int code, String message) {
        // Codes 1164 and 1165 get an okay/not-now dialog, code 1160 a continue/cancel dialog, and
        // any other code no dialog at all.
        if (code != 1164 && code != 1165) {
            if (code == 1160) {
                new CommonDialogBuilder()
                        .showDialog(activity, "提示", message, "继续", activity.getString(R.string.cancel),
                                new ContinueOrderDialogListener(activity));
            }
        } else {
            new CommonDialogBuilder()
                    .showDialog(activity, "提示", message, "好的", "暂不需要",
                            new OrderTipDialogListener(activity));
        }
    }

    // share kit stubs
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
    }

    /**
     * Share results from the callback set in shareDoctor arrive in these methods, and none of them
     * change state or show anything.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
    }
}
