/*
 * Builds a pre-diagnosis order as a chat-like list of messages held in a MessageCollection and
 * shown through CommitOrderAdapter. onCreate takes the collection handed over in the intent (or
 * starts an empty one), gets DiagnoseInfo from PrediagnosisOrderFactory and seeds RequestParams
 * with ids chosen by order type. Messages arrive from the hold-to-record voice button in onTouch,
 * from camera, crop and gallery results in onActivityResult, and from a message parked in
 * OrderBusiness that onResume picks up. Submission runs checkAndSubmit, then an optional doctor
 * status check, then submitOrder, which serializes the messages into "filesMemo", attaches their
 * files and hands everything to ReferralSubmitter. confirmExit decides whether leaving saves,
 * deletes or ignores the draft.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.adapter.CommitOrderAdapter;
import com.calrevan.prediagnosis.home.adapter.PrediagnosisExpansionModuleAdapter;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.client.coreflow.message.MessageManager;
import com.calrevan.client.coreflow.message.MessageReceiver;
import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.common.bean.OrderType;
import com.calrevan.client.coreflow.order.PrediagnosisOrderFactory;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.client.exception.ExceptionHandler;
import com.calrevan.client.session.SessionConfig;
import com.calrevan.client.speex.recorder.AudioRecorder;
import com.calrevan.client.database.AppSessionManager;
import com.calrevan.client.ui.manager.DoctorManager;
import com.calrevan.client.ui.manager.ReferralSubmitter;
import com.calrevan.client.utils.CameraHelper;
import com.calrevan.client.utils.FileNameBuilder;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.common.utils.ImageCropUtils;
import com.calrevan.client.utils.JsonUtils;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;
import com.calrevan.webkit.third.WebViewActivity;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 预诊
 */
public class PrediagnosisActivity extends EkuActivity implements View.OnClickListener, View.OnTouchListener {
    private RelativeLayout backLayout, helpLayout;
    private TextView titleView, backText;
    private TextView infoText, helpLabel;
    private ImageButton expandButton, cameraButton;
    private ListView messageList;
    private ImageButton voiceButton;
    private ViewStub moduleStub;
    private GridView moduleGrid;
    private PrediagnosisExpansionModuleAdapter moduleAdapter;
    private CommitOrderAdapter orderAdapter;
    private MessageReceiver messageReceiver;
    private ReferralSubmitter orderSubmitter;
    private CameraHelper photoCaptureHelper;
    /**
     * Seeded in onCreate with did, rid and related ids for the order type; submitOrder adds the
     * serialized order and the message files to the same object, so both sets of values go out in
     * one submission.
     */
    private RequestParams requestParams;
    /**
     * Set while the finger is dragged outside the band around the voice button and read on
     * ACTION_UP to choose between cancelling the recording and sending it.
     */
    private boolean cancelRecord = false;
    /**
     * True while the expansion module grid is open; onClick flips it and collapseModules resets
     * it.
     */
    private boolean moduleExpanded = false;
    /**
     * A new timer is created on every press of the voice button and cancelled on release.
     */
    private CountDownTimer pressTimer;
    /**
     * Used only by confirmExit for the save or delete draft prompts; general prompts go through
     * dialogBuilder.
     */
    private CommonDialogBuilder cancelDialog = new CommonDialogBuilder();
    /**
     * Receives changes in message count from messageCollection, which onCreate registers it on.
     */
    private MessageCollection.MessageCountChangedListener messageCountListener = new PrediagnosisCountChangedListener(this);
    private PrediagnosisOrderFactory orderFactory;
    OrderBusiness orderBusiness;
    AudioRecorder voicePlayer;
    RecordingDialog recordDialog;
    MessageCollection messageCollection;
    MessageManager messageManager;
    LoadingDialog progressDialog;
    CommonDialogBuilder dialogBuilder;

    /**
     * Without a referral message: messages present and changed asks to save a draft, no messages
     * but changed asks to delete the draft, and anything unchanged just closes the page. With a
     * referral message, the outcome depends on the count and the changed flag below.
     */
    private void confirmExit() {
        if (!messageCollection.getHasReferralMsg()) {
            if (messageCollection.getCount() > 0 && messageCollection.getChanged()) {
                cancelDialog.showCancelConfirmDialog(this, "您的预诊还未发送给医生,是否保存为草稿?",
                        new SaveDraftConfirmListener(this));
            } else if (messageCollection.getCount() == 0 && messageCollection.getChanged()) {
                cancelDialog.showCancelConfirmDialog(this, "您的预诊内容已清空，是否删除草稿?",
                        new DeleteDraftConfirmListener(this));
            } else {
                AppConfig2.closeCurrentPage();
            }
        } else {
            // A referral message with a count of one clears the draft order and draft messages,
            // broadcasts eku_client_draft_order with draft_order_delete set to true, and closes
            // without asking.
            if (messageCollection.getCount() == 1) {
                AppSessionManager.clearDraftOrder();
                AppSessionManager.clearDraftMessages();
                Intent intent = new Intent("eku_client_draft_order");
                intent.putExtra("draft_order_delete", true);
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                AppConfig2.closeCurrentPage();
            } else {
                if (messageCollection.getChanged()) {
                    cancelDialog.showCancelConfirmDialog(this, "您的预诊还未发送给医生,是否保存为草稿?",
                            new ReferralDraftConfirmListener(this));
                } else {
                    AppConfig2.closeCurrentPage();
                }
            }
        }
    }

    /**
     * Total length of one run of the wave animation, summed from its frame durations in
     * showVoiceGuide.
     */
    int audioDurationMs = 0;
    Handler voiceHandler = new VoicePlayHandler(this);

    /**
     * Index 0 to 3 picks one of the four wave rows, shows it and gives it a freshly loaded
     * animation. Any other index leaves the rows untouched, though the new drawable is still
     * started. Relies on showVoiceGuide having bound the row views and animResId.
     */
    final void playVoiceAnimation(int index) {
        voiceAnimation = (AnimationDrawable) this.getResources().getDrawable(animResId);
        switch (index) {
            case 0:
                voiceLayout1.setVisibility(View.VISIBLE);
                waveImageView1.setImageDrawable(voiceAnimation);
                break;
            case 1:
                voiceLayout2.setVisibility(View.VISIBLE);
                waveImageView2.setImageDrawable(voiceAnimation);
                break;
            case 2:
                voiceLayout3.setVisibility(View.VISIBLE);
                waveImageView3.setImageDrawable(voiceAnimation);
                break;
            case 3:
                voiceLayout4.setVisibility(View.VISIBLE);
                waveImageView4.setImageDrawable(voiceAnimation);
                break;
        }
        voiceAnimation.start();
        // The row index goes to a background VoiceAnimationHideTask running with this activity.
        new Thread(new VoiceAnimationHideTask(this, index)).start();

    }

    /**
     * Passed to the AudioRecorder in onCreate, so the recorder's messages reach the activity
     * through this handler.
     */
    private Handler recorderHandler = new RecorderHandler(this);
    CommonDialogBuilder.ConfirmListener confirmListener = new PrediagnosisConfirmListener(this);
    DiagnoseInfo diagnoseInfo;
    SessionConfig sessionConfig;
    /**
     * Set to 1 in onCreate and again by resetState.
     */
    int state;

    ImageView waveImageView1, waveImageView2, waveImageView3, waveImageView4;
    ViewStub loadingStub;
    ImageView emptyImage;
    LinearLayout voiceLayout1, voiceLayout2, voiceLayout3, voiceLayout4;
    AnimationDrawable voiceAnimation;
    int animResId;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false at the end lets the touched view run its own handling too, so the
        // message list still scrolls after collapsing the modules.
        if (v.getId() == R.id.msg_record_voice_btn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceButton.setBackgroundResource(R.drawable.speak_bg_red);
                    voiceButton.setImageResource(R.drawable.mic_red);
                    // onCreate already creates the dialog; this only builds a new one if the field
                    // is null.
                    if (recordDialog == null) {
                        recordDialog = new RecordingDialog(this);
                        recordDialog.setCanceledOnTouchOutside(false);
                    }
                    recordDialog.show();

                    // Every press starts as not cancelled; only sliding off the button cancels it.
                    cancelRecord = false;
                    // The recorder starts on finger down; release decides whether it is sent or
                    // cancelled.
                    voicePlayer.start(false);

                    pressTimer = new RecordCountDownTimer(this);
                    pressTimer.start();
                    break;
                case MotionEvent.ACTION_UP:

                    voiceButton.setBackgroundResource(R.drawable.speak_bg);
                    voiceButton.setImageResource(R.drawable.ic_mic_black);
                    if (cancelRecord) {
                        if (voicePlayer != null && voicePlayer.isRecording())
                            voicePlayer.cancel();
                    } else {
                        voicePlayer.stopAndSend();
                    }
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }

                    if (pressTimer != null) {
                        pressTimer.cancel();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getY is relative to the button, so abs treats dragging above (negative Y)
                    // the same as below. For a 120 px button the band is under 160: Y of -200
                    // gives 200, so the cancel hint shows and cancelRecord becomes true. Moving
                    // back inside the band shows the recording state again and clears the flag.
                    float cancelY = Math.abs(event.getY());
                    if (cancelY < voiceButton.getHeight() + 40) {
                        if (recordDialog != null) {
                            recordDialog.showRecording();
                            cancelRecord = false;
                        }
                    } else {
                        if (recordDialog != null) {
                            recordDialog.showCancelHint();
                        }
                        cancelRecord = true;
                    }
                    break;
            }
        } else if (v.getId() == R.id.lv_order_message) {
            // Touching the message list closes the module grid if it is open.
            collapseModules();
        }

        return false;
    }

    /**
     * Redraws the list and scrolls to the last message; with an empty adapter the position passed
     * is -1.
     */
    final void refreshMessages() {
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
            messageList.setSelection(orderAdapter.getCount() - 1);
        }
    }

    /**
     * Does nothing unless the grid was open. The stub is hidden only when the grid is actually on
     * screen. The empty placeholder returns when the list has no messages.
     */
    final void collapseModules() {
        if (moduleExpanded) {
            moduleExpanded = false;
            if (moduleGrid != null && moduleGrid.isShown()) {
                expandButton.setImageResource(R.drawable.button_msg_expext_bg);
                moduleStub.setVisibility(View.GONE);
            }
            if (orderAdapter.getCount() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            }
            refreshMessages();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prediagnosis);

        setActionBarLayout(R.layout.common_topbar);
        // Marks the starting state; resetState writes the same value later.
        state = 1;
        messageReceiver = new MessageReceiver();
        orderSubmitter = new ReferralSubmitter();
        photoCaptureHelper = new CameraHelper();
        orderBusiness = OrderBusiness.getInstance();

        // The collection is removed from the intent right after it is read, so later reads of this
        // intent do not see it again; without one an empty collection is used.
        messageCollection = (MessageCollection) getIntent().getSerializableExtra("msg_collection_receiver");
        getIntent().removeExtra("msg_collection_receiver");
        if (messageCollection == null) {
            messageCollection = new MessageCollection();
        }

        loadingStub = (ViewStub) findViewById(R.id.vs_activity_prediagnosis_loading);

        // The count listener is attached before the adapter is built, so count changes from then
        // on reach it.
        messageCollection.setMessageCountChangedListener(messageCountListener);
        // The factory reads the incoming intent and gets a draft handler bound to this activity;
        // createOrder yields the order used for the title and the name suffix below.
        orderFactory = PrediagnosisOrderFactory.prepareWork().setOrderBuiness(orderBusiness).setTansDesc(getIntent())
                .setDraftOrderOperation(new PrediagnosisDraftOperation(this));
        diagnoseInfo = orderFactory.createOrder();
        messageManager = new MessageManager();

        voicePlayer = new AudioRecorder(recorderHandler);
        recordDialog = new RecordingDialog(this);
        progressDialog = new LoadingDialog(this);
        dialogBuilder = new CommonDialogBuilder();

        helpLayout = (RelativeLayout) findViewById(R.id.layout_top_btn_help);
        helpLabel = (TextView) findViewById(R.id.tv_help_name);
        helpLabel.setText("小提示");
        helpLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.action_bar_title);
        backLayout = (RelativeLayout) findViewById(R.id.layout_top_btn_back);
        backText = (TextView) findViewById(R.id.tv_back_name);

        expandButton = (ImageButton) findViewById(R.id.iv_read_expension);
        cameraButton = (ImageButton) findViewById(R.id.iv_read_camera);
        voiceButton = (ImageButton) findViewById(R.id.msg_record_voice_btn);
        infoText = (TextView) findViewById(R.id.tv_patient_info);
        messageList = (ListView) findViewById(R.id.lv_order_message);
        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        // The module grid lives in this stub and is inflated only when it is first made visible in
        // onClick.
        moduleStub = (ViewStub) findViewById(R.id.vs_read_module);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // The adapter keeps the DiagnoseInfo returned by createOrder; the field is replaced by
        // exportOrder further down, so the two may hold different objects.
        orderAdapter = new CommitOrderAdapter(this, messageCollection, diagnoseInfo);
        orderAdapter.setCallback(new CommitOrderCallback(this));
        messageList.setAdapter(orderAdapter);
        messageList.setOnTouchListener(this);
        voiceButton.setOnTouchListener(this);

        expandButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Appointment and referral orders show the doctor's name as the title; every other type
        // shows the generic submit title.
        if (diagnoseInfo.getOrderType().equals(OrderType.AppointOrder.getOrderType())
                || diagnoseInfo.getOrderType().equals(OrderType.ReferralOrder.getOrderType())) {
            titleView.setText(diagnoseInfo.getDoctorName());
        } else {
            titleView.setText("提交预诊");
        }
        backText.setText("返回");
        StringBuilder builder = new StringBuilder();
        String temp;
        // The suffix is the pre-diagnosis name plus "预诊", or empty when there is no name; referral
        // orders always drop it.
        if (TextUtils.isEmpty(diagnoseInfo.getPreName())) {
            temp = "";
        } else {
            temp = diagnoseInfo.getPreName() + "预诊";
        }

        if (diagnoseInfo.getOrderType().equals(OrderType.ReferralOrder.getOrderType())) {
            temp = "";
        }
        // From here on the exported order drives the info line, the request ids and submission.
        diagnoseInfo = orderFactory.exportOrder();

        // Gender 1 reads 男 and any other value 女; a null age becomes "0岁". For example, name A,
        // gender 1, no age and suffix X预诊 gives "A 男 0岁 X预诊".
        builder.append(diagnoseInfo.getName() + " ").append(diagnoseInfo.getGender() == 1 ? "男 " : "女 ")
                .append((diagnoseInfo.getAgeStr() == null ? "0岁 " : diagnoseInfo.getAgeStr() + " ")).append(temp);
        infoText.setText(builder.toString());
        requestParams = new RequestParams();
        // Appointments send did; referrals send did, rid, oldOrderId and reviewBackType 2; drafts
        // send did and rid only when positive; other order types start with no ids.
        if (diagnoseInfo.getOrderType().equals(OrderType.AppointOrder.getOrderType())) {
            requestParams.put("did", diagnoseInfo.getDid());
        } else if (diagnoseInfo.getOrderType().equals(OrderType.ReferralOrder.getOrderType())) {
            requestParams.put("did", diagnoseInfo.getDid());
            requestParams.put("rid", diagnoseInfo.getReviewId());
            requestParams.put("oldOrderId", diagnoseInfo.getId());
            requestParams.put("reviewBackType", 2);

        } else if (diagnoseInfo.getOrderType().equals(OrderType.DraftOrder.getOrderType())) {
            // String.valueOf of the numeric id is never empty, so only the positive check decides
            // whether did is sent; rid below works the same way.
            if (!TextUtils.isEmpty(String.valueOf(diagnoseInfo.getDid())) && diagnoseInfo.getDid() > 0) {
                requestParams.put("did", diagnoseInfo.getDid());
            }
            if (!TextUtils.isEmpty(String.valueOf(diagnoseInfo.getReviewId())) && diagnoseInfo.getReviewId() > 0) {
                requestParams.put("rid", diagnoseInfo.getReviewId());
            }
        }
    }

    /**
     * 提交申请订单
     */
    final void submitOrder() {
        // Type 9 messages keep their entry, but their content is blanked before serialization.
        for (int i = 0; i < messageCollection.getCount(); i++) {
            if (messageCollection.getMessageInfo(i).getMsgType() == 9) {
                messageCollection.getMessageInfo(i).setMsgContent("");
            }
        }
        // Referral orders are serialized with Gson, reparsed with fastjson, edited and serialized
        // again; every other type is serialized in one pass.
        if (diagnoseInfo.getOrderType().equals(OrderType.ReferralOrder.getOrderType())) {
            diagnoseInfo.setMsgs(messageCollection.getCollection());
            Map<String, DiagnoseInfo> maps = new HashMap<String, DiagnoseInfo>();
            maps.put("diagnoseInfo", diagnoseInfo);
            String strs = JsonUtils.getGson().toJson(maps);
            final JSONObject jsonObject = JSON.parseObject(strs).getJSONObject("diagnoseInfo");
            JSONArray jsonArr = jsonObject.getJSONArray("msgs");
            // The first serialized message is removed and the review entry built below goes in at
            // index 0, so the number of messages sent matches the collection size.
            jsonArr.remove(0);
            // Expects the collection to hold a user send-back message; its memo, create time and
            // read status fill the review entry.
            OrderUserSendBackMessage userMsg = (OrderUserSendBackMessage) messageCollection.getUserSendBackMsg();
            Map<String, OrderUserSendBackMessage> params = new HashMap<String, OrderUserSendBackMessage>();
            params.put("orderUserSendBackMsg", userMsg);
            JSONObject reivew = new JSONObject();
            reivew.put("userType", 1);
            reivew.put("reservationReviewBackInfo", userMsg.getMemo());
            reivew.put("day", 0);
            reivew.put("msgType", 15);
            reivew.put("orderId", 0);
            reivew.put("sendTime", userMsg.getCreateTime());
            reivew.put("reservationReviewBackId", 0);
            reivew.put("status", userMsg.getReadStatus());
            reivew.put("orderUserSendBackMsg", (OrderUserSendBackMessage) messageCollection.getUserSendBackMsg());
            jsonArr.add(0, reivew);
            // The edited array replaces the original msgs so the second serialization carries the
            // review entry.
            jsonObject.remove("msgs");
            jsonObject.put("msgs", jsonArr);
            Map<String, JSONObject> map = new HashMap<String, JSONObject>();
            map.put("diagnoseInfo", jsonObject);
            requestParams.put("filesMemo", JsonUtils.getGson().toJson(map));
            requestParams.put("oldOrderId", diagnoseInfo.getId());
        } else {
            diagnoseInfo.setMsgs(messageCollection.getCollection());
            Map<String, DiagnoseInfo> maps = new HashMap<String, DiagnoseInfo>();
            maps.put("diagnoseInfo", diagnoseInfo);
            requestParams.put("filesMemo", JsonUtils.getGson().toJson(maps));
        }
        // Each message file is attached under its own path as the part name: type 3 its audio,
        // type 4 its image and audio, type 5 its image. Files that do not exist are skipped, and a
        // failed put goes to ExceptionHandler without stopping the loop.
        for (int i = 0; i < messageCollection.getCollection().size(); i++) {
            BaseMessage messageInfo = messageCollection.getMessageInfo(i);
            if (messageInfo.getMsgType() == 3) {
                // Repeat orders read every file, images included, from a folder named after the
                // order id inside the audio directory. Order 42, for example, reads from audioDir
                // + "42/".
                if (diagnoseInfo.getOrderType().equals(OrderType.RepeatOrder.getOrderType())) {
                    File audioRepeat = new File(AppConfig.audioDir + String.valueOf(diagnoseInfo.getId()) + "/", ((AudioMessage) messageInfo).getAudioPath());
                    if (audioRepeat.exists()) {
                        try {
                            requestParams.put(((AudioMessage) messageInfo).getAudioPath(), audioRepeat);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                    }
                } else {

                    File audio = new File(AppConfig.audioDir, ((AudioMessage) messageInfo).getAudioPath());
                    if (audio.exists()) {
                        try {
                            requestParams.put(((AudioMessage) messageInfo).getAudioPath(), audio);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                        if (messageInfo.equals(FileNameBuilder.build(audio))) {
                            LogUtils.debug("TAG", "---audio-->" + "true");
                        } else {
                            LogUtils.debug("TAG", "---audio-->" + "false");
                        }

                    }
                }
            }
            if (messageInfo.getMsgType() == 4) {
                if (diagnoseInfo.getOrderType().equals(OrderType.RepeatOrder.getOrderType())) {
                    File imgRepeat = new File(AppConfig.audioDir + String.valueOf(diagnoseInfo.getId()) + "/", ((ImageAudioMessage) messageInfo).getImgPath());
                    if (imgRepeat.exists()) {
                        try {
                            requestParams.put(((ImageAudioMessage) messageInfo).getImgPath(), imgRepeat);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                    }

                    File imgRepeatAum = new File(AppConfig.audioDir + String.valueOf(diagnoseInfo.getId()) + "/", ((ImageAudioMessage) messageInfo).getAudioPath());
                    if (imgRepeatAum.exists()) {
                        try {
                            requestParams.put(((ImageAudioMessage) messageInfo).getAudioPath(), imgRepeatAum);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                        if (messageInfo.equals(FileNameBuilder.build(imgRepeat))) {
                            LogUtils.debug("TAG", "---audio-->" + "true");
                        } else {
                            LogUtils.debug("TAG", "---audio-->" + "false");
                        }
                    }
                } else {
                    // Outside repeat orders only the audio file of a type 4 message is attached
                    // here.
                    File audio = new File(AppConfig.audioDir, ((ImageAudioMessage) messageInfo).getAudioPath());
                    if (audio.exists()) {
                        try {
                            requestParams.put(((ImageAudioMessage) messageInfo).getAudioPath(), audio);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                        if (messageInfo.equals(FileNameBuilder.build(audio))) {
                            LogUtils.debug("TAG", "---audio-->" + "true");
                        } else {
                            LogUtils.debug("TAG", "---audio-->" + "false");
                        }

                    }
                }
            }

            if (messageInfo.getMsgType() == 5) {
                if (diagnoseInfo.getOrderType().equals(OrderType.RepeatOrder.getOrderType())) {
                    File imageRepeat = new File(AppConfig.audioDir + String.valueOf(diagnoseInfo.getId()) + "/", ((ImageMessage) messageInfo).getImgPath());
                    if (imageRepeat.exists()) {
                        try {
                            requestParams.put(((ImageMessage) messageInfo).getImgPath(), imageRepeat);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                    }
                } else {
                    File image = new File(AppConfig.imageDir, ((ImageMessage) messageInfo).getImgPath());
                    if (image.exists()) {
                        try {
                            requestParams.put(((ImageMessage) messageInfo).getImgPath(), image);
                        } catch (Exception e) {
                            ExceptionHandler.handle(e);
                        }
                        LogUtils.debug("TAG", "---img-->" + FileNameBuilder.build(image));
                    }
                }
            }
        }

        // The listener gets this activity and handles the outcome of the upload.
        orderSubmitter.submit(this, requestParams, new OrderSubmitListener(this));

    }

    /**
     * Static helper that builds a system text message through the collection, appends it and
     * scrolls the list to it.
     */
    static void addSystemMessage(PrediagnosisActivity activity, String text) {
        BaseMessage message = activity.messageCollection.msgSystem(text);
        activity.messageCollection.addCondition(message);
        activity.refreshMessages();
    }

    /**
     * Shows the voice hint overlay and, on first use, binds its views and starts the wave animation.
     */
    static void showVoiceGuide(PrediagnosisActivity activity) {
        // Making the stub visible inflates its layout the first time, so the views below can only
        // be found after this call. The null check binds them, sums the animation length and
        // starts the first row just once.
        activity.loadingStub.setVisibility(View.VISIBLE);
        if (activity.waveImageView1 == null) {
            activity.waveImageView1 = (ImageView) activity.findViewById(R.id.iv_voice_wave_1);
            activity.waveImageView2 = (ImageView) activity.findViewById(R.id.iv_voice_wave_2);
            activity.waveImageView3 = (ImageView) activity.findViewById(R.id.iv_voice_wave_3);
            activity.waveImageView4 = (ImageView) activity.findViewById(R.id.iv_voice_wave_4);
            activity.emptyImage = (ImageView) activity.findViewById(R.id.iv_prediagnosis_empty);
            activity.voiceLayout1 = (LinearLayout) activity.findViewById(R.id.ll_voice_wave_1);
            activity.voiceLayout2 = (LinearLayout) activity.findViewById(R.id.ll_voice_wave_2);
            activity.voiceLayout3 = (LinearLayout) activity.findViewById(R.id.ll_voice_wave_3);
            activity.voiceLayout4 = (LinearLayout) activity.findViewById(R.id.ll_voice_wave_4);
            activity.animResId = R.drawable.prediagnosis_voice_wave;
            activity.voiceAnimation = (AnimationDrawable) activity.getResources().getDrawable(activity.animResId);
            // Adds each frame's duration; five frames of 100 ms give 500.
            for (int i = 0; i < activity.voiceAnimation.getNumberOfFrames(); i++) {
                activity.audioDurationMs += activity.voiceAnimation.getDuration(i);
            }
            activity.playVoiceAnimation(0);
        }
        activity.emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Drops type 7 messages, requires at least one voice message and then submits the order,
     * checking the doctor first when one is set.
     */
    static void checkAndSubmit(PrediagnosisActivity activity) {
        boolean hasVoice = false;
        for (int i = 0; i < activity.messageCollection.getCount(); i++) {
            BaseMessage messageInfo = activity.messageCollection.getMessageInfo(i);
            if (messageInfo.getMsgType() == 7) {
                activity.messageCollection.clearCondition(messageInfo);
                // Removing a message shifts the later ones down by one, so the index steps back to
                // re-read the same position. For types [7, 7, 3], both 7s are removed and the 3 is
                // still checked.
                i--;
            } else if (messageInfo.getMsgType() == 3 || messageInfo.getMsgType() == 4) {
                hasVoice = true;
            }
        }
        // An empty collection after removal ends here with no dialog and no submission.
        if (activity.messageCollection.getCount() != 0) {
            if (!hasVoice) {
                activity.dialogBuilder.showDialog(activity, "提示",
                        "没有语音医生是看不懂的哟~先来描述一下病情吧！",
                        "确定");
            } else {
                // A positive doctor id shows a loading dialog and checks the doctor's status
                // first; the callback receives that dialog and continues from there. Without a
                // doctor the order is submitted at once.
                if (!TextUtils.isEmpty(String.valueOf(activity.diagnoseInfo.getDid())) && activity.diagnoseInfo.getDid() > 0) {
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    new DoctorManager().checkDoctorStatus(activity.diagnoseInfo.getDid(), new DoctorCheckCallback(activity, loadingDialog));
                } else {
                    activity.submitOrder();
                }
            }
        }
    }

    /**
     * Returns the value it stores so a caller can use it inline.
     */
    static int resetState(PrediagnosisActivity activity) {
        activity.state = 1;
        return 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is consumed and routed through the same exit prompts as the top back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops cached bitmaps from memory and unregisters messageReceiver from the local
        // broadcast manager.
        ImageLoader.getInstance().clearMemoryCache();
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_btn_back:
                confirmExit();
                break;
            case R.id.iv_read_expension:
                // Closing shows the empty placeholder when there are no messages. Opening hides
                // the placeholder if it is bound, then finds the grid and gives it a new adapter
                // and click listener every time.
                if (moduleExpanded) {
                    /** 关闭模块 */
                    expandButton.setImageResource(R.drawable.button_msg_expext_bg);

                    moduleStub.setVisibility(View.GONE);
                    if (messageCollection.getCount() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                    }

                } else {
                    /** 打开模块 */
                    if (emptyImage != null) {
                        emptyImage.setVisibility(View.GONE);
                    }

                    expandButton.setImageResource(R.drawable.button_msg_expext_close_bg);

                    moduleStub.setVisibility(View.VISIBLE);
                    moduleGrid = (GridView) findViewById(R.id.gv_read_module);
                    moduleAdapter = new PrediagnosisExpansionModuleAdapter();
                    moduleGrid.setAdapter(moduleAdapter);
                    moduleGrid.setOnItemClickListener(new ExpansionModuleClickListener(this));
                }
                // Flipped after either branch, so the flag always matches what was just shown.
                moduleExpanded = !moduleExpanded;
                break;
            case R.id.iv_read_camera:
                // Stores this activity class in OrderBusiness before the photo chooser opens.
                orderBusiness.setComponentName(PrediagnosisActivity.class);
                photoCaptureHelper.showPhotoChooser(this);
                break;
            case R.id.layout_top_btn_help:
                Intent promptIntent = new Intent(PrediagnosisActivity.this, WebViewActivity.class);
                promptIntent.putExtra("title", "小提示");
                // The help page URL is built from the configured base URL with type=2.
                promptIntent.putExtra("url", AppConfig.baseUrl + "prediagnosis_help/view.htm?type=2&");
                startActivity(promptIntent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path in the saved state so a recreated activity can
        // restore it in onRestoreInstanceState.
        if (photoCaptureHelper != null && !TextUtils.isEmpty(photoCaptureHelper.getFilePath())) {
            outState.putString("filePath", photoCaptureHelper.getFilePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If no path was saved, getString returns null and the helper receives null.
        photoCaptureHelper.setFilePath(savedInstanceState.getString("filePath"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // This check runs before the switch and separately from it, so a code matching both is
            // handled by each.
            if (requestCode == photoCaptureHelper.getCameraCompat().getRequestCode()) {
                photoCaptureHelper.getCameraCompat().display(this, diagnoseInfo);
            }
            switch (requestCode) {
                // Codes 100 and 101 both send the picked image to the crop screen and expect the
                // result under 102.
                case 100:
                    startActivityForResult(ImageCropUtils.createCropIntent(data.getData()), 102);
                    break;
                case 101:
                    startActivityForResult(ImageCropUtils.createCropIntent(data.getData()), 102);
                    break;
                case 102:
                    // The crop result carries a bitmap in the "data" extra. It is saved under the
                    // helper's file name in photoDir, and the preview opens only if that file then
                    // exists.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        FileUtils.saveBitmap(AppConfig.photoDir, photoCaptureHelper.getFileName(), photo);
                        File file = new File(AppConfig.photoDir, photoCaptureHelper.getFileName());
                        if (file.exists()) {
                            Intent imgIntent = new Intent(PrediagnosisActivity.this, PreviewCameraImageActivity.class);
                            imgIntent.putExtra("filepath", AppConfig.photoDir + photoCaptureHelper.getFileName());
                            imgIntent.putExtra("imgDes", 0);
                            imgIntent.putExtra("diagnoseInfo", diagnoseInfo);
                            startActivity(imgIntent);
                        }
                    }
                    break;
                case 105:
                    // Resolves the gallery URI to a file path through the DATA column and crops it
                    // in a GalleryCropTask. The cursor is closed whether or not a row was found.
                    Uri situationUri = data.getData();
                    String[] columns = new String[]{MediaStore.Images.ImageColumns.DATA};
                    Cursor managedQuery = getContentResolver().query(situationUri, columns, null, null, null);
                    if (managedQuery != null && managedQuery.moveToFirst()) {
                        String fileSrc = managedQuery.getString(managedQuery.getColumnIndex(columns[0]));
                        new GalleryCropTask(this, fileSrc).execute();
                    }
                    if (managedQuery != null && !managedQuery.isClosed()) {
                        managedQuery.close();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A message parked in OrderBusiness by another screen is appended once and then cleared,
        // so the next resume does not add it again.
        BaseMessage baseMessage = orderBusiness.getMessageInfo();
        if (baseMessage != null) {
            messageCollection.addCondition(baseMessage);
            orderBusiness.clearMessage();

            collapseModules();
            refreshMessages();
        }
    }

}
