/*
 * Shows one doctor's profile with their diagnosis records, and lets the user follow the doctor,
 * book an appointment, play the doctor's video and share the profile. onCreate binds the views,
 * takes the doctor id from the launching Intent and calls loadDoctor, which passes loadListener to
 * DoctorManager.fetchDoctor. showDoctorInfo later fills the views from the doctor field and a
 * records list. Every click goes through the single onClick switch on the view id. The share
 * branch there stores shareUrl, and the onShare callback reads it afterwards, so that field is
 * state shared across calls.
 */
package com.calrevan.client.ui.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.client.ui.AppointDiagnosisActivity;
import com.calrevan.face2face.activity.BaikeWebViewActivity;
import com.calrevan.client.ui.doctor.adapter.MyDiagnosisRecordAdapter;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.client.ui.manager.DoctorVideoPlayer;
import com.calrevan.client.ui.manager.DoctorLoadListener;
import com.calrevan.client.ui.manager.DoctorManager;
import com.calrevan.client.ui.manager.LoginChecker;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.ShareTemplateUtils;
import com.calrevan.utils.StringUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.common.view.MyListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DoctorDetailActivity extends SwipeBackActivity implements View.OnClickListener, PlatformActionListener, ShareContentCustomizeCallback {
    /**
     * Ten level badge drawables: index 0 maps to ic_level_0 and index 9 to ic_level_9.
     */
    private int[] levelIcons = new int[] {
            R.drawable.ic_level_0, R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3,
            R.drawable.ic_level_4, R.drawable.ic_level_5, R.drawable.ic_level_6, R.drawable.ic_level_7,
            R.drawable.ic_level_8, R.drawable.ic_level_9 };

    /**
     * Comes from the "DoctorInfo" Intent extra and may be null on entry. showDoctorInfo and most
     * onClick branches read it without a null check; only the share branch tests it.
     */
    Doctor doctor;
    /**
     * Starts true and is overwritten from doctor.isAttention() in showDoctorInfo. The back button
     * reads it to decide whether to set result code 50.
     */
    boolean attention = true;
    /**
     * Parsed in onCreate from the DOCTOR_NICE_NURSE_IDS config entry, and stays null if parsing
     * throws JSONException. showDoctorInfo checks it for null before looping over it.
     */
    JSONArray niceNurseIds;
    /**
     * Read from the "way" extra, defaulting to 0. The values 1 and 2 each pick their own
     * appointment-visibility rules in showDoctorInfo, and any other value falls through to the
     * general rules.
     */
    int entryWay = 0;

    private DoctorManager doctorManager;
    private DoctorVisitManager visitRecorder;
    private DoctorVideoPlayer videoPlayer;
    /**
     * Set only in the share branch of onClick, together with shareUrl; onShare later reads
     * shareUrl from this state.
     */
    private String shareText;
    private String shareUrl;
    /**
     * Taken from doctor.getId() when a Doctor was passed, otherwise from the "DoctorId" extra,
     * which gives 0 if absent.
     */
    private int doctorId;

    private RelativeLayout backLayout;

    private TextView titleText;

    private TextView backText;

    LoadingDialog progressDialog;
    LinearLayout contentLayout;

    ListviewStatusView statusView;

    //医生信息
    //-------------------------------------
    ImageView avatarView;
    TextView nameText;
    TextView professionalTitleText;
    RelativeLayout appointLayout;
    LinearLayout appointContainer;
    DisplayImageOptions avatarOptions;
    TextView hospitalGradeText;
    TextView cityText;
    TextView hospitalText;
    TextView attentionText;
    TextView clinicalYearText;
    TextView departmentText;
    private ImageView infoArrow;
    TextView infoText;
    ImageView videoThumb;
    private RelativeLayout videoLayout;
    ImageView videoPlayIcon;
    TextView introductionText;
    //-------------------------------------

    //诊断记录列表
    MyListView listView;
    MyDiagnosisRecordAdapter recordAdapter;

    private RelativeLayout shareLayout;
    private RelativeLayout attentionLayout;
    private TextView toggleText;
    private RelativeLayout infoToggleLayout;
    private RelativeLayout listToggleLayout;
    private ImageView listArrow;

    //监听
    //-------------------------------------
    private DoctorLoadListener loadListener = new DoctorLoadCallback(this);
    AdapterView.OnItemClickListener recordClickListener = new RecordItemClickListener(this);
    private View.OnTouchListener statusTouchListener = new StatusTouchListener(this);
    //-------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        setActionBarLayout(R.layout.common_actionbar_back_no_line);
        try {
            // prepare() is called before getConfigMap() here, the same order every other
            // AppConfig2 use in this class follows. The stored value is turned into text and
            // parsed as a JSON array of ids.
            AppConfig2.prepare();
            niceNurseIds = new JSONArray(AppConfig2.getConfigMap().get("DOCTOR_NICE_NURSE_IDS").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listView = getView(R.id.planList);
        listArrow = getView(R.id.listArrow);
        contentLayout = getView(R.id.content_layout);

        statusView = getView(R.id.lv_status_view);

        shareLayout = getView(R.id.shareLayout);
        attentionLayout = getView(R.id.attentionLayout);
        videoPlayIcon=getView(R.id.videoPlay);

        infoToggleLayout = getView(R.id.infoToggleLayout);
        listToggleLayout = getView(R.id.planToggleLayout);
        infoArrow = getView(R.id.infoArrow);
        infoText = getView(R.id.professionalInfo);
        introductionText = getView(R.id.doctorIntroduction);
        toggleText = getView(R.id.toggleInfo);
        cityText = getView(R.id.doctorCity);

        hospitalText = getView(R.id.doctorHospital);
        hospitalGradeText = getView(R.id.doctorHospitalGrade);
        attentionText = getView(R.id.attentionText);
        clinicalYearText = getView(R.id.clinicalYear);
        departmentText = getView(R.id.doctor_department);
        videoThumb = getView(R.id.doctorVideoThumb);
        videoLayout = getView(R.id.video_layout);
        //back
        backLayout = (RelativeLayout) getView(R.id.backLayout);
        backText = (TextView)getView(R.id.backText);
        titleText = (TextView)getView(R.id.titleText);
        titleText.setText("医生详情");
        backText.setText("返回");
        backLayout.setOnClickListener(this);
        //-----------------------------------------------------------------
        //初始化医生信息
        //-----------------------------------------------------------------
        avatarView = getView(R.id.doctorAvatar);
        nameText = getView(R.id.doctorName);
        professionalTitleText = getView(R.id.doctorTitle);
        appointLayout = getView(R.id.appointLayout);
        appointContainer = (LinearLayout) getView(R.id.apply_container);
        //监听
        videoLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        infoToggleLayout.setOnClickListener(this);
        listToggleLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);

        progressDialog = new LoadingDialog(this, (byte) 0);
        visitRecorder = new DoctorVisitManager();
        videoPlayer = new DoctorVideoPlayer();

        // These options cache in memory, decode to RGB_565 (2 bytes per pixel rather than 4 for
        // ARGB_8888) and clear the view before loading. Only the video thumbnail uses them; the
        // avatar load passes no options.
        avatarOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();

        // The loading state is shown before the fetch starts, so the user sees progress until the
        // load listener reacts.
        statusView.setOnTouchListener(statusTouchListener);
        statusView.showLoading("");
        doctor = (Doctor) getIntent().getSerializableExtra("DoctorInfo");
        entryWay = getIntent().getIntExtra("way", 0);
        doctorManager = new DoctorManager();
        progressDialog.setCanceledOnTouchOutside(false);

        // With no serialized Doctor, only the id is known, for example "DoctorId" = 42 gives
        // doctorId 42. On that path the doctor field stays null here.
        if (doctor == null) {
            doctorId = getIntent().getIntExtra("DoctorId", 0);
        } else {
            doctorId = doctor.getId();
        }
        loadDoctor();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        //退出页面时清空内存缓存
        ImageLoader.getInstance().clearMemoryCache();
    }

   /**
    * Online, it shows the dialog and loading state and starts the fetch with loadListener.
    * Offline, it dismisses the dialog and hides the content with INVISIBLE, which keeps its layout
    * space, then shows a network error with a retry listener.
    */
   final void loadDoctor() {
        if (ApiClient.isNetworkAvailable(this)) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            statusView.showLoading("");
            doctorManager.fetchDoctor(doctorId, loadListener);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            contentLayout.setVisibility(View.INVISIBLE);
            statusView.showNetError(new RetryClickListener(this));
        }
    }

    //显示医生信息和诊断记录
    void showDoctorInfo(ArrayList records) {
        // Collections.sort on this raw list uses natural order, so the records must be Comparable.
        // For a null or empty list, no adapter or item listener is set at all.
        if (records != null && !records.isEmpty()) {
            Collections.sort(records);
            recordAdapter = new MyDiagnosisRecordAdapter(this, records);
            listView.setAdapter(recordAdapter);
            listView.setOnItemClickListener(recordClickListener);
        }
        infoText.setText(doctor.getInfo());
        cityText.setText(doctor.getCityStr());
        hospitalText.setText(doctor.getHospitalName());
        hospitalGradeText.setText(doctor.getHospitalGrade());
        // Three cases: with a video and a video picture, the picture loads into the thumbnail;
        // with a video but no picture, the thumbnail is left untouched; with no video, the
        // placeholder background is used.
        if (!StringUtils.isEmpty(doctor.getVideo())) {
            if (!StringUtils.isEmpty(doctor.getVideoPic())) {
                String videoPic = doctor.getVideoPic();
                ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(videoPic), videoThumb, avatarOptions);
            }
        } else {
            videoThumb.setBackgroundResource(R.drawable.older_doctor_placeholder);
        }
        // The play icon follows only whether a video path exists, regardless of whether a
        // thumbnail loaded.
        if (StringUtils.isEmpty(doctor.getVideo())) {
            videoPlayIcon.setVisibility(View.GONE);
        } else {
            videoPlayIcon.setVisibility(View.VISIBLE);
        }
        // For example, a clinical year value of 12 shows as "12年临床".
        clinicalYearText.setText(doctor.getClinicalYear() + "年临床");
        departmentText.setText(AppConfig2.getDepartmentName(doctor.getDepartment()));
        nameText.setText(doctor.getName());
        // The label shows the action the tap will perform: "取消关注" when already following, "关注"
        // when not.
        attention = doctor.isAttention();
        if (attention) {
            attentionText.setText("取消关注");
        } else {
            attentionText.setText("关注");
        }
        getView(2131624248);
        professionalTitleText.setText(doctor.getTitle());
        // A null introduction is shown as an empty string rather than passed to setText.
        introductionText.setText(doctor.getDoctorIntroduction() == null ? "" : doctor.getDoctorIntroduction());
        infoText.setText(doctor.getInfo());
        // A non-empty avatar path is loaded through ImageUrlBuilder.build with size 80. Without
        // one, gender 1 gets the doc_boy drawable and every other gender value, unknown ones
        // included, gets doc_girl.
        if (!TextUtils.isEmpty(doctor.getAvatar())) {
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(doctor.getAvatar(), 80), avatarView);
        } else if (doctor.getGender() == 1) {
            avatarView.setBackgroundResource(R.drawable.doc_boy);
        } else {
            avatarView.setBackgroundResource(R.drawable.doc_girl);
        }
        appointLayout.setOnClickListener(this);
        // When entryWay is 1, allowAppoint 1 shows appointLayout, and any other value hides both
        // appointLayout and appointContainer. When entryWay is 2, only appointContainer is hidden,
        // and appointLayout keeps whatever visibility the layout gave it.
        if (entryWay == 1) {
            if (doctor.getAllowAppoint() == 1) {
                appointLayout.setVisibility(View.VISIBLE);
            } else {
                appointLayout.setVisibility(View.GONE);
                appointContainer.setVisibility(View.GONE);
            }
        } else if (entryWay == 2) {
            appointContainer.setVisibility(View.GONE);
        } else {
            // In the general case, allowAppoint 1 shows appointLayout and 0 hides both views. Any
            // other value leaves them as they are, though the later checks can still hide the
            // container.
            if (doctor.getAllowAppoint() == 1) {
                appointLayout.setVisibility(View.VISIBLE);
            } else if (doctor.getAllowAppoint() == 0) {
                appointLayout.setVisibility(View.GONE);
                appointContainer.setVisibility(View.GONE);
            }
            // Department 0 hides the container even when appointments are allowed.
            if (doctor.getDepartment() == 0) {
                appointContainer.setVisibility(View.GONE);
            }
            if (niceNurseIds != null) {
                for (int index = 0; index < niceNurseIds.length(); index++) {
                    try {
                        // Entries are compared as text, so a JSON number 7 and a string "7" both
                        // match a doctor id of 7. The loop does not stop at the first match; a
                        // repeated match only hides the container again.
                        if (niceNurseIds.get(index).toString().equals(String.valueOf(doctor.getId()))) {
                            appointContainer.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //取消关注
    void cancelAttention() {
        // The doctor id is sent as the "did" parameter, and the server reply is handled by
        // CancelAttentionCallback.
        RequestParams params = new RequestParams();
        params.put("did", String.valueOf(doctor.getId()));
        ApiClient.post("/doctor_attention/cancel_attention.json", params, new CancelAttentionCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.backLayout:
                // Result code 50 is set here only when the doctor is not followed. The follow
                // branch below also sets 50 whenever a logged-in user taps it.
                if (!attention) {
                    this.setResult(50);
                }
                finish();
                break;
            case R.id.video_layout:
                // Nothing happens when the doctor has no video path. Otherwise the visit is
                // recorded before playback starts.
                if(!StringUtils.isEmpty(doctor.getVideo())){
                    visitRecorder.recordVisit(doctor.getId());
                    // Login type 1 plays in-app through DoctorVideoPlayer. Any other type hands a
                    // full URL to an external viewer.
                    if (ApiClient.getLoginType() == 1) {
                        videoPlayer.play(DoctorDetailActivity.this, doctor.getVideo());
                    }else {
                        String otherUrl= ImageUrlBuilder.build(doctor.getVideo());
                        // The MIME type is guessed from the URL's file extension, for example
                        // ".../a.mp4" gives "mp4" and then "video/mp4". An unknown extension
                        // yields a null type, which setDataAndType accepts.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(otherUrl);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                        videoIntent.setDataAndType(Uri.parse(ImageUrlBuilder.build(doctor.getVideo())),mimeType);
                        startActivity(videoIntent);
                    }
                }
                break;
            case 2131624243:
                intent = new Intent(DoctorDetailActivity.this, BaikeWebViewActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("DoctorInfo", doctor);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.appointLayout:
                AppConfig2.prepare();
                if (!AppConfig2.isLogin()) {
                    // The callback is registered before login starts, so it is already in place
                    // when login finishes. When the user is already logged in,
                    // AppointDiagnosisActivity opens directly with the doctor as "DoctorInfo".
                    LoginChecker.getInstance().setCallback(new AppointLoginCallback(this));
                    LoginChecker.getInstance().login(this);
                } else {
                    startActivity(new Intent(DoctorDetailActivity.this, AppointDiagnosisActivity.class).putExtra("DoctorInfo", doctor));
                }
                break;
            case 2131624255:
                AppConfig2.prepare();
                if (!AppConfig2.isLogin()) {
                    // This is the same login-then-open flow as the appointment branch, except that
                    // ApplyLoginCallback is registered as the callback.
                    LoginChecker.getInstance().setCallback(new ApplyLoginCallback(this));
                    LoginChecker.getInstance().login(this);
                } else {
                    startActivity(new Intent(DoctorDetailActivity.this, AppointDiagnosisActivity.class).putExtra("DoctorInfo", doctor));
                }
                break;
            case R.id.attentionLayout:
                AppConfig2.prepare();
                if (AppConfig2.isLogin()) {
                    // Unfollowing needs confirmation through a dialog, while following posts to
                    // the attention endpoint straight away with the doctor id as "did".
                    if (attention) {
                        new CommonDialogBuilder().showDialog(this, "提示", "确定要取消对" + doctor.getName() + "医生的关注吗",
                                "确定", new CancelAttentionDialogCallback(this));
                    } else {
                        RequestParams params = new RequestParams();
                        params.put("did", String.valueOf(doctor.getId()));
                        ApiClient.post("/doctor_attention/attention.json", params, new AttentionCallback(this));
                    }
                    // The result is set as soon as the action starts, before any server reply
                    // arrives. It is set even when only the confirmation dialog is showing.
                    this.setResult(50);
                } else {
                	 // No callback is registered on this path, so nothing resumes after the login
                	 // finishes.
                	 LoginChecker.getInstance().login(this);
                }
                break;
            case R.id.shareLayout:
               //-----------------------------------------------------------------
                //分享功能
                //-----------------------------------------------------------------
                if(doctor != null){
                         OnekeyShare oks = new OnekeyShare();
                         AppConfig2.prepare();
                         // Sharing needs a non-empty token and a non-empty template list. When no
                         // template has type 2, no share sheet is shown.
                         if(!StringUtils.isEmpty(AppConfig2.getToken())){
                                 List<ShareTextTemplate> templates = ShareTemplateUtils.getShareTemplates();
                                 if(templates!=null && templates.size()!=0){
                                         for (ShareTextTemplate template : templates) {
                                                 if(template.getType() == 2){
                                                     // shareUrl already carries "?id=", which lets
                                                     // onShare append further parameters with "&".
                                                     shareUrl = AppConfig.BASE_URL + "/doctor/share_info.htm?id="+doctor.getId();
                                                     oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
                                                     // String.replace swaps every literal "%s", not just
                                                     // the first. A title of "%s的主页" becomes the doctor's
                                                     // name followed by "的主页". The content template gets
                                                     // the doctor info, with null turned into an empty
                                                     // string.
                                                     oks.setTitle(template.getTitle().replace("%s", doctor.getName()));
                                                     oks.setTitleUrl(shareUrl);
                                                     shareText =  template.getContent().replace("%s", StringUtils.emptyIfNull(doctor.getInfo()));
                                                     oks.setText(shareText);
                                                     // The image is picked in order: the video picture at
                                                     // size 130, then the original avatar, then the
                                                     // avatar. When all three are empty, no image is set.
                                                     if(!TextUtils.isEmpty(doctor.getVideoPic())){
                                                         oks.setImageUrl(ImageUrlBuilder.build(doctor.getVideoPic(),130));
                                                     }else if(!TextUtils.isEmpty(doctor.getAvatarOri())){
                                                       oks.setImageUrl(ImageUrlBuilder.build(doctor.getAvatarOri()));
                                                     }else if(!TextUtils.isEmpty(doctor.getAvatar())){
                                                         oks.setImageUrl(ImageUrlBuilder.build(doctor.getAvatar()));
                                                     }
                                                     oks.setUrl(shareUrl);
                                                     oks.setSite("健康助手");
                                                     oks.setSiteUrl("http://www.health-app.example");
                                                     // Passing this as the customize callback makes
                                                     // onShare run for the chosen platform before
                                                     // sending. Passing this as the action callback
                                                     // routes the results to onComplete, onError and
                                                     // onCancel.
                                                     oks.setSilent(true);
                                                     oks.setShareContentCustomizeCallback(this);
                                                     oks.setCallback(this);

                                                     // 启动分享GUI
                                                     oks.show(this);
                                                     // This break leaves only the template loop, so the
                                                     // first type-2 template wins. The switch is exited
                                                     // by the break after the block.
                                                     break;
                                                 }
                                         }
                                 }

                         }
                }

                //-----------------------------------------------------------------
                break;
            case R.id.infoToggleLayout:
                // GONE removes the text from the layout rather than just hiding it. The arrow
                // points down when collapsed and up when expanded.
                if (infoText.getVisibility() == View.VISIBLE) {
                    infoText.setVisibility(View.GONE);
                    infoArrow.setBackgroundResource(R.drawable.ic_arrow_55dp_down);
                } else {
                    infoText.setVisibility(View.VISIBLE);
                    infoArrow.setBackgroundResource(R.drawable.ic_arrow_55dp_up);
                }
                break;
            case R.id.planToggleLayout:
                // The record list toggles the same way as the info section, with its own arrow.
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                    listArrow.setBackgroundResource(R.drawable.ic_arrow_55dp_down);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    listArrow.setBackgroundResource(R.drawable.ic_arrow_55dp_up);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Both links get "&comeFrom=1", and they replace the ones set on the share object. For
        // example, ".../doctor/share_info.htm?id=15" becomes "...?id=15&comeFrom=1".
        paramsToShare.setUrl(shareUrl+"&comeFrom="+1);
        paramsToShare.setTitleUrl(shareUrl+"&comeFrom="+1);
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (Wechat.NAME.equals(platform.getName())) {//如果是微信好友
        } else if (WechatMoments.NAME.equals(platform.getName())) {//如果是朋友圈
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {

    }
}
