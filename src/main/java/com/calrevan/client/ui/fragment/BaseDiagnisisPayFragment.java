/*
 * Shows one diagnosis message, either audio alone or an image with audio, beside a doctor card,
 * and plays that audio with a progress bar and a one-second timer. A subclass fills the view
 * fields, diagnoseId, doctor, type, and payResp or diagnoseInfo. It calls refreshContent first,
 * which picks the message and always leaves audioMessage set, and only then ensureAudioReady or a
 * play method, which read audioMessage. Local files live in the patient folder plus diagnoseId, or
 * in the pre-diagnosis folder when diagnoseId is 0 or less, or in the doctor folder when type is
 * 1. player, progressTimer, playState and playedSeconds are shared by both play methods and their
 * stop methods, so only one side plays at a time.
 */
package com.calrevan.client.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.MessageParser;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.main.bean.DiagnosisPayResp;
import com.calrevan.client.ui.manager.DownloadManager;
import com.calrevan.client.utils.FileUtils2;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.CircleImageView;
import com.calrevan.client.views.TellPatientConditionProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Map;
import java.util.Timer;

/**
 * 诊查支付 Fragment 基类
 */
public class BaseDiagnisisPayFragment extends BaseFragment {

    /**
     * 录音播放管理类对象
     */
    public AudioPlayer player;

    /**
     * 播放总时间进度条计时器
     */
    public Timer progressTimer;

    /**
     * 已经播放秒数
     */
    public int playedSeconds = 0;

    /**
     * 当前状态 （0:播放停止 1:播放中)
     */
    public int playState;

    /**
     * refreshContent sets imageAudioMessage for an image message and then builds audioMessage from
     * it; for an audio-only message it sets audioMessage directly.
     */
    public ImageAudioMessage imageAudioMessage;
    public AudioMessage audioMessage;

    /**
     * 标示患者音频还是医生音频 0-患者 1-医生
     */
    public int type;

    /**
     * 正在下载音频标示
     */
    public int downloading;

    /**
     * doctor is read only when type is 0. diagnoseId above 0 selects the per-diagnosis folders; 0
     * or less selects the pre-diagnosis folder.
     */
    public Doctor doctor;
    public long diagnoseId;

    public TextView tvCity;
    public ImageView ivDoctorAvatar;
    public TextView tvHospital;
    public TextView tvDoctorTitle;
    public ImageView ivDepartment;
    public TextView tvDoctorName;

    public TellPatientConditionProgress leftProgress;
    public TellPatientConditionProgress rightProgress;

    public CircleImageView ivLeftImage;

    public ImageView btnLeftPlay;
    public ImageView btnRightPlay;

    public TextView tvLeftTime;
    public TextView tvRightTime;

    public DiagnoseInfo diagnoseInfo;
    public DiagnosisPayResp payResp;

    public TextView tvHidden;
    public ImageView ivExtra;

    /**
     * Only delegates, so each subclass inflates its own layout and binds the public view fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 检查本地音频文件，不存在或校验不符时重新下载
     *
     * @return 是否开始了下载
     */
    public final boolean ensureAudioReady(Handler handler) {
        // Path example: type 0 with diagnoseId 42 gives a file named by the audio path inside
        // PATIENT_FILE_PATH + "42". Type 0 with diagnoseId 0 appends the name straight onto
        // PRE_DIAGNOSE_FILE_PATH. Type 1 uses DOCTOR_FILE_PATH + diagnoseId.
        File file;
        if (type == 0) {
            if (diagnoseId > 0) {
                file = new File(AppConfig.PATIENT_FILE_PATH + String.valueOf(diagnoseId), audioMessage.getAudioPath());
            } else {
                file = new File(AppConfig.PRE_DIAGNOSE_FILE_PATH + audioMessage.getAudioPath());
            }
        } else {
            file = new File(AppConfig.DOCTOR_FILE_PATH + String.valueOf(diagnoseId), audioMessage.getAudioPath());
        }
        boolean isExist = false;
        if (file.exists()) {
            // The file's MD5 is compared with the audio path itself, so the stored name doubles as
            // the checksum. On a mismatch the local copy is deleted and fetched again.
            if (!FileUtils2.getFileMd5(file).equals(audioMessage.getAudioPath())) {
                if (file.delete()) {
                    LogUtils.log("file", "delete success");
                }
                downloadAudio(handler);
                // true here means a download was just started, not that the file exists; the play
                // methods treat true as "not ready yet".
                isExist = true;
            }
        } else {
            downloadAudio(handler);
            isExist = true;
        }
        // Returns false only when the file exists and its MD5 equals its name.
        return isExist;
    }

    /**
     * 下载音频
     */
    private void downloadAudio(Handler handler) {
        // Set before the request so that while it is 1, both play methods show the saving toast
        // instead of playing.
        downloading = 1;
        DownloadManager.getInstance().downloadAudio(audioMessage.getAudioPath(), diagnoseId, audioMessage.getAudioSerPath(), handler, 0);
    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        // Passes null where downloadAudio passes the caller's handler, and sets no downloading
        // flag, so playback never waits on an image.
        DownloadManager.getInstance().downloadImage(imageAudioMessage.getImgPath(), diagnoseId, imageAudioMessage.getImgSerPath(), null);
    }

    /**
     * 更新页面数据，刷新页面
     */
    public final void refreshContent() {
        // 转换为消息对象
        BaseMessage baseMessage = null;
        // Short-circuit evaluation means diagnoseInfo may be null when diagnoseId is above 0, but
        // it must be set otherwise. Either of these branches parses payResp's msgContent JSON, so
        // payResp must be set. A non-null but empty list leaves baseMessage null, and the message
        // area is left unchanged.
        if (diagnoseId > 0 || diagnoseInfo.getMsgs() == null) {
            baseMessage = new MessageParser().parseMsgJSONObject(JSON.parseObject(payResp.getMsgContent()));
        } else if (!diagnoseInfo.getMsgs().isEmpty()) {
            // Only the first message of the list is shown; an empty list shows none.
            baseMessage = (diagnoseInfo.getMsgs()).get(0);
        }
        if (baseMessage != null) {
            // Type 3 is audio; any other type must be an ImageAudioMessage, or the cast throws.
            if (baseMessage.getMsgType() == 3) audioMessage = (AudioMessage) baseMessage;
            else imageAudioMessage = (ImageAudioMessage) baseMessage;

            // Image layout: the picture takes the left slot, and its audio plays on the right
            // progress bar.
            if (imageAudioMessage != null) {
                leftProgress.setVisibility(View.GONE);
                ivLeftImage.setVisibility(View.VISIBLE);
                rightProgress.setVisibility(View.VISIBLE);
                File file;
                // Same folder rule as ensureAudioReady, applied to the image file name.
                if (type == 0) {
                    if (diagnoseId > 0) {
                        file = new File(AppConfig.PATIENT_FILE_PATH + diagnoseId, imageAudioMessage.getImgPath());
                    } else {
                        file = new File(AppConfig.PRE_DIAGNOSE_FILE_PATH + imageAudioMessage.getImgPath());
                    }
                } else {
                    file = new File(AppConfig.DOCTOR_FILE_PATH + String.valueOf(diagnoseId), imageAudioMessage.getImgPath());
                }
                if (file.exists()) {
                    // Same MD5-equals-name check as for audio. On a mismatch or a missing file,
                    // the server copy is shown through ImageLoader with the placeholder, and a
                    // local copy is downloaded. On a match the local file is decoded directly.
                    if (!FileUtils2.getFileMd5(file).equals(imageAudioMessage.getImgPath())) {
                        if (file.delete()) {
                            LogUtils.log("file", "delete success");
                        }
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(imageAudioMessage.getImgSerPath()), ivLeftImage, ImageOptionsFactory.create(R.drawable.default_no_pic_img, R.drawable.default_no_pic_img));
                        downloadImage();
                    } else {
                        ivLeftImage.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
                    }
                } else {
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(imageAudioMessage.getImgSerPath()), ivLeftImage, ImageOptionsFactory.create(R.drawable.default_no_pic_img, R.drawable.default_no_pic_img));
                    downloadImage();
                }
                // Copies the audio fields into a plain AudioMessage, because ensureAudioReady and
                // the play methods read only audioMessage. Both message kinds then share one
                // playback path.
                audioMessage = new AudioMessage();
                audioMessage.setAudioPath(imageAudioMessage.getAudioPath());
                audioMessage.setAudioRecognition(imageAudioMessage.getAudioRecognition());
                audioMessage.setAudioSerPath(imageAudioMessage.getAudioSerPath());
                audioMessage.setAudioTime(imageAudioMessage.getAudioTime());
                // Image messages show their duration on the right label, and audio-only messages
                // on the left. Both use the same format string.
                tvRightTime.setText(String.format(getString(R.string.left_music_time_holder), imageAudioMessage.getAudioTime()));
            } else {
                leftProgress.setVisibility(View.VISIBLE);
                ivLeftImage.setVisibility(View.GONE);
                rightProgress.setVisibility(View.GONE);
                tvLeftTime.setText(String.format(getString(R.string.left_music_time_holder), audioMessage.getAudioTime()));
            }
        }

        // The doctor card is filled only for type 0, so doctor must be set in that case.
        if (type == 0) {

            Map<Integer, String> departmentIcons = AppConfig2.getInstance().getDepartmentIconMap();
            // An empty icon map leaves ivDepartment untouched. For a department missing from the
            // map, get returns null and that null is passed on as the URL.
            if (departmentIcons.size() > 0) {
                ImageLoader.getInstance().displayImage(departmentIcons.get(doctor.getDepartment()), ivDepartment);
            }
            tvDoctorName.setText(doctor.getName());
            tvDoctorTitle.setText(doctor.getTitle());
            tvCity.setText(doctor.getCityStr());
            tvHospital.setText(doctor.getHospitalName());

            // A set avatar is loaded at size 80. Otherwise gender 1 picks doctor_icon, and any
            // other value picks doctor_icon_lady.
            if (!StringUtils.isEmpty(doctor.getAvatar()))
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedImageUrl(doctor.getAvatar(), 80), ivDoctorAvatar, ImageOptionsFactory.createAvatarOptions());
            else {
                if (doctor.getGender() == 1)
                    ivDoctorAvatar.setImageResource(R.drawable.doctor_icon);
                else
                    ivDoctorAvatar.setImageResource(R.drawable.doctor_icon_lady);
            }
        }
    }

    /**
     * Acts as a toggle. The steps run in order: refuse while downloading, then let
     * ensureAudioReady start a download if needed and refuse again, then start playback when
     * stopped or stop it when playing. A new AudioPlayer is created on each start: doctor audio
     * for type 1, the diagnoseId folder when diagnoseId is above 0, and otherwise the fixed "md5"
     * subfolder.
     */
    public final void playLeftAudio(Handler handler) {
        if (downloading == 1) {
            ToastUtils.show(getString(R.string.save_audioing));
        } else {
            if (ensureAudioReady(handler)) {
                ToastUtils.show(getString(R.string.save_audioing));
            } else {
                if (playState == 0) {
                    playState = 1;
                    btnLeftPlay.setBackgroundResource(R.drawable.setting_anim_left_play);
                    //LeftPlay left播放
                    if (type == 1) {
                        player = AudioPlayer.createForDoctor(audioMessage.getAudioPath(), String.valueOf(diagnoseId) +
                                File.separator);
                    } else {
                        if (diagnoseId > 0) {
                            player = AudioPlayer.create(audioMessage.getAudioPath(), String.valueOf(diagnoseId) +
                                    File.separator);
                        } else {
                            player = AudioPlayer.create(audioMessage.getAudioPath(), "md5" + File.separator);
                        }
                    }
                    // The task runs at once and then every 1000 ms. The timer is kept in
                    // progressTimer so that the stop methods and onDestroy can cancel it.
                    LeftProgressTask progressTask = new LeftProgressTask(this);
                    progressTimer = new Timer();
                    progressTimer.schedule(progressTask, 0, 1000);
                    leftProgress.start(audioMessage.getAudioTime());

                    // A Handler built this way is tied to the calling thread's Looper, which is
                    // the UI thread when called from onClick. The listener can therefore route
                    // playback events back to LeftPlayCallback on that thread.
                    Handler playHandler = new Handler(new LeftPlayCallback(this));

                    // The listener is attached before play() so that no playback event is raised
                    // without it.
                    player.setPlayListener(new LeftPlayListener(this, playHandler));
                    player.play();
                } else {
                    stopLeftAudio();
                }
            }
        }
    }

    /**
     * Mirrors playLeftAudio with the right progress bar, RightProgressTask, RightPlayCallback and
     * the blue button, sharing the same player and timer fields.
     */
    public final void playRightAudio(Handler handler) {
        if (downloading == 1) {
            ToastUtils.show(getString(R.string.save_audioing));
        } else {
            if (ensureAudioReady(handler)) {
                ToastUtils.show(getString(R.string.save_audioing));
            } else {
                if (playState == 0) {
                    playState = 1;
                    btnRightPlay.setBackgroundResource(R.drawable.setting_anim_right_play);
                    //rightPlay right播放
                    if (type == 1) {
                        player = AudioPlayer.createForDoctor(audioMessage.getAudioPath(), String.valueOf(diagnoseId) +
                                File.separator);
                    } else {
                        if (diagnoseId > 0) {
                            player = AudioPlayer.create(audioMessage.getAudioPath(), String.valueOf(diagnoseId) +
                                    File.separator);
                        } else {
                            player = AudioPlayer.create(audioMessage.getAudioPath(), "md5" + File.separator);
                        }
                    }
                    RightProgressTask progressTask = new RightProgressTask(this);

                    progressTimer = new Timer();
                    progressTimer.schedule(progressTask, 0, 1000);
                    rightProgress.start(audioMessage.getAudioTime());

                    Handler playHandler = new Handler(new RightPlayCallback(this));

                    player.setPlayListener(new RightPlayListener(this, playHandler));
                    player.play();
                } else {
                    stopRightAudio();
                }
            }
        }
    }

    /**
     * 停止播放左边音频
     */
    private void stopLeftAudio() {
        // playState is cleared first so that the next tap starts playback again. player is not
        // null here, because playState is 1 only after a play method has assigned it.
        playState = 0;
        if (progressTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared and the next start
            // creates a fresh one.
            progressTimer.cancel();
            progressTimer = null;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        // getString needs an attached fragment, so the view reset is skipped once detached.
        // playedSeconds is reset only in this branch.
        if (getActivity() != null) {
            leftProgress.stop();
            leftProgress.reset();
            tvLeftTime.setText(String.format(getString(R.string.left_music_time_holder), audioMessage.getAudioTime()));
            btnLeftPlay.setBackgroundResource(R.drawable.setting_audio_play);
            playedSeconds = 0;
        }
    }

    /**
     * 停止播放右边音频
     */
    private void stopRightAudio() {
        // Same steps as stopLeftAudio for the right side, ending with the blue play button.
        playState = 0;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        if (getActivity() != null) {
            rightProgress.stop();
            rightProgress.reset();
            tvRightTime.setText(String.format(getString(R.string.left_music_time_holder), audioMessage.getAudioTime()));
            btnRightPlay.setBackgroundResource(R.drawable.setting_audio_play_blue);
            playedSeconds = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressTimer != null)
            progressTimer.cancel();
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
