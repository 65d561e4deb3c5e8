/*
 * Shows one message parsed from the msgContent JSON (audio, image, or image with audio) and plays
 * its audio with two sets of controls. bindViews must be given the inflated view once msgContent,
 * diagnoseId and offline are set. It finds the views, wires the click listeners, creates the
 * Player, picks the visible views, loads the photo and starts fetching the audio early. playFirst
 * and playSecond then start or stop playback, and playState records which control owns the Player
 * so the PlayCallback methods stop the matching one.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.Md5Util;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.CircleImageView;
import com.calrevan.common.view.TellPatientConditionProgress;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.AttachmentDownloader;
import com.calrevan.prediagnosis.home.bean.DownloadBean;
import com.calrevan.prediagnosis.model.MessageParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import dorvonia.play.PlayCallback;
import dorvonia.play.Player;
import dorvonia.play.StreamType;

import java.io.File;

public class BasePlayFragment extends BaseFragment implements PlayCallback {
    /**
     * JSON of the message; bindViews reads it once through fastjson and MessageParser.
     */
    public String msgContent;
    public CircleImageView photoView;
    public TellPatientConditionProgress progressView;
    public TellPatientConditionProgress progressViewS;
    public ImageView playButton;
    public ImageView playButtonS;
    public TextView timeText;
    public TextView timeTextS;

    public Player player;

    public int playing;
    /**
     * Chooses the final argument of downloadBeanAttachment: 1 when false, 0 when true.
     */
    public boolean offline;
    /**
     * Subfolder name under RES_DIR where the audio and image files are looked up.
     */
    public long diagnoseId;

    public AudioMessage audioMessage;
    public DownloadBean download;
    private String localPath;

    private int playState;//1:正在PlayS第二个，2：正在play第一个

    public ImageMessage imageMessage;
    public ImageAudioMessage imageAudioMessage;

    private boolean stopRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews may start a download through this bean, so it must run after onCreate.
        download = new DownloadBean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void bindViews(View view) {
        photoView = (CircleImageView) view.findViewById(R.id.iv_photo);
        progressView = (TellPatientConditionProgress) view.findViewById(R.id.pb_progress);
        progressViewS = (TellPatientConditionProgress) view.findViewById(R.id.pb_progress_s);
        playButton = (ImageView) view.findViewById(R.id.tb_play);
        playButtonS = (ImageView) view.findViewById(R.id.tb_play_s);
        timeText = (TextView) view.findViewById(R.id.tv_play_time);
        timeTextS = (TextView) view.findViewById(R.id.tv_play_time_s);

        photoView.setOnClickListener(PhotoPreviewClickListener.create(this));
        playButton.setOnClickListener(PlayClickListener.create(this));
        playButtonS.setOnClickListener(PlaySecondClickListener.create(this));

        // The Player is created here, not in onCreate, so it exists only after bindViews; the stop
        // methods and onStop check it for null.
        player = new Player(PrediagnosisContext.getContext(), this);

        //处理消息
        MessageParser messageParser = new MessageParser();
        BaseMessage baseMessage = messageParser.parseMessage(JSON.parseObject(msgContent));

        // msgType 3 is cast to audio and 5 to image; every other type is cast to image with audio.
        if (baseMessage.getMsgType() == 3) {
            audioMessage = (AudioMessage) baseMessage;
        } else if (baseMessage.getMsgType() == 5) {
            imageMessage = (ImageMessage) baseMessage;
        } else {
            imageAudioMessage = (ImageAudioMessage) baseMessage;
        }


        // The combined case is tested first, and its audio fields are copied into a fresh
        // AudioMessage so the download and play code, which read only audioMessage, cover it too.
        if (imageAudioMessage != null) {
            progressView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            progressViewS.setVisibility(View.VISIBLE);
            loadPhoto(imageAudioMessage.getImgPath(), imageAudioMessage.getImgSerPath());
            audioMessage = new AudioMessage();
            audioMessage.setAudioPath(imageAudioMessage.getAudioPath());
            audioMessage.setAudioRecognition(imageAudioMessage.getAudioRecognition());
            audioMessage.setAudioSerPath(imageAudioMessage.getAudioSerPath());
            audioMessage.setAudioTime(imageAudioMessage.getAudioTime());

            // Combined messages use only the second time label and bar; the first label is hidden.
            timeTextS.setText(String.format(getString(R.string.tell_duration), imageAudioMessage.getPreviewAudioTime()));
            timeTextS.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
        } else if (imageMessage != null) {
            progressView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            progressViewS.setVisibility(View.GONE);
            timeTextS.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);

            loadPhoto(imageMessage.getImgPath(), imageMessage.getImgSerPath());
        } else {
            progressView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            progressViewS.setVisibility(View.GONE);

            timeText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            timeTextS.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
        }


        // Starts the audio download as soon as the views are bound, so the file may be ready by
        // the first tap; the result is ignored. For an image-only message audioMessage is null and
        // nothing happens.
        downloadAudioIfNeeded();
    }

    /**
     * Package-private toggle for the first control. Taps without audio are ignored and taps during
     * a flagged download get the toast. Otherwise an idle player starts with playState 2, and a
     * busy one runs stopFirstPlayer.
     */
    final void playFirst() {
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
                    startPlayback();
                    playState = 2;
                    playButton.setBackgroundResource(R.drawable.tell_condition_stop_btn);
                    progressView.setProgressCallback(ConditionProgressListener.create(this));
                    progressView.startProgress(audioMessage.getPreviewAudioTime());
                } else {
                    stopFirstPlayer();
                }
            }
        }

    }

    /**
     * Same flow as playFirst for the second controls, with playState 1 and the _s drawables, but
     * without the audioMessage null check.
     */
    final void playSecond() {
        if (download.downloadStatus == 1) {
            ToastUtils.showToast(getString(R.string.resource_downloading));
            return;
        }

        if (downloadAudioIfNeeded()) {
            ToastUtils.showToast(getString(R.string.resource_downloading));
        } else {
            if (playing == 0) {
                playing = 1;
                startPlayback();
                playState = 1;
                playButtonS.setBackgroundResource(R.drawable.tell_condition_stop_btn_s);
                progressViewS.setProgressCallback(ConditionProgressEndListener.create(this));
                progressViewS.startProgress(audioMessage.getPreviewAudioTime());
            } else {
                stopSecondPlayer();

            }
        }
    }

    /**
     * Always looks under RES_DIR + diagnoseId, whatever the message source. Returns true after
     * requesting a missing file, and false when the file exists (setting localPath) or there is no
     * audio.
     */
    private boolean downloadAudioIfNeeded() {
        boolean needDownload = false;
        if (audioMessage != null) {
            String audioPath = audioMessage.getAudioPath();
            // Only the last dot counts: "rec.aac" becomes "rec.amr", "x.y.aac" becomes "x.y.amr",
            // and "rec" becomes "rec.amr".
            if (audioPath.contains(".")) {
                audioPath = audioPath.substring(0, audioPath.lastIndexOf(".")) + ".amr";
            } else {
                audioPath = audioPath + ".amr";
            }
            File amrFile;
            amrFile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseId), audioPath);

            if (!amrFile.exists()) {
                needDownload = true;
                download.downloadStatus = 1;
                // Both branches send the same original path, id, server path and bean; only the
                // final argument changes with offline.
                if (!offline) {
                    AttachmentDownloader.getInstance().downloadBeanAttachment(audioMessage.getAudioPath(), diagnoseId, audioMessage.getAudioSerPath(), download, 1);

                } else {
                    AttachmentDownloader.getInstance().downloadBeanAttachment(audioMessage.getAudioPath(), diagnoseId, audioMessage.getAudioSerPath(), download, 0);
                }
            } else {
                localPath = amrFile.getAbsolutePath();
            }
        }

        return needDownload;

    }

    /**
     * Uses the local file only if its content MD5 equals imagePath, its stored name. A mismatching
     * file is deleted first, and Logger notes only a successful delete. Then, as for a missing
     * file, the server image is shown with face_default for both drawable options and a download
     * is requested.
     */
    private void loadPhoto(String imagePath, String imageSerPath) {
        File checkFile = new File(StoragePaths.RES_DIR + diagnoseId, imagePath);
        if (checkFile.exists()) {
            String fileMD5 = Md5Util.getFileMd5(checkFile);
            if (fileMD5.equals(imagePath)) {
                photoView.setImageDrawable(Drawable.createFromPath(checkFile.getAbsolutePath()));
            } else {
                if (checkFile.delete()) {
                    Logger.d((Object) "delete success");
                }
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(imageSerPath), photoView, ImageOptionsFactory.getDisplayOptions(R.drawable.face_default, R.drawable.face_default));
                requestDownload(imagePath, imageSerPath);
            }

        } else {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(imageSerPath), photoView, ImageOptionsFactory.getDisplayOptions(R.drawable.face_default, R.drawable.face_default));
            requestDownload(imagePath, imageSerPath);
        }
    }

    /**
     * Called only from the two fallback paths in loadPhoto.
     */
    private void requestDownload(String imagePath, String imageSerPath) {
        AttachmentDownloader.getInstance().downloadMessageAttachment(imagePath,
                diagnoseId, imageSerPath, null, 2);
    }

    /**
     * Both callers reach this only after downloadAudioIfNeeded returned false.
     */
    private void startPlayback() {
        player.play(localPath, StreamType.MUSIC);
    }


    /**
     * Dispatch used by the Player callbacks; playState 0, before any playback, matches no case.
     */
    private void stopCurrentPlayback() {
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
        playing = 0;
        // With no Player, stopRequested stays false, so the branch below stops the bar instead of
        // resetting it.
        if (player != null) {
            stopRequested = true;
            player.stop();
        }

        if (getActivity() != null) {
            if (stopRequested) {
                progressView.resetProgress();
            } else {
                progressView.stopProgress();
            }

            // Cleared so the next stop begins from false again.
            stopRequested = false;

            // Restores the full preview length, which onPlaying had replaced with elapsed seconds.
            timeText.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            playButton.setBackgroundResource(R.drawable.tell_condition_play_btn);
        }
    }

    /**
     * 停止第二段
     */
    private void stopSecondPlayer() {
        // Mirror of stopFirstPlayer for the second bar, label and button.
        playing = 0;
        if (player != null) {
            stopRequested = true;
            player.stop();
        }

        if (getActivity() != null) {
            if (stopRequested) {
                progressViewS.resetProgress();
            } else {
                progressViewS.stopProgress();
            }

            stopRequested = false;

            timeTextS.setText(String.format(getString(R.string.tell_duration), audioMessage.getPreviewAudioTime()));
            playButtonS.setBackgroundResource(R.drawable.tell_condition_play_btn_s);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (player != null) {
            // Only the Player is stopped; playing, playState and the controls are not touched
            // here.
            player.stop();
        }
    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onCompletion() {
        // Completion and interruption restore the controls of the part that played last.
        stopCurrentPlayback();
    }

    @Override
    public final void onInterrupt() {
        stopCurrentPlayback();
    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onPlaying(long progress) {
        // progress is treated as milliseconds and rounded to whole seconds: 1400 shows 1 and 1500
        // shows 2. playState picks which label is updated.
        if (playState == 1) {
            timeTextS.setText(String.format(getString(R.string.tell_duration), (int) Math.round(progress / 1000.0)));
        } else if (playState == 2) {
            timeText.setText(String.format(getString(R.string.tell_duration), (int) Math.round(progress / 1000.0)));
        }
    }
}
