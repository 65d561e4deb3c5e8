/*
 * Runs the chat screen for one diagnosis order, from choosing the header card and bottom bars to
 * capturing, showing and sending messages. onCreate either takes an order id from a notification
 * intent or a serialized DiagnoseInfo, starts the async order load, binds CoreService and
 * registers a local broadcast receiver. The shared diagnoseInfo and messageCollection drive
 * refreshOrderView and MsgListAdapter. Messages come from the voice bar touch handling, picked or
 * cropped photos, or a pending JSON message kept in preferences, and go out through sendMessage
 * with a per-message callback. initViews must run before refreshOrderView or the message methods,
 * because they use the views and adapter it sets up.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.coreflow.message.MedicineMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.message.MessageFactory;
import com.calrevan.client.coreflow.message.OrderNoticeMessage;
import com.calrevan.client.coreflow.order.OrderOperation;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.db.ChatDataStore;
import com.calrevan.client.entity.Advertisement;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.reciever.GeTuiPushReceiver;
import com.calrevan.client.request.DataCallback;
import com.calrevan.client.request.RequestHelper;
import com.calrevan.client.service.CoreService;
import com.calrevan.client.service.CoreServiceHelper;
import com.calrevan.client.speex.audio.AudioPlayer;
import com.calrevan.client.speex.audio.SpeexRecorder;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.Face2FaceLoader;
import com.calrevan.client.ui.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceSendActivity;
import com.calrevan.client.ui.face2face.model.Face2FaceInfo;
import com.calrevan.client.ui.face2face.model.Face2FaceInfoOrder;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.manager.ConsultManager;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.ui.manager.HistoryMessageLoader;
import com.calrevan.client.ui.manager.MessageSender;
import com.calrevan.client.ui.manager.NotificationManager;
import com.calrevan.client.ui.manager.OrderUpdateListener;
import com.calrevan.client.ui.manager.VideoPlayManager;
import com.calrevan.client.ui.manager.XmppVersionManager;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.IntentUtils;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.PreferenceUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 会话页面。
 */
public class TalkActivity extends EkuActivity implements View.OnClickListener, View.OnTouchListener, OrderUpdateListener {

    TextView statusText;
    RelativeLayout backLayout;
    ListView messageListView;
    LinearLayout bottomBar;
    RelativeLayout voiceLayout;
    TextView voiceHintText;
    ImageButton voiceButton;
    /**
     * Found in onCreate rather than initViews, so it exists even before an order is delivered;
     * refreshOrderView hides it or blanks it.
     */
    private TextView tipText;


    /**
     * Setting a ViewStub visible inflates its layout the first time; later visibility calls on the
     * stub go to the inflated view, and its children are then looked up by id.
     */
    ViewStub prediagnosisStub;
    private ViewStub sideStub;
    /**
     * Holds the voice/input bar; showConsultPrompt2 makes it visible and then wires the widgets it
     * inflates.
     */
    private ViewStub bottomStub;
    ViewStub expressionStub;


    /**
     * Shown with a slide-in animation in onResume when an advertisement is stored for the order.
     */
    private RelativeLayout adLayout;
    private TextView adContentText;


    /**
     * initViews returns early when this card is missing, which leaves every field found after it
     * null.
     */
    private RelativeLayout doctorCard;
    private LinearLayout statusLayout;
    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusContent;
    private LinearLayout doctorLayout;
    private ImageView doctorAvatar;
    private ImageView videoIcon;
    private RelativeLayout videoLayout;
    private TextView cityText;
    private TextView hospitalText;
    TextView faceToFaceButton;
    private ImageView departmentIcon;
    private TextView doctorNameText;
    private TextView doctorTitleText;
    GridView expressionGrid;

    /**
     * Created lazily on the first press of the voice bar and reused for later recordings.
     */
    RecordingDialog recordingDialog;
    MsgListAdapter msgAdapter;
    PrediagnosisExpansionModuleAdapter expansionAdapter;

    /**
     * The CoreService binding is made in onCreate through coreConnection and released in
     * onDestroy.
     */
    CoreService coreService;

    /**
     * The current order; onOrderUpdated replaces it, and most methods here dereference it without
     * a null check, so they expect it to be set.
     */
    DiagnoseInfo diagnoseInfo;
    private Advertisement advertisement;
    /**
     * Maps a doctor's department value to an icon URL that showDoctorInfo loads.
     */
    private Map<Integer, String> departmentIcons;
    String preMessage;

    CountDownTimer recordTimer;
    SpeexRecorder recorder;
    /**
     * Backing list for msgAdapter; code adds or updates entries here and then calls
     * refreshMessages to redraw.
     */
    MessageCollection messageCollection;
    /**
     * Added only once: while it is non-null, further touches on a locked voice bar add no more
     * notices.
     */
    OrderNoticeMessage orderNoticeMessage;
    /**
     * loadMessages compares its size with the server count, and showHistoryMessages appends it to
     * the chat.
     */
    ArrayList<BaseMessage> historyMessages;
    private OrderBroadcastReceiver orderReceiver;

    CommonDialogBuilder dialogBuilder;
    RequestHelper requestHelper;

    /**
     * Its file path is saved in onSaveInstanceState so a camera result can still find the photo
     * after the activity is recreated.
     */
    CameraHelper photoPicker;

    DoctorCallManager doctorCallManager;
    VideoPlayManager videoPlayManager;

    private MessageSender messageSender;

    private final int pickRequestCode = 55;
    /**
     * Name of the preferences file that holds the pending "msg" JSON and the "orderType" value for
     * a new order.
     */
    private final String orderTag = "order";

    OrderOperation orderOperation;
    PreferenceStore preferences;
    /**
     * Both tasks are kept so onDestroy can cancel them if they are still pending.
     */
    private AsyncTask<Long, Void, Boolean> orderLoadTask;
    private AsyncTask<Void, Void, Boolean> orderDetailTask;
    /**
     * Fixed once when the activity is constructed, so every gallery pick during this activity's
     * life copies into the same file.
     */
    final String tempImagePath = AppConfig.imageTempDir + System.currentTimeMillis() + ".jpg";

    /**
     * Read from the "DisableAllbar" extra; when true, refreshOrderView only hides the bars and
     * ignores the order status.
     */
    private boolean disableAllBar = false;



    /** 语音录制判断用变量。 */
    boolean voicePressed = false;
    boolean voiceCanceled = false;
    /**
     * Set by ACTION_MOVE from the finger position and read on ACTION_UP to choose between stopping
     * (sending) and cancelling the recording.
     */
    private boolean voiceSendable = true;
    /**
     * Tracks whether the expression panel is open; hideExpression clears it.
     */
    boolean expressionShown = false;
    private boolean disableEvatuate=false;
    /**
     * Listeners are built once with a reference to this activity and reused each time
     * refreshOrderView or initViews rewires the views.
     */
    private View.OnClickListener doctorCardClickListener = new PrediagnosisClickListener(this);
    private View.OnClickListener orderClickListener = new OrderActionClickListener(this);
    public View.OnClickListener returnClickListener = new ReturnClickListener(this);
    private View.OnClickListener evaluateClickListener = new EvaluateClickListener(this);
    private View.OnClickListener callClickListener = new CallDoctorClickListener(this);
    private View.OnClickListener viewPicClickListener = new ViewPicClickListener(this);
    private View.OnClickListener payClickListener = new PayClickListener(this);

    /**
     * Passed to requestHelper in onOrderUpdated to receive the order request result.
     */
    DataCallback orderCallback = new OrderDataCallback(this);

    /**
     * Field initializers run on the main thread, so all three handlers post to the main looper;
     * onDestroy clears their queues so nothing reaches a destroyed activity.
     */
    private Handler voiceHandler = new MessageHandler(this);
    public final Handler messageHandler = new UiHandler(this);
    Handler sendHandler = new SendHandler(this);

    /**
     * Used in onResume to rebuild the pending message as its concrete message class.
     */
    Gson gson = new Gson();
    ServiceConnection coreConnection = new CoreServiceConnection(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.m_activity_talk_new);
        setActionBarLayout(R.layout.custom_talk_action_bar);

        // Helpers are created before the intent is examined because initViews hands
        // messageCollection to the adapter and refreshOrderView depends on the order operation
        // state.
        requestHelper = new RequestHelper();
        dialogBuilder = new CommonDialogBuilder();
        recorder = new SpeexRecorder(voiceHandler);
        messageCollection = new MessageCollection();
        photoPicker = new CameraHelper();
        orderOperation = new OrderOperation();
        doctorCallManager = DoctorCallManager.getInstance();
        videoPlayManager = new VideoPlayManager();
        preferences = new PreferenceStore(this, orderTag);
        departmentIcons = AppConfig2.getInstance().getDepartmentIcons();

        ((TextView) findViewById(R.id.right_title_text)).setText("返回");
        tipText = (TextView) findViewById(R.id.tip_text);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        ((RelativeLayout) findViewById(R.id.left_layout)).setOnClickListener(this);

        // Both flags default to false when the extras are absent.
        disableAllBar = getIntent().getBooleanExtra("DisableAllbar",false);
        disableEvatuate=getIntent().getBooleanExtra("not_show_evaluate",false);

        // Notification path: the order id arrives as a string extra, and Long.parseLong throws
        // NumberFormatException if it is missing or not numeric. initViews and loadOrderDetail are
        // not called here; onOrderUpdated performs them when an order is delivered to this
        // listener.
        if (null != getIntent().getAction() && getIntent().getAction().equals("com.calrevan.client.ui.TALK")) {
            CoreServiceHelper.getInstance().cancelNotification();
            long id = Long.parseLong(getIntent().getStringExtra("NOTIFICATION_DATA"));
            NotificationManager.getInstance().register(this);
            NotificationManager.getInstance().loadOrder(id, this);
            loadOrder(id, true);
        } else {
            // Intent path: when no DiagnoseInfo extra is present, nothing is loaded and the views
            // stay uninitialized.
            diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
            if (null != diagnoseInfo) {
                long id = diagnoseInfo.getId();
                // AppConfig.currentOrderId is static, so it marks this order as the active chat
                // for the rest of the app.
                AppConfig.currentOrderId = id;
                FileUtils.createDir(AppConfig.chatFileDir + id);
                loadOrder(id, false);
                initViews();
                loadOrderDetail();
            }
        }


        // BIND_AUTO_CREATE starts the service if it is not running; the binding is undone in
        // onDestroy.
        Intent intent = new Intent(this, CoreService.class);
        intent.setAction("com.client.ui.login");
        bindService(intent, coreConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);

        // 注册广播接收
        orderReceiver = new OrderBroadcastReceiver(this);
        IntentFilter orderFilter = new IntentFilter();
        orderFilter.addAction("com.calrevan.client.action.receivemsg");
        orderFilter.addAction("eku_client_appointment_action");
        orderFilter.addAction("com.calrevan.client.action.getdiagnose");
        orderFilter.addAction("eku_client_face2face_pay_success_action");
        orderFilter.addAction("com.calrevan.client.action.commit.sick.info");
        orderFilter.addAction("eku_diagnose_evaluate_finish");
        orderFilter.addAction("location_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(orderReceiver, orderFilter);

        // 有广告
        if (null != diagnoseInfo) {
            advertisement = ChatDataStore.getAdvertisement(diagnoseInfo.getId());
        } else {
            // On the notification path diagnoseInfo is still null because the order loads
            // asynchronously, so the id is parsed from the extra again.
            advertisement = ChatDataStore.getAdvertisement(Long.parseLong(getIntent().getStringExtra("NOTIFICATION_DATA")));
        }

    }


    /**
     * Runs from onCreate and again from each onOrderUpdated, looking up the header card, list and
     * stubs and attaching a new MsgListAdapter over messageCollection.
     */
    private void initViews() {
        prediagnosisStub = (ViewStub) findViewById(R.id.pre_diagnosis_stub);
        sideStub = (ViewStub) findViewById(R.id.prediagnosis_expansion_module_stub);

        statusText = (TextView) findViewById(R.id.prediagnosis_status_text);
        messageListView = (ListView) findViewById(R.id.message_lv);
        doctorCard = (RelativeLayout) findViewById(R.id.doctor_card_layout);
        if (null == doctorCard) {
            return;
        } else {
            doctorCard.bringToFront();
        }

        //状态布局
        statusLayout = (LinearLayout) findViewById(R.id.status_layout);
        // Both panels start hidden; showStatusText or showDoctorInfo later makes exactly one of
        // them visible.
        statusLayout.setVisibility(View.GONE);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        statusTitle = (TextView) findViewById(R.id.status_title);
        statusContent = (TextView) findViewById(R.id.status_text);

        //医生布局
        doctorLayout = (LinearLayout) findViewById(R.id.doctor_layout);
        doctorLayout.setVisibility(View.GONE);
        doctorAvatar = (ImageView) findViewById(R.id.doctor_avatar);
        videoIcon = (ImageView) findViewById(R.id.video_icon);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        cityText = (TextView) findViewById(R.id.city_text);
        hospitalText = (TextView) findViewById(R.id.hospital_text);
        faceToFaceButton = (TextView) findViewById(R.id.face_to_face_button);
        departmentIcon = (ImageView) findViewById(R.id.department_icon);
        doctorNameText = (TextView) findViewById(R.id.doctor_name_text);
        doctorTitleText = (TextView) findViewById(R.id.doctor_title_text);

        adLayout = (RelativeLayout) findViewById(R.id.advertise_layout);
        // Brought to the front so the advertisement draws above the doctor card placed just before
        // it.
        adLayout.bringToFront();
        adContentText = (TextView) findViewById(R.id.ad_content_text);

        statusLayout.setOnClickListener(doctorCardClickListener);
        doctorLayout.setOnClickListener(doctorCardClickListener);

        View headerView = LayoutInflater.from(this).inflate(R.layout.m_chat_header_loader, null);
        messageListView.addHeaderView(headerView);
        messageListView.setOnItemClickListener(new MessageItemClickListener(this));
        // Touching the list hides the expression panel; onTouch returns false for the list, so
        // scrolling still works.
        messageListView.setOnTouchListener(this);
        // setOverScrollMode exists only from API 9, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        bottomStub = (ViewStub) findViewById(R.id.bottommenu_stub);
        expressionStub = (ViewStub) findViewById(R.id.expression_stub);

        // The adapter shares messageCollection and messageHandler with the activity, so list
        // changes show after notifyDataSetChanged.
        msgAdapter = new MsgListAdapter(this, messageCollection, messageHandler, diagnoseInfo);
        messageListView.setAdapter(msgAdapter);

    }

    /**
     * 订单状态信息，最上面的。
     */
    final void refreshOrderView() {
        // The status checks below are separate ifs, not an else chain, so a later block can
        // override an earlier one for the same order. For example, status 5 with triage department
        // 0 runs the blocks at 506, 536 (if appoint type 0 and process status 0) and 544, ending
        // with prediagnosis_end_c and the appoint-or-night status card.
        if (disableAllBar) {
            if(null!=bottomStub){
                bottomStub.setVisibility(View.GONE);
            }
            if (null != prediagnosisStub) {
                prediagnosisStub.setVisibility(View.GONE);
            }
        } else {

            // Status 1 shows the input bar, then picks a status card: appoint type 2 first, then
            // process status 1, 2 or other; triage department 0 always picks the customer service
            // text, and another process status with a non-zero department leaves the card
            // unchanged.
            if (diagnoseInfo.getPrediagnosisStatus() == 1) {
                tipText.setText("小提示");
                tipText.setVisibility(View.GONE);
                backLayout.setOnClickListener(new BackClickListener3(this));
                statusText.setText(R.string.prediagnosis_order_submit_success_status_text);
                showConsultPrompt2();

                if (null != prediagnosisStub) {
                    prediagnosisStub.setVisibility(View.GONE);
                }

                if (diagnoseInfo.getAppointType() == 2) {
                    showStatusText("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT", R.drawable.ic_order_evaluate);
                } else if (diagnoseInfo.getProcessStatus() == 1) {
                    if (diagnoseInfo.getTriageDepartment() == 0) {
                        showStatusText("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.ic_order_suspend);
                    } else {
                        showStatusText("PREDIAGNOSIS_ORDER_SUBMIT_SUCCESS_STATUS_TEXT", R.drawable.ic_order_evaluate);
                    }
                } else if (diagnoseInfo.getProcessStatus() == 2) {
                    if (diagnoseInfo.getTriageDepartment() == 0) {
                        showStatusText("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.ic_order_suspend);
                    } else {
                        showStatusText("PREDIAGNOSIS_ORDER_TIMEOUT_STATUS_TEXT", R.drawable.ic_order_complete);
                    }
                } else {
                    if (diagnoseInfo.getTriageDepartment() == 0) {
                        showStatusText("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.ic_order_suspend);
                    }
                }
            }



            // Status 4 hides the input bar whether or not the evaluate button is shown; making
            // prediagnosisStub visible inflates it so the end button views can be found by id.
            if (diagnoseInfo.getPrediagnosisStatus() == 4) {
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    statusText.setText(R.string.prediagnosis_end_c);
                } else {
                    statusText.setText(R.string.prediagnosis_end_prompt);
                }
                if(!disableEvatuate){
                    View.OnClickListener clickListener = evaluateClickListener;
                    bottomStub.setVisibility(View.GONE);
                    prediagnosisStub.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) findViewById(R.id.prediagnosis_end_button_icon);
                    if(null!=imageView){
                        TextView indexText = (TextView) findViewById(R.id.prediagnosis_end_text);
                        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.prediagnosis_menu);
                        menuLayout.setOnClickListener(clickListener);
                        imageView.setImageResource(R.drawable.ic_prediagnosis_end_button_evaluate);
                        String text = "去评价";
                        if (!TextUtils.isEmpty(text)) indexText.setText(text);
                    }
                }

                bottomStub.setVisibility(View.GONE);
            }

            // Status 2 shows the doctor card, or the customer service card when triage department
            // is 0, and opens the input bar through showConsultPrompt2.
            if (diagnoseInfo.getPrediagnosisStatus() == 2) {
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    showStatusText("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_STATUS_TEXT", R.drawable.ic_order_suspend);
                } else {
                    showDoctorInfo();
                }

                tipText.setText("");
                backLayout.setOnClickListener(null);

                if (diagnoseInfo.getTriageDepartment() == 0) {
                    statusText.setText(R.string.prediagnosis_doc_connected_c);
                } else {
                    statusText.setText(R.string.prediagnosis_doc_connected);
                }

                showConsultPrompt2();

                if (null != prediagnosisStub) {
                    prediagnosisStub.setVisibility(View.GONE);
                }
            }


            // Runs for both 3 and 4, after the status 4 block, so the face-to-face button ends
            // hidden even though showDoctorInfo may have just shown it.
            if (diagnoseInfo.getPrediagnosisStatus() == 3 || diagnoseInfo.getPrediagnosisStatus() == 4) {
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    showStatusText("PREDIAGNOSIS_ORDER_CUSTOMER_SERVICE_END_TEXT", R.drawable.ic_order_suspend);
                    statusText.setText(R.string.prediagnosis_end_c);
                } else {
                    showDoctorInfo();
                }
                faceToFaceButton.setVisibility(View.GONE);

            }

            // Status 3 with a triage department swaps the input bar for the follow-doctor and
            // evaluate bar.
            if (diagnoseInfo.getPrediagnosisStatus() == 3) {
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    if (null != bottomStub) {
                        bottomStub.setVisibility(View.GONE);
                    }
                    if (null != prediagnosisStub) {
                        prediagnosisStub.setVisibility(View.GONE);
                    }
                } else {
                    if (null != prediagnosisStub) {
                        prediagnosisStub.setVisibility(View.GONE);
                    }

                    // Only the last message in the collection is examined.
                    BaseMessage mess = null;
                    if (messageCollection.getCount() > 0) {
                        mess = messageCollection.getMessageInfo(messageCollection.getCount() - 1);
                    }
                    if (mess != null && mess.getUserType() == 2 && mess.getMsgSerID() != 0) {
                        if (TextUtils.isEmpty(String.valueOf(mess.getOrderId())) && mess.getOrderId() > 0) {
                            messageCollection.clearCondition(mess);
                        }
                    }

                    // bottomBar is looked up lazily because it exists only after bottomStub has
                    // been inflated.
                    if (bottomBar == null) {
                        bottomBar = (LinearLayout) findViewById(R.id.index_bar);
                    }

                    LinearLayout indexLayout = (LinearLayout) findViewById(R.id.index_layout);
                    TextView indexText = (TextView) indexLayout.findViewById(R.id.index_text);

                    //点评布局
                    LinearLayout menuLayout = (LinearLayout) findViewById(R.id.evaluate_menu);
                    // 底栏缺失时不再刷新其余状态
                    if (null == bottomBar || null == menuLayout) {
                        return;
                    }
                    bottomBar.setVisibility(View.GONE);

                    // Label, colour and icon reflect whether the doctor is already followed;
                    // FollowDoctorClickListener gets the TextView so it can change it after a
                    // click.
                    if (diagnoseInfo.getDoctor().isAttention()) {
                        indexText.setText("已关注");
                        indexText.setTextColor(getResources().getColor(R.color.text_normal_gray));
                        indexText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bar_attend_gray), null, null, null);
                    } else {
                        indexText.setText("关注医生");
                        indexText.setTextColor(getResources().getColor(R.color.text_important_green));
                        indexText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bar_attend_unattend), null, null, null);
                    }
                    indexLayout.setOnClickListener(new FollowDoctorClickListener(this, indexText));
                    menuLayout.setOnClickListener(payClickListener);
                }

                refreshMessages();

                tipText.setText("");
                backLayout.setOnClickListener(null);
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    statusText.setText(R.string.prediagnosis_end_c);
                } else {
                    statusText.setText(R.string.prediagnosis_end_prompt);
                }
            }

            if (diagnoseInfo.getPrediagnosisStatus() == 5) {
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    tipText.setText("");
                    backLayout.setOnClickListener(null);
                    statusText.setText(R.string.prediagnosis_end_c);
                    prediagnosisStub.setVisibility(View.GONE);
                    bottomStub.setVisibility(View.GONE);
                }
            }
            // Appoint type 2 at status 5 also hides the side expansion stub along with the other
            // bars.
            if (diagnoseInfo.getPrediagnosisStatus() == 5 && diagnoseInfo.getAppointType() == 2) {
                tipText.setText("");
                backLayout.setOnClickListener(null);
                statusText.setText(R.string.prediagnosis_end_prompt);
                prediagnosisStub.setVisibility(View.GONE);
                bottomStub.setVisibility(View.GONE);
                sideStub.setVisibility(View.GONE);
            }

            // Overrides the status 1 block: hides the back layout and the input bar that
            // showConsultPrompt2 had just shown.
            if (diagnoseInfo.getAppointType() == 2
                    && diagnoseInfo.getProcessResult() == 1
                    && diagnoseInfo.getPrediagnosisStatus() == 1) {
                statusText.setText(R.string.prediagnosis_order_submit_success_status_text);
                backLayout.setVisibility(View.GONE);
                bottomStub.setVisibility(View.GONE);
            }
            // Status 6 with process status and result both 0 uses the night submit card.
            if (diagnoseInfo.getPrediagnosisStatus() == 6 && diagnoseInfo.getProcessStatus()==0 && diagnoseInfo.getProcessResult()==0) {
                statusText.setText(R.string.prediagnosis_order_submit_success_status_text);
                showStatusText("PREDIAGNOSIS_ORDER_NIGHT_SUBMIT_SUCCESS_STATUS_TEXT", R.drawable.ic_order_night);

            }
            if (diagnoseInfo.getPrediagnosisStatus() == 5 && diagnoseInfo.getAppointType() == 0
                    && diagnoseInfo.getProcessStatus() == 0) {
                tipText.setText("");
                backLayout.setOnClickListener(null);
                statusText.setText(R.string.prediagnosis_end_prompt);
            }


            // Runs last for status 5, so its status text and card win over the earlier status 5
            // blocks.
            if (diagnoseInfo.getPrediagnosisStatus() == 5) {
                if (diagnoseInfo.getTriageDepartment() == 0) {
                    statusText.setText(R.string.prediagnosis_end_c);
                } else {
                    statusText.setText(R.string.prediagnosis_end_prompt);
                }
                showStatusText("PREDIAGNOSIS_ORDER_APPOINT_OR_NIGHT_END_TEXT", R.drawable.ic_order_punch);
            }
        }

    }

    /**
     * Shows the status panel with a config text looked up by key. A text holding a literal
     * backslash followed by n is split there by the regex, so "Title\nBody" gives title "Title"
     * and content "Body"; without it, the title is hidden and the whole text becomes the content.
     */
    private void showStatusText(String key, int statusId) {
        statusLayout.setVisibility(View.VISIBLE);
        doctorLayout.setVisibility(View.GONE);
        statusLayout.bringToFront();
        statusIcon.setImageResource(statusId);
        String statusContentText = AppConfig2.getInstance().getConfigText(key);

        if (statusContentText.contains("\\n")) {
            String[] temp = statusContentText.split("\\\\[n]");

            // For the roll-call key, "%s" in the content part is replaced with the doctor's name.
            if ("PREDIAGNOSIS_ORDER_ROLL_CALL_SUBMIT_SUCCESS_STATUS_TEXT".equals(key)) {
                temp[1] = temp[1].replace("%s", diagnoseInfo.getDoctorName());
            }

            statusTitle.setVisibility(View.VISIBLE);
            statusTitle.setText(StringUtils.isEmpty(temp[0]) ? "" : temp[0]);
            statusContent.setText(StringUtils.isEmpty(temp[1]) ? "" : temp[1]);
        } else {
            statusTitle.setVisibility(View.GONE);
            statusContent.setText(statusContentText);
        }
    }

    /**
     * Shows the doctor panel instead of the status panel and fills it from diagnoseInfo's doctor,
     * with null strings shown as empty.
     */
    private void showDoctorInfo() {
        statusLayout.setVisibility(View.GONE);
        doctorLayout.setVisibility(View.VISIBLE);
        doctorLayout.bringToFront();

        // The video icon and clickable video area depend on the doctor having a non-empty video
        // path.
        if (!StringUtils.isEmpty(diagnoseInfo.getDoctor().getVideo())) {
            videoIcon.setVisibility(View.VISIBLE);
            videoLayout.setClickable(true);
        } else {
            videoIcon.setVisibility(View.INVISIBLE);
            videoLayout.setClickable(false);
        }

        DisplayImageOptions options = ImageOptionsFactory.getAvatarOptions();
        // The avatar URL is built with size 80; an empty avatar is passed as an empty string
        // rather than null.
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(StringUtils.isEmpty(diagnoseInfo.getDoctor().getAvatar()) ? "" : diagnoseInfo.getDoctor().getAvatar(), 80), doctorAvatar, options);
        // The avatar gets a video listener whenever the video is non-null, even if it is empty.
        if (diagnoseInfo.getDoctor().getVideo() != null)
            doctorAvatar.setOnClickListener(new VideoClickListener(this));

        cityText.setText(diagnoseInfo.getDoctor().getCityStr() == null ? "" : diagnoseInfo.getDoctor().getCityStr());
        hospitalText.setText(diagnoseInfo.getDoctor().getHospitalName() == null ? "" : diagnoseInfo.getDoctor().getHospitalName());
        doctorNameText.setText(diagnoseInfo.getDoctor().getName() == null ? "" : diagnoseInfo.getDoctor().getName());
        doctorTitleText.setText(diagnoseInfo.getDoctor().getTitle() == null ? "" : diagnoseInfo.getDoctor().getTitle());

        // The department icon is loaded only when the icon map has entries, using the doctor's
        // department as the key.
        if (null != departmentIcons && departmentIcons.size() > 0) {
            ImageLoader.getInstance().displayImage(departmentIcons.get(diagnoseInfo.getDoctor().getDepartment()), departmentIcon);
        }
        faceToFaceButton.setOnClickListener(new FaceToFaceClickListener(this));
        // The face-to-face button is visible only when isFaceToFace is 1.
        if (diagnoseInfo.getIsFaceToFace() == 1) {
            faceToFaceButton.setVisibility(View.VISIBLE);
        } else {
            faceToFaceButton.setVisibility(View.GONE);
        }
    }

    public final void startConsult() {
        // The loading dialog is shown first and handed to ConsultCallback along with the activity,
        // which receives the consult result.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        ConsultManager.getInstance().consult(this, diagnoseInfo.getId(), new ConsultCallback(this, dialog));
    }

    private void showConsultPrompt2() {
        // Hides the prediagnosis stub, shows the bottom stub (inflating it on the first call) and
        // then finds the input widgets it contains; if the voice button is absent, the wiring is
        // skipped and only a log line is written.
        prediagnosisStub.setVisibility(View.GONE);
        bottomStub.setVisibility(View.VISIBLE);
        voiceButton = (ImageButton) findViewById(R.id.talk_voice_button);
        if (null == voiceButton) {
            LogUtils.log("widget_init", "null");
        } else {
            voiceButton.setOnClickListener(new VoiceToggleListener(this));
            voiceLayout = (RelativeLayout) findViewById(R.id.voice_bar);
            voiceHintText = (TextView) findViewById(R.id.voice_hint_text);
            ImageButton talkSendButton = (ImageButton) findViewById(R.id.talk_send_button);

            // Touches on the voice bar reach onTouch, which decides whether recording is allowed.
            voiceLayout.setOnTouchListener(this);
            talkSendButton.setOnClickListener(new VoiceSendListener(this));
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //照片路径
        if (null != photoPicker && !TextUtils.isEmpty(photoPicker.getFilePath())) {
            outState.putString("filePath", photoPicker.getFilePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // photoPicker already exists here because onCreate runs before onRestoreInstanceState.
        photoPicker.setFilePath(savedInstanceState.getString("filePath"));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The push receiver's enabled flag is turned back on while the chat is off screen, and any
        // playing audio stops.
        GeTuiPushReceiver.enabled = true;
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push receiver flag is off while this chat is in the foreground.
        GeTuiPushReceiver.enabled = false;

        // A pending message may be stored as JSON under "msg" in the "order" preferences. fastjson
        // reads msgType to choose the class: 4 gives ImageAudioMessage, 5 ImageMessage, any other
        // MedicineMessage. Gson then builds that class.
        if (preferences != null && !TextUtils.isEmpty(preferences.getString("msg"))) {
            JSONObject jsonObject = JSON.parseObject(preferences.getString("msg"));
            BaseMessage msg;
            if (jsonObject.getIntValue("msgType") == 4) {
                msg = gson.fromJson(preferences.getString("msg"), ImageAudioMessage.class);
            }else if (jsonObject.getIntValue("msgType") == 5) {
                msg = gson.fromJson(preferences.getString("msg"), ImageMessage.class);
            } else {
                msg = gson.fromJson(preferences.getString("msg"), MedicineMessage.class);
            }
            // The message is added, shown, sent and then cleared, so it goes out once; if
            // msgAdapter is still null, it stays stored for a later resume.
            if (null != msg && null != msgAdapter) {
                hideExpression();
                messageCollection.addCondition(msg);
                refreshMessages();
                sendMessage(msg);
                preferences.putString("msg", "");
            }
        }

        if (null != advertisement && null != adLayout) {
            adLayout.setVisibility(View.VISIBLE);
            adContentText.setText(advertisement.getContent());
            // The ad slides down from one status-layout height above its place to 0 over 500 ms,
            // and fillAfter keeps it there; with a 120 px dimension it starts at y = -120.
            int translate = getResources().getDimensionPixelSize(R.dimen.w_order_status_layout);
            TranslateAnimation animation = new TranslateAnimation(0, 0, -translate, 0);
            animation.setDuration(500);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.setInterpolator(this, android.R.interpolator.accelerate_cubic);
            adLayout.startAnimation(animation);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Cancels network requests made with this activity.
        ApiClient.cancelAll(this);

        PreferenceStore preferences = new PreferenceStore(EkuApplication.context, "eku_sp" + AppConfig2.getInstance().getUserId());
        // Resetting currentTalkId to -1 in the per-user preferences clears the value loadOrder
        // set.
        preferences.putLong("currentTalkId", -1L);

        if (null != diagnoseInfo) {
            // The order is marked as a prediagnosis order and given the last message before two
            // local broadcasts pass it to the order list and history refresh receivers.
            diagnoseInfo.setServiceOrderType(DiagnoseInfo.ORDER_TYPE_PREDIAGNOSIS);
            Intent orderRefreshIntent = new Intent("order_refresh");

            if (messageCollection.getCount() > 0) {
                diagnoseInfo.setLastMessage(messageCollection.getMessageInfo(messageCollection.getCount() - 1));
            }
            orderRefreshIntent.putExtra("eku_client_order_receiver", diagnoseInfo);
            LocalBroadcastManager.getInstance(this).sendBroadcast(orderRefreshIntent);

            Intent refreshIntent = new Intent("eku_history_order_refresh");
            refreshIntent.putExtra("eku_client_order_receiver", diagnoseInfo);
            LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(orderReceiver);

        AudioPlayer.getInstance().stop();
        // unbindService throws IllegalArgumentException if the connection is not bound; it is
        // reported instead of crashing.
        try {
            unbindService(coreConnection);
        } catch (IllegalArgumentException e) {
            CrashReporter.report(e);
        }

        voiceHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);

        // Pending tasks are cancelled with interrupt allowed, so their results do not arrive after
        // destruction.
        if (null != orderDetailTask && !orderDetailTask.isCancelled()) {
            orderDetailTask.cancel(true);
        }
        if (null != orderLoadTask && !orderLoadTask.isCancelled()) {
            orderLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // For the voice bar the event is always consumed. Recording is allowed at status 2 or when
        // a reservation review back id is set; otherwise the first touch adds a one-off notice
        // message built for the triage department case. For the list, the expression panel is
        // hidden and false is returned.
        boolean flag = false;
        if (view.getId() == R.id.voice_bar) {
            flag = true;
            if (diagnoseInfo.getPrediagnosisStatus() == 2) {
                handleVoiceTouch(event);
            } else if (0 != diagnoseInfo.getReservationReviewBackId()) {
                handleVoiceTouch(event);
            } else if (null == orderNoticeMessage) {
                orderNoticeMessage = (OrderNoticeMessage) MessageFactory.getMessage(MessageFactory.MessageGoalType.MessageSayHelpCallDoctor, diagnoseInfo.getTriageDepartment() == 0);
                messageCollection.addCondition(orderNoticeMessage);
                refreshMessages();
            }
        } else if (view.getId() == R.id.message_lv) {
            hideExpression();
        }
        return flag;
    }


    /**
     * 处理声音按钮的触屏状态。
     */
    private void handleVoiceTouch(MotionEvent event) {
        // DOWN resets the flags, shows the recording dialog and starts the recorder. MOVE compares
        // the absolute Y offset with the bar height plus 40 px: with a 100 px bar, a finger at y =
        // -150 gives 150 ≥ 140, so the cancel hint shows and voiceSendable turns false. UP stops a
        // running recording when sendable, otherwise cancels it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                voicePressed = false;
                voiceCanceled = false;
                if (null == recordingDialog) {
                    recordingDialog = new RecordingDialog(this);
                    recordingDialog.setCanceledOnTouchOutside(false);
                }
                recordingDialog.show();
                recorder.start(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY()) < (voiceLayout.getHeight() + 40)) {
                    if (null != recordingDialog) {
                        recordingDialog.showRecordingHint();
                        voiceSendable = true;
                    }
                } else {
                    if (null != recordingDialog) {
                        recordingDialog.showCancelHint();
                    }
                    voiceSendable = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                voicePressed = true;
                // On release the bar and hint backgrounds go back to their normal drawables.
                voiceLayout.setBackgroundResource(R.drawable.bg_record);
                voiceHintText.setBackgroundResource(R.drawable.bg_record_text);
                if (voiceSendable) {
                    if (null != recorder && recorder.isRecording()) {
                        recorder.stop();
                    }
                } else {
                    recorder.cancel();
                }
                if (null != recordingDialog) {
                    recordingDialog.dismiss();
                }
                if (null != recordTimer) {
                    recordTimer.cancel();
                }
                break;
        }
    }


    /**
     * Does nothing unless expressionShown is set; the flag is cleared even when the grid is not on
     * screen, but the voice icon and stub change only when it is shown.
     */
    final void hideExpression() {
        if (expressionShown) {
            expressionShown = false;
            if (null != expressionGrid && expressionGrid.isShown()) {
                voiceButton.setImageResource(R.drawable.ic_prediagnosis_menu_voice_normal);
                expressionStub.setVisibility(View.GONE);
            }
        }
    }


    private void loadOrder(long id, boolean isApptimt) {
        // Keeps the task so onDestroy can cancel it, and stores the id as currentTalkId in the
        // per-user "eku_sp" preferences.
        orderLoadTask = new OrderLoadTask(this, isApptimt).execute(id);
        PreferenceStore preferences = new PreferenceStore(EkuApplication.context, "eku_sp" + AppConfig2.getInstance().getUserId());
        preferences.putLong("currentTalkId", id);

        // Broadcasts reset_status_action with the session id and jumpType 42 to local receivers.
        Intent intent = new Intent();
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", id);
        intent.putExtra("jumpType", 42);
        LocalBroadcastManager.getInstance(EkuApplication.context).sendBroadcast(intent);
    }

    private void loadOrderDetail() {
        // Keeps the task so onDestroy can cancel it.
        orderDetailTask = new OrderDetailTask(this).execute();
    }

    /**
     * 显示会话结束提示框。
     *
     * @param isNormal 选择提示内容。
     */
    public final void showOrderEndDialog(boolean isNormal) {
        String content = "";
        // isNormal chooses between the normal and the passive end text; the same title and button
        // are used either way.
        if (isNormal) {
            content = getString(R.string.order_end_prompt);
        } else {
            content = getString(R.string.order_end_passively_prompt);
        }
        new CommonDialogBuilder().showDialog(this, getString(R.string.order_end_prompt_title),
                content, getString(R.string.is_known_button_text), new DialogCallback(this));
    }

    final void refreshMessages() {
        // Does nothing on an empty collection. Otherwise it filters the list in place by show
        // type, hands the adapter the current order, redraws and scrolls to the last row.
        if (messageCollection.getCount() > 0) {
            if (null != messageCollection) {
                MessageCollection.messageFilterByShowType(messageCollection.getCollection());
            }
            msgAdapter.setDiagnoseInfo(diagnoseInfo);
            msgAdapter.notifyDataSetChanged();
            messageListView.setSelection(msgAdapter.getCount() - 1);
        }
    }

    @Override
    public void onClick(View view) {
        // The back layout finishes the activity. The video area records the doctor id, then plays
        // in-app when ApiClient.getNetworkType() returns 1, otherwise opens ACTION_VIEW with the
        // MIME type from the URL extension (for example "mp4" gives "video/mp4").
        switch (view.getId()) {
            case R.id.left_layout: {
                finish();
                break;
            }
            case R.id.video_layout: {//视频点击
                if (null != diagnoseInfo) {
                    doctorCallManager.record(diagnoseInfo.getDoctor().getId());
                    if (ApiClient.getNetworkType() == 1) {
                        videoPlayManager.play(this, diagnoseInfo.getDoctor().getVideo());
                    } else {
                        String videoSuffix = MimeTypeMap.getFileExtensionFromUrl(ImageUrlUtils.getFullUrl(diagnoseInfo.getDoctor().getVideo()));
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoSuffix);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(ImageUrlUtils.getFullUrl(diagnoseInfo.getDoctor().getVideo()));
                        intent.setDataAndType(uri, mime);
                        startActivity(intent);
                    }
                }
                break;
            }
        }
    }

    /**
     * 将消息发送给服务器。
     */
    final void sendMessage(BaseMessage msg) {
        // The sender is created once and shared, and setListener replaces its callback on every
        // call. Status 1 is set and the list redrawn before sending so the row updates at once.
        if (null == messageSender) {
            messageSender = new MessageSender();
        }
        msg.setMsgStatus(1);
        msgAdapter.notifyDataSetChanged();
        SendMessageCallback callback = new SendMessageCallback(this, msg);
        messageSender.setListener(callback);
        messageSender.send(msg, diagnoseInfo.getId());
    }


    /**
     * 图片发送页面。
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // A cancelled or failed result returns before anything, including the superclass call.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A result with the picker's own request code is handed to its function to display.
        if (requestCode == photoPicker.getFunction().getRequestCode()) {
            photoPicker.getFunction().display(this, diagnoseInfo);
        }
        switch (requestCode) {
            // Request codes 100 and 101 both lead to the crop screen, whose result comes back as
            // 102.
            case 100:
                startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                break;
            case 101:
                startActivityForResult(IntentUtils.getCropIntent(data.getData()), 102);
                break;
            // The cropped bitmap comes in the "data" extra. It is saved to the photo directory
            // under the picker's file name, and the preview opens only if that file was written.
            case 102://裁剪
                Bundle extras = data.getExtras();
                if (null != extras) {
                    Bitmap photo = extras.getParcelable("data");
                    FileUtils.saveBitmap(AppConfig.photoDir, photoPicker.getFileName(), photo);
                    File file = new File(AppConfig.photoDir, photoPicker.getFileName());
                    if (file.exists()) {
                        Intent intent = new Intent(this, PreviewCameraImageActivity.class);
                        intent.putExtra("filepath", AppConfig.photoDir + photoPicker.getFileName());
                        intent.putExtra("imgDes", 0);
                        intent.putExtra("diagnoseInfo", diagnoseInfo);
                        startActivity(intent);
                    }
                }
                break;
            // Resolves a file path for the picked image: a file URI gives its path; a media
            // documents URI on KitKat or later splits the last segment on ':' (image:42 gives 42)
            // and queries the internal or external image store by _ID depending on storage state;
            // any other URI is queried for its DATA column.
            case 105:
                if (null != data) {
                    Uri sourceUri = data.getData();
                    final LoadingDialog dialog = new LoadingDialog(this);
                    if (null != sourceUri) {
                        try {
                            String sourcePath = null;
                            String scheme = sourceUri.getScheme();
                            if ("file".equals(scheme)) {
                                sourcePath = sourceUri.getPath();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && "com.android.providers.media.documents".equals(sourceUri.getAuthority())) {
                                String id = sourceUri.getLastPathSegment().split(":")[1];

                                String[] column = {MediaStore.Images.Media.DATA};    //要查询的字段

                                //此处的ID是内容URI的ID，不是资源ID
                                String sel = MediaStore.Images.Media._ID + "=?";
                                String[] selArgs = {id};
                                String state = android.os.Environment.getExternalStorageState();
                                Cursor cursor = null;

                                if (!state.equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)) {    //无存储卡，则存储介质为机身内存
                                    cursor = getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, column, sel, selArgs, null); //查询条件为刚才的ID

                                } else {    //有存储卡，则存储介质为外部
                                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, selArgs, null);    //同样是查询条件为刚才的ID
                                }
                                if (null != cursor && cursor.moveToFirst()) {
                                    int columIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    sourcePath = cursor.getString(columIndex);
                                }
                                if (null != cursor && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            } else {
                                Cursor cursor = getContentResolver().query(sourceUri, null, null, null, null);
                                if (null != cursor) {
                                    try {
                                    int columIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                    if (null != cursor && cursor.moveToFirst()) {
                                        sourcePath = cursor.getString(columIndex);
                                    }
                                    } finally {
                                        if (!cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }
                            // The source is copied into tempImagePath and compressed from there; a
                            // failed copy resets the picker and shows a toast.
                            if (!StringUtils.isEmpty(sourcePath)) {
                                dialog.show();
                                File source = new File(sourcePath);
                                File temp = new File(tempImagePath);
                                FileUtils.copyFile(source, temp);
                                if (temp.exists()) {
                                    new ImageCompressCallback(this, dialog, sourceUri).compressImgNew(tempImagePath, this, 0, 200);
                                } else {
                                    dialog.dismiss();
                                    photoPicker.reset();
                                    ToastUtils.show(R.string.toast_switch_img_fail);
                                }
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            ToastUtils.show(R.string.toast_switch_img_fail);
                        }
                    }
                } else {
                    // A null intent returns before the superclass call.
                    ToastUtils.show(R.string.toast_switch_img_fail);
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public final void onOrderUpdated(DiagnoseInfo diagnoseInfo) {
        // The field is replaced even while finishing; otherwise the chat folder is created, the
        // order is made current, the views are rebuilt, the order request is made and the detail
        // is reloaded.
        this.diagnoseInfo = diagnoseInfo;
        if (!isFinishing()) {
            FileUtils.createDir(AppConfig.chatFileDir + this.diagnoseInfo.getId());
            AppConfig.currentOrderId = this.diagnoseInfo.getId();

            initViews();
            if (null != requestHelper) {
                requestHelper.request(this, orderCallback);
            }
            loadOrderDetail();
        }
    }


    public final void startNewOrder(String type) {
        // Finishes TalkActivity instances on the stack first. An empty order stores its type in
        // the "order" preferences and opens the condition screen; an empty appoint order also
        // passes the current order under the type string. Any other type only finishes.
        ActivityStack.finish(TalkActivity.class);
        if (type.equals(OrderType.EmptyOrder.getOrderType())) {
            PreferenceStore preferences = new PreferenceStore(this, orderTag);
            preferences.putString("orderType", OrderType.EmptyOrder.getOrderType());
            startActivity(new Intent(TalkActivity.this, TellPatientConditionActivity.class));
        } else if (type.equals(OrderType.EmptyAppointOrder.getOrderType())) {
            PreferenceStore preferences = new PreferenceStore(this, orderTag);
            preferences.putString("orderType", OrderType.EmptyAppointOrder.getOrderType());
            Intent intent = new Intent(this, TellPatientConditionActivity.class);
            intent.putExtra(OrderType.EmptyAppointOrder.getOrderType(), diagnoseInfo);
            startActivity(intent);
        }
    }

    public final void loadFace2FaceInfo(long id) {
        // The result reaches Face2FaceCallback, which holds this activity.
        Face2FaceLoader.load(this, id, new Face2FaceCallback(TalkActivity.this));
    }

    void reloadOrder() {
        // Repeats the intent path of onCreate without rebuilding views, and redraws the header at
        // once from the current diagnoseInfo without waiting for the load task.
        if (null != diagnoseInfo) {
            long id = diagnoseInfo.getId();
            AppConfig.currentOrderId = id;
            FileUtils.createDir(AppConfig.chatFileDir + id);
            loadOrder(id, false);
            refreshOrderView();
        }
    }

    static void saveMessage(BaseMessage msg) {
        ChatDataStore.saveMessage(msg);
    }

    void recordDoctorEvent(int type) {
        doctorCallManager.record(type);
    }

    /**
     * 保存录音并校验，校验通过后交给发送队列。
     */
    void sendAudioMessage(AudioMessage msg) {
        // The audio is saved under the order id; an empty path ends the method with no message and
        // no dialog.
        String audioPath = FileUtils.saveAudio(msg, diagnoseInfo.getId());
        if (!StringUtils.isEmpty(audioPath)) {
            msg.setAudioPath(audioPath);
            boolean valid;
            if (msg == null) {
                valid = false;
            } else {
                // Validation by message type: 3 needs an audio path, 4 needs the image-audio path,
                // 5 always fails, 6 needs content, and any other type passes. A type 3 message
                // with a saved path passes; a type 5 message shows the error dialog.
                switch (msg.getMsgType()) {
                    case 3:
                        valid = !StringUtils.isEmpty(msg.getAudioPath());
                        break;
                    case 4:
                        valid = !StringUtils.isEmpty(((ImageAudioMessage) (BaseMessage) msg).getAudioPath());
                        break;
                    case 5:
                        valid = false;
                        break;
                    case 6:
                        valid = !StringUtils.isEmpty(msg.getMsgContent());
                        break;
                    default:
                        valid = true;
                        break;
                }
            }
            if (!valid) {
                dialogBuilder.showDialog(this, "错误提示", "消息验证失败，请重新录制！", "确认");
            } else {
                // A valid message goes into a Bundle under "messageInfo" and is posted to
                // sendHandler as what = 1, so sending happens later on the main looper.
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageInfo", msg);
                Message handlerMessage = new Message();
                handlerMessage.what = 1;
                handlerMessage.setData(bundle);
                sendHandler.sendMessage(handlerMessage);
            }
        }
    }

    void confirmResend(BaseMessage msg, Activity activity) {
        // The dialog is shown on the given activity, and ResendConfirmCallback holds the message
        // to send again.
        new CommonDialogBuilder().showCancelConfirmDialog(activity, "继续发送？", new ResendConfirmCallback(this, msg));
    }

    void addSystemMessage(String text) {
        // The collection builds the system message from the text; it is then appended and the list
        // is redrawn.
        BaseMessage msg = messageCollection.msgSystem(text);
        messageCollection.addCondition(msg);
        refreshMessages();
    }

    static void syncMessageVersion() {
        // Passes the stored "xmpp_message_version" preference to the version manager.
        XmppVersionManager.getInstance().update(PreferenceUtils.get(EkuApplication.context, "xmpp_message_version"));
    }

    void requestDoctorCall(int type) {
        // DoctorCallManager is a singleton, so each request replaces its listener with one bound
        // to this activity and the new dialog.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        dialog.setMessage(getString(R.string.doctor_call_loading));
        DoctorCallManager manager = DoctorCallManager.getInstance();
        manager.setListener(new DoctorCallListener(this, dialog));
        manager.requestCall(this, type);
    }

    void sendIfConnected(BaseMessage msg) {
        // Only status 2 sends to the server; the list redraws either way, so the message still
        // shows locally.
        if (diagnoseInfo.getPrediagnosisStatus() == 2) {
            sendMessage(msg);
        }
        refreshMessages();
    }

    void updateMessage(BaseMessage msg) {
        // Every message with the same creation time and user type is replaced, and the list
        // redraws after each match.
        for (int i = 0; i < messageCollection.getCount(); i++) {
            if (messageCollection.getMessageInfo(i).getCreateTime() == msg.getCreateTime()
                    && messageCollection.getMessageInfo(i).getUserType() == msg.getUserType()) {
                messageCollection.updateCondition(msg, i);
                refreshMessages();
            }
        }
    }

    void onSendFailed(BaseMessage msg) {
        // Status 0 marks the message unsent (sendMessage sets 1); it is tied to the order, marked
        // read and saved locally so it stays in the chat, and a network error toast is shown.
        msg.setOrderId(diagnoseInfo.getId());
        msg.setMsgStatus(0);
        msg.setReadStatus(1);
        ChatDataStore.saveMessage(msg);
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    void showPhotoPicker() {
        photoPicker.showPicker(this);
    }

    void showHistoryMessages() {
        // Appends the stored history to the current messages and redraws.
        messageCollection.addCollection(historyMessages);
        refreshMessages();
    }

    /**
     * 本地消息数不少于服务器消息数时读本地，否则从服务器拉取。
     */
    void loadMessages() {
        // Uses local history when it holds at least the server's count and is not empty, otherwise
        // loads from the server: 30 local and 25 server uses local; 10 local and 25 server, or 0
        // and 0, loads from the server.
        int count;
        if (null == historyMessages) {
            count = 0;
        } else {
            count = historyMessages.size();
        }
        LogUtils.log("database_count", count + ":serverCount:" + diagnoseInfo.getMsgCount());
        if (count >= diagnoseInfo.getMsgCount() && count != 0) {
            new LocalMessageTask(this, count).execute();
        } else {
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            HistoryMessageLoader.getInstance().setListener(new HistoryMessageListener(this, dialog));
            HistoryMessageLoader.getInstance().load(Long.valueOf(diagnoseInfo.getId()), this);
        }
    }

    void openFace2Face(Face2FaceInfo info) {
        // Status 1 opens the clinic state screen unless the creator user type is 1 and the accept
        // time is still 0. For example, status 1, creator 1, accept time 0 goes to the send
        // screen, which first records sourceType 1 in the per-user "common" preferences.
        Face2FaceInfoOrder faceToFaceOrder = info.getFaceToFaceOrder();
        if (faceToFaceOrder.getFaceToFaceStatus() == 1
                && (faceToFaceOrder.getCreateUserType() != 1 || info.getFaceToFaceOrder().getAcceptTime() != 0L)) {
            Intent intent = new Intent(this, Face2FaceClinicStateActivity.class);
            intent.putExtra("action", 1);
            intent.putExtra("CLINIC_STATUS", 2);
            intent.putExtra("faceToFaceOrderId", info.getFaceToFaceOrder().getId());
            startActivity(intent);
        } else {
            PreferenceStore commonPreferences = new PreferenceStore(EkuApplication.context, "common" + AppConfig2.getInstance().getUserId());
            commonPreferences.putInt("sourceType", 1);
            Intent intent = new Intent(this, Face2FaceSendActivity.class);
            intent.putExtra("action", "eku_client_get_face2face_has_info");
            intent.putExtra("doctor", diagnoseInfo.getDoctor());
            intent.putExtra("face2FaceInfo", info);
            intent.putExtra("faceToFaceOrderId", info.getFaceToFaceOrder().getId());
            startActivity(intent);
        }
    }
}
