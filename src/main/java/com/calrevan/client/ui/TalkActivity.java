/*
 * Runs the chat screen for one consultation session. It gets a DiagnoseInfo in one of two ways:
 * from the launching intent, or, for the "com.calrevan.client.ui.TALK" action, asynchronously
 * through ChatPushManager. Most views are built in initViews only once that object exists. History
 * is read from AppSessionManager when the local copy is at least as long as the server's message
 * count, and otherwise from DiagnoseLoader; it is shown through messageCollection and
 * messageAdapter. refreshOrderStatus turns the numeric status fields into the bottom bar, the
 * input, action or review stub, the top banner or doctor card, and system notices. Voice
 * recordings reach messageHandler, and a message cached in the "order" preferences is resent
 * through MessageSender on resume.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.MsgListAdapter;
import com.calrevan.client.adapter.PrediagnosisExpansionModuleAdapter;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.database.AppSessionManager;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.coreflow.message.MedicineMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.message.MessageFactory;
import com.calrevan.client.coreflow.message.MessageFactory.MessageGoalType;
import com.calrevan.client.coreflow.message.OrderNoticeMessage;
import com.calrevan.client.coreflow.message.TextMessage;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderOperation;
import com.calrevan.client.coreflow.order.OrderTabManager;
import com.calrevan.client.coreflow.referralfeedback.ApplyAppointment;
import com.calrevan.client.entity.Advertisement;
import com.calrevan.client.entity.DataDict;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.net.CustomerServiceRequester;
import com.calrevan.client.net.ResponseListener;
import com.calrevan.client.reciever.GeTuiPushReceiver;
import com.calrevan.client.service.CoreService;
import com.calrevan.client.service.CoreServiceHelper;
import com.calrevan.client.speex.control.AudioRecorder;
import com.calrevan.client.speex.control.SpeexPlayer;
import com.calrevan.client.ui.manager.ChatPushManager;
import com.calrevan.client.ui.manager.DiagnoseInfoListener;
import com.calrevan.client.ui.manager.DiagnoseLoader;
import com.calrevan.client.ui.manager.DiagnoseRefresher;
import com.calrevan.client.ui.manager.DoctorVideoPlayer;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.client.ui.manager.MessageSender;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageCropIntents;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Chat activity for a single session. Because most view wiring waits for diagnoseInfo, fields such
 * as messageAdapter, actionViewStub and bottomText stay null until initViews has run. Deprecation
 * warnings are suppressed for calls such as getResources().getColor and getDrawable used in
 * refreshOrderStatus.
 */
@SuppressWarnings("deprecation")
public class TalkActivity extends EkuActivity implements View.OnClickListener,
        View.OnTouchListener, DiagnoseInfoListener
{

    /**
     * Refers to the most recently created activity. onCreate assigns it, and nothing in this class
     * sets it back to null.
     */
    public static TalkActivity instance = null;

    // 顶部栏
    private RelativeLayout topBar;
    private TextView backText;

    /**
     * A click on this layout reaches onClick, which finishes the activity.
     */
    private RelativeLayout backLayout;

    // 底部栏绑定控件
    RelativeLayout bottomLayout;
    /**
     * Emptied or hidden for most statuses. It receives the text "关闭订单" only in the roll-call and
     * night-submit branches of refreshOrderStatus.
     */
    private TextView bottomLeftText;
    TextView bottomText;
    /**
     * Holds the text and voice input bar. initInputBar makes it visible, and the status branches
     * hide it whenever the action bar or the review bar takes its place.
     */
    private ViewStub tipViewStub;

    // 底部状态操作区
    ViewStub actionViewStub;
    /**
     * Found by id only after setStatusBar has inflated actionViewStub, so it is null before the
     * first action bar is shown.
     */
    private ImageView actionIcon;
    private TextView statusText;

    private LinearLayout statusLayout;

    private RelativeLayout messageLayout;

    // 回访邀请
    ViewStub reviewViewStub;
    /**
     * Both buttons are looked up only after reviewViewStub is made visible for a doctor's review
     * invitation.
     */
    private Button rejectButton;
    private Button acceptButton;

    // 消息列表组件
    ListView messageList;
    /** 消息处理handler **/
    Handler messageHandler = new MessageHandler(this);
    /**
     * Created in initViews, so it is null until diagnoseInfo is known. onResume checks it before
     * resending a cached message.
     */
    MsgListAdapter messageAdapter;
    /** 会话消息对象 **/
    MessageCollection messageCollection;

    /**
     * The banner and doctorCardLayout are shown one at a time: showStatusBanner hides the card,
     * and showDoctorCard hides the banner.
     */
    private LinearLayout statusBanner;
    private ImageView statusBannerIcon;
    private TextView statusTitleText;
    private TextView statusSubtitleText;

    private LinearLayout doctorCardLayout;
    private ImageView doctorAvatar;
    private ImageView playIcon;
    private RelativeLayout videoLayout;
    private TextView cityText;
    private TextView hospitalText;
    private TextView faceToFaceText;

    private ImageView departmentImage;
    private TextView doctorNameText;
    private TextView doctorTitleText;

    // 广告

    RelativeLayout advertisementLayout;
    private TextView advertisementText;
    private TextView leftActionText;
    private TextView rightActionText;

    /**
     * Found lazily in the finished-session branch of refreshOrderStatus.
     */
    LinearLayout attentionLayout;

    PrediagnosisExpansionModuleAdapter expansionAdapter;
    /**
     * hideExpansionPanel checks this grid for null and for visibility before it restores the
     * input-mode icon.
     */
    GridView expansionGrid;

    /**
     * Turns the pending message cached under "msg" in orderPrefs back into a message object on
     * resume.
     */
    Gson gson = new Gson();// json解析
    CommonDialogBuilder dialogBuilder;
    // 录音组件
    AudioRecorder voiceRecorder;

    /**
     * Cancelled when the record button is released; handleVoiceTouch allows it to be null.
     */
    CountDownTimer voiceTimer;// 录音定时器

    private CustomerServiceRequester netManager;// 网络处理对象
    /**
     * The "order" preference store. Its "msg" key may hold one message as JSON, which onResume
     * resends and then blanks.
     */
    PreferenceStore orderPrefs;
    /**
     * Created on the first onStop and reused afterwards.
     */
    private PreferenceStore silencePrefs;// 静音处理
    private MessageReceiver messageReceiver;
    DiagnoseInfo diagnoseInfo;
    /**
     * Last file path resolved from a gallery result in onActivityResult.
     */
    private String photoPath;
    private ApplyAppointment appointmentApply;
    OrderOperation orderOperation;
    private OrderBusiness orderBusiness;
    CameraHelper photoHelper;
    /**
     * Computed once, when the activity object is constructed, from the photo directory, the
     * current milliseconds and ".jpg". Every gallery pick in the same activity instance is
     * therefore copied onto the same file.
     */
    final String tempPhotoName = AppConfig.photoDir + System.currentTimeMillis()
            + ".jpg";
    /**
     * Local history for the session, filled by resetTalk and never left null by it.
     * loadHistoryMessages compares its size with the server count.
     */
    ArrayList<BaseMessage> historyMessages;
    /** 服务对象 **/
    CoreService coreService;
    /** 用户配置文件 **/
    private AppConfig2 appConfig;
    DoctorVisitManager doctorVisitManager;
    /**
     * Maps a department value to an image URI. onCreate fills it from the
     * "common_department_new_picture" dictionary, with each entry's value parsed as the key and
     * its display name as the URI.
     */
    private Map<Integer, String> departmentImages;
    DoctorVideoPlayer videoManager;
    /** 录音时消息发送状态 **/
    private boolean sendOnRelease = true;
    RecordingDialog voiceDialog;

    /**
     * Both flags are cleared on every press. Release sets voiceReleased, and markVoiceCancelled
     * sets voiceCancelled.
     */
    boolean voiceReleased = false;
    boolean voiceCancelled = false;

    /**
     * hideExpansionPanel acts only while this is true, and clears it.
     */
    boolean pendingExpansion = false;// 是否展开
    /**
     * Kept so that addRatingRequest adds the rating prompt at most once per activity.
     */
    TextMessage ratingPrompt;

    private boolean mediaPending = false;

    Advertisement advertisement;
    String pendingText;
    private MessageSender messageSender;
    /**
     * Guard used by addEndNotice, so the end notice is added at most once per activity.
     */
    private OrderNoticeMessage endNotice;
    /**
     * Shared by the review-invitation branch of refreshOrderStatus and by onTouch. Whichever runs
     * first creates it and the other then skips, so at most one help notice is added.
     */
    OrderNoticeMessage helpNotice;// 帮助通知消息对象
    /**
     * Read from the "DisableAllbar" extra. When true, refreshOrderStatus only hides both bottom
     * stubs and skips every status branch.
     */
    private boolean allBarDisabled = false;

    ViewStub voicePanelStub;
    RelativeLayout voiceLayout;
    TextView voiceLabel;
    ImageButton inputModeButton;
    private ImageButton expansionButton;

    /**
     * Each listener below is its own class, built with this activity at construction time and
     * reused. refreshOrderStatus attaches them to whichever bar the current status shows.
     */
    private View.OnClickListener statusClickListener = new StatusClickListener(this);

    private View.OnClickListener resubmitListener = new ResubmitListener(this);

    public View.OnClickListener switchListener = new SwitchListener(this);

    private View.OnClickListener evaluateListener = new EvaluateListener(this);

    private View.OnClickListener closeOrderListener = new CloseOrderListener(this);

    private View.OnClickListener sendToDoctorListener = new SendToDoctorListener(
            this);

    private View.OnClickListener extraListener = new ExtraListener(this);

    private View.OnClickListener attentionListener = new AttentionListener(this);

    /** 接受点击事件 **/
    private View.OnClickListener acceptListener = new AcceptListener(this);

    /** 拒绝点击事件 **/
    private View.OnClickListener rejectListener = new RejectListener(this);

    private View.OnClickListener leftActionListener = new LeftActionListener(this);

    private View.OnClickListener rightActionListener = new RightActionListener(this);

    /**
     * Receives the reply to the request that initViews sends through netManager.
     */
    private ResponseListener netListener = new NetResponseListener(this);

    /**
     * Passed to AudioRecorder in onCreate, so recorder events come back to the activity through
     * this handler.
     */
    private Handler recorderHandler = new RecorderHandler(this);

    /**
     * Given to MsgListAdapter in initViews.
     */
    public final Handler adapterHandler = new AdapterHandler(this);

    /**
     * Bound to CoreService in onCreate and unbound in onDestroy.
     */
    ServiceConnection serviceConnection = new TalkServiceConnection(this);

    /**
     * Sets the flag that the next press in handleVoiceTouch clears again. The result is always
     * true.
     */
    static boolean markVoiceCancelled(TalkActivity activity)
    {
        activity.voiceCancelled = true;
        return true;
    }

    /**
     * 重新加载当前会话
     */
    static void reloadTalk(TalkActivity activity)
    {
        // Does nothing while diagnoseInfo is null. The order matters: resetTalk fills
        // historyMessages before loadHistoryMessages compares its size with the server count, and
        // refreshOrderStatus runs after the load has been started.
        if (activity.diagnoseInfo != null)
        {
            long sessionId = activity.diagnoseInfo.getId();
            AppConfig.currentTalkId = sessionId;
            FileUtils.createDirectory(AppConfig.talkFileDir + sessionId);
            activity.resetTalk(sessionId);
            activity.loadHistoryMessages();
            activity.refreshOrderStatus();
        }
    }

    /**
     * Swaps the input bar for the clickable action bar. An iconId of -1 keeps the current icon,
     * and an empty message keeps the current text, but the click listener is always replaced. If
     * the inflated icon view is not found, only the stub visibility changes.
     */
    private void setStatusBar(int iconId, String message,
            View.OnClickListener clickListener)
    {
        this.tipViewStub.setVisibility(View.GONE);
        // The first call inflates the stub and later calls only toggle the inflated layout. That
        // is why the lookups below can find views from that layout.
        this.actionViewStub.setVisibility(View.VISIBLE);
        this.actionIcon = (ImageView) findViewById(R.id.order_action_icon);
        if (this.actionIcon != null)
        {
            this.statusText = (TextView) findViewById(R.id.order_action_name);
            this.statusLayout = (LinearLayout) findViewById(R.id.action_bg_layout);

            this.statusLayout.setOnClickListener(clickListener);
            if (iconId != -1)
            {
                this.actionIcon.setImageResource(iconId);
            }
            if (!TextUtils.isEmpty(message))
            {
                this.statusText.setText(message);
            }

        }
    }

    /**
     * 加载会话的本地历史消息，记录当前会话ID并通知服务重置状态
     * 
     * @param talkId 会话ID
     */
    private void resetTalk(long talkId)
    {
        // AppSessionManager may return null; that becomes an empty list so the later size
        // comparison still works.
        this.historyMessages = (ArrayList<BaseMessage>) AppSessionManager.getMessages(talkId);
        if (this.historyMessages == null)
        {
            this.historyMessages = new ArrayList<BaseMessage>();
        }
        Context context = EkuApplication.context;
        AppConfig2.getInstance();
        // The preference file is per user; for example, user id 42 gives "eku_sp42". onDestroy
        // writes -1 under the same key when the screen closes.
        String key_sp = "eku_sp" + AppConfig2.getUserId();
        PreferenceStore preferenceStore = new PreferenceStore(context, key_sp);
        preferenceStore.putLong("currentTalkId", talkId);

        // Local broadcast with action "reset_status_action" and the id under "sessionId". Only
        // receivers registered with LocalBroadcastManager in this process receive it.
        Intent intent = new Intent();
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", talkId);
        LocalBroadcastManager.getInstance(EkuApplication.context).sendBroadcast(
                intent);
    }

    /**
     * Implements press-to-record. MotionEvent actions 0, 1 and 2 are down, up and move; any other
     * action, such as cancel, is ignored.
     */
    private void handleVoiceTouch(MotionEvent event)
    {
        switch (event.getAction())
        {
        case 0:// 按下
            // Each press resets both flags, creates the recording dialog on first use (not
            // cancellable by touching outside) and starts recording.
            voiceReleased = false;
            voiceCancelled = false;

            if (voiceDialog == null)
            {
                voiceDialog = new RecordingDialog(this);
                voiceDialog.setCanceledOnTouchOutside(false);
            }
            voiceDialog.show();
            voiceRecorder.start(false);

            break;
        case 1:// 弹起
            // On release the recording is either stopped, but only if it is still running, or
            // cancelled, depending on sendOnRelease. After that the dialog and the timer are
            // cleared.
            voiceReleased = true;
            voiceLayout.setBackgroundResource(R.drawable.record_btn_d);
            voiceLabel.setBackgroundResource(R.drawable.cutdoctor_userbanner);
            if (sendOnRelease)
            {
                if (voiceRecorder != null && voiceRecorder.isRecording())
                {
                    voiceRecorder.stop();
                }
            }
            else
            {
                voiceRecorder.cancel();
            }

            if (voiceDialog != null)
            {
                voiceDialog.dismiss();
            }
            if (voiceTimer != null)
            {
                voiceTimer.cancel();
            }
            break;

        case 2:// 滑动
            // getY is relative to the touched record layout, so a finger above it gives a negative
            // value. Example with a 120 px layout: y = -100 gives 100 < 160 and keeps the send
            // tip, while y = -200 gives 200 ≥ 160, shows the cancel tip and makes release cancel.
            if (Math.abs(event.getY()) < voiceLayout.getHeight() + 40)
            {
                if (voiceDialog != null)
                {
                    voiceDialog.showRecordingTip();
                    sendOnRelease = true;
                }

            }
            else
            {
                if (voiceDialog != null)
                {
                    voiceDialog.showCancelTip();
                }
                sendOnRelease = false;
            }
            break;
        }
    }

    /**
     * Persists one message through AppSessionManager.
     */
    static void storeMessage(BaseMessage message)
    {
        AppSessionManager.saveMessage(message);
    }

    /**
     * Reports a visit to the doctor with this id through the activity's DoctorVisitManager.
     */
    static void reportDoctorVisit(TalkActivity activity, int doctorId)
    {
        activity.doctorVisitManager.reportVisit(doctorId);
    }

    /**
     * 保存录音文件，校验消息后交给handler发送
     */
    static void sendAudioMessage(TalkActivity activity, AudioMessage message)
    {
        // The file path depends on both the message and the session id. An empty path ends the
        // call silently, with no message posted and no dialog shown.
        String audioPath = FileUtils.getAudioFilePath(message,
                activity.diagnoseInfo.getId());
        if (!StringUtils.isEmpty(audioPath))
        {
            message.setAudioPath(audioPath);
            boolean valid;
            if (message == null)
            {
                valid = false;
            }
            else
            {
                // Validation by message type: 3 needs an audio path, 4 needs one on the
                // ImageAudioMessage, 5 always fails, 6 needs content, and any other type passes.
                switch (message.getMsgType())
                {
                case 3:
                    valid = !StringUtils.isEmpty(message.getAudioPath());
                    break;
                case 4:
                    // The cast succeeds only if the runtime object is an ImageAudioMessage.
                    valid = !StringUtils.isEmpty(((ImageAudioMessage) (BaseMessage) message)
                            .getAudioPath());
                    break;
                case 5:
                    valid = false;
                    break;
                case 6:
                    valid = !StringUtils.isEmpty(message.getMsgContent());
                    break;
                default:
                    valid = true;
                    break;
                }
            }
            if (!valid)
            {
                // A failed check only shows an error dialog asking the user to record again; the
                // message is not posted.
                activity.dialogBuilder.showDialog(activity, "错误提示",
                        "消息验证失败，请重新录制！", "确认");
            }
            else
            {
                // The message travels under "messageInfo" as what 1, so the actual sending happens
                // later, when messageHandler processes it on its thread.
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageInfo", message);
                Message handlerMessage = new Message();
                handlerMessage.what = 1;
                handlerMessage.setData(bundle);
                activity.messageHandler.sendMessage(handlerMessage);
            }
        }
    }

    /**
     * Asks whether to continue sending. ResendConfirmListener receives both the activity and the
     * message, so confirming can act on this exact message.
     */
    static void confirmResend(TalkActivity activity, BaseMessage message,
            Activity context)
    {
        new CommonDialogBuilder().showCancelConfirmDialog(context, "继续发送？",
                new ResendConfirmListener(activity, message));
    }

    /**
     * Builds a system-type message from the text, appends it to the collection and scrolls the
     * list to the end.
     */
    static void addSystemMessage(TalkActivity activity, String text)
    {
        BaseMessage message = activity.messageCollection.msgSystem(text);
        activity.messageCollection.addCondition(message);
        activity.refreshMessageList();
    }

    /**
     * Shows a config text, looked up by titleKey, in the banner and hides the doctor card.
     */
    private void showStatusBanner(String titleKey, int iconRes)
    {
        this.statusBanner.setVisibility(View.VISIBLE);
        this.doctorCardLayout.setVisibility(View.GONE);
        this.statusBanner.bringToFront();

        this.statusBannerIcon.setImageResource(iconRes);
        AppConfig2.getInstance();
        String message = AppConfig2.getConfigText(titleKey);
        // Looks for a literal backslash followed by n in the stored text, not a real newline. For
        // example, "Submitted\nWaiting for %s" gives the title "Submitted" and the subtitle
        // "Waiting for %s". Text without that pair hides the title and goes wholly into the
        // subtitle.
        if (message.contains("\\n"))
        {
            // The regex matches the same backslash-n pair. Because split drops trailing empty
            // strings, the text needs content after the pair for strs[1] to exist.
            String[] strs = message.split("\\\\[n]");
            // 点名时填入医生姓名
            if ("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT"
                    .equals(titleKey))
            {
                // Only the roll-call key fills %s, and only in the part after the separator, with
                // the chosen doctor's name.
                strs[1] = strs[1].replace("%s",
                        diagnoseInfo.getDoctorName());
            }
            this.statusTitleText.setVisibility(View.VISIBLE);
            this.statusTitleText
                    .setText(StringUtils.isEmpty(strs[0]) ? ""
                            : strs[0]);
            this.statusSubtitleText
                    .setText(StringUtils.isEmpty(strs[1]) ? ""
                            : strs[1]);
        }
        else
        {
            this.statusTitleText.setVisibility(View.GONE);
            this.statusSubtitleText.setText(message);
        }
    }

    /**
     * Requires netManager and messageCollection from onCreate and a non-null diagnoseInfo, which
     * the adapter receives. It is called from onCreate or from setDiagnoseInfo, and each call also
     * sends a network request through netManager.
     */
    private void initViews()
    {
        /** **********************************顶部栏相关************************************ **/
        this.topBar = (RelativeLayout) findViewById(R.id.navigite_action_layout);
        this.topBar.bringToFront();
        this.backText = (TextView) findViewById(R.id.ctrip_button_back);
        this.backText.setText("返回");

        // 底部
        this.bottomLeftText = (TextView) findViewById(R.id.bottom_order_operation);

        this.bottomLayout = (RelativeLayout) findViewById(R.id.ctrip_btn_chat_layout);
        this.backLayout = (RelativeLayout) findViewById(R.id.ctrip_button_back_layout);
        this.backLayout.setOnClickListener(this);

        /** **********************************底部布局************************************ **/
        this.actionViewStub = (ViewStub) findViewById(R.id.viewstub_action);
        this.reviewViewStub = (ViewStub) findViewById(R.id.viewstub_review);
        // 底部状态bar
        this.bottomText = (TextView) findViewById(R.id.ctrip_btn_ceair);

        /** **********************************消息列表容器************************************ **/
        this.messageList = (ListView) findViewById(R.id.receive_msg_list);
        this.messageLayout = (RelativeLayout) findViewById(R.id.messages_layout);
        // The bringToFront calls here and below put the top bar, message layout, banner area and
        // advertisement above their siblings within their parents.
        this.messageLayout.bringToFront();

        // 会话上方状态bar

        this.statusBanner = (LinearLayout) findViewById(R.id.status_banner_text);
        this.statusBanner.setVisibility(View.GONE);
        this.statusBannerIcon = (ImageView) findViewById(R.id.order_processstatus);
        this.statusTitleText = (TextView) findViewById(R.id.ctrip_waitdialog_address);
        this.statusSubtitleText = (TextView) findViewById(R.id.ctrip_waitdialog_message);

        // 医生信息布局
        this.doctorCardLayout = (LinearLayout) findViewById(R.id.doctor_info);
        this.doctorCardLayout.setVisibility(View.GONE);
        // 医生头像
        this.doctorAvatar = (ImageView) findViewById(R.id.doctor_head_icon);

        // 视频icon
        this.playIcon = (ImageView) findViewById(R.id.ctrip_btn_play);

        // 视频
        this.videoLayout = (RelativeLayout) findViewById(R.id.head_layout);
        this.cityText = (TextView) findViewById(R.id.doctor_city);
        this.hospitalText = (TextView) findViewById(R.id.doctor_hospital);
        this.faceToFaceText = (TextView) findViewById(R.id.doctor_tag);
        this.departmentImage = (ImageView) findViewById(R.id.doctor_department);
        this.doctorNameText = (TextView) findViewById(R.id.doctor_info_name);
        this.doctorTitleText = (TextView) findViewById(R.id.doctor_info_title);

        // 广告
        this.advertisementLayout = (RelativeLayout) findViewById(R.id.rl_request_net);

        this.advertisementLayout.bringToFront();
        this.advertisementText = (TextView) findViewById(R.id.iv_ad_content);

        this.leftActionText = (TextView) findViewById(R.id.iv_ad_left);
        this.rightActionText = (TextView) findViewById(R.id.iv_ad_right);

        this.leftActionText.setOnClickListener(this.leftActionListener);
        this.rightActionText.setOnClickListener(this.rightActionListener);

        // The banner and the doctor card share one listener, so a tap on either reaches
        // StatusClickListener.
        this.statusBanner.setOnClickListener(this.statusClickListener);
        this.doctorCardLayout.setOnClickListener(this.statusClickListener);
        // 列表头部
        View view = LayoutInflater.from(this).inflate(R.layout.scroll_footer,
                null);
        // On older Android versions a header view must be added before setAdapter is called, or
        // ListView throws; this line therefore comes before the adapter is set.
        this.messageList.addHeaderView(view);
        this.messageList.setOnItemClickListener(new MessageItemClickListener(
                this));
        // Touches on the list go to onTouch, which closes the expansion panel.
        this.messageList.setOnTouchListener(this);

        // setOverScrollMode exists only from API level 9 on.
        if (Build.VERSION.SDK_INT >= 9)
        {
            this.messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // 底部操作控件

        this.tipViewStub = (ViewStub) findViewById(R.id.viewstub_tip);
        this.voicePanelStub = (ViewStub) findViewById(R.id.voice_panel);
        // 消息列表适配器

        this.messageAdapter = new MsgListAdapter(this, messageCollection,
                adapterHandler, diagnoseInfo);

        this.messageList.setAdapter(this.messageAdapter);

        // A new OrderTabManager is created only to parse its tab JSON; the instance is not kept.
        new OrderTabManager().parseTabJSON();

        // The reply is handled by NetResponseListener through netListener.
        this.netManager.request(this, this.netListener);
    }

    /**
     * 发送消息<br>
     * 
     * @param message 消息对象
     */
    final void resendMessage(BaseMessage message)
    {
        // One MessageSender is created lazily and reused for every send.
        if (this.messageSender == null)
        {
            this.messageSender = new MessageSender();
        }
        // Status 1 is set and the adapter is refreshed before the network call, so the row is
        // redrawn with the new status while the send is running.
        message.setMsgStatus(1);
        this.messageAdapter.notifyDataSetChanged();
        // 设置发送监听器
        MessageSendListener sendListener = new MessageSendListener(this,
                message);
        this.messageSender.setListener(sendListener);
        this.messageSender.send(message, diagnoseInfo.getId());
    }

    static void sendIfTalking(TalkActivity activity, BaseMessage message)
    {
        // Only prediagnosis status 2, the chatting state in refreshOrderStatus, actually sends.
        // The list is refreshed in every case, so the message is shown even when it is not sent.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 2)
        {
            activity.resendMessage(message);
        }
        activity.refreshMessageList();
    }

    /**
     * 根据会话状态刷新视图
     */
    final void refreshOrderStatus()
    {
        if (allBarDisabled)
        {
            if (tipViewStub != null)
                tipViewStub.setVisibility(View.GONE);
            if (actionViewStub != null)
                actionViewStub.setVisibility(View.GONE);
        }
        else
        {
            // The status blocks below are independent if statements evaluated in order, so a later
            // block can overwrite the bottom text, listener, stubs or banner set by an earlier
            // one. Status 1 shows the input bar and a waiting banner chosen by appointType and
            // processStatus.
            if (diagnoseInfo.getPrediagnosisStatus() == 1)
            {
                bottomLeftText.setText("小提示");
                bottomLeftText.setVisibility(View.GONE);
                bottomLayout.setOnClickListener(new BottomClickListener(this));
                bottomText.setText(R.string.bottom_status_name_talk);
                this.initInputBar();
                if (actionViewStub != null)
                {
                    actionViewStub.setVisibility(View.GONE);
                }

                // appointType 2 wins over processStatus. For example, status 1 with appointType 2
                // and processStatus 2 shows the roll-call text, not the timeout text.
                if (diagnoseInfo.getAppointType() == 2)
                {// 点名
                    this.showStatusBanner(
                            "PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT",
                            R.drawable.toptips_status_icon);
                }
                else if (diagnoseInfo.getProcessStatus() == 1)
                {
                    this.showStatusBanner(
                            "PREDIAGNOSIS_ORDER_SUBMIT_SUCCESS_STATUS_TEXT",
                            R.drawable.toptips_status_icon);
                }
                else if (diagnoseInfo.getProcessStatus() == 2)
                {
                    this.showStatusBanner(
                            "PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT",
                            R.drawable.toptips_status_icon_gray);
                }
            }
            // Status 4 turns the bottom into a "去评价" action bar and hides the input stub.
            if (diagnoseInfo.getPrediagnosisStatus() == 4)
            {// 未评价，进入会话，去评价提醒
                bottomText.setText(R.string.bottom_status_name_disabled);

                this.setStatusBar(
                        R.drawable.toptips_evaluate_icon, "去评价",
                        this.evaluateListener);
                this.tipViewStub.setVisibility(View.GONE);

            }
            if (diagnoseInfo.getPrediagnosisStatus() == 2)
            {// 会话中
                // Triage department 0 selects the customer-service banner; any other value shows
                // the doctor card.
                if (diagnoseInfo.getTriageDepartment() == 0)
                {
                    this.showStatusBanner(
                            "PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT",
                            R.drawable.toptips_customer_service_icon);
                }
                else
                {
                    this.showDoctorCard();
                }

                bottomLeftText.setText("");
                // A null listener makes the bottom layout inert while chatting.
                bottomLayout.setOnClickListener(null);
                bottomText.setText(R.string.bottom_status_name_chatting);
                this.initInputBar();
                if (actionViewStub != null)
                {
                    actionViewStub.setVisibility(View.GONE);
                }
            }

            if (diagnoseInfo.getPrediagnosisStatus() == 3
                    || diagnoseInfo.getPrediagnosisStatus() == 4)
            {
                // The end notice is added only when a department is set and the order is not a
                // roll call. addEndNotice does not refresh the list: status 3 refreshes further
                // down, while status 4 leaves the notice for the next refresh.
                if (diagnoseInfo.getTriageDepartment() != 0
                        && diagnoseInfo.getAppointType() != 2)
                {
                    this.addEndNotice();
                }
                if (diagnoseInfo.getTriageDepartment() == 0)
                {
                    this.showStatusBanner(
                            "PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_END_TEXT",
                            R.drawable.toptips_customer_service_icon);
                    bottomText.setText(R.string.bottom_status_name_disabled);
                }
                else
                {
                    this.showDoctorCard();
                }
            }

            if (diagnoseInfo.getPrediagnosisStatus() == 3)
            {
                if (diagnoseInfo.getTriageDepartment() == 0)
                {
                    if (tipViewStub != null)
                    {
                        tipViewStub.setVisibility(View.GONE);
                    }
                    actionViewStub.setVisibility(View.GONE);
                }
                else
                {
                    actionViewStub.setVisibility(View.GONE);

                    BaseMessage baseMessage = null;
                    if (messageCollection.getCount() > 0)
                    {
                        baseMessage = messageCollection
                                .getMessageInfo(messageCollection
                                        .getCount() - 1);
                    }
                    // 会话结束后显示下面的内容
                    if (baseMessage != null
                            && baseMessage.getUserType() == 2)
                    {
                        if (baseMessage.getMsgSerID() != 0
                                && TextUtils.isEmpty((String.valueOf(baseMessage
                                        .getOrderId())))
                                && baseMessage.getOrderId() > 0)
                        {
                            messageCollection
                                    .clearCondition(baseMessage);
                        }
                    }

                    // The finished-session area shows attention state and a talk entry for the
                    // doctor.
                    if (this.attentionLayout == null)
                    {
                        this.attentionLayout = (LinearLayout) findViewById(R.id.attention_layout);
                    }
                    LinearLayout addContainer = (LinearLayout) findViewById(R.id.attention_container);
                    TextView addTv = (TextView) addContainer
                            .findViewById(R.id.attention_tv);
                    LinearLayout talkContainer = (LinearLayout) findViewById(R.id.talk_container);

                    // If any of these views is missing, the method returns here. The completion
                    // notice, the bottom-bar reset and all later status blocks are then skipped.
                    if (addContainer == null || this.attentionLayout == null
                            || talkContainer == null)
                    {
                        return;
                    }
                    this.attentionLayout.setVisibility(View.VISIBLE);

                    // The label, colour and icon follow the doctor's attention flag.
                    // AttentionToggleListener receives the label so that it can change it after a
                    // toggle.
                    if (diagnoseInfo.getDoctor().isAttention())
                    {// 此医生该用户已关注状态
                        addTv.setText("已关注");
                        addTv.setTextColor(getResources().getColor(
                                R.color.app_red));
                        addTv.setCompoundDrawablesWithIntrinsicBounds(
                                getResources()
                                        .getDrawable(
                                                R.drawable.more_normal_tag_n_ft_yellow),
                                null, null, null);
                    }
                    else
                    {// 此医生该用户还未关注
                        addTv.setText("关注医生");
                        addTv.setTextColor(getResources().getColor(
                                R.color.talk_text_color));
                        addTv.setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(
                                        R.drawable.daijiedan_normal_icon),
                                null, null, null);
                    }
                    addContainer
                            .setOnClickListener(new AttentionToggleListener(
                                    this, addTv));
                    talkContainer.setOnClickListener(this.attentionListener);
                }

                // A completion notice of type 100 is appended only when the last message is not
                // already one. Repeated refreshes therefore add it once, and an empty collection
                // gets none.
                if (this.messageCollection.getCount() > 0
                        && this.messageCollection.getMessageInfo(
                                this.messageCollection.getCount() - 1)
                                .getMsgType() != 100)
                {
                    OrderNoticeMessage completeMessage = new OrderNoticeMessage();
                    completeMessage.setMsgType(100);
                    completeMessage.setUserType(4);
                    completeMessage.setCreateTime(System
                            .currentTimeMillis());
                    this.messageCollection.addCondition(completeMessage);
                }

                this.refreshMessageList();
                bottomLeftText.setText("");
                bottomLayout.setOnClickListener(null);
                bottomText.setText(R.string.bottom_status_name_disabled);

            }
            // Status 5 for a customer-service session, with department 0, disables the bottom bar
            // and hides both stubs.
            if (diagnoseInfo.getPrediagnosisStatus() == 5
                    && diagnoseInfo.getTriageDepartment() == 0)
            {
                bottomLeftText.setText("");
                bottomLayout.setOnClickListener(null);
                bottomText.setText(R.string.bottom_status_name_disabled);
                actionViewStub.setVisibility(View.GONE);
                tipViewStub.setVisibility(View.GONE);
            }
            // Status 5 for a roll call also hides the review stub.
            if (diagnoseInfo.getPrediagnosisStatus() == 5
                    && diagnoseInfo.getAppointType() == 2)
            {
                bottomLeftText.setText("");
                bottomLayout.setOnClickListener(null);
                bottomText.setText(R.string.bottom_status_name_disabled);
                actionViewStub.setVisibility(View.GONE);
                tipViewStub.setVisibility(View.GONE);
                reviewViewStub.setVisibility(View.GONE);
            }
            // A roll call with processResult 1 still in status 1 offers "关闭订单" on the bottom bar
            // and a "换成快速预诊" action. This overrides the hidden bottom text that the status 1 block
            // set.
            if (diagnoseInfo.getAppointType() == 2
                    && diagnoseInfo.getProcessResult() == 1
                    && diagnoseInfo.getPrediagnosisStatus() == 1)
            {
                bottomText.setText(R.string.bottom_status_name_talk);
                bottomLeftText.setText("关闭订单");
                bottomLeftText.setVisibility(View.VISIBLE);
                bottomLayout.setOnClickListener(this.closeOrderListener);
                tipViewStub.setVisibility(View.GONE);
                this.setStatusBar(R.drawable.toptips_action_icon, "换成快速预诊",
                        this.switchListener);
            }

            // Status 6 with processStatus and processResult both 0 offers closing the order and a
            // "发给医生" action, with the night-submit banner.
            if (diagnoseInfo.getPrediagnosisStatus() == 6
                    && diagnoseInfo.getProcessStatus() == 0
                    && diagnoseInfo.getProcessResult() == 0)
            {
                bottomText.setText(R.string.bottom_status_name_talk);
                bottomLeftText.setText("关闭订单");
                bottomLayout
                        .setOnClickListener(new CloseOrderClickListener(this));

                this.setStatusBar(R.drawable.toptips_action_icon,
                        "发给医生", this.sendToDoctorListener);
                this.showStatusBanner(
                        "PREDIAGNOSIS_ORDER_NIGHT_SUBMIT_SUCCESS_STATUS_TEXT",
                        R.drawable.toptips_status_icon_other);
            }

            // Status 5 for a normal appointment type 0 with processStatus 0 offers the "重新提交"
            // action.
            if (diagnoseInfo.getPrediagnosisStatus() == 5
                    && diagnoseInfo.getAppointType() == 0
                    && diagnoseInfo.getProcessStatus() == 0)
            {// 重新提交
                bottomLeftText.setText("");
                bottomLayout.setOnClickListener(null);
                bottomText.setText(R.string.bottom_status_name_disabled);
                this.setStatusBar(R.drawable.toptips_action_icon,
                        "重新提交", this.resubmitListener);
            }
            // A review invitation, type 2, replaces both other stubs with accept and reject
            // buttons. It is skipped for statuses 4 and 5 and when payStatus is not 0.
            if (diagnoseInfo.getReviewFeedBackType() == 2
                    && diagnoseInfo.getPrediagnosisStatus() != 5
                    && diagnoseInfo.getPayStatus() == 0
                    && diagnoseInfo.getPrediagnosisStatus() != 4)
            {// 医生邀请
                tipViewStub.setVisibility(View.GONE);
                actionViewStub.setVisibility(View.GONE);
                reviewViewStub.setVisibility(View.VISIBLE);
                this.acceptButton = (Button) findViewById(R.id.accept_apply);
                this.rejectButton = (Button) findViewById(R.id.reject_apply);
                this.acceptButton.setOnClickListener(this.acceptListener);// 接受邀请
                this.rejectButton.setOnClickListener(this.rejectListener);// 拒绝邀请
                this.bottomLeftText.setVisibility(View.GONE);
                // Adds a type 7 notice pointing at the accept button once per activity. Because
                // onTouch may already have set helpNotice, this notice may not appear.
                if (this.helpNotice == null)
                {
                    this.helpNotice = new OrderNoticeMessage();
                    this.helpNotice.setUserType(4);
                    this.helpNotice.setMsgType(7);
                    this.helpNotice.setCreateTime(System
                            .currentTimeMillis());
                    this.helpNotice.setContent("接受医生回访请点击右下方同意按钮。");
                    this.messageCollection.addCondition(this.helpNotice);
                    this.refreshMessageList();
                }
            }

            // Runs last, so for status 5 this end banner replaces any banner chosen earlier.
            if (diagnoseInfo.getPrediagnosisStatus() == 5)
            {
                // 结束订单
                bottomText.setText(R.string.bottom_status_name_disabled);
                this.showStatusBanner(
                        "PREDIAGNOSIS_ORDER_APPOINT_OR_NIGHT_END_TEXT",
                        R.drawable.dangercontrol_style1_by);
            }
        }
    }

    /**
     * 按创建时间和用户类型替换列表中对应的消息
     */
    static void updateMessage(TalkActivity activity, BaseMessage message)
    {
        // A message matches when both createTime and userType are equal. Every match is replaced
        // and refreshed, and a message with no match changes nothing.
        for (int i = 0; i < activity.messageCollection.getCount(); i++)
        {
            if (activity.messageCollection.getMessageInfo(i).getCreateTime() == message
                    .getCreateTime()
                    && activity.messageCollection.getMessageInfo(i)
                            .getUserType() == message.getUserType())
            {
                activity.messageCollection.updateCondition(message, i);
                activity.refreshMessageList();
            }
        }
    }

    /**
     * Shows the doctor card instead of the banner and fills it from diagnoseInfo.getDoctor(),
     * which must not be null here.
     */
    private void showDoctorCard()
    {
        this.statusBanner.setVisibility(View.GONE);
        this.doctorCardLayout.setVisibility(View.VISIBLE);
        this.doctorCardLayout.bringToFront();

        // 视频处理
        if (!StringUtils.isEmpty(diagnoseInfo
                .getDoctor().getVideo()))
        {
            this.playIcon.setVisibility(View.VISIBLE);
            this.videoLayout.setClickable(true);
        }
        else
        {
            this.playIcon.setVisibility(View.INVISIBLE);
            this.videoLayout.setClickable(false);
        }

        // 医生图像处理
        DisplayImageOptions options;
        // The avatar falls back to the default drawable while loading, on failure and for an empty
        // URI. It is cached in memory, decoded as RGB_565 and drawn with 15 px rounded corners.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageForEmptyUri(R.drawable.doctor_default_avatar)
                .showImageOnLoading(R.drawable.doctor_default_avatar)
                .showImageOnFail(R.drawable.doctor_default_avatar)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(15)).build();
        // An empty avatar becomes "" before the URL is built, so the loader still receives a
        // value.
        ImageLoader.getInstance().displayImage(
                ImageUrlBuilder
                        .buildUrl(StringUtils
                                .isEmpty(diagnoseInfo.getDoctor()
                                        .getAvatar()) ? ""
                        : diagnoseInfo.getDoctor()
                                .getAvatar()),
                this.doctorAvatar, options);

        // Attaching the avatar click listener depends only on the video being non-null, not on it
        // being non-empty.
        if (diagnoseInfo.getDoctor().getVideo() != null)
        {
            this.doctorAvatar.setOnClickListener(new DoctorAvatarClickListener(
                    this));
        }

        // 医生信息处理
        this.cityText.setText(diagnoseInfo.getDoctor()
                .getCityStr() == null ? "" : diagnoseInfo.getDoctor()
                .getCityStr());
        this.hospitalText.setText(diagnoseInfo.getDoctor()
                .getHospitalName() == null ? "" : diagnoseInfo
                .getDoctor().getHospitalName());

        this.doctorNameText.setText(diagnoseInfo.getDoctor()
                .getName() == null ? ""
                : diagnoseInfo.getDoctor().getName());
        this.doctorTitleText.setText(diagnoseInfo.getDoctor()
                .getTitle() == null ? ""
                : diagnoseInfo.getDoctor().getTitle());

        // 获得科室图标
        ImageLoader.getInstance().displayImage(
                departmentImages.get(Integer.valueOf(diagnoseInfo
                        .getDoctor().getDepartment())),
                this.departmentImage);

        // A value of 1 shows the face-to-face tag with its own click listener; any other value
        // hides it.
        if (diagnoseInfo.getIsFaceToFace() == 1)
        {// 是面对面医生
            this.faceToFaceText.setVisibility(View.VISIBLE);
            this.faceToFaceText.setOnClickListener(new FaceToFaceClickListener(
                    this));
        }
        else
        {
            this.faceToFaceText.setVisibility(View.GONE);
        }
    }

    /**
     * 标记发送失败的消息并保存，提示网络错误
     */
    static void markSendFailed(TalkActivity activity, BaseMessage message)
    {
        // The failed message is tied to the current session, with status 0 and read status 1,
        // before it is stored, so it can be found again for this order.
        message.setOrderId(activity.diagnoseInfo.getId());
        message.setMsgStatus(0);
        message.setReadStatus(1);
        AppSessionManager.saveMessage(message);
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * 添加会话结束通知
     */
    final synchronized void addEndNotice()
    {
        // Synchronized, and guarded by endNotice, so it adds at most one type 102 system notice
        // with userType 4 per activity. It does not refresh the list.
        if (endNotice == null)
        {
            this.endNotice = new OrderNoticeMessage();
            this.endNotice.setMsgType(102);
            this.endNotice.setUserType(4);
            this.endNotice.setCreateTime(System.currentTimeMillis());
            this.messageCollection.addCondition(endNotice);
        }
    }

    /**
     * Shows the input stub and wires its controls. If the input-mode button is missing, it logs
     * and returns before the voice and expansion controls are wired.
     */
    final void initInputBar()
    {
        this.actionViewStub.setVisibility(View.GONE);
        this.tipViewStub.setVisibility(View.VISIBLE);

        this.inputModeButton = (ImageButton) findViewById(R.id.input_mode_btn);
        if (inputModeButton == null)
        {
            LogUtils.log("widget_init", "null");
            return;
        }
        this.inputModeButton
                .setOnClickListener(new InputModeClickListener(this));
        this.voiceLayout = (RelativeLayout) findViewById(R.id.record_voice_layout);
        this.voiceLabel = (TextView) findViewById(R.id.voice_text);

        this.expansionButton = (ImageButton) findViewById(R.id.btn_enlarge_actions);
        // Touches on the record layout reach onTouch, which decides whether recording is allowed
        // for the current status.
        this.voiceLayout.setOnTouchListener(this);// 语音信息发送
        this.expansionButton
                .setOnClickListener(new ExpansionClickListener(this));
    }

    final void hideExpansionPanel()
    {
        // Clears the flag even when the grid is not on screen. The icon and panel are reset only
        // when the grid is visible.
        if (this.pendingExpansion)
        {
            this.pendingExpansion = false;
            if (expansionGrid != null && expansionGrid.isShown())
            {
                this.inputModeButton
                        .setImageResource(R.drawable.input_mode_selector);
                this.voicePanelStub.setVisibility(View.GONE);
            }
        }
    }

    final void loadHistoryMessages()
    {
        // 本地存储大小
        int localSize = historyMessages.size();
        // 服务器存储大小
        int serverSize = diagnoseInfo.getMsgCount();
        LogUtils.log("database_count",
                localSize + ":" + "serverCount:" + serverSize);
        // Loads from the server when the local copy is shorter, or empty. Examples: local 10 and
        // server 12 loads from the server; local 12 and server 12 reads the database; local 0 and
        // server 0 still asks the server.
        if (localSize < serverSize || localSize == 0)
        {// 从服务器获取历史记录
            final LoadingDialog loadingDialog;
            // 显示等待对话框
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // The loading dialog is handed to HistoryLoadListener together with the activity, and
            // the singleton loader gets that listener before load is called.
            DiagnoseLoader.getInstance().setListener(
                    new HistoryLoadListener(this, loadingDialog));
            DiagnoseLoader.getInstance().load(
                    Long.valueOf(diagnoseInfo.getId()),
                    this);
        }
        else
        {// 从数据库中获取消息记录
            // LoadHistoryTask receives the local count and reads the messages from the database.
            new LoadHistoryTask(this, localSize).execute();
        }
    }

    /**
     * 添加评价请求
     */
    final synchronized void addRatingRequest()
    {
        // Synchronized and guarded, so at most one rating prompt (type 6, userType 2, already
        // read) is added per activity. It does not refresh the list.
        if (ratingPrompt == null)
        {
            this.ratingPrompt = new TextMessage();
            this.ratingPrompt.setUserType(2);
            this.ratingPrompt.setText("请对我本次服务做个评价吧");
            this.ratingPrompt.setReadStatus(1);
            this.ratingPrompt.setMsgType(6);
            this.ratingPrompt.setCreateTime(System.currentTimeMillis());
            this.messageCollection.addCondition(this.ratingPrompt);
        }
    }

    /**
     * 刷新消息列表<br>
     * 通知adapter刷新<br>
     * 滚动列表到最底部
     */
    final void refreshMessageList()
    {
        // Does nothing at all for an empty collection, so the adapter is not notified then.
        if (this.messageCollection.getCount() > 0)
        {
            // The adapter receives the latest diagnoseInfo on each refresh, so the rows use the
            // current status.
            this.messageAdapter.setDiagnoseInfo(this.diagnoseInfo);
            this.messageAdapter.notifyDataSetChanged();
            // Scrolls to the end after the data change.
            this.messageList
                    .setSelection(this.messageAdapter.getCount() - 1);
        }
    }

    /**
     * 显示广告提示
     */
    final void showAdvertisement()
    {
        // Expects advertisement to be non-null; onResume checks this before calling.
        this.advertisementLayout.setVisibility(View.VISIBLE);
        this.advertisementText.setText(advertisement.getContent());

        int dimension = this.getResources().getDimensionPixelSize(
                R.dimen.rsc_an49);

        // 动画效果
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                -dimension, 0);
        // The layout slides down by one rsc_an49 dimension over 500 ms, speeding up. Fill-after
        // keeps it at its final position.
        translateAnimation.setDuration(500);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(this,
                android.R.interpolator.accelerate_cubic);
        this.advertisementLayout.startAnimation(translateAnimation);
    }

    static void pickPhoto(TalkActivity activity)
    {
        // Hands photo picking to CameraHelper with this activity, so the result arrives in
        // onActivityResult.
        activity.photoHelper.pickPhoto(activity);
    }

    static void showHistoryMessages(TalkActivity activity)
    {
        // Appends the loaded history to the collection and scrolls to the end.
        activity.messageCollection.addCollection(activity.historyMessages);
        activity.refreshMessageList();
    }

    public final void refreshDiagnose()
    {
        LoadingDialog loadingDialog;
        // The loading dialog is passed to DoctorRefreshCallback, which receives the refreshed
        // diagnosis for this session id.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        DiagnoseRefresher.getInstance().refresh(
                this.diagnoseInfo.getId(),
                new DoctorRefreshCallback(this, loadingDialog));
    }

    @Override
    public final void setDiagnoseInfo(DiagnoseInfo diagnoseInfo)
    {
        // Called through DiagnoseInfoListener once an asynchronously requested diagnosis arrives.
        // It completes the setup that onCreate skipped on the notification path.
        this.diagnoseInfo = diagnoseInfo;
        // 创建对应会话文件存储目录
        FileUtils.createDirectory(AppConfig.talkFileDir
                + this.diagnoseInfo.getId());
        AppConfig.currentTalkId = this.diagnoseInfo.getId();

        // Views are built before the status refresh, which needs the stubs and texts that
        // initViews finds. Every call builds them again and sends another request.
        this.initViews();
        this.refreshOrderStatus();
        AppSessionManager.saveDiagnoseInfo(this.diagnoseInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled picker, is ignored.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        else if (requestCode == photoHelper.getImageAction().getRequestCode())
        {
            photoHelper.getImageAction().display(this, this.diagnoseInfo);
        }

        switch (requestCode)
        {
        // Code 5 returns an updated diagnosis under "diagnoseInfo", and the screen is redrawn for
        // it.
        case 5:
            this.diagnoseInfo = (DiagnoseInfo) data
                    .getSerializableExtra("diagnoseInfo");
            this.refreshOrderStatus();
            break;
        // Codes 100 and 101 both send the returned image to the crop screen with result code 102.
        case 100:
            startActivityForResult(ImageCropIntents.getCropIntent(data.getData()), 102);
            break;
        case 101:
            startActivityForResult(ImageCropIntents.getCropIntent(data.getData()), 102);
            break;
        // The crop result carries a bitmap under "data". It is saved under the helper's file name
        // and, if the file exists, opened in the preview screen with imgDes 0 and the diagnosis.
        case 102:// 用户剪切处理
        {
            Bundle extras = data.getExtras();
            if (extras != null)
            {
                // 获取裁剪后的图片
                Bitmap bmp = extras.getParcelable("data");
                FileUtils.saveBitmap(AppConfig.imageDir,
                        photoHelper.getFileName(), bmp);
                File fileTemp = new File(AppConfig.imageDir,
                        photoHelper.getFileName());
                if (fileTemp.exists())
                {// 发起图片预览
                    Intent previewIntent = new Intent(this,
                            PreviewCameraImageActivity.class);
                    previewIntent.putExtra(
                            "filepath",
                            AppConfig.imageDir
                                    + photoHelper
                                            .getFileName());
                    previewIntent.putExtra("imgDes", 0);
                    previewIntent.putExtra("diagnoseInfo",
                            diagnoseInfo);
                    startActivity(previewIntent);
                }
            }
            break;
        }
        // A gallery result with a null URI, or with a path that cannot be resolved, ends with no
        // message.
        case 105:// 图库返回
        {
            Uri uri = data.getData();
            if (uri != null)
            {
                String path;
                // From API 19, a document URI from the media documents provider ends in a segment
                // such as "image:1234". The part after the colon is the image id, which is then
                // looked up by _ID in the internal or external image store, depending on whether
                // external storage is mounted.
                if (Build.VERSION.SDK_INT >= 19
                        && "com.android.providers.media.documents".equals(uri
                                .getAuthority()))
                { // 4.4
                    // 以上版本选择图片
                    String imageId = uri.getLastPathSegment().split(":")[1];
                    String[] column = { MediaStore.Images.Media.DATA };
                    Uri uriFile = !Environment.getExternalStorageState()
                            .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.INTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Cursor cur = getContentResolver().query(uriFile, column,
                            MediaStore.Images.Media._ID + "=?",
                            new String[] { imageId }, null);
                    if (cur.moveToFirst())
                    {
                        int fileIndex = cur
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        path = cur.getString(fileIndex);
                    }
                    else
                    {
                        path = null;
                    }
                    if (cur != null && !cur.isClosed())
                    {
                        cur.close();
                    }
                }
                else
                { // 4.4以下版本
                    // Other URIs are queried directly. A missing DATA column gives a null path
                    // instead of an index error.
                    Cursor cursor = getContentResolver().query(uri, null, null,
                            null, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int fileIndex = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        path = fileIndex >= 0 ? cursor.getString(fileIndex) : null;
                    }
                    else
                    {
                        path = null;
                    }
                    if (cursor != null && cursor.isClosed() == false)
                    {
                        cursor.close();
                    }
                }
                photoPath = path;
                if (!StringUtils.isEmpty(photoPath))
                {
                    final LoadingDialog loadingDialog;
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                    File fileOld = new File(photoPath);
                    File fileNew = new File(tempPhotoName);
                    // The picked file is copied to tempPhotoName, so the original gallery file is
                    // left as it is.
                    FileUtils.copyFile(fileOld, fileNew);
                    if (fileNew.exists())
                    {
                        CompressCallback callback = new CompressCallback(
                                this, loadingDialog);
                        // Compression of the copy takes over the dialog. The break leaves the
                        // switch, so the failure handling below runs only when the copy does not
                        // exist.
                        callback.compressImg(tempPhotoName, this, 0, 100);
                        break;
                    }
                    // On a failed copy the dialog is dismissed, the helper is cleared and a short
                    // error toast is shown.
                    loadingDialog.dismiss();
                    photoHelper.clear();
                    Toast.makeText(EkuApplication.context,
                            "读取相册图片失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // The back layout closes the screen.
        case R.id.ctrip_button_back_layout:// 聊天返回
            this.finish();
            return;
        case R.id.head_layout:// 医生视频
            if (diagnoseInfo != null)
            {
                // Every video tap is reported as a visit to the doctor before playback.
                this.doctorVisitManager.reportVisit(diagnoseInfo.getDoctor()
                        .getId());
                // API mode 1 plays the video inside the app; any other mode gives the video to an
                // external viewer.
                if (ApiClient.getMode() == 1)
                {
                    this.videoManager.playVideo(
                            this,
                            diagnoseInfo.getDoctor().getVideo());
                }
                else
                {
                    // The MIME type comes from the URL's file extension; for example, a URL ending
                    // in ".mp4" gives "mp4" and then "video/mp4".
                    String extension = MimeTypeMap
                            .getFileExtensionFromUrl(ImageUrlBuilder
                                    .buildUrl(diagnoseInfo.getDoctor()
                                            .getVideo()));
                    String mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            Uri.parse(ImageUrlBuilder
                                    .buildUrl(diagnoseInfo.getDoctor()
                                            .getVideo())),
                            mimeType);
                    startActivity(intent);
                }
            }
            return;

        }
    }

    /**
     * Has two entry paths. The "com.calrevan.client.ui.TALK" action carries the session id as a string
     * in NOTIFICATION_DATA, and the diagnosis is requested asynchronously, so initViews runs later
     * from setDiagnoseInfo. Otherwise diagnoseInfo comes as an intent extra and the views are
     * built here. netManager, messageCollection and voiceRecorder must exist before initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rsc_talk);
        this.setActionBarLayout(R.layout.customer_title);
        instance = this;
        // Pending order updates are cleared before this session starts.
        OrderBusiness.getInstance().clearUpdateOrder();
        this.mediaPending = false;
        // These objects must exist before initViews, which this method may call below.
        this.netManager = new CustomerServiceRequester();
        this.dialogBuilder = new CommonDialogBuilder();
        this.voiceRecorder = new AudioRecorder(this.recorderHandler);
        this.messageCollection = new MessageCollection();
        orderBusiness = OrderBusiness.getInstance();
        photoHelper = new CameraHelper();
        this.orderOperation = new OrderOperation();
        this.appointmentApply = new ApplyAppointment();
        this.doctorVisitManager = new DoctorVisitManager();
        this.videoManager = new DoctorVideoPlayer();
        this.orderPrefs = new PreferenceStore(this, "order");
        this.departmentImages = new TreeMap<Integer, String>();
        this.appConfig = AppConfig2.getInstance();

        // Fills departmentImages. Each dictionary value is parsed as an Integer key, so a
        // non-numeric value would throw.
        List<DataDict> list = (List<DataDict>) appConfig.getDataDictMap().get(
                "common_department_new_picture");
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                DataDict dict = list.get(i);
                departmentImages.put(Integer.valueOf(dict.getValue()), dict.getDisplayName());
            }
        }
        // Read before either entry path, because refreshOrderStatus checks it.
        this.allBarDisabled = this.getIntent().getBooleanExtra("DisableAllbar",
                false);
        if (this.getIntent().getAction() != null
                && this.getIntent().getAction()
                        .equals("com.calrevan.client.ui.TALK"))
        {
            CoreServiceHelper coreServiceHelper = CoreServiceHelper.getInstance();
            coreServiceHelper.clearNotification();

            // Long.parseLong throws if the extra is missing or not a number.
            long sessionId = Long.parseLong(this.getIntent().getStringExtra(
                    "NOTIFICATION_DATA"));

            // This activity is registered as the DiagnoseInfoListener before the request, so
            // setDiagnoseInfo can receive the result.
            ChatPushManager.getInstance().register(this);
            ChatPushManager.getInstance().requestDiagnose(sessionId, this);

            // 通知服务进行切换处理
            this.resetTalk(sessionId);
        }
        else
        {
            // 获取到诊断对象
            this.diagnoseInfo = (DiagnoseInfo) this.getIntent()
                    .getSerializableExtra("diagnoseInfo");
            // With no diagnosis extra, no views are built and no session is reset.
            if (diagnoseInfo != null)
            {
                long sessionId = diagnoseInfo.getId();
                AppConfig.currentTalkId = sessionId;
                // 创建对应会话文件存储目录
                FileUtils.createDirectory(AppConfig.talkFileDir + sessionId);
                // 通知服务进行切换处理
                this.resetTalk(sessionId);
                this.initViews();
                AppSessionManager.saveDiagnoseInfo(this.diagnoseInfo);
            }
        }

        // BIND_AUTO_CREATE starts CoreService if needed. Binding happens on both entry paths.
        Intent intent = new Intent(this, CoreService.class);
        intent.setAction("com.client.ui.login");
        bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE
                | Context.BIND_DEBUG_UNBIND);
        // 注册广播，用于更新视图
        this.messageReceiver = new MessageReceiver(this);
        // All seven actions reach MessageReceiver through the local broadcast manager.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calrevan.client.action.receivemsg");
        intentFilter.addAction("eku_client_appointment_action");
        intentFilter.addAction("com.calrevan.client.action.getdiagnose");
        intentFilter.addAction("eku_client_face2face_pay_success_action");
        intentFilter.addAction("commit_sick_info");
        intentFilter.addAction("eku_client_advertisement_action");
        intentFilter.addAction("eku_diagnose_evaluate_finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.messageReceiver, intentFilter);

        // 检测广告
        if (this.diagnoseInfo != null)
        {
            // On the notification path diagnoseInfo is still null here, because it arrives
            // asynchronously; the branch below therefore reads the session id from the extra
            // again.
            this.advertisement = AppSessionManager
                    .getAdvertisement(this.diagnoseInfo.getId());
        }
        else
        {
            this.advertisement = AppSessionManager.getAdvertisement(Long
                    .parseLong(this.getIntent().getStringExtra(
                            "NOTIFICATION_DATA")));

        }
    }

    @Override
    protected void onDestroy()
    {
        // 把当前会话更改
        Context context = EkuApplication.context;
        // Writes -1 under the same per-user key that resetTalk set, so no session counts as
        // current any more.
        AppConfig2.getInstance();
        String key_sp = "eku_sp" + AppConfig2.getUserId();
        PreferenceStore preferenceStore = new PreferenceStore(context, key_sp);
        preferenceStore.putLong("currentTalkId", -1L);

        // 发送广播，发送我的诊断列表刷新
        Intent orderIntent = new Intent("order_refresh");
        // The last message becomes the diagnosis's last message before it is broadcast to the
        // order lists.
        if (this.messageCollection.getCount() > 0)
        {
            this.diagnoseInfo.setLastMessage(this.messageCollection
                    .getMessageInfo(this.messageCollection.getCount() - 1));
        }
        orderIntent.putExtra(
                "eku_client_order_receiver",
                this.diagnoseInfo);
        // Two local broadcasts carry the same diagnosis, one for "order_refresh" and one for
        // "eku_history_order_refresh".
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                orderIntent);
        // 发送历史订单刷新
        Intent hisIntent = new Intent("eku_history_order_refresh");
        hisIntent.putExtra(
                "eku_client_order_receiver",
                this.diagnoseInfo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                hisIntent);

        this.finish();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                this.messageReceiver);
        SpeexPlayer.getInstance().stop();
        try
        {
            // unbindService throws IllegalArgumentException when the connection is not bound; that
            // case is ignored here.
            unbindService(this.serviceConnection);
        }
        catch (IllegalArgumentException e)
        {
        }

        // The image loader's memory cache is cleared for the whole app, not only for this screen.
        ImageLoader.getInstance().clearMemoryCache();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Passes every key event to the superclass unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera file path saved in onSaveInstanceState. getString gives null when
        // nothing was saved.
        photoHelper.setFilePath(savedInstanceState.getString("filePath"));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Push notifications are turned off while the chat is visible; onStop turns them back on.
        GeTuiPushReceiver.notifyEnabled = false;
        // 发送缓存中未发出的消息
        if (this.orderPrefs != null
                && !TextUtils.isEmpty(this.orderPrefs.getString("msg")))
        {
            // The cached JSON's msgType selects the class: 4 gives ImageAudioMessage, 5 gives
            // ImageMessage, and anything else gives MedicineMessage.
            JSONObject object = JSON.parseObject(this.orderPrefs.getString("msg"));
            BaseMessage baseMessage = null;
            if (object.getIntValue("msgType") == 4)
            {
                baseMessage = gson.fromJson(this.orderPrefs.getString("msg"),
                        ImageAudioMessage.class);
            }
            else if (object.getIntValue("msgType") == 5)
            {
                baseMessage = gson.fromJson(this.orderPrefs.getString("msg"),
                        ImageMessage.class);
            }
            else
            {
                baseMessage = gson.fromJson(this.orderPrefs.getString("msg"),
                        MedicineMessage.class);
            }
            // Sent only once the adapter and diagnosis exist. Otherwise the cached message stays
            // under "msg" until a later resume.
            if (baseMessage != null && this.messageAdapter != null
                    && this.diagnoseInfo != null)
            {
                this.hideExpansionPanel();
                this.messageCollection.addCondition(baseMessage);
                this.refreshMessageList();
                this.resendMessage(baseMessage);
                // Blanking the key after the resend keeps a later resume from sending the same
                // message again.
                this.orderPrefs.putString("msg", "");
            }

        }
        // Runs on every resume, so the slide-in animation replays each time the screen returns.
        if (this.advertisement != null && this.advertisementLayout != null)
        {
            this.showAdvertisement();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the camera file path so that a result arriving after the activity is recreated can
        // still find its file.
        if (photoHelper != null && !TextUtils.isEmpty(photoHelper.getFilePath()))
        {
            outState.putString("filePath", photoHelper.getFilePath());
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Re-enables push notifications and resets "SilenceNotify" in the "eku_sp" store. That
        // store has a different name from the per-user "eku_sp" store that resetTalk writes.
        GeTuiPushReceiver.notifyEnabled = true;
        if (this.silencePrefs == null)
        {
            this.silencePrefs = new PreferenceStore(this, "eku_sp");
        }
        this.silencePrefs.putBoolean("SilenceNotify", false);// 设置收到的消息状态
        SpeexPlayer.getInstance().stop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {// 录音区域触发点击事件
        if (v.getId() == R.id.record_voice_layout)
        {// 录音提交
            // Recording is allowed while chatting (status 2) or when a reservation review id is
            // set.
            if (this.diagnoseInfo.getPrediagnosisStatus() == 2)
            {
                handleVoiceTouch(event);
            }
            else if (this.diagnoseInfo.getReservationReviewBackId() != 0)
            {
                handleVoiceTouch(event);
            }
            else
            {
                // Otherwise the first such touch adds the "call doctor" help notice from
                // MessageFactory. Later touches add nothing.
                if (helpNotice == null)
                {
                    this.helpNotice = (OrderNoticeMessage) MessageFactory
                            .getMessage(MessageGoalType.MessageSayHelpCallDoctor);
                    this.messageCollection.addCondition(this.helpNotice);
                    this.refreshMessageList();
                }
            }
            // Touches on the record layout are always consumed.
            return true;
        }
        else if (v.getId() == R.id.receive_msg_list)
        {
            // Touching the list closes the expansion panel; returning false lets the list scroll
            // as usual.
            this.hideExpansionPanel();
        }
        return false;
    }
}
