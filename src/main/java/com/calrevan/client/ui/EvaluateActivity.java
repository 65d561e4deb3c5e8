/*
 * Lets the user rate a doctor for one order with two rating bars, optional text and an optional
 * voice note. onCreate takes the doctor and order ids from the intent extras and starts loading
 * the doctor behind a loading dialog. Submitting is refused until both the doctor and evaluatePost
 * are set, and evaluatePost is created only in showDoctorInfo. The voice button's touch events
 * drive the AudioRecorder, which reports back through handler. showRecordedAudio,
 * playRecordedAudio and deleteRecordedAudio then manage the one note kept in audioMessage.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.AppConstants;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.order.OrderEvaluateContent;
import com.calrevan.client.coreflow.order.OrderEvaluatePost;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.client.entity.AudioEntity;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.speex.control.AudioRecorder;
import com.calrevan.client.speex.control.SpeexPlayer;
import com.calrevan.client.ui.manager.DoctorManager;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EvaluateActivity extends SwipeBackActivity implements View.OnClickListener, View.OnTouchListener {

    ImageView avatarView;
    TextView nameText;
    TextView departmentText;
    TextView doctorTitleText;
    TextView hospitalText;

    private RatingBar mannerBar;
    private RatingBar helpBar;
    private EditText evaluationInput;
    RelativeLayout playbackLayout;
    private TextView deleteText;
    private RelativeLayout playLayout;
    TextView durationText;
    ImageButton voiceButton;
    private TextView submitText;

    private RelativeLayout backLayout;
    TextView titleText;
    TextView backText;

    ImageView voiceIcon;
    RecordingDialog recordDialog;

    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;

    DoctorManager doctorManager;

    AudioRecorder audioRecorder;
    SpeexPlayer speexPlayer;
    AnimationDrawable playingAnimation;
    /**
     * Department id, as a string, mapped to a hex colour without the leading '#'; read from
     * AppConfig2 in onCreate.
     */
    Map<String, String> departmentColors;
    long orderId;
    int doctorId;
    DiagnoseInfo diagnoseInfo;

    ReservationPlus appointment;
    String evaluateSource;
    /**
     * Zero means the user has not touched the manner bar yet, and submit is blocked while either
     * score is zero.
     */
    int goodMannerScore = 0;
    int helpfulScore = 0;

    /**
     * The recorded voice note, or null when there is none; submit adds it only when non-null.
     */
    BaseMessage audioMessage;
    private OrderEvaluateContent evaluateContent;
    OrderEvaluatePost evaluatePost;
    MessageCollection messageCollection;
    DiagnoseInfo diagnosis;
    private CountDownTimer pressTimer;
    /**
     * True means releasing the button keeps the recording and false means it is cancelled;
     * ACTION_DOWN and ACTION_MOVE set it.
     */
    private boolean cancelPending = true;
    Doctor doctor;
    /**
     * Passed to the AudioRecorder so the recorder's results reach this activity.
     */
    private Handler handler = new EvaluateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        setActionBarLayout(R.layout.actionbar_common);

        audioRecorder = new AudioRecorder(handler);

        messageCollection = new MessageCollection();
        diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");

        evaluateSource = getIntent().getStringExtra("eku_client_evaluate");

        appointment = (ReservationPlus) getIntent().getSerializableExtra("eku_client_appointment");

        // Only the id is taken from this extra; the doctor field stays null until the load
        // completes.
        if (getIntent().getSerializableExtra("eku_client_entity_doctor") != null) {
            Doctor doctor = (Doctor) getIntent().getSerializableExtra("eku_client_entity_doctor");
            doctorId = doctor.getId();
        }

        if (appointment != null) {
            orderId = appointment.getOrderId();
        }

        // Applied last, so diagnoseInfo's ids win over the other extras: with appointment order 5
        // and diagnoseInfo id 9, orderId ends up 9.
        if (diagnoseInfo != null) {
            doctorId = diagnoseInfo.getDid();
            orderId = diagnoseInfo.getId();
        }

        evaluateContent = new OrderEvaluateContent();
        doctor = null;
        departmentColors = AppConfig2.getDepartmentColors();

        doctorManager = new DoctorManager();
        // The dialog goes to the load listener together with this activity, so the callback can
        // reach both.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        doctorManager.loadDoctor(doctorId, new DoctorLoadListener(this, loadingDialog));

        imageLoader = ImageLoader.getInstance();
        // Cached in memory, stretched to fill the view and decoded as RGB_565, which uses 2 bytes
        // per pixel.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();

        backLayout = (RelativeLayout) findViewById(R.id.layout_backbutton);
        titleText = (TextView) findViewById(R.id.text_register_process);
        backText = (TextView) findViewById(R.id.text_back);

        avatarView = (ImageView) findViewById(R.id.doctor_photo);
        nameText = (TextView) findViewById(R.id.doctor_name);
        departmentText = (TextView) findViewById(R.id.department_keshi);
        doctorTitleText = (TextView) findViewById(R.id.doctor_zhiwu);
        hospitalText = (TextView) findViewById(R.id.doctor_hospital);

        mannerBar = (RatingBar) findViewById(R.id.ratingBar_manner);
        helpBar = (RatingBar) findViewById(R.id.ratingBar_help);
        evaluationInput = (EditText) findViewById(R.id.user_evaluation);
        playbackLayout = (RelativeLayout) findViewById(R.id.voice_play_back);
        deleteText = (TextView) findViewById(R.id.voice_delete);
        playLayout = (RelativeLayout) findViewById(R.id.voice_play_layout);
        //加载声音动画
        voiceIcon = (ImageView) findViewById(R.id.voice_play_icon);
        //声音图标动画设置初始帧
        ((AnimationDrawable) voiceIcon.getBackground()).selectDrawable(2);
        //移除录音监听事件
        deleteText.setOnClickListener(new DeleteClickListener(this));

        durationText = (TextView) findViewById(R.id.voice_play_time);

        //开始播放语音
        playLayout.setOnClickListener(new PlayClickListener(this));
        voiceButton = (ImageButton) findViewById(R.id.evaluate_voice_press);
        submitText = (TextView) findViewById(R.id.text_evaluation_submit);

        backLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        mannerBar.setOnRatingBarChangeListener(new MannerBarListener(this));
        helpBar.setOnRatingBarChangeListener(new HelpBarListener(this));
        // Recording depends on press, move and release, so the voice button takes a touch listener
        // rather than a click listener.
        voiceButton.setOnTouchListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a playing voice note from going on while the screen is not in the foreground.
        if (speexPlayer != null && speexPlayer.isPlaying()) {
            speexPlayer.stop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_backbutton:
                // The appointment goes back with result code 101 only when the screen was opened
                // with one; otherwise it just finishes.
                if (appointment != null) {
                    Intent intent = new Intent();
                    intent.putExtra("eku_client_appointment", appointment);
                    setResult(101, intent);
                }
                finish();
                break;
            case R.id.text_evaluation_submit:
                // Both are null until the doctor has loaded and showDoctorInfo has run.
                if (evaluatePost == null || doctor == null) {
                    Toast.makeText(EkuApplication.appContext, "网络状态差", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (goodMannerScore == 0) {
                    Toast.makeText(EkuApplication.appContext, "选择医生服务态度", Toast.LENGTH_SHORT).show();
                    break;
                } else if (helpfulScore == 0) {
                    Toast.makeText(EkuApplication.appContext, "选择是否有用", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // A new content object on each attempt, so text entered on an earlier attempt
                    // and since cleared is not sent.
                    evaluateContent = new OrderEvaluateContent();
                    evaluateContent.setUserConfirmGetHelp(helpfulScore);
                    evaluateContent.setUserConfirmGoodManner(goodMannerScore);
                }
                if (!TextUtils.isEmpty(evaluationInput.getText().toString())) {
                    evaluateContent.setUserEvaluation(evaluationInput.getText().toString());
                }
                evaluateContent.setOrderId(orderId);
                if (audioMessage != null) {
                    // Gson serialises the message inside a map under "msg", and fastjson then
                    // reads that key back as a string, so setMsg gets the message's JSON text.
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("msg", audioMessage);
                    String json = new Gson().toJson(m);
                    JSONObject jsonObj = JSON.parseObject(json);
                    String msg = jsonObj.getString("msg");
                    evaluateContent.setMsg(msg);

                }
                // An empty or null source posts by order. Any other source needs the appointment
                // and posts with its ID. These two paths match the two listeners set in
                // showDoctorInfo.
                if (TextUtils.isEmpty(evaluateSource)) {
                    evaluatePost.post(evaluateContent, audioMessage);
                } else if (appointment != null) {
                    evaluatePost.post(appointment.getID(), evaluateContent, audioMessage);
                } else {
                    Toast.makeText(this, R.string.system_exception, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标签指示框背景
     */
    static Drawable createTagDrawable(String color) {
        // Eight values give an x and y radius for each of the four corners, all 8 pixels, and the
        // null inner radii leave the shape solid.
        float[] outerRadii = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        float[] innerRadii = null;
        RectF inset = null;
        Shape shape = new RoundRectShape(outerRadii, inset, innerRadii);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(Color.parseColor("#" + color));
        return drawable;
    }

    //显示医生信息并设置评价提交监听
    void showDoctorInfo() {
        backText.setText("返回");
        titleText.setText("评价");
        // Requires doctor to be non-null. The avatar is loaded as a thumbnail built with size 80.
        if (!TextUtils.isEmpty(doctor.getAvatar())) {
            imageLoader.displayImage(ImageUrlBuilder.buildThumbnailUrl(doctor.getAvatar(), 80), avatarView, imageOptions);
        } else {
            avatarView.setImageResource(2130837971);
        }
        nameText.setText(doctor.getName());
        // The department tag is filled in and coloured only when the colour map has a non-empty
        // entry for this department id.
        if (departmentColors != null && !TextUtils.isEmpty(departmentColors.get(String.valueOf(doctor.getDepartment())))) {
            departmentText.setText(AppConfig2.getDepartmentName(doctor.getDepartment()));
            // View.setBackground exists only from API 16, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                departmentText.setBackgroundDrawable(createTagDrawable(departmentColors.get(String.valueOf(doctor.getDepartment()))));
            } else {
                departmentText.setBackground(createTagDrawable(departmentColors.get(String.valueOf(doctor.getDepartment()))));
            }
        }
        doctorTitleText.setText(doctor.getTitle());
        hospitalText.setText(doctor.getHospitalName());
        // Creating evaluatePost here is what enables submit; its listener type follows the same
        // source test as the post call in onClick.
        evaluatePost = new OrderEvaluatePost();
        if (TextUtils.isEmpty(evaluateSource)) {
            evaluatePost.setListener(new EvaluatePostListener(this));
        } else {
            evaluatePost.setListener(new AppointmentEvaluatePostListener(this));
        }
    }

    //显示录音时长及回放区域
    void showRecordedAudio(AudioEntity entity) {
        // The duration is shown in seconds. Hiding the voice button allows only one note at a time
        // until it is deleted.
        durationText.setText(entity.getTime() + "s");
        playbackLayout.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, 2131034122);
        playbackLayout.startAnimation(animation);
    }

    //删除录音文件并恢复录音按钮
    void deleteRecordedAudio() {
        // The file lies in a directory named by orderId under AUDIO_PATH; clearing audioMessage
        // keeps the note out of the next submit.
        new File(AppConstants.AUDIO_PATH + orderId, ((AudioMessage) audioMessage).getAudioPath()).delete();
        audioMessage = null;
        playbackLayout.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
    }

    //播放录音并启动声音图标动画
    void playRecordedAudio() {
        // Type 3 reads the path from AudioMessage and type 4 from ImageAudioMessage, and both
        // resolve it relative to the order's directory.
        if (audioMessage.getMsgType() == 3) {
            speexPlayer = SpeexPlayer.create(((AudioMessage) audioMessage).getAudioPath(),
                    orderId + File.separator);
        } else if (audioMessage.getMsgType() == 4) {
            speexPlayer = SpeexPlayer.create(((ImageAudioMessage) audioMessage).getAudioPath(),
                    orderId + File.separator);
        }
        speexPlayer.play();
        // The icon is reset to its idle frame before it starts. Any earlier playback animation is
        // stopped and reset, so that only one animates.
        AnimationDrawable background = (AnimationDrawable) voiceIcon.getBackground();
        background.selectDrawable(2);
        background.stop();
        if (playingAnimation != null) {
            playingAnimation.stop();
            playingAnimation.selectDrawable(2);
        }
        playingAnimation = background;
        background.start();
        PlaybackAnimationStopper stopper = new PlaybackAnimationStopper(this, background);
        // The stopper and the listener both get this animation so that playback events can stop
        // it.
        speexPlayer.setPlayListener(new PlaybackListener(this, background, stopper));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The dialog is created on the first press and reused afterwards; touching outside
                // it does not dismiss it.
                if (recordDialog == null) {
                    recordDialog = new RecordingDialog(this);
                    recordDialog.setCanceledOnTouchOutside(false);
                }
                recordDialog.show();
                cancelPending = true;
                // Each press assumes the note will be kept and starts a new countdown timer;
                // release cancels the timer.
                audioRecorder.start(false);
                pressTimer = new PressTimer(this);
                pressTimer.start();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends like an up outside the button: the note is cancelled.
                cancelPending = false;
            case MotionEvent.ACTION_UP:
                // Keep the note by stopping the recorder only if it is actually recording;
                // otherwise discard it.
                if (cancelPending) {
                    if (audioRecorder != null && audioRecorder.isRecording()) {
                        audioRecorder.stop();
                    }
                } else {
                    //超出录音dot按钮后，取消
                    audioRecorder.cancel();
                }

                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                if (pressTimer != null) {
                    pressTimer.cancel();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                //超出录音dot按钮后，取消
                if (Math.abs(motionEvent.getY()) < voiceButton.getHeight()) {
                    if (recordDialog != null) {
                        recordDialog.showNormal();
                        cancelPending = true;
                    }
                } else {
                    if (recordDialog != null) {
                        recordDialog.showCancel();

                    }
                    cancelPending = false;
                }

                break;

            default:
                break;
        }

        // Returning false lets the button's own touch handling run as well.
        return false;
    }

}
