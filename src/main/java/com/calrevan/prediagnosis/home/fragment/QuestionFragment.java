/*
 * Runs a home page on which the user holds a microphone area to record a voice message, may pair
 * it with a photo from a separate camera screen, and publishes the result as an order. Recorder
 * callbacks feed saveRecording, which adds an AudioMessage or a combined ImageAudioMessage to
 * messageCollection, stores a one-message draft in a per-user preference store and switches the
 * layout through updateViewState; restoreDraft in onStart and the hand-over checks in onResume
 * rebuild that state. Publishing runs confirmAudioRecord, submitOrder and buildOrderParams and
 * hands the parameters to an OrderSplitPresenter built with this fragment as its view. initData
 * must run in onActivityCreated before onStart, because restoreDraft clears the lists it creates.
 * Local broadcasts and RxBus events update the city label, the banner, the message badge and a
 * new-reply bubble.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImagePreviewUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.BadgeViewHelper;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.TellPatientConditionProgress;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StringKeys;
import com.calrevan.common.StoragePaths;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.api.ClickLogger;
import com.calrevan.prediagnosis.api.PrediagnosisConsts;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.activity.TransparentTakingPhotoActivity;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.calrevan.prediagnosis.home.adapter.HomePublishBackgroundAdapter;
import com.calrevan.prediagnosis.home.bean.HomeActivityEntry;
import com.calrevan.prediagnosis.home.bean.HomePageMessageObject;
import com.calrevan.prediagnosis.home.bean.HomePageMessageTask;
import com.calrevan.prediagnosis.home.bean.HomePublishBackground;
import com.calrevan.prediagnosis.home.bean.PubOrderDraft;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.prediagnosis.home.bean.SerializableMap;
import com.calrevan.prediagnosis.home.bean.UserClickLog;
import com.calrevan.prediagnosis.home.event.BackgroundChangedEvent;
import com.calrevan.prediagnosis.home.model.HomeMessageEvent;
import com.calrevan.prediagnosis.home.event.MessageRemindEvent;
import com.calrevan.prediagnosis.home.event.ReportEvent;
import com.calrevan.prediagnosis.home.view.OrderSplitView;
import com.calrevan.prediagnosis.home.view.RippleBackground;
import com.calrevan.prediagnosis.home.view.viewflow.ViewFlow;
import com.calrevan.prediagnosis.home.presenter.TrackingCallback;
import com.calrevan.prediagnosis.home.presenter.impl.OrderSplitPresenter;
import com.calrevan.prediagnosis.model.MessageParser;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.rx.RxBus;
import eku.framework.log.LogUtils;
import dorvonia.play.Player;
import dorvonia.play.PlayCallback;
import dorvonia.play.StreamType;
import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.Recorder;
import eku.dorvonia.record.RecordCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view of OrderSplitPresenter and as the callback of both the Player and the Recorder,
 * so playback and recording events arrive in the methods below, and most of those read the views
 * bound in onCreateView.
 */
public class QuestionFragment extends BaseFragment implements OrderSplitView, PlayCallback, RecordCallback {
    ImageView activityEnterImage;
    protected LoadingProgressDialog loadingDialog;
    private PrefsStore orderPrefs;
    /**
     * Screen bounds of the microphone area, taken at touch-down in the same raw screen coordinates
     * that MotionEvent.getRawX and getRawY report; a move outside them stops the recording. Null
     * until the first press.
     */
    Rect recordRect;
    private rx.subscriptions.CompositeSubscription subscriptions;
    private PrediagnosisConsts messageAdapter;
    /**
     * Messages that go into the order. The draft keeps only its first entry, and submitOrder sends
     * whatever entries remain after its own pruning.
     */
    MessageCollection messageCollection;
    /**
     * Absolute path of the photo shown in photoView; it is set only when that file exists.
     */
    private String currentImagePath;
    /**
     * The current recording, or null when there is none. Playback, confirmAudioRecord and the
     * duration labels read its path and preview time.
     */
    AudioMessage audioMessage;
    private HomeMessageReceiver homeReceiver;
    private DiagnoseInfo diagnoseInfo;
    /**
     * Which player started last: 1 is the small player of the photo layout, 2 the large audio-only
     * player, and 0 means no playback yet. resetPlayButton and onPlaying pick their toggle and
     * label from it.
     */
    int playingType;
    private TrackingCallback presenter;
    /**
     * Order fields restored from the draft. Values of zero or below mean unset, and
     * buildOrderParams then leaves them out or falls back to defaults.
     */
    private long sourceOrderId;
    private int orderSourceType = -1;
    private int orderSourceBusinessType = -1;
    /**
     * Set when restoreDraft found a stored message; onStart then skips the idle ripple animation.
     */
    private boolean hasDraft = false;
    boolean playing = false;
    /**
     * Number of times the report tip was shown, read again from the "report_download" store before
     * each tip.
     */
    int reportDownloadCount = 0;
    /**
     * Receives the delayed message posted in onStart; onDestroy removes every pending message from
     * it.
     */
    private Handler handler = new Handler(new QuestionTickHandler(this));
    /**
     * Message shown in the new-reply bubble, or null while the bubble is idle; onBusEvent compares
     * each new arrival with it.
     */
    HomePageMessageObject homeMessage;
    /**
     * Photo-bearing messages of the page; findImageMessage looks only at index 0, while
     * previewPhotos shows all of them.
     */
    List<BaseMessage> messages;
    private String vipEnumValue;
    /**
     * Order source sent as sourceType: 1 by default, 8 once a VIP value was handed over, or the
     * community-hospital constant.
     */
    private int sourceType = 1;
    /**
     * Created in onActivityCreated, so the touch and playback handlers rely on that having run.
     */
    Recorder audioRecorder;
    Player audioPlayer;
    private ArrayList<HomePublishBackground> backgrounds;
    private HomePublishBackgroundAdapter backgroundAdapter;
    ImageView backgroundImage;
    ViewFlow viewFlow;
    TextView publishButton;
    TextView hintText1;
    TextView hintText2;
    RelativeLayout microphoneLayout;
    RippleBackground rippleBackground;
    TellPatientConditionProgress recordProgress;
    TextView durationText;
    RelativeLayout playLayout;
    CircleImageView photoView;
    TextView playTimeText;
    TextView playTimeTextS;
    TellPatientConditionProgress playProgressS;
    ToggleButton playToggle;
    ToggleButton playToggleS;
    ImageView dustbinButton;
    ImageView createPhotoButton;
    TextView sendButton;
    LinearLayout cityLayout;
    TextView cityText;
    FrameLayout myOrderLayout;
    ImageView msgRemindIcon;
    LinearLayout newReplyLayout;
    ImageView newReplyAvatar;
    TextView newReplyContent;

    // Moves the recorded files of the created order into its own folder and resets the page
    static void onSplitOrderCreated(QuestionFragment fragment) {
        // Runs when the order-created broadcast arrives, filing the recorded media under the new
        // order's id. Nothing moves when diagnoseInfo is null or holds no messages.
        if (fragment.diagnoseInfo != null && fragment.diagnoseInfo.getMsgs() != null && fragment.diagnoseInfo.getMsgs().size() > 0) {
            fragment.messageAdapter = new PrediagnosisConsts();
            DiagnoseInfo info = fragment.diagnoseInfo;
            for (int i = 0; i < info.getMsgs().size(); i++) {
                BaseMessage message = info.getMsgs().get(i);
                // Type 3 is a plain audio message: its file leaves MD5_DIR for RES_DIR/<id>/ under
                // the same name. With audioPath "a.amr" and id 42, MD5_DIR + "a.amr" becomes
                // RES_DIR + "42/a.amr".
                if (message.getMsgType() == 3) {
                    File file = new File(StoragePaths.MD5_DIR + ((AudioMessage) message).getAudioPath());
                    FileUtil.ensureDirectory(StoragePaths.RES_DIR + info.getId() + File.separator);
                    file.renameTo(new File(StoragePaths.RES_DIR + info.getId() + File.separator,
                            ((AudioMessage) message).getAudioPath()));
                }
                // Type 4 carries both an audio file and an image file, and both are moved the same
                // way into the order's folder.
                if (message.getMsgType() == 4) {
                    File file = new File(StoragePaths.MD5_DIR + ((ImageAudioMessage) message).getAudioPath());
                    FileUtil.ensureDirectory(StoragePaths.RES_DIR + info.getId() + File.separator);
                    file.renameTo(new File(StoragePaths.RES_DIR + info.getId() + File.separator,
                            ((ImageAudioMessage) message).getAudioPath()));
                    File imageFile = new File(StoragePaths.MD5_DIR + ((ImageAudioMessage) message).getImgPath());
                    FileUtil.ensureDirectory(StoragePaths.RES_DIR + info.getId() + File.separator);
                    imageFile.renameTo(new File(StoragePaths.RES_DIR + info.getId() + File.separator,
                            ((ImageAudioMessage) message).getImgPath()));
                }
            }
        }
        // Clears the whole per-user pub_order_pre store, so the draft and the record-abort flag
        // are both gone before the page is rebuilt.
        clearDraft();
        // Rebuilds empty message lists, returns the layout to the idle recording state, creates a
        // fresh presenter and reloads the banner.
        fragment.initData();
        if (fragment.durationText != null) {
            fragment.durationText.setText(String.format(fragment.getString(R.string.tell_duration), Integer.valueOf(0)));
        }
        // buildOrderParams calls setMsgs on diagnoseInfo, so it must not stay null for the next
        // order.
        if (fragment.diagnoseInfo == null) {
            fragment.diagnoseInfo = new DiagnoseInfo();
        }
        fragment.audioMessage = null;
        // The next order starts from the default source: sourceType 1 here, and home_source_type 0
        // in the common store so onResume does not switch back to the community-hospital source.
        fragment.sourceType = 1;
        resetSourceType();
    }

    /**
     * Static entry point that returns the page to the idle recording layout.
     */
    static void resetToRecordState(QuestionFragment fragment) {
        fragment.updateViewState(1, 0);
    }

    /**
     * Drops the current recording and always returns null.
     */
    static AudioMessage clearAudioMessage(QuestionFragment fragment) {
        fragment.audioMessage = null;
        return null;
    }

    /**
     * The local receiver and the RxBus subscription are set up here rather than with the view, so
     * they live from onCreate to onDestroy even when the view is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeReceiver = new HomeMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_change");
        intentFilter.addAction("com.calrevan.client.ui.SPLIT_ORDER_CREATED");
        intentFilter.addAction("home_activity_enter_action");
        // Registered on the application-wide LocalBroadcastManager; onDestroy unregisters the same
        // receiver instance. The three actions are handled in HomeMessageReceiver.
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(homeReceiver, intentFilter);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // RxBus events are delivered on the main thread because their handlers touch views; the
        // subscription is collected so onDestroy can unsubscribe it in one call.
        this.subscriptions.add(RxBus.getInstance().toObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(QuestionDataCallback.create(this)));
        // Clears the record-abort flag at creation, so a flag left from an earlier session does
        // not reset the layout on the first onResume.
        resetAbortFlag();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Only binds views; no listeners or state yet. updateViewState reads these fields, so it
        // must not run before this method has.
        View rootView = layoutInflater.inflate(R.layout.fragment_question, viewGroup, false);
        this.backgroundImage = (ImageView) rootView.findViewById(R.id.iv_bg);
        this.viewFlow = (ViewFlow) rootView.findViewById(R.id.home_viewflow);
        this.publishButton = (TextView) rootView.findViewById(R.id.tv_publish);
        this.hintText1 = (TextView) rootView.findViewById(R.id.tv_1);
        this.hintText2 = (TextView) rootView.findViewById(R.id.tv_2);
        this.microphoneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_microphone);
        this.rippleBackground = (RippleBackground) rootView.findViewById(R.id.rl_ripple);
        this.recordProgress = (TellPatientConditionProgress) rootView.findViewById(R.id.pb_progress);
        this.durationText = (TextView) rootView.findViewById(R.id.tv_duration);
        this.playLayout = (RelativeLayout) rootView.findViewById(R.id.rl_play);
        this.photoView = (CircleImageView) rootView.findViewById(R.id.iv_photo);
        this.playTimeText = (TextView) rootView.findViewById(R.id.tv_play_time);
        this.playTimeTextS = (TextView) rootView.findViewById(R.id.tv_play_time_s);
        this.playProgressS = (TellPatientConditionProgress) rootView.findViewById(R.id.pb_progress_s);
        this.playToggle = (ToggleButton) rootView.findViewById(R.id.tb_play);
        this.playToggleS = (ToggleButton) rootView.findViewById(R.id.tb_play_s);
        this.dustbinButton = (ImageView) rootView.findViewById(R.id.iv_dustbin_btn);
        this.createPhotoButton = (ImageView) rootView.findViewById(R.id.iv_create_photo);
        this.sendButton = (TextView) rootView.findViewById(R.id.tv_send_btn);
        this.cityLayout = (LinearLayout) rootView.findViewById(R.id.ll_city);
        this.cityText = (TextView) rootView.findViewById(R.id.tv_city);
        this.myOrderLayout = (FrameLayout) rootView.findViewById(R.id.fl_my_order);
        this.msgRemindIcon = (ImageView) rootView.findViewById(R.id.iv_msg_remind);
        this.newReplyLayout = (LinearLayout) rootView.findViewById(R.id.ll_new_reply);
        this.newReplyAvatar = (ImageView) rootView.findViewById(R.id.iv_newreply_avtar);
        this.newReplyContent = (TextView) rootView.findViewById(R.id.iv_newreply_content);
        this.activityEnterImage = (ImageView) rootView.findViewById(R.id.iv_activity_enter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here, once the view exists; each listener class is created with
        // this fragment.
        this.cityLayout.setOnClickListener(QuestionCityClickListener.create(this));
        this.myOrderLayout.setOnClickListener(QuestionOrderClickListener.create(this));
        this.createPhotoButton.setOnClickListener(QuestionPhotoClickListener.create(this));
        this.dustbinButton.setOnClickListener(QuestionDeleteClickListener.create(this));
        this.sendButton.setOnClickListener(QuestionSendClickListener.create(this));
        this.playToggle.setOnCheckedChangeListener(QuestionSecondCheckedListener.create(this));
        this.playToggleS.setOnCheckedChangeListener(QuestionCheckedChangeListener.create(this));
        this.microphoneLayout.setOnTouchListener(QuestionTouchListener.create(this));
        this.photoView.setOnClickListener(QuestionPreviewClickListener.create(this));
        this.newReplyLayout.setOnClickListener(QuestionNewReplyClickListener.create(this));
        // The recorder is prepared once for AMR output with the setting 4, and the player reports
        // back to this fragment.
        this.audioRecorder = new Recorder(PrediagnosisContext.getContext(), this);
        this.audioRecorder.prepare(AudioRecordType.AMR, 4);
        this.audioPlayer = new Player(PrediagnosisContext.getContext(), this);
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        // The city comes from the per-user "common" store; while it is empty a fixed placeholder
        // is shown, otherwise abbreviateCity shortens it, so a five-character name keeps three
        // characters plus "...".
        String city = prefsStore.useStore(sb.append("common").append(AppSettings.getUserId()).toString()).getString("user_city");
        if (TextUtils.isEmpty(city)) {
            city = "定位中";
        } else {
            city = abbreviateCity(city);
        }
        this.cityText.setText(city);
        // initData creates messages and messageCollection, which onStart's restoreDraft clears
        // right away; without this call those lists would still be null when onStart runs.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start rebuilds the page from the stored draft, so anything saved while the page
        // was away shows up.
        restoreDraft();
        // With no draft the microphone ripple animates and message 1 is posted to the handler
        // after 2000 ms.
        if (!this.hasDraft) {
            this.rippleBackground.startRippleAnimation();
            this.handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * Opening the running-services screen also dismisses the new-reply bubble.
     */
    final void goToUnderwayService() {
        startActivity(new Intent(getActivity(), UnderwayServiceActivity.class));
        dismissHomeMessage();
    }

    final void takePhoto() {
        String refer;
        // The event parameter records whether any message was already collected: a null or empty
        // collection gives one label, any entry the other.
        if (this.messageCollection == null || this.messageCollection.getCollection().size() <= 0) {
            refer = "无录音";
        } else {
            refer = "已有录音";
        }
        HashMap eventParams = new HashMap();
        eventParams.put("refer", refer);
        ClickEventUtils.onEvent(19, eventParams);
        Intent intent = new Intent(getActivity(), TransparentTakingPhotoActivity.class);
        // The current recording, possibly null, goes to the camera screen as an extra;
        // overridePendingTransition(0, 0) turns off the switch animation.
        intent.putExtra("audioMessage", this.audioMessage);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    final void onPublishClick() {
        // Repeated fast taps are ignored through ClickDebounce.
        if (!ClickDebounce.isFastClick()) {
            UserClickLog userClickLog = new UserClickLog();
            userClickLog.buttonNo = 1;
            ClickLogger.getInstance();
            ClickLogger.reportClick(getActivity(), userClickLog);
            ClickEventUtils.onEventById(17);
            PrefsStore prefsStore = PrefsStore.getInstance();
            StringBuilder sb = new StringBuilder();
            AppSettings.getInstance();
            // When the per-user RMS_SERVICE_TYPE_IS_SPLIT flag is true the order is submitted at
            // once; otherwise a confirm dialog is shown and QuestionDialogListener takes over.
            if (prefsStore.useStore(sb.append("RMS_SERVICE_TYPE_IS_SPLIT").append(AppSettings.getUserId()).toString()).getBoolean("RMS_SERVICE_TYPE_IS_SPLIT")) {
                confirmAudioRecord();
            } else {
                new DialogHelper().showConfirmCancelMarginDialog(getActivity(), getString(R.string.add_order_confirm_title), null, null, new QuestionDialogListener(this));
            }
        }
    }

    final void previewPhotos() {
        ImagePreviewUtils.previewMessageImages(getActivity(), this.messages);
    }

    final void processHomeMessage() {
        // Lets HomePageMessageTask act on the current message, then drops the bubble and the
        // queued message.
        HomePageMessageTask.getInstatnce().processMessage(getActivity(), this.homeMessage);
        dismissHomeMessage();
    }

    private void initData() {
        // Resets all per-order state to empty; called from onActivityCreated and again after an
        // order was created.
        this.messages = new ArrayList();
        this.messageCollection = new MessageCollection();
        updateViewState(1, 0);
        // The "order" store is where onResume looks for a photo message handed over as JSON under
        // "msg".
        this.orderPrefs = PrefsStore.getInstance().useStore("order");
        this.presenter = new OrderSplitPresenter(this);
        this.backgrounds = new ArrayList();
        // loadBackgrounds gives an empty list for an empty setting; the null check keeps the empty
        // list if parsing returned null.
        ArrayList loadedBackgrounds = loadBackgrounds();
        if (loadedBackgrounds != null) {
            this.backgrounds = loadedBackgrounds;
        }
        refreshBannerView();
    }

    /**
     * Drives the whole page layout. The first argument picks the page state: 1 is recording, 2 is
     * audio only, 3 is photo with audio and 4 is photo without audio. The second argument picks a
     * sub-state.
     */
    private void updateViewState(int state, int subState) {
        // Views that a state does not set keep whatever an earlier call left, so the sequence of
        // calls shapes the final layout.
        switch (state) {
            // Recording layout: microphone and record progress visible, send and dustbin hidden,
            // photo button enabled.
            case 1:
                this.hintText1.setVisibility(View.VISIBLE);
                this.hintText2.setVisibility(View.VISIBLE);
                this.photoView.setVisibility(View.GONE);
                this.playProgressS.setVisibility(View.GONE);
                this.microphoneLayout.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.GONE);
                this.dustbinButton.setVisibility(View.GONE);
                this.createPhotoButton.setVisibility(View.VISIBLE);
                this.playToggle.setVisibility(View.INVISIBLE);
                this.playTimeText.setVisibility(View.GONE);
                this.recordProgress.setVisibility(View.VISIBLE);
                this.createPhotoButton.setEnabled(true);
                // Sub-state 0 is idle and 2 follows a too-short or aborted recording; both hide
                // the play area and the duration. Sub-state 1 is a running recording, so the
                // duration shows and the hints make room for it.
                if (subState == 0) {
                    this.playLayout.setVisibility(View.GONE);
                    this.durationText.setVisibility(View.GONE);
                    return;
                } else if (subState == 1) {
                    this.playLayout.setVisibility(View.VISIBLE);
                    this.durationText.setVisibility(View.VISIBLE);
                    this.hintText1.setVisibility(View.INVISIBLE);
                    this.hintText2.setVisibility(View.INVISIBLE);
                    return;
                } else if (subState == 2) {
                    this.playLayout.setVisibility(View.GONE);
                    this.durationText.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            // Audio-only layout: the large play toggle, its time label and send are visible while
            // the microphone is gone.
            case 2:
                this.hintText1.setVisibility(View.INVISIBLE);
                this.hintText2.setVisibility(View.INVISIBLE);
                this.photoView.setVisibility(View.GONE);
                this.playLayout.setVisibility(View.VISIBLE);
                this.recordProgress.setVisibility(View.VISIBLE);
                this.durationText.setVisibility(View.GONE);
                this.playToggle.setVisibility(View.VISIBLE);
                this.playTimeText.setVisibility(View.VISIBLE);
                this.microphoneLayout.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.VISIBLE);
                this.createPhotoButton.setEnabled(true);
                // In states 2 to 4, sub-state 0 shows the dustbin and 1 hides it; the play toggles
                // pass 1 while playing, so the delete button is hidden during playback.
                if (subState == 0) {
                    this.dustbinButton.setVisibility(View.VISIBLE);
                    return;
                } else if (subState == 1) {
                    this.dustbinButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            // Photo with audio: the small progress and time label replace the large ones, and the
            // photo button is disabled because a photo is already attached.
            case 3:
                this.hintText1.setVisibility(View.INVISIBLE);
                this.hintText2.setVisibility(View.INVISIBLE);
                this.playLayout.setVisibility(View.VISIBLE);
                this.recordProgress.setVisibility(View.GONE);
                this.photoView.setVisibility(View.VISIBLE);
                this.playProgressS.setVisibility(View.VISIBLE);
                this.microphoneLayout.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.VISIBLE);
                this.playTimeTextS.setVisibility(View.VISIBLE);
                this.createPhotoButton.setEnabled(false);
                if (subState == 0) {
                    this.dustbinButton.setVisibility(View.VISIBLE);
                    return;
                } else if (subState == 1) {
                    this.dustbinButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            // Photo without audio: the microphone stays visible so a recording can still be added,
            // which saveRecording then combines with the photo; send stays hidden.
            case 4:
                this.hintText1.setVisibility(View.INVISIBLE);
                this.hintText2.setVisibility(View.INVISIBLE);
                this.playLayout.setVisibility(View.VISIBLE);
                this.recordProgress.setVisibility(View.GONE);
                this.photoView.setVisibility(View.VISIBLE);
                this.playProgressS.setVisibility(View.GONE);
                this.microphoneLayout.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.GONE);
                this.createPhotoButton.setEnabled(false);
                if (subState == 0) {
                    this.dustbinButton.setVisibility(View.VISIBLE);
                    return;
                } else if (subState == 1) {
                    this.dustbinButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            // Any other state, such as the 0 that showMessages passes for a message without a
            // photo, changes nothing.
            default:
                return;
        }
    }

    /**
     * Hides the bubble, removes the current message from HomePageMessageTask and forgets it
     * locally.
     */
    final void dismissHomeMessage() {
        hideNewReply();
        HomePageMessageTask.getInstatnce().removeMessage();
        this.homeMessage = null;
    }

    final void hideNewReply() {
        // Acts only while the bubble is visible and the fragment is attached; the fade-in
        // animation is cleared before the bubble is hidden.
        if (this.newReplyLayout != null && this.newReplyLayout.getVisibility() == View.VISIBLE && getActivity() != null) {
            this.newReplyLayout.clearAnimation();
            this.newReplyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showProgress() {
        // A new dialog is created only when the activity is not finishing and none is showing, so
        // repeated calls keep a single dialog.
        if (!getActivity().isFinishing() && (this.loadingDialog == null || !this.loadingDialog.isShowing())) {
            this.loadingDialog = new LoadingProgressDialog(getActivity(), R.style.custom_progress_dlg);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.show();
        }
    }

    @Override
    public final void dismissProgress() {
        // The reference is nulled so the next showProgress creates a fresh dialog.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    public final void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public final void openPayPage(Intent intent) {
        // Takes a prepared intent and fills in the target screen, the message collection, the
        // source type and a rebuilt copy of the order parameters wrapped in a SerializableMap;
        // buildOrderParams also writes the messages into diagnoseInfo again.
        HashMap eventParams = new HashMap();
        eventParams.put("type", getString(R.string.str_home));
        ClickEventUtils.onEvent(52, eventParams);
        intent.setClass(getActivity(), SelectPrediagnosisServiceActivity.class);
        intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_AUDIO, this.messageCollection);
        intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SOURCE_TYPE, this.sourceType);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(buildOrderParams());
        intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_REQUEST_PARAMETER, serializableMap);
        startActivity(intent);
    }

    @Override
    public final void openWaitingRoom(Intent intent) {
        // Skipped when the fragment is detached, since getActivity would then be null.
        if (getActivity() != null) {
            intent.setClass(getActivity(), WaitingRoomActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void showError(String message) {
        // Shows the message in a dialog whose button is labelled with R.string.go.
        new DialogHelper().showCallPhoneConfirmDialog(getActivity(), message, getString(R.string.go));
    }

    /**
     * Keeps the field and the store in step under "report_download_cnt", the key onBusEvent reads
     * from the "report_download" plus user id store before showing the report tip.
     */
    final void increaseReportCount(PrefsStore prefsStore) {
        this.reportDownloadCount++;
        prefsStore.putInt("report_download_cnt", this.reportDownloadCount);
    }

    private void resetPlayButton() {
        // Resets whichever toggle started playback to the play icon and shows the dustbin again;
        // with playingType 0 nothing changes.
        switch (this.playingType) {
            case 1:
                this.playToggleS.setChecked(false);
                this.playToggleS.setBackgroundResource(R.drawable.tell_condition_play_btn);
                this.dustbinButton.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.playToggle.setChecked(false);
                this.playToggle.setBackgroundResource(R.drawable.tell_condition_play_btn);
                this.dustbinButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPrepared() {
    }

    /**
     * Playback reached its end, so the active toggle returns to play.
     */
    @Override
    public final void onCompletion() {
        resetPlayButton();
    }

    /**
     * An interrupted playback is handled like an end.
     */
    @Override
    public final void onInterrupt() {
        resetPlayButton();
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onPlaying(long curPosition) {
        // curPosition is in milliseconds and is rounded to whole seconds, so 2500 shows 3 and 2499
        // shows 2; the label updated depends on which player is active.
        if (this.playingType == 1) {
            this.playTimeTextS.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf((int) Math.round(((double) curPosition) / 1000.0d))}));
        } else if (this.playingType == 2) {
            this.playTimeText.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf((int) Math.round(((double) curPosition) / 1000.0d))}));
        }
    }

    @Override
    public final void onRecordStarted() {
        // Recording began: the ripples start and the layout moves to sub-state 1, which shows the
        // running duration.
        this.recordProgress.startRipples();
        updateViewState(1, 1);
    }

    @Override
    public final void onRecordFinished(File file, long duration, AudioRecordType audioRecordType) {
        // A normal end of recording takes the same path as one cut at the maximum length.
        saveRecording(file, duration, audioRecordType);
    }

    private void saveRecording(File file, long duration, AudioRecordType audioRecordType) {
        LogUtils.log("recording " + duration);
        AudioEntity audioEntity = new AudioEntity();
        // duration is divided by 1000 with integer division, so 4999 ms is stored as 4 seconds.
        audioEntity.setTime(duration / 1000);
        audioEntity.setFileName(file.getName());
        // messageCollection builds the AudioMessage from the entity;
        // AudioFileUtils.renameMessageAudio returns the path stored on the message, which playback
        // later joins to MD5_DIR.
        this.audioMessage = (AudioMessage) this.messageCollection.msgAudio(audioEntity, 1);
        String audioPath = AudioFileUtils.renameMessageAudio(this.audioMessage, 0L, audioRecordType);
        this.audioMessage.setAudioPath(audioPath);
        // State 2 is the audio-only layout; it becomes 3 when a photo is present.
        int state = 2;
        String durationLabel = String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf(this.audioMessage.getPreviewAudioTime())});
        // Only a first message that is an ImageMessage with an existing file counts as a photo.
        ImageMessage imageMessage = findImageMessage();
        BaseMessage baseMessage = this.audioMessage;
        // with a photo already taken, the recording is attached to it
        if (imageMessage != null) {
            baseMessage = new ImageAudioMessage();
            ((ImageAudioMessage) baseMessage).setMsgType(4);
            ((ImageAudioMessage) baseMessage).setAudioTime(this.audioMessage.getAudioTime());
            ((ImageAudioMessage) baseMessage).setUserType(1);
            ((ImageAudioMessage) baseMessage).setAudioPath(audioPath);
            ((ImageAudioMessage) baseMessage).setSendTime(DateUtils.currentServerTime());
            ((ImageAudioMessage) baseMessage).setImgPath(imageMessage.getImgPath());
            ((ImageAudioMessage) baseMessage).setImgDes(imageMessage.getImgDes());
            this.playTimeTextS.setText(durationLabel);
            state = 3;
        } else {
            this.playTimeText.setText(durationLabel);
        }
        // The chosen message, plain or combined, is added and the draft saved before the layout
        // changes.
        this.messageCollection.addCondition(baseMessage);
        saveDraft();
        updateViewState(state, 0);
    }

    @Override
    public final void onRecordCanceled() {
        // A canceled recording keeps nothing and returns to idle.
        updateViewState(1, 0);
    }

    @Override
    public final void onMaxDurationReached(int maxTime, File file, AudioRecordType audioRecordType) {
        // The recorder stopped on its own, so the ripples, otherwise stopped in stopRecording, are
        // stopped here; maxTime is passed on as the duration.
        this.recordProgress.stopRipples();
        saveRecording(file, maxTime, audioRecordType);
    }

    @Override
    public final void onStartFailed() {
        // Recording could not start; a dialog asks for the microphone permission, its callback
        // handles the button, and the layout returns to idle.
        new DialogHelper().showPermissionDialog(getActivity(), R.drawable.allow_microphone_pic, getString(R.string.record_tip_title), getString(R.string.record_tip), getString(R.string.go_to_open), new QuestionConfirmDialogCallback(this));
        updateViewState(1, 0);
    }

    @Override
    public final void onRecordTooShort() {
        // A too-short recording is discarded: the duration label is zeroed, the photo layout is
        // restored if a photo exists, otherwise the recording layout in sub-state 2, and a custom
        // toast is shown.
        this.durationText.setText(String.format(getString(R.string.tell_duration), new Object[]{0}));
        if (findImageMessage() != null) {
            showMessages();
        } else {
            updateViewState(1, 2);
        }
        ToastUtils.showCustomToast(getActivity(), R.layout.tell_patient_condition_toast);
    }

    @Override
    public final void onRecordProgress(long curPosition, int amplitude) {
        // Same rounding as onPlaying; the null check covers progress arriving while no view is
        // bound.
        Log.i("appDebug", "recording " + curPosition);
        if (this.durationText != null) {
            this.durationText.setVisibility(View.VISIBLE);
            this.durationText.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf((int) Math.round(((double) curPosition) / 1000.0d))}));
        }
    }

    /**
     * Logs the click as button 2, stops playback and resets the controls, then submits. It reads
     * audioMessage without a null check, so it expects a recording to exist.
     */
    final void confirmAudioRecord() {
        UserClickLog userClickLog = new UserClickLog();
        userClickLog.buttonNo = 2;
        ClickLogger.getInstance();
        ClickLogger.reportClick(getActivity(), userClickLog);
        HashMap eventParams = new HashMap();
        eventParams.put("do", "确认");
        ClickEventUtils.onEvent(21, eventParams);
        this.audioPlayer.stop();
        this.recordProgress.resetProgress();
        this.durationText.setVisibility(View.VISIBLE);
        this.durationText.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf(this.audioMessage.getPreviewAudioTime())}));
        this.playToggle.setBackgroundResource(R.drawable.tell_condition_play_btn);
        this.dustbinButton.setVisibility(View.VISIBLE);
        submitOrder();
    }

    final void onPlayPaused() {
        resetPlayButton();
    }

    final void onPlayEnd() {
        resetPlayButton();
    }

    /**
     * Ripples stop on every call, but the recorder is stopped with false only while it is
     * recording, so a later call, such as UP after a move already stopped it, does nothing more.
     */
    final void stopRecording() {
        this.recordProgress.stopRipples();
        if (this.audioRecorder != null && this.audioRecorder.isRecording()) {
            this.audioRecorder.stop(false);
        }
    }

    /**
     * Returns the existing photo path of a combined message, or an empty string for any other
     * type. Its audio fields are copied into audioMessage, created if missing, so the shared
     * playback code plays the photo's recording.
     */
    private String loadAudioMessage(BaseMessage baseMessage) {
        if (!(baseMessage instanceof ImageAudioMessage)) {
            return "";
        }
        ImageAudioMessage imageAudioMessage = (ImageAudioMessage) baseMessage;
        String imgPath = imageAudioMessage.getImgPath();
        String audioPath = imageAudioMessage.getAudioPath();
        String audioRecognition = imageAudioMessage.getAudioRecognition();
        String audioSerPath = imageAudioMessage.getAudioSerPath();
        double audioTime = imageAudioMessage.getAudioTime();
        if (this.audioMessage == null) {
            this.audioMessage = new AudioMessage();
        }
        this.audioMessage.setAudioPath(audioPath);
        this.audioMessage.setAudioRecognition(audioRecognition);
        this.audioMessage.setAudioSerPath(audioSerPath);
        this.audioMessage.setAudioTime(audioTime);
        this.playTimeTextS.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf(imageAudioMessage.getPreviewAudioTime())}));
        // A vanished image file yields an empty string, and callers then leave the layout
        // unchanged.
        return getExistingFilePath(imgPath);
    }

    private static String getExistingFilePath(String fileName) {
        // File names are resolved under MD5_DIR; the result is the absolute path only when the
        // file exists, else an empty string.
        File file = new File(StoragePaths.MD5_DIR + fileName);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    private ImageMessage findImageMessage() {
        // Only index 0 of messages is considered, and only while its image file still exists.
        if (this.messages != null && this.messages.size() > 0 && (this.messages.get(0) instanceof ImageMessage) && !TextUtils.isEmpty(getExistingFilePath(((ImageMessage) this.messages.get(0)).getImgPath()))) {
            return (ImageMessage) this.messages.get(0);
        }
        return null;
    }

    /**
     * Rebuilds the page from the stored draft. Both lists are cleared first, and all order fields
     * are gathered in locals and written at the end, so without a draft they fall back to
     * sourceOrderId 0, vipEnumValue null, sourceType 1 and both source types -1.
     */
    final void restoreDraft() {
        BaseMessage baseMessage = null;
        int orderSourceBusinessType = -1;
        this.messageCollection.clear();
        this.messages.clear();
        if (this.diagnoseInfo == null) {
            this.diagnoseInfo = new DiagnoseInfo();
        }
        PubOrderDraft draft = loadDraft();
        int orderSourceType;
        long sourceOrderId;
        String vipEnumValue;
        int sourceType;
        if (draft != null) {
            sourceType = draft.sourceType;
            vipEnumValue = draft.vipEnumValue;
            sourceOrderId = draft.sourceOrderId;
            orderSourceType = draft.orderSourceType;
            orderSourceBusinessType = draft.orderSourceBusinessType;
            // The draft holds one message as JSON; MessageParser picks its concrete class.
            JSONObject messageJson = JSON.parseObject(draft.msg);
            if (messageJson != null) {
                baseMessage = MessageParser.parseMessage(messageJson);
            }
            if (baseMessage != null) {
                this.messageCollection.addCondition(baseMessage);
                // Type 3 becomes the current recording and fills the large time label; types 4 and
                // 5 go to messages for the photo layout. Any other type stays only in the
                // collection.
                for (int i = 0; i < this.messageCollection.getCount(); i++) {
                    if (this.messageCollection.getMessageInfo(i).getMsgType() == 3) {
                        this.audioMessage = (AudioMessage) this.messageCollection.getMessageInfo(i);
                        this.playTimeText.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf(this.audioMessage.getPreviewAudioTime())}));
                    } else if (this.messageCollection.getMessageInfo(i).getMsgType() == 4) {
                        this.messages.add(this.messageCollection.getMessageInfo(i));
                    } else if (this.messageCollection.getMessageInfo(i).getMsgType() == 5) {
                        this.messages.add(this.messageCollection.getMessageInfo(i));
                    }
                }
                // hasDraft and showMessages are reached only when a message could be parsed.
                this.hasDraft = true;
                showMessages();
            }
        } else {
            sourceOrderId = 0;
            vipEnumValue = null;
            sourceType = 1;
            orderSourceType = -1;
        }
        this.sourceType = sourceType;
        this.vipEnumValue = vipEnumValue;
        this.sourceOrderId = sourceOrderId;
        this.orderSourceType = orderSourceType;
        this.orderSourceBusinessType = orderSourceBusinessType;
    }

    private void showMessages() {
        // A recording first selects the audio-only layout; a photo message below can replace it.
        if (this.audioMessage != null) {
            updateViewState(2, 0);
            this.playTimeText.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf(this.audioMessage.getPreviewAudioTime())}));
        }
        // For each photo message, a combined one also loads its audio and uses state 3, a plain
        // photo state 4, anything else state 0, which updateViewState ignores. Layout and photo
        // change only when the image file exists, so the last such message wins.
        for (int i = 0; i < this.messages.size(); i++) {
            int state;
            String imagePath = "";
            BaseMessage baseMessage = this.messages.get(i);
            if (baseMessage instanceof ImageAudioMessage) {
                imagePath = loadAudioMessage(this.messages.get(i));
                state = 3;
            } else {
                if (baseMessage instanceof ImageMessage) {
                    imagePath = getExistingFilePath(((ImageMessage) baseMessage).getImgPath());
                    state = 4;
                } else {
                    state = 0;
                }
            }
            if (!StringUtils.isEmpty(imagePath)) {
                this.currentImagePath = imagePath;
                updateViewState(state, 0);
                this.photoView.setImageDrawable(Drawable.createFromPath(this.currentImagePath));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops a recording in progress with true, unlike the false passed in
        // stopRecording.
        if (this.audioRecorder != null && this.audioRecorder.isRecording()) {
            this.audioRecorder.stop(true);
        }
        // With a recording present, playback stops and the large controls return to idle with the
        // full duration showing.
        if (this.audioMessage != null) {
            if (this.audioPlayer != null) {
                this.audioPlayer.stop();
            }
            this.playing = false;
            this.recordProgress.resetProgress();
            this.durationText.setVisibility(View.VISIBLE);
            this.durationText.setText(String.format(getString(R.string.tell_duration), new Object[]{Integer.valueOf(this.audioMessage.getPreviewAudioTime())}));
            this.playToggle.setBackgroundResource(R.drawable.tell_condition_play_btn);
            this.dustbinButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        PrefsStore commonStore = prefsStore.useStore(sb.append("common").append(AppSettings.getUserId()).toString());
        // The VIP value is a one-shot hand-over: when present it switches sourceType to 8 and is
        // erased from the store, so only the next order carries it.
        String vipEnumValue = commonStore.getString("vipEnumValue");
        if (!TextUtils.isEmpty(vipEnumValue)) {
            this.vipEnumValue = vipEnumValue;
            this.sourceType = 8;
            commonStore.putString("vipEnumValue", "");
        }
        prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        // A stored home_source_type equal to the community-hospital constant selects that source;
        // resetSourceType puts 0 back after an order is created or on destroy.
        if (prefsStore.useStore("common" + AppSettings.getUserId()).getInt("home_source_type") == PublicOrder.SOURCE_TYPE_COMMUNITY_HOSPITAL.intValue()) {
            this.sourceType = PublicOrder.SOURCE_TYPE_COMMUNITY_HOSPITAL.intValue();
        }
        AppSettings.getInstance();
        // The publish label and the banner are refreshed from the stored settings on every resume.
        this.publishButton.setText(AppSettings.getPublishOrderContent());
        refreshBackgrounds();
        // a photo message handed over by the camera screen
        if (this.orderPrefs != null && !TextUtils.isEmpty(this.orderPrefs.getString("msg"))) {
            String imagePath;
            BaseMessage baseMessage;
            // msgType 4 marks a combined photo-and-audio message and is parsed as
            // ImageAudioMessage; any other type as ImageMessage.
            if (JSON.parseObject(this.orderPrefs.getString("msg")).getIntValue("msgType") == 4) {
                baseMessage = JSONObject.parseObject(this.orderPrefs.getString("msg"), ImageAudioMessage.class);
            } else {
                baseMessage = JSONObject.parseObject(this.orderPrefs.getString("msg"), ImageMessage.class);
            }
            if (baseMessage != null) {
                // The message goes into both lists and is saved as the draft; loadAudioMessage
                // returns a path only for the combined type, so a plain photo does not change the
                // layout here.
                this.messageCollection.addCondition(baseMessage);
                this.messages.add(baseMessage);
                saveDraft();
                imagePath = loadAudioMessage(baseMessage);
                if (!StringUtils.isEmpty(imagePath)) {
                    this.currentImagePath = imagePath;
                    updateViewState(3, 0);
                    this.photoView.setImageDrawable(Drawable.createFromPath(this.currentImagePath));
                }
            }
            // Clearing the hand-over keeps the same message from being added again on the next
            // resume.
            this.orderPrefs.putString("msg", "");
        }
        // Opened with MODE_MULTI_PROCESS, so a value written by another process is read
        // again here. The path is cleared before it is processed, so a failure is not retried on
        // the next resume.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
        String photoPath = sharedPreferences.getString("photo_path", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("photo_path", "");
        editor.apply();
        File file = new File(photoPath);
        // An existing photo path is handed to PreviewImageTask together with a loading dialog; an
        // exception thrown by that call dismisses the dialog here.
        if (!TextUtils.isEmpty(photoPath) && file.exists()) {
            LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(getActivity());
            loadingProgressDialog.show();
            try {
                new PreviewImageTask(this, loadingProgressDialog, photoPath).loadBitmap(photoPath, 100);
            } catch (Exception e) {
                e.printStackTrace();
                loadingProgressDialog.dismiss();
            }
        }
        prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        // A record-abort flag set in the draft store resets the layout to recording sub-state 2
        // and is then cleared, so it acts once.
        if (prefsStore.useStore("pub_order_pre" + AppSettings.getUserId()).getBoolean("pub_order_record_abortt")) {
            updateViewState(1, 2);
            resetAbortFlag();
        }
    }

    private static String abbreviateCity(String city) {
        // Names longer than three characters are cut to three plus "...": "ABCDE" becomes "ABC..."
        // while "ABC" stays as it is.
        return city.length() > 3 ? city.substring(0, 3) + "..." : city;
    }

    private void submitOrder() {
        // With exactly two entries audioMessage is removed, leaving the other entry; then every
        // remaining entry gets the current server time as its send time.
        if (this.messageCollection.getCollection().size() == 2) {
            this.messageCollection.clearCondition(this.audioMessage);
        }
        for (int i = 0; i < this.messageCollection.getCount(); i++) {
            this.messageCollection.getMessageInfo(i).setSendTime(DateUtils.currentServerTime());
        }
        // The presenter receives the request parameters and the media files collected from the
        // messages.
        Map orderParams = buildOrderParams();
        Object[] mediaFiles = AudioFileUtils.collectMediaFiles(this.messageCollection);
        this.presenter.trackEvent(getActivity(), orderParams, mediaFiles);
    }

    private Map<String, String> buildOrderParams() {
        // Also writes the collection into diagnoseInfo, which is serialized as {"diagnoseInfo":
        // ...} under filesMemo.
        Map<String, String> params = new HashMap();
        this.diagnoseInfo.setMsgs(this.messageCollection.getCollection());
        Map filesMemo = new HashMap();
        filesMemo.put("diagnoseInfo", this.diagnoseInfo);
        params.put("filesMemo", JSONObject.toJSONString(filesMemo));
        params.put("sourceType", String.valueOf(this.sourceType));
        // Optional ids are sent only when positive; otherwise the shared AppConstants values are
        // reset. With sourceOrderId 0, orderSourceType -1 and orderSourceBusinessType -1 the map
        // holds filesMemo, sourceType and the default orderSourceType, and AppConstants ends with
        // -1, the default and -1.
        if (this.sourceOrderId > 0) {
            params.put("sourceOrderId", String.valueOf(this.sourceOrderId));
        } else {
            AppConstants.getInstance().sourceOrderId = -1L;
        }
        if (this.orderSourceType > 0) {
            params.put("orderSourceType", String.valueOf(this.orderSourceType));
        } else {
            params.put("orderSourceType", String.valueOf(AppConstants.DEFAULT_ORDER_SOURCE_TYPE));
            AppConstants.getInstance().orderSourceType = AppConstants.DEFAULT_ORDER_SOURCE_TYPE;
        }
        if (this.orderSourceBusinessType > 0) {
            params.put("orderSourceBusinessType", String.valueOf(this.orderSourceBusinessType));
        } else {
            AppConstants.getInstance().orderSourceBusinessType = -1;
        }
        // vipEnumValue is added only when non-empty.
        if (!TextUtils.isEmpty(this.vipEnumValue)) {
            params.put("vipEnumValue", this.vipEnumValue);
        }
        return params;
    }

    @Override
    public void onDestroyView() {
        // The ripple animation is stopped before the view it draws in goes away.
        this.rippleBackground.stopRippleAnimation();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases in turn the RxBus subscription, the receiver, pending handler messages,
        // playback, the banner's auto-flow and pending image loads, then resets the stored source
        // type.
        this.subscriptions.unsubscribe();
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).unregisterReceiver(this.homeReceiver);
        this.handler.removeCallbacksAndMessages(null);
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
        }
        if (this.viewFlow != null) {
            this.viewFlow.stopAutoFlow();
        }
        if (this.activityEnterImage != null) {
            ImageLoader.getInstance().cancelDisplayTask(this.activityEnterImage);
        }
        if (this.newReplyAvatar != null) {
            ImageLoader.getInstance().cancelDisplayTask(this.newReplyAvatar);
        }
        resetSourceType();
        // Ends the camera process stored under "pID"; 0 means none was stored, and this app's own
        // id (a camera screen run in this process) is never ended.
        int pid = getActivity().getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS).getInt("pID", 0);
        if (pid > 0 && pid != android.os.Process.myPid()) {
            android.os.Process.killProcess(pid);
        }
        if (this.presenter != null) {
            // The presenter is told tracking ended last, after the camera process check.
            this.presenter.onTrackEnd();
        }
    }

    private void removeExtraAudio() {
        // With more than one entry, the first entry that is not an ImageAudioMessage is removed,
        // and returning right away stops the for-each over the just-changed collection.
        // [AudioMessage, ImageAudioMessage] becomes [ImageAudioMessage]; a single entry is never
        // removed.
        if (this.messageCollection.getCollection().size() > 1) {
            for (BaseMessage baseMessage : this.messageCollection.getCollection()) {
                if (!(baseMessage instanceof ImageAudioMessage)) {
                    this.messageCollection.clearCondition(baseMessage);
                    return;
                }
            }
        }
    }

    private void saveDraft() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        // Drafts live in the per-user pub_order_pre store, the same store that restoreDraft,
        // clearDraft and the abort flag use.
        PrefsStore draftStore = prefsStore.useStore(sb.append("pub_order_pre").append(AppSettings.getUserId()).toString());
        removeExtraAudio();
        // Only entry 0, after pruning, is stored, along with sourceType and a non-empty
        // vipEnumValue; the other order fields are not written here.
        BaseMessage messageInfo = this.messageCollection.getMessageInfo(0);
        PubOrderDraft pubOrderDraft = new PubOrderDraft();
        pubOrderDraft.msg = JSON.toJSONString(messageInfo);
        pubOrderDraft.sourceType = this.sourceType;
        if (!TextUtils.isEmpty(this.vipEnumValue)) {
            pubOrderDraft.vipEnumValue = this.vipEnumValue;
        }
        draftStore.putString("pub_order_pre_draft", JSON.toJSONString(pubOrderDraft));
    }

    private static PubOrderDraft loadDraft() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        String draftJson = prefsStore.useStore(sb.append("pub_order_pre").append(AppSettings.getUserId()).toString()).getString("pub_order_pre_draft");
        // A parse failure of any kind yields null, which restoreDraft treats as no draft.
        try {
            return JSON.parseObject(draftJson, PubOrderDraft.class);
        } catch (Throwable th) {
            return null;
        }
    }

    static void clearDraft() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        // Clears the whole store, abort flag included.
        prefsStore.useStore(sb.append("pub_order_pre").append(AppSettings.getUserId()).toString()).clear();
    }

    private static void resetAbortFlag() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        // The flag key is spelled exactly as onResume reads it.
        prefsStore.useStore(sb.append("pub_order_pre").append(AppSettings.getUserId()).toString()).putBoolean("pub_order_record_abortt", false);
    }

    private static ArrayList<HomePublishBackground> loadBackgrounds() {
        ArrayList<HomePublishBackground> emptyList = new ArrayList();
        AppSettings.getInstance();
        String homePublishBackgrounds = AppSettings.getHomePublishBackgrounds();
        // Settings hold the backgrounds as a JSON array; an empty value gives an empty list.
        return !TextUtils.isEmpty(homePublishBackgrounds) ? (ArrayList) JSON.parseArray(homePublishBackgrounds, HomePublishBackground.class) : emptyList;
    }

    final void refreshBackgrounds() {
        // Does nothing until refreshBannerView has created an adapter, which needs a bound
        // ViewFlow.
        if (this.backgroundAdapter != null) {
            ArrayList loadedBackgrounds = loadBackgrounds();
            if (loadedBackgrounds != null) {
                this.backgrounds = loadedBackgrounds;
                refreshBannerView();
            }
        }
    }

    private void refreshBannerView() {
        if (this.backgrounds != null && this.viewFlow != null) {
            // A new adapter is made on every refresh, the side buffer equals the count and the
            // first item is selected. With more than one background the flow turns every 6000 ms,
            // so three backgrounds rotate every six seconds, while one or none stays still.
            this.backgroundAdapter = new HomePublishBackgroundAdapter(this.backgrounds);
            this.viewFlow.setAdapter(this.backgroundAdapter);
            if (this.backgrounds.size() > 0) {
                this.viewFlow.setmSideBuffer(this.backgrounds.size());
                this.viewFlow.setSelection(0);
            }
            if (this.backgrounds.size() > 1) {
                this.viewFlow.setTimeSpan(6000L);
                this.viewFlow.startAutoFlow();
                return;
            }
            this.viewFlow.stopAutoFlow();
        }
    }

    private static void resetSourceType() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        StringBuilder sb = new StringBuilder();
        AppSettings.getInstance();
        // 0 means no stored source, so onResume keeps the current sourceType.
        prefsStore.useStore(sb.append("common").append(AppSettings.getUserId()).toString()).putInt("home_source_type", 0);
    }

    /**
     * Dispatches RxBus events by class; events of any other class are ignored.
     */
    static void onBusEvent(QuestionFragment fragment, Object event) {
        if (event instanceof BackgroundChangedEvent) {
            fragment.refreshBackgrounds();
        } else if (event instanceof MessageRemindEvent) {
            // State 1 shows the badge on the message icon; any other state hides it.
            if (((MessageRemindEvent) event).getState() == 1) {
                BadgeViewHelper.show(fragment.msgRemindIcon);
            } else {
                BadgeViewHelper.hide(fragment.msgRemindIcon);
            }
        } else if (event instanceof ReportEvent) {
            ReportEvent reportEvent = (ReportEvent) event;
            // Type 1 reloads the draft; type 2 shows the report tip carried by the event.
            if (reportEvent.getType() == 1) {
                fragment.restoreDraft();
            } else if (reportEvent.getType() == 2) {
                String tip = reportEvent.getMessage();
                if (fragment.getActivity() != null) {
                    PrefsStore prefsStore = PrefsStore.getInstance();
                    AppSettings.getInstance();
                    PrefsStore reportPrefs = prefsStore.useStore("report_download" + AppSettings.getUserId());
                    // The count is read fresh from the "report_download" store each time;
                    // increaseReportCount takes such a store and raises the same key.
                    fragment.reportDownloadCount = reportPrefs.getInt("report_download_cnt");
                    // the report tip is shown at most twice
                    if (fragment.reportDownloadCount < 2) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSingleButtonDialog(fragment.getActivity(), "提示", tip, "好的", new QuestionReportDialogListener(fragment));
                        if (dialogHelper.getDialog() != null) {
                            // The dismiss listener receives the same store the count was read
                            // from.
                            dialogHelper.getDialog().setOnDismissListener(QuestionDismissListener.create(fragment, reportPrefs));
                        }
                    }
                }
            }
        } else if (event instanceof HomeMessageEvent) {
            HomeMessageEvent messageEvent = (HomeMessageEvent) event;
            // Type 1 shows the next queued message, type 2 dismisses the current one and type 3
            // removes one message by type and id.
            if (messageEvent.getType() == 1) {
                if (fragment.getActivity() != null) {
                    HomePageMessageObject message = HomePageMessageTask.getInstatnce().getMessage();
                    if (message != null && fragment.getActivity() != null) {
                        if (fragment.homeMessage != null) {
                            // While a bubble is showing, a timed message is dropped from the queue
                            // instead of replacing it.
                            if (message.showTime > 0L) {
                                HomePageMessageTask.getInstatnce().removeMessage(message);
                                return;
                            }
                            // same message already shown: only update the avatar if it arrived later
                            if (message.compareTo(fragment.homeMessage)) {
                                // The avatar is reloaded only when the shown message had none and
                                // the new one has one.
                                if (fragment.homeMessage.content != null && message.content != null
                                        && fragment.homeMessage.content.avatar == null && message.content.avatar != null) {
                                    fragment.newReplyAvatar.setVisibility(View.VISIBLE);
                                    ImageLoader instance = ImageLoader.getInstance();
                                    DisplayImageOptions options = ImageOptionsFactory.getAvatarOptions();
                                    instance.cancelDisplayTask(fragment.newReplyAvatar);
                                    instance.displayImage(message.content.avatar, fragment.newReplyAvatar, options, new QuestionAvatarUpdateListener(fragment));
                                }
                                fragment.homeMessage = message;
                                return;
                            }
                        }
                        // A new message fades in with a linear alpha_show animation.
                        fragment.homeMessage = message;
                        if (fragment.getActivity() != null) {
                            FragmentActivity activity = fragment.getActivity();
                            int alphaShow = R.anim.alpha_show;
                            LinearInterpolator interpolator = new LinearInterpolator();
                            Animation animation = AnimationUtils.loadAnimation(activity, alphaShow);
                            animation.setInterpolator(interpolator);
                            fragment.newReplyLayout.startAnimation(animation);
                            fragment.newReplyLayout.setVisibility(View.VISIBLE);
                            if (message.content != null) {
                                fragment.newReplyAvatar.setVisibility(View.VISIBLE);
                                ImageLoader instance = ImageLoader.getInstance();
                                DisplayImageOptions options = ImageOptionsFactory.getAvatarOptions();
                                instance.cancelDisplayTask(fragment.newReplyAvatar);
                                // The default avatar is set first, so it shows until a remote
                                // avatar finishes loading, or stays when none is given.
                                Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(),
                                        R.drawable.ic_home_newreply_default);
                                fragment.newReplyAvatar.setImageBitmap(bitmap);
                                if (message.content.avatar != null && !message.content.avatar.equals("")) {
                                    fragment.newReplyAvatar.setVisibility(View.VISIBLE);
                                    instance.displayImage(message.content.avatar, fragment.newReplyAvatar, options, new QuestionAvatarUpdateListener(fragment));
                                }
                                // Timed messages are shown without an avatar.
                                if (message.showTime > 0L) {
                                    fragment.newReplyAvatar.setVisibility(View.GONE);
                                }
                                if (message.content.homePage != null) {
                                    fragment.newReplyContent.setVisibility(View.VISIBLE);
                                    fragment.newReplyContent.setText(message.content.homePage);
                                } else {
                                    fragment.newReplyContent.setVisibility(View.GONE);
                                }
                            } else {
                                // A message without content leaves the bubble hidden.
                                fragment.newReplyLayout.setVisibility(View.GONE);
                            }
                            // timed messages hide themselves after showTime
                            if (message.showTime > 0L) {
                                RxBus.getInstance().postDelayed(new HomeMessageEvent(2), message.showTime);
                            }
                        }
                    }
                }
            } else if (messageEvent.getType() == 2) {
                // Dismissal also removes the message from HomePageMessageTask.
                fragment.dismissHomeMessage();
            } else if (messageEvent.getType() == 3) {
                int messageType = messageEvent.getMessageType();
                long messageId = messageEvent.getMessageId();
                // The bubble is hidden only when the task actually held that message.
                if (HomePageMessageTask.getInstatnce().removeMessage(messageType, messageId)) {
                    fragment.hideNewReply();
                    fragment.homeMessage = null;
                }
            }
        }
    }

    static void onPlayToggleChanged(QuestionFragment fragment, CompoundButton button, boolean isChecked) {
        // Checked starts the recording from MD5_DIR on the music stream, hides the dustbin through
        // sub-state 1 and runs the large progress for the preview time; playingType 2 lets
        // resetPlayButton and onPlaying find this toggle.
        if (isChecked) {
            fragment.updateViewState(2, 1);
            button.setBackgroundResource(R.drawable.tell_condition_stop_btn);
            fragment.audioPlayer.play(StoragePaths.MD5_DIR + fragment.audioMessage.getAudioPath(), StreamType.MUSIC);
            if (fragment.audioMessage != null) {
                fragment.recordProgress.setProgressCallback(QuestionPlayProgressCallback.create(fragment));
                fragment.recordProgress.startProgress(fragment.audioMessage.getPreviewAudioTime());
                fragment.playingType = 2;
            }
        } else {
            // Unchecked stops playback, resets the large progress and restores the full duration
            // label and the play icon.
            fragment.updateViewState(2, 0);
            fragment.playing = false;
            fragment.audioPlayer.stop();
            if (fragment.playing) {
                fragment.recordProgress.stopProgress();
            } else {
                fragment.recordProgress.resetProgress();
            }
            fragment.playing = false;
            if (fragment.audioMessage != null) {
                fragment.playTimeText.setText(String.format(fragment.getString(R.string.tell_duration),
                        Integer.valueOf(fragment.audioMessage.getPreviewAudioTime())));
            }
            button.setBackgroundResource(R.drawable.tell_condition_play_btn);
        }
    }

    static void onSmallPlayToggleChanged(QuestionFragment fragment, CompoundButton button, boolean isChecked) {
        // The same flow for the small player of the photo layout, using state 3, the small
        // progress and playingType 1.
        if (isChecked) {
            fragment.updateViewState(3, 1);
            button.setBackgroundResource(R.drawable.tell_condition_stop_btn_s);
            fragment.audioPlayer.play(StoragePaths.MD5_DIR + fragment.audioMessage.getAudioPath(), StreamType.MUSIC);
            fragment.playProgressS.setProgressCallback(QuestionSmallPlayProgressCallback.create(fragment));
            fragment.playProgressS.startProgress(fragment.audioMessage.getPreviewAudioTime());
            fragment.playingType = 1;
        } else {
            // Unchecked stops playback and puts the small label back to the full preview time.
            fragment.updateViewState(3, 0);
            fragment.playing = false;
            fragment.audioPlayer.stop();
            if (fragment.playing) {
                fragment.playProgressS.stopProgress();
            } else {
                fragment.playProgressS.resetProgress();
            }
            fragment.playing = false;
            fragment.playTimeTextS.setText(String.format(fragment.getString(R.string.tell_duration),
                    Integer.valueOf(fragment.audioMessage.getPreviewAudioTime())));
            button.setBackgroundResource(R.drawable.tell_condition_play_btn_s);
        }
    }

    static boolean onMicrophoneTouch(QuestionFragment fragment, View view, MotionEvent event) {
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
        switch (event.getAction()) {
            case 0:
                ClickEventUtils.onEventById(16);
                // A press starts recording only with a mounted SD card, enough storage and no fast
                // repeat; the first two checks show a toast and skip recording otherwise.
                if (!FileUtil.isSdCardMounted()) {
                    ToastUtils.showToastInActivity(fragment.getActivity(),
                            fragment.getResources().getString(R.string.msg_no_sd_card));
                    break;
                }
                if (!DeviceUtils.isExternalStorageAvailable()) {
                    ToastUtils.showToast(fragment.getString(R.string.sdcard_not_enough));
                    break;
                }
                if (!ClickDebounce.isFastClick()) {
                    fragment.audioRecorder.start();
                    int[] location = new int[2];
                    // Bounds are taken in screen coordinates to match getRawX and getRawY; a
                    // layout at (100, 800) sized 200 by 200 gives left 100, top 800, right 300 and
                    // bottom 1000.
                    fragment.microphoneLayout.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    fragment.recordRect = new Rect(left, top, fragment.microphoneLayout.getWidth() + left, fragment.microphoneLayout.getHeight() + top);
                }
                break;
            case 1:
                {
                    // UP calls performClick and then, having no break, falls through to the cancel
                    // case, so both end the recording.
                    view.performClick();
                }
            case 3:
                fragment.stopRecording();
                break;
            case 2:
                // moving the finger out of the microphone area ends the recording
                if (fragment.recordRect != null && (event.getRawY() < fragment.recordRect.top || event.getRawY() > fragment.recordRect.bottom
                        || event.getRawX() < fragment.recordRect.left || event.getRawX() > fragment.recordRect.right)) {
                    // With the example bounds, a raw y of 1010 lies below bottom 1000 and stops
                    // the recording.
                    fragment.stopRecording();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, which keeps the move and up events of the gesture
        // coming to this listener.
        return true;
    }

    /**
     * Handles the three local broadcast actions registered in onCreate, on the main thread as
     * LocalBroadcastManager delivers them.
     */
    final class HomeMessageReceiver extends BroadcastReceiver {
        final QuestionFragment fragment = QuestionFragment.this;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Ignored while the fragment is detached or its activity is finishing, and for intents
            // without an action.
            if (QuestionFragment.this.getActivity() != null && !QuestionFragment.this.getActivity().isFinishing()
                    && intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("location_change")) {
                    if (QuestionFragment.this.cityText != null) {
                        // A location change shows the new city, shortened, and reloads the banner
                        // backgrounds.
                        String city = intent.getStringExtra("city");
                        QuestionFragment.this.cityText.setText(QuestionFragment.abbreviateCity(city));
                        QuestionFragment.this.refreshBackgrounds();
                    }
                } else if (intent.getAction().equals("home_activity_enter_action")) {
                    if (QuestionFragment.this.activityEnterImage != null) {
                        AppSettings.getInstance();
                        // The entry JSON comes from settings; its picture is loaded at its
                        // original URL and the listener receives the entry. Without an entry the
                        // image is hidden.
                        String entryJson = AppSettings.getStoredString(StringKeys.HOME_ACTIVITY_ENTRY);
                        if (!TextUtils.isEmpty(entryJson)) {
                            JSONObject object = JSON.parseObject(entryJson);
                            HomeActivityEntry entry = new HomeActivityEntry(object);
                            ImageLoader.getInstance()
                                    .displayImage(ImageUrlUtils.getOriginalUrl(entry.pic), QuestionFragment.this.activityEnterImage,
                                    ImageOptionsFactory.getDefaultOptions(), new ActivityEntryLoadingListener(this, entry));
                        } else {
                            QuestionFragment.this.activityEnterImage.setVisibility(View.GONE);
                        }
                    }
                } else if (intent.getAction().equals("com.calrevan.client.ui.SPLIT_ORDER_CREATED")) {
                    // A created order files its media and resets the page for the next one.
                    QuestionFragment.onSplitOrderCreated(QuestionFragment.this);
                }
            }
        }
    }
}
