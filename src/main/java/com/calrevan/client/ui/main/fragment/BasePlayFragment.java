/*
 * Plays one voice message from a chat: a plain audio message uses the left controls, and an
 * image-with-audio message uses the right controls plus its picture. A caller sets messageJson and
 * diagnoseId and then calls initViews. It parses the JSON, shows the matching views, checks the
 * cached image and audio under AppConfig.cacheDir plus diagnoseId against their MD5-based names,
 * and asks DownloadManager for any file that is missing or mismatched. The downloading field,
 * driven by the download handler, and playState, toggled by taps, decide whether a tap plays,
 * stops or only shows a downloading toast.
 */
package com.calrevan.client.ui.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.MessageParser;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.diagnose.activity.PreviewTalkImageActivity;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.manager.DownloadManager;
import com.calrevan.client.utils.FileUtils2;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.CircleImageView;
import com.calrevan.client.views.TellPatientConditionProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实现播放录音，图文录音
 */
public class BasePlayFragment extends BaseFragment implements View.OnClickListener {
    public CircleImageView imageMessageView;// 录音图
    public TellPatientConditionProgress leftProgress, rightProgress;
    public ImageView leftPlayButton, rightPlayButton;// 播放暂停按钮
    public TextView leftTimeText, rightTimeText;// 录音时间
    public String messageJson;
    public long diagnoseId;
    public AudioMessage audioMessage;// 录音文件
    public ImageAudioMessage imageAudioMessage;// 图文录音
    public AudioPlayer audioPlayer;
    /**
     * 0 when idle and 1 while playing; it is set to 1 when a tap starts the player and back to 0
     * by both stop methods.
     */
    public int playState;// 播放状态
    /**
     * 0 before any audio download, 1 while one is running, and 2 once the handler gets result 1 or
     * -1; taps are refused with a toast while it is 1.
     */
    public int downloading;// 文件下载
    public int playingFlag = 0;
    /**
     * Created on each start with a one-second period; both stop methods and onDestroy cancel it
     * and set it to null.
     */
    public Timer progressTimer;

    /**
     * Receives download status for the audio file: what 0 marks a download in progress, 1 or -1
     * ends it, and any other value leaves downloading unchanged. It is built without a Looper, so
     * it runs on the thread that creates the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 正在下载
                    downloading = 1;
                    break;
                case 1:
                case -1:
                    downloading = 2;
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    /**
     * Requires messageJson and diagnoseId to be set first and v to contain all seven ids looked up
     * below; it also starts any downloads that are needed.
     */
    public final void initViews(View v) {
        imageMessageView = findView(R.id.image_message_image, v);
        leftProgress = findView(R.id.send_progress, v);
        rightProgress = findView(R.id.send_progress2, v);
        leftPlayButton = findView(R.id.play, v);
        rightPlayButton = findView(R.id.play2, v);
        leftTimeText = findView(R.id.play_time, v);
        rightTimeText = findView(R.id.play_time2, v);

        imageMessageView.setOnClickListener(this);
        leftPlayButton.setOnClickListener(this);
        rightPlayButton.setOnClickListener(this);

        // Message type 3 is taken as plain audio; every other type is cast to ImageAudioMessage,
        // and the branch below depends on which of the two fields is now set.
        BaseMessage baseMessage = new MessageParser().parseMsgJSONObject(JSON.parseObject(messageJson));
        if (baseMessage.getMsgType() == 3) {
            audioMessage = (AudioMessage) baseMessage;
        } else {
            imageAudioMessage = (ImageAudioMessage) baseMessage;
        }

        if (imageAudioMessage != null) {
            leftProgress.setVisibility(View.GONE);
            imageMessageView.setVisibility(View.VISIBLE);
            rightProgress.setVisibility(View.VISIBLE);

            // The cache folder is cacheDir joined with the diagnose id as text, e.g. a cacheDir of
            // /cache/ and id 42 give /cache/42, and the file inside it is named by getImgPath.
            File imgFile = new File(AppConfig.cacheDir + diagnoseId, imageAudioMessage.getImgPath());
            if (imgFile.exists()) {// 判断文件是否已存在
                String imgFileMd5 = FileUtils2.getFileMd5(imgFile);
                // Cached files are expected to be named by their own MD5. A file whose computed
                // MD5 differs from its name is taken as incomplete: it is deleted, the picture is
                // shown from the server URL meanwhile, and the file is downloaded again.
                if (!imgFileMd5.equals(imageAudioMessage.getImgPath())) {

                    // The delete result is only logged; the download below is requested either
                    // way.
                    if (imgFile.delete()) {// 将不完整文件删除

                        LogUtils.debug("file", "delete success");
                    }
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(imageAudioMessage.getImgSerPath()),
                            imageMessageView, ImageOptionsFactory.getOptions(R.drawable.default_img, R.drawable
                                    .default_img));
                    // Passes no handler, so an image download never changes downloading and never
                    // blocks playback.
                    downloadImage();
                } else {
                    Drawable drawable = Drawable.createFromPath(imgFile.getAbsolutePath());
                    imageMessageView.setImageDrawable(drawable);
                }
            } else {

                ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(imageAudioMessage.getImgSerPath()),
                        imageMessageView, ImageOptionsFactory.getOptions(R.drawable.default_img, R.drawable
                                .default_img));
                downloadImage();
            }

            // Copies the audio fields into a fresh AudioMessage so the download check and both
            // play paths can use audioMessage for either message kind.
            audioMessage = new AudioMessage();
            audioMessage.setAudioPath(imageAudioMessage.getAudioPath());
            audioMessage.setAudioRecognition(imageAudioMessage.getAudioRecognition());
            audioMessage.setAudioSerPath(imageAudioMessage.getAudioSerPath());
            audioMessage.setAudioTime(imageAudioMessage.getAudioTime());
            rightTimeText.setText(String.format(getString(R.string.audio_time_tip), imageAudioMessage.getAudioTime()));
        } else {
            leftProgress.setVisibility(View.VISIBLE);
            imageMessageView.setVisibility(View.GONE);
            rightProgress.setVisibility(View.GONE);
            leftTimeText.setText(String.format(getString(R.string.audio_time_tip), audioMessage.getAudioTime()));
        }
        // Its result is ignored here; the call is made to start the audio download when the file
        // is missing or mismatched.
        needsAudioDownload(handler);
    }

    /**
     * Returns false only when the audio file exists and its MD5 equals its name. In every other
     * case it requests a new download and returns true, so each call that returns true starts
     * another request.
     */
    private boolean needsAudioDownload(Handler handler) {
        boolean needsDownload = true;

        File audioFile = new File(AppConfig.cacheDir + String.valueOf(diagnoseId), audioMessage.getAudioPath());
        if (audioFile.exists()) {// 判断文件是否已存在
            String audioFileFc = FileUtils2.getFileMd5(audioFile);
            if (!audioFileFc.equals(audioMessage.getAudioPath())) {
                if (audioFile.delete()) {// 将不完整文件删除

                    LogUtils.debug("file", "delete success");
                }

                downloadAudio(handler);
            } else {
                needsDownload = false;
            }
        } else {
            downloadAudio(handler);
        }

        return needsDownload;
    }

    private void downloadAudio(Handler handler) {
        downloading = 1;
        DownloadManager.getInstance().download(audioMessage.getAudioPath(), diagnoseId, audioMessage.getAudioSerPath(), handler,
                1);
    }

    private void downloadImage() {
        DownloadManager.getInstance().download(imageAudioMessage.getImgPath(), diagnoseId, imageAudioMessage.getImgSerPath(), null);
    }

    /**
     * Resets the left-side controls. audioPlayer is always set here because playState becomes 1
     * only after a player is created, and both callers run only after such a start.
     */
    private void stopAudioPlay() {
        playState = 0;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (getActivity() != null) {
            leftProgress.stopProgress();
            leftProgress.resetProgress();
            leftTimeText.setText(String.format(getString(R.string.audio_time_tip), audioMessage.getAudioTime()));
            leftPlayButton.setBackgroundResource(R.drawable.play);
            playingFlag = 0;
        }
    }

    private void stopImagePlay() {
        playState = 0;
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (getActivity() != null) {
            rightProgress.stopProgress();
            rightProgress.resetProgress();
            rightTimeText.setText(String.format(getString(R.string.audio_time_tip), audioMessage.getAudioTime()));
            rightPlayButton.setBackgroundResource(R.drawable.play2);
            playingFlag = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                if (downloading == 1) {
                    ToastUtils.show(this.getString(R.string.file_downloading));
                } else if (needsAudioDownload(handler)) {// 文件是否下载
                    ToastUtils.show(this.getString(R.string.file_downloading));
                } else if (playState == 0) {
                    playState = 1;
                    leftPlayButton.setBackgroundResource(R.drawable.stop);

                    // The player gets the file name and a directory made of the diagnose id plus a
                    // separator, e.g. 42/ for id 42.
                    audioPlayer = AudioPlayer.create(audioMessage.getAudioPath(), diagnoseId + File.separator);
                    progressTimer = new Timer();
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 0, 1000);
                    leftProgress.startProgress(audioMessage.getAudioTime());

                    // Local handler that shadows the download handler; every message it receives
                    // calls stopAudioPlay, and it is handed to PlayCompletionListener below.
                    Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            stopAudioPlay();
                            return true;
                        }
                    });
                    audioPlayer.setCallback(new PlayCompletionListener(this, handler));
                    audioPlayer.play();
                } else {
                    stopAudioPlay();
                }
                break;
            case R.id.play2:
                // Mirrors the play branch but drives the right-side button, the right-side
                // progress and stopImagePlay; both branches share playState and audioPlayer.
                if (downloading == 1) {
                    ToastUtils.show(this.getString(R.string.file_downloading));
                } else if (needsAudioDownload(handler)) {// 文件是否下载
                    ToastUtils.show(this.getString(R.string.file_downloading));
                } else if (playState == 0) {
                    playState = 1;
                    rightPlayButton.setBackgroundResource(R.drawable.stop2);

                    audioPlayer = AudioPlayer.create(audioMessage.getAudioPath(), diagnoseId + File.separator);
                    progressTimer = new Timer();
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 0, 1000);
                    rightProgress.startProgress(audioMessage.getAudioTime());

                    Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            stopImagePlay();
                            return true;
                        }
                    });
                    audioPlayer.setCallback(new PlayCompletionListener2(this, handler));
                    audioPlayer.play();
                } else {
                    stopImagePlay();
                }
                break;
            case R.id.image_message_image:
                // initViews makes this view visible only for image-with-audio messages, so
                // imageAudioMessage is set whenever the view can be tapped. The preview receives
                // that message along with the diagnose id and fixed from and intentType extras.
                Intent intent = new Intent(getActivity(), PreviewTalkImageActivity.class);
                intent.putExtra("messageInfo", imageAudioMessage);
                intent.putExtra("diagnoseId", diagnoseId);
                intent.putExtra("from", 1);
                intent.putExtra("intentType", "des");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

}
