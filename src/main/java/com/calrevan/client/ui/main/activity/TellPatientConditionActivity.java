/*
 * Runs the screen where the user describes a condition by voice, optionally pairs a photo with a
 * recording, plays it back and sends the result. Every message the screen knows about lives in
 * mAllMessage, which is restored from saved state or starts empty. Photo messages come back in
 * onResume through the "order" preference store and the "camera2" shared preferences. On send, the
 * messages are copied into mDraftMessages and filtered, then routed by mFlowInfo.getExtInt1() to a
 * confirm dialog, a doctor call, a face-to-face screen or a direct upload. updateViewState
 * switches the widgets among the record, recorded-audio and image-with-audio layouts.
 */
package com.calrevan.client.ui.main.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.data.ChatDataStore;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.ConfigKeys;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.message.MessageManager;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.coreflow.order.PrediagnosisOrderFactory;
import com.calrevan.client.coreflow.utils.ButtonUtils;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.speex.audio.AudioPlayer;
import com.calrevan.client.speex.audio.SpeexRecorder;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.client.ui.diagnose.activity.TransparentTakingPhotoActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceSendActivity;
import com.calrevan.client.ui.main.bean.PublicOrder;
import com.calrevan.client.ui.main.presenter.OrderPresenter;
import com.calrevan.client.ui.main.view.HomeMessageListener;
import com.calrevan.client.ui.manager.DiagnosisPayRequester;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.FileUtils2;
import com.calrevan.client.utils.GsonHolder;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ScreenUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.CircleImageView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RippleBackground;
import com.calrevan.client.views.TellPatientConditionProgress;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Handles its own clicks, record-button touches and play-toggle changes. onOrderCreated,
 * showLoading and showError are overridden callbacks that receive the results of order submission.
 */
public class TellPatientConditionActivity extends EkuActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, HomeMessageListener {
    /**
     * Screen-space bounds of the record button, captured on ACTION_DOWN so that ACTION_MOVE can
     * compare the finger's raw coordinates against them.
     */
    private Rect mWor;
    private ImageView ivTellPatientCondition_Back;
    ImageView ivTellPatientCondition_Del;
    private ImageView ivTellPatientCondition_Carm;
    private TextView tvTellPatientCondition_Title;
    private TextView tvTellPatientCondition_Send;
    TextView tvTellPatientCondition_RecordHint;
    TextView tvTellPatientCondition_Status;
    private TextView tvFast_Message;
    private TextView tvMark;
    Timer mTimer;
    long mShorttime;
    TextView tvAudio_FinishedPlay;
    RippleBackground mBackground;
    private RelativeLayout rlAudioPanel;
    private RelativeLayout rlTellPatientCondition_Record;
    ToggleButton tbTellPatientCondition_Play;
    TellPatientConditionProgress tuAudio_Progress;
    private CircleImageView cuImage_Progress;
    private TellPatientConditionProgress tuImage_Progress;
    /**
     * Set back to 0 whenever playback is stopped, either by unchecking a play toggle or by
     * onPause.
     */
    int mPosition = 0;
    /**
     * The current recording. It is set from a type 3 message by restoreMessages, or filled from an
     * ImageAudioMessage by resolveImagePath. It is handed to the camera screen and played by both
     * play toggles.
     */
    AudioMessage mAudioMessage;
    /**
     * Cancelled and nulled by stopPlayback and onPause. While it or mHintTimer is non-null,
     * onPause treats a recording as still in progress.
     */
    CountDownTimer mCountDownTimer;
    ToggleButton tbTellPatientCondition_PlayImage;
    int mCurrentType;
    private AudioPlayer mAudioPlayer;
    SpeexRecorder mSpeexRecorder;
    /**
     * Image messages: type 4 messages restored from the bundle plus each message that onResume
     * picks up. The whole list is handed to the preview screen when the thumbnail is tapped.
     */
    List<BaseMessage> mBaseMessages;
    private String mImagePath;
    /**
     * Created in onCreate, where it gets "did" only when did is positive. submitOrder's upload
     * branch adds the file parts, "filesMemo" and optionally the source fields.
     */
    private RequestParams mParams;
    private int sourceType;
    /**
     * Message 1 is posted 2000 ms after creation, and only for non-draft orders. HandlerCallback
     * decides what it triggers, and onDestroy removes any pending copy.
     */
    private Handler mRecordingHandler = new Handler(new HandlerCallback(this));
    /**
     * Order data driving the flow. getExtInt1() equal to 1 selects the face-to-face title and
     * screen, 2 the doctor-call path, and 3 a confirmation dialog on send. Any other value falls
     * through to a direct upload in submitOrder.
     */
    DiagnoseInfo mFlowInfo;
    PublicOrder mOrder;
    CommonDialogBuilder dialogBuilder;
    private DiagnosisPayRequester mRequester;
    OrderBusiness mOrderBiness;
    /**
     * Master list of messages. It is written into the saved-state bundle and read back in
     * onCreate.
     */
    MessageCollection mAllMessage;
    MessageManager mMessageManager;
    /**
     * mIsStopTask and mIsCancel are both reset to false on each ACTION_DOWN; stopPlayback sets
     * mIsStopTask to true.
     */
    boolean mIsStopTask = false;
    boolean mIsCancel = false;
    Timer mHintTimer;
    /**
     * Passed to SpeexRecorder, so recorder events arrive on this handler.
     */
    private Handler mUIHandler = new Handler(new UIHandlerCallback(this));
    TextView tvTellPatientCondition_Message;
    private int selectDate;
    private Doctor doctor;
    /**
     * Preference file "order". This screen reads "orderType" and "msg", writes "componentName"
     * before opening the camera, and blanks "msg" after consuming it.
     */
    private PreferenceStore draftStore;
    /**
     * Scratch copy rebuilt from mAllMessage on every send, so that filtering it does not shrink
     * the master list.
     */
    MessageCollection mDraftMessages;
    OrderPresenter mOrderPresenter;
    private int reviewBackType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tell_patient_new);
        // Must exist before initOrderFromIntent, which reads "orderType" from it.
        draftStore = new PreferenceStore(this, "order");
        ivTellPatientCondition_Back = getView(R.id.iv_tpc_back);
        tvFast_Message = getView(R.id.tv_fast_message);
        tvMark = getView(R.id.tv_mark);
        tvTellPatientCondition_Title = getView(R.id.tv_tpc_title);
        rlAudioPanel = getView(R.id.rl_audio_panel);
        tuAudio_Progress = getView(R.id.audio_progressBar);
        tvTellPatientCondition_Message = getView(R.id.tv_tpc_message);
        tbTellPatientCondition_Play = getView(R.id.tb_audio_play);
        tvTellPatientCondition_Status = getView(R.id.tv_audio_status);
        cuImage_Progress = getView(R.id.civ_tpc_image);
        tuImage_Progress = getView(R.id.image_progressBar);
        tbTellPatientCondition_PlayImage = getView(R.id.tb_image_audio_play);
        tvAudio_FinishedPlay = getView(R.id.tv_audio_finish_play);
        rlTellPatientCondition_Record = getView(R.id.rl_tpc_record);
        mBackground = getView(R.id.ripple_background);
        tvTellPatientCondition_RecordHint = getView(R.id.tv_hint);
        tvTellPatientCondition_Send = getView(R.id.tv_tpc_send);
        ivTellPatientCondition_Del = getView(R.id.iv_tpc_del);
        ivTellPatientCondition_Carm = getView(R.id.iv_tpc_carm);
        ivTellPatientCondition_Back.setOnClickListener(this);
        ivTellPatientCondition_Carm.setOnClickListener(this);
        ivTellPatientCondition_Del.setOnClickListener(this);
        tvTellPatientCondition_Send.setOnClickListener(this);
        tbTellPatientCondition_Play.setOnCheckedChangeListener(this);
        tbTellPatientCondition_PlayImage.setOnCheckedChangeListener(this);
        rlTellPatientCondition_Record.setOnTouchListener(this);
        cuImage_Progress.setOnClickListener(this);
        // These objects are created before state is restored because restoreMessages appends to
        // mBaseMessages.
        mMessageManager = new MessageManager();
        dialogBuilder = new CommonDialogBuilder();
        mSpeexRecorder = new SpeexRecorder(mUIHandler);
        mRequester = new DiagnosisPayRequester();
        mOrderBiness = OrderBusiness.getInstance();
        mBaseMessages = new ArrayList<BaseMessage>();
        mDraftMessages = new MessageCollection();
        if (savedInstanceState != null) {
            selectDate = savedInstanceState.getInt("selectDate", -1);
            doctor = (Doctor) savedInstanceState.getSerializable("doctor");
            // mAllMessage is a fresh field here, so it is null and this branch always runs on
            // creation.
            if (mAllMessage == null) {
                if (savedInstanceState.containsKey("messages")) {
                    this.mAllMessage = (MessageCollection) savedInstanceState.getSerializable("messages");
                    // The key is removed after it is read. restoreMessages needs the status text
                    // view, which is already bound above.
                    savedInstanceState.remove("messages");
                    restoreMessages();// 还原messages里面的信息（语音，图片）
                } else {
                    this.mAllMessage = new MessageCollection();
                }
            }

            if (savedInstanceState.containsKey("diagnoseInfo")) {
                this.mFlowInfo = (DiagnoseInfo) savedInstanceState.getSerializable("diagnoseInfo");
                savedInstanceState.remove("diagnoseInfo");
            } else {
                // Without a saved diagnose, the order is rebuilt from the launching intent just as
                // on a first start.
                initOrderFromIntent();
            }

        } else {
            if (mAllMessage == null) {
                this.mAllMessage = new MessageCollection();
            }
            initOrderFromIntent();
        }
        // The screen starts in the record layout; the steps below switch it if a recording or
        // image was restored.
        updateViewState(1, 0);

        if (mAudioMessage != null) {
            // A restored recording moves the screen to the recorded-audio layout, with the
            // duration shown in the status text.
            updateViewState(2, 0);
            tvTellPatientCondition_Status.setText(String.format(getString(R.string.help_tellpatient_audiotime), mAudioMessage.getAudioTime()));
            tvTellPatientCondition_RecordHint.setText(getString(R.string.help_tellpatient_dragtoplay));
        }

        // Each restored image message calls resolveImagePath, and every message whose file exists
        // overwrites mImagePath. The last such message therefore wins and leaves the screen in
        // image layout 3.
        for (int i = 0; i < mBaseMessages.size(); i++) {
            String imagePath = resolveImagePath(mBaseMessages.get(i));
            if (!StringUtils.isEmpty(imagePath)) {
                mImagePath = imagePath;
                updateViewState(3, 0);
                cuImage_Progress.setImageDrawable(Drawable.createFromPath(mImagePath));
            }
        }

        // Title selection, for example: extInt1 0 with source order id "15" uses the doctor-title
        // format, while extInt1 0 with a null id uses the default title. The source id must parse
        // as a long for this check.
        if (mFlowInfo.getExtInt1() == 2) {
            AppConfig2.getInstance();
            tvTellPatientCondition_Title.setText(String.format(AppConfig2.getDoctorTitleFormat(), mFlowInfo.getDoctorName()));

        } else if (mFlowInfo.getExtInt1() == 1) {
            AppConfig2.getInstance();
            tvTellPatientCondition_Title.setText(String.format(AppConfig2.getFace2FaceTitleFormat(), mFlowInfo.getDoctorName()));
            tvFast_Message.setText(getString(R.string.action_desc_mark));

        } else if(mFlowInfo.getSourceOrderId()!=null&& Long.parseLong(mFlowInfo.getSourceOrderId())>0L){
            AppConfig2.getInstance();
            tvTellPatientCondition_Title.setText(String.format(AppConfig2.getDoctorTitleFormat(), mFlowInfo.getDoctorName()));
        } else {
            AppConfig2.getInstance();
            tvTellPatientCondition_Title.setText(AppConfig2.getDefaultTitle());
        }

        String orderType = mFlowInfo.getOrderType();
        int did = mFlowInfo.getDid();
        mParams = new RequestParams();
        if (did > 0)
            mParams.put("did", did);

        // Draft orders skip the ripple animation and the delayed message 1.
        if (!orderType.equals(OrderType.DraftOrder.getOrderType())) {
            mBackground.startRippleAnimation();
            mRecordingHandler.sendEmptyMessageDelayed(1, 2000L);
        }

    }

    private void initOrderFromIntent() {
        // Reads selectDate, doctor, reviewBackType and sourceType from the intent, with -1 as the
        // default for each int extra.
        selectDate = getIntent().getIntExtra("selectDate", -1);
        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        this.reviewBackType = getIntent().getIntExtra("reviewBackType",-1);
        sourceType = getIntent().getIntExtra("sourceType",-1);
        // Only when the stored "orderType" equals the empty-appointment type: the intent extra
        // keyed by that same string is read as a DiagnoseInfo and cached in OrderBusiness. The
        // factory call below then replaces mFlowInfo either way.
        if (draftStore.getString("orderType") != null && draftStore.getString("orderType").equals(OrderType.EmptyAppointOrder.getOrderType())) {
            mFlowInfo = (DiagnoseInfo) getIntent().getSerializableExtra(draftStore.getString("orderType"));
            mOrderBiness.cacheDiagnose(mFlowInfo);
        }
        // Builds the order from the intent through the factory. DraftOrderHandler is given
        // draft-order duties.
        mFlowInfo = PrediagnosisOrderFactory.prepareWork().setOrderBuiness(mOrderBiness).setTansDesc(getIntent()).setDraftOrderOperation(new DraftOrderHandler(this)).createOrder();
    }

    /**
     * Ends a hold-to-record session on ACTION_UP, ACTION_CANCEL, or when the finger leaves the
     * button. Unlike onPause, which calls cancel, it calls stop on the recorder. It also cancels
     * and nulls both timers.
     */
    private void stopPlayback() {
        mIsStopTask = true;
        tuAudio_Progress.stopAnimation();
        if (mSpeexRecorder != null && mSpeexRecorder.isRecording()) {
            mSpeexRecorder.stop();
        }
        if (mHintTimer != null) {
            mHintTimer.cancel();
            mHintTimer = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * A type 3 message becomes mAudioMessage, and if several exist the last one wins. Type 4
     * messages are collected into mBaseMessages. All other types are left only in mAllMessage.
     */
    final void restoreMessages() {
        for (int i = 0; i < mAllMessage.getCount(); i++) {
            if (mAllMessage.getMessageInfo(i).getMsgType() == 3) {
                AudioMessage message = (AudioMessage) mAllMessage.getMessageInfo(i);
                this.mAudioMessage = message;
                tvTellPatientCondition_Status.setText(String.format(getString(R.string.help_tellpatient_audiotime), message.getAudioTime()));
            } else if (mAllMessage.getMessageInfo(i).getMsgType() == 4) {
                mBaseMessages.add(mAllMessage.getMessageInfo(i));
            }
        }
    }

    // Keeps the existing diagnose's source order id when the diagnose is replaced
    void updateDiagnoseInfo(DiagnoseInfo info) {
        // Example: with an old id of "42", info takes "42"; with a null or "0" old id, info keeps
        // its own value.
        if (mFlowInfo.getSourceOrderId() != null && Long.parseLong(mFlowInfo.getSourceOrderId()) > 0L) {
            info.setSourceOrderId(mFlowInfo.getSourceOrderId());
        }
        mFlowInfo = info;
    }

    /**
     * Builds the message through mAllMessage.msgSystem, appends it as a condition, and shows the
     * same text in a short toast.
     */
    void addSystemMessage(String text) {
        BaseMessage message = mAllMessage.msgSystem(text);
        mAllMessage.addCondition(message);
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    // Builds the upload parameters of a public order from the current messages
    RequestParams buildPublicOrderParams() {
        RequestParams params = new RequestParams();
        mOrder = new PublicOrder();
        // mOrder is replaced on each call; onOrderCreated later writes the server id into this
        // instance.
        mDraftMessages.clear();
        mDraftMessages.addCollection(mAllMessage.getCollection());
        // Type 7 messages are removed, and i-- makes the element that shifted into slot i get
        // checked too. Example: [3, 7, 7, 4] removes the first 7 at i=1, steps back, and at i=1
        // again removes the second 7. Type 9 messages stay but have their content blanked.
        for (int i = 0; i < mDraftMessages.getCount(); i++) {
            BaseMessage messageInfo = mDraftMessages.getMessageInfo(i);
            if (messageInfo.getMsgType() == 7) {
                mDraftMessages.clearCondition(messageInfo);
                i--;
            } else if (mDraftMessages.getMessageInfo(i).getMsgType() == 9) {
                mDraftMessages.getMessageInfo(i).setMsgContent("");
            }
        }
        // When exactly two messages remain after filtering, the standalone recording is dropped
        // from the draft.
        if (mDraftMessages.getCollection().size() == 2) {
            mDraftMessages.clearCondition(mAudioMessage);
        }
        mOrder.setMsgs(mDraftMessages.getCollection());
        Map<String, Object> map = new HashMap<String, Object>();
        // The order is wrapped under "pubOrderInfo", serialized with Gson into "filesMemo", and
        // sent with sourceType 1.
        map.put("pubOrderInfo", mOrder);
        params.put("filesMemo", GsonHolder.getInstance().toJson(map));
        params.put("sourceType", 1);
        return params;
    }

    /**
     * Expects an ImageAudioMessage. Its audio path, recognition, server path and duration are
     * copied into mAudioMessage, which is created if absent, even when the image file is missing.
     * The image path is resolved against AppConfig.FILE_PATH. The result is the absolute path, or
     * "" plus a toast when the file is absent; callers treat "" as "no image".
     */
    private String resolveImagePath(BaseMessage message) {

        ImageAudioMessage imageAudioMessage = (ImageAudioMessage) message;
        String path = imageAudioMessage.getImgPath();

        if (mAudioMessage == null) {
            mAudioMessage = new AudioMessage();
        }
        mAudioMessage.setAudioPath(imageAudioMessage.getAudioPath());
        mAudioMessage.setAudioRecognition(imageAudioMessage.getAudioRecognition());
        mAudioMessage.setAudioSerPath(imageAudioMessage.getAudioSerPath());
        mAudioMessage.setAudioTime(imageAudioMessage.getAudioTime());
        tvAudio_FinishedPlay.setText(String.format(getString(R.string.help_tellpatient_audiotime), imageAudioMessage.getAudioTime()));

        String imgPath = "";
        File file = new File(AppConfig.FILE_PATH + path);
        if (file.exists()) {
            imgPath = file.getAbsolutePath();
        } else {
            Toast.makeText(EkuApplication.appContext, getString(R.string.help_tellpatient_imagepath_invalid), Toast.LENGTH_SHORT).show();
        }

        return imgPath;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_tpc_back:
                handleBackPress();
                break;
            case R.id.iv_tpc_carm:

                // Stores this class name under "componentName" in the "order" store, then opens
                // the camera screen with the screen size and current recording.
                draftStore.put("componentName", TellPatientConditionActivity.class.getName());
                Intent intent = new Intent(this, TransparentTakingPhotoActivity.class);

                intent.putExtra("width", ScreenUtils.getScreenWidth(this));
                intent.putExtra("height", ScreenUtils.getScreenHeight(this));
                intent.putExtra("audioMessage", mAudioMessage);

                startActivity(intent);

                // Passing 0 for both animations makes the switch to the camera screen show no
                // transition.
                overridePendingTransition(0, 0);

                break;
            case R.id.iv_tpc_del:

                CommonDialogBuilder builder = new CommonDialogBuilder();
                // The confirm text switches to the image variant as soon as any ImageAudioMessage
                // is present; CancelConfirmListener handles the answer.
                String message = getString(R.string.action_desc_exitmessage_toolistentooll);
                for (int i = 0; i < mAllMessage.getCollection().size(); i++) {
                    if (mAllMessage.getCollection().get(i) instanceof ImageAudioMessage) {
                        message = getString(R.string.action_desc_exitmessage_toolistentoolllimage);
                        break;
                    }
                }
                builder.showCancelConfirmDialog(this, message, new CancelConfirmListener(TellPatientConditionActivity.this));
                break;
            case R.id.tv_tpc_send:

                // A rapid second tap is ignored, so a double tap cannot send twice.
                if (ButtonUtils.isFastDoubleClick())
                    return;
                // With extInt1 3, a confirmation dialog is shown. With 2, a progress dialog is
                // shown and the doctor identified by did is requested, with ReferralListener
                // receiving the outcome. With 1, submitOrder runs directly. Other values do
                // nothing on this tap.
                if (mFlowInfo.getExtInt1() == 3) {
                    CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder();
                    commonDialogBuilder.showDialog(this, getString(R.string.dialog_tips), getString(R.string.action_pay_exitmessage), getString(R.string.action_submit), new ExitDialogConfirmListener(TellPatientConditionActivity.this));
                } else if (mFlowInfo.getExtInt1() == 2) {
                    DoctorCallManager callManager = DoctorCallManager.getInstance();
                    callManager.setListener(new ReferralListener(this));
                    this.showProgressDialog();
                    callManager.request(this, mFlowInfo.getDid());
                } else if (mFlowInfo.getExtInt1() == 1) {
                    submitOrder();
                }

                break;
            case R.id.civ_tpc_image:

                Intent intentview = new Intent(this, PreviewImageByViewPagerActivity.class);
                ArrayList imageMessageList = new ArrayList<>();
                // The preview reads element 0 as the whole message list.
                imageMessageList.add(mBaseMessages);
                intentview.putParcelableArrayListExtra("imageMessageList", imageMessageList);
                // The preview opens at position 0, and "from" 1 marks this screen as the caller.
                intentview.putExtra("position", 0);
                intentview.putExtra("from", 1);
                startActivity(intentview);
                break;
        }
    }

    /**
     * isTest chooses between the exit text and the tell text. DraftDialogListener handles the
     * confirm button.
     */
    public final void showDraftDialog(boolean isTest) {
        String message;
        if (isTest) {
            message = getString(R.string.action_draft_message_exit);
        } else {
            message = getString(R.string.action_draft_message_tell);
        }
        CommonDialogBuilder builderDraft = new CommonDialogBuilder();
        builderDraft.showDialog(this, getString(R.string.action_draft_exit), message, getString(R.string.action_exit), new DraftDialogListener(TellPatientConditionActivity.this));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            // Checking the toggle starts playback: layout 2 with delete hidden, a player for the
            // recording, a 1 s timer from time 0, and a progress bar sized to the audio length.
            // Unchecking reverses all of it and resets the duration label. Both toggles share
            // mTimer and mAudioPlayer.
            case R.id.tb_audio_play:
                if (button.isChecked()) {
                    updateViewState(2, 1);
                    tbTellPatientCondition_Play.setBackgroundResource(R.drawable.icon_audio_pause);
                    // The same player setup is used by the image toggle below. RecordListener
                    // reports player events through a new handler on this thread.
                    mAudioPlayer = AudioPlayer.create(mAudioMessage.getAudioPath(), "md5" + File.separator);
                    mTimer = new Timer();
                    mTimer.schedule(new AudioTimerTask(this), 0L, 1000L);
                    tuAudio_Progress.startProgress(mAudioMessage.getAudioTime());
                    Handler handler = new Handler(new RecordHandlerCallback(this));
                    mAudioPlayer.setListener(new RecordListener(this, handler));
                    mAudioPlayer.play();
                } else {
                    updateViewState(2, 0);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mAudioPlayer.isPlaying()) {
                        mAudioPlayer.stop();
                    }
                    tuAudio_Progress.stopProgress();
                    tuAudio_Progress.resetProgress();
                    tvTellPatientCondition_Status.setText(String.format(getString(R.string.help_tellpatient_audiotime), mAudioMessage.getAudioTime()));
                    tbTellPatientCondition_Play.setBackgroundResource(R.drawable.icon_audio_play);
                    mPosition = 0;
                }

                break;
            // Mirrors the audio toggle but drives layout 3, tuImage_Progress, RecordTimerTask and
            // PlaybackListener, with the duration shown in tvAudio_FinishedPlay.
            case R.id.tb_image_audio_play:
                if (button.isChecked()) {
                    updateViewState(3, 1);
                    tbTellPatientCondition_PlayImage.setBackgroundResource(R.drawable.default_btn_pause_selector);
                    mAudioPlayer = AudioPlayer.create(mAudioMessage.getAudioPath(), "md5" + File.separator);
                    mTimer = new Timer();
                    mTimer.schedule(new RecordTimerTask(this), 0L, 1000L);
                    tuImage_Progress.startProgress(mAudioMessage.getAudioTime());
                    Handler handler = new Handler(new PlaybackHandlerCallback(this));
                    mAudioPlayer.setListener(new PlaybackListener(this, handler));
                    mAudioPlayer.play();
                } else {
                    updateViewState(3, 0);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mAudioPlayer.isPlaying()) {
                        mAudioPlayer.stop();
                    }
                    tuImage_Progress.stopProgress();
                    tuImage_Progress.resetProgress();
                    tvAudio_FinishedPlay.setText(String.format(getString(R.string.help_tellpatient_audiotime), mAudioMessage.getAudioTime()));
                    tbTellPatientCondition_PlayImage.setBackgroundResource(R.drawable.default_btn_play_selector);
                    mPosition = 0;
                }

                break;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.rl_tpc_record:
                switch (motionEvent.getAction()) {
                    // Each pre-check failure (SD card unmounted, no network, double tap) shows a
                    // toast or does nothing, and consumes the touch without recording.
                    case MotionEvent.ACTION_DOWN:
                        if (!FileUtils.isSdCardMounted()) {
                            ToastUtils.show(this, getResources().getString(R.string.records_sdcard_unmount));
                            return true;
                        }

                        if (!ScreenUtils.isNetworkAvailable()) {
                            ToastUtils.show(getString(R.string.network_unuse));
                            return true;
                        }

                        if(ButtonUtils.isFastDoubleClick())
                            return true;

                        // Flags are reset before recording so that the previous session's stop
                        // state does not carry over.
                        mIsStopTask = false;
                        mIsCancel = false;
                        mSpeexRecorder.start(true);
                        int[] location = new int[2];
                        rlTellPatientCondition_Record.getLocationOnScreen(location);
                        int left = location[0];
                        int top = location[1];
                        // The bounds are stored only after recording starts, so a MOVE that
                        // arrives without a captured rectangle is ignored.
                        mWor = new Rect(left, top, left + rlTellPatientCondition_Record.getWidth(), top + rlTellPatientCondition_Record.getHeight());
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (mWor == null) {
                            return true;
                        }
                        // leaving the record button while holding stops the recording
                        if (motionEvent.getRawY() < mWor.top || motionEvent.getRawY() > mWor.bottom || motionEvent.getRawX() < mWor.left || motionEvent.getRawX() > mWor.right) {
                            stopPlayback();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        stopPlayback();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                     {
                        stopPlayback();

                    }
                    break;
                }
                break;
        }

        // Every touch is consumed, so the record area never passes events on.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads back when restoring.
        outState.putSerializable("messages", mAllMessage);
        outState.putSerializable("diagnoseInfo", mFlowInfo);
        outState.putSerializable("selectDate", selectDate);
        outState.putSerializable("doctor", doctor);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A message left under "msg" in the "order" store is adopted once. fastjson only peeks at
        // msgType, and Gson then builds an ImageAudioMessage for type 4 or an ImageMessage for
        // anything else.
        if (draftStore != null && !TextUtils.isEmpty(draftStore.getString("msg"))) {
            String newMessage = draftStore.getString("msg");
            JSONObject newMessageObj = JSON.parseObject(newMessage);
            Gson gson = new Gson();
            BaseMessage mesage;
            if (newMessageObj.getIntValue("msgType") == 4) {
                mesage = gson.fromJson(draftStore.getString("msg"), ImageAudioMessage.class);
            } else {
                mesage = gson.fromJson(draftStore.getString("msg"), ImageMessage.class);
            }
            if (mesage != null) {
                // The message goes into both lists. Only an ImageAudioMessage can change the
                // thumbnail and switch to layout 3.
                mAllMessage.addCondition(mesage);
                mBaseMessages.add(mesage);
                String imagePath = mesage instanceof ImageAudioMessage ? resolveImagePath(mesage) : "";
                if (!StringUtils.isEmpty(imagePath)) {
                    mImagePath = imagePath;
                    updateViewState(3, 0);
                    cuImage_Progress.setImageDrawable(Drawable.createFromPath(mImagePath));
                }
            }
            // "msg" is blanked so that the same message is not added again on the next resume.
            draftStore.put("msg", "");

        }

        // "photo_path" is read and immediately cleared with a synchronous commit, so that each
        // photo path is handled once.
        SharedPreferences sharedPreferences = getSharedPreferences("camera2", MODE_MULTI_PROCESS);
        String path = sharedPreferences.getString("photo_path", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("photo_path", "");
        editor.commit();

        File c = new File(path);
        // When the file exists, a loading dialog is shown and handed to ImageCompressor together
        // with the screen size. If the compressor throws, the dialog is dismissed here.
        if (!TextUtils.isEmpty(path) && c.exists()) {

            final LoadingDialog mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();

            try {
                ImageCompressor compressor = new ImageCompressor(this, mLoadingDialog, path);
                compressor.compressImg(path, 0, 100, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
            } catch (Exception e) {
                e.printStackTrace();
                mLoadingDialog.dismiss();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A live hint or countdown timer means a recording is in progress. It is cancelled rather
        // than stopped, and the hint text is reset.
        if (mHintTimer != null || mCountDownTimer != null) {
            tvTellPatientCondition_RecordHint.setText(getString(R.string.help_tellpatient_pressandhold));
            tvTellPatientCondition_Message.setVisibility(View.GONE);
            tuAudio_Progress.stopAnimation();
            if (mSpeexRecorder != null && mSpeexRecorder.isRecording()) {
                mSpeexRecorder.cancel();
            }
            if (mHintTimer != null) {
                mHintTimer.cancel();
                mHintTimer = null;
            }
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        }
        // A non-null mTimer means playback was running. It is stopped, and the audio-panel widgets
        // are reset to show the duration and the delete icon.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if (mAudioPlayer.isPlaying()) {
                mAudioPlayer.stop();
            }
            tuAudio_Progress.stopProgress();
            tuAudio_Progress.resetProgress();
            tvTellPatientCondition_Message.setVisibility(View.VISIBLE);
            tvTellPatientCondition_Message.setText(String.format(getString(R.string.help_tellpatient_audiotime), mAudioMessage.getAudioTime()));
            tbTellPatientCondition_Play.setBackgroundResource(R.drawable.icon_audio_play);
            ivTellPatientCondition_Del.setVisibility(View.VISIBLE);
            mPosition = 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the same handler as the on-screen back icon and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onOrderCreated(PublicOrder publicOrder) {

        // For draft orders, the chat store's messages and cache are cleared whether or not an
        // order came back.
        if (mFlowInfo.isDraftOrder()) {
            ChatDataStore.clearMessages();
            ChatDataStore.clearCache();
        }
        if (publicOrder != null) {
            // Copies the server id onto mOrder, which buildPublicOrderParams created. It then
            // renames the order's files through MessageManager and moves to the waiting room with
            // source 1, finishing this screen.
            mOrder.setId(publicOrder.getId());

            new MessageManager().renamePubOrder(mOrder);

            if (publicOrder != null) {
                Intent intent = new Intent(TellPatientConditionActivity.this, WaitingRoomActivity.class);

                intent.putExtra("intent_pub_order_id", publicOrder.getId());
                intent.putExtra("intent_source", 1);

                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public final void showLoading() {
        showProgressDialog();
    }

    @Override
    public final void showError(String msg) {
        // Shows the error and dismisses the progress dialog that showLoading or the send tap
        // opened.
        ToastUtils.show(msg);
        this.dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so that message 1 and recorder events are not
        // delivered after destruction. Requests tagged with this activity are then cancelled.
        mUIHandler.removeCallbacksAndMessages(null);
        mRecordingHandler.removeCallbacksAndMessages(null);
        ApiClient.cancelRequests(this);
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();
        }
        // Reads the process id saved under "pID" in "camera2". If it is non-zero and not this
        // process, that process is killed.
        SharedPreferences sharedPreferences = getSharedPreferences("camera2", MODE_MULTI_PROCESS);
        int id = sharedPreferences.getInt("pID", 0);
        if (id != 0 && id != android.os.Process.myPid()) {
            android.os.Process.killProcess(id);
        }
    }

    final void submitOrder() {

        // The filtering here matches buildPublicOrderParams: type 7 is removed, type 9 is blanked,
        // and the recording is dropped when exactly two messages remain.
        mDraftMessages.clear();
        mDraftMessages.addCollection(mAllMessage.getCollection());
        for (int i = 0; i < mDraftMessages.getCount(); i++) {
            BaseMessage messageInfo = mDraftMessages.getMessageInfo(i);
            if (messageInfo.getMsgType() == 7) {
                mDraftMessages.clearCondition(messageInfo);
                i--;//循环次数减1
            }
            else if (mDraftMessages.getMessageInfo(i).getMsgType() == 9) {
                mDraftMessages.getMessageInfo(i).setMsgContent("");
            }
        }


        if (mDraftMessages.getCollection().size() == 2) {
            mDraftMessages.clearCondition(mAudioMessage);
        }
        // With extInt1 2, the filtered messages go to the pre-diagnosis pay screen with status 4.
        // A positive sourceType is also stored in a per-user preference file named after the user
        // id.
        if (mFlowInfo.getExtInt1() == 2) {
            mFlowInfo.setMsgs(mDraftMessages.getCollection());
            Intent intent = new Intent(this, PreDiagnosisPayActivity.class);
            intent.putExtra("my_diagnose", mFlowInfo);
            intent.putExtra("status", 4);
            intent.putExtra("reviewBackType",reviewBackType);
            if(sourceType>0) {
                AppConfig2.getInstance();
                String preference = "face_to_face_referral" + AppConfig2.getUserId();
                new PreferenceStore(EkuApplication.appContext, preference).put("face_to_face_referral", sourceType);
            }
            startActivity(intent);
        } else if (mFlowInfo.getExtInt1() == 1) {
            mFlowInfo.setMsgs(mDraftMessages.getCollection());
            Intent intent = new Intent(this, Face2FaceSendActivity.class);
            intent.putExtra("my_diagnose", mFlowInfo);
            intent.putExtra("selectDate", selectDate);
            intent.putExtra("action", "eku_client_face2face_user_send_need_date");
           if (doctor != null) {
                intent.putExtra("doctor", doctor);
            }

            startActivity(intent);
        } else {
            // attachAudioFiles must run before serialization, because it rewrites message paths to
            // file MD5s. Those paths are the keys under which the files are attached, so the memo
            // and the file parts then agree.
            attachAudioFiles(mDraftMessages, mParams);
            mFlowInfo.setMsgs(mDraftMessages.getCollection());
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("diagnoseInfo", mFlowInfo);
            mParams.put("filesMemo", GsonHolder.getInstance().toJson(p));
            // A positive source order id adds the face-to-face-success source type and the id to
            // the upload.
            if(mFlowInfo.getSourceOrderId()!=null&& Long.parseLong(mFlowInfo.getSourceOrderId())>0L){
                mParams.put("sourceType",DiagnoseInfo.SOURCE_TYPE_FACE_TO_FACE_SUCCESS);
                mParams.put("sourceOrderId",mFlowInfo.getSourceOrderId());
            }
            mRequester.submit(this, mParams, new OrderSubmitCallback(TellPatientConditionActivity.this));
        }
    }

    /**
     * Messages present and changed: with no type 3, 4 or 5 message, a draft order asks for discard
     * confirmation and any other order finishes. If any such message exists, the configured exit
     * text is shown. An empty but changed list gives a draft prompt or finish. Otherwise the
     * screen finishes.
     */
    private void handleBackPress() {
        if (mAllMessage.getCount() > 0 && mAllMessage.getChanged()) {
            boolean isNoAudio = false;
            for (int i = 0; i < mAllMessage.getCount(); i++) {
                if (((BaseMessage) mAllMessage.getCollection().get(i)).getMsgType() == 3 || ((BaseMessage) mAllMessage.getCollection().get(i)).getMsgType() == 5 || ((BaseMessage) mAllMessage.getCollection().get(i)).getMsgType() == 4) {
                    // Despite its name, isNoAudio becomes true when any audio, image-audio or type
                    // 5 message exists.
                    isNoAudio = true;
                }
            }
            if (!isNoAudio) {
                if (mFlowInfo.isDraftOrder())  {

                    // extInt1 1 selects the first tag, and any other value the second; the tag
                    // fills the draft-not-saved format.
                    String tag = mFlowInfo.getExtInt1() == 1 ? "会面" : "预诊";
                    dialogBuilder.showCancelConfirmDialog(TellPatientConditionActivity.this, String.format(getString(R.string.activity_draft_is_not_save), tag), new DraftDiscardCallback(TellPatientConditionActivity.this));
                } else {
                    finish();
                }
            } else {
                AppConfig2.getInstance();
                String content = AppConfig2.getConfig(ConfigKeys.EXIT_DIALOG_CONTENT);
                // The config text must split on '*' into exactly two parts. For example
                // "Leave?*Kept as draft" gives the dialog's two texts, while "Leave?" gives one
                // part, so a toast is shown and the screen finishes.
                String[] contentArr = content.split("\\*");
                if(contentArr!=null&&contentArr.length==2) {
                    dialogBuilder.showDiversityContentDialog(TellPatientConditionActivity.this, getString(R.string.dialog_tips), contentArr[0], contentArr[1], getString(R.string.action_save), getString(R.string.action_canceal), new DiversityDialogCallback(TellPatientConditionActivity.this));
                }else{
                    ToastUtils.show("数据初始化失败，请重新进入应用！");
                    finish();
                }
            }
        } else if (mAllMessage.getCount() == 0 && mAllMessage.getChanged()) {
            if (mFlowInfo.isDraftOrder()) {
                String tag = mFlowInfo.getExtInt1() == 1 ? "会面" : "预诊";
                dialogBuilder.showCancelConfirmDialog(TellPatientConditionActivity.this, String.format(getString(R.string.activity_draft_is_not_save), tag), new EmptyDraftDiscardCallback(TellPatientConditionActivity.this));
            } else {

                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * For each type 3 and type 4 message whose file exists under AppConfig.FILE_PATH, it computes
     * the file's MD5, rewrites the message path to it when different, and attaches the file under
     * that name. Missing files are skipped and keep their old path. Exceptions are reported and
     * that file is skipped.
     */
    public static void attachAudioFiles(MessageCollection collection, RequestParams params) {
        for (int i = 0; i < collection.getCollection().size(); i++) {
            BaseMessage baseMessage = collection.getMessageInfo(i);
            if (baseMessage.getMsgType() == 3) {
                AudioMessage audioMsg = (AudioMessage) baseMessage;
                File audioFile = new File(AppConfig.FILE_PATH, audioMsg.getAudioPath());
                String md5Path = "";
                if (audioFile.exists()) {

                    try {
                        md5Path = FileUtils2.getFileMd5(audioFile);
                        if (md5Path != null && !md5Path.equals(audioMsg.getAudioPath())) {
                            audioMsg.setAudioPath(md5Path);
                        }
                        params.put(audioMsg.getAudioPath(), audioFile);

                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }

                }

            }
            if (baseMessage.getMsgType() == 4) {
                ImageAudioMessage audioMsg = (ImageAudioMessage) baseMessage;
                File audioFile = new File(AppConfig.FILE_PATH, audioMsg.getAudioPath());

                String md5Path = "";

                if (audioFile.exists()) {

                    try {
                        md5Path = FileUtils2.getFileMd5(audioFile);
                        if (md5Path != null && !md5Path.equals(audioMsg.getAudioPath())) {
                            audioMsg.setAudioPath(md5Path);
                        }

                        params.put(audioMsg.getAudioPath(), audioFile);

                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }

                // Type 4 messages also attach their image file, renamed to its MD5 in the same
                // way.
                File imageFile = new File(AppConfig.FILE_PATH, audioMsg.getImgPath());
                String imgmdPath = "";
                if (imageFile.exists()) {
                    try {
                        imgmdPath = FileUtils2.getFileMd5(imageFile);
                        if (imgmdPath != null && !imgmdPath.equals(audioMsg.getImgPath())) {
                            audioMsg.setImgPath(imgmdPath);
                        }

                        params.put(audioMsg.getImgPath(), imageFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }

                    // The MD5 is computed again only for this debug log line.
                    LogUtils.debug("TAG", "---img-->" + FileUtils2.getFileMd5(imageFile));
                }

            }

        }
    }

    /**
     * which 1 is the record layout, 2 the recorded-audio layout and 3 the image-with-audio layout;
     * any other value changes nothing. In layout 1, typeWhich 1 shows the audio panel while 0 and
     * 2 hide it. In layouts 2 and 3, 0 is idle with delete shown and 1 is playing with delete
     * hidden.
     */
    private void updateViewState(int which, int typeWhich) {
        switch (which) {
            case 1:
                tvFast_Message.setVisibility(View.VISIBLE);
                tvMark.setVisibility(View.VISIBLE);
                cuImage_Progress.setVisibility(View.GONE);
                tuImage_Progress.setVisibility(View.GONE);
                rlTellPatientCondition_Record.setVisibility(View.VISIBLE);
                tvTellPatientCondition_RecordHint.setVisibility(View.VISIBLE);
                tvTellPatientCondition_Send.setVisibility(View.GONE);
                ivTellPatientCondition_Del.setVisibility(View.GONE);
                ivTellPatientCondition_Carm.setVisibility(View.VISIBLE);
                tbTellPatientCondition_Play.setVisibility(View.INVISIBLE);
                tvTellPatientCondition_Status.setVisibility(View.GONE);
                tuAudio_Progress.setVisibility(View.VISIBLE);
                ivTellPatientCondition_Carm.setEnabled(true);
                if (typeWhich == 0) {

                    rlAudioPanel.setVisibility(View.GONE);
                    tvTellPatientCondition_Message.setVisibility(View.GONE);
                } else if (typeWhich == 1) {

                    rlAudioPanel.setVisibility(View.VISIBLE);
                    tvTellPatientCondition_Message.setVisibility(View.VISIBLE);

                } else if (typeWhich == 2) {

                    rlAudioPanel.setVisibility(View.GONE);
                    tvTellPatientCondition_Message.setVisibility(View.GONE);
                }
                break;
            case 2:

                tvFast_Message.setVisibility(View.INVISIBLE);
                tvMark.setVisibility(View.INVISIBLE);
                cuImage_Progress.setVisibility(View.GONE);
                rlAudioPanel.setVisibility(View.VISIBLE);
                tuAudio_Progress.setVisibility(View.VISIBLE);
                tvTellPatientCondition_Message.setVisibility(View.GONE);
                tbTellPatientCondition_Play.setVisibility(View.VISIBLE);
                tvTellPatientCondition_Status.setVisibility(View.VISIBLE);
                rlTellPatientCondition_Record.setVisibility(View.GONE);
                tvTellPatientCondition_Send.setVisibility(View.VISIBLE);
                // extInt1 1 or 2 labels the button "send"; every other flow uses the other string.
                if (mFlowInfo.getExtInt1() == 2 || mFlowInfo.getExtInt1() == 1) {

                    tvTellPatientCondition_Send.setText(R.string.send);
                } else {
                    tvTellPatientCondition_Send.setText(R.string.above_church_market);
                }
                tvTellPatientCondition_RecordHint.setVisibility(View.GONE);
                ivTellPatientCondition_Carm.setEnabled(true);
                if (typeWhich == 0) {
                    ivTellPatientCondition_Del.setVisibility(View.VISIBLE);
                } else if (typeWhich == 1) {
                    ivTellPatientCondition_Del.setVisibility(View.GONE);
                }

                break;
            case 3:

                tvFast_Message.setVisibility(View.INVISIBLE);
                tvMark.setVisibility(View.INVISIBLE);
                rlAudioPanel.setVisibility(View.VISIBLE);
                tuAudio_Progress.setVisibility(View.GONE);
                cuImage_Progress.setVisibility(View.VISIBLE);
                tuImage_Progress.setVisibility(View.VISIBLE);
                rlTellPatientCondition_Record.setVisibility(View.GONE);
                tvTellPatientCondition_Send.setVisibility(View.VISIBLE);
                if (mFlowInfo.getExtInt1() == 2 || mFlowInfo.getExtInt1() == 1) {
                    tvTellPatientCondition_Send.setText(R.string.send);
                } else {
                    tvTellPatientCondition_Send.setText(R.string.above_church_market);
                }
                tvAudio_FinishedPlay.setVisibility(View.VISIBLE);
                tvTellPatientCondition_RecordHint.setVisibility(View.GONE);
                // The camera is disabled once an image is shown, so layout 3 holds a single photo.
                ivTellPatientCondition_Carm.setEnabled(false);
                if (typeWhich == 0) {
                    ivTellPatientCondition_Del.setVisibility(View.VISIBLE);
                } else if (typeWhich == 1) {
                    ivTellPatientCondition_Del.setVisibility(View.GONE);
                }
                break;
        }
    }
}
