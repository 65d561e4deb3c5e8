/*
 * Displays one chat image full screen and, for image-with-audio messages, lets the user play the
 * attached recording. onCreate picks the image source from the intent in a fixed order: a forum
 * path first, then a face-to-face order's image path, and otherwise a serialized diagnosis
 * message. For a message, the image is loaded from a local file under a folder named by the
 * diagnosis id, or from its server path when that file is missing. The message type also decides
 * the title text and whether the audio panel shows. Tapping the panel starts or stops playback and
 * animates its icon, and onDestroy stops the shared player.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.client.views.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 预览聊天图片
 * 
 */
public class PreviewTalkImageActivity extends EkuActivity implements View.OnClickListener {

    DragImageView                previewImage;
    private RelativeLayout       backLayout;
    private TextView             backText;
    private TextView             titleText;
    private RelativeLayout       audioLayout;
    private TextView             audioTimeText;
    private ImageView            audioIcon;
    /**
     * Icon animation started by the most recent tap. onClick stops it and resets it to frame 2
     * before the next one starts.
     */
    AnimationDrawable            animation;
    private BaseMessage          message;
    /**
     * Player created by the last tap. onClick checks it first, so tapping while audio plays stops
     * playback instead of starting it again.
     */
    private AudioPlayer          audioPlayer;
    private DisplayImageOptions  displayOptions;
    int                          imageWidth;
    int                          imageHeight;
    int                          imageScale;
    private ViewTreeObserver     viewTreeObserver;
    private String               forumImagePath;
    /**
     * Boxed Long that is assigned only in the message branch of onCreate. It names the folder that
     * holds the local image and the audio files.
     */
    private Long                 diagnoseId;
    /**
     * Comes from the "from" extra and defaults to 0. A value of 1 hides the audio panel at the end
     * of onCreate, whatever the message type.
     */
    private int                  source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_talk_image_activity);
        displayOptions = ImageOptionsFactory.getDisplayOptions();
        previewImage = (DragImageView) findViewById(R.id.preview_talk_image);
        previewImage.setCanDrag(false);
        source = getIntent().getIntExtra("from", 0);
        forumImagePath = getIntent().getStringExtra("forum");
        // A non-empty forum path takes precedence over every other extra. A null or empty path
        // falls through to the face-to-face check.
        if (!TextUtils.isEmpty(forumImagePath)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(forumImagePath), previewImage,
                            displayOptions);
        } else if (getIntent().getLongExtra("face2faceOrderId", 0) != 0) {
            // A non-zero face-to-face order id means the image path is read from a separate extra
            // and turned into a URL by ImageUrlUtils. message stays null on this path.
            ImageLoader.getInstance().displayImage(
                            ImageUrlUtils.getImageUrl(getIntent().getStringExtra("face2faceImagePath")),
                            previewImage, displayOptions);
        } else {
            // When the extra is missing this defaults to 0, so the local path is built under a
            // folder named "0".
            diagnoseId = getIntent().getLongExtra("diagnoseId", 0);
            message = (BaseMessage) getIntent().getSerializableExtra("messageInfo");
            String imagePath = null;
            // 5: image message, 4: image with audio message
            if (message.getMsgType() == 5) {
                // Builds the local path as the diagnosis dir, the id, a separator, then the file
                // name. For example, id 123 and "a.jpg" give DIAGNOSE_FILE_DIR + "123/a.jpg".
                imagePath = AppConfig.DIAGNOSE_FILE_DIR + diagnoseId + File.separator
                                + ((ImageMessage) message).getImgPath();
            }
            if (message.getMsgType() == 4) {
                imagePath = AppConfig.DIAGNOSE_FILE_DIR + diagnoseId + File.separator
                                + ((ImageAudioMessage) message).getImgPath();
            }
            // Whether the file exists decides between the local copy and the server copy.
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                ImageLoader.getInstance().displayImage("file://" + imagePath, previewImage,
                                displayOptions);
            } else if (message != null) {
                if (message.getMsgType() == 5) {
                    // The server fallback needs a non-null local path field and a non-empty server
                    // path. If either check fails, no image request is made.
                    if (((ImageMessage) message).getImgPath() != null
                                    && !TextUtils.isEmpty(((ImageMessage) message).getImgSerPath())) {
                        ImageLoader.getInstance().displayImage(
                                        ImageUrlUtils.getImageUrl(((ImageMessage) message)
                                                        .getImgSerPath()), previewImage,
                                        displayOptions);
                    }
                } else if (message.getMsgType() == 4) {
                    if (((ImageAudioMessage) message).getImgPath() != null
                                    && !TextUtils.isEmpty(((ImageAudioMessage) message)
                                                    .getImgSerPath())) {
                        ImageLoader.getInstance().displayImage(
                                        ImageUrlUtils.getImageUrl(((ImageAudioMessage) message)
                                                        .getImgSerPath()), previewImage,
                                        displayOptions);
                    }
                }
            }
        }
        previewImage.setmActivity(PreviewTalkImageActivity.this);
        viewTreeObserver = previewImage.getViewTreeObserver();
        // The listener receives the activity and is registered on the image view's tree observer.
        // It therefore runs on layout passes, after the view has been measured.
        viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        titleText = (TextView) findViewById(R.id.common_title);
        audioLayout = (RelativeLayout) findViewById(R.id.image_audio_layout);
        audioTimeText = (TextView) findViewById(R.id.image_audio_count);
        audioIcon = (ImageView) findViewById(R.id.image_audio_icon);
        backText = (TextView) findViewById(R.id.common_back_text);
        backText.setText("返回");
        ((AnimationDrawable) audioIcon.getBackground()).selectDrawable(2);
        backLayout = (RelativeLayout) findViewById(R.id.common_back_layout);
        backLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        // The title and audio panel depend on the message only when this is not a forum preview.
        // The face-to-face path leaves message null, so it gets the generic title.
        if (TextUtils.isEmpty(forumImagePath) && message != null) {
            String imgDes = "";
            if (message.getMsgType() == 5) {
                // INVISIBLE hides the panel but keeps its space in the layout.
                audioLayout.setVisibility(View.INVISIBLE);
                imgDes = getTypeLabel(((ImageMessage) message).getImgDes());
            } else if (message.getMsgType() == 4) {
                // Shows the audio length followed by two apostrophes, so a length of 12 reads
                // "12''".
                audioTimeText.setText(((ImageAudioMessage) message).getAudioTime() + "''");
                audioLayout.setVisibility(View.VISIBLE);
                imgDes = getTypeLabel(((ImageAudioMessage) message).getImgDes());
            }
            // An intentType of "des" builds a descriptive title with the type label in the middle.
            // Any other value uses the generic images title.
            if ("des".equals(getIntent().getStringExtra("intentType"))) {
                titleText.setText(getString(R.string.orderchati_image) + imgDes
                                + getString(R.string.description)
                                + getString(R.string.orderchati_image_post_fend));
            } else {
                titleText.setText(getString(R.string.main_images));
            }
        } else {
            titleText.setText(R.string.main_images);
        }
        // Runs last, so it overrides the visibility set above. GONE also removes the panel's
        // space.
        if (source == 1) {
            audioLayout.setVisibility(View.GONE);
        }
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
        // Stops the shared AudioPlayer instance when the screen is destroyed, rather than the
        // audioPlayer field.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_layout: {
                finish();
                break;
            }
            case R.id.image_audio_layout: {
                // A second tap while audio is playing only stops it. Together with the code below,
                // this makes the panel act as a toggle.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    return;
                }
                // diagnoseId is unboxed here. The audio subfolder is the id plus a separator, for
                // example "123/", or "md5/" when the id is 0.
                if (diagnoseId != 0) {
                    audioPlayer = AudioPlayer.create(((ImageAudioMessage) message).getAudioPath(),
                                    diagnoseId + File.separator);
                } else {
                    audioPlayer = AudioPlayer.create(((ImageAudioMessage) message).getAudioPath(),
                                    "md5" + File.separator);
                }
                // The animation from the previous tap is stopped and reset to frame 2 before the
                // current one starts, so only one runs at a time.
                AnimationDrawable currentAnimation = (AnimationDrawable) audioIcon.getBackground();
                if (animation != null) {
                    animation.stop();
                    animation.selectDrawable(2);
                }
                animation = currentAnimation;
                animation.start();
                // The callback and the state listener both get the same animation instance. The
                // listener is attached before play() is called.
                AudioPlayCallback audioPlayCallback = new AudioPlayCallback(
                                PreviewTalkImageActivity.this, currentAnimation);
                AudioStateListener listener = new AudioStateListener(this, currentAnimation,
                                audioPlayCallback);
                audioPlayer.setPlayListener(listener);
                audioPlayer.play();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Maps 0 to 4 to labels for body part, lab report, medication list, hospital diagnosis and
     * other content. Any other value, including negative ones, also returns the other-content
     * label.
     */
    private static String getTypeLabel(int type) {
        String label;
        switch (type) {
            case 0:
                label = "身体部位";
                break;
            case 1:
                label = "化验单";
                break;
            case 2:
                label = "用药单";
                break;
            case 3:
                label = "医院诊断";
                break;
            case 4:
                label = "其他内容";
                break;
            default:
                label = "其他内容";
                break;

        }
        return label;
    }
}
