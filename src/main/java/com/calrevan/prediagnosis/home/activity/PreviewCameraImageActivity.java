/*
 * Previews a captured photo and lets the user attach an image category and an optional
 * hold-to-record voice note, then saves the result as a pending message. onCreate reads the photo
 * path, category, diagnosis info and any existing audio from the launching intent. Touch events on
 * the voice button drive the Recorder, and its callbacks show the finished clip and hand it to
 * PreviewImageAnimTask; setAudioMessage fills audioMsg from an AudioEntity. sendImageMessage turns
 * the photo and any voice note into one JSON message under the key "msg" in the "order"
 * PrefsStore, then closes the screen. Playback of the note goes through Player, whose callbacks
 * run the voice icon's frame animation, and audio paths are rebuilt from the diagnosis id and the
 * stored file name.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.view.RecordProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import dorvonia.play.PlayCallback;
import dorvonia.play.Player;
import dorvonia.play.StreamType;
import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.RecordCallback;
import eku.dorvonia.record.Recorder;

import java.io.File;

/**
 * Acts as the voice button's touch listener and as the callback for both the Player and the
 * Recorder, so all audio events arrive in the methods below.
 */
public class PreviewCameraImageActivity extends EkuActivity implements
		View.OnTouchListener, PlayCallback, RecordCallback {
	private Player audioPlayer;
	private Recorder audioRecorder;
	private Button backButton;
	private Button finishButton;
	private ImageButton voiceButton;
	private ImageView bgImage;
	/**
	 * Created by the first onRecordStarted and reused afterwards, so the touch handlers check it
	 * for null before use.
	 */
	private RecordProgressDialog progressDialog4;
	private LoadingProgressDialog loadingDialog;
	private RadioButton bodyPartRadio, laboratoryRadio, medicationRadio,
			hospitalRadio, otherRadio;
	private String filePath;
	private File photoFile = null;
	private AnimationDrawable voiceAnimation;
	/**
	 * Holds an ImageAudioMessage once a voice note exists and is null otherwise, which blocks
	 * sending while from is 0; it is only ever assigned that type, which the casts elsewhere rely
	 * on.
	 */
	private BaseMessage audioMsg;
	private BaseMessage imageMsg;
	private AnimationDrawable playingAnimation;
	private RelativeLayout audioLayout;
	private TextView audioTimeText;
	private TextView deleteMsgView;
	/**
	 * Read from the intent extra "from" (default 0); a nonzero value lets sendImageMessage go
	 * ahead without a voice note.
	 */
	private int from;
	/**
	 * Image category code: starts from the "imgDes" extra (default 0), is overwritten by the
	 * setters below with values 0 to 4, and is copied onto the messages when sending.
	 */
	private int imgDes;
	private AudioMessage audioMessage;
	private PrefsStore msgCache;
	private DiagnoseInfo item;
	private String imagePath;
	RelativeLayout audioMsgLayout;
	ImageView voiceIcon;
	/**
	 * Set during ACTION_MOVE. A true value is the state in which a finished clip is shown and kept
	 * and in which volume and countdown updates run; on release, true stops with stop(false).
	 */
	private boolean cancelRecord = false;
	private File previewFile = null;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_camera_image_activity);
		backButton = (Button) this.findViewById(R.id.btn_camera_preview_back);
		finishButton = (Button) this
				.findViewById(R.id.btn_camera_preview_finish);
		voiceButton = (ImageButton) this
				.findViewById(R.id.ib_camera_preview_voice);
		finishButton.setVisibility(View.VISIBLE);
		bgImage = (ImageView) this.findViewById(R.id.iv_preview_image_bg);
		audioMsgLayout = (RelativeLayout) findViewById(R.id.rl_audio_msg);
		deleteMsgView = (TextView) findViewById(R.id.iv_camera_order_msg_delete);
		audioLayout = (RelativeLayout) findViewById(R.id.rl_camera_order_msg_audio);
		audioTimeText = (TextView) findViewById(R.id.tv_camera_order_msg_audio_time);
		voiceIcon = (ImageView) findViewById(R.id.iv_camera_order_msg_voice_icon);
		audioMsgLayout.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(PreviewDiscardClickListener.create(this));
		finishButton.setOnClickListener(PreviewSendClickListener
				.create(this));
		voiceButton.setOnTouchListener(this);

		deleteMsgView.setOnClickListener(PreviewDeleteAudioClickListener
				.create(this));
		audioLayout.setOnClickListener(PreviewPlayAudioClickListener.create(this));
		bodyPartRadio = (RadioButton) findViewById(R.id.ib_take_img_bodypart);
		laboratoryRadio = (RadioButton) findViewById(R.id.ib_take_img_laboratory);
		medicationRadio = (RadioButton) findViewById(R.id.ib_take_img_medication);
		hospitalRadio = (RadioButton) findViewById(R.id.ib_take_img_hospital);
		otherRadio = (RadioButton) findViewById(R.id.ib_take_img_other);
		bodyPartRadio.setOnClickListener(PreviewBodyPartClickListener
				.create(this));
		hospitalRadio.setOnClickListener(PreviewHospitalClickListener
				.create(this));
		laboratoryRadio.setOnClickListener(PreviewLaboratoryClickListener
				.create(this));
		medicationRadio.setOnClickListener(PreviewMedicationClickListener
				.create(this));
		otherRadio
				.setOnClickListener(PreviewOtherClickListener.create(this));
		// Same "order" store that sendImageMessage later writes the finished message into.
		this.msgCache = PrefsStore.getInstance().useStore("order");
		// EXACTLY scaling with RGB_565 roughly halves bitmap memory compared with ARGB_8888, and
		// considerExifParams applies the photo's EXIF rotation.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).considerExifParams(true).build();
		audioRecorder = new Recorder(PrediagnosisContext.getContext(), this);
		// The recorder is prepared for AMR output once here; each press on the voice button then
		// only calls start().
		audioRecorder.prepare(AudioRecordType.AMR, 4);
		audioPlayer = new Player(PrediagnosisContext.getContext(), this);
		Intent intent = getIntent();
		this.filePath = intent.getStringExtra("filepath");
		this.imgDes = intent.getIntExtra("imgDes", 0);
		item = (DiagnoseInfo) intent.getSerializableExtra("diagnoseInfo");
		// Without diagnosis info the rest cannot run, because the path-building code later
		// dereferences item, so the screen closes instead.
		if (item == null) {
			ToastUtils.showToast("数据错误，请重试！");
			finish();
		}else {
			this.audioMessage = ((AudioMessage) intent
					.getSerializableExtra("audioMessage"));
			this.from = intent.getIntExtra("from", 0);
			ImageLoader.getInstance().displayImage("file://" + filePath, bgImage,
					options);
			// A passed-in audio message means a note already exists: the record button is hidden,
			// and from=2 makes setAudioMessage keep the stored file name without renaming it.
			if (audioMessage != null) {
				voiceButton.setVisibility(View.GONE);
				AudioEntity audioEntity = new AudioEntity();
				audioEntity.setAudioRecognition(this.audioMessage
						.getAudioRecognition());
				audioEntity.setFileName(this.audioMessage.getAudioPath());
				audioEntity.setTime(this.audioMessage.getAudioTime());
				setAudioMessage(audioEntity, 2, null);
			}
		}
		
	}

	/**
	 * Deletes the preview and photo files when they are set and exist, blanks the cached photo
	 * path, and closes without saving any message.
	 */
	final void deleteTempFiles() {
		if (null != this.previewFile && this.previewFile.exists()) {
			this.previewFile.delete();
		}
		if (null != this.photoFile && this.photoFile.exists()) {
			this.photoFile.delete();
		}
		clearPhotoPath();
		finish();
	}

	final void sendImageMessage() {
		// Example: from 0 with no recorded note stops here with a prompt, while from 1 with no
		// note sends the image alone.
		if ((this.audioMsg == null) && (this.from == 0)) {
			Toast.makeText(getApplicationContext(), "请录制语音", Toast.LENGTH_SHORT).show();
			return;
		}
		// Created and shown only on the first call; it is dismissed just before finish below.
		if (this.loadingDialog == null) {
			this.loadingDialog = new LoadingProgressDialog(this);
			this.loadingDialog.show();
		}
		String imgPath = this.filePath;
		if (imageMsg == null) {
			imageMsg = new ImageMessage();
		}
		imageMsg.setMsgType(5);
		imageMsg.setSendTime(DateUtils.currentServerTime());
		imageMsg.setUserType(1);
		Log.i("appDebug", "========" + imagePath);
		// The image file is renamed through AudioFileUtils with the diagnosis id when it is
		// positive, or 0 otherwise, and both messages carry the returned path.
		if (this.item != null && this.item.getId() > 0L) {
			imagePath = AudioFileUtils.renameRecordFile(imgPath,
					item.getId(), null);
		} else {
			imagePath = AudioFileUtils.renameRecordFile(imgPath, 0L,
					null);
		}
		((ImageMessage) imageMsg).setImgPath(imagePath);
		((ImageMessage) imageMsg).setImgDes(this.imgDes);
		if (this.audioMsg != null) {
			((ImageAudioMessage) this.audioMsg).setImgPath(imagePath);
		}
		if (this.audioMsg != null) {
			((ImageAudioMessage) this.audioMsg).setImgDes(this.imgDes);
		}
		if (this.imageMsg != null) {
			((ImageMessage) this.imageMsg).setImgDes(this.imgDes);
		}
		// Only one message is stored. With a note, the ImageAudioMessage that carries the image
		// path and category stands for both; without one, the plain ImageMessage is used. Either
		// way it gets status 2 and a fresh send time, then goes out as fastjson JSON under "msg",
		// replacing any earlier value.
		if (this.audioMsg != null) {
			this.audioMsg.setMsgStatus(2);
			this.audioMsg.setSendTime(DateUtils.currentServerTime());
			String content = JSONObject.toJSONString(this.audioMsg);
			this.msgCache.putString("msg", content);
		} else {
			this.imageMsg.setMsgStatus(2);
			this.imageMsg.setSendTime(DateUtils.currentServerTime());
			String content = JSONObject.toJSONString(this.imageMsg);
			this.msgCache.putString("msg", content);
		}
		this.loadingDialog.dismiss();
		finish();
	}

	/**
	 * Stops playback first, hides the note, deletes its file and clears audioMsg, so while from is
	 * 0 a new note must be recorded before sending; expects audioMsg to be set.
	 */
	final void deleteAudioMessage() {
		stopAudioPlayback();
		this.audioMsgLayout.setVisibility(View.GONE);
		// A nonzero id puts the file under RES_DIR/<id>/, otherwise under MD5_DIR; togglePlayAudio
		// builds the same location, and the two must stay in step.
		File audioFile = item.getId() != 0 ? new File(StoragePaths.RES_DIR
				+ String.valueOf(item.getId()) + File.separator
				+ ((ImageAudioMessage) this.audioMsg).getAudioPath())
				: new File(StoragePaths.MD5_DIR,
				((ImageAudioMessage) this.audioMsg).getAudioPath());
		audioFile.delete();
		this.audioMsg = null;
	}

	/**
	 * Tapping the note toggles it: a tap while it is playing only stops it.
	 */
	final void togglePlayAudio() {
		if (this.audioPlayer.isPlaying()) {
			this.audioPlayer.stop();
			return;
		}
		String audioPath = item.getId() != 0 ? StoragePaths.RES_DIR
				+ String.valueOf(item.getId()) + File.separator
				+ ((ImageAudioMessage) this.audioMsg).getAudioPath()
				: StoragePaths.MD5_DIR + File.separator
						+ ((ImageAudioMessage) this.audioMsg).getAudioPath();
		this.audioPlayer.play(audioPath, StreamType.MUSIC);
	}

	/**
	 * Resets the category to 0, the same value used when the intent supplies none; the setters
	 * below store fixed codes 3, 1, 2 and 4.
	 */
	final void clearImgDes() {
		this.imgDes = 0;
	}

	final void setImgDesHospital() {
		this.imgDes = 3;
	}

	final void setImgDesLaboratory() {
		this.imgDes = 1;
	}

	final void setImgDesMedication() {
		this.imgDes = 2;
	}

	final void setImgDesOther() {
		this.imgDes = 4;
	}

	/**
	 * Runs once the decor view is attached, so its layout params exist and can be pushed back
	 * through updateViewLayout.
	 */
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		View decorView = window.getDecorView();
		// The window fills the screen, anchored bottom-centre with a 1px offset.
		WindowManager.LayoutParams hideParams = (WindowManager.LayoutParams) decorView
				.getLayoutParams();
		hideParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		hideParams.x = 1;
		hideParams.y = 1;
		hideParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		hideParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		WindowManager windowMgr = getWindowManager();
		windowMgr.updateViewLayout(decorView, hideParams);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Leaving the screen in the middle of a press ends any recording in progress, so the recorder
	 * does not keep running while paused.
	 */
	protected void onPause() {
		super.onPause();
		if (audioRecorder.isRecording())
			audioRecorder.stop(true);
	}

	/**
	 * Any note still playing is stopped once the screen is no longer visible.
	 */
	protected void onStop() {
		super.onStop();
		stopAudioPlayback();
	}

	/**
	 * Blanks "photo_path" in the multi-process "camera2" preferences; apply() writes
	 * asynchronously.
	 */
	private void clearPhotoPath() {
		SharedPreferences cacheData = getSharedPreferences("camera2", MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = cacheData.edit();
		editor.putString("photo_path", "");
		editor.apply();
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Temp files are deleted only when the diagnosis has no
		// positive id; the text check never fires, because a number's string form is never empty.
		// Returning super lets back still close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearPhotoPath();
			if (TextUtils.isEmpty(String.valueOf(item.getId())) || item.getId() <= 0) {
				if ((previewFile != null) && previewFile.exists()) {
					previewFile.delete();
				}
				if ((this.photoFile != null) && this.photoFile.exists()) {
					this.photoFile.delete();
				}
			}
		}
		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Returns false so the button's own touch handling still runs; ACTION_UP also calls
	 * performClick so click and accessibility events fire.
	 */
	public boolean onTouch(View voiceButton, MotionEvent event) {
		if (voiceButton.getId() == R.id.ib_camera_preview_voice) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 长按录音
				this.audioRecorder.start();
				// Any playing note is stopped as recording begins, so the two do not overlap.
				this.audioPlayer.stop();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					voiceButton.performClick();
				}
				// The release outcome depends on the flag from MOVE: true calls stop(false) if
				// still recording, false calls stop(true) through startRecording. A press with no
				// movement leaves the flag at its initial false.
				if (cancelRecord) {
					if (audioRecorder != null && audioRecorder.isRecording()) {
						audioRecorder.stop(false);
					}
				} else {
					startRecording();
				}
				if (progressDialog4 != null) {
					progressDialog4.hideDialog();
				}
				break;
			case MotionEvent.ACTION_MOVE: // 滑动手指，判断是否取消录音
				// getY is relative to the button, so -10 is 10 px above its top edge. Example: y 5
				// shows the recording view and sets the flag true, and y -40 shows the cancel tip
				// and clears it. The true branch sets the flag only when the dialog exists.
				if (event.getY() > -10) {
					if (progressDialog4 != null) {
						progressDialog4.showRecording();
						cancelRecord = true;
					}
				} else {
					if (progressDialog4 != null) {
						progressDialog4.showCancelTip();
					}
					cancelRecord = false;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Only calls stop(true) on the recorder; it is shared by the release path and onStartFailed.
	 */
	private void startRecording() {
		audioRecorder.stop(true);
	}

	private void stopAudioPlayback() {
		if (audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	/**
	 * from 1 marks a freshly recorded clip, which is renamed from AUDIO_DIR with the diagnosis id
	 * (0 when item is missing or its id is not positive) and the record type. Any other value
	 * keeps the file name, as onCreate does with 2. The parameter shadows the field, and an
	 * existing audioMsg is reused so its fields are overwritten.
	 */
	public final void setAudioMessage(AudioEntity audio, int from,
			AudioRecordType type) {
		if (audioMsg == null) {
			audioMsg = new ImageAudioMessage();
		}
		String audioPath = "";
		if (from == 1) {
			if (item == null || item.getId() <= 0) {
				audioPath = AudioFileUtils.renameRecordFile(
						StoragePaths.AUDIO_DIR + audio.getFileName(), 0L, type);
			}else {
				audioPath = AudioFileUtils.renameRecordFile(
						StoragePaths.AUDIO_DIR + audio.getFileName(),
						item.getId(), type);
			}
		} else {
			audioPath = audio.getFileName();
		}
		audioMsg.setMsgType(4);
		((ImageAudioMessage) audioMsg).setAudioTime(audio.getTime());
		((ImageAudioMessage) audioMsg).setUserType(1);
		((ImageAudioMessage) audioMsg).setAudioPath(audioPath);
		((ImageAudioMessage) audioMsg).setSendTime(DateUtils
				.currentServerTime());
	}

	/**
	 * Stops the current animation, drops the playing reference and shows frame index 2 of the
	 * drawable.
	 */
	private void stopVoiceAnimation() {
		voiceAnimation.stop();
		if (playingAnimation != null) {
			playingAnimation = null;
		}
		voiceAnimation.selectDrawable(2);
	}

	/**
	 * Stops any animation still marked as playing and resets it to frame 2 before starting this
	 * one, so only one icon animates at a time.
	 */
	@Override
	public final void onPrepared() {
		voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();
		if (playingAnimation != null) {
			playingAnimation.stop();
			playingAnimation.selectDrawable(2);
		}
		playingAnimation = voiceAnimation;
		voiceAnimation.start();
	}

	@Override
	public final void onPlaying(long position) {

	}

	@Override
	public final void onCompletion() {
		stopVoiceAnimation();
	}

	@Override
	public final void onInterrupt() {
		stopVoiceAnimation();
	}

	@Override
	public final void onError() {
		stopVoiceAnimation();
	}

	@Override
	public final void onRecordStarted() {
		// Later recordings reset the existing dialog to the recording view before showing it
		// again.
		if (progressDialog4 == null) {
			progressDialog4 = new RecordProgressDialog(this,
					R.style.custom_progress_dlg);
			progressDialog4.show();
		} else {
			progressDialog4.showRecording();
			progressDialog4.show();
		}
	}

	@Override
	public final void onRecordFinished(File audioFile, long duration,
			AudioRecordType recordType) {
		// Files of 300 bytes or less count as failed recordings. Example: a 250-byte file produces
		// the permission toast and is not kept.
		if (audioFile.exists() && audioFile.length() > 300) {
			sendRecordedAudio(audioFile, duration, recordType);
		} else {
			ToastUtils.showToast("文件不存在，请重新录制或确认相关权限打开，并重启应用");
			return;
		}
	}

	@Override
	public final void onRecordCanceled() {
		
	}
	
	/**
	 * Duration arrives in milliseconds and is integer-divided, so 12500 ms becomes 12 s. The note
	 * is shown and handed to PreviewImageAnimTask only while cancelRecord is true. The dialog is
	 * hidden unless the activity is finishing.
	 */
	private void sendRecordedAudio(File audioFile, long duration,
			AudioRecordType recordType) {
		if (!isFinishing()) {
			progressDialog4.hideDialog();
		}
		AudioEntity audioEntity = new AudioEntity();
		audioEntity.setTime(duration / 1000);
		audioEntity.setFileName(audioFile.getName());
		if (cancelRecord) {
			audioLayout.setVisibility(View.VISIBLE);
			finishButton.setVisibility(View.VISIBLE);
			this.audioTimeText
					.setText(String.format(getString(R.string.second),
							audioEntity.getPreviewAudioTime()));
			PreviewImageAnimTask animTask = new PreviewImageAnimTask(this,
					audioEntity, recordType);
			animTask.execute();
		}
	}

	@Override
	public final void onMaxDurationReached(int currentDuration, File audioFile,
			AudioRecordType recordType) {
		// The int currentDuration widens to long, so the same milliseconds-to-seconds step
		// applies.
		sendRecordedAudio(audioFile, currentDuration, recordType);
	}

	@Override
	public final void onStartFailed() {
		// A failed start resets the recorder the same way a release does, also clearing the flag.
		// It then hides the dialog and asks for microphone permission, with PreviewCameraListener
		// handling the dialog's button.
		if (cancelRecord) {
			if (audioRecorder != null && audioRecorder.isRecording()) {
				audioRecorder.stop(true);
			}
			cancelRecord = false;
		} else {
			startRecording();
		}
		if (progressDialog4 != null) {
			progressDialog4.hideDialog();
		}
		final DialogHelper dialogHelper = new DialogHelper();
		dialogHelper.showPermissionDialog(this, R.drawable.allow_microphone_pic,
				getString(R.string.record_tip_title),
				getString(R.string.record_tip),
				getString(R.string.go_to_open),
				new PreviewCameraListener(this));
	}

	@Override
	public final void onRecordTooShort() {
		ToastUtils.showCustomToast(this, R.layout.tell_patient_condition_toast);
	}

	@Override
	public final void onRecordProgress(long duration, int volume) {
		// Updates only while cancelRecord is true. Milliseconds are rounded to whole seconds, and
		// past 50 s a countdown to 60 replaces the volume view. Example: 53400 ms rounds to 53 and
		// shows 7, while 50400 ms rounds to 50 and still shows volume.
		if (cancelRecord) {
			double sec = 0.0D;
			sec = Math.round(duration / 1000.0D);
			if (sec > 50D) {
				int countDown = (int) (60 - sec);
				progressDialog4.showCountdown(countDown);
			} else {
				progressDialog4.updateVolume(volume);
			}
		}
	}
}
