/*
 * Shows one consultation message (audio, image, or image with audio) together with doctor and
 * service details, and plays the message's audio through one Player shared by two sets of
 * controls. showDoctor and showServiceItem each run loadMessage first; loadMessage picks the
 * message, sets which views are visible and loads the photo. togglePlay and togglePlaySecond find
 * a local .amr file through downloadAudioIfNeeded or start its download, then start playback and a
 * progress animation. playState records which control owns the Player, so the Player callbacks
 * stop the matching control. The public view fields are never bound in this class and must be
 * assigned by other code before any of these methods run.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.Md5Util;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.common.view.TellPatientConditionProgress;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.AttachmentDownloader;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.prediagnosis.home.bean.DownloadBean;
import com.calrevan.prediagnosis.model.MessageParser;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import dorvonia.play.PlayCallback;
import dorvonia.play.Player;
import dorvonia.play.StreamType;

import java.io.File;

public class BaseDiagnisisPayFragment extends BaseFragment implements PlayCallback {
    /**
     * View references are used without null checks by loadMessage, showDoctor, showServiceItem and
     * the toggles, so all of them must be set first.
     */
    public ImageView bottomIcon;
    public LinearLayout extraLayout;
    public ImageView extraIcon;
    public TextView extraText;
    public LinearLayout doctorInfoLayout;
    public ImageView avatarView;
    public TextView departmentText;
    public TextView nameText;
    public TextView titleText2;
    public TextView cityText;
    public TextView hospitalText;
    public ImageView serviceIcon;
    public TextView serviceName;
    public TextView serviceSubtitle;
    public LinearLayout bottomLayout;
    public RelativeLayout emptyContainer;
    public ImageView emptyIcon;
    public TextView emptyText;
    public CircleImageView photoView;
    public TellPatientConditionProgress progressView;
    public TellPatientConditionProgress progressViewS;
    public ImageView playButton;
    public ImageView playButtonS;
    public TextView durationText;
    public TextView durationTextS;

    /**
     * When this is set and diagnoseId is above 0, loadMessage parses its msgContent JSON instead
     * of reading diagnoseInfo.
     */
    public DiagnosisPayResp payResp;
    /**
     * loadMessage dereferences this only when diagnoseId <= 0 or payResp is null, because the &&
     * test short-circuits; otherwise it may stay null.
     */
    public DiagnoseInfo diagnoseInfo;
    public Doctor doctor;
    /**
     * 当diagnoseId=0是，则说明是新单，使用新单逻辑，从用户添加图片的地方开始获取
     */
    public long diagnoseId;
    /**
     * 0 looks up local files under RES_DIR, or under MD5_DIR for an order without an id; any other
     * value uses FACE2FACE_ORDER_DIR. showDoctor fills the doctor views only when this is 0.
     */
    public int mode;

    /**
     * Absolute path of the .amr file that Player.play receives; only downloadAudioIfNeeded sets
     * it, and only when the file already exists.
     */
    private String localPath;

    /**
     * For an image-with-audio message loadMessage fills this from that message's audio fields, so
     * the download and play code only ever reads this field.
     */
    public AudioMessage audioMessage;
    public ImageMessage imageMessage;
    public ImageAudioMessage imageAudioMessage;
    public Player player;
    /**
     * downloadStatus 1 marks a requested download; both toggles refuse to play while it is 1.
     */
    public DownloadBean download;
    /**
     * 0 when idle and 1 while either control plays; both toggles share it, so a tap on either
     * control during playback runs that control's stop method.
     */
    public int playing;
    private int playState;//1:正在Play第二个，2：正在play第一个
    private boolean stopRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        download = new DownloadBean();
        // The Player gets this fragment as its PlayCallback, so its events come back to
        // onCompletion, onInterrupt, onError and onPlaying.
        player = new Player(PrediagnosisContext.getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns true after starting the download of a missing .amr file. Returns false when the file
     * exists, after storing its path in localPath, and also when audioMessage is null; in that
     * case localPath is left as it was.
     */
    public final boolean downloadAudioIfNeeded() {
        boolean needDownload = false;

        if (audioMessage != null) {
            String audioPath = audioMessage.getAudioPath();
            // Only the last dot counts: "voice.mp3" becomes "voice.amr", "a.b.wav" becomes
            // "a.b.amr", and "voice" with no dot becomes "voice.amr".
            if (audioPath.contains(".")) {
                audioPath = audioPath.substring(0, audioPath.lastIndexOf(".")) + ".amr";
            } else {
                audioPath = audioPath + ".amr";
            }

            File amrFile;

            // mode 0 with a saved order uses RES_DIR plus the id as a subfolder; mode 0 with no id
            // appends the name directly to MD5_DIR; any other mode uses FACE2FACE_ORDER_DIR plus
            // the id.
            if (mode == 0) {
                if (diagnoseId > 0) {
                    amrFile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseId), audioPath);
                } else {
                    amrFile = new File(StoragePaths.MD5_DIR + audioPath);
                }
            } else {
                amrFile = new File(StoragePaths.FACE2FACE_ORDER_DIR + String.valueOf(diagnoseId), audioPath);
            }
            if (!amrFile.exists()) {
                needDownload = true;
                // The flag is set before the request, so taps made while the download runs hit the
                // early return in the toggles.
                download.downloadStatus = 1;
                // The request passes the original audio path, not the .amr name checked above,
                // along with the server path and the shared bean.
                AttachmentDownloader.getInstance().downloadBeanAttachment(audioMessage.getAudioPath(), diagnoseId, audioMessage.getAudioSerPath(),
                        download, 0);

            } else {
                localPath = amrFile.getAbsolutePath();
            }
        }

        return needDownload;

    }

    /**
     * Uses the local file only when it exists and its content MD5 equals imagePath, the name it is
     * stored under. Otherwise the server URL is shown through ImageLoader, with face_default for
     * both drawable options, and a download is requested; a mismatching local file is left in
     * place.
     */
    private void loadPhoto(String imagePath, String imageSerPath) {
        File downloadFile;
        if (mode == 0) {
            if (diagnoseId > 0) {
                downloadFile = new File(StoragePaths.RES_DIR + diagnoseId, imagePath);
            } else {
                downloadFile = new File(StoragePaths.MD5_DIR + imagePath);
            }
        } else {
            downloadFile = new File(StoragePaths.FACE2FACE_ORDER_DIR + String.valueOf(diagnoseId), imagePath);
        }
        if (downloadFile.exists()) {
            String fileMD5 = Md5Util.getFileMd5(downloadFile);
            if (fileMD5.equals(imagePath)) {
                photoView.setImageDrawable(Drawable.createFromPath(downloadFile.getAbsolutePath()));
                return;
            }
        }

        ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(imageSerPath), photoView, ImageOptionsFactory.getDisplayOptions(R.drawable.face_default, R.drawable.face_default));
        AttachmentDownloader.getInstance().downloadMessageAttachment(imagePath,
                diagnoseId, imageSerPath, null, 2);
    }

    /**
     * loadMessage runs even when doctor is null or mode is not 0, so the message views are
     * refreshed in every case.
     */
    public final void showDoctor() {
        loadMessage();
        if (mode == 0) {
            if (doctor != null) {

                departmentText.setText(doctor.getDoctorHospitalDepartmentName());
                nameText.setText(doctor.getName());
                titleText2.setText(doctor.getTitle());
                cityText.setText(doctor.getCityStr());
                hospitalText.setText(doctor.getHospitalName());
                // Without an avatar URL a placeholder is picked by gender, and any value other
                // than 1 gets the women icon.
                if (!StringUtils.isEmpty(doctor.getAvatar())) {
                    // The avatar is requested at size 80 through getSizedUrl, with face_default
                    // for all three drawable options.
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80), avatarView, ImageOptionsFactory.getDisplayOptions(R.drawable.face_default, R.drawable.face_default,
                            R.drawable.face_default, 15));
                } else {
                    if (doctor.getGender() == 1) {//1：男
                        avatarView.setImageResource(R.drawable.face_doc_men_icon_90);
                    } else {
                        avatarView.setImageResource(R.drawable.face_doc_women_icon_90);
                    }
                }
            }
        }

    }

    /**
     * Picks the message to show. A new order (diagnoseId <= 0), or one created on this screen
     * (no payResp), with messages uses the first message from diagnoseInfo; otherwise payResp's
     * msgContent is parsed. Type 3 is audio, type 5
     * is image, and any other type is cast to image with audio. The fields are only ever set,
     * never cleared, so a second call keeps any message set by an earlier one.
     */
    private void loadMessage() {
        BaseMessage baseMessage = null;
        // If getMsgs() returns null, control falls through to the else branch and parses payResp
        // even for a new order.
        if ((diagnoseId <= 0 || payResp == null) && diagnoseInfo.getMsgs() != null) {
            if (!diagnoseInfo.getMsgs().isEmpty()) {
                baseMessage = diagnoseInfo.getMsgs().get(0);
            }
        } else {
            MessageParser messageParser = new MessageParser();
            baseMessage = messageParser.parseMessage(JSON.parseObject(payResp.getMsgContent()));
        }

        if (baseMessage != null) {
            if (baseMessage.getMsgType() == 3) {
                audioMessage = (AudioMessage) baseMessage;
            } else if (baseMessage.getMsgType() == 5) {
                imageMessage = (ImageMessage) baseMessage;
            } else {
                imageAudioMessage = (ImageAudioMessage) baseMessage;
            }

            // imageAudioMessage is tested first, so once any call has set it, later calls take
            // this branch even when the newest message is a plain image.
            if (imageAudioMessage != null) {
                progressView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                progressViewS.setVisibility(View.VISIBLE);
                loadPhoto(imageAudioMessage.getImgPath(), imageAudioMessage.getImgSerPath());
                // A fresh AudioMessage carrying the combined message's audio fields lets
                // downloadAudioIfNeeded and the toggles handle combined messages unchanged.
                audioMessage = new AudioMessage();
                audioMessage.setAudioPath(imageAudioMessage.getAudioPath());
                audioMessage.setAudioRecognition(imageAudioMessage.getAudioRecognition());
                audioMessage.setAudioSerPath(imageAudioMessage.getAudioSerPath());
                audioMessage.setAudioTime(imageAudioMessage.getAudioTime());

                // Combined messages use the second bar and label only; the first bar is hidden
                // above.
                durationTextS.setText(String.format(getString(R.string.tell_duration), imageAudioMessage.getPreviewAudioTime()));
            } else if (imageMessage != null) {
                progressView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                progressViewS.setVisibility(View.GONE);
                durationTextS.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);

                loadPhoto(imageMessage.getImgPath(), imageMessage.getImgSerPath());
            } else {
                progressView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                progressViewS.setVisibility(View.GONE);

                // Reached only when audioMessage is set and neither image field is, i.e. a type 3
                // message.
                durationText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            }
        } else {
            // No message to play: the play block (rl_play in DiagnosisPayFragment) is hidden.
            emptyContainer.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

    }

    /**
     * Like showDoctor, this runs loadMessage first, so calling both repeats the view setup and the
     * photo load. A null item leaves the service views untouched.
     */
    public final void showServiceItem(SelectServiceItem selectServiceItem) {
        loadMessage();
        if (selectServiceItem != null) {
            serviceName.setText(selectServiceItem.name);
            serviceSubtitle.setText(selectServiceItem.subTitle);
            // With an empty bigIcon nothing is requested, and serviceIcon keeps whatever it
            // already shows.
            if (!StringUtils.isEmpty(selectServiceItem.bigIcon)) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(selectServiceItem.bigIcon, 80), serviceIcon, ImageOptionsFactory.getDisplayOptions());
            }
        }
    }

    /**
     * Toggle for the first control. It blocks while a download is flagged and starts a download if
     * the .amr file is missing. Otherwise it starts playback from localPath when idle, or runs
     * stopFirstPlayer when anything is playing.
     */
    public final void togglePlay() {
        if (download.downloadStatus == 1) {
            ToastUtils.showToast(getString(R.string.resource_downloading));
            return;
        }

        // A missing file here starts the download and sets the flag, so later taps get the toast
        // from the check above without a second request.
        if (downloadAudioIfNeeded()) {
            ToastUtils.showToast(getString(R.string.resource_downloading));
        } else {
            if (playing == 0) {
                playing = 1;
                playButton.setBackgroundResource(R.drawable.tell_condition_stop_btn);

                player.play(localPath, StreamType.MUSIC);
                // playState 2 tells stopCurrentPlayback and onPlaying that the first control owns
                // the Player.
                playState = 2;
                // The bar runs its own animation for getPreviewAudioTime seconds and reports its
                // end to ProgressCompleteListener, separately from the Player callbacks.
                progressView.setProgressCallback(ProgressCompleteListener.create(this));
                progressView.startProgress(audioMessage.getPreviewAudioTime());
            } else {
                // This runs even if the second control started the audio, because playing is
                // shared.
                stopFirstPlayer();
            }
        }
    }

    /**
     * Same flow as togglePlay for the second controls, but guarded by audioMessage != null, with
     * playState 1 and the _s drawables.
     */
    public final void togglePlaySecond() {
        if (audioMessage != null) {

            if (download.downloadStatus == 1) {
                ToastUtils.showToast(getString(R.string.resource_downloading));
                return;
            }

            if (downloadAudioIfNeeded()) {

                ToastUtils.showToast(getString(R.string.resource_downloading));

            } else {
                if (playing == 0) {
                    playing = 1;
                    playButtonS.setBackgroundResource(R.drawable.tell_condition_stop_btn_s);

                    player.play(localPath, StreamType.MUSIC);
                    playState = 1;
                    // The second bar reports its end to BaseDiagnosisPayProgressListener rather
                    // than ProgressCompleteListener.
                    progressViewS.setProgressCallback(BaseDiagnosisPayProgressListener.create(BaseDiagnisisPayFragment.this));
                    progressViewS.startProgress(audioMessage.getPreviewAudioTime());
                } else {
                    stopSecondPlayer();
                }
            }
        }
    }

    /**
     * 停止Play
     */
    private void stopCurrentPlayback() {
        // playState starts at 0 and the stop methods never reset it. A callback before any
        // playback therefore matches no case, and after a stop it still names the last control
        // used.
        switch (playState) {
            case 1:
                stopSecondPlayer();//停止第二段
                break;
            case 2:
                stopFirstPlayer();//停止第一段
                break;
        }
    }

    /**
     * 停止第一段
     */
    private void stopFirstPlayer() {
        // playing is cleared first, so the next tap on either control starts playback again.
        playing = 0;
        stopRequested = true;
        player.stop();

        // The views and getString need an attached fragment; when it is detached, only the Player
        // is stopped.
        if (getActivity() != null) {
            if (stopRequested) {
                // stopRequested was set true just above, so the bar is reset to its start.
                progressView.resetProgress();
            } else {
                progressView.stopProgress();
            }

            stopRequested = false;

            // Restores the full preview length, which onPlaying had replaced with elapsed seconds.
            durationText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            playButton.setBackgroundResource(R.drawable.tell_condition_play_btn);
        }
    }

    /**
     * 停止第二段
     */
    private void stopSecondPlayer() {
        // Mirror of stopFirstPlayer for the second bar, label and button.
        playing = 0;
        stopRequested = true;
        player.stop();

        if (getActivity() != null) {
            if (stopRequested) {
                progressViewS.resetProgress();
            } else {
                progressViewS.stopProgress();
            }

            stopRequested = false;

            durationTextS.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            playButtonS.setBackgroundResource(R.drawable.tell_condition_play_btn_s);
        }
    }



    @Override
    public void onStop() {
        super.onStop();

        if (player != null) {
            // Only the Player is stopped here; playing, playState and the button images are not
            // touched.
            player.stop();
        }
    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onCompletion() {
        // Completion, interruption and error all go through stopCurrentPlayback to restore the
        // controls of the part that played last.
        stopCurrentPlayback();
    }

    @Override
    public final void onInterrupt() {
        stopCurrentPlayback();
    }

    @Override
    public final void onError() {
        stopCurrentPlayback();
    }

    @Override
    public final void onPlaying(long progress) {

        // progress is treated as milliseconds and rounded half up to whole seconds: 2499 shows 2
        // and 2500 shows 3. playState picks which label gets the value.
        if (playState == 1) {
            durationTextS.setText(String.format(getString(R.string.tell_duration), (int) Math.round(progress / 1000.0)));
        } else if (playState == 2) {
            durationText.setText(String.format(getString(R.string.tell_duration), (int) Math.round(progress / 1000.0)));
        }
    }
}
