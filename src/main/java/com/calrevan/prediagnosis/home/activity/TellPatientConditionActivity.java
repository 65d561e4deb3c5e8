/*
 * Records a spoken description of a patient's condition, lets the user attach a photo with its own
 * audio, and moves the collected messages on to the prediagnosis payment screen. Touches on the
 * microphone drive the Recorder, whose callbacks turn each finished recording into an AudioMessage
 * in the shared messages collection; photos come back through the "order" preference store and the
 * "camera2" shared preferences, and are picked up in onResume. updateLayoutState switches the
 * screen between three layouts (record, play back, photo), and the state field tells the Player
 * callbacks which progress view and time label to update. The send button first checks the
 * appointment through AppointChecker, and goToPay then filters the messages into DiagnoseInfo and
 * starts PreDiagnosisPayActivity. Leaving the screen goes through checkUnsavedAndExit, which
 * offers to save or delete a draft depending on what changed.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.StringKeys;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ImagePreviewUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.TellPatientConditionProgress;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.AppointChecker;
import com.calrevan.prediagnosis.home.view.RippleBackground;
import com.calrevan.prediagnosis.model.OrderBusiness;
import com.calrevan.prediagnosis.model.OrderDiagnoseResolver;
import com.calrevan.utils.FileUtil;
import com.calrevan.utils.StringUtils;

import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.RecordCallback;
import eku.dorvonia.record.Recorder;
import dorvonia.play.PlayCallback;
import dorvonia.play.Player;
import dorvonia.play.StreamType;

import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the microphone touch listener and the callback target of both Recorder
 * and Player, so recording and playback events arrive directly in the overridden methods below and
 * act on the same fields.
 */
public class TellPatientConditionActivity extends EkuActivity implements View.OnTouchListener, PlayCallback, RecordCallback{
    private ImageView closeButton;
    private TextView leftTitleText;
    private TextView rightTitleText;
    private TextView publishButton;
    private RelativeLayout playLayout;
    TellPatientConditionProgress playProgress;
    TextView durationText;
    private ToggleButton playToggle;
    TextView playTimeText;
    TextView hintText;
    private TextView sendButton;
    private ImageView dustbinButton;
    private ImageView createPhotoButton;
    private CircleImageView photoImage;
    TellPatientConditionProgress photoProgress;
    private ToggleButton photoPlayToggle;
    TextView photoPlayTimeText;
    private RelativeLayout microphoneLayout;
    RippleBackground rippleBackground;
    /**
     * Screen-coordinate bounds of the microphone area, captured on each ACTION_DOWN; it stays null
     * until the first press, and ACTION_MOVE ignores moves while it is null.
     */
    private Rect touchRect;

    /**
     * Working list of condition messages: audio is added by saveRecordedAudio, photos by onResume;
     * it is saved and restored through instance state and read by goToPay, the delete dialog and
     * the exit check.
     */
    MessageCollection messages;
    /**
     * Photo messages shown by the preview; filled from restored type-4 messages and from messages
     * handed over in onResume.
     */
    List<BaseMessage> imageMessages;
    /**
     * Scratch copy that goToPay rebuilds from messages before filtering, so the messages list
     * itself is not changed by that filtering.
     */
    MessageCollection conditionMessages;

    boolean isPlaying = false;

    Player player;
    private Recorder recorder;

    /**
     * Current recording, or null when there is none; prepareAudioMessage can also fill it from a
     * photo message's audio, so both play toggles play whatever it holds.
     */
    AudioMessage audioMessage;
    private String photoPath;

    /**
     * Delayed message 1 is posted here from onCreate for non-draft orders, and onDestroy removes
     * everything pending.
     */
    private Handler handler = new Handler(new MessageHandlerCallback(this));
    private PrefsStore preferences;

    private Map<String, String> requestParams;
    private OrderBusiness orderBusiness;
    DiagnoseInfo diagnoseInfo;
    /**
     * Which toggle started playback: 1 means the speaker next to the photo, 2 means the main play
     * button. Any other value, such as the initial 0, makes resetPlayState and onPlaying do
     * nothing.
     */
    int state;

    private AppointChecker diagnoseBusiness;
    /**
     * Read from the intent extra of the same name (-1 when it is absent) and forwarded unchanged
     * to the payment screen.
     */
    int reviewBackType;

    DialogHelper confirmDialog;

    // 上报带参数的点击事件
    static void trackEvent(String key, String value) {
        // Wraps one key/value pair in a map and reports it under click event id 20.
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        ClickEventUtils.onEvent(20, params);
    }

    // 恢复默认视图状态
    static void showDefaultLayout(TellPatientConditionActivity activity) {
        // Returns to the recording layout with the playback row and duration hidden.
        activity.updateLayoutState(1, 0);
    }

    static AudioMessage clearAudioMessage(TellPatientConditionActivity activity) {
        // Always returns null, so a caller can clear the field and use the result in the same
        // expression.
        activity.audioMessage = null;
        return null;
    }

    // 整理病情消息并跳转到支付页
    static void goToPay(TellPatientConditionActivity activity) {
        // The copy is cleared first, so repeated calls start again from the current messages
        // instead of appending to the previous copy.
        activity.conditionMessages.clear();
        activity.conditionMessages.addCollection(activity.messages.getCollection());
        // Type-7 messages are dropped through clearCondition, and the i-- makes the loop look
        // again at the same index, which now holds the next element. For example, with types [3,
        // 7, 4], removing the 7 at index 1 moves the 4 into index 1, and that index is checked on
        // the next pass.
        for (int i = 0; i < activity.conditionMessages.getCount(); i++) {
            BaseMessage messageInfo = activity.conditionMessages.getMessageInfo(i);
            if (messageInfo.getMsgType() == 7) {
                activity.conditionMessages.clearCondition(messageInfo);
                i--;
            } else {
                // Type-9 messages stay in the list, but their content is emptied before it is
                // sent.
                if (activity.conditionMessages.getMessageInfo(i).getMsgType() == 9) {
                    activity.conditionMessages.getMessageInfo(i).setMsgContent("");
                }
                // Each message whose orderId is -1 gets the current server time, and each one
                // overwrites diagnoseInfo's last message and time, so the last such message in
                // list order is the one that remains.
                if (messageInfo.getOrderId() == -1L) {
                    messageInfo.setSendTime(DateUtils.currentServerTime());
                    activity.diagnoseInfo.setLastMessage(messageInfo);
                    activity.diagnoseInfo.setLastMsgTime(messageInfo.getSendTime());
                }
            }
        }
        // When exactly two messages survive the filtering, the message held in audioMessage is
        // taken out of the copy; for example, [audio, photo-with-audio] leaves only the photo
        // message.
        if (activity.conditionMessages.getCollection().size() == 2) {
            activity.conditionMessages.clearCondition(activity.audioMessage);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "点名预诊录音页");
        ClickEventUtils.onEvent(55, params);
        // The filtered list becomes diagnoseInfo's messages, which is passed serialized to the
        // payment screen together with status 4 and reviewBackType.
        activity.diagnoseInfo.setMsgs(activity.conditionMessages.getCollection());
        Intent intent = new Intent(activity, PreDiagnosisPayActivity.class);
        intent.putExtra("my_diagnose", activity.diagnoseInfo);
        intent.putExtra("status", 4);
        intent.putExtra("reviewBackType", activity.reviewBackType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tell_patient_condition_layout);
        // This store is shared with the photo flow: startTakingPhoto writes componentName into it,
        // onResume consumes "msg" from it, and initDiagnoseInfo reads "orderType" from it.
        preferences = PrefsStore.getInstance().useStore("order");

        closeButton = (ImageView) findViewById(R.id.iv_close);
        leftTitleText = (TextView) findViewById(R.id.tv_1);
        rightTitleText = (TextView) findViewById(R.id.tv_2);
        publishButton = (TextView) findViewById(R.id.tv_publish);

        playLayout = (RelativeLayout) findViewById(R.id.rl_play);
        playProgress = (TellPatientConditionProgress) findViewById(R.id.pb_progress);
        durationText = (TextView) findViewById(R.id.tv_duration);
        playToggle = (ToggleButton) findViewById(R.id.tb_play);
        playTimeText = (TextView) findViewById(R.id.tv_play_time);

        photoImage = (CircleImageView) findViewById(R.id.iv_photo);
        photoProgress = (TellPatientConditionProgress) findViewById(R.id.pb_progress_s);
        photoPlayToggle = (ToggleButton) findViewById(R.id.tb_play_s);
        photoPlayTimeText = (TextView) findViewById(R.id.tv_play_time_s);

        microphoneLayout = (RelativeLayout) findViewById(R.id.rl_microphone);
        rippleBackground = (RippleBackground) findViewById(R.id.rl_ripple);
        hintText = (TextView) findViewById(R.id.tv_hint);
        sendButton = (TextView) findViewById(R.id.tv_send_btn);
        dustbinButton = (ImageView) findViewById(R.id.iv_dustbin_btn);
        createPhotoButton = (ImageView) findViewById(R.id.iv_create_photo);

        // Each click listener only forwards to a named method, so the behaviour sits in those
        // methods.
        closeButton.setOnClickListener(v -> exitWithConfirm());
        createPhotoButton.setOnClickListener(v -> startTakingPhoto());
        dustbinButton.setOnClickListener(v -> showDeleteAudioDialog());
        sendButton.setOnClickListener(v -> requestDiagnoseStatus());
        playToggle.setOnCheckedChangeListener((button, isChecked) -> onPlayCheckedChanged(this, button, isChecked));
        photoPlayToggle.setOnCheckedChangeListener((button, isChecked) -> onPhotoPlayCheckedChanged(this, button, isChecked));
        microphoneLayout.setOnTouchListener(this);
        photoImage.setOnClickListener(v -> previewImages());

        confirmDialog = new DialogHelper();
        diagnoseBusiness = AppointChecker.getInstance();

        // The recorder is prepared once for AMR output; it reports back through the RecordCallback
        // methods of this activity.
        recorder = new Recorder(PrediagnosisContext.getContext(), this);
        recorder.prepare(AudioRecordType.AMR, 4);

        player = new Player(PrediagnosisContext.getContext(), this);

        orderBusiness = OrderBusiness.getInstance();
        // Both lists are created before the restore below, because restoreMessages appends to
        // imageMessages.
        imageMessages = new ArrayList<>();
        conditionMessages = new MessageCollection();

        // 恢复msg信息
        if (savedInstanceState != null) {
            if (messages == null) {
                if (savedInstanceState.containsKey("messages")) {
                    messages = (MessageCollection) savedInstanceState.getSerializable("messages");
                    savedInstanceState.remove("messages");
                    restoreMessages();
                } else {
                    messages = new MessageCollection();
                }
            }

            // If no saved DiagnoseInfo exists, it is rebuilt from the intent exactly as on a first
            // launch.
            if (savedInstanceState.containsKey("diagnoseInfo")) {
                diagnoseInfo = (DiagnoseInfo) savedInstanceState.getSerializable("diagnoseInfo");
                savedInstanceState.remove("diagnoseInfo");
            } else {
                initDiagnoseInfo();
            }



        } else {
            if (messages == null) {
                messages = new MessageCollection();
            }

            initDiagnoseInfo();

        }

        // 更新播放录音的第一个视图状态(默认的)
        updateLayoutState(1, 0);

        // audioMessage can only be non-null here if restoreMessages found a type-3 message.
        if (audioMessage != null) {// 已有录音
            // 更新播放录音的第二个视图状态
            updateLayoutState(2, 0);
            playTimeText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));

            hintText.setText(getString(R.string.record_end));

        }

        // Each entry is treated as an ImageAudioMessage. Every entry whose image file exists
        // switches to the photo layout, so the last existing image decides which photo is shown.
        for (int i = 0; i < imageMessages.size(); i++) {
            String  imgPath= prepareAudioMessage(imageMessages.get(i));
            if (!StringUtils.isEmpty(imgPath)) {// 图片文件存在
                photoPath = imgPath;

                // 更新播放录音的第三个视图状态
                updateLayoutState(3, 0);
                photoImage.setImageDrawable(Drawable.createFromPath(photoPath));
            }
        }

        // The publish label is an app-wide format template filled with the doctor's name.
        publishButton.setText(String.format(AppSettings.getInstance().getAppointContent(), diagnoseInfo.getDoctorName()));


        String  orderType=diagnoseInfo.getOrderType();
        int did = diagnoseInfo.getDid();
        requestParams = new HashMap<>();
        // did is put into the request only when it is positive; zero or a negative id leaves the
        // map empty.
        if (did > 0) {
            requestParams.put("did", String.valueOf(did));
        }
        // Draft orders skip the ripple and the delayed handler message; every other order type
        // starts both.
        if (!orderType.equals(OrderType.DraftOrder.getOrderType())) {// 非草稿订单
            rippleBackground.startRippleAnimation();
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }




    // 点击关闭按钮
    final void exitWithConfirm() {
        checkUnsavedAndExit();
    }

    // 去拍照
    final void startTakingPhoto() {
        ClickEventUtils.onEventById(25);
        // Stores this class's name under componentName before opening the photo screen.
        preferences.putString("componentName", TellPatientConditionActivity.class.getName());
        Intent intent = new Intent(this, TransparentTakingPhotoActivity.class);
        // The current recording, which may be null, is passed to the photo screen.
        intent.putExtra("audioMessage", audioMessage);
        startActivity(intent);
        // Passing zero for both animations makes the switch to the transparent photo screen happen
        // without any transition.
        overridePendingTransition(0, 0);
    }

    // 点击垃圾桶按钮
    final void showDeleteAudioDialog() {
        DialogHelper dialogHelper = new DialogHelper();
        String content = getString(R.string.delete_audio);
        int size = messages.getCollection().size();
        // The dialog text changes to the audio-and-image version as soon as any message is an
        // ImageAudioMessage; otherwise the audio-only text is used.
        for (int i = 0; i < size; i++) {
            if (messages.getCollection().get(i) instanceof ImageAudioMessage) {
                content = getString(R.string.delete_audio_and_image);
                break;
            }
        }
        dialogHelper.showSimpleConfirmCancelDialog(this, content, new ConfirmDialogCallback(this));
    }

    final void requestDiagnoseStatus() {
        // A second tap that ClickDebounce counts as fast does nothing. Otherwise a progress
        // indicator is shown and the result arrives in OrderResponseCallback, which replaces the
        // callback on the shared AppointChecker each time.
        if (!ClickDebounce.isFastClick()) {// 快速点击两次限制
            showProgress();
            diagnoseBusiness.setCallback(new OrderResponseCallback(this));
            diagnoseBusiness.checkAppoint(this, diagnoseInfo.getDid());
        }
    }

    // 查看大图
    final void previewImages() {
        ImagePreviewUtils.previewMessageImages(this, imageMessages);
    }

    private void initDiagnoseInfo() {
        Intent intent = getIntent();
        reviewBackType = intent.getIntExtra("reviewBackType", -1);

        // Only when the stored order type is the empty-appointment type is the intent extra with
        // that same key read and cached in orderBusiness.
        if (preferences.getString("orderType") != null) {
            if (preferences.getString("orderType").equals(OrderType.EmptyAppointOrder.getOrderType())) {
                diagnoseInfo = (DiagnoseInfo) intent.getSerializableExtra(preferences.getString("orderType"));
                orderBusiness.cacheDiagnose(diagnoseInfo);
            }
        }

        // diagnoseInfo is assigned again from the resolver in every case, so the value read above
        // has an effect only through the cacheDiagnose call. The resolver's listener is cleared in
        // onDestroy.
        diagnoseInfo = OrderDiagnoseResolver.getInstance().setOrderBusiness(orderBusiness).setIntent(intent).setListener(new MessageListCallback(this)).resolve();
    }

    // 释放录音资源
    private void stopRecording(boolean cancel) {
        // The progress view is reset even when nothing is recording. cancel is passed straight to
        // the recorder: touch handling passes false and onPause passes true.
        playProgress.resetProgress();
        if (recorder != null && recorder.isRecording()) {
            recorder.stop(cancel);
        }
    }

    // 恢复msg信息
    final void restoreMessages() {
        // Type-3 messages become audioMessage, and the last one wins; type-4 messages are added to
        // imageMessages; every other type is ignored here.
        for (int i=0; i<messages.getCount(); i++) {
            if (messages.getMessageInfo(i).getMsgType() == 3) {// 录音信息
                audioMessage = (AudioMessage) messages.getMessageInfo(i);
                playTimeText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            } else if (messages.getMessageInfo(i).getMsgType() == 4) {// 图片信息
                imageMessages.add(messages.getMessageInfo(i));
            }
        }
    }

    /**
     * Copies the photo message's audio fields onto audioMessage, creating it if needed, so the
     * speaker toggle by the photo plays the photo's audio. Returns the image's absolute path, or
     * an empty string after a toast when the file is missing.
     */
    private String prepareAudioMessage(BaseMessage baseMessage) {
        ImageAudioMessage imageAudioMessage = (ImageAudioMessage) baseMessage;
        String imgPath = imageAudioMessage.getImgPath();
        if (audioMessage == null) {
            audioMessage = new AudioMessage();
        }

        audioMessage.setAudioPath(imageAudioMessage.getAudioPath());
        audioMessage.setAudioRecognition(imageAudioMessage.getAudioRecognition());
        audioMessage.setAudioSerPath(imageAudioMessage.getAudioSerPath());
        audioMessage.setAudioTime(imageAudioMessage.getAudioTime());

        photoPlayTimeText.setText(String.format(getString(R.string.tell_duration), imageAudioMessage.getPreviewAudioTime()));

        // 寻找是否有已存在的imgPath对应的图片
        String rltImgPath = "";
        // Here the path is formed by string concatenation, whereas collectMediaFiles uses the
        // File(parent, child) constructor.
        File file = new File(StoragePaths.MD5_DIR + imgPath);
        if (file.exists()) {// 图片文件存在
            rltImgPath = file.getAbsolutePath();
        } else {// 图片文件不存在
            Toast.makeText(PrediagnosisContext.getContext(), getString(R.string.no_record_file), Toast.LENGTH_SHORT).show();
        }
        return rltImgPath;
    }

    // 重置播放按钮的状态（包括播放按钮，删除按钮）
    final void resetPlayState() {
        // Puts the play toggle that started the playback back to its idle look and shows the
        // delete button again.
        switch (state) {
            case 1:// 有图片(点击小喇叭播放录音)
                photoPlayToggle.setChecked(false);
                photoPlayToggle.setBackgroundResource(R.drawable.tell_condition_play_btn);
                dustbinButton.setVisibility(View.VISIBLE);
                break;
            case 2:// 点击播放按钮播放录音
                playToggle.setChecked(false);
                playToggle.setBackgroundResource(R.drawable.tell_condition_play_btn);
                dustbinButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the microphone area are handled; the method returns true in every case,
        // so the view keeps receiving the move and up events of each gesture.
        int action = motionEvent.getAction();
        if (view.getId() == R.id.rl_microphone) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 点击录音
                    ClickEventUtils.onEventById(24);
                    // Without mounted external storage or enough free space, a toast appears and
                    // no recording starts; the event is still consumed.
                    if (!FileUtil.isSdCardMounted()) {
                        ToastUtils.showToastInActivity(this, getResources().getString(R.string.msg_no_sd_card));
                        return true;
                    }

                    if (!DeviceUtils.isExternalStorageAvailable()) {// 内存不足
                        ToastUtils.showToast(getString(R.string.sdcard_not_enough));
                        return true;
                    }

                    // A recording that is still running is cancelled before the debounce check, so
                    // a fast second press stops the old recording without starting a new one.
                    if (recorder.isRecording()) {
                        recorder.stop(true);
                    }

                    if (ClickDebounce.isFastClick()) {
                        return true;
                    }

                    recorder.start();

                    int[] globalLocation = new int[2];
                    microphoneLayout.getLocationOnScreen(globalLocation);
                    int l = globalLocation[0];
                    int t = globalLocation[1];
                    // The rectangle uses screen coordinates, matching getRawX and getRawY in
                    // ACTION_MOVE.
                    touchRect = new Rect(l, t, l + microphoneLayout.getWidth(), t + microphoneLayout.getHeight());
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (touchRect == null) {
                        return true;
                    }

                    // When the finger slides outside the microphone bounds, the recording stops
                    // with cancel=false, the same call as lifting the finger.
                    if (motionEvent.getRawY() < touchRect.top || motionEvent.getRawY() > touchRect.bottom
                            || motionEvent.getRawX() < touchRect.left || motionEvent.getRawX() > touchRect.right) {
                        stopRecording(false);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // performClick keeps the View click contract, which a touch listener that
                    // consumes ACTION_UP would otherwise bypass.
                    view.performClick();
                    stopRecording(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    stopRecording(false);
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存msg信息
        outState.putSerializable("messages", messages);
        // 保存diagnoseInfo信息
        outState.putSerializable("diagnoseInfo", diagnoseInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A photo message handed over as JSON under "msg" is parsed by msgType: 4 becomes an
        // ImageAudioMessage, and any other type becomes an ImageMessage.
        if (preferences != null && !TextUtils.isEmpty(preferences.getString("msg"))) {
            BaseMessage baseMessage;
            if (JSON.parseObject(preferences.getString("msg")).getIntValue("msgType") == 4) {
                baseMessage = JSONObject.parseObject(preferences.getString("msg"), ImageAudioMessage.class);
            } else {
                baseMessage = JSONObject.parseObject(preferences.getString("msg"), ImageMessage.class);
            }

            if (baseMessage != null) {

                // 保存图片消息
                messages.addCondition(baseMessage);

                imageMessages.add(baseMessage);

                // Only ImageAudioMessage goes through prepareAudioMessage and can switch to the
                // photo layout; a plain ImageMessage is stored without changing the layout.
                String imgPath = baseMessage instanceof ImageAudioMessage ? prepareAudioMessage(baseMessage) : "";
                if (!StringUtils.isEmpty(imgPath)) {// 图片文件存在
                    photoPath = imgPath;

                    // 更新播放录音的第三个视图状态
                    updateLayoutState(3, 0);
                    photoImage.setImageDrawable(Drawable.createFromPath(photoPath));
                }
            }
            // Emptying "msg" makes each handed-over message be processed only once.
            preferences.putString("msg", "");
        }

        // 拍照
        SharedPreferences sharedPreferences = getSharedPreferences("camera2", MODE_MULTI_PROCESS);
        String photoUrl = sharedPreferences.getString("photo_path", "");

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("photo_path", "");
        editor.apply();
        File file = new File(photoUrl);
        // The dialog is dismissed here only when creating or starting the task throws; otherwise
        // it goes to PreviewNavigationTask.
        if (!TextUtils.isEmpty(photoUrl) && file.exists()) {
            LoadingProgressDialog progressDialog = new LoadingProgressDialog(this);
            progressDialog.show();

            try {
                PreviewNavigationTask previewNavigationTask = new PreviewNavigationTask(this, progressDialog, photoUrl);
                previewNavigationTask.loadBitmap(photoUrl, 100);
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording in progress is cancelled (cancel=true) and the hint and duration are reset,
        // so coming back shows the press-to-talk state.
        if (recorder != null && recorder.isRecording()) {// 录音中
            stopRecording(true);

            hintText.setText(getString(R.string.str_press_to_talk));
            durationText.setVisibility(View.GONE);

            playProgress.resetProgress();
        }

        // Whenever a recording exists, playback is stopped and the main row shows the full
        // recorded length again.
        if (audioMessage != null) {
            player.stop();
            isPlaying = false;
            playProgress.stopProgress();
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            playToggle.setBackgroundResource(R.drawable.tell_condition_play_btn);
            dustbinButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same save/delete check as the close button; returning true stops
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkUnsavedAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
        }

        // Passing null removes all pending messages and callbacks, including the delayed message 1
        // from onCreate.
        handler.removeCallbacksAndMessages(null);

        diagnoseBusiness.clearListener();

        // The HttpClient2 singleton is fetched and then initialised again with this activity.
        HttpClient2.getInstance();
        HttpClient2.init(this);

        if (player != null) {
            player.stop();
        }

        SharedPreferences photoPreferences = getSharedPreferences("camera2", MODE_MULTI_PROCESS);
        // The "camera2" preferences may hold a process id (0 when absent); a positive id that is
        // not this process is killed.
        int pID = photoPreferences.getInt("pID", 0);


        if (pID > 0 && pID != android.os.Process.myPid()) {
            android.os.Process.killProcess(pID);
        }

        OrderDiagnoseResolver.getInstance().setListener(null);
        AppointChecker.getInstance().clearListener();

    }

    // 退出页面，检测是否要保存
    private void checkUnsavedAndExit() {
        // There are three cases: messages that changed and are non-empty, messages that changed
        // and are empty, and messages that did not change. In the last case the screen closes
        // without a prompt.
        if (messages.getCount() > 0 && messages.getChanged()) {
            boolean containImage = false;
            for (int i = 0; i < messages.getCount(); i++) {
                // Any message of type 3, 4 or 5 counts; for example, a changed list holding only a
                // type-9 message leaves containImage false.
                if (messages.getCollection().get(i).getMsgType() == 3 || messages.getCollection().get(i).getMsgType() == 5 || messages.getCollection().get(i).getMsgType() == 4) {
                    containImage = true;
                }
            }
            if (!containImage) {
                // Without such media, a draft order asks whether to delete the draft, and any
                // other order closes without saving.
                if (diagnoseInfo.isWhetherDraftOrder()) {// 来自草稿箱的订单退出
                    confirmDialog.showSimpleConfirmCancelDialog(this, String.format(getString(R.string.delete_draft), "预诊"), new DraftDeleteConfirmListener(this));
                } else {// 不是来自草稿箱的订单，直接退出，不保存
                    finish();
                }
            } else {
                String tip = AppSettings.getInstance().getKeyValue(StringKeys.PREDIAGNOSIS_SAVE_AS_DRAFT_TEXT);
                // The configured save-as-draft text must contain exactly one '*', which splits it
                // into two parts; for example, "A*B" gives "A" and "B", while "A*B*C" gives three
                // parts and leads to the toast and finish below.
                String[] tips = tip.split("\\*");

                if (tips == null || tips.length != 2) {
                    ToastUtils.showToast("数据初始化失败，请重新进入应用！");
                    finish();
                    return;
                }

                confirmDialog.showDiversityDialog(this, getString(R.string.prompt), tips[0], tips[1], getString(R.string.str_save), getString(R.string.give_up), new DraftSaveDialogListener(this));
                return;
            }
        } else if (messages.getCount() == 0 && messages.getChanged()) {
            // Messages that changed down to an empty list behave like the media-free case: draft
            // orders get a delete prompt, and other orders just close.
            if (diagnoseInfo.isWhetherDraftOrder()) {
                confirmDialog.showSimpleConfirmCancelDialog(this, String.format(getString(R.string.delete_draft), "预诊"), new DraftDeleteAlertListener(this));
            } else {
                finish();
            }
        } else {// 直接退出
            finish();
        }
    }

    /**
     * Returns two parallel arrays: element 0 is a File[] and element 1 a String[] of the stored
     * names, and the same index refers to the same file in both.
     */
    public static Object[] collectMediaFiles(MessageCollection messages) {
        //存储文件的数组
        List<File> mediaFiles = new ArrayList<>();
        //存储文件名字符串的数组
        List<String> mediaAudios = new ArrayList<>();

        for (int j = 0; j < messages.getCollection().size(); j++) {
            BaseMessage msg = messages.getMessageInfo(j);
            // A type-3 message adds its audio file only when that file exists under MD5_DIR.
            if (msg.getMsgType() == 3) {
                AudioMessage audioMessage = (AudioMessage) msg;
                File audioFile = new File(StoragePaths.MD5_DIR, audioMessage.getAudioPath());
                if (audioFile.exists()) {
                    mediaFiles.add(audioFile);
                    mediaAudios.add(audioMessage.getAudioPath());
                }

            }
            // A type-4 message can add up to two entries, audio first and then the image, each
            // only if its file exists. For example, [audio present, photo with image only] gives
            // files [audio, image] and names [audioPath, imgPath].
            if (msg.getMsgType() == 4) {
                ImageAudioMessage imageAudioMessage = (ImageAudioMessage) msg;
                File audioFile = new File(StoragePaths.MD5_DIR, imageAudioMessage.getAudioPath());

                if (audioFile.exists()) {
                    mediaFiles.add(audioFile);
                    mediaAudios.add(imageAudioMessage.getAudioPath());
                }

                File imgFile = new File(StoragePaths.MD5_DIR, imageAudioMessage.getImgPath());
                if (imgFile.exists()) {
                    mediaFiles.add(imgFile);
                    mediaAudios.add(imageAudioMessage.getImgPath());
                }
            }
        }
        Object[] mediaFilesAndNames = new Object[2];
        mediaFilesAndNames[0] = mediaFiles.toArray(new File[mediaFiles.size()]);
        mediaFilesAndNames[1] = mediaAudios.toArray(new String[mediaAudios.size()]);
        return mediaFilesAndNames;
    }

    // 更新播放录音的视图状态
    private void updateLayoutState(int state, int action) {

        switch (state) {
            case 1:// 录音视图
                leftTitleText.setVisibility(View.VISIBLE);
                rightTitleText.setVisibility(View.VISIBLE);
                photoImage.setVisibility(View.GONE);
                photoProgress.setVisibility(View.GONE);
                microphoneLayout.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                dustbinButton.setVisibility(View.GONE);

                createPhotoButton.setVisibility(View.VISIBLE);
                playToggle.setVisibility(View.INVISIBLE);
                playTimeText.setVisibility(View.GONE);
                playProgress.setVisibility(View.VISIBLE);
                createPhotoButton.setEnabled(true);

                // In the recording layout, action 0 is idle, action 1 shows the playback row and
                // duration while recording, and action 2 (too short) hides them again; any other
                // action leaves those two views unchanged.
                if (action == 0) {// 默认状态
                    playLayout.setVisibility(View.GONE);
                    durationText.setVisibility(View.GONE);
                } else if (action == 1) {// 正在录音
                    playLayout.setVisibility(View.VISIBLE);
                    durationText.setVisibility(View.VISIBLE);
                } else if (action == 2) {// 录音太短
                    playLayout.setVisibility(View.GONE);
                    durationText.setVisibility(View.GONE);
                }
                break;
            case 2:// 播放录音视图
                leftTitleText.setVisibility(View.INVISIBLE);
                rightTitleText.setVisibility(View.INVISIBLE);

                photoImage.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                playProgress.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.GONE);
                playToggle.setVisibility(View.VISIBLE);
                playTimeText.setVisibility(View.VISIBLE);
                microphoneLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setText(R.string.str_next_step);
                hintText.setVisibility(View.GONE);

                // The photo button stays enabled in the playback layout and is disabled only in
                // the photo layout, so a photo cannot be added once one is shown.
                createPhotoButton.setEnabled(true);

                // Action 0 shows the delete button and action 1 hides it while audio plays; other
                // values leave it as it was.
                if (action == 0) {// 删除按钮显示
                    dustbinButton.setVisibility(View.VISIBLE);
                } else if (action == 1) {// 删除按钮不显示
                    dustbinButton.setVisibility(View.GONE);
                }
                break;
            case 3:// 图片展示
                leftTitleText.setVisibility(View.INVISIBLE);
                rightTitleText.setVisibility(View.INVISIBLE);
                playLayout.setVisibility(View.VISIBLE);
                playProgress.setVisibility(View.GONE);
                photoImage.setVisibility(View.VISIBLE);
                photoProgress.setVisibility(View.VISIBLE);

                microphoneLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setText(R.string.str_next_step);
                photoPlayTimeText.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);

                createPhotoButton.setEnabled(false);

                if (action == 0) {// 删除按钮显示
                    dustbinButton.setVisibility(View.VISIBLE);
                } else if (action == 1) {// 删除按钮不显示
                    dustbinButton.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onCompletion() {
        // Completion, interruption and errors all return the active toggle to idle through
        // resetPlayState.
        resetPlayState();
    }

    @Override
    public final void onInterrupt() {
        resetPlayState();
    }

    @Override
    public final void onError() {
        resetPlayState();
    }

    @Override
    public final void onPlaying(long time) {
        // Milliseconds are rounded to whole seconds, so 2499 ms shows as 2 and 2500 ms as 3; the
        // state field decides which time label is updated.
        if (state == 1) {// 从photo左边的喇叭播放录音
            photoPlayTimeText.setText(String.format(getString(R.string.tell_duration), (int) Math.round(time / 1000.0)));
        } else if (state == 2) {// 从播放按钮播放录音
            playTimeText.setText(String.format(getString(R.string.tell_duration), (int) Math.round(time / 1000.0)));
        }
    }

    @Override
    public final void onRecordStarted() {
        // The ripple starts, and the recording layout with action 1 shows the duration row while
        // recording runs.
        playProgress.startRipples();
        updateLayoutState(1, 1);
    }

    @Override
    public final void onRecordFinished(File wavFile, long recordTime, AudioRecordType audioType) {
        saveRecordedAudio(wavFile, recordTime, audioType);
    }

    private void saveRecordedAudio(File wavFile, long recordTime, AudioRecordType audioType) {
        AudioEntity audioEntity = new AudioEntity();
        // The recorded milliseconds become seconds by integer division, so 5999 ms is stored as 5.
        audioEntity.setTime(recordTime / 1000);
        audioEntity.setFileName(wavFile.getName());

        // msgAudio builds the message from the entity; the audio recognition text is copied over
        // only when the entity has one.
        audioMessage = (AudioMessage) messages.msgAudio(audioEntity, 1);
        if (!TextUtils.isEmpty(audioEntity.getAudioRecognition())) {
            audioMessage.setAudioRecognition(audioEntity.getAudioRecognition());
        }

        // The recording file is renamed through AudioFileUtils, and the returned name becomes the
        // audio path that playback later joins to MD5_DIR.
        String audioName = AudioFileUtils.renameMessageAudio(audioMessage, 0L, audioType);

        audioMessage.setAudioPath(audioName);

        String durationStr = String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime());

        // The new audio message goes into messages, and the playback layout is shown with the
        // delete button visible.
        messages.addCondition(audioMessage);
        updateLayoutState(2, 0);
        hintText.setText(getString(R.string.record_end));

        playTimeText.setText(durationStr);
    }

    @Override
    public final void onRecordCanceled() {
        // A cancelled recording returns to the idle recording layout.
        updateLayoutState(1, 0);
    }

    @Override
    public final void onMaxDurationReached(int recordTime, File wavFile, AudioRecordType audioType) {
        // Reaching the maximum length saves the recording the same way as a normal finish; the int
        // time is widened to long for saveRecordedAudio.
        playProgress.resetProgress();
        saveRecordedAudio(wavFile, recordTime, audioType);

    }

    @Override
    public final void onStartFailed() {
        DialogHelper dialogHelper = new DialogHelper();
        // The permission dialog is shown when the recorder cannot start;
        // PatientConditionConfirmCallback handles the confirm button.
        dialogHelper.showPermissionDialog(this, R.drawable.allow_microphone_pic, getString(R.string.record_tip_title), getString(R.string.record_tip), getString(R.string.go_to_open), new PatientConditionConfirmCallback(this));
    }

    @Override
    public final void onRecordTooShort() {
        // The duration resets to 0, and action 2 hides the playback row before the custom toast
        // appears.
        durationText.setText(String.format(getString(R.string.tell_duration), 0));
        updateLayoutState(1, 2);

        ToastUtils.showCustomToast(this, R.layout.tell_patient_condition_toast);
    }

    @Override
    public final void onRecordProgress(long recordTime, int volumeProgress) {
        // The elapsed recording time is rounded to whole seconds, just as onPlaying does for
        // playback.
        if (durationText != null) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(String.format(getString(R.string.tell_duration), (int) Math.round(recordTime / 1000.0)));
        }
    }

    // 播放按钮切换：播放或停止录音
    static void onPlayCheckedChanged(TellPatientConditionActivity activity, CompoundButton button, boolean isChecked) {
        // Checking the toggle hides the delete button (layout 2, action 1), plays audioMessage's
        // file from MD5_DIR, and sets state to 2 so the player callbacks update this row; this
        // requires audioMessage to be non-null.
        if (isChecked) {
            activity.updateLayoutState(2, 1);
            button.setBackgroundResource(R.drawable.tell_condition_stop_btn);
            String audioPath = StoragePaths.MD5_DIR + activity.audioMessage.getAudioPath();
            activity.player.play(audioPath, StreamType.MUSIC);
            activity.state = 2;
            activity.playProgress.setProgressCallback(PlayProgressCallback.create(activity));
            activity.playProgress.startProgress(activity.audioMessage.getPreviewAudioTime());
        } else {
            // When the toggle is unchecked, playback stops, and because isPlaying is set to false
            // just before the test, the stopProgress branch runs. The time label then shows the
            // full recording length again.
            activity.updateLayoutState(2, 0);
            activity.isPlaying = false;
            activity.player.stop();
            if (activity.isPlaying) {
                activity.playProgress.resetProgress();
            } else {
                activity.playProgress.stopProgress();
            }
            activity.isPlaying = false;
            activity.playTimeText.setText(String.format(activity.getString(R.string.tell_duration),
                    activity.audioMessage.getPreviewAudioTime()));
            button.setBackgroundResource(R.drawable.tell_condition_play_btn);
        }
    }

    // 图片旁的喇叭切换：播放或停止录音
    static void onPhotoPlayCheckedChanged(TellPatientConditionActivity activity, CompoundButton button, boolean isChecked) {
        // The same as the main toggle, but for the speaker next to the photo: layout 3 with the
        // delete button hidden, state 1, and photoProgress tracking the audio length.
        if (isChecked) {
            activity.updateLayoutState(3, 1);
            button.setBackgroundResource(R.drawable.tell_condition_stop_btn_s);
            String audioPath = StoragePaths.MD5_DIR + activity.audioMessage.getAudioPath();
            activity.player.play(audioPath, StreamType.MUSIC);
            activity.state = 1;
            activity.photoProgress.setProgressCallback(PhotoPlayProgressCallback.create(activity));
            activity.photoProgress.startProgress(activity.audioMessage.getPreviewAudioTime());
        } else {
            // When the toggle is unchecked, playback stops, photoProgress stops through the same
            // isPlaying sequence, and the photo's time label shows the full length again.
            activity.updateLayoutState(3, 0);
            activity.isPlaying = false;
            activity.player.stop();
            if (activity.isPlaying) {
                activity.photoProgress.resetProgress();
            } else {
                activity.photoProgress.stopProgress();
            }
            activity.isPlaying = false;
            activity.photoPlayTimeText.setText(String.format(activity.getString(R.string.tell_duration),
                    activity.audioMessage.getPreviewAudioTime()));
            button.setBackgroundResource(R.drawable.tell_condition_play_btn_s);
        }
    }
}
