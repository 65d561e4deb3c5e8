/*
 * Shows a doctor's profile screen and drives its actions: following, sharing, playing the intro
 * video, booking an in-person clinic day, starting a consultation and subscribing to SMS schedule
 * reminders. onCreate binds views and listeners and asks a DetailPresenter for the doctor; the
 * presenter reports back through the DoctorCommentView callbacks (showDoctor, showDoctorComments,
 * showDoctorEmpty, showDoctorLoadError, showAttentionAdded, showAttentionCancelled). showDoctor
 * inflates either the clinic or the no-clinic ViewStub, so several clinic views and
 * scheduleAdapter exist only after that branch has run. The doctor field stays null until the
 * first showDoctor, and most click handlers check it before acting. A local broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, and follow changes are sent out as
 * "refresh_doctor_video" broadcasts.
 */
package com.calrevan.face2face.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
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

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceLocation;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ShareTemplateParser;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.AutoHeightViewPager;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.MapChooserDialog;
import com.calrevan.common.view.VideoPlaybackHelper;
import com.calrevan.common.view.WrapGridView;
import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.DoctorDetailAdapter;
import com.calrevan.face2face.adapter.FaceToFaceDayScheduleAdapter;
import com.calrevan.face2face.entity.UserCommentModel;
import com.calrevan.face2face.fragment.DoctorIntroduceFragment;
import com.calrevan.face2face.fragment.DoctorUserPraiseFragment;
import com.calrevan.face2face.presenter.DetailListener;
import com.calrevan.face2face.presenter.DetailPresenter;
import com.calrevan.face2face.request.DoctorAttentionRequest;
import com.calrevan.face2face.request.FaceToFaceValidator;
import com.calrevan.face2face.view.DoctorCommentView;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.navigation.MapNavigator;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/********************************************
 * 医生详情页面
 * 1.对于医生是否接受图文诊断的显示和隐藏
 * 2.动态加载诊所模块或者无诊所模块页面
 ********************************************/
public class DoctorDetailNewActivity extends BaseFragmentActivity implements PlatformActionListener, ShareContentCustomizeCallback, DoctorCommentView {
    // Main.
    private ImageView backButton;
    private RelativeLayout videoLayout;
    private ImageView videoImage;
    private ImageView videoImageBg;
    private ImageView videoPlayButton;
    private TextView attentionText;
    private ImageView sharedButton;
    private ImageView avatarImage;
    private TextView doctorNameText;
    private TextView hospitalNameText;
    private TextView hospitalNetworkText;
    private TextView departmentText;
    private TextView titleText;
    private TextView clinicalExperienceText;
    private ListviewStatusView statusView;
    private LinearLayout mainLayout;
    // Second.
    private AutoHeightViewPager pager;
    private Button clinicButton;
    private RelativeLayout introduceTab;
    private RelativeLayout appraiseTab;
    private TextView leftBottomLine;
    private TextView rightBottomLine;
    private TextView introduceTabText;
    private TextView appraiseTabText;
    private TextView layerText;
    TextView clinicCallText;
    TextView diagnosisCallText;
    /**
     * Each of these stubs is set to null once inflated, because a ViewStub can inflate only once;
     * a later showDoctor call then finds the already inflated views by id.
     */
    private ViewStub clinicStub;
    private ViewStub noClinicStub;
    TextView separatorText;
    private ViewStub noVideoStub;
    private LinearLayout diagnosisClinicLayout;
    // Clinic module.
    private WrapGridView dateGridView;
    TextView appointmentAddressText;
    private LinearLayout addressLayout;
    // 订阅短信弹层
    private TextView subscriptionWarnText;
    private TextView noClinicWarnText;
    /**
     * Starts from the doctor's isFaceToFaceScheduleSubscribe in showDoctor and is overwritten by
     * the SubscribeSMSActivity result; when true, both SMS entry points do nothing and
     * refreshSubscriptionHints shows the subscribed style.
     */
    boolean isSubscribed = false;
    //图文问诊多点职业提示
    TextView multipointWorkText;
    RelativeLayout clinicDetailLayout;
    RelativeLayout noClinicTimeLayout;
    TextView noClinicTimeHintText;
    TextView noClinicTimeHint1Text;

    /**
     * Created lazily on the first showClinicIntroPopup and reused afterwards; onKeyDown dismisses
     * it on back while it is showing.
     */
    private PopupWindow clinicIntroPopup;

    // Fields.
    private LoadingProgressDialog progressDialog2;
    private DisplayImageOptions displayOptions;
    private AppSettings userInfoHelper;
    /**
     * True means the doctor is currently followed. showDoctor overwrites it, and the attention
     * callbacks flip it by negation rather than setting it.
     */
    private boolean attentionFlag = true;
    /**
     * Read from the "DoctorId" extra; it stays 0 when the intent has no extras, and 0 disables
     * both SMS subscription entry points.
     */
    int doctorId;
    MapChooserDialog shareDialog;

    Doctor doctor;
    private DoctorAttentionRequest scheduleController;

    private VideoPlaybackHelper videoPlayer;
    private MapNavigator navigationHelper;

    /**
     * The same list instance is handed to scheduleAdapter, so showDoctor clears and refills it in
     * place instead of replacing it.
     */
    ArrayList<LatestFaceToFaceDayScheduleModel> scheduleModels = new ArrayList<>();
    FaceToFaceDayScheduleAdapter scheduleAdapter;

    Face2FaceLocation doctorLocation;
    static String multiPointOccupationKey;
    /**
     * Reset to false at the start of each showDoctor and set true when at least one day has a
     * scheduleCount above 0.
     */
    private boolean hasSchedule = false;
    /**
     * Read from the "way" extra, default 0. In showDoctor, value 1 hides the consultation button
     * for every allowAppoint other than 1, while any other value hides it only when allowAppoint
     * is exactly 0.
     */
    private int entryWay = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    DetailListener doctorPresenter;
    /**
     * Messages are handled by DoctorDetailHandler with this activity; onDestroy removes every
     * pending callback and message.
     */
    Handler handler = new Handler(new DoctorDetailHandler(this));

    /**
     * 首次选中日期时, 多点执业提示和地址延迟到界面布局后显示
     */
    boolean scheduleDisplayPending = true;
    boolean navigationDisplayPending = true;
    /**
     * Registered in onCreate for the SMS-subscription-success and schedule-refresh actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver attentionReceiver = new ScheduleRefreshReceiver(this);
    /**
     * Per-user preference key for the followed flag; a user id of 42, for example, gives
     * "DOCTORLIST_POINT42".
     */
    String attentionKey;

    public DoctorDetailNewActivity() {
        // The AppSettings instance is fetched before the static user id is read to build
        // attentionKey.
        AppSettings.getInstance();
        attentionKey = "DOCTORLIST_POINT" + AppSettings.getUserId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView add
        // content, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_detail_new);
        ClickEventUtils.onEventById(8);

        // When there are no extras, doctorId and entryWay keep their default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            doctorId = bundle.getInt("DoctorId");
            entryWay = getIntent().getIntExtra("way", 0);
        }

        statusView  = (ListviewStatusView) findViewById(R.id.lv_status_view);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        backButton = (ImageView) findViewById(R.id.iv_back);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_docor_video_bg);
        videoImage = (ImageView) findViewById(R.id.tv_docor_video_img);
        videoImageBg = (ImageView) findViewById(R.id.iv_docor_video_img_bg);
        videoPlayButton = (ImageView) findViewById(R.id.iv_docor_video_play);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        sharedButton = (ImageView) findViewById(R.id.iv_doctor_shared);
        avatarImage = (ImageView) findViewById(R.id.iv_doctor_avatar);
        doctorNameText = (TextView) findViewById(R.id.doctor_name);
        hospitalNameText = (TextView) findViewById(R.id.tv_hospital_name);
        hospitalNetworkText = (TextView) findViewById(R.id.tv_hospital_network_detail);
        doctorNameText = (TextView) findViewById(R.id.doctor_name);
        departmentText = (TextView) findViewById(R.id.tv_doctor_department);
        titleText = (TextView) findViewById(R.id.tv_doctor_title);
        clinicalExperienceText = (TextView) findViewById(R.id.tv_doctor_clinical_experience);
        pager = (AutoHeightViewPager) findViewById(R.id.pager);
        introduceTab = (RelativeLayout) findViewById(R.id.rl_doctor_introduce_tab);
        appraiseTab = (RelativeLayout) findViewById(R.id.rl_doctor_user_appraise_tab);
        leftBottomLine = (TextView) findViewById(R.id.tv_left_bottom_line);
        rightBottomLine = (TextView) findViewById(R.id.tv_right_bottom_line);
        // Hiding the right underline at start makes the introduce tab look selected before any
        // data arrives.
        rightBottomLine.setVisibility(View.GONE);
        introduceTabText = (TextView) findViewById(R.id.tv_doctor_introduce);
        appraiseTabText = (TextView) findViewById(R.id.tv_doctor_user_appraise);
        layerText = (TextView) findViewById(R.id.tv_layer);
        clinicCallText = (TextView) findViewById(R.id.tv_call_he_for_clinic);
        diagnosisCallText = (TextView) findViewById(R.id.tv_call_he_for_diagnosis);
        clinicStub = (ViewStub) findViewById(R.id.vs_has_clinic_module);
        noClinicStub = (ViewStub) findViewById(R.id.vs_no_clinic_module);
        separatorText = (TextView) findViewById(R.id.tv_separator);
        noVideoStub = (ViewStub) findViewById(R.id.vs_doctor_detail_no_video_layout);
        diagnosisClinicLayout = (LinearLayout) findViewById(R.id.ll_diagnosis_and_clinic);

        backButton.setOnClickListener(DetailFinishClickListener.create(this));
        hospitalNetworkText.setOnClickListener(DoctorDetailBaikeListener.create(this));
        videoPlayButton.setOnClickListener(DoctorDetailVideoListener.create(this));
        attentionText.setOnClickListener(DoctorDetailAttentionListener.create(this));
        sharedButton.setOnClickListener(DoctorDetailShareListener.create(this));
        introduceTab.setOnClickListener(DoctorDetailIntroduceTabListener.create(this));
        appraiseTab.setOnClickListener(DoctorDetailAppraiseTabListener.create(this));

        clinicCallText.setOnClickListener(DetailClinicBookClickListener.create(this));
        diagnosisCallText.setOnClickListener(DetailDiagnosisRequestClickListener.create(this));

        pager.setOnPageChangeListener(new DoctorDetailPageListener(this));

        // These options are applied only to the foreground video image in showDoctor; the blurred
        // background and the avatar use the loader defaults.
        displayOptions = ImageOptionsFactory.getDefaultOptions();

        userInfoHelper = AppSettings.getInstance();
        multiPointOccupationKey = AppSettings.getStoredData("FACE_TO_FACE_DOCTOR_DETAIL_MULTI_POINT_OCCUPATION");

        videoPlayer = new VideoPlaybackHelper();
        progressDialog2 = new LoadingProgressDialog(this, R.style.custom_progress_dlg);
        progressDialog2.setCanceledOnTouchOutside(false);
        doctorPresenter = new DetailPresenter(this);
        // The appointment controller is a shared instance. sendDiagnosisRequest sets its callback
        // before every check, and onDestroy clears it.
        scheduleController = DoctorAttentionRequest.getInstance();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("subscribe_doctor_schedule_sms_remind_success");
        intentFilter.addAction("face_refresh_schedule");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(attentionReceiver, intentFilter);

        // Loading runs last so the views, presenter and receiver all exist before any presenter
        // callback can arrive.
        loadDoctorDetail();
    }

    //region 点击事件

    /**
     * Open the doctor's Baike web page.
     */
     final void openBaikeWebView() {
        // Does nothing until a doctor has loaded; the whole Doctor object is passed under
        // "DoctorInfo".
        if (doctor != null) {
            Intent intent = new Intent(this, BaikeWebViewActivity.class);
            intent.putExtra("DoctorInfo", doctor);
            startActivity(intent);
        }
    }

    /**
     * Reports the view to the presenter, then picks the player by network type. Type 1 goes
     * through playWithDataWarning, and any other type opens the external player directly. A doctor
     * with an empty video URL is ignored.
     */
    final void playDoctorVideo() {
        ClickEventUtils.onEventById(38);
        if(doctor != null && !StringUtils.isEmpty(doctor.getVideo())){
            doctorPresenter.viewDoctorVideo(doctor.getId());
            if (NetworkUtils.getNetworkType() == 1){
                videoPlayer.playWithDataWarning(this, doctor.getVideo());
            } else {
                VideoPlaybackHelper.openInExternalPlayer(this, doctor.getVideo());
            }
        }

    }

    final void onAttentionClick() {
        // A followed doctor gets a confirmation dialog before unfollowing. Otherwise the follow
        // request goes straight to the presenter, whose success callback is showAttentionAdded.
        if (attentionFlag && doctor != null) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showConfirmCloseDialog(this, "提示", "确定要取消对" + doctor.getName() + "医生的关注吗",
                    "确定", new DoctorDetailDialogListener(this));
            Dialog d = dialogHelper.getDialog();
            // The dialog helper may return no dialog, so the cancel listener is attached only when
            // one exists.
            if(null !=d ){
                d.setOnCancelListener(new DoctorDetailCancelListener(this));
            }
        } else {
            if (null != doctorPresenter && null != doctor) {
                ClickEventUtils.onEventById(35);
                doctorPresenter.attentionDoctor(this, doctor.getId());

            }
        }
        // Result code 50 is set on every click, in both branches and even when the doctor is null,
        // so the caller sees it whether or not anything changed.
        setResult(50);
    }

    /**
     * Shares only when a template string is stored and the parsed list contains a type-2 template;
     * otherwise it returns without feedback. String.replace swaps every "%s", so a title "Dr %s"
     * for doctor Li becomes "Dr Li", and a null info gives empty content text. The link is the API
     * base URL plus the doctor id as a query parameter.
     */
    final void shareDoctor() {
        if (doctor != null) {

            OnekeyShare oks = new OnekeyShare();

            AppSettings info = AppSettings.getInstance();
            String st = AppSettings.getShareTemplateString();

            if (!StringUtils.isEmpty(st)) {
                List<ShareTextTemplate> shareContents = ShareTemplateParser.parseShareTemplates();
                if (shareContents == null || shareContents.size() == 0) return;
                // The first matching template is shown; later ones are ignored.
                for (ShareTextTemplate stmp : shareContents) {
                    //2表示医生
                    if(stmp.getType() != 2 ) continue;
                    String url = HttpClient2.baseUrl + "/doctor/share_info.htm?id=" + doctor.getId();

                    oks.setTitle(stmp.getTitle().replace("%s",doctor.getName()));
                    oks.setTitleUrl(url);
                    oks.setText(stmp.getContent().replace("%s",StringUtils.emptyIfNull(doctor.getInfo())));

                    // Image priority: video cover at size 130, else the original avatar, else the
                    // avatar at size 80, else no image.
                    if (!TextUtils.isEmpty(doctor.getVideoPic())) {
                        oks.setImageUrl(ImageUrlUtils.getSizedUrl(doctor.getVideoPic(), 130));
                    } else if (!TextUtils.isEmpty(doctor.getAvatarOri())) {
                        oks.setImageUrl(ImageUrlUtils.getOriginalUrl(doctor.getAvatarOri()));
                    } else if (!TextUtils.isEmpty(doctor.getAvatar())) {
                        oks.setImageUrl(ImageUrlUtils.getSizedUrl(doctor.getAvatar(),80));
                    }

                    oks.setUrl(url);
                    oks.setSite("在线问诊");
                    oks.setSiteUrl("http://healthapp.example");
                    oks.setSilent(true);
                    oks.setShareContentCustomizeCallback(this);
                    oks.setCallback(this);

                    oks.show(this);
                    break;
                }
            }

        }
    }

    /**
     * Page 0 of the pager is the introduction fragment and page 1 the reviews fragment, matching
     * the order in showDoctorComments.
     */
    final void showIntroduceTab() {
        ClickEventUtils.onEventById(34);
        pager.setCurrentItem(0,true);
        updateTabColors(0);
    }

    final void showAppraiseTab() {
        ClickEventUtils.onEventById(33);
        pager.setCurrentItem(1,true);
        updateTabColors(1);
    }

    /**
     * The shared AppConstants order-source fields are overwritten on every entry, so the most
     * recent entry point decides them: CODE_101 here, CODE_104 in onClinicBookClick and CODE_103
     * in sendDiagnosisRequest, with business type and source order id reset to -1.
     */
    final void onClinicIntroClick() {
        AppConstants.getInstance().orderSourceType = AppConstants.CODE_101;
        AppConstants.getInstance().orderSourceBusinessType = -1;
        AppConstants.getInstance().sourceOrderId = -1L;
        ClickEventUtils.onEventById(30);

        bookClinicSchedule();
    }

    final void sendDiagnosisRequest() {
        AppConstants.getInstance().orderSourceType = AppConstants.CODE_103;
        AppConstants.getInstance().orderSourceBusinessType = -1;
        AppConstants.getInstance().sourceOrderId = -1L;
        ClickEventUtils.onEventById(31);

        // The callback is replaced before checkAppoint because the controller instance is shared,
        // so the reply reaches this screen's DoctorDetailOrderListener.
        if (doctor != null) {
            final int id = doctor.getId();
            showProgressWithMessage(ResourceUtils.getStringById(R.string.str_sending));
            scheduleController.setCallback(new DoctorDetailOrderListener(this));
            scheduleController.checkAppoint(this, id);
        }
    }

    /**
     * When offline, the error view appears only if nothing has loaded yet, so a doctor already on
     * screen stays visible. Here the main layout becomes INVISIBLE, while showDoctorLoadError and
     * showDoctorEmpty use GONE.
     */
    final void loadDoctorDetail() {
        if (NetworkUtils.isNetworkAvailable()) {
            doctorPresenter.getDoctorInfo(doctorId);
        } else {
            if (null == doctor) {
                mainLayout.setVisibility(View.INVISIBLE);
                statusView.showNetError(DetailReloadClickListener.create(this));
            }
        }

    }

    final void reloadDoctorDetail() {
        loadDoctorDetail();
    }

    /**
     * Index 0 highlights the introduce tab, and any other value highlights the reviews tab.
     */
    final void updateTabColors(int index) {
        if (index == 0) {
            introduceTabText.setTextColor(getResources().getColor(R.color.pink));
            appraiseTabText.setTextColor(getResources().getColor(R.color.doc_detail_black));
            leftBottomLine.setVisibility(View.VISIBLE);
            rightBottomLine.setVisibility(View.GONE);
        } else {
            introduceTabText.setTextColor(getResources().getColor(R.color.doc_detail_black));
            appraiseTabText.setTextColor(getResources().getColor(R.color.pink));
            leftBottomLine.setVisibility(View.GONE);
            rightBottomLine.setVisibility(View.VISIBLE);
        }
    }

    final void dismissClinicIntroPopup() {
        if (clinicIntroPopup != null) {
            clinicIntroPopup.dismiss();
        }
    }

    /**
     * Expects scheduleAdapter and doctor to have been set by the clinic branch of showDoctor. A
     * selectedPosition of -1 means no day is picked, so only a toast appears.
     */
    private void bookClinicSchedule() {
        if (scheduleAdapter.selectedPosition == -1) {
            Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
        } else {
            final LoadingProgressDialog dialog = new LoadingProgressDialog(this);
            dialog.show();
            // The selected grid index maps straight into scheduleModels; with selectedPosition 2,
            // for example, the third day's integer date is sent for validation.
            int appointmentDate = scheduleModels.get(scheduleAdapter.selectedPosition).getDateInt();
            FaceToFaceValidator validator = FaceToFaceValidator.get();
            // The loading dialog is handed to SubscribeResponseCallback along with this activity,
            // which is the only reference to it kept after this method returns.
            validator.validateInitiate(this, appointmentDate, doctor.getId(), new SubscribeResponseCallback(this, dialog));
        }
    }

    /**
     * Public entry point that expects doctor to be loaded. It closes any open talk route, stores
     * the empty-appointment order type in the "order" prefs store, and passes a DiagnoseInfo built
     * from the doctor under an extra key equal to that order-type string, together with the full
     * doctor.
     */
    public final void startDiagnosisChat() {
        UrlRouter.create(this).allowExternal().finishExisting(RouteUrls.talkUrl);
        HashMap<String,String > map = new HashMap<>();
        map.put("refer","医生详情页");
        ClickEventUtils.onEvent(23,map);
        //跳转订单类型
        String orderType = OrderType.EmptyAppointOrder.getOrderType();
        PrefsStore.getInstance().useStore("order").putString("orderType", orderType);

        DiagnoseInfo tempInfo = new DiagnoseInfo();
        Intent intent = new Intent();
        tempInfo.setDid(doctor.getId());
        tempInfo.setDoctorName(doctor.getName());
        tempInfo.setDoctorAvatar(doctor.getAvatar());
        tempInfo.setDoctorGender(doctor.getGender());
        tempInfo.setTriageDepartment(doctor.getDepartment());
        tempInfo.setNeedPrice(doctor.getAppointUnitPrice());
        intent.putExtra(orderType,tempInfo);
        intent.putExtra("doctor",doctor);
        UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.tellPatientConditionUrl,intent);
    }

    //从面诊点击订阅
    final void subscribeSmsFromClinic() {
        // Request code 1; the outcome is read in onActivityResult, which switches on the result
        // code, not the request code.
        if(!isSubscribed && doctorId != 0){
            Intent intent = new Intent(this , SubscribeSMSActivity.class);
            intent.putExtra("DoctorId",doctorId);
            startActivityForResult(intent,1);
        }
    }

    /**
     * The popup texts are HTML from stored settings and are read only when the popup is first
     * built; later calls just show the same full-screen window centred over the main layout.
     */
    final void showClinicIntroPopup() {
        // Inflate view and setup views.
        if (clinicIntroPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.clinic_introduce_popup_layout, null);
            TextView clinicIntroContentText = (TextView) view.findViewById(R.id.tv_clinic_introduce_content);
            TextView clinicAppointTitleText = (TextView) view.findViewById(R.id.tv_appointment_clinic_title);
            ImageView dismissView = (ImageView) view.findViewById(R.id.iv_close);
            dismissView.setOnClickListener(DetailDismissIntroClickListener.create(this));
            clinicAppointTitleText.setText(Html.fromHtml(AppSettings.getPreferenceData("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE")));
            clinicIntroContentText.setText(Html.fromHtml(AppSettings.getRawValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC")));
            clinicIntroPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        clinicIntroPopup.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    final void onClinicBookClick(){
        AppConstants.getInstance().orderSourceType = AppConstants.CODE_104;
        AppConstants.getInstance().orderSourceBusinessType = -1;
        AppConstants.getInstance().sourceOrderId = -1L;
        ClickEventUtils.onEventById(29);
        bookClinicSchedule();
    }
    //从详情页申请短信订阅
    final void subscribeSmsFromDetail(){
        // The click is logged before the check, so it is recorded even when the doctor is already
        // subscribed or doctorId is 0.
        ClickEventUtils.onEventById(32);
        if(!isSubscribed && doctorId != 0){
            Intent intent = new Intent(this , SubscribeSMSActivity.class);
            intent.putExtra("DoctorId",doctorId);
            startActivityForResult(intent,1);
        }

    }

    /**
     * The navigator is built once, with the location's Y passed before X and the address text
     * trimmed at that moment; later clicks reuse it. Expects appointmentAddressText, which exists
     * only after the clinic stub is inflated.
     */
    final void openNavigation() {
        ClickEventUtils.onEventById(37);
        if (doctorLocation != null) {
            if (navigationHelper == null) {
                navigationHelper = new MapNavigator(this, doctorLocation.getY(), doctorLocation.getX(), appointmentAddressText.getText().toString().trim(), new DoctorLocationCallback(this));
            }
            navigationHelper.stop();
        }else{
            ToastUtils.showToast("定位数据错误");
        }
    }
    //endregion

    //region interface impl
    @Override
    public final void showDoctor(Doctor data) {
        // Reset here because showDoctor can run more than once, for example after the
        // schedule-refresh broadcast, and the flag must reflect only the newest data.
        hasSchedule = false;
        statusView.hide();
        mainLayout.setVisibility(View.VISIBLE);

        doctor = data;

        isSubscribed = doctor.isFaceToFaceScheduleSubscribe();
        // With entryWay 1, an allowAppoint of 2 hides the consultation button; with any other
        // entryWay, the same value leaves its visibility unchanged.
        if (entryWay == 1) {
            if (doctor.getAllowAppoint() == 1) {
                diagnosisCallText.setVisibility(View.VISIBLE);
            } else {
                diagnosisCallText.setVisibility(View.GONE);
                separatorText.setVisibility(View.GONE);
            }
        }else {
            if (doctor.getAllowAppoint() == 1) {
                diagnosisCallText.setVisibility(View.VISIBLE);
            }else if(doctor.getAllowAppoint() == 0){
                diagnosisCallText.setVisibility(View.GONE);
                separatorText.setVisibility(View.GONE);
            }
        }

        //区分有诊所或者无诊所的页面布局
        if (doctor.getFaceToFacePlusSwitch() == 1) {
            // When consultation is unavailable, the clinic button alone takes the centred,
            // 0.6-weight layout.
            if(diagnosisCallText.getVisibility() == View.GONE){
                adjustDiagnosisLayout(clinicCallText);
            }
            // Inflating the stub adds the clinic views; the findViewById calls below run on every
            // showDoctor and pick up the views already inflated.
            if (clinicStub != null) {
                clinicStub.inflate();
                clinicStub = null;
            }
            dateGridView = (WrapGridView) findViewById(R.id.gv_appointment_date);
            appointmentAddressText = (TextView) findViewById(R.id.tv_appointment_address);
            multipointWorkText = (TextView) findViewById(R.id.tv_multipoint_work);
            clinicButton = (Button) findViewById(R.id.btn_appointment_clinic);
            noClinicTimeHintText = (TextView) findViewById(R.id.tv_no_clinic_time_hint);
            noClinicTimeHint1Text = (TextView) findViewById(R.id.tv_no_clinic_time_hint1);
            clinicDetailLayout = (RelativeLayout) findViewById(R.id.rl_clinic_detail_module);
            noClinicTimeLayout = (RelativeLayout) findViewById(R.id.rl_no_clinic_time);
            subscriptionWarnText = (TextView) findViewById(R.id.tv_subscription_msg_warn);
            addressLayout = (LinearLayout) findViewById(R.id.ll_address);

            clinicButton.setOnClickListener(DetailClinicIntroClickListener.create(this));
            subscriptionWarnText.setOnClickListener(DetailClinicSubscribeClickListener.create(this));
            addressLayout.setOnClickListener(DoctorDetailNavigationListener.create(this));

                // A new adapter is made on each call but wraps the same scheduleModels field list,
                // which is refilled below.
                scheduleAdapter = new FaceToFaceDayScheduleAdapter(this, scheduleModels);
                dateGridView.setAdapter(scheduleAdapter);
                scheduleAdapter.setListener(new DoctorDetailScheduleClickListener(this));

        } else {
            if (noClinicStub != null) {
                noClinicStub.inflate();
                noClinicStub = null;
            }
            noClinicWarnText = (TextView) findViewById(R.id.tv_no_clinic_subscription_msg_warn);
            TextView helpText = (TextView) findViewById(R.id.tv_help_hint);
            TextView noClinicText = (TextView) findViewById(R.id.tv_no_open_clinic_hint);

            noClinicWarnText.setOnClickListener(DetailSubscribeClickListener.create(this));
            helpText.setOnClickListener(DetailShowIntroClickListener.create(this));

            // Without the clinic service, the clinic button and separator go away; if consultation
            // is also hidden, the whole bottom action row is hidden.
            clinicCallText.setVisibility(View.GONE);
            separatorText.setVisibility(View.GONE);
                if(diagnosisCallText.getVisibility() == View.GONE){
                    diagnosisClinicLayout.setVisibility(View.GONE);
                }else{
                    adjustDiagnosisLayout(diagnosisCallText);
                }

            helpText.setText(Html.fromHtml(AppSettings.getPreferenceString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_ENTRY_TIP")));
            noClinicText.setText(Html.fromHtml(AppSettings.getPreferenceText("FACE_TO_FACE_DOCTOR_DETAIL_NOT_OPENED_TIP")));

            diagnosisCallText.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
            diagnosisCallText.setTextColor(getResources().getColor(R.color.white));
        }
        // Runs after either stub is inflated so whichever subscription hint view exists gets the
        // current isSubscribed styling.
        refreshSubscriptionHints();
        updateTabColors(0);
        // Display video.
        if (StringUtils.isEmpty(doctor.getVideo())) {
            videoLayout.setVisibility(View.GONE);
            if (noVideoStub != null) {
                noVideoStub.inflate();
                noVideoStub = null;
            }
        } else {
            videoPlayButton.setVisibility(View.VISIBLE);
        }

        // The cover is loaded twice at size 580: once with displayOptions into the foreground
        // image and once with default options into the background image beneath it.
        String videoPicture = doctor.getVideoPic();
        if (!StringUtils.isEmpty(doctor.getVideo())) {
            if (!StringUtils.isEmpty(videoPicture)) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(videoPicture, 580), videoImage, displayOptions);
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(videoPicture, 580), videoImageBg);
                layerText.setVisibility(View.VISIBLE);
            }
        } else {
            videoImage.setBackgroundResource(R.drawable.video_default_pic);
        }

        // Display portrait.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(data.getAvatar(), 80), avatarImage);
        } else {
            // Gender 1 selects the male placeholder; every other value, including 0, selects the
            // female one.
            if (data.getGender() == 1) {
                avatarImage.setBackgroundResource(R.drawable.face_doc_men_icon_90);
            } else {
                avatarImage.setBackgroundResource(R.drawable.face_doc_women_icon_90);
            }
        }

        // Check whether any day has a schedule.
        ArrayList<LatestFaceToFaceDayScheduleModel> scheduleModels = doctor.getLatestFaceToFaceDayScheduleTables();
        if (scheduleModels != null) {
            for (LatestFaceToFaceDayScheduleModel model : scheduleModels) {
                if (model.getScheduleCount() > 0) {
                    hasSchedule = true;
                    break;
                }
            }
        }

        // Fill out the list with schedule data and select the first available day by default.
        if (scheduleModels != null && !scheduleModels.isEmpty()) {
            this.scheduleModels.clear();
            this.scheduleModels.addAll(scheduleModels);
            if (scheduleAdapter != null) {
                // Selection happens only when the clinic branch created the adapter. Counts of [0,
                // 0, 3, 1], for example, select index 2.
                selectFirstAvailableDay(scheduleModels);
                scheduleAdapter.notifyDataSetChanged();
            }
        }

        // Clinic service on but no bookable day: clinic details and the clinic button are hidden,
        // consultation becomes the centred primary button, and the no-time layout is shown.
        if (!hasSchedule && doctor.getFaceToFacePlusSwitch() == 1) {
            clinicDetailLayout.setVisibility(View.GONE);
            multipointWorkText.setVisibility(View.GONE);
            clinicCallText.setVisibility(View.GONE);
            separatorText.setVisibility(View.GONE);
            adjustDiagnosisLayout(diagnosisCallText);
            diagnosisCallText.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
            diagnosisCallText.setTextColor(getResources().getColor(R.color.white));
            noClinicTimeLayout.setVisibility(View.VISIBLE);
            String key = AppSettings.getPreferenceValue("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP");
            // The tip is split on "<br>"; "A<br>B" fills the two hint lines with A and B, parts
            // past the second are ignored, and with fewer than two parts both lines keep their
            // layout text.
            String[] strings = key.split("<br>");
            if (strings != null && strings.length >= 2) {
                noClinicTimeHintText.setText(Html.fromHtml(strings[0]));
                noClinicTimeHint1Text.setText(Html.fromHtml(strings[1]));
            }

        }

        doctorNameText.setText(doctor.getName());
        hospitalNameText.setText(doctor.getHospitalName());
        departmentText.setText(doctor.getDoctorHospitalDepartmentName());
        titleText.setText(doctor.getTitle());
        // The clinical years are formatted into the doc_clinical_year string resource.
        clinicalExperienceText.setText(String.format(getString(R.string.doc_clinical_year), doctor.getClinicalYear()));

        // Display attention button.
        attentionFlag = doctor.isAttention();


        // The unfollowed branch keeps whatever compound drawable the button already has; only
        // showAttentionCancelled sets the plus icon.
        if (attentionFlag) {
            attentionText.setText("已关注");
            attentionText.setCompoundDrawables(null, null, null, null);
        } else {
            attentionText.setText("关注");

        }

        // The encyclopedia link is hidden when the doctor has no site address; it is never made
        // visible again here.
        if(TextUtils.isEmpty(doctor.getBaiDuWebSite())){
            hospitalNetworkText.setVisibility(View.GONE);
        }

    }
    @Override
    public final void showDoctorComments(ArrayList<UserCommentModel> modelList, int totalCount) {

        // Expects doctor to be set already, since both fragments are built from it. The fragment
        // list and adapter are rebuilt on each call and the pager returns to page 0.
        fragments.clear();
        DoctorIntroduceFragment  fragmentOne = DoctorIntroduceFragment.newInstance(doctor);
        DoctorUserPraiseFragment  fragmentTwo = DoctorUserPraiseFragment.newInstance(doctor.getId(),modelList,totalCount);

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);

        DoctorDetailAdapter adapter = new DoctorDetailAdapter(getSupportFragmentManager(),this,fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0,true);

        // Review count label: above 9999 shows "(9999+)", 12 shows "(12)", and 0 or less leaves
        // the label text as it was.
        if(totalCount > 9999){

            StringBuffer text = new StringBuffer();
            text.append(getString(R.string.doctor_user_appraise_hint)).append("(9999+)");
            appraiseTabText.setText(text.toString());
        }else if (totalCount > 0) {
            StringBuffer text = new StringBuffer();
            text.append(getString(R.string.doctor_user_appraise_hint)).append("(").append(totalCount).append(")");
            appraiseTabText.setText(text.toString());
        }

    }

    @Override
    public final void showDoctorMessage(String message) {
        Toast.makeText(DoctorDetailNewActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    final void refreshSubscriptionHints(){
        // Only switches hints to the subscribed look; when isSubscribed is false, the views keep
        // their current appearance.
        if(subscriptionWarnText != null || noClinicWarnText != null){

            Drawable drawable = getResources().getDrawable(R.drawable.doc_msg_sub_icon);
            if (drawable != null) {
                // Bounds must be set because setCompoundDrawables draws using the drawable's own
                // bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            // Padding converts dp to pixels for the screen; at density 2.0, 14 dp becomes 28 px
            // horizontally and 9 dp becomes 18 px vertically.
            int hPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            int vPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
            if(subscriptionWarnText != null && isSubscribed){
                subscriptionWarnText.setText(getString(R.string.subscription_msg_success_hint));
                subscriptionWarnText.setTextColor(getResources().getColor(R.color.eku_tab_nomal_color));
                subscriptionWarnText.setBackgroundResource(R.drawable.gray_frame);
                subscriptionWarnText.setCompoundDrawables(drawable, null, null, null);
                subscriptionWarnText.setPadding(hPixel,vPixel,hPixel,vPixel);
            }
            if (noClinicWarnText != null && isSubscribed ){
                noClinicWarnText.setText(getString(R.string.subscription_msg_success_hint));
                noClinicWarnText.setTextColor(getResources().getColor(R.color.eku_tab_nomal_color));
                noClinicWarnText.setBackgroundResource(R.drawable.gray_frame);
                noClinicWarnText.setCompoundDrawables(drawable, null, null, null);
                noClinicWarnText.setPadding(hPixel,vPixel,hPixel,vPixel);
            }
        }
    }

    public final void selectFirstAvailableDay(ArrayList<LatestFaceToFaceDayScheduleModel> scheduleList){
        // Picks the first index with a positive schedule count; if no day qualifies,
        // selectedPosition is left unchanged.
        for (int i= 0; i<scheduleList.size(); i++){
            if (scheduleList.get(i).getScheduleCount() > 0){
                scheduleAdapter.selectedPosition = i;
                break;
            }
        }
    }

    @Override
    public final void showDoctorEmpty() {

        // Shows the empty state with blank text and removes the main content from layout.
        statusView.showEmpty("");
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the network-error retry view when no doctor has been loaded yet.
     */
    @Override
    public final void showDoctorLoadError() {
        if (null == doctor) {
            mainLayout.setVisibility(View.GONE);
            statusView.showNetError(new DoctorDetailRefreshListener(this));
        }
    }

    /**
     * 关注成功后更新关注按钮并通知刷新
     */
    @Override
    public final void showAttentionAdded() {
        // The per-user preference is written first, then the button, flag and doctor are updated.
        // Flipping the flag by negation keeps it correct only while add and cancel callbacks
        // alternate from a known starting value.
        PreferenceUtils.putBoolean(getApplicationContext(), attentionKey, true);
        attentionText.setText("已关注");
        attentionText.setCompoundDrawables(null, null, null, null);
        attentionFlag = !attentionFlag;
        doctor.setAttention(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        Intent intent = new Intent();
        intent.setAction("refresh_doctor_video");
        // The updated doctor is sent as a serializable extra so receivers of
        // "refresh_doctor_video" get the new follow state.
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 取消关注成功后更新关注按钮并通知刷新
     */
    @Override
    public final void showAttentionCancelled(){
        PreferenceUtils.putBoolean(getApplicationContext(), attentionKey, false);
        attentionText.setText("关注");
        attentionFlag = !attentionFlag;

        // The plus icon needs explicit bounds for setCompoundDrawables to draw it in front of the
        // text.
        Drawable d = getResources().getDrawable(R.drawable.while_plus_icon);
        if (d != null) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        attentionText.setCompoundDrawables(d, null, null, null);
        doctor.setAttention(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctor);
        Intent intent = new Intent();
        intent.setAction("refresh_doctor_video");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Share outcomes are ignored: the completion, error, cancel and customise callbacks all have
     * empty bodies.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {

    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {

    }
    //endregion

    //region override
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        // Back first closes the clinic intro popup and consumes the key; it reaches the default
        // handling only when no popup is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && clinicIntroPopup != null && clinicIntroPopup.isShowing()) {
            clinicIntroPopup.dismiss();
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, so any child returning result code 1 updates the
        // subscription state; a missing "isSubscribeSuccess" extra counts as false.
        switch (resultCode) {
            case 1:
                //返回后修改订阅状态
                isSubscribed = data.getBooleanExtra("isSubscribeSuccess",false);
                refreshSubscriptionHints();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown clears the shared appointment controller, re-initialises HttpClient2 with this
        // context, unregisters the receiver, detaches the presenter and drops pending handler
        // work. The navigator is destroyed only if navigation was opened.
        super.onDestroy();
        scheduleController.clear();
        HttpClient2.getInstance().init(this);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(attentionReceiver);
        doctorPresenter.detach();
        handler.removeCallbacksAndMessages(null);
        if (navigationHelper != null) {
            navigationHelper.destroy();
        }
    }
    //endregion


    final void adjustDiagnosisLayout(View v) {
        // With a weight sum of 1, a weight of 0.6 gives the view 60% of the row's space along its
        // orientation, so in a 1000 px row it gets 600 px, centred by the gravity.
        diagnosisClinicLayout.setWeightSum(1);
        diagnosisClinicLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.weight = 0.6f;
    }


}
