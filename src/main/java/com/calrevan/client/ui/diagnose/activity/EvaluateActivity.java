/*
 * Lets a patient rate a doctor after a consultation with two star ratings, optional text and an
 * optional push-to-talk voice note, then posts the evaluation. onCreate reads the order and doctor
 * ids from the intent, starts loading the doctor and wires up the views. evaluatePost is created
 * only in showDoctorInfo, so submitting is refused with a toast until that has run. The voice note
 * is kept in the shared field message: the record button's touch events drive audioRecorder, and
 * showRecordedAudio, playRecordedAudio and deleteRecordedAudio work on that message. The static
 * helpers take the activity as an argument and read and write its fields directly.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.StoragePaths;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.client.coreflow.order.OrderEvaluateContent;
import com.calrevan.client.coreflow.order.OrderEvaluatePost;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.net.ImageUrlHelper;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.speex.media.SpeexRecorder;
import com.calrevan.client.ui.manager.DialogHelper;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RecordingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 评价页面
 *
 */
public class EvaluateActivity extends SwipeBackActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Order being rated. It is taken from the reservation, then overwritten by diagnoseInfo when
     * both are passed. It is used in the posted content and as the name of the audio subfolder.
     */
    long orderId;
    DiagnoseInfo diagnoseInfo;
    /**
     * Id passed to loadDoctor. It stays 0 if the intent carries neither a doctor extra nor
     * diagnoseInfo.
     */
    private int doctorId;

    private RelativeLayout backLayout;
    TextView titleText, backText;

    ImageView avatarView;
    TextView nameText, departmentText, professionalTitleText, hospitalText;

    private RatingBar attitudeRatingBar, helpRatingBar;
    /**
     * Values from the two rating bars. 0 means not yet chosen, and submit stops with a toast while
     * either one is 0.
     */
    int goodMannerScore = 0, helpScore = 0;

    private EditText evaluationEdit;
    ImageButton audioRecordBtn;

    private RelativeLayout audioPlayLayout;
    private TextView audioDeleteBtn;

    RelativeLayout audioRecordLayout;
    ImageView audioPlayView;
    TextView audioDurationView;

    private TextView submitBtn;

    /**
     * Null until the doctor is loaded. Submit checks it together with evaluatePost.
     */
    Doctor doctor;
    /**
     * Maps a department id, as a string, to a hex color without the leading '#', which
     * createRoundedColorDrawable turns into the department badge.
     */
    Map<String, String> deptMap;
    SpeexRecorder audioRecorder;
    /**
     * Whether releasing the finger keeps the recording. It is cleared when the finger moves
     * vertically away from the button or the touch is cancelled.
     */
    private boolean isSendVoice = true;

    DisplayImageOptions options;

    ImageLoader imageLoader;
    /**
     * The recorded voice note, or null when there is none. When set, it is serialized into the
     * evaluation content and also passed to the post.
     */
    BaseMessage message;
    private OrderEvaluateContent evaluateContent;

    OrderEvaluatePost evaluatePost;

    /**
     * Recording dialog shown while the record button is held. It is created on the first press and
     * reused after that.
     */
    RecordingDialog loadingDialog;

    DialogHelper doctorManager;
    private Handler handler = new EvaluateHandler(this);

    AudioPlayer audioPlayer;
    /**
     * Playback animation currently running, kept so that a new playback can stop the old one and
     * reset it.
     */
    AnimationDrawable animationDrawable;

    /**
     * Set when the screen is opened from an appointment. It is returned as the result on back, and
     * its ID is used in the reservation-style post.
     */
    private ReservationPlus reservation;
    private CountDownTimer pressTimer;

    /**
     * A non-empty value selects the reservation-style post and skips attaching
     * EvaluatePostListener.
     */
    String evaluateExtra;

    MessageCollection messageCollection;
    DiagnoseInfo cachedDiagnoseInfo;

    /**
     * Fills the action bar and the doctor's details once the doctor is loaded.
     */
    static void showDoctorInfo(EvaluateActivity activity) {
        activity.backText.setText("返回");
        activity.titleText.setText("评价");
        if (!TextUtils.isEmpty(activity.doctor.getAvatar())) {
            activity.imageLoader.displayImage(ImageUrlHelper.getThumbnailUrl(activity.doctor.getAvatar(), 80),
                    activity.avatarView, activity.options);
        } else {
            activity.avatarView.setImageResource(R.drawable.face_default);
        }
        activity.nameText.setText(activity.doctor.getName());
        // The badge is set only if this department id has a non-empty color. Otherwise the
        // department text and its background are left as the layout set them.
        if (activity.deptMap != null
                && !TextUtils.isEmpty(activity.deptMap.get(String.valueOf(activity.doctor.getDepartment())))) {
            activity.departmentText.setText(AppConfig2.getDepartmentName(activity.doctor.getDepartment()));
            // setBackground exists only from API 16, so older devices get the same drawable
            // through the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                activity.departmentText.setBackgroundDrawable(
                        createRoundedColorDrawable(activity.deptMap.get(String.valueOf(activity.doctor.getDepartment()))));
            } else {
                activity.departmentText.setBackground(
                        createRoundedColorDrawable(activity.deptMap.get(String.valueOf(activity.doctor.getDepartment()))));
            }
        }
        activity.professionalTitleText.setText(activity.doctor.getTitle());
        activity.hospitalText.setText(activity.doctor.getHospitalName());
        // evaluatePost is created here rather than in onCreate, so submit cannot go ahead before
        // the doctor is shown.
        activity.evaluatePost = new OrderEvaluatePost();
        // The listener is attached only for the plain order post. When evaluateExtra is set, this
        // code gives the post no listener.
        if (TextUtils.isEmpty(activity.evaluateExtra)) {
            activity.evaluatePost.setListener(new EvaluatePostListener(activity));
        }
    }

    /**
     * Switches the audio area from the record button to the playback row and fades the row in. The
     * duration is shown in seconds, so a time of 7 reads 7s.
     */
    static void showRecordedAudio(EvaluateActivity activity, AudioEntity entity) {
        activity.audioDurationView.setText(entity.getTime() + "s");
        activity.audioRecordLayout.setVisibility(View.VISIBLE);
        activity.audioRecordBtn.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_show);
        activity.audioRecordLayout.startAnimation(animation);
    }

    static void deleteRecordedAudio(EvaluateActivity activity) {
        // The file sits in a folder named after orderId under StoragePaths.AUDIO_PATH. Clearing
        // message afterwards means a later submit sends no voice note.
        new File(StoragePaths.AUDIO_PATH + activity.orderId, ((AudioMessage) activity.message).getAudioPath()).delete();
        activity.message = null;
        activity.audioRecordLayout.setVisibility(View.GONE);
        activity.audioRecordBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Only msgType 3 (AudioMessage) and 4 (ImageAudioMessage) create a new player. Both look up
     * the file under an orderId subfolder, the folder EvaluateHandler keeps it in (StoragePaths.AUDIO_PATH).
     */
    static void playRecordedAudio(EvaluateActivity activity) {
        if (activity.message.getMsgType() == 3) {
            activity.audioPlayer = AudioPlayer.create(((AudioMessage) activity.message).getAudioPath(),
                    activity.orderId + File.separator);
        } else if (activity.message.getMsgType() == 4) {
            activity.audioPlayer = AudioPlayer.create(((ImageAudioMessage) activity.message).getAudioPath(),
                    activity.orderId + File.separator);
        }
        // Frame 2 is the idle frame used throughout. This view's animation is parked on it and
        // stopped before restarting, so each play starts from the same state.
        AnimationDrawable background = (AnimationDrawable) activity.audioPlayView.getBackground();
        background.selectDrawable(2);
        background.stop();
        // Any earlier playback animation is stopped and parked on its idle frame before this one
        // becomes the current one.
        if (activity.animationDrawable != null) {
            activity.animationDrawable.stop();
            activity.animationDrawable.selectDrawable(2);
        }
        activity.animationDrawable = background;
        background.start();
        PlayAnimationStopper animationStopper = new PlayAnimationStopper(activity, background);
        activity.audioPlayer.setOnPlayListener(new AudioPlayListener(activity, background, animationStopper));
        activity.audioPlayer.play();
    }

    /**
     * Clears the reference to the current playback animation. It always returns null.
     */
    static AnimationDrawable clearPlayingAnimation(EvaluateActivity activity) {
        activity.animationDrawable = null;
        return null;
    }

    /**
     * Builds a filled rounded rectangle with no inner hole. The eight values are an x and a y
     * radius for each of the four corners, all 8 px. colorString must be hex digits without '#',
     * so FF8800 becomes #FF8800; Color.parseColor throws IllegalArgumentException on anything it
     * cannot parse.
     */
    static Drawable createRoundedColorDrawable(String colorString) {
        float[] roundPoints = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RoundRectShape shape = new RoundRectShape(roundPoints, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(Color.parseColor("#" + colorString));

        return shapeDrawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_evaluate);
        setActionBarLayout(R.layout.layout_action_bar);

        // The recorder reports through handler, which is created when the fields are initialized,
        // so it already exists here.
        audioRecorder = new SpeexRecorder(handler);
        messageCollection = new MessageCollection();

        diagnoseInfo = (DiagnoseInfo) getIntent().getSerializableExtra("diagnoseInfo");
        evaluateExtra = getIntent().getStringExtra("eku_client_evaluate");
        reservation = (ReservationPlus) getIntent().getSerializableExtra("eku_client_appointment");

        // A doctor extra supplies only doctorId. diagnoseInfo below overrides it when present, and
        // also overrides the orderId taken from the reservation.
        if (getIntent().getSerializableExtra("eku_client_entity_doctor") != null) {
            Doctor doctor = (Doctor) getIntent().getSerializableExtra("eku_client_entity_doctor");
            doctorId = doctor.getId();
        }

        if (reservation != null) {
            orderId = reservation.getOrderId();
        }

        if (diagnoseInfo != null) {
            doctorId = diagnoseInfo.getDid();
            orderId = diagnoseInfo.getId();
        }

        evaluateContent = new OrderEvaluateContent();
        // doctor starts out null, which keeps submit refused until it is set.
        doctor = null;
        deptMap = AppConfig2.getDepartmentColors();

        doctorManager = new DialogHelper();
        // The load starts before the findViewById calls below, so the views that show the doctor's
        // details are assigned only after loadDoctor returns.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        doctorManager.loadDoctor(doctorId, new DoctorLoadListener(this, loadingDialog));
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionsFactory.getDisplayOptions();


        backLayout = (RelativeLayout) findViewById(R.id.layout_action_bar_left);
        titleText = (TextView) findViewById(R.id.textview_action_bar_title);
        backText = (TextView) findViewById(R.id.textview_action_bar_left);

        avatarView = (ImageView) findViewById(R.id.image_diagnose_evaluate_avatar);
        nameText = (TextView) findViewById(R.id.textView2);
        departmentText = (TextView) findViewById(R.id.textView6);
        professionalTitleText = (TextView) findViewById(R.id.textView7);
        hospitalText = (TextView) findViewById(R.id.textView8);
        attitudeRatingBar = (RatingBar) findViewById(R.id.ratingBar2);
        helpRatingBar = (RatingBar) findViewById(R.id.ratingBar1);
        evaluationEdit = (EditText) findViewById(R.id.editText_diagnose_evaluate_content);

        audioRecordLayout = (RelativeLayout) findViewById(R.id.layout_diagnose_evaluate_audio_record);
        audioDeleteBtn = (TextView) findViewById(R.id.textView6_delete);
        audioPlayLayout = (RelativeLayout) findViewById(R.id.layout_diagnose_evaluate_audio_play);
        audioPlayView = (ImageView) findViewById(R.id.imageview_chat_item_playing);
        // Parks the playback icon on its idle frame 2 before anything plays.
        final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayView.getBackground();
        animationDrawable.selectDrawable(2);
        audioDeleteBtn.setOnClickListener(new DeleteClickListener(this));

        audioDurationView = (TextView) findViewById(R.id.textView6_amr_duration);

        audioPlayLayout.setOnClickListener(new PlayClickListener(this));

        audioRecordBtn = (ImageButton) findViewById(R.id.button_diagnose_evaluate_cut);

        submitBtn = (TextView) findViewById(R.id.textView_diagnose_evaluate_submit);

        backLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        attitudeRatingBar.setOnRatingBarChangeListener(new AttitudeRatingListener(this));

        helpRatingBar.setOnRatingBarChangeListener(new HelpRatingListener(this));

        // Recording is driven by raw touch events on this button, not by clicks.
        audioRecordBtn.setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_action_bar_left:
                // When opened from an appointment, the reservation is handed back with result code
                // 101.
                if (reservation != null) {
                    Intent intent = new Intent();
                    intent.putExtra("eku_client_appointment", reservation);
                    setResult(101, intent);
                }
                finish();
                break;
            case R.id.textView_diagnose_evaluate_submit:
                // evaluatePost and doctor both stay unset until the doctor has been shown, so this
                // check also covers a load that never finished.
                if (evaluatePost == null || doctor == null) {
                    Toast.makeText(EkuApplication.appContext, "网络状态差", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks run in order, attitude first and then usefulness, and only the first
                // missing rating is reported.
                if (goodMannerScore == 0) {
                    Toast.makeText(EkuApplication.appContext, "选择医生服务态度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (helpScore == 0) {
                    Toast.makeText(EkuApplication.appContext, "选择是否有用", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A fresh content object is built on each submit, so text or audio removed since
                // an earlier try is not carried over.
                evaluateContent = new OrderEvaluateContent();
                evaluateContent.setUserConfirmGetHelp(helpScore);
                evaluateContent.setUserConfirmGoodManner(goodMannerScore);
                // Empty text leaves the evaluation field unset instead of sending an empty string.
                if (!TextUtils.isEmpty(evaluationEdit.getText().toString())) {
                    evaluateContent.setUserEvaluation(evaluationEdit.getText().toString());
                }
                evaluateContent.setOrderId(orderId);
                if (message != null) {
                    // The message is wrapped under "msg", serialized with Gson, and "msg" is read
                    // back with fastjson. This yields only the message's own JSON text, in Gson's
                    // field mapping, for the content.
                    Map<String, BaseMessage> messageContent = new HashMap<String, BaseMessage>();
                    messageContent.put("msg", message);
                    String msg = JSON.parseObject(new Gson().toJson(messageContent)).getString("msg");
                    evaluateContent.setMsg(msg);
                }
                // Without evaluateExtra the plain order post is used. With it, the post needs the
                // reservation's ID, and a missing reservation is reported as a network-quality
                // failure instead of posting.
                if (TextUtils.isEmpty(evaluateExtra)) {
                    evaluatePost.post(evaluateContent, message);
                } else {
                    if(reservation!=null) {
                        evaluatePost.post(reservation.getID(), evaluateContent, message);
                    } else {
                        Toast.makeText(this, R.string.commons_failed_networkQuality, Toast.LENGTH_LONG).show();
                    }
                }

                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Each press shows the recording dialog, sets the recorder's recording flag to false,
            // assumes the note will be kept and starts a new PressTimer, replacing the previous
            // timer object.
            case MotionEvent.ACTION_DOWN:

                if (loadingDialog == null) {
                    loadingDialog = new RecordingDialog(this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }

                loadingDialog.show();
                audioRecorder.setRecording(false);
                isSendVoice = true;
                pressTimer = new PressTimer(this);
                pressTimer.start();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends like an up outside the button: no note is kept.
                isSendVoice = false;
            case MotionEvent.ACTION_UP:
                // A kept note is stopped through stopRecording only if recording actually began. A
                // discarded one just has its recording flag cleared.
                if (isSendVoice) {
                    if (audioRecorder != null && audioRecorder.isRecording()) {
                        audioRecorder.stopRecording();
                    }
                } else {
                    if (audioRecorder != null) {
                        audioRecorder.setRecording(false);
                    }
                }
                // The dialog is dismissed and the timer cancelled on every release or cancel,
                // whichever branch ran above.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (pressTimer != null) {
                    pressTimer.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // getY is relative to the button, so an absolute value below the button's height
                // means the finger is still vertically near it. With a height of 100, y = -40
                // gives 40 and keeps the note, while y = -130 gives 130 and shows
                // release-to-cancel. Moving down past the height also cancels.
                double deltaY = Math.abs(event.getY());
                if (deltaY < audioRecordBtn.getHeight()) {
                    if (loadingDialog != null) {
                        loadingDialog.showReleaseToSend();
                        isSendVoice = true;
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.showReleaseToCancel();
                    }
                    isSendVoice = false;
                }
            default:
                break;
        }
        // Returning false leaves the button's own touch handling running as well.
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Playback is stopped when the screen leaves the foreground.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

        if (handler != null)
            handler.removeCallbacks(null);
    }

}
