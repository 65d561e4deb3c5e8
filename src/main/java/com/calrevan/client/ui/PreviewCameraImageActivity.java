/*
 * Previews a picked or captured image and lets the user tag it with a category and optionally
 * attach a voice note, then hands the result on as a stored message. The image path, the starting
 * category and the diagnosis come from intent extras. Holding the record button starts an
 * AudioRecorder that reports through the handler, along with a 60-second countdown task, and
 * releasing it stops both. The static helpers take the activity as an argument so the handler,
 * task and callback classes can change its fields. On send, the image (and any recording message
 * from buildAudioMessage) is serialized to JSON in the "order" preference store, and the activity
 * whose class name is stored there is started.
 */
package com.calrevan.client.ui;

import android.content.Intent;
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
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.entity.AudioEntity;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.speex.control.AudioRecorder;
import com.calrevan.client.speex.control.SpeexPlayer;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.TimeUtils;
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
 * 图片预览，补充说明和选择信息.
 *
 */
public class PreviewCameraImageActivity extends EkuActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Serializes the outgoing message into the JSON kept under the "msg" preference key.
     */
    private Gson gson;
    private File photoFile = null;
    /**
     * Deleted, if it exists, on cancel and on back when there is no positive diagnosis id.
     */
    private File recordFile = null;

    // 选择图片的信息
    private String filePath;
    /**
     * Filled on send with the path returned by copyFileToDiagnoseDir, then copied into both
     * messages.
     */
    private String imgPath;

    private DisplayImageOptions imageOptions;
    private PreferenceStore orderPrefs;
    /**
     * Category code from 0 to 4, set by the radio buttons (body part, lab report, prescription,
     * hospital diagnosis, other). It starts from the "imgDes" extra, defaulting to 0.
     */
    private int imgDesc;
    private LoadingDialog loadingDialog;
    /**
     * Created on the first press of the record button and reused afterwards; it reports to the
     * handler.
     */
    private AudioRecorder audioRecorder;
    RecordingDialog recordDialog;
    // 用于记时
    Timer countdownTimer;
    // 录音是否有效
    boolean recordEnabled = false;

    /**
     * Passed to the AudioRecorder, so recorder events reach the activity through it.
     */
    public Handler handler = new CameraHandler(this);

    // 菜单模块按钮
    private Button cancelButton;
    Button sendButton;
    private ImageButton recordButton;
    private ImageView previewImage;

    RelativeLayout deleteLayout;
    private TextView deleteText;

    RelativeLayout playLayout;
    TextView audioTimeText;
    private ImageView audioIcon;

    /**
     * Non-null only while a recording is kept; it decides whether the image-with-audio message or
     * the plain image message is sent.
     */
    private BaseMessage audioMessage;
    private BaseMessage imageMessage;

    AnimationDrawable playingAnimation;
    private SpeexPlayer speexPlayer;
    TimerTask countdownTask;

    private DiagnoseInfo diagnoseInfo;

    private RadioButton radioBodyPart, radioLabReport, radioPrescription, radioDiagnosis, radioOther;

    /**
     * Set while the finger is near the record button during a drag, and read on release to choose
     * how recording stops.
     */
    boolean isCancelArea = false;

    /**
     * Shows the play bar and send button and builds the audio message off the main thread, but
     * only when the recording lasted over 0 s and was marked valid; otherwise a centred
     * minimum-length toast is shown.
     */
    static void showRecordedAudio(PreviewCameraImageActivity activity, AudioEntity entity) {
        if (entity.getTime() > 0 && activity.recordEnabled) {
            activity.playLayout.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.audioTimeText.setText(entity.getTime() + "s");
            new AudioMessageTask(activity, entity).execute(new Void[0]);
        } else {
            Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.str_record_time_min_limit_one, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Always returns null; dropping the reference stops a later playback from stopping an
     * animation that has already finished.
     */
    static AnimationDrawable clearPlayingAnimation(PreviewCameraImageActivity activity) {
        activity.playingAnimation = null;
        return null;
    }

    /**
     * Always returns true after marking the current recording valid.
     */
    static boolean enableRecord(PreviewCameraImageActivity activity) {
        activity.recordEnabled = true;
        return true;
    }

    /**
     * Pins the window to the bottom centre and stretches it to fill the screen once it is
     * attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        {
            View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams wl = (WindowManager.LayoutParams) decorView
                    .getLayoutParams();
            wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wl.x = 1;
            wl.y = 1;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindowManager().updateViewLayout(decorView, wl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Cancelling throws away the files, then closes the preview without storing a
                // message.
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
                if (recordFile != null && recordFile.exists()) {
                    recordFile.delete();
                }
                PreviewCameraImageActivity.this.finish();
                break;
            case R.id.btn_send_message:
                // The dialog is created and shown only if none exists yet; it is dismissed once
                // the message is stored.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }


                String sourcePath = this.filePath;

                // Message type 5 marks an image-only message; user type 1 and the current time are
                // set on every send.
                if (imageMessage == null) {
                    imageMessage = new ImageMessage();
                }
                imageMessage.setMsgType(5);
                imageMessage.setCreateTime(TimeUtils.currentTime());
                imageMessage.setUserType(1);

                Log.i("appDebug", "========" + imgPath);

                // Without a diagnosis with a positive id, the image is copied under id 0. The
                // third argument is the text passed along for a missing source file.
                if (diagnoseInfo != null && diagnoseInfo.getId() > 0) {
                    imgPath = FileUtils.copyFileToDiagnoseDir(sourcePath, diagnoseInfo.getId(), "图片文件不存在，请重新选择或照相！");
                } else {
                    imgPath = FileUtils.copyFileToDiagnoseDir(sourcePath, 0L, "图片文件不存在，请重新选择或照相！");
                }

                ((ImageMessage) imageMessage).setImgPath(imgPath);
                ((ImageMessage) imageMessage).setImgDes(imgDesc);

                // A kept recording also carries the image path, so one message holds both.
                if (audioMessage != null)
                    ((ImageAudioMessage) audioMessage).setImgPath(imgPath);


                Intent intent = null;
                // Any failure here, such as a missing key or an unknown class name, leaves intent
                // null. The message is still stored, but no next screen is started.
                try {
                    String componentName = orderPrefs.getString("componentName");
                    intent = new Intent(PreviewCameraImageActivity.this, Class.forName(componentName));
                } catch (Exception x) {
                }
                if (audioMessage != null)
                    ((ImageAudioMessage) audioMessage).setImgDes(imgDesc);

                if (imageMessage != null)
                    ((ImageMessage) imageMessage).setImgDes(imgDesc);

                // The audio message wins when present; either way status 2 and a fresh creation
                // time are set before the message is serialized to "msg".
                if (audioMessage != null) {
                    audioMessage.setMsgStatus(2);
                    audioMessage.setCreateTime(TimeUtils.currentTime());
                    String jsonMessage = gson.toJson(audioMessage);
                    orderPrefs.putString("msg", jsonMessage);
                } else {
                    imageMessage.setMsgStatus(2);
                    imageMessage.setCreateTime(TimeUtils.currentTime());
                    String jsonMessage = gson.toJson(imageMessage);
                    orderPrefs.putString("msg", jsonMessage);
                }
                if (intent != null) {
                    startActivity(intent);
                }
                // Closes this screen along with the two earlier screens of the flow through
                // AppConfig2.
                loadingDialog.dismiss();
                AppConfig2.finishActivity(SickList.class);
                AppConfig2.finishActivity(PerfectPrediagnosisInfo.class);
                AppConfig2.finishActivity(PreviewCameraImageActivity.class);
                break;
            // Expects a kept recording. This deletes its file from the folder playback reads (the
            // diagnosis id's, or "md5") and drops the message, so sending falls back to the image alone.
            case R.id.text_audio_delete:
                deleteLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.GONE);
                File audioFile = new File(AppConfig.messageFileDir + (diagnoseInfo != null && diagnoseInfo.getId() != 0
                        ? String.valueOf(diagnoseInfo.getId()) : "md5") + File.separator, ((ImageAudioMessage) audioMessage).getAudioPath());
                audioFile.delete();
                audioMessage = null;
                break;
            // Playback reads from the diagnosis id's folder, or from "md5" when there is no
            // diagnosis or the id is 0.
            case R.id.relative_audio_play:
                if (diagnoseInfo != null && diagnoseInfo.getId() != 0) {
                    speexPlayer = SpeexPlayer.create(((ImageAudioMessage) audioMessage).getAudioPath(), String.valueOf(diagnoseInfo.getId()) + File.separator);
                } else {
                    speexPlayer = SpeexPlayer.create(((ImageAudioMessage) audioMessage).getAudioPath(), "md5" + File.separator);
                }
                speexPlayer.play();

                AnimationDrawable mAnim = (AnimationDrawable) audioIcon.getBackground();
                // Any animation still running is stopped and reset to frame 2, the idle frame also
                // chosen in onCreate, before the icon's animation starts.
                if (playingAnimation != null) {
                    playingAnimation.stop();
                    playingAnimation.selectDrawable(2);
                }
                playingAnimation = mAnim;
                mAnim.start();

                // Both callbacks receive the started animation, so playback completion can stop
                // that same drawable.
                PlayCallbackRunnable playCallbackRunnable = new PlayCallbackRunnable(this, mAnim);

                speexPlayer.setOnPlayListener(new PlayCompleteCallback(this, mAnim, playCallbackRunnable));
                break;
            // Only the code is stored; it reaches the messages when send is pressed, so the last
            // radio tapped before sending wins.
            case R.id.radio_body_part:
                imgDesc = 0;
                break;
            case R.id.radio_lab_report:
                imgDesc = 1;
                break;
            case R.id.radio_prescription:
                imgDesc = 2;
                break;
            case R.id.radio_hospital_diagnosis:
                imgDesc = 3;
                break;
            case R.id.radio_other:
                imgDesc = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Copies the recording from AppConfig.recordDir into the diagnosis folder, or into folder 0,
     * and fills a type 4 message. An existing audio message is reused, so a new recording
     * overwrites its fields.
     */
    public final void buildAudioMessage(AudioEntity audioEntity) {
        String audioPath = null;

        if (audioMessage == null) {
            audioMessage = new ImageAudioMessage();
        }

        if (diagnoseInfo != null && diagnoseInfo.getId() > 0) {
            audioPath = FileUtils.copyFileToDiagnoseDir(AppConfig.recordDir + audioEntity.getFileName(), diagnoseInfo.getId(), "录音文件不存在，请重新录音！");
        } else {
            audioPath = FileUtils.copyFileToDiagnoseDir(AppConfig.recordDir + audioEntity.getFileName(), 0L, "录音文件不存在，请重新录音！");
        }

        audioMessage.setMsgType(4);
        ((ImageAudioMessage) audioMessage).setAudioTime(audioEntity.getTime());
        ((ImageAudioMessage) audioMessage).setUserType(1);
        ((ImageAudioMessage) audioMessage).setAudioPath(audioPath);
        ((ImageAudioMessage) audioMessage).setCreateTime(TimeUtils.currentTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_preview_camera_image);

        cancelButton = (Button) findViewById(R.id.button_cancel);
        sendButton = (Button) findViewById(R.id.btn_send_message);
        recordButton = (ImageButton) findViewById(R.id.image_button_record);
        sendButton.setVisibility(View.VISIBLE);

        previewImage = (ImageView) findViewById(R.id.image_preview);

        deleteLayout = (RelativeLayout) findViewById(R.id.relative_audio_delete);
        deleteText = (TextView) findViewById(R.id.text_audio_delete);

        playLayout = (RelativeLayout) findViewById(R.id.relative_audio_play);
        audioTimeText = (TextView) findViewById(R.id.text_audio_time);
        audioIcon = (ImageView) findViewById(R.id.image_audio_icon);
        // Frame 2 is the idle frame of the audio icon.
        AnimationDrawable recordAnim = (AnimationDrawable) audioIcon.getBackground();
        recordAnim.selectDrawable(2);

        // The delete row keeps its space but starts hidden.
        deleteLayout.setVisibility(View.INVISIBLE);



        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        recordButton.setOnTouchListener(this);
        deleteText.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        radioBodyPart = (RadioButton) findViewById(R.id.radio_body_part);
        radioLabReport = (RadioButton) findViewById(R.id.radio_lab_report);
        radioPrescription = (RadioButton) findViewById(R.id.radio_prescription);
        radioDiagnosis = (RadioButton) findViewById(R.id.radio_hospital_diagnosis);
        radioOther = (RadioButton) findViewById(R.id.radio_other);

        radioBodyPart.setOnClickListener(this);
        radioDiagnosis.setOnClickListener(this);
        radioLabReport.setOnClickListener(this);
        radioPrescription.setOnClickListener(this);
        radioOther.setOnClickListener(this);

        gson = new Gson();

        orderPrefs = new PreferenceStore(this, "order");

        // EXACTLY scaling with RGB_565 keeps the preview bitmap small; considerExifParams applies
        // the camera's orientation.
        imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .resetViewBeforeLoading(false)
                .considerExifParams(true)
                .build();

        filePath = getIntent().getStringExtra("filepath");
        imgDesc = getIntent().getIntExtra("imgDes", 0);

        diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");

        //显示加载的图片
        ImageLoader.getInstance().displayImage("file://" + filePath, previewImage, imageOptions);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Playback is stopped only if it is still running.
        if (speexPlayer != null) {
            if (speexPlayer.isPlaying()) {
                speexPlayer.stop();
            }
        }
        // A recording still running is stopped with its countdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.stopRecording();
        }
    }

    /**
     * On back, files are removed only when there is no diagnosis or its id is 0 or below; the key
     * still goes to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.diagnoseInfo == null || TextUtils.isEmpty(String.valueOf(this.diagnoseInfo.getId())) || this.diagnoseInfo.getId() <= 0) {
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
                if (recordFile != null && recordFile.exists()) {
                    recordFile.delete();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles only the record button and always returns false, so the event is not consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.image_button_record) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Shows the dialog, which is created once and reused.
                    recordEnabled = false;//默认时是无效录音
                    if (recordDialog == null) {
                        recordDialog = new RecordingDialog(PreviewCameraImageActivity.this);
                    }
                    recordDialog.show();

                    if (audioRecorder == null) {
                        audioRecorder = new AudioRecorder(handler);
                    }
                    audioRecorder.startRecording(true);
                    countdownTimer = new Timer();
                    // A one-element array lets the task count down from 60, ticking every 1000 ms
                    // from the moment of pressing.
                    final int[] countDown = {60};
                    countdownTask = new CountdownTask(this, countDown);

                    //开始计时
                    countdownTimer.schedule(countdownTask, 0, 1000);
                    SpeexPlayer.getInstance().stop();


                    break;
                // ACTION_CANCEL ends recording the same way as lifting the finger. In the
                // near-button state the stop is guarded by null and isRecording checks; otherwise
                // stopRecording is called directly.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isCancelArea) {

                        if (audioRecorder != null) {

                            if (audioRecorder.isRecording()) {
                                audioRecorder.stopRecording();
                            }
                        }

                    } else {
                        audioRecorder.stopRecording();
                    }
                    // The countdown is stopped with the recording, so it cannot keep ticking after
                    // release.
                    countdownTask.cancel();
                    countdownTimer.cancel();
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }
                    break;
                // Y is relative to the button, so the limit is the button's height plus 40 px. For
                // a 120 px button, y = -150 gives 150 < 160, which counts as near, while y = -200
                // counts as away.
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getY()) < recordButton.getHeight() + 40) {
                        if (recordDialog != null) {
                            recordDialog.showNearButtonState();
                            isCancelArea = true;
                        }
                    } else {
                        if (recordDialog != null) {
                            recordDialog.showAwayFromButtonState();
                        }
                        isCancelArea = false;
                    }
                // The move case falls through to the default break.
                default:
                    break;
            }
        }
        return false;
    }

}
