/*
 * Shows a swipeable gallery of stored image messages taken from the intent, starting at a given
 * position. Each page is a DragImageView loaded from a file under AppConfig.messageFileDir. The
 * toolbar title shows the page's category label, and an audio bar appears for image-with-audio
 * messages. Paging updates currentPosition through a page-change listener, and showCurrentMessage
 * and playCurrentAudio read the entry at that index. Playback stops on pause, and the page bitmaps
 * are released on destroy.
 */
package com.calrevan.client.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.PreviewImageByViewPagerAdapter;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.speex.control.SpeexPlayer;
import com.calrevan.client.views.AutoScrollViewPager;
import com.calrevan.client.views.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewImageByViewPagerActivity extends EkuActivity {
    private RelativeLayout backLayout;
    private TextView backText, titleText, audioTimeText;
    private RelativeLayout audioLayout;
    private ViewPager viewPager;
    ImageView audioIcon;

    /**
     * Holds one view per message whose file exists, in message order, and is handed to the pager
     * adapter.
     */
    private List<View> imageViews;
    List<BaseMessage> messages;
    int currentPosition;
    SpeexPlayer speexPlayer;

    AnimationDrawable playingAnimation;

    private ViewTreeObserver viewTreeObserver;

    private DisplayImageOptions imageOptions;
    /**
     * Shared index kept for the listener classes.
     */
    int pendingIndex;

    /**
     * Maps the 0 to 4 category codes, in the same order as the radio buttons on the preview
     * screen, to label text; any other value gets the same label as 4.
     */
    private static String describeImgDesc(int imgDesc) {
        switch (imgDesc) {
            case 0:
                return "身体部位";
            case 1:
                return "化验单";
            case 2:
                return "用药单";
            case 3:
                return "医院诊断";
            case 4:
                return "其他内容";
            default:
                return "其他内容";
        }
    }

    /**
     * Builds a page for each message. If any image file is missing, a toast is shown and the
     * method returns before the adapter or current item is set.
     */
    private void loadImages() {
        if (messages == null || messages.size() == 0) {
            return;
        }

        for (int i = 0; i < messages.size(); ++i) {
            DragImageView imageView = new DragImageView(EkuApplication.appContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageView.setBackgroundColor(getResources().getColor(R.color.image_background));
            // The tag records the page's index in messages.
            imageView.setTag(i);
            imageView.setCanDrag(false);
            imageView.setmActivity(PreviewImageByViewPagerActivity.this);
            BaseMessage message = messages.get(i);

            String imgPath = "";
            // Types 5 and 4 both store their image path relative to messageFileDir; for any other
            // type the path stays empty and resolves to the folder itself.
            if (messages.get(i).getMsgType() == 5) {


                imgPath = ((ImageMessage) message).getImgPath();
            } else if (messages.get(i).getMsgType() == 4) {
                imgPath = ((ImageAudioMessage) message).getImgPath();
            }

            File file = new File(AppConfig.messageFileDir + imgPath);

            if (!file.exists()) {
                if (PreviewImageByViewPagerActivity.this != null) {
                    Toast.makeText(PreviewImageByViewPagerActivity.this, "录音文件不存在，请重新录音！", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                String filePath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(filePath)) {
                    ImageLoader.getInstance().displayImage("file://" + filePath, imageView, imageOptions);
                    imageViews.add(imageView);
                }
            }

            // Each page registers its own global layout listener bound to this activity.
            viewTreeObserver = imageView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new PagerLayoutListener(this));
        }

        viewPager.setAdapter(new PreviewImageByViewPagerAdapter(imageViews));
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Type 5 hides the audio bar; type 4 shows the duration with a double-quote suffix, so 12
     * becomes 12''. Other types leave the title and audio bar unchanged.
     */
    final void showCurrentMessage() {
        BaseMessage currentMessage = this.messages.get(currentPosition);


        if (currentMessage.getMsgType() == 5) {
            titleText.setText("“" + describeImgDesc(((ImageMessage) currentMessage).getImgDes()) + "”照片");
            audioLayout.setVisibility(View.GONE);

        } else if (currentMessage.getMsgType() == 4) {
            titleText.setText("“" + describeImgDesc(((ImageAudioMessage) currentMessage).getImgDes()) + "”照片");
            int audioTime = ((ImageAudioMessage) currentMessage).getAudioTime();
            audioTimeText.setText(audioTime + "''");
            audioLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always plays from the "md5" folder. Any running animation is stopped, and the new one starts
     * from frame 2.
     */
    static void playCurrentAudio(PreviewImageByViewPagerActivity activity) {
        activity.speexPlayer = SpeexPlayer.create(((ImageAudioMessage) activity.messages.get(activity.currentPosition)).getAudioPath(),
                "md5" + File.separator);
        activity.speexPlayer.play();
        AnimationDrawable background = (AnimationDrawable) activity.audioIcon.getBackground();
        if (activity.playingAnimation != null) {
            activity.playingAnimation.stop();
        }
        activity.playingAnimation = background;
        activity.playingAnimation.selectDrawable(2);
        background.start();
        PagerPlayCallbackRunnable playCallbackRunnable = new PagerPlayCallbackRunnable(activity, background);
        activity.speexPlayer.setOnPlayListener(new PagerPlayCompleteCallback(activity, background, playCallbackRunnable));
    }

    /**
     * Always returns null after dropping the reference to the finished animation.
     */
    static AnimationDrawable clearPlayingAnimation(PreviewImageByViewPagerActivity activity) {
        activity.playingAnimation = null;
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_mutidiagnose_images_guide);
        viewPager = (AutoScrollViewPager) findViewById(R.id.image_view_pager);


        titleText = (TextView) findViewById(R.id.text_tool_bar_title);
        titleText.setText("说出您的病情");

        backLayout = (RelativeLayout) findViewById(R.id.relative_tool_bar_back);
        backText = (TextView) findViewById(R.id.text_tool_bar_back);
        backText.setText("返回");

        audioLayout = (RelativeLayout) findViewById(R.id.relative_pager_audio_play);
        audioTimeText = (TextView) findViewById(R.id.text_pager_audio_time);
        audioIcon = (ImageView) findViewById(R.id.image_pager_audio_icon);
        AnimationDrawable mAnim = (AnimationDrawable) audioIcon.getBackground();
        mAnim.selectDrawable(2);

        imageViews = new ArrayList<View>();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        // The first element of the extra is itself the list of messages, so it is cast to that
        // list.
        messages = (ArrayList<BaseMessage>) getIntent().getParcelableArrayListExtra("imageMessageList").get(0);
        currentPosition = getIntent().getIntExtra("position", 0);
        loadImages();

        backLayout.setOnClickListener(new BackClickListener4(this));
        audioLayout.setOnClickListener(new AudioClickListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        showCurrentMessage();
    }

    /**
     * Recycles each page's bitmap and detaches its drawable, then empties the image loader's
     * memory cache.
     */
    @Override
    protected void onDestroy() {

        //回收已经使用的ImageView的图片
        if (imageViews != null || imageViews.size() != 0) {
            for (View view : imageViews) {
                if (view instanceof DragImageView) {

                    Drawable imageViewDrable = ((ImageView) view).getDrawable();
                    if (imageViewDrable != null && imageViewDrable instanceof BitmapDrawable) {//先判断是否为BitmapDrawable
                        ((BitmapDrawable) imageViewDrable).getBitmap().recycle(); //销毁Bitmap
                    }

                    ((ImageView) view).setImageDrawable(null);
                    ((ImageView) view).setImageBitmap(null);
                    ((ImageView) view).setImageURI(null);
                    if (imageViewDrable != null) {
                        imageViewDrable.setCallback(null);
                    }

                }
            }
        }

        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        if (speexPlayer != null) {
            speexPlayer.stop();
        }
        super.onPause();
    }

}
