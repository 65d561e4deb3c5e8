/*
 * Shows one picture full screen and, for a chat picture that carries a voice note, plays that
 * note. onCreate picks the image source from the launching intent: a forum URL first, then a
 * face-to-face order image, and otherwise a serialized chat message whose local file is tried
 * before its server copy. The title and the audio bar come from that same message. Each tap on the
 * audio bar builds a SpeexPlayer, starts the bar's frame animation, and hands the animation to a
 * play listener. onDestroy stops the shared player.
 */
package com.calrevan.client.ui;

import android.graphics.Bitmap;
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
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.speex.control.SpeexPlayer;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.views.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * 查看聊天消息中图片的详情
 */
public class PreviewTalkImageActivity extends EkuActivity implements View.OnClickListener {

	private String forumImageUrl;

    private RelativeLayout backLayout;
    private TextView backText;
    private TextView titleText;

    private RelativeLayout audioLayout;
    private ImageView audioImageView;
    private TextView audioTimeText;

    /**
     * Holds the animation started by the last audio tap, so the next tap can stop it and reset it
     * to its idle frame.
     */
    AnimationDrawable audioAnimation;

    private SpeexPlayer audioPlayer;

    /**
     * Set only on the chat-message path; it names the per-diagnosis folder for local images and
     * audio.
     */
    private Long diagnoseId;

    private DisplayImageOptions displayOptions;
    DragImageView dragImageView;
    private ViewTreeObserver viewTreeObserver;
    int imageWidth, imageHeight, imageRotation;
    private BaseMessage message;

	private static String getDescriptionText(int descriptionType) {
		String text = "其他内容";
		switch (descriptionType) {
		case 0:
			text = "身体部位";
			break;
		case 1:
			text = "化验单";
			break;
		case 2:
			text = "用药单";
			break;
		case 3:
			text = "医院诊断";
			break;
		case 4:
			text = "其他内容";
			break;
		}
		return text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_talk_image);
        // Images are cached in memory, stretched to the view, decoded as RGB_565, and rotated
        // according to their EXIF data.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .build();

        dragImageView = (DragImageView) findViewById(R.id.dragImageView);
        dragImageView.setCanDrag(false);

        // The "forum" extra takes priority over every other source; an empty or missing value
        // moves on to the face-to-face check.
        forumImageUrl = getIntent().getStringExtra("forum");
        if (!TextUtils.isEmpty(forumImageUrl)) {// 来自论坛的图片 直接显示
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(this.forumImageUrl),
                    dragImageView, displayOptions);
        } else if (getIntent().getLongExtra("face2faceOrderId", 0) != 0) {
            // A non-zero face2faceOrderId selects this path; the image path extra is turned into a
            // full URL.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(getIntent().getStringExtra("face2faceImagePath")),
                    dragImageView, displayOptions);
        } else {
            diagnoseId = getIntent().getLongExtra("diagnoseId", 0);
            // This path needs the "messageInfo" extra; message type 5 is read as an ImageMessage
            // and type 4 as an ImageAudioMessage.
            message = (BaseMessage) getIntent().getSerializableExtra("messageInfo");

            String path = null;
            if (message.getMsgType() == 5) {
                // The local file lives at messageFileDir + diagnoseId + separator + image path,
                // for example diagnoseId 42 and "a.jpg" give messageFileDir + "42/a.jpg".
                path = AppConfig.messageFileDir + diagnoseId + File.separator + ((ImageMessage) message).getImgPath();
            }
            if (message.getMsgType() == 4) {
                path = AppConfig.messageFileDir + diagnoseId + File.separator + ((ImageAudioMessage) message).getImgPath();
            }
            File imageFile = new File(path);
            if (imageFile.exists()) {// 优先从本地找
                ImageLoader.getInstance().displayImage("file://" + path,
                        dragImageView, displayOptions);
            } else if (message != null) {
                if (message.getMsgType() == 5) {
                    // Loads the server copy only if both the local image path is set and the
                    // server path is non-empty; otherwise nothing is loaded into the view.
                    if (((ImageMessage) this.message).getImgPath() != null && !TextUtils.isEmpty(((ImageMessage) this.message).getImgSerPath())) {
                        ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildSizedUrl(((ImageMessage) this.message).getImgSerPath(), 130),
                                dragImageView, displayOptions);
                    }
                } else if (message.getMsgType() == 4) {
                    if (((ImageAudioMessage) this.message).getImgPath() != null && !TextUtils.isEmpty(((ImageAudioMessage) this.message).getImgSerPath())) {
                        ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildSizedUrl(((ImageAudioMessage) this.message).getImgSerPath(), 130),
                                dragImageView, displayOptions);
                    }
                }
            }
        }

        dragImageView.setmActivity(this);
        // The listener is registered on the image view's tree observer, so it runs on that view's
        // global layout passes.
        viewTreeObserver = dragImageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new PreviewImageLayoutListener(this));

		titleText = (TextView) findViewById(R.id.page_title);
		audioLayout = (RelativeLayout) findViewById(R.id.play_audio);
		audioTimeText = (TextView) findViewById(R.id.audio_time);
		audioImageView = (ImageView) findViewById(R.id.audio_animation);
        backText = (TextView) findViewById(R.id.back_text);
        backText.setText("返回");
        ((AnimationDrawable) audioImageView.getBackground()).selectDrawable(2);

        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back);
        backLayout.setOnClickListener(this);
		audioLayout.setOnClickListener(this);
        // The description title and audio bar apply only to chat messages; forum and face-to-face
        // images keep the plain page title.
        if(TextUtils.isEmpty(forumImageUrl) && message != null) {
            String imageDes = "";
            if(message.getMsgType() == 5) {
                // INVISIBLE hides the audio bar but keeps its space in the layout.
                audioLayout.setVisibility(View.INVISIBLE);
                imageDes = getDescriptionText(((ImageMessage) this.message).getImgDes());
            } else if(message.getMsgType() == 4) {
                // Shows the clip length followed by two single quotes, for example 12 becomes
                // 12''.
                audioTimeText.setText(((ImageAudioMessage) this.message).getAudioTime() + "''");
                audioLayout.setVisibility(View.VISIBLE);
                imageDes = getDescriptionText(((ImageAudioMessage) this.message).getImgDes());
            }

            // Only the "des" intent type builds a title from the description label between the
            // string resources.
            if("des".equals(getIntent().getStringExtra("intentType"))) {
                titleText.setText(getString(R.string.some_title) + imageDes + getString(R.string.end_title) + getString(R.string.image_view));
            } else {
                titleText.setText(getString(R.string.page_title));
            }
        } else {
            titleText.setText(R.string.page_title);
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
        case R.id.actionbar_back:
			finish();
			break;
        case R.id.play_audio:
            // The audio subfolder is the diagnosis id when it is non-zero, and the fixed "md5"
            // folder otherwise.
            if (diagnoseId != 0) {
                audioPlayer = SpeexPlayer.create(((ImageAudioMessage) message).getAudioPath(), diagnoseId + File.separator);
            } else {
                audioPlayer = SpeexPlayer.create(((ImageAudioMessage) message).getAudioPath(), "md5" + File.separator);
            }
            audioPlayer.play();
            final AnimationDrawable animationDrawable = (AnimationDrawable) audioImageView.getBackground();
            // Stops the previous animation and returns it to its idle frame before the new one
            // starts.
            if (audioAnimation != null) {
                audioAnimation.stop();
                audioAnimation.selectDrawable(2);
            }
            audioAnimation = animationDrawable;
            animationDrawable.start();
            PreviewAudioAnimationTask animationTask = new PreviewAudioAnimationTask(this, animationDrawable);
            // The listener gets both the animation and its task, so whatever it does with them
            // happens when playback reports back.
            audioPlayer.setPlayListener(new PreviewAudioPlayListener(this, animationDrawable, animationTask));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Stops the player returned by SpeexPlayer.getInstance() so audio does not outlive the
        // screen.
        SpeexPlayer.getInstance().stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
}
