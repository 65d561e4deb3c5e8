/*
 * Runs the chat screen for one prediagnosis order. It loads the order's stored and server messages
 * into a list, lets the user record voice clips or pick photos, and sends queued or new messages.
 * The order's status fields decide which header bar, title and bottom bar are visible. The order
 * arrives either as a serialized intent extra or, when opened from a notification, as an id whose
 * details are fetched before any view is built. Local broadcast receivers and two Handlers carry
 * incoming messages, status changes and background-load results back to the main thread, where
 * updateStatusViews and refreshMessageList redraw the screen. Failed sends are stored locally, and
 * share-panel callbacks log coupon shares.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.FeatureSwitch;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.BaseReferralMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceInfo;
import com.calrevan.common.bean.Face2FaceInfoOrder;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.MedicineMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.RecordAnimMessage;
import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PhotoChooserDialog;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ResponseUtils;
import com.calrevan.common.utils.StatisticsUtils;
import com.calrevan.common.utils.ThreadPoolHelper;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.AnimationView;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.VideoPlaybackHelper;
import com.calrevan.complaint.ComplaintActivity;
import com.calrevan.complaint.ComplaintDetailActivity;
import com.calrevan.complaint.bean.ComplaintCause;
import com.calrevan.complaint.callback2.ComplaintView;
import com.calrevan.complaint.presenter.ComplaintPresenter;
import com.calrevan.complaint.presenter.impl.ComplaintPresenterImpl;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.DiagnoseInfoRepository;
import com.calrevan.prediagnosis.api.FaceToFaceManager;
import com.calrevan.prediagnosis.api.FileDownloader;
import com.calrevan.prediagnosis.api.MessageSender;
import com.calrevan.prediagnosis.api.SayHistoryRepository;
import com.calrevan.prediagnosis.home.adapter.MsgListAdapter;
import com.calrevan.prediagnosis.home.adapter.PrediagnosisExpansionModuleAdapter;
import com.calrevan.prediagnosis.home.bean.AiDingEntranceRequestParameter;
import com.calrevan.prediagnosis.home.callback.ErrorCallback;
import com.calrevan.prediagnosis.home.callback.ReferralSelectListener;
import com.calrevan.prediagnosis.home.presenter.AiDingEntranceListener;
import com.calrevan.prediagnosis.home.presenter.ReferralMessageCallback;
import com.calrevan.prediagnosis.home.presenter.impl.AiDingEntrancePresenter;
import com.calrevan.prediagnosis.home.presenter.impl.ReferralMessagePresenter;
import com.calrevan.prediagnosis.home.view.RecordProgressDialog;
import com.calrevan.prediagnosis.home.view.ReferralView;
import com.calrevan.prediagnosis.model.MessageFactory;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.Recorder;
import eku.dorvonia.record.RecordCallback;

import eku.framework.http.HttpClient2;
import eku.framework.log.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity implements the recorder, share SDK, complaint, diagnose-info, referral and error
 * callback interfaces, so each of those components calls straight back into it. The static helpers
 * below take the activity as a parameter, which lets separate listener and callback classes reach
 * its package-private fields without holding extra state of their own.
 */
public class TalkActivity extends EkuActivity  implements View.OnTouchListener, PlatformActionListener, ShareContentCustomizeCallback, ComplaintView, DiagnoseInfoRepository.DiagnoseInfoListener, ReferralSelectListener, ErrorCallback, ReferralView, RecordCallback {

    private static final String TAG = TalkActivity.class.getName();
    private ListviewStatusView statusView;

    /**
     * A ViewStub inflates its layout on the first setVisibility(VISIBLE). After that,
     * setVisibility on the stub is applied to the inflated view, which is why updateStatusViews
     * can toggle this field and talkStub as often as it likes.
     */
    ViewStub statusStub;
    ViewStub followUpBarStub;   //复诊Bar

    private RelativeLayout barsLayout;
    private LinearLayout hintBar;
    private ImageView hintImage;
    private TextView hintTitle;
    private TextView hintText;

    private LinearLayout doctorBar;
    private ImageView doctorPortrait;
    private ImageView playButton;
    private RelativeLayout avatarBg;
    private TextView cityView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView doctorNameView;
    private TextView doctorTitleView;
    private TextView faceToFaceButton;

    TextView titleView;
    TextView rightText;
    RelativeLayout rightLayout;

    /**
     * The current order. It is replaced whole by broadcasts and repository callbacks that carry
     * the same id, and it is saved across recreation under the key "diangnoseinfo".
     */
    DiagnoseInfo diagnoseInfo;

    ListView talkListView; // 医患对话列表
    RelativeLayout talkLayout; // 按住说话布局
    private TextView micText;    //对讲按钮
    ViewStub talkStub;
    ImageButton msgShowButton; // 显示菜单按钮
    ViewStub expansionStub;
    GridView expansionGrid;
    PrediagnosisExpansionModuleAdapter expansionAdapter;

    //录音对话框
    private RecordProgressDialog recordDialog;

    MsgListAdapter msgAdapter;
    MessageCollection messageCollection;
    DialogHelper dialog;
    /**
     * Messages read from OrderMessageStore. loadHistory compares their count with the server's
     * message count to choose between fetching history and only marking messages read.
     */
    ArrayList<BaseMessage> cachedMessages;
    private MessageReceiver receiver;
    /**
     * Created on the first press of the talk area while the status is not 2. Because it then stays
     * non-null, further presses do not append duplicate notices.
     */
    OrderNoticeMessage helpNotice;  //呼叫医生的提示消息

    PhotoChooserDialog imageCapture;
    VideoPlaybackHelper videoPlayer;

    PrefsStore prefStore;
    /**
     * Name of the PrefsStore that onResume polls for a message queued as JSON under the key "msg".
     */
    private final String serviceType = "order";     //存储的名字标识
    /**
     * Fixed once, when the activity instance is constructed, so every gallery pick in this
     * instance is copied over the same temporary file.
     */
    final String photoPath = StoragePaths.TEMP_DIR
            + System.currentTimeMillis() + ".jpg";
    /**
     * Set to false when the finger moves more than 10 pixels above the talk area, and back to true
     * when it returns. It decides on release whether the recording is kept, and it gates progress
     * drawing.
     */
    private boolean inRecordZone = true; // 是否在  按住说话  按钮内部
    boolean pendingMsgTip = false;
    boolean notShowEvaluate = false;    //不显示评价
    /**
     * Reset to 0 at the start of every sendMessage call.
     */
    int sendCount = 0;
    MessageSender messageSender;
    MessageHandler messageHandler;
    private ReferralMessageCallback referralHandler;
    ComplaintPresenter complaintPresenter;

    private DiagnoseInfoRepository prediagnosisService;
    private SayHistoryRepository historyLoader;
    private ComplaintReceiver complaintReceiver;
    private Recorder recorder;
    AnimationView shareView;
    /**
     * A single listener shared by the hint bar and the doctor bar.
     */
    private View.OnClickListener headerClickListener = new NoOpClickListener(this);
    View.OnClickListener evaluateClickListener = new EvaluateClickListener(this);
    /**
     * Passed to MsgListAdapter so list rows can post back to the activity. onDestroy drops its
     * pending messages.
     */
    public final Handler handler = new Handler(new TalkMessageHandler(this));
    private static final String ACTION_LOCATION_CHANGE = "location_change";

    /**
     * Coupon package of the share panel opened most recently. onComplete sends it with the share
     * log, because the share SDK callback only receives the platform.
     */
    long couponPackageId;

    // 会话结束后提示服务端返回的信息，并通知同步消息
    static void showResponseMessage(TalkActivity activity, JSONObject object) {
        // Statuses 3, 4 and 5 show the server's response text as a toast. The sync broadcast below
        // is sent for every status.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 3 || activity.diagnoseInfo.getPrediagnosisStatus() == 4
                || activity.diagnoseInfo.getPrediagnosisStatus() == 5) {
            ToastUtils.showToast(ResponseUtils.getMessage(object));
        }
        activity.sendBroadcast(new Intent("com.calrevan.client.sync_message_action"));
    }

    static void uploadPendingMessage(TalkActivity activity, BaseMessage message) {
        activity.uploadMessage(message);
    }

    static void confirmResend(TalkActivity activity, BaseMessage message, Activity context) {
        new DialogHelper().showSimpleConfirmCancelDialog(context, "继续发送？", new ResendConfirmListener(activity, message));
    }

    // 显示分享面板
    static void showSharePanel(TalkActivity activity, ShareCouponInfo info) {
        // Stored on the activity so onComplete can later log which coupon package was shared.
        activity.couponPackageId = info.getCouponPackageConfigId();
        activity.shareView.show(activity);
        // The friends row and the moments row each get their own listener, both bound to the same
        // coupon info.
        activity.shareView.findViewById(R.id.rl_share_wx_friends).setOnClickListener(ShareFriendsClickListener.create(activity, info));
        activity.shareView.findViewById(R.id.rl_share_wx_comments).setOnClickListener(ShareMomentsClickListener.create(activity, info));
    }

    static void addSystemMessage(TalkActivity activity, String text) {
        // The system notice is built by the collection, appended as a condition, and shown at
        // once.
        BaseMessage message = activity.messageCollection.msgSystem(text);
        activity.messageCollection.addCondition(message);
        activity.refreshMessageList();
    }

    // 预诊中，或已分配医生的等待状态下才发送
    static void sendWhenServing(TalkActivity activity, BaseMessage message) {
        // && binds tighter than ||, so this reads: status 2, or status 1 with a doctor id above 0.
        // For example, status 1 with doctor id 0 only redraws the list and sends nothing.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 2
                || activity.diagnoseInfo.getPrediagnosisStatus() == 1 && activity.diagnoseInfo.getDoctor().getId() > 0) {
            activity.sendMessage(message);
        }
        activity.refreshMessageList();
    }

    static void updateSentMessage(TalkActivity activity, BaseMessage message) {
        // Sent messages are matched by send time together with user type, not by position. The
        // loop does not stop at the first hit, so every entry with the same pair is replaced and
        // the list is redrawn each time.
        for (int i = 0; i < activity.messageCollection.getCount(); i++) {
            if (activity.messageCollection.getMessageInfo(i).getSendTime() == message.getSendTime()
                    && activity.messageCollection.getMessageInfo(i).getUserType() == message.getUserType()) {
                activity.messageCollection.updateCondition(message, i);
                activity.refreshMessageList();
            }
        }
    }

    static void markSendFailed(TalkActivity activity, BaseMessage message) {
        // Message status 0 and read status 1 are stored together with the order id. This way the
        // failed message reappears when the order's messages are reloaded from OrderMessageStore.
        message.setOrderId(activity.diagnoseInfo.getId());
        message.setMsgStatus(0);
        message.setReadStatus(1);
        OrderMessageStore.saveMessage(message);
        Toast.makeText(activity, "网络不稳定，请重试~", Toast.LENGTH_SHORT).show();
    }

    static void reloadOrderMessages(TalkActivity activity, BaseMessage message) {
        // The list is replaced rather than merged: the collection is cleared and refilled with
        // every stored message of the message's order.
        activity.cachedMessages = (ArrayList) OrderMessageStore.getMessages(message.getOrderId());
        activity.messageCollection.clear();
        activity.messageCollection.addCollection(activity.cachedMessages);
        activity.refreshMessageList();
    }

    static void reuploadMessage(TalkActivity activity, BaseMessage message) {
        activity.uploadMessage(message);
    }

    static void openPhotoChooser(TalkActivity activity) {
        activity.imageCapture.show(activity, 2);
    }

    // 根据预诊状态刷新标题、状态栏和底部操作栏
    static void updateStatusViews(TalkActivity activity) {
        // The status checks below are separate ifs, not a chain. For one status several blocks can
        // run in sequence, and a later block overrides titles or bars set by an earlier one. For
        // example, status 4 first runs the evaluate block and then the shared block for statuses 3
        // and 4.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 1) {
            activity.rightText.setText("小提示");
            activity.rightText.setVisibility(View.GONE);
            activity.rightLayout.setOnClickListener(new HelpClickListener(activity));
            activity.titleView.setText(R.string.perdiagnose_waiting);
            activity.initTalkBar();
            if (activity.statusStub != null) {
                activity.statusStub.setVisibility(View.GONE);
            }
            // Within status 1, appoint type 2 takes priority over process status. After that,
            // process status 1 or 2 picks the text, and triage department 0 chooses the service
            // icon.
            if (activity.diagnoseInfo.getAppointType() == 2) {
                activity.showStatusBar("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT", R.drawable.order_status_successful_icon);
            } else if (activity.diagnoseInfo.getProcessStatus() == 1) {
                if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                    activity.showStatusBar("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.order_status_service_icon);
                } else {
                    activity.showStatusBar("PREDIAGNOSIS_ORDER_SUBMIT_SUCCESS_STATUS_TEXT", R.drawable.order_status_successful_icon);
                }
            } else if (activity.diagnoseInfo.getProcessStatus() == 2) {
                if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                    // For process status 2 with triage department 0, process result 1 shows the
                    // timeout text with the service icon. Any other result shows the service text.
                    if (activity.diagnoseInfo.getProcessResult() == 1) {
                        activity.showStatusBar("PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT", R.drawable.order_status_service_icon);
                    } else {
                        activity.showStatusBar("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.order_status_service_icon);
                    }
                } else {
                    activity.showStatusBar("PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT", R.drawable.order_status_wait_icon);
                }
            } else if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.showStatusBar("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.order_status_service_icon);
            }
        }
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 4) {
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.titleView.setText(R.string.predianosis_end_title_customer);
            } else {
                activity.titleView.setText(R.string.perdiagnose_ended);
            }
            //评价清空就不显示
            if (!activity.notShowEvaluate) {
                int evaluateImageResourceId = R.drawable.msg_evaluate_icon;
                View.OnClickListener clickListener = activity.evaluateClickListener;
                activity.talkStub.setVisibility(View.GONE);
                // Making the stub visible inflates the status layout on first use, which is what
                // lets status_img, status_content and the button be found below. If the image view
                // is null, nothing is bound.
                activity.statusStub.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) activity.findViewById(R.id.status_img);
                if (imageView != null) {
                    TextView textView = (TextView) activity.findViewById(R.id.status_content);
                    ((LinearLayout) activity.findViewById(R.id.talk_status_button)).setOnClickListener(clickListener);
                    if (evaluateImageResourceId != -1) {
                        imageView.setImageResource(evaluateImageResourceId);
                    }
                    String content = "去评价";
                    if (!TextUtils.isEmpty(content)) {
                        textView.setText(content);
                    }
                }
            }
            activity.talkStub.setVisibility(View.GONE);
        }
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 2) {
            // Triage department 0 shows the service text bar. Other departments show the doctor's
            // details instead.
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.showStatusBar("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.order_status_service_icon);
            } else {
                activity.showDoctorBar();
            }
            activity.updateComplaintButton();
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.titleView.setText(R.string.in_service);
            } else {
                activity.titleView.setText(R.string.perdiagnosing);
            }
            activity.initTalkBar();
            if (activity.statusStub != null) {
                activity.statusStub.setVisibility(View.GONE);
            }
        }
        // For status 4 this runs after the evaluate block, so with triage department 0 the
        // customer end title is set again here together with the service end bar.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 3 || activity.diagnoseInfo.getPrediagnosisStatus() == 4) {
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.showStatusBar("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_END_TEXT", R.drawable.order_status_service_icon);
                activity.titleView.setText(R.string.predianosis_end_title_customer);
            } else {
                activity.showDoctorBar();
            }
            activity.updateComplaintButton();
        }
        if(activity.diagnoseInfo.getPrediagnosisStatus() == 3) {
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                if (activity.talkStub != null) {
                    activity.talkStub.setVisibility(View.GONE);
                }
                if (activity.statusStub != null) {
                    activity.statusStub.setVisibility(View.GONE);
                }
            } else {
                if (activity.statusStub != null) {
                    activity.statusStub.setVisibility(View.GONE);
                }
                // The last message in the list, or null when the list is empty.
                BaseMessage messageInfo = activity.messageCollection.getCount() > 0 ? activity.messageCollection.getMessageInfo(activity.messageCollection.getCount() - 1) : null;
                if (messageInfo != null) {
                    if (messageInfo.getUserType() == 2 && messageInfo.getId() != 0L && TextUtils.isEmpty(String.valueOf(messageInfo.getOrderId())) && messageInfo.getOrderId() > 0L) {
                        activity.messageCollection.clearCondition(messageInfo);
                    }
                }
            }
            activity.refreshMessageList();
            activity.updateComplaintButton();
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.titleView.setText(R.string.predianosis_end_title_customer);
            } else {
                activity.titleView.setText(R.string.perdiagnose_ended);
            }
        }
        // Status 5 can pass through this block, the appoint-type and process-status blocks below
        // it, and always the final status-5 block. That final block sets the closing title and the
        // closing bar last.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 5 && activity.diagnoseInfo.getTriageDepartment() == 0) {
            activity.rightText.setText("");
            activity.rightLayout.setOnClickListener(null);
            activity.titleView.setText(R.string.predianosis_end_title_customer);
            activity.statusStub.setVisibility(View.GONE);
            activity.talkStub.setVisibility(View.GONE);
        }
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 5 && activity.diagnoseInfo.getAppointType() == 2) {
            activity.rightText.setText("");
            activity.rightLayout.setOnClickListener(null);
            activity.titleView.setText(R.string.perdiagnose_ended);
            activity.statusStub.setVisibility(View.GONE);
            activity.talkStub.setVisibility(View.GONE);
            activity.followUpBarStub.setVisibility(View.GONE);
        }
        // Overrides the status-1 block above when appoint type 2 comes with process result 1. The
        // talk bar shown there is hidden again, and so is the right button.
        if (activity.diagnoseInfo.getAppointType() == 2
                && activity.diagnoseInfo.getProcessResult() == 1
                && activity.diagnoseInfo.getPrediagnosisStatus() == 1) {
            activity.titleView.setText(R.string.perdiagnose_waiting);
            activity.rightLayout.setVisibility(View.GONE);
            activity.talkStub.setVisibility(View.GONE);
        }
        // Status 6 with process status and process result both 0 gets the night-submission bar
        // under the waiting title.
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 6 &&
                activity.diagnoseInfo.getProcessStatus() == 0 &&
                activity.diagnoseInfo.getProcessResult() == 0) {
            activity.titleView.setText(R.string.perdiagnose_waiting);
            activity.showStatusBar("PREDIAGNOSIS_ORDER_NIGHT_SUBMIT_SUCCESS_STATUS_TEXT", R.drawable.order_status_night_icon);
        }
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 5 &&
                activity.diagnoseInfo.getAppointType() == 0 &&
                activity.diagnoseInfo.getProcessStatus() == 0) {
            activity.rightText.setText("");
            activity.rightLayout.setOnClickListener(null);
            activity.titleView.setText(R.string.perdiagnose_ended);
        }
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 5) {
            if (activity.diagnoseInfo.getTriageDepartment() == 0) {
                activity.titleView.setText(R.string.predianosis_end_title_customer);
            } else {
                activity.titleView.setText(R.string.perdiagnose_ended);
            }
            activity.showStatusBar("PREDIAGNOSIS_ORDER_APPOINT_OR_NIGHT_END_TEXT", R.drawable.consult_close_icon);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.talk_layout_activity);

        shareView = (AnimationView) findViewById(R.id.cuntom_share_view);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        // The restored order is only a fallback. On the intent-extra path below, the extra
        // overwrites it.
        if (savedInstanceState != null) {
            diagnoseInfo = (DiagnoseInfo) savedInstanceState.getSerializable("diangnoseinfo");
        }
        messageHandler = new MessageHandler(this);

        complaintReceiver = new ComplaintReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calrevan.complaint_notify");
        // Registered for the whole life of the activity, unlike MessageReceiver, which exists only
        // once the views are built. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(complaintReceiver,filter);
        dialog = new DialogHelper();
        recorder = new Recorder(PrediagnosisContext.getContext(), this);
        // The recorder is prepared once per activity for AMR output. Its callbacks are the
        // RecordCallback methods further down.
        recorder.prepare(AudioRecordType.AMR, 1);

        messageCollection = new MessageCollection();
        imageCapture = new PhotoChooserDialog();
        videoPlayer = new VideoPlaybackHelper();
        prefStore = PrefsStore.getInstance().useStore(serviceType);
        referralHandler = new ReferralMessagePresenter(this, this);
        complaintPresenter = new ComplaintPresenterImpl(this);
        ((TextView) findViewById(R.id.left_text)).setText("返回");
        rightText = (TextView) findViewById(R.id.right_text);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        ((RelativeLayout) findViewById(R.id.left_layout)).setOnClickListener(CloseClickListener.create(this));

        // When true, the evaluate button is never shown for status 4.
        notShowEvaluate = getIntent().getBooleanExtra("not_show_evaluate", false);
        prediagnosisService = DiagnoseInfoRepository.getInstance();
        historyLoader = SayHistoryRepository.getInstance();

        if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {  //从通知栏启动
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
            // NOTIFICATION_DATA must hold a numeric order id. Long.parseLong throws on a missing
            // or non-numeric value.
            long orderId = Long.parseLong(getIntent().getStringExtra("NOTIFICATION_DATA"));
            // No views are built on this path. onDiagnoseInfo builds them once the repository
            // delivers the order.
            prediagnosisService.setListener(this);
            prediagnosisService.loadDiagnoseInfo(Long.valueOf(orderId), this);
            loadTalk(orderId, true);
        } else {
            diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
            // Without an order in the extras, nothing is built or loaded, and the screen keeps its
            // bare layout.
            if (diagnoseInfo != null) {
                long orderId = diagnoseInfo.getId();
                // Per-order resource directory. Audio and image files for this order are read from
                // it when messages are uploaded.
                FileUtil.ensureDirectory(StoragePaths.RES_DIR + orderId);
                initViews();        //初始化 视图
                loadTalk(orderId, false);
                loadInitialMessages();
            }
        }
        clearReminder();    // 清空 工具条提醒
        // Share info is requested only when the opening intent asks for it. CouponMapper maps the
        // response, and ShareCouponCallback handles the result on the main thread.
        if (getIntent().getBooleanExtra("is_show_share", false)) {
            HttpClient2.getInstance().observeObject(this, "/coupon/share_info.json", ShareCoupon.class).
                    map(new CouponMapper(this)).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(ShareCouponCallback.create(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared while this screen is in the foreground and set again in onStop.
        FeatureSwitch.enabled = false;
        if (prefStore != null && !TextUtils.isEmpty(prefStore.getString("msg"))) {
            JSONObject jsonObject = JSON.parseObject(prefStore.getString("msg"));
            BaseMessage baseMessage = null;

            // msgType 4 is parsed as an image-audio message and 5 as an image message. Any other
            // value, including a missing one (getIntValue returns 0), is read as a medicine
            // message.
            if(jsonObject.getIntValue("msgType") == 4){
                baseMessage = JSONObject.parseObject(prefStore.getString("msg"), ImageAudioMessage.class);
            } else if(jsonObject.getIntValue("msgType") == 5){
                baseMessage = JSONObject.parseObject(prefStore.getString("msg"),ImageMessage.class);
            }
            else {
                baseMessage = JSONObject.parseObject(prefStore.getString("msg"), MedicineMessage.class);
            }
            // Without an adapter (views not built yet), the queued message stays in the store for
            // a later resume. After sending, the key is emptied so the message is sent only once.
            if (baseMessage != null && msgAdapter != null) {
                hidePendingMsgTip();
                messageCollection.addCondition(baseMessage);
                refreshMessageList();       //刷新数据， 填充对应的  Item/item
                sendMessage(baseMessage);
                prefStore.putString("msg", "");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The recorder is stopped with true whenever the screen pauses. onDestroy does the same.
        recorder.stop(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FeatureSwitch.enabled = true;
        if (msgAdapter != null) {
            msgAdapter.stopAudio();
        }
    }

    @Override
    protected void onDestroy() {
        HttpClient2.getInstance();
        HttpClient2.init(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(complaintReceiver);
        // Clears the current-talk marker that loadTalk set to this order's id, writing -1.
        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putLong("currentTalkId", -1L);
        FileDownloader.getInstance().cancelAll();
        // Gives the order list and the history list the order with its newest message attached,
        // through two local broadcasts that use the same extra key.
        if (diagnoseInfo != null) {
            diagnoseInfo.setServiceOrderType(DiagnoseInfo.ORDER_TYPE_PREDIAGNOSIS);
            Intent intent = new Intent("order_refresh");
            if (messageCollection.getCount() > 0) {
                BaseMessage message = messageCollection.getMessageInfo(messageCollection.getCount() - 1);
                diagnoseInfo.setLastMessage(message);
            }
            intent.putExtra("eku_client_order_receiver", diagnoseInfo);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Intent historyIntent = new Intent("eku_history_order_refresh");
            historyIntent.putExtra("eku_client_order_receiver", diagnoseInfo);
            LocalBroadcastManager.getInstance(this).sendBroadcast(historyIntent);
        }
        // The receiver is null when initViews never ran or skipped its body, so it is unregistered
        // only if it exists.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // Pending messages on both handlers are dropped so posted work does not reach the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        if (prediagnosisService != null) {
            prediagnosisService.clearListener();
        }
        if (historyLoader != null) {
            historyLoader.release();
        }
        if (msgAdapter != null) {
            msgAdapter.release();
        }
        if (recorder != null) {
            recorder.stop(true);
        }
        complaintPresenter.release();
        referralHandler.clearReferralMessage();
        super.onDestroy();
    }

    private void initViews() {
        // Runs once per order load: from onCreate on the intent-extra path, or from onDiagnoseInfo
        // on the notification path.
        statusStub = (ViewStub) findViewById(R.id.status_view_stub);
        followUpBarStub = (ViewStub) findViewById(R.id.vs_follow_up_talk_bar);
        titleView = (TextView) findViewById(R.id.common_title_name);
        talkListView = (ListView) findViewById(R.id.lv_talk_content);//消息列表
        // bar
        barsLayout = (RelativeLayout) findViewById(R.id.rl_bars);
        // Everything below, including the adapter and MessageReceiver, is created only when the
        // layout has the bars container. onResume, onStop and onDestroy check msgAdapter or
        // receiver for null for this reason.
        if (barsLayout != null) {
            barsLayout.bringToFront();
            hintBar = (LinearLayout) findViewById(R.id.vs_order_status_bar_hint);
            hintBar.setVisibility(View.GONE);
            hintImage = (ImageView) findViewById(R.id.iv_hint_img);
            hintTitle = (TextView) findViewById(R.id.iv_hint_title);
            hintText = (TextView) findViewById(R.id.iv_hint_txt);

            doctorBar = (LinearLayout) findViewById(R.id.vs_order_status_bar_doc_info);
            doctorBar.setVisibility(View.GONE);
            doctorPortrait = (ImageView) findViewById(R.id.iv_doctor_portrait);
            playButton = (ImageView) findViewById(R.id.iv_play_btn);
            avatarBg = (RelativeLayout) findViewById(R.id.rl_doctor_avatar_bg);
            avatarBg.setOnClickListener(OpenDoctorVideoClickListener.create(this));
            cityView = (TextView) findViewById(R.id.tv_city);
            hospitalView = (TextView) findViewById(R.id.tv_hospital);
            faceToFaceButton = (TextView) findViewById(R.id.tv_face_to_face_btn);
            departmentView = (TextView) findViewById(R.id.tv_doctor_department);
            doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
            doctorTitleView = (TextView) findViewById(R.id.tv_doctor_title);

            hintBar.setOnClickListener(headerClickListener);
            doctorBar.setOnClickListener(headerClickListener);
            // The empty header takes list position 0, so item positions are one ahead of
            // messageCollection indices. showMedicineDetail corrects for this.
            View talkHeadView = LayoutInflater.from(this).inflate(R.layout.talk_list_empty_head_layout, null);
            talkListView.addHeaderView(talkHeadView);
            talkListView.setOnItemClickListener(TalkItemClickListener.create(this));
            talkListView.setOnTouchListener(this);
            // Over-scroll mode exists from API 9, hence the version guard.
            if (Build.VERSION.SDK_INT >= 9) {
                talkListView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 关闭 listview 拉到底的回弹效果
            }
            talkStub = (ViewStub) findViewById(R.id.talk_viewstub);
            expansionStub = (ViewStub) findViewById(R.id.expansion_module_viewstub);
            // The adapter shares messageCollection itself, so refreshMessageList only needs
            // notifyDataSetChanged after the collection changes.
            msgAdapter = new MsgListAdapter(this, messageCollection, handler, diagnoseInfo, talkListView);

            talkListView.setAdapter(msgAdapter);
            msgAdapter.setSickPageListener(this);
            msgAdapter.setDoctorPageListener(this);

            // One receiver handles new messages, appointments, state changes, face-to-face
            // payment, patient info commits, evaluation and location changes. onReceive dispatches
            // on the action.
            receiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calrevan.client.action.receivemsg");
            filter.addAction("eku_client_appointment_action");
            filter.addAction("prediagnosis_state_change");
            filter.addAction("eku_client_face2face_pay_success_action");
            filter.addAction("com.calrevan.client.action.commit.sick.info");  //问诊
            filter.addAction("eku_diagnose_evaluate_finish");
            filter.addAction(ACTION_LOCATION_CHANGE);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        }
    }

    //打开医生视频介绍
    final void openDoctorVideo(){
        // The video view is recorded first. Then network type 1 plays through videoPlayer, and any
        // other type hands the video URL to an external player.
        if (diagnoseInfo != null) {
            PrediagnosisApi.viewDoctorVideo(diagnoseInfo.getDoctor().getId());
            if(NetworkUtils.getNetworkType() == 1) {
                videoPlayer.playWithDataWarning(this, diagnoseInfo.getDoctor().getVideo());
            } else {
                VideoPlaybackHelper.openInExternalPlayer(this, diagnoseInfo.getDoctor().getVideo());
            }
        }
    }

    final void showMedicineDetail(int position){
        // position - 1 removes the header offset. For example, tapping the first message gives
        // position 1 and index 0.
        BaseMessage baseMessage = messageCollection.getMessageInfo(position - 1);
        if (baseMessage != null) {
            // Only msgType 9 opens a detail page, and it shows the first medicine in the message.
            if (baseMessage.getMsgType() == 9) {
                OrderMedicine orderMedicine = (OrderMedicine) ((MedicineMessage) baseMessage).getOrderMedicineMsg().getMedicines().get(0);
                startActivity(new Intent(TalkActivity.this, MedicineIntroductionActivity.class).putExtra("eku_client_medicine", orderMedicine));
            }
        }
    }

    final void updateComplaintButton() {
        // isComplaint 1 labels the right button for viewing the complaint, any other value for
        // filing one. Both use the same click listener.
        if (diagnoseInfo.getIsComplaint() == 1) {
            rightText.setText(R.string.see_complain);
        } else {
            rightText.setText(R.string.complain);
        }
        rightText.setVisibility(View.VISIBLE);
        rightLayout.setOnClickListener(new ComplaintClickListener(this));
    }

    private void showStatusBar(String key, int tipImgID)  {
        // The hint bar and the doctor bar are mutually exclusive. Each show method hides the other
        // bar and brings its own to the front.
        hintBar.setVisibility(View.VISIBLE);
        doctorBar.setVisibility(View.GONE);
        hintBar.bringToFront();
        hintImage.setImageResource(tipImgID);
        String storedText = AppSettings.getInstance().getStoredValue(key);
        // The stored text marks the split with a literal backslash followed by n, not a newline.
        // The regex \\[n] matches that pair: "Title\nBody" gives title "Title" and body "Body".
        // Text without the pair hides the title and fills only the body.
        if (storedText.contains("\\n")) {
            String[] parts = storedText.split("\\\\[n]");
            // Only the roll-call key's body is searched for %s, which is replaced with the
            // doctor's name.
            if ("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT".equals(key)) {
                parts[1] = parts[1].replace("%s", diagnoseInfo.getDoctorName());
            }
            hintTitle.setVisibility(View.VISIBLE);
            hintTitle.setText(StringUtils.isEmpty(parts[0]) ? "" : parts[0]);
            hintText.setText(StringUtils.isEmpty(parts[1]) ? "" : parts[1]);
        } else {
            hintTitle.setVisibility(View.GONE);
            hintText.setText(storedText);
        }
    }

    final void showDoctorBar(){
        hintBar.setVisibility(View.GONE);
        doctorBar.setVisibility(View.VISIBLE);
        doctorBar.bringToFront();
        Doctor doctor = diagnoseInfo.getDoctor();
        if (doctor != null) {
            // A non-empty video URL shows the play icon and makes the avatar frame clickable.
            // Without one, the icon keeps its space (INVISIBLE) and the frame ignores clicks.
            if (!StringUtils.isEmpty(doctor.getVideo())) {
                playButton.setVisibility(View.VISIBLE);
                avatarBg.setClickable(true);
            } else {
                playButton.setVisibility(View.INVISIBLE);
                avatarBg.setClickable(false);
            }
            // face_default is used as the loading, empty and failure image.
            DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.face_default, R.drawable.face_default, R.drawable.face_default, 15);
            // An empty avatar passes an empty URL, so the placeholder shows. Otherwise the avatar
            // URL is sized through ImageUrlUtils with the value 80.
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(StringUtils.isEmpty(doctor.getAvatar()) ? "" : diagnoseInfo.getDoctor().getAvatar(), 80), doctorPortrait, options);
            if (doctor.getVideo() != null) {
                doctorPortrait.setOnClickListener(new DoctorVideoClickListener(this, doctor));
            }
            cityView.setText(doctor.getCityStr() == null ? "" : doctor.getCityStr());
            hospitalView.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
            doctorNameView.setText(doctor.getName() == null ? "" : doctor.getName());
            doctorTitleView.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
            departmentView.setText(doctor.getDoctorHospitalDepartmentName());
        }
        // The listener is attached even when the doctor is null. Only isFaceToFace 1 makes the
        // button visible.
        faceToFaceButton.setOnClickListener(new StatusClickListener(this));
        // 支持面对面时才显示
        if (diagnoseInfo.getIsFaceToFace() == 1) {
            faceToFaceButton.setVisibility(View.VISIBLE);
        } else {
            faceToFaceButton.setVisibility(View.GONE);
        }
    }

    public final void reloadOrderInfo(int type) {
        // Progress is shown before the request starts. TalkResponseCallback receives the type
        // passed here along with the activity.
        showProgress();
        FaceToFaceManager.getInstance().initiateFaceToFace(this, diagnoseInfo.getId(), new TalkResponseCallback(this, type));

    }

    final void initTalkBar() {
        if (statusStub != null) {
            statusStub.setVisibility(View.GONE);
        }
        // Making talkStub visible inflates the talk bar on first call, which is why msg_show is
        // looked up only afterwards. A null button means the bar was not inflated, and no
        // listeners are attached.
        if (talkStub != null) {
            talkStub.setVisibility(View.VISIBLE);
        }
        msgShowButton = (ImageButton) this.findViewById(R.id.msg_show);
        if (msgShowButton != null) {
            msgShowButton.setOnClickListener(new ExpansionToggleClickListener(this));
            talkLayout = (RelativeLayout) findViewById(R.id.rl_talk);
            micText = (TextView) findViewById(R.id.tv_micorphone);
            ImageButton photoButton = (ImageButton) findViewById(R.id.talk_photo);
            talkLayout.setOnTouchListener(this);        //按住说话 触摸事件监听
            photoButton.setOnClickListener(new SayHelpClickListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photo path and the order are saved so a capture in progress and the current order
        // survive recreation.
        if (imageCapture != null && !TextUtils.isEmpty(imageCapture.getPhotoPath())) {
            outState.putString("filePath", imageCapture.getPhotoPath());
        }
        if (diagnoseInfo != null) {
            outState.putSerializable("diangnoseinfo", diagnoseInfo);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString returns null when no path was saved, and that null is passed to the chooser as
        // is.
        imageCapture.setPhotoPath(savedInstanceState.getString("filePath"));
        diagnoseInfo = (DiagnoseInfo) savedInstanceState.getSerializable("diangnoseinfo");
    }

    private boolean isPrediagnosing() {
        return diagnoseInfo.getPrediagnosisStatus() == 2;
    }

    final void hidePendingMsgTip() {
        // Acts only while the flag is set. If the expansion grid is showing, it is collapsed and
        // the plus icon restored.
        if (pendingMsgTip) {
            pendingMsgTip = false;
            if(expansionGrid != null && expansionGrid.isShown()) {
                msgShowButton.setImageResource(R.drawable.msg_plus_icon);
                expansionStub.setVisibility(View.GONE);
            }
        }
    }

    private void loadTalk(final long diagnoseId, final boolean fromNotification) {  // 加载 聊天数据
        // Shows the loading view, reads the messages on the thread pool, records this order as the
        // current talk for this user, and broadcasts a status reset for it.
        statusView.setVisibility(View.VISIBLE);
        statusView.showLoading("");
        ThreadPoolHelper.execute(new LoadMessagesRunnable(this, diagnoseId, fromNotification));
        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putLong("currentTalkId", diagnoseId);
        TalkActivity.sendResetStatus(diagnoseId);
    }

    private static void sendResetStatus(final long id) {
        Intent resetStatusIntent = new Intent();
        resetStatusIntent.setAction("reset_status_action");
        resetStatusIntent.putExtra("sessionId", id);
        resetStatusIntent.putExtra("jumpType", 42);
        resetStatusIntent.putExtra("type", 1);
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(resetStatusIntent);
    }

    private void loadInitialMessages() {
        ThreadPoolHelper.execute(new SaveDiagnoseRunnable(this));
    }

    final void refreshMessageList() {
        // An empty collection is left untouched. Otherwise the list is filtered in place by show
        // type, the adapter gets the current order, and the view jumps to its last row.
        if (messageCollection.getCount() > 0) {
            // 数据 筛选处理
            if(messageCollection != null) {
                MessageCollection.messageFilterByShowType(messageCollection.getCollection());
            }
            if (msgAdapter != null) {
                msgAdapter.setDiagnoseInfo(diagnoseInfo);
                msgAdapter.notifyDataSetChanged();
                talkListView.setSelection(msgAdapter.getCount() - 1);
            }
        }
    }

    @Override
    public final void onResult(final int referralId, final String url) {
        // Logs the entrance click with clickType 3 and the referral id as its type. Then the url
        // opens through the web route with an empty title.
        final AiDingEntranceListener aiDingEntranceListener= new AiDingEntrancePresenter();
        AiDingEntranceRequestParameter aiDingEntranceRequestParameter = new AiDingEntranceRequestParameter();
        aiDingEntranceRequestParameter.clickType = 3;
        aiDingEntranceRequestParameter.type = referralId;
        aiDingEntranceListener.onAiDingEntrance(aiDingEntranceRequestParameter);
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.webkitUrl , intent);
    }

    @Override
    public final void showAddResult(JSONObject data) {

    }

    @Override
    public final void onReferralSelected(BaseReferralMessage referralMessage) {
        referralHandler.showReferralMessage(referralMessage);
    }

    @Override
    public final void showLoading() {
        showProgress();
    }

    @Override
    public final void dismissLoading() {
        dismissProgress();
    }

    @Override
    public final void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public final void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share panel. Only when no panel is showing does it leave the
        // screen.
        if (shareView != null && shareView.isShowing()) {
            shareView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumeEvent = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.rl_talk) {
                    // Recording starts only in status 2, and a fast repeated press is ignored
                    // through ClickDebounce. In any other status, the press adds a single help
                    // notice instead.
                    if (isPrediagnosing()) {
                        if (!ClickDebounce.isFastClick()) {
                            recorder.start();
                        }
                    } else {
                        if (helpNotice == null) {
                            helpNotice = (OrderNoticeMessage) MessageFactory.createMessage(MessageFactory.MessageGoalType.MessageSayHelpCallDoctor, diagnoseInfo.getTriageDepartment() == 0);
                            messageCollection.addCondition(helpNotice);
                            refreshMessageList();
                        }
                    }
                    consumeEvent = true;
                } else if (v.getId() == R.id.lv_talk_content) {
                    hidePendingMsgTip();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (v.getId() == R.id.rl_talk) {
                    if (isPrediagnosing()) {
                        // getY is relative to the talk area. A value at or below -10 means the
                        // finger is more than 10 pixels above its top edge, so the cancel tip
                        // shows and the recording is marked for discard. Moving back down restores
                        // the recording view.
                        if (event.getY() > -10) {
                            if (recordDialog != null) {
                                recordDialog.showRecording();
                                inRecordZone = true;
                            }
                        } else {
                            if (recordDialog != null) {
                                recordDialog.showCancelTip();
                            }
                            inRecordZone = false;
                        }
                    }
                    consumeEvent = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                if (v.getId() == R.id.rl_talk) {
                    // Background resets and the stop call apply only in status 2. Re-enabling the
                    // layout happens on every release.
                    talkLayout.setEnabled(true);
                    if (isPrediagnosing()) {
                        talkLayout.setBackgroundResource(R.drawable.talk_bg_selector);
                        micText.setBackgroundResource(R.drawable.talk_src_selector);
                        // Released inside the zone, the recorder is stopped with false, and only
                        // if it is still recording. Released outside, it is stopped with true
                        // regardless.
                        if (inRecordZone) {
                            if (recorder != null && recorder.isRecording()) {
                                recorder.stop(false);
                            }
                        } else {
                            recorder.stop(true);
                        }
                        if (recordDialog != null) {
                            recordDialog.hideDialog();
                        }
                    }
                    consumeEvent = true;
                }
                break;
            default:
                break;
        }
        return consumeEvent;
    }

    // 广播接收者
    private final class MessageReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Every broadcast sets result 3, before any action or order filtering.
            TalkActivity.this.setResult(3);
            String action = intent.getAction();
            // All actions are ignored until an order is known, which on the notification path
            // happens only after onDiagnoseInfo.
            if (diagnoseInfo != null) {
                clearReminder();
                if (action.equals("com.calrevan.client.action.receivemsg")
                        && intent.getLongExtra("sessionId", 0) == diagnoseInfo.getId()) {
                    BaseMessage messageInfo = (BaseMessage) intent.getSerializableExtra("msgInfo");
                    if (messageInfo != null) {
                        if (messageInfo.getUserType() == 2) {
                            sendResetStatus(diagnoseInfo.getId());
                        }
                        messageCollection.addCondition(messageInfo);
                        refreshMessageList();
                    }
                } else if (action.equals("prediagnosis_state_change")) {
                    DiagnoseInfo info = (DiagnoseInfo) intent.getSerializableExtra("diagnoseInfo");
                    // needRefreshMsg decides only whether rows are redrawn. For a matching order,
                    // the status views are always rebuilt.
                    boolean needRefreshMessageList = intent.getBooleanExtra("needRefreshMsg", false);
                    if (info != null && info.getId() == diagnoseInfo.getId()) {
                        diagnoseInfo = info;
                        msgAdapter.setDiagnoseInfo(diagnoseInfo);
                        if (needRefreshMessageList) {
                            msgAdapter.notifyDataSetChanged();
                        }
                        updateStatusViews(TalkActivity.this);
                    }
                } else if (action.equals("com.calrevan.client.action.commit.sick.info")) {
                    SickInfoEntity sickInfo = (SickInfoEntity) intent.getSerializableExtra("sick_info");
                    OrderSupplementPreUserInfoMsg sickInfoMessage = (OrderSupplementPreUserInfoMsg) intent.getSerializableExtra("add_sick_info");
                    // Both extras must be present and the message must belong to this order. The
                    // row with the same id is replaced and saved, and the loop stops at the first
                    // match.
                    if (sickInfo != null && sickInfoMessage != null
                            && sickInfoMessage.getOrderId() == diagnoseInfo.getId()) {
                        sickInfoMessage.setReadStatus(1);
                        msgAdapter.setSickInfo(sickInfo);
                        for (int i = 0; i < messageCollection.getCount(); i++) {
                            if (sickInfoMessage.getId() == messageCollection.getMessageInfo(i).getId()) {
                                messageCollection.updateCondition(sickInfoMessage, i);
                                OrderMessageStore.saveMessage(sickInfoMessage);
                                break;
                            }
                        }
                        msgAdapter.notifyDataSetChanged();
                        if (diagnoseInfo != null) {
                            diagnoseInfo.setName(sickInfo.getName());
                            diagnoseInfo.setGender(sickInfo.getGender());
                            diagnoseInfo.setAgeStr(sickInfo.getAgeStr());
                            diagnoseInfo.setPrediagnosisUser(sickInfo);
                        }
                        // The order is tagged as a prediagnosis order before the order list
                        // receives the updated patient details.
                        diagnoseInfo.setServiceOrderType(DiagnoseInfo.ORDER_TYPE_PREDIAGNOSIS);
                        Intent refreshIntent = new Intent("order_refresh");
                        refreshIntent.putExtra("eku_client_order_receiver", diagnoseInfo);
                        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(refreshIntent);
                        // Returns early because this action is fully handled.
                        return;
                    }
                } else if (action.equals("eku_client_face2face_pay_success_action")) {
                    BaseMessage messageInfo = (BaseMessage) (intent.getSerializableExtra("msg"));
                    // A payment message is appended only for this order. Rows are redrawn without
                    // scrolling to the end.
                    if (messageInfo != null && messageInfo.getOrderId() == diagnoseInfo.getId()) {
                        messageCollection.addCondition(messageInfo);
                        msgAdapter.notifyDataSetChanged();
                    }
                } else if(action.equals("eku_diagnose_evaluate_finish")) {
                    if(intent.getSerializableExtra("eku_client_order_receiver")!=null) {
                        DiagnoseInfo info = (DiagnoseInfo) intent.getSerializableExtra("eku_client_order_receiver");
                        if (info != null && info.getId() == diagnoseInfo.getId()) {
                            diagnoseInfo = info;
                            if(diagnoseInfo != null) {
                                msgAdapter.setDiagnoseInfo(diagnoseInfo);
                                updateStatusViews(TalkActivity.this);
                            }
                        }
                    }
                } else if(action.equals(ACTION_LOCATION_CHANGE)) {
                    PrefsStore prefsStore = PrefsStore.getInstance();
                    String location = prefsStore.useStore("common"+ AppSettings.getInstance().getUserId()).getString("user_city").trim();
                    // The doctor's city is compared after removing 市 and trimming, so a city
                    // stored with that suffix matches the bare name in user_city. A mismatch
                    // leaves the button as it was and never hides it.
                    if(location.equals(diagnoseInfo.getDoctor().getCityStr().replace("市", "").trim())){
                        faceToFaceButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void showComplaintProgress() {
        showProgress();
    }

    @Override
    public final void hideComplaintProgress() {
        dismissProgress();
    }

    @Override
    public final void submitComplaint(long objectId, int complaintType, int businessType, ArrayList<ComplaintCause> causes) {
        // The complaint page gets the object, its type, the business type and the list of possible
        // causes from the presenter.
        Intent intent = new Intent(this, ComplaintActivity.class);
        intent.putExtra("complaint_object_id", objectId);
        intent.putExtra("complaint_type", complaintType);
        intent.putExtra("business_type", businessType);
        intent.putExtra("complaint_causes", causes);
        startActivity(intent);
    }

    @Override
    public final void openComplaintDetail(int complaintId) {
        Intent intent = new Intent(this, ComplaintDetailActivity.class);
        intent.putExtra("complaint_id", complaintId);
        startActivity(intent);
    }

    @Override
    public final void showComplaintMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public final void showErrorMessage(String message) {
        DialogHelper dialog = new DialogHelper();
        // Errors from the complaint flow open a dialog offering the mobile customer-service number
        // instead of a toast.
        dialog.showContactServiceDialog(this, message, AppSettings.getInstance().getMobileCustomerService());
    }

    private void sendMessage(BaseMessage message) {
        // The sender is created lazily and reused. Each send resets sendCount, marks the message
        // with status 1, redraws, and installs a fresh SendMessageCallback bound to this message
        // before sending with the order id.
        if (messageSender == null) {
            messageSender = new MessageSender();
        }
        sendCount = 0;
        message.setMsgStatus(1);
        msgAdapter.notifyDataSetChanged();      //刷新数据， 填充对应的  Item/item
        SendMessageCallback callback = new SendMessageCallback(this, message);
        messageSender.setCallback(callback);
        messageSender.sendMessage(message,diagnoseInfo.getId());
    }

    private void uploadMessage(BaseMessage message) {
        long orderId = message.getOrderId();
        // The message is stamped with server time and its msgContent emptied before it is
        // serialized into the msg parameter.
        message.setSendTime(DateUtils.currentServerTime());
        message.setMsgContent("");
        Map<String, String> params = new HashMap<>();
        params.put("msg", JSONObject.toJSONString(message));
        params.put("orderId", String.valueOf(orderId));
        File[] files = null;
        String[]names = null;       //文件名
        // Type 3 attaches the audio file, type 4 the audio then the image, and type 5 the image.
        // All are looked up under RES_DIR/orderId/. A missing file leaves a null slot in the
        // arrays, and any other type sends no files.
        if (message.getMsgType() == 3) {
            files = new File[1];
            names = new String[1];
            File file = new File(StoragePaths.RES_DIR + String.valueOf(orderId) + File.separator, ((AudioMessage) message).getAudioPath());
            if (file.exists()) {
                files[0] = file;
                names[0] = ((AudioMessage) message).getAudioPath();
            }
        }
        if (message.getMsgType() == 4){
            files = new File[2];
            names = new String[2];
            File file = new File(StoragePaths.RES_DIR+String.valueOf(orderId)+ File.separator,((ImageAudioMessage) message).getAudioPath());
            if(file.exists()){
                files[0] = file;
                names[0] = ((ImageAudioMessage) message).getAudioPath();
            }
            File imageFile = new File(StoragePaths.RES_DIR+String.valueOf(orderId)+File.separator,((ImageAudioMessage) message).getImgPath());
            if(imageFile.exists()){
                files[1] = imageFile;
                names[1] = ((ImageAudioMessage) message).getImgPath();
            }
        }
        if(message.getMsgType() == 5){
            files = new File[1];
            names = new String[1];
            File file = new File(StoragePaths.RES_DIR+String.valueOf(orderId)+File.separator,((ImageMessage) message).getImgPath());
            if(file.exists()){
                files[0] = file;
                names[0] = ((ImageMessage) message).getImgPath();
            }
        }
        // SendMessageHttpCallback receives the result of the multipart post to /order/say.json for
        // this message.
        HttpClient2.getInstance().upload(null, "/order/say.json", files,names,params,new SendMessageHttpCallback(this,message));
    }

    // 处理图库或拍摄照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results skip all handling, including the
        // super call at the end.
        if (resultCode == Activity.RESULT_OK) {
            // Camera results go to the photo helper, which needs the order. The switch below then
            // handles request 105, the gallery pick.
            if (requestCode == imageCapture.getPhotoHelper().getRequestCode()) {
                imageCapture.getPhotoHelper().takePhoto(this, diagnoseInfo);
            }
            switch (requestCode) {
                case 105:
                    if (data != null) {
                        Uri uri = data.getData();
                        final LoadingProgressDialog dialog = new LoadingProgressDialog(this);
                        if (uri != null) {
                            try {
                                String filePath = null;
                                // A file URI already holds the path.
                                if ("file".equals(uri.getScheme())) {
                                    filePath = uri.getPath();
                                } else if (Build.VERSION.SDK_INT >= 19 && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                                    String wholeID = uri.getLastPathSegment().split(":")[1];
                                    String[] column = {"_data"};
                                    String sel = MediaStore.Images.Media._ID + "=?";
                                    Uri baseUri = (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))?MediaStore.Images.Media.INTERNAL_CONTENT_URI:MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    Cursor cursor = getContentResolver().query(baseUri,column, sel, new String[]{wholeID}, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        filePath = cursor.getString(cursor.getColumnIndex("_data"));
                                    }
                                    if(cursor != null){
                                        if(!cursor.isClosed()){
                                            cursor.close();
                                        }
                                    }
                                } else {
                                    Cursor cursor  = getContentResolver().query(uri, null, null, null, null);
                                    if (cursor == null) {
                                        // This break leaves the switch and skips the copy, but
                                        // super.onActivityResult still runs after the switch.
                                        break;
                                    }
                                    try {
                                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        if (cursor.moveToFirst()) {
                                            filePath = cursor.getString(column_index);
                                        }
                                    } finally {
                                        cursor.close();
                                    }
                                }
                                // An empty path ends handling quietly: no dialog and no toast.
                                if (!StringUtils.isEmpty(filePath)) {
                                    dialog.show();
                                    File fromFile = new File(filePath);
                                    File toFile = new File(photoPath);
                                    // The picked file is copied to photoPath. loadBitmap reads the
                                    // copy, not the original, and receives the value 200.
                                    FileUtil.copyFile(fromFile, toFile);
                                    if (toFile.exists()) {
                                        new PhotoCaptureCallback(this, dialog, uri).loadBitmap(photoPath, 200);
                                    } else {
                                        dialog.dismiss();
                                        imageCapture.finishActivity();
                                        ToastUtils.showToastResId(R.string.reading_pictures_failure);
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure here, for example a last segment without a colon,
                                // dismisses the dialog and shows the read-failure toast.
                                dialog.dismiss();
                                ToastUtils.showToastResId(R.string.reading_pictures_failure);
                            }
                        }
                    } else {
                        ToastUtils.showToastResId(R.string.reading_pictures_failure);
                        // Without data, the method returns before reaching super.onActivityResult.
                        return;
                    }
                    break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onDiagnoseInfo(DiagnoseInfo info) {
        // The order is stored even while finishing. The directory, views and loads run only while
        // the activity is still alive.
        diagnoseInfo = info;
        if (!this.isFinishing()) {
            FileUtil.ensureDirectory(StoragePaths.RES_DIR + diagnoseInfo.getId());
            initViews();
            loadHistory();
            loadInitialMessages();
        }
    }

    private void loadHistory() {
        // With a network, history is fetched when the local store holds fewer messages than the
        // server count or none at all, for example 10 local against 12 on the server, or 0 against
        // 0. Otherwise local messages are marked read on the thread pool. Offline, the cached
        // messages are shown directly.
        if (NetworkUtils.isNetworkAvailable()) {
            int databaseCount = cachedMessages == null ? 0 : cachedMessages.size();
            LogUtils.logObject("database_count", (Object) (databaseCount + ":serverCount:" + diagnoseInfo.getMsgCount()));
            if (databaseCount < diagnoseInfo.getMsgCount() || databaseCount == 0) {
                statusView.setVisibility(View.VISIBLE);
                statusView.showLoading("");
                historyLoader.setCallback(new HistoryCallback(this));
                historyLoader.loadSayHistory(Long.valueOf(diagnoseInfo.getId()), TalkActivity.this);
            } else {
                ThreadPoolHelper.execute(new MarkReadRunnable(this, databaseCount));
            }
        } else {
            messageCollection.addCollection(cachedMessages);
            refreshMessageList();
        }
    }

    public final void loadDiagnoseInfo(long sessionId){
        PrediagnosisApi.fetchFaceToFaceInfo(this, sessionId, new Face2FaceCallback(this));
    }

    // 消除录音动画
    private void removeRecordAnimation() {
        // Assumes at least one message. The last entry is checked for the recording placeholder.
        BaseMessage baseMessage = messageCollection.getMessageInfo(messageCollection.getCount() - 1);
        // When the list is scrolled away from the top and the placeholder is last, the list slides
        // down by talk_record_anim_height over one second, with TalkAnimationListener receiving
        // the animation events. Otherwise the placeholder is removed at once.
        if (talkListView.getFirstVisiblePosition() != 0 && baseMessage instanceof RecordAnimMessage) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.talk_record_anim_height));
            animation.setDuration(1000L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new TalkAnimationListener(this));
            talkListView.startAnimation(animation);

        } else {
            messageCollection.removeRecordAnimMsg();
            msgAdapter.notifyDataSetChanged();
        }
    }

    void clearReminder() {
        // When the order is not loaded yet, the notification extra is used instead, and id 0 when
        // that extra is empty.
        if (diagnoseInfo != null) {
            MsgRemindHelper.removeUnreadOrderId(diagnoseInfo.getId());
        } else {
            String diagnoseId = getIntent().getStringExtra("NOTIFICATION_DATA");
            MsgRemindHelper.removeUnreadOrderId(Long.parseLong(TextUtils.isEmpty(diagnoseId) ? "0" : diagnoseId));
        }
    }

    // 开始 录音
    @Override
    public final void onRecordStarted() {
        // The dialog is created on the first recording and reused afterwards, switching back to
        // the recording view each time.
        if (recordDialog == null) {
            recordDialog = new RecordProgressDialog(this, R.style.custom_progress_dlg);
            recordDialog.setCanceledOnTouchOutside(false);
            recordDialog.show();
        } else {
            recordDialog.showRecording();
            recordDialog.show();
        }
        talkLayout.setBackgroundResource(R.drawable.msg_green_ghostbtn_press);
        micText.setBackgroundResource(R.drawable.voice_press);
        // A placeholder row with user type 1 and msgType 201 marks the recording in progress.
        // removeRecordAnimation takes it out on cancel or on a recording that is too short.
        RecordAnimMessage baseMessage = new RecordAnimMessage();
        baseMessage.setUserType(1);
        baseMessage.setMsgType(201);
        messageCollection.addCondition(baseMessage);
        msgAdapter.notifyDataSetChanged();      //刷新数据， 填充对应的  Item/item
        talkListView.setSelection(messageCollection.getCount() - 1);
    }

    @Override
    public final void onRecordFinished(File file, long duration, AudioRecordType audioRecordType) {
        handleRecordedAudio(file, duration,audioRecordType);
    }

    private void handleRecordedAudio(File file, long duration,AudioRecordType audioRecordType){
        AudioEntity audio = new AudioEntity();
        // The duration is stored in whole seconds by integer division, so 3700 ms gives 3.
        audio.setTime(duration / 1000L);
        audio.setFileName(file.getName());
        if(!isFinishing()) recordDialog.hideDialog();
        AudioMessage messageItem = (AudioMessage) messageCollection.msgAudio(audio, 1);
        messageItem.setOrderId(diagnoseInfo.getId());
        // An empty rename result ends handling here: no validation, dialog or send.
        String renamePath = AudioFileUtils.renameMessageAudio(messageItem, diagnoseInfo.getId(),audioRecordType);
        if(!StringUtils.isEmpty(renamePath)) {
            messageItem.setAudioPath(renamePath);
            // 消息验证：语音、图片路径及文本内容
            boolean flag;
            if (messageItem == null) {
                flag = false;
            } else {
                // Types 3 and 4 need an audio path and 6 needs text. Type 5 always fails, and any
                // other type passes.
                switch (messageItem.getMsgType()) {
                    case 3:
                        flag = !StringUtils.isEmpty(messageItem.getAudioPath());
                        break;
                    case 4:
                        flag = !StringUtils.isEmpty(((ImageAudioMessage) (Object) messageItem).getAudioPath());
                        break;
                    case 5:
                        flag = false;
                        break;
                    case 6:
                        flag = !StringUtils.isEmpty(messageItem.getMsgContent());
                        break;
                    default:
                        flag = true;
                        break;
                }
            }
            if (!flag)
                dialog.showTitledDialog(this, "错误提示", "消息验证失败，请重新录制！", "确认");
            if (flag) {
                // A valid message goes to messageHandler with what = 1, which posts the audio
                // update after 100 ms.
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageInfo", messageItem);
                Message message = new Message();
                message.what = 1;
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public final void onRecordCanceled() {
        removeRecordAnimation();
    }

    @Override
    public final void onMaxDurationReached(int duration, File file, AudioRecordType audioRecordType) {
        // Reaching the maximum length is handled like a normal finish. The int duration goes
        // through the same division into seconds.
        handleRecordedAudio(file, duration,audioRecordType);    //处理 录音语音, 填充语音数据，刷新listview
    }

    // 录音启动失败
    @Override
    public final void onStartFailed() {
        // Restores the idle backgrounds that onRecordStarted replaced, then asks the user to allow
        // the microphone.
        talkLayout.setBackgroundResource(R.drawable.talk_bg_selector);
        micText.setBackgroundResource(R.drawable.talk_src_selector);
        if(recordDialog != null){
            recordDialog.hideDialog();
        }
        DialogHelper helper = new DialogHelper();
        helper.showPermissionDialog(this, R.drawable.allow_microphone_pic, getString(R.string.record_tip_title), getString(R.string.record_tip),getString(R.string.go_to_open), new PermissionDialogListener(this));
    }

    // 录音时间过短
    @Override
    public final void onRecordTooShort() {
        removeRecordAnimation();
        ToastUtils.showToast(getString(R.string.str_record_time_min_limit_one));
    }

    @Override
    public final void onRecordProgress(long millis, int totalProgress) {
        // Progress is drawn only while the finger is in the record zone. Seconds are rounded, so
        // 50400 ms is 50 and updates the volume, while 50600 ms is 51 and shows a countdown of 9
        // (60 - 51).
        if (inRecordZone) {
            int sec = (int) Math.round(millis / 1000d);// 秒
            if(sec > 50){
                recordDialog.showCountdown(60 - sec);
            } else {
                recordDialog.updateVolume(totalProgress);
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Wechat maps to share destination "1" and any other platform to "2". The log request uses
        // the package id set by showSharePanel and passes no callback.
        String shareTo = Wechat.NAME.equals(platform.getName()) ? "1" : "2";
        Map<String, String> params = new HashMap<String, String>();
        params.put("couponPackageConfigId", String.valueOf(couponPackageId));
        params.put("shareDestination", shareTo);
        params.put("shareType", "1");
        HttpClient2.getInstance().post(null, "/coupon/coupon_package_share_log.json", params, null);
        // The completion text is delivered on the main thread through Observable.just and
        // observeOn before StringCallback handles it.
        Observable.just(ResourceUtils.getStringById(R.string.ssdk_oks_share_completed)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(StringCallback.create(this));
    }

    final void showShareError(String message) {
        ToastUtils.showToast(message);
        if(shareView != null && shareView.isShowing()) {
            shareView.hide();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The error's simple class name passes through ShareCouponMapper as a filter. Only names
        // it accepts reach RefreshCallback on the main thread.
        Observable.just(throwable.getClass().getSimpleName()).
                filter(ShareCouponMapper.getInstance()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(RefreshCallback.getInstance());
    }

    static void showWechatUnavailable() {
        ToastUtils.showToastResId(R.string.ssdk_wechat_client_inavailable);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The canceled-share text reaches ToastCallback on the main thread.
        Observable.just(ResourceUtils.getStringById(R.string.ssdk_oks_share_canceled)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(ToastCallback.getInstance());
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {

    }

    // 打开面对面相关页面
    static void openFaceToFace(TalkActivity activity, Face2FaceInfo info) {
        // Face-to-face status 1 with accept time 0 opens the send page after recording source data
        // and a statistics event, while a nonzero accept time opens the clinic state page.
        // Otherwise pay status 1 opens the detail page, and anything else opens the send page
        // without the source setup.
        Face2FaceInfoOrder faceToFaceOrder = info.getFaceToFaceOrder();
        if (faceToFaceOrder.getFaceToFaceStatus() == 1) {
            if (info.getFaceToFaceOrder().getAcceptTime() == 0L) {
                // Appoint type 0 records the common source and any other value the appointment
                // source. Both record this order as the source order.
                if (activity.diagnoseInfo.getAppointType() == 0) {
                    AppConstants.getInstance().orderSourceType = AppConstants.TYPE_INDEX_COMMON;
                    AppConstants.getInstance().orderSourceBusinessType = AppConstants.STATE_INDEX_COMMON;
                    AppConstants.getInstance().sourceOrderId = activity.diagnoseInfo.getId();
                } else {
                    AppConstants.getInstance().orderSourceType = AppConstants.TYPE_INDEX_APPOINT;
                    AppConstants.getInstance().orderSourceBusinessType = AppConstants.STATE_INDEX_APPOINT;
                    AppConstants.getInstance().sourceOrderId = activity.diagnoseInfo.getId();
                }
                // Statuses 3 and 4 are tagged as history service in the event, and all others as
                // my service.
                String refer = activity.diagnoseInfo.getPrediagnosisStatus() != 3 && activity.diagnoseInfo.getPrediagnosisStatus() != 4
                        ? "我的服务-预诊会话医生发起"
                        : "历史服务-预诊会话医生发起";
                HashMap<String, String> map = new HashMap<>();
                map.put("refer", refer);
                StatisticsUtils.onEvent(3, map);
                PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putInt("sourceType", 1);
                Intent intent = new Intent();
                intent.putExtra("action", "eku_client_get_face2face_has_info");
                intent.putExtra("doctor", activity.diagnoseInfo.getDoctor());
                intent.putExtra("face2FaceInfo", info);
                intent.putExtra("faceToFaceOrderId", info.getFaceToFaceOrder().getId());
                UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("action", 1);
                intent.putExtra("CLINIC_STATUS", 2);
                intent.putExtra("faceToFaceOrderId", info.getFaceToFaceOrder().getId());
                UrlRouter.create(activity).allowExternal()
                        .openWithIntent("eku_activity://android_user/face2faceclinicstateactivity", intent);
            }
        } else if (faceToFaceOrder.getPayStatus() == 1) {
            Intent intent = new Intent();
            intent.putExtra("face2FaceOrderId", faceToFaceOrder.getId());
            UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/face2facedetailactivity", intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("action", "eku_client_get_face2face_has_info");
            intent.putExtra("doctor", activity.diagnoseInfo.getDoctor());
            intent.putExtra("face2FaceInfo", info);
            intent.putExtra("faceToFaceOrderId", info.getFaceToFaceOrder().getId());
            UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
        }
    }

    final class ComplaintReceiver extends BroadcastReceiver {
        final TalkActivity activity = TalkActivity.this;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is absent and leaves the button unchanged.
            // Otherwise the right button switches to viewing that complaint.
            int complaintId = intent.getIntExtra("notify_complaintId", -1);//收到消息
            if (complaintId!=-1) {
                rightText.setText(R.string.see_complain);
                rightLayout.setOnClickListener(IndexedClickListener.create(this, complaintId));
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity
     * reachable. onDestroy also clears its queue.
     */
    static final class MessageHandler extends Handler {

        WeakReference<TalkActivity> activityRef;

        public MessageHandler(TalkActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            TalkActivity activity = activityRef.get();
            Bundle data = msg.getData();
            // Every code reads messageInfo from the bundle. It is null for codes whose bundle
            // lacks that key.
            BaseMessage baseMessage = (BaseMessage) data.getSerializable("messageInfo");
            switch (msg.what) {
                case 1:
                    // Code 1 comes from handleRecordedAudio. The update is posted on a new
                    // Handler, bound to this main-thread looper, after 100 ms.
                    new Handler().postDelayed(new AudioMsgUpdateRunnable(this, activity, baseMessage), 100L);
                    break;
                case 2:
                    TalkActivity.sendWhenServing(activity, baseMessage);
                    break;
                // Codes 257 to 260 hide the loading view, start loadHistory, show cached messages
                // with fresh status views, or toast a data error.
                case 257:
                    activity.statusView.hide();
                    activity.statusView.setVisibility(View.GONE);
                    break;
                case 258:
                    activity.loadHistory();
                    break;
                case 259:
                    activity.messageCollection.addCollection(activity.cachedMessages);
                    activity.refreshMessageList();
                    TalkActivity.updateStatusViews(activity);
                    break;
                case 260:
                    Toast.makeText(activity, R.string.str_sys_error_data_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
