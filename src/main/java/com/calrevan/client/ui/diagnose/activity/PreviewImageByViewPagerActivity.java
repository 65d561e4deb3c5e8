/*
 * Pages full screen through a list of image and image-with-audio messages, starting at a given
 * index, and can replay the voice note of the current page. onCreate reads the list, the start
 * position and the source from the Intent. It then builds one DragImageView per message for the
 * ViewPager and shows the title and audio length of the current message. Separate listener classes
 * handle page changes, back and replay taps, sharing position, player and playingAnimation with
 * this activity. onPause stops playback and onDestroy releases the decoded bitmaps.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.view.AutoScrollViewPager;
import com.calrevan.client.views.DragImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览图文音频(ViewPager实现)
 *
 */
public class PreviewImageByViewPagerActivity extends EkuActivity {
	private ViewPager viewPager;
	private RelativeLayout backLayout;
	private RelativeLayout playAudioLayout;
	private ViewTreeObserver layoutObserver;

	private DisplayImageOptions imageOptions;
	private List<View> imageViews;

	private TextView titleText;
	private TextView backText;
	private TextView audioTimeText;

	/**
	 * Message type 5 is a plain image and type 4 is an image with audio; other types get no image
	 * path.
	 */
	List<BaseMessage> messages;
	/**
	 * Index of the visible page, read by both showCurrentMessage and playCurrentAudio.
	 */
	int position;
	/**
	 * A value of 1 means the screen was opened from the medical record, which hides the replay
	 * row.
	 */
	private int from;

	// 播放相关
	ImageView imageView;
	AudioPlayer player;
	AnimationDrawable playingAnimation;

	int pendingCount;

	/**
	 * 播放当前图片对应的录音
	 */
	final void playCurrentAudio() {
		// Assumes the current message is an ImageAudioMessage. Its audio is always looked up in
		// the "md5" folder.
		player = AudioPlayer.prepare(((ImageAudioMessage) messages.get(position)).getAudioPath(),
				"md5" + File.separator);
		AnimationDrawable playAnim = (AnimationDrawable) imageView.getBackground();
		if (playingAnimation != null) {
			playingAnimation.stop();
		}
		playingAnimation = playAnim;
		// The animation is set to frame 2 and then started.
		playingAnimation.selectDrawable(2);
		playAnim.start();
		// The handler wraps PlaybackHandlerCallback and is given to the listener together with the
		// same animation.
		Handler handler = new Handler(new PlaybackHandlerCallback(this, playAnim));
		player.setPlaybackListener(new ReplayPlaybackListener(this, playAnim, handler));
		player.play();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		viewPager = (AutoScrollViewPager) findViewById(R.id.layout_preview_image);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("说出您的病情");
		backLayout = (RelativeLayout) findViewById(R.id.ll_order_header_left);
		backText = (TextView) findViewById(R.id.tv_order_header_left);
		backText.setText("返回");
		playAudioLayout = (RelativeLayout) findViewById(R.id.rl_replay_audio);
		audioTimeText = (TextView) findViewById(R.id.tv_audio_time);
		imageView = (ImageView) findViewById(R.id.iv_replay_audio);

		AnimationDrawable animPlay = (AnimationDrawable) imageView.getBackground();
		animPlay.selectDrawable(2);

		imageViews = new ArrayList<View>();
		imageOptions = ImageOptionsFactory.getDisplayOptions(); // 初始化图片处理

		Intent intent = getIntent();
		// The first element of the parcelable list extra is taken as the whole message list.
		this.messages = (ArrayList) intent.getParcelableArrayListExtra("imageMessageList").get(0);
		this.position = intent.getIntExtra("position", 0);
		// 来源：0.诊断界面，1.医疗记录
		this.from = intent.getIntExtra("from", 0);

		// 加载初始显示图片
		loadImageViews();

		// 返回
		backLayout.setOnClickListener(new BackClickListener(this));

		// 播放录音
		playAudioLayout.setOnClickListener(new ReplayClickListener(this));

		// 页面切换监听
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		showCurrentMessage();
	}

	private void loadImageViews() {

		// Views are added in message order, so tag i matches message index i. A missing file shows
		// a toast and returns from inside the loop, so no adapter is set.
		if (this.messages != null && this.messages.size() != 0) {
			for (int i = 0; i < this.messages.size(); i++) {
				DragImageView imageView = new DragImageView(EkuApplication.appContext);

				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				// 	设置程序默认的背景色
				imageView.setBackgroundColor(getResources().getColor(R.color.mrb_color_alpha_black));

				// 设置图片Tag
				imageView.setTag(i);
				imageView.setCanDrag(false);
				imageView.setmActivity(this);

				String imagePath = "";
				BaseMessage message = this.messages.get(i);
				if (this.messages.get(i).getMsgType() == 5) { // 图片
					imagePath = ((ImageMessage) message).getImgPath();
				} else if (this.messages.get(i).getMsgType() == 4) { // 图文音频
					imagePath = ((ImageAudioMessage) message).getImgPath();
				}

				// 判断文件是否存在
				File imageFile = new File(AppConfig.FILE_CACHE_DIR+imagePath);

				if(!imageFile.exists()){
					Toast.makeText(this,"录音文件不存在，请重新录音！",Toast.LENGTH_SHORT).show();
					return;
				}
				 // 显示本地文件
				String imageFileName = imageFile.getAbsolutePath();
				if(!TextUtils.isEmpty(imageFileName)){
					ImageLoader.getInstance().displayImage("file://" + imageFileName, imageView,imageOptions);
					imageViews.add(imageView);
				}

				layoutObserver = imageView.getViewTreeObserver();
				layoutObserver.addOnGlobalLayoutListener(new LayoutListener(this));
			}
			viewPager.setAdapter(new PreviewImageByViewPagerAdapter(imageViews));
			// Applied after the adapter is set, so the pager opens on the requested message.
			viewPager.setCurrentItem(this.position);
		}
	}

	/**
	 * 根据当前图片获取其描述及录音时间
	 */
	final void showCurrentMessage() {
		// Type 5 hides the replay row. Type 4 shows it with the duration, for example 12 becomes
		// "12''". from == 1 hides the row regardless of type.
		BaseMessage current = messages.get(position);

		if (current.getMsgType() == 5) { // 图片
			this.titleText.setText("“" + getImgDesName(((ImageMessage) current).getImgDes()) + "”照片");
			this.playAudioLayout.setVisibility(View.GONE);
		} else if (current.getMsgType() == 4) // 图片语音
		{
			this.titleText.setText("“" + getImgDesName(((ImageAudioMessage) current).getImgDes()) + "”照片");
			this.audioTimeText.setText(((ImageAudioMessage) current).getAudioTime() + "''");
			this.playAudioLayout.setVisibility(View.VISIBLE);
		}

		// 从医疗记录进入预览时,不显示重播布局
		if (from == 1) {

			this.playAudioLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * The codes match the radio mapping in PreviewCameraImageActivity. Any code outside 0 to 4
	 * gets the same label as 4.
	 */
	private static String getImgDesName(int imgDes) {
		String applyPatientType = "";

		switch (imgDes) {
			case 0: // 身体部位
				applyPatientType = "身体部位";
				break;
			case 1: //化验单
				applyPatientType = "化验单";
				break;
			case 2: // 用药单
				applyPatientType = "用药单";
				break;
			case 3: // 医院诊断
				applyPatientType = "医院诊断";
				break;
			case 4: // 其他内容
				applyPatientType = "其他内容";
				break;
			default: // 其他内容
				applyPatientType = "其他内容";
		}

		return applyPatientType;
	}

	@Override
	protected void onPause() {
		// 当Activity不可见时停止播放
		if (player != null) {
			player.stop();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// For each DragImageView the bitmap is recycled, every image source is cleared and the
		// drawable callback is detached before the activity is destroyed.
		if (imageViews != null && imageViews.size() != 0) {
			for (View view : imageViews) {
				if (view instanceof DragImageView) {

					Drawable drawable = ((ImageView) view).getDrawable();
					if (drawable != null && drawable instanceof BitmapDrawable) {
						((BitmapDrawable) drawable).getBitmap().recycle();
					}

					((ImageView) view).setImageDrawable(null);
					((ImageView) view).setImageBitmap(null);
					((ImageView) view).setImageURI(null);
					if(drawable !=null) {
						drawable.setCallback(null);
					}
				}
			}
		}
		super.onDestroy();
	}
}
