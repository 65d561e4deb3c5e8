/*
 * Shows a newly taken photo, lets the user tag it with one of five categories and attach a voice
 * recording, then stores the result as a pending message. onCreate reads the photo path, category
 * code, diagnosis info, an optional existing audio message and a source flag from the launching
 * Intent. Holding the record button runs SpeexRecorder alongside a one-second countdown timer.
 * Finished recordings come back through onRecordFinished and setAudioMessage, which fill audioMsg.
 * On submit, the photo path goes through FileUtils.prepareFile and the category is written into
 * the messages. Whichever message applies is then serialized with Gson under "msg" in the "order"
 * preference store, and this screen and two earlier ones are closed.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.entity.AudioEntity;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.speex.audio.AudioPlayer;
import com.calrevan.client.speex.audio.SpeexRecorder;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 预览拍照图片
 *
 */
public class PreviewCameraImageActivity extends EkuActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Scales the photo exactly to the view, decodes it as RGB_565 and applies EXIF orientation. It
     * is built once in onCreate and reused for the single displayImage call.
     */
    private DisplayImageOptions imageOptions;

    /**
     * The delete row starts INVISIBLE and is hidden together with playLayout when the user deletes
     * the recording.
     */
    RelativeLayout deleteLayout;
    RelativeLayout playLayout;
    private TextView deleteText;
    TextView timeText;

    /**
     * Holds the "from" extra, which defaults to 0. When it is 0, submit refuses to continue until
     * audioMsg exists; any other value allows an image-only message.
     */
    private int source;
    /**
     * Holds the FileUtils.prepareFile result for the photo. It is recomputed on every submit and
     * copied into both imageMsg and audioMsg.
     */
    private String uploadedImgPath;

    private ImageView photoView;

    /**
     * In onClick each button sets a category code: body part 0, report 1, prescription 2, hospital
     * 3, other 4.
     */
    private RadioButton radioPrescription; // 用药单
    private RadioButton radioOther; // 其他内容
    private RadioButton radioReport; // 化验单:血常规、尿常规、大便常规、血生化、其他
    private RadioButton radioBodyPart; // 身体部位
    private RadioButton radioHospital; // 医院诊断

    private ImageView audioIcon;
    /**
     * When non-null it is always an ImageAudioMessage, because setAudioMessage creates that type.
     * The delete and play branches of onClick cast and dereference it, so they rely on a recording
     * having been set first.
     */
    private BaseMessage audioMsg; // 临时语音信息
    /**
     * Created lazily as an ImageMessage on the first submit and reused by later submits.
     */
    private BaseMessage imageMsg; // 临时图文消息
    private Button backButton;
    Button submitButton; // 提交
    private ImageButton recordButton;
    private PreferenceStore messageStore;
    private Gson gson;
    private DiagnoseInfo diagnoseInfo;
    /**
     * A new player is prepared on each play tap. onDestroy stops it if it is still playing.
     */
    private AudioPlayer player;

    private LoadingDialog loadingDialog; // 加载框
    /**
     * A new Timer is created on every press of the record button. It is cancelled on release and
     * again in onDestroy.
     */
    Timer timer;
    TimerTask countdownTask; // 倒计时
    RecordingDialog recordingDialog;

    // 录音相关
    private SpeexRecorder recorder;
    private String filePath;


    /**
     * ACTION_MOVE sets this true while the finger stays within the button height plus 40 pixels,
     * and false beyond that. On release, a true value stops the recorder only if it is still
     * recording.
     */
    boolean cancelZone = false; //录音
    /**
     * Deleted on cancel, and also on the back key when the diagnosis is missing or its id is not
     * positive.
     */
    private File photoFile = null; // 临时拍摄图片文件，用于删除
    private File audioFile = null; // 临时录音文件，用于删除

    /**
     * The animation currently running. It is stopped and reset to frame 2 before a new playback
     * starts.
     */
    AnimationDrawable playingAnimation; // 播放动画
    /**
     * Category code from 0 to 4. It starts from the "imgDes" extra, changes on radio clicks and is
     * read only at submit.
     */
    private int imgDes;
    /**
     * An audio message passed in by the caller. When present, recording is disabled and its path
     * is used as-is.
     */
    private AudioMessage audioMessage;

    /**
     * Reset to false on every press. onRecordFinished accepts a recording only when this is true
     * and the recording lasts at least 4 seconds.
     */
    boolean recordLongEnough = false;

    /**
     * Passed to SpeexRecorder when the recorder is first created.
     */
    public Handler handler = new RecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_process_image);
        backButton = (Button) findViewById(R.id.btn_img_back_process_image); // 返回
        submitButton = (Button) findViewById(R.id.btn_img_submit_process_image); // 提交
        recordButton = (ImageButton) findViewById(R.id.btn_record_process_image); // 录音
        submitButton.setVisibility(View.VISIBLE);
        photoView = (ImageView) findViewById(R.id.img_process_image); // 显示图片
        deleteLayout = (RelativeLayout) findViewById(R.id.layout_record_delete); // 删除
        deleteText = (TextView) findViewById(R.id.tv_record_delete_text); // 删除音频
        playLayout = (RelativeLayout) findViewById(R.id.layout_record_time);
        timeText = (TextView) findViewById(R.id.tv_record_time_check); // 音源时间
        audioIcon = (ImageView) findViewById(R.id.iv_record_audio_check); // 音速图标
        // Frame 2 serves as the icon's idle image. The playback branch of onClick resets a stopped
        // animation to the same frame.
        AnimationDrawable animPlay = (AnimationDrawable) audioIcon.getBackground();
        animPlay.selectDrawable(2);

        deleteLayout.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recordButton.setOnTouchListener(this);
        deleteText.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        radioBodyPart = (RadioButton) findViewById(R.id.radio_btn_bodypart_preview_process_image); // 身体部位
        radioReport = (RadioButton) findViewById(R.id.radio_btn_report_preview_process_image); // 化验单
        radioPrescription = (RadioButton) findViewById(R.id.radio_btn_prescription_preview_process_image); // 用药单
        radioHospital = (RadioButton) findViewById(R.id.radio_btn_hospital_preview_process_image); // 医院诊断
        radioOther = (RadioButton) findViewById(R.id.radio_btn_other_preview_process_image); // 其他内容

        radioBodyPart.setOnClickListener(this);
        radioHospital.setOnClickListener(this);
        radioReport.setOnClickListener(this);
        radioPrescription.setOnClickListener(this);
        radioOther.setOnClickListener(this);

        gson = new Gson();
        messageStore = new PreferenceStore(this, "order");
        // 初始化图片处理
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .considerExifParams(true).build();

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filepath"); // 获取拍照图片路径
        // The default 0 is the same code onClick assigns for body part.
        imgDes = intent.getIntExtra("imgDes", 0); // 获取拍照类型,身体部位
        diagnoseInfo = (DiagnoseInfo) intent.getSerializableExtra("diagnoseInfo"); // 获取诊断信息

        audioMessage = (AudioMessage) intent.getSerializableExtra("audioMessage");
        // A missing extra gives 0, which makes a voice recording mandatory on submit.
        source = intent.getIntExtra("from", 0);

        ImageLoader.getInstance().displayImage("file://" + filePath, photoView, imageOptions); // 加载拍照图片

        // With a supplied audio message, setAudioMessage is called with source 2, so the stored
        // path is taken directly from the file name instead of going through
        // FileUtils.prepareFile.
        if (audioMessage != null) {

            recordButton.setVisibility(View.GONE);
            // 隐藏录制按钮
            AudioEntity ae = new AudioEntity();
            ae.setAudioRecognition(audioMessage.getAudioRecognition());
            ae.setFileName(audioMessage.getAudioPath());
            ae.setTime(audioMessage.getAudioTime());
            setAudioMessage(ae, 2);
        }
    }

    // 全屏显示
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // Anchors the window bottom-centre and sizes it to match the parent on both axes. The x
        // and y offsets of 1 are applied relative to that gravity.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 1;
        layoutParams.y = 1;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止播放
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        // 停止倒计时和录音
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecording();
        }
    }

    /**
     * Overwrites "photo_path" in the "camera2" preferences, opened with MODE_MULTI_PROCESS, with
     * an empty string. apply() writes asynchronously. Called from cancel and the back key.
     */
    private void clearPhotoPath() {
        SharedPreferences.Editor cacheEditor = getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS)
                .edit();
        cacheEditor.putString("photo_path", "");
        cacheEditor.apply();
    }

    @Override
    public void onClick(View v) {
        // Radio clicks only change imgDes; nothing is saved until submit.
        switch (v.getId()) {
            case R.id.radio_btn_bodypart_preview_process_image: // 身体部位
                imgDes = 0;
                break;
            case R.id.radio_btn_report_preview_process_image: // 化验单
                imgDes = 1;
                break;
            case R.id.radio_btn_prescription_preview_process_image: // 用药单
                imgDes = 2;
                break;
            case R.id.radio_btn_hospital_preview_process_image: // 医院诊断
                imgDes = 3;
                break;
            case R.id.radio_btn_other_preview_process_image: // 其他内容
                imgDes = 4;
                break;
            // Cancel removes any temporary files, blanks the cached photo path and closes without
            // storing a message.
            case R.id.btn_img_back_process_image: // 取消
                // 删除录音文件
                if (audioFile != null && audioFile.exists()) {
                    audioFile.delete();
                }
                // 删除临时照片
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
                // 清除缓存
                clearPhotoPath();
                finish();
                break;
            case R.id.tv_record_delete_text: // 删除录音
                deleteLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.GONE);
                // Removes the prepared audio copy from the folder playback reads: the diagnosis
                // id's folder, or FILE_CACHE_DIR for id 0. Clearing audioMsg makes the next submit
                // send an image-only message, or demand a new recording when source is 0.
                new File(diagnoseInfo != null && diagnoseInfo.getId() != 0
                        ? AppConfig.cacheDir + diagnoseInfo.getId() + File.separator : AppConfig.FILE_CACHE_DIR,
                        ((ImageAudioMessage) audioMsg).getAudioPath()).delete();
                audioMsg = null;
                break;
            case R.id.btn_img_submit_process_image: // 首次发送
                // With source 0, submit stops here until a recording has been accepted.
                if (audioMsg == null && source == 0) { // 添加语音消息
                    Toast.makeText(this, "请录制语音", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is created and shown only the first time. A later submit reuses the
                // existing instance and only dismisses it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                String filePathname = filePath;
                if (imageMsg == null) {
                    imageMsg = new ImageMessage();
                }
                imageMsg.setMsgType(5);
                imageMsg.setCreateTime(DateUtils.now());
                imageMsg.setUserType(1);
                Log.i("appDebug", "========" + uploadedImgPath);
                // A diagnosis with a positive id prepares the photo under that id. Otherwise,
                // including when diagnoseInfo is null, id 0 is used.
                if (diagnoseInfo != null && diagnoseInfo.getId() > 0) {
                    uploadedImgPath = FileUtils.prepareFile(filePathname, diagnoseInfo.getId(),
                            "图片文件不存在，请重新选择或照相！");
                } else {
                    uploadedImgPath = FileUtils.prepareFile(filePathname, 0,
                            "图片文件不存在，请重新选择或照相！");
                }
                ((ImageMessage) imageMsg).setImgPath(uploadedImgPath);
                ((ImageMessage) imageMsg).setImgDes(imgDes);
                // Both messages receive the same image path and category, so either one can be the
                // message that is stored.
                if (audioMsg != null) { // 图文语音
                    ((ImageAudioMessage) audioMsg).setImgPath(uploadedImgPath);
                }

                if (audioMsg != null) {
                    ((ImageAudioMessage) audioMsg).setImgDes(imgDes); // 图文语音添加
                }
                if (imageMsg != null) {
                    ((ImageMessage) imageMsg).setImgDes(imgDes); // 图文添加
                }

                // 存储到消息队列中
                if (audioMsg != null) {
                    audioMsg.setMsgStatus(2);
                    audioMsg.setCreateTime(DateUtils.now());
                    String object = gson.toJson(audioMsg);
                    messageStore.putString("msg", object); // 图文语音
                } else {
                    imageMsg.setMsgStatus(2);
                    imageMsg.setCreateTime(DateUtils.now());
                    String object = gson.toJson(imageMsg);
                    messageStore.putString("msg", object); // 图文

                }
                loadingDialog.dismiss();
                // Closes the patient list, the prediagnosis form and this activity through
                // ActivityStack.
                ActivityStack.finishActivity(SickList.class);
                ActivityStack.finishActivity(PerfectPrediagnosisInfo.class);
                ActivityStack.finishActivity(PreviewCameraImageActivity.class);
                break;
            case R.id.layout_record_time: // 播放录音

                // 正在播放则停止播放
                if (this.player != null && player.isPlaying()) {
                    this.player.stop();
                } else {
                    // The folder is the diagnosis id plus a separator, for example id 37 gives
                    // "37/". A null diagnosis or id 0 uses the "md5" folder instead.
                    if (diagnoseInfo != null && diagnoseInfo.getId() != 0) {
                        player = AudioPlayer.prepare(((ImageAudioMessage) audioMsg).getAudioPath(),
                                String.valueOf(diagnoseInfo.getId()) + File.separator);
                    } else {
                        player = AudioPlayer.prepare(((ImageAudioMessage) audioMsg).getAudioPath(), "md5"
                                + File.separator);
                    }
                    final AnimationDrawable playAnim = (AnimationDrawable) audioIcon
                            .getBackground();
                    // 重置动画状态
                    if (playingAnimation != null) {

                        playingAnimation.stop();
                        playingAnimation.selectDrawable(2);
                    }
                    playingAnimation = playAnim;
                    playAnim.start();

                    // Both the listener and the progress callback receive the running animation,
                    // so playback events can act on it.
                    PlayProgressCallback playProgressCallback = new PlayProgressCallback(this,
                            playAnim);
                    player.setPlaybackListener(new PlaybackListener(this, playAnim, playProgressCallback));
                    player.play();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key always blanks the cached photo path.
            clearPhotoPath();

            // 即时诊断数据退出
            if (diagnoseInfo == null || TextUtils.isEmpty(String.valueOf(diagnoseInfo.getId()))
                    || !(diagnoseInfo.getId() > 0)) {
                if (audioFile != null && audioFile.exists()) {
                    audioFile.delete();
                }
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
            }
        }
        // Returns the default handling, so the back key still closes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.btn_record_process_image:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The flag is cleared on every press, so a previous long recording cannot
                        // satisfy onRecordFinished.
                        this.recordLongEnough = false;

                        // 按下录音
                        if (recordingDialog == null) {
                            recordingDialog = new RecordingDialog(this);
                        }
                        recordingDialog.show();

                        // start recording
                        if (recorder == null) {
                            recorder = new SpeexRecorder(handler);
                        }
                        recorder.startRecording(true);

                        // start countdown
                        timer = new Timer();
                        // The one-element array holds the 60-second budget handed to
                        // RecordTimerTask, which runs immediately and then every 1000 ms.
                        countdownTask = new RecordTimerTask(this, new int[]{60});
                        timer.schedule(countdownTask, 0, 1000);

                        // Any playback from the shared AudioPlayer is stopped as soon as recording
                        // starts.
                        AudioPlayer.getInstance().stop();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (cancelZone) {
                            if (recorder != null && recorder.isRecording()) {
                                recorder.stopRecording(); // 停止录音
                            }
                        } else {
                            recorder.stopRecording(); // 停止录音
                        }
                        // Relies on ACTION_DOWN having created countdownTask and timer for this
                        // gesture.
                        countdownTask.cancel();
                        timer.cancel();

                        if (recordingDialog != null) {
                            recordingDialog.dismiss(); // 隐藏动画
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: with a button height of 120, a finger at |y| below 160 shows
                        // the normal tip and sets cancelZone; at 160 or more the cancel tip shows
                        // and cancelZone becomes false.
                        if (Math.abs(event.getY()) < recordButton.getHeight() + 40) {
                            if (recordingDialog != null) {
                                recordingDialog.showNormalTip();
                                cancelZone = true;
                            }
                        } else {
                            if (recordingDialog != null) {
                                recordingDialog.showCancelTip();
                            }
                            cancelZone = false;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Returning false leaves the button's own touch handling in place.
        return false;
    }

    /**
     * 弹出录音提示对话框
     *
     * @param isCancelled 是否为取消录制
     */
    public final void showConfirmDialog(boolean isCancelled) {
        // The cancelled or failed text is chosen by the flag, and the confirm button is bound to
        // DeleteConfirmListener.
        String message = isCancelled ? getString(R.string.cancelled_record)
                : getString(R.string.failed_record);

        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
        dialogBuilder.showDialog(this, getString(R.string.common_waning), message,
                getString(R.string.common_confirm), new DeleteConfirmListener(this));
    }

    /**
     * 保存音频时间及文件地址
     *
     * @param source 1.本地录音 2.音频图片
     */

    public final void setAudioMessage(AudioEntity audioEntity, int source) {
        String audioPath = "";
        // The existing message is reused, so a new recording overwrites its fields instead of
        // replacing the object.
        if (audioMsg == null) {
            audioMsg = new ImageAudioMessage();
        }
        // A local recording is prepared from RECORD_DIR under the diagnosis id, or under 0 when
        // the diagnosis is missing or its id is not positive.
        if (source == 1) { // 本地录音

            // 音频文件
            if (diagnoseInfo != null && diagnoseInfo.getId() > 0) {
                audioPath = FileUtils.prepareFile(AppConfig.RECORD_DIR + audioEntity.getFileName(),
                        diagnoseInfo.getId(),
                        "录音文件不存在，请重新录音！");
            } else {
                audioPath = FileUtils.prepareFile(AppConfig.RECORD_DIR + audioEntity.getFileName(),
                        0,
                        "录音文件不存在，请重新录音！");
            }
        } else { // 音频图片

            // For a supplied audio message, the file name is stored unchanged as the audio path.
            audioPath = audioEntity.getFileName();
        }
        // Type 4 marks an image-audio message; submit later adds the image path and category.
        audioMsg.setMsgType(4);
        ((ImageAudioMessage) audioMsg).setAudioTime(audioEntity.getTime());
        ((ImageAudioMessage) audioMsg).setUserType(1);
        ((ImageAudioMessage) audioMsg).setAudioPath(audioPath);
        ((ImageAudioMessage) audioMsg).setCreateTime(DateUtils.now());
    }

    /**
     * 录音结束后处理录音结果，时长不足或未录满时提示
     */
    final void onRecordFinished(AudioEntity audioEntity) {
        // Example: a 3-second recording only shows the minimum-length toast and leaves audioMsg
        // unchanged, while 7 seconds shows "7s" and the play and submit controls, then hands the
        // entity to RecordedAudioTask.
        if (audioEntity.getTime() >= 4 && recordLongEnough) {
            playLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            timeText.setText(audioEntity.getTime() + "s");
            new RecordedAudioTask(this, audioEntity).execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.str_record_time_min_limit, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


}
