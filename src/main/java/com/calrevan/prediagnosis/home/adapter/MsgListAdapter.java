/*
 * Binds a consultation chat's MessageCollection to a ListView and plays its voice messages through
 * a Player that reports back through the PlayCallback methods. getItemViewType maps each message's
 * sender type and message type to an ItemType number. getView inflates or reuses the layout for
 * that number through a holder kept in the row's tag, and private fill methods bind the larger row
 * kinds. Most rows show a time header only when more than 600000 ms separate a message from the
 * one before it. Playback state (the pending and playing animations, the playing position and
 * whether the clip came from the doctor) is shared by playAudio and the callbacks, so onPrepared
 * relies on a prior play call, and a finished doctor clip makes the adapter look for the next
 * unread doctor clip.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.StringKeys;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.BasePointReferralMessage;
import com.calrevan.common.bean.BaseReferralMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.FaceToFaceOrderMsgModel;
import com.calrevan.common.bean.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.LaunchFaceToFaceMessage;
import com.calrevan.common.bean.LaunchFaceToFaceMessageContent;
import com.calrevan.common.bean.MedicineMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderDoctorConfirmMessage;
import com.calrevan.common.bean.OrderDoctorConfirmMessageContent;
import com.calrevan.common.bean.OrderDoctorPreMessage;
import com.calrevan.common.bean.OrderDoctorPreMessageContent;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.common.bean.OrderNoticeMessageContent;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.ReferralNewDoctor;
import com.calrevan.common.bean.ReferralQuick;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.bean.SuggestPackageMessage;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.bean.TimeoutReplyMessage;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.Md5Util;
import com.calrevan.common.view.VideoPlaybackHelper;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.FileDownloader;
import com.calrevan.prediagnosis.api.PreUserManager;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.callback.ErrorCallback;
import com.calrevan.prediagnosis.home.callback.ReferralSelectListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;
import eku.framework.log.LogUtils;
import dorvonia.play.PlayCallback;
import dorvonia.play.Player;
import dorvonia.play.StreamType;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Acts as its own PlayCallback: the Player built in the constructor is given this adapter, so
 * onPrepared, onCompletion, onInterrupt, onError and onPlaying are called back here for every clip
 * it plays.
 */
public class MsgListAdapter extends BaseAdapter implements PlayCallback {
	/**
	 * Used for string resources, the screen width and the cast to TalkActivity in
	 * onFaceToFaceClick, so it has to be a TalkActivity for face-to-face clicks to work.
	 */
	Activity activity;
	/**
	 * Read by index in every bind; getCount treats a null collection as empty, but the other
	 * methods dereference it directly.
	 */
	MessageCollection messages;
	/** 当前问诊信息 */
	DiagnoseInfo diagnoseInfo;
	/**
	 * Created only when the diagnose info has a doctor avatar, and left null otherwise.
	 */
	VideoPlaybackHelper avatarBadge;
	private LayoutInflater inflater;
	Handler handler;
	private ImageLoader imageLoader;
	/**
	 * Display options are built once in the constructor: rounded ones for message images and the
	 * medicine row avatar, default ones for doctor avatars and icons, and 128-pixel thumbnails for
	 * the user avatar and the pre and referral doctor avatars.
	 */
	private DisplayImageOptions roundedOptions;
	private DisplayImageOptions doctorOptions;
	private DisplayImageOptions thumbOptions;
	/**
	 * Needed only by playNextUnreadAudio, which searches it for the doctor audio row tagged with a
	 * given audio path.
	 */
	private ListView listView;// 聊聊列表
	protected PreUserManager talkDataManager;
	/**
	 * Resolved once in the constructor, so a user avatar changed later is not picked up by this
	 * adapter.
	 */
	private String userAvatarUrl;
	private int screenWidth; // 屏幕宽度，用于设置对话气泡宽度
	/**
	 * Animation of the clip now playing; set from pendingAnim in onPrepared and cleared by
	 * stopCurrentAnim, so a non-null value means a clip has started and not yet stopped.
	 */
	private AnimationDrawable playingAnim;
	private AnimationDrawable pendingAnim; // 即将播放的音频按钮动画
	/**
	 * Built in the constructor with this adapter as callback; stopAudio() and release() stop it.
	 */
	Player audioPlayer; // 音频播放器
	private AppSettings commonSettings;
	/**
	 * Row position of the last clip handed to the player, starting at -1, which no row position
	 * can equal; playAudio compares it with a newly tapped position to let a second tap stop the
	 * clip.
	 */
	private int playingIndex;
	/**
	 * Set together with playingIndex in playAudio; onCompletion reads it to start the unread-clip
	 * search at the next row.
	 */
	private int playingPosition; // 当前播放音频在消息列表中的位置
	private boolean playingFromDoctor; // 当前播放的音频是否来自医生
	/**
	 * Set through setSickInfo; the add-sick-info row prefers it over the name, gender and age held
	 * in diagnoseInfo.
	 */
	private SickInfoEntity sickInfo; // 添加信息成功返回的用户信息
	/**
	 * Replaced by its setter and cleared by release().
	 */
	ErrorCallback sickPageListener;
	ReferralSelectListener doctorPageListener;

	/** 记录时间戳 */
	long timestamp;

	/**
	 * One listener instance serves every row, so the clicked row is identified by the view it is
	 * attached to or by tags set during the bind, such as the position Integer on image layouts
	 * and failed-send buttons.
	 */
	private View.OnClickListener avatarClickListener = new DoctorDetailClickListener(this);
	View.OnClickListener imageClickListener = new ImagePreviewClickListener(this);
	View.OnClickListener resendClickListener = new MessageStatusClickListener(this);

	/**
	 * The numbers run from 0 to 21 without gaps, which keeps every value returned by
	 * getItemViewType inside 0..getViewTypeCount()-1 as ListView requires; a new constant needs
	 * the next number in the sequence.
	 */
	public enum ItemType {

		MSG_USER_AUDIO(0), MSG_USER_IMAGE(1), MSG_USER_IMAGE_AUDIO(2), MSG_USER_MEDICINE(3), MSG_DOCTOR_AUDIO(4), MSG_TEXT(
				5), MSG_ORDER_DOCTOR_MEDICINE(6), MSG_SYSTEM(7), MSG_ORDER_DOCTOR_PRE(8), MSG_TYPE_ORDER_DOCTOR_CONFIRM(
				9), MSG_ADD_SICK_INFO(10), MSG_FACE_TO_FACE(11), MSG_DOCTOR_IMAGE(12), MSG_ADVERTISING_FACE_TO_FACE(
				13), MSG_USER_TEXT(14), MSG_CUSTOM_REFERRAL(15),MSG_DOCTOR_EXAMINATION_PACKAGE(16),

		MSG_TYPE_TIME_OUT_REPLY_MSG(17),
		MSG_TYPE_RECORD_ANIM(18), MSG_TYPE_QUICK_PROMPT(19), MSG_TYPE_POINT_PROMPT_NEW(20), MSG_TYPE_POINT_PROMPT_ORIGINAL(21), ;

		private int itemType;

		private ItemType(int itemType) {
			this.itemType = itemType;
		}

		/**
		 * Returns the number given to the constant, which is what getItemViewType and getView
		 * compare.
		 */
		public final int getItemType() {
			return itemType;
		}
	}

	/**
	 * Later binds use the new info for resource folders and avatars; the list is not refreshed
	 * here, so rows already on screen keep their old content until rebound.
	 */
	public final void setDiagnoseInfo(DiagnoseInfo info) {
		this.diagnoseInfo = info;
	}

	/**
	 * Used the next time an add-sick-info row is bound.
	 */
	public final void setSickInfo(SickInfoEntity sickInfo) {
		this.sickInfo = sickInfo;
	}

	/**
	 * Replaces any earlier listener; release() sets it back to null.
	 */
	public final void setSickPageListener(ErrorCallback sickPageListener) {
		if (this.sickPageListener != null) {
			this.sickPageListener = null;
		}
		this.sickPageListener = sickPageListener;
	}
	
	/**
	 * Replaces any earlier listener; release() sets it back to null.
	 */
	public final void setDoctorPageListener(ReferralSelectListener listener) {
		if(this.doctorPageListener != null) {
			this.doctorPageListener = null;
		}
		this.doctorPageListener = listener;
	}

	/** 根据套餐消息拼接跳转地址 */
	static String buildPackageUrl(SuggestPackageMessage message, int diagnoseId) {
		// The url stays empty for any serviceFrom other than 1 or 2, and the empty string is then
		// returned without building a query.
		String url = "";
		// The package page paths are settings, read like the other stored settings by key.
		if (message.orderCheckMsg.serviceFrom == 1) {
			url = AppSettings.getKeyValue("serviceOnePackagePath");
		} else if (message.orderCheckMsg.serviceFrom == 2) {
			url = AppSettings.getKeyValue("serviceTwoPackagePath");
		}
		// A found path is prefixed with "/" and passed through HttpClient2.normalizeUrl, then the
		// productId, "&did=" with the diagnose id and "&recommendLanguage=" with the package's
		// user content are appended; productId 7 and diagnoseId 42 give the path followed by
		// "7&did=42&recommendLanguage=" and the content.
		if (!url.isEmpty()) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(HttpClient2.normalizeUrl("/" + url)).append("").append(message.orderCheckMsg.productId)
					.append("&did=").append(diagnoseId).append("&recommendLanguage=").append(message.orderCheckMsg.userContent);
			url = buffer.toString();
		}
		return url;
	}

	/**
	 * These package-visible static methods forward to private members, so other classes in this
	 * package, such as the click and download listeners, can reuse the same visibility, playback
	 * and download steps.
	 */
	static void applyAnimVisible(int loadState, ImageView anim) {
		setAnimVisible(loadState, anim);
	}

	static void applyProgressVisible(int loadState, ProgressBar progressBar) {
		setProgressVisible(loadState, progressBar);
	}

	/**
	 * Goes through the synchronized playAudio, so the toggle and state updates stay the same
	 * whichever class starts the clip.
	 */
	static void startAudio(MsgListAdapter adapter, AudioMessage audioInfo, int position, AnimationDrawable animDrawable) {
		adapter.playAudio(audioInfo, position, animDrawable);
	}

	/**
	 * Starts a FileDownloader request for the message, reporting to an ImageLoadListener bound to
	 * this holder.
	 */
	static void downloadMessage(MsgListAdapter adapter, BaseHolder holder, BaseMessage detail) {
		adapter.loadMessageDetail(holder, detail);
	}

	/**
	 * @param activity
	 *            上下文
	 * @param messages
	 *            消息列表
	 * @param info
	 *            问诊信息
	 * @param listView
	 *            聊聊列表
	 */
	public MsgListAdapter(Activity activity, MessageCollection messages, Handler handler, DiagnoseInfo info,
			ListView listView) {

		// An empty stored avatar falls back to the default avatar setting; otherwise the stored
		// value is turned into its original-size URL.
		String url = AppSettings.getInstance().getUserAvatar();
		if (TextUtils.isEmpty(url)) {
			String defaultImage = AppSettings.getInstance().getUserDefaultAvatar();
			userAvatarUrl = defaultImage;
		} else {
			userAvatarUrl = ImageUrlUtils.getOriginalUrl(url);
		}

		// -1 marks that nothing has been played yet.
		playingIndex = -1;

		this.activity = activity;
		this.messages = messages;
		diagnoseInfo = info;
		// info is dereferenced here, so the constructor needs a non-null DiagnoseInfo.
		if (!TextUtils.isEmpty(info.getDoctorAvatar())) {
			avatarBadge = new VideoPlaybackHelper();
		}
		// 获取LayoutInflater对象
		this.inflater = LayoutInflater.from(PrediagnosisContext.getContext());
		this.handler = handler;
		// 获取ImageLoader 对象
		imageLoader = ImageLoader.getInstance();
		// init sharePreferences
		talkDataManager = new PreUserManager();
		// Preferences are initialised right after the manager is created, before anything else in
		// the adapter can use it.
		talkDataManager.initPreferences();
		roundedOptions = ImageOptionsFactory.createRoundedOptions();
		doctorOptions = ImageOptionsFactory.createDefaultOptions();
		thumbOptions = ImageOptionsFactory.createThumbOptions(128);
		this.listView = listView;
		commonSettings = AppSettings.getInstance();
		// Measured once; rotation or resizing later does not change bubble widths.
		screenWidth = DeviceUtils.getScreenWidth(this.activity);
		// Passing this registers the adapter as the player's callback.
		audioPlayer = new Player(PrediagnosisContext.getContext(), this);
	}

	@Override
	public int getCount() {
		// A null collection shows an empty list instead of failing.
		return messages == null ? 0 : messages.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null: with 3 messages, position 3 fails 3 <= 2.
		return position <= messages.getCount() - 1 ? messages.getMessageInfo(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids are not stable when messages are inserted.
		return position;
	}// 得到某个Item的行数

	@Override
	public int getItemViewType(int position) {
		BaseMessage info = messages.getMessageInfo(position);
		// -1 stays the result for any pairing not matched below; it is the value of
		// AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle such rows, and getView
		// draws them in its final else branch.
		int itemType = -1;

		// 用户消息
		if (info.getUserType() == 1) {
			if (info.getMsgType() == 3) {
				itemType = ItemType.MSG_USER_AUDIO.getItemType();
			} else if (info.getMsgType() == 5) {
				itemType = ItemType.MSG_USER_IMAGE.getItemType();
			} else if (info.getMsgType() == 4) {
				itemType = ItemType.MSG_USER_IMAGE_AUDIO.getItemType();
			} else if (info.getMsgType() == 9) {
				itemType = ItemType.MSG_USER_MEDICINE.getItemType();
			} else if(info.getMsgType() == 6) {
				itemType = ItemType.MSG_USER_TEXT.getItemType();
			} else if (info.getMsgType() == 201) {
				// msgType 201 from the user is drawn as the recording animation row, not as a
				// stored message bubble.
				itemType = ItemType.MSG_TYPE_RECORD_ANIM.getItemType();
			}
		// 医生消息
		} else if (info.getUserType() == 2) {
			if (info.getMsgType() == 3) {
				itemType = ItemType.MSG_DOCTOR_AUDIO.getItemType();
			}  else if (info.getMsgType() == 9) {
				itemType = ItemType.MSG_ORDER_DOCTOR_MEDICINE.getItemType();
			} else if(info.getMsgType() == 6) {
				itemType = ItemType.MSG_TEXT.getItemType();
			} else if (info.getMsgType() == 10) {
				itemType = ItemType.MSG_TYPE_ORDER_DOCTOR_CONFIRM.getItemType();
			} else if (info.getMsgType() == 18) {
				// msgType 18 maps to the face-to-face row whether the sender type is 2 or 4.
				itemType = ItemType.MSG_FACE_TO_FACE.getItemType();
			} else if (info.getMsgType() == 5) {
				itemType = ItemType.MSG_DOCTOR_IMAGE.getItemType();
			}else if (info.getMsgType() == 23){
				itemType = ItemType.MSG_DOCTOR_EXAMINATION_PACKAGE.getItemType();
			} else if (info.getMsgType() == 25) {
				itemType = ItemType.MSG_TYPE_QUICK_PROMPT.getItemType();
			} else if (info.getMsgType() == 26) {
				itemType = ItemType.MSG_TYPE_POINT_PROMPT_NEW.getItemType();
			} else if (info.getMsgType() == 27) {
				itemType = ItemType.MSG_TYPE_POINT_PROMPT_ORIGINAL.getItemType();
			}

		// 系统消息
		} else if (info.getUserType() == 4) {
			if (info.getMsgType() == 7) {
				itemType = ItemType.MSG_SYSTEM.getItemType();
			} else if (info.getMsgType() == 20) {
				// msgType 7 and 20 share the system row; fillSystemView then reads msgType again
				// to choose the message class to cast to.
				itemType = ItemType.MSG_SYSTEM.getItemType();
			}else if (info.getMsgType() == 8) {
				itemType = ItemType.MSG_ORDER_DOCTOR_PRE.getItemType();
			}else if (info.getMsgType() == 17){
				itemType = ItemType.MSG_ADD_SICK_INFO.getItemType();
			}else if (info.getMsgType() == 18){
				itemType = ItemType.MSG_FACE_TO_FACE.getItemType();
			} else if (info.getMsgType() == 24) {
				itemType = ItemType.MSG_TYPE_TIME_OUT_REPLY_MSG.getItemType();
			}
		}
		return itemType;
	}

	@Override
	public int getViewTypeCount() {
		// ItemType has 22 constants, matching the 0..21 numbers.
		return ItemType.values().length;
	}

	/**
	 * @param convertView
	 *            each convertView per Item
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 */
	@TargetApi(11)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// detailInfo is null when position is past the end; the branches below cast and use it
		// without checks, so getView needs an in-range position.
		BaseMessage detailInfo = null;
		if (messages.getCount() - 1 >= position) {
			detailInfo = messages.getMessageInfo(position);
		}

		// Each branch calls getItemViewType again, re-reading the message; a non-null convertView
		// can be cast to that branch's holder because ListView only hands back views created for
		// the same view type.
		if (getItemViewType(position) == ItemType.MSG_USER_AUDIO.getItemType()) {
			UserAudioHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_audio_message_layout, parent, false);
				viewHolder = new UserAudioHolder();
				viewHolder.firstSendTime = (TextView) convertView.findViewById(R.id.audio_first_send_time);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.audio_send_time);
				viewHolder.durationText = (TextView) convertView.findViewById(R.id.user_audio_duration);
				viewHolder.playAnim = (ImageView) convertView.findViewById(R.id.user_audio_play_anim);
				viewHolder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.user_audio_source);
				viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_img);
				viewHolder.statusButton = (ImageButton) convertView.findViewById(R.id.audio_wrong_status);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg_progress);
				convertView.setTag(viewHolder);
			} else {
				// The holder made at inflation is reused, so every bind must reset each visibility
				// and text it depends on.
				viewHolder = (UserAudioHolder) convertView.getTag();
			}

			// 获取消息的实体
			final AudioMessage userAudioInfo = (AudioMessage) detailInfo;
			// Send status 0 shows the failed-send button with the resend listener and the position
			// tag, 1 shows the progress bar, and 2 hides both.
			if (userAudioInfo.getMsgStatus() == 0) {
				viewHolder.statusButton.setTag(position);
				viewHolder.statusButton.setVisibility(View.VISIBLE);
				viewHolder.statusButton.setOnClickListener(resendClickListener);
				viewHolder.progressBar.setVisibility(View.GONE);
			} else if (userAudioInfo.getMsgStatus() == 1) {
				viewHolder.statusButton.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
			} else if (userAudioInfo.getMsgStatus() == 2) {
				viewHolder.statusButton.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.GONE);
			}
			final String time = userAudioInfo.getPreviewAudioTime() + "";
			// Bubble width grows with clip length through calcBubbleWidth; on a 1080-pixel screen
			// a 10-second clip gives 216 + 90 = 306 pixels.
			int width = calcBubbleWidth(userAudioInfo.getPreviewAudioTime());
			setViewWidth(viewHolder.audioLayout, width);
			imageLoader.displayImage(userAvatarUrl, viewHolder.userAvatar, thumbOptions);
			// A reused row may still hold a running animation, so the drawable is set to frame 2,
			// the same resting frame stopCurrentAnim uses, and stopped.
			AnimationDrawable animDrawable = (AnimationDrawable) viewHolder.playAnim.getDrawable();
			animDrawable.selectDrawable(2);
			animDrawable.stop();

			// Audio files live in a folder named by RES_DIR plus the diagnose id, under the
			// message's audio path.
			final File audioFile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()), userAudioInfo.getAudioPath());
			// Load state 0 shows the progress bar and load state 5 shows the retry button; every
			// other state hides both.
			setProgressVisible(userAudioInfo.getLoadState(), viewHolder.progressBar);
			setAnimVisible(userAudioInfo.getLoadState(), viewHolder.statusButton);

			// With no local file, the retry button appears unless the progress bar is showing, and
			// both views are tagged with the message's load URI.
			if (!audioFile.exists()) {
				if (viewHolder.progressBar.getVisibility() == View.GONE) {
					viewHolder.statusButton.setVisibility(View.VISIBLE);
				}
				viewHolder.progressBar.setTag(userAudioInfo.getLoadUri());
				viewHolder.statusButton.setTag(userAudioInfo.getLoadUri());
			} 

			// A new listener per bind captures this row's file, holder, message, position and
			// animation.
			viewHolder.audioLayout.setOnClickListener(new AudioPlayClickListener(this, audioFile, viewHolder, userAudioInfo, position, animDrawable));

			// 设置消息发送时间
			if (!TextUtils.isEmpty(String.valueOf(userAudioInfo.getSendTime()))) {
				// The first row shows the separate first-time header and hides the gap header.
				if (position == 0) {
					viewHolder.firstSendTime.setVisibility(View.VISIBLE);
					viewHolder.sendTime.setVisibility(View.GONE);
					viewHolder.firstSendTime.setText(DateUtils.formatRelativeTime(userAudioInfo.getSendTime()));
				} else {
					final BaseMessage preAudioInfo = messages.getMessageInfo(position - 1);
					// The gap header appears only for gaps above 600000 ms: a previous send time
					// of 1000000 and this one of 1700000 give 700000, so it is shown; 1500000
					// gives 500000 and both headers are hidden.
					if (userAudioInfo.getSendTime() - preAudioInfo.getSendTime() > 600000) {
						viewHolder.sendTime.setVisibility(View.VISIBLE);
						viewHolder.firstSendTime.setVisibility(View.GONE);
						viewHolder.sendTime.setText(DateUtils.formatRelativeTime(userAudioInfo.getSendTime()));
					} else {
						viewHolder.sendTime.setVisibility(View.GONE);
						viewHolder.firstSendTime.setVisibility(View.GONE);
					}
				}
			}
			viewHolder.durationText.setText(time);
		} else if (getItemViewType(position) == ItemType.MSG_USER_IMAGE.getItemType()) {
			UserImageHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_photo_message_layout, parent, false);
				viewHolder = new UserImageHolder();
				viewHolder.firstSendTime = (TextView) convertView.findViewById(R.id.first_send_time);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_img);
				viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.sicker_bg);
				viewHolder.sickImage = (ImageView) convertView.findViewById(R.id.sicker_img);
				viewHolder.statusButton = (ImageButton) convertView.findViewById(R.id.img_wrong_status);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg_progress);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (UserImageHolder) convertView.getTag();
			}

			// 获取消息的实体
			final ImageMessage userImgInfo = (ImageMessage) detailInfo;
			if (userImgInfo.getMsgStatus() == 0) {
				viewHolder.statusButton.setTag(position);
				viewHolder.statusButton.setVisibility(View.VISIBLE);
				viewHolder.statusButton.setOnClickListener(resendClickListener);
				viewHolder.progressBar.setVisibility(View.GONE);
			} else if (userImgInfo.getMsgStatus() == 1) {
				viewHolder.statusButton.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
			} else if (userImgInfo.getMsgStatus() == 2) {
				viewHolder.statusButton.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.GONE);
			}

			// The position is stored as an Integer tag so the shared imageClickListener can tell
			// which message was tapped.
			viewHolder.imageLayout.setTag(Integer.valueOf(position));
			viewHolder.imageLayout.setOnClickListener(imageClickListener);

			imageLoader.displayImage(userAvatarUrl, viewHolder.userAvatar, thumbOptions);
			// 加载图片
			File originFile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()), userImgInfo.getImgPath());
			if (originFile.exists()) {
				if (Md5Util.getFileMd5(originFile).equals(userImgInfo.getImgPath())) {
					imageLoader.displayImage("file://" + originFile.getAbsolutePath(), viewHolder.sickImage, roundedOptions);
				} else {
					// In every other case the server image, requested at size 130, is shown
					// instead, and nothing is loaded when the message has no server path.
					if (userImgInfo != null && !TextUtils.isEmpty(userImgInfo.getImgSerPath())) {
						String url = ImageUrlUtils.getSizedUrl(userImgInfo.getImgSerPath(), 130);
						imageLoader.displayImage(url, viewHolder.sickImage, roundedOptions);
					}
				}
			} else {
				if (userImgInfo != null && !TextUtils.isEmpty(userImgInfo.getImgSerPath())) {
					String url = ImageUrlUtils.getSizedUrl(userImgInfo.getImgSerPath(), 130);
					imageLoader.displayImage(url, viewHolder.sickImage, roundedOptions);
				}
			}

			// 设置消息发送时间
			if (!TextUtils.isEmpty(String.valueOf(userImgInfo.getSendTime()))) {
				if (position == 0) {
					viewHolder.firstSendTime.setVisibility(View.VISIBLE);
					viewHolder.sendTime.setVisibility(View.GONE);
					viewHolder.firstSendTime.setText(DateUtils.formatRelativeTime(userImgInfo.getSendTime()));
				} else {
					final BaseMessage preImgInfo = messages.getMessageInfo(position - 1);
					if (userImgInfo.getSendTime() - preImgInfo.getSendTime() > 600000) {
						viewHolder.sendTime.setVisibility(View.VISIBLE);
						viewHolder.firstSendTime.setVisibility(View.GONE);
						viewHolder.sendTime.setText(DateUtils.formatRelativeTime(userImgInfo.getSendTime()));
					} else {
						viewHolder.sendTime.setVisibility(View.GONE);
						viewHolder.firstSendTime.setVisibility(View.GONE);
					}
				}
			}
		} else if (getItemViewType(position) == ItemType.MSG_DOCTOR_AUDIO.getItemType()) {
			DoctorAudioHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.doctor_audio_message_layout, parent, false);
				viewHolder = new DoctorAudioHolder();
				viewHolder.durationText = (TextView) convertView.findViewById(R.id.doctor_audio_duration);
				viewHolder.playAnim = (ImageView) convertView.findViewById(R.id.doctor_audio_play_anim);
				viewHolder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.doctor_audio_source);
				viewHolder.doctorAvatar = (ImageView) convertView.findViewById(R.id.doctor_img);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				viewHolder.revokeText = (TextView) convertView.findViewById(R.id.revoke_msg);
				viewHolder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.ll_doctor_msg);
				viewHolder.unreadPoint = (ImageView) convertView.findViewById(R.id.un_read_point);
				 viewHolder.statusButton = (ImageButton) convertView.findViewById(R.id.audio_wrong_status);
				 viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg_progress);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DoctorAudioHolder) convertView.getTag();
			}

			// 获取消息的实体
			final AudioMessage docAudioInfo = (AudioMessage) detailInfo;

			// Doctor rows have no first-time header; only rows after the first compare with the
			// previous message.
			if (!TextUtils.isEmpty(String.valueOf(docAudioInfo.getSendTime()))) {

				if (position > 0) {
					final BaseMessage preAudioInfo = messages.getMessageInfo(position - 1);
					if (docAudioInfo.getSendTime() - preAudioInfo.getSendTime() > 600000) {
						viewHolder.sendTime.setVisibility(View.VISIBLE);
						viewHolder.sendTime.setText(DateUtils.formatRelativeTime(docAudioInfo.getSendTime()));
					} else {
						viewHolder.sendTime.setVisibility(View.GONE);
					}
				}

			}
			// A revoked message shows the withdrawn-message text from the settings and hides the
			// bubble and avatar.
			if (isRevoked(docAudioInfo)) {
				viewHolder.revokeText.setVisibility(View.VISIBLE);
				viewHolder.revokeText.setText(AppSettings.getInstance().getKeyValue(
						StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
				viewHolder.messageLayout.setVisibility(View.GONE);
				viewHolder.doctorAvatar.setVisibility(View.GONE);
			} else {
				viewHolder.revokeText.setVisibility(View.GONE);
				viewHolder.messageLayout.setVisibility(View.VISIBLE);
				viewHolder.doctorAvatar.setVisibility(View.VISIBLE);
				// Read status 0 shows the unread dot.
				if(docAudioInfo.getReadStatus() == 0) {
					viewHolder.unreadPoint.setVisibility(View.VISIBLE);
				} else {
					viewHolder.unreadPoint.setVisibility(View.GONE);
				}
				// Unlike the user audio row, a preview time of zero or below shows no number.
				String time = docAudioInfo.getPreviewAudioTime() > 0 ? (docAudioInfo.getPreviewAudioTime() + "") : "";
				viewHolder.durationText.setText(time);
				int width = calcBubbleWidth(docAudioInfo.getPreviewAudioTime());
				setViewWidth(viewHolder.audioLayout, width);
				// The doctor avatar is requested at size 80; without one, the built-in doctor
				// drawable is loaded through the same image loader.
				if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
					String avatar = ImageUrlUtils.getSizedUrl(diagnoseInfo.getDoctorAvatar(), 80);
					imageLoader.displayImage(avatar, viewHolder.doctorAvatar, doctorOptions);
				} else {
					imageLoader.displayImage("drawable://" + R.drawable.face_doc_88, viewHolder.doctorAvatar, doctorOptions);
				}

				AnimationDrawable animDrawable = (AnimationDrawable) viewHolder.playAnim.getDrawable();
				animDrawable.selectDrawable(2);
				animDrawable.stop();

				final File audioFile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()), docAudioInfo.getAudioPath());
				setProgressVisible(docAudioInfo.getLoadState(), viewHolder.progressBar);
				setAnimVisible(docAudioInfo.getLoadState(), viewHolder.statusButton);

				if (!audioFile.exists()) {
					if (viewHolder.progressBar.getVisibility() == View.GONE) {
						viewHolder.statusButton.setVisibility(View.VISIBLE);
					}
					viewHolder.progressBar.setTag(docAudioInfo.getLoadUri());
					viewHolder.statusButton.setTag(docAudioInfo.getLoadUri());
				}

				// The audio path tag lets playNextUnreadAudio find this row with findViewWithTag.
				viewHolder.audioLayout.setTag(docAudioInfo.getAudioPath());
				viewHolder.audioLayout.setOnClickListener(new AudioClickListener(this,viewHolder,docAudioInfo,audioFile,position,animDrawable));
				viewHolder.doctorAvatar.setOnClickListener(avatarClickListener);
			}
		} else if (getItemViewType(position) == ItemType.MSG_SYSTEM.getItemType()) {
			// 为view设置标签
			SystemHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.system_msg_layout, parent, false);
				viewHolder = new SystemHolder();

				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.system_send_time);

				viewHolder.messageText = (TextView) convertView.findViewById(R.id.system_msg);
				viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.system_status);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SystemHolder) convertView.getTag();
			}

			// Binding is done in fillSystemView, which also handles the time header.
			fillSystemView(viewHolder, detailInfo);
		} else if (getItemViewType(position) == ItemType.MSG_ORDER_DOCTOR_PRE.getItemType()) {
			PreHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new PreHolder();
				convertView = inflater.inflate(R.layout.doctor_info_layout, parent, false);
				viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_all);
				viewHolder.doctorLayout = (LinearLayout) convertView.findViewById(R.id.ll_doctor);
				viewHolder.customerLayout = (LinearLayout)convertView.findViewById(R.id.ll_customer);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.system_send_time);
				viewHolder.doctorAvatar = (ImageView) convertView.findViewById(R.id.introduce_doctor_img);
				viewHolder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
				viewHolder.departmentText = (TextView) convertView.findViewById(R.id.tv_doctor_department);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_doctor_title);
				viewHolder.experienceText = (TextView) convertView.findViewById(R.id.tv_doctor_experience);
				viewHolder.hospitalText = (TextView) convertView.findViewById(R.id.tv_doctor_hospital);
				viewHolder.customerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
				viewHolder.customerDesc = (TextView) convertView.findViewById(R.id.tv_customer_desp);
				viewHolder.videoButton = (ImageButton) convertView.findViewById(R.id.doctor_video_player);
				viewHolder.lineView = (TextView)convertView.findViewById(R.id.tv_line1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PreHolder) convertView.getTag();
			}

			OrderDoctorPreMessage preDoctor = (OrderDoctorPreMessage) detailInfo;
			OrderDoctorPreMessageContent doctor = preDoctor.orderDoctorPreMsg;
			// A triage department above 0 shows the doctor card; 0 shows the customer card, as the
			// existing comments put it.
			if(diagnoseInfo.getTriageDepartment() > 0 ){
				//不是客户
				viewHolder.customerLayout.setVisibility(View.GONE);
				viewHolder.doctorLayout.setVisibility(View.VISIBLE);
				viewHolder.doctorName.setText(doctor.name);
				viewHolder.departmentText.setText(doctor.doctorHospitalDepartmentName);
				if(TextUtils.isEmpty(doctor.doctorHospitalDepartmentName)){
					viewHolder.lineView.setVisibility(View.GONE);
				}
				viewHolder.titleText.setText(doctor.title);
				// A clinical year of 0 leaves the field empty; any other value is formatted into
				// the doctor_list_clinical_year string.
				viewHolder.experienceText.setText(doctor.clinicalYear == 0 ?"" : String.format(activity.getString(R.string.doctor_list_clinical_year), doctor.clinicalYear));
				viewHolder.hospitalText.setText(doctor.hospitalName);
				// Only the doctor card gets the avatar listener on its root layout.
				viewHolder.rootLayout.setOnClickListener(avatarClickListener);
			}else {
				//当前是客户
				viewHolder.customerLayout.setVisibility(View.VISIBLE);
				viewHolder.doctorLayout.setVisibility(View.GONE);
				viewHolder.customerName.setText(doctor.name);
				viewHolder.customerDesc.setText(AppSettings.getKeyValue("PREDIAGNOSIS_ORDER_CUSTOMER_SHOW_TITLE"));
			}
			if (!TextUtils.isEmpty(doctor.avatar)) {
				String avatar = ImageUrlUtils.getSizedUrl(doctor.avatar, 80);
				imageLoader.displayImage(avatar, viewHolder.doctorAvatar, thumbOptions);
			} else {
				viewHolder.doctorAvatar.setImageResource(R.drawable.face_doc_88);
			}
			// The video URL is kept as the button's tag, so the shared videoClickListener can read
			// which video to open.
			if (!TextUtils.isEmpty(doctor.video)) {
				viewHolder.videoButton.setVisibility(View.VISIBLE);
				viewHolder.videoButton.setTag(doctor.video);
				viewHolder.videoButton.setOnClickListener(videoClickListener);
			} else {
				viewHolder.videoButton.setVisibility(View.GONE);
			}
			// The header position comes from indexOf on the collection rather than from position;
			// an index of 0, or -1 when the message is not found, leaves the header visibility
			// unchanged.
			int index = messages.indexOf(preDoctor);
			if (index > 0) {
				BaseMessage preMessage = messages.getMessageInfo(index - 1);
				if (preDoctor.getSendTime() - preMessage.getSendTime() > 600000) {
					viewHolder.sendTime.setVisibility(View.VISIBLE);
					viewHolder.sendTime.setText(DateUtils.formatRelativeTime(preDoctor.getSendTime()));
				} else {
					viewHolder.sendTime.setVisibility(View.GONE);
				}
			}
		} else if (getItemViewType(position) == ItemType.MSG_TYPE_ORDER_DOCTOR_CONFIRM.getItemType()) {
			ConfirmHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ConfirmHolder();

				convertView = inflater.inflate(R.layout.diagnosis_record_layout, parent, false);
				viewHolder.adviceText = (TextView) convertView.findViewById(R.id.diagnosis_advice_content);
				viewHolder.resultText = (TextView) convertView.findViewById(R.id.diagnosis_result_content);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				viewHolder.orderNumberText = (TextView) convertView.findViewById(R.id.tv_suggest_number);
				viewHolder.totalTimeText = (TextView) convertView.findViewById(R.id.tv_all_time);
				viewHolder.titleLayout = (LinearLayout)convertView.findViewById(R.id.ll_title);
				viewHolder.adviceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_advide);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ConfirmHolder) convertView.getTag();
			}

			OrderDoctorConfirmMessage confirm = (OrderDoctorConfirmMessage) detailInfo;
			// Advice, symptoms, order number and elapsed time are bound in fillConfirmView.
			fillConfirmView(viewHolder, confirm);
		} else if (getItemViewType(position) == ItemType.MSG_ORDER_DOCTOR_MEDICINE.getItemType()) {
			MedicineHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				viewHolder = new MedicineHolder();

				convertView = inflater.inflate(R.layout.doctor_medicine_layout, parent,false);
				viewHolder.doctorAvatar = (ImageView) convertView.findViewById(R.id.doctor_layout);
				viewHolder.medicineName = (TextView) convertView.findViewById(R.id.medicine_name);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MedicineHolder) convertView.getTag();
			}
			// 获取消息的实体
			MedicineMessage medicine = (MedicineMessage) detailInfo;
			
			
			if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
				String avatar = ImageUrlUtils.getSizedUrl(diagnoseInfo.getDoctorAvatar(), 80);
				imageLoader.displayImage(avatar, viewHolder.doctorAvatar, roundedOptions);
			} else {
				viewHolder.doctorAvatar.setImageResource(R.drawable.face_doc_88);
			}

			// Names are joined by getMedicineNames, one per line.
			viewHolder.medicineName.setText(getMedicineNames(medicine));
			int index = messages.indexOf(medicine);
			if (index > 0) {
				BaseMessage preMessage = messages.getMessageInfo(index - 1);
				if (medicine.getSendTime() - preMessage.getSendTime() > 600000) {
					viewHolder.sendTime.setVisibility(View.VISIBLE);
					viewHolder.sendTime.setText(DateUtils.formatRelativeTime(medicine.getSendTime()));
				} else {
					viewHolder.sendTime.setVisibility(View.GONE);
				}
			}
			viewHolder.doctorAvatar.setOnClickListener(avatarClickListener);
		} else if (getItemViewType(position) == ItemType.MSG_USER_IMAGE_AUDIO.getItemType()) {
			UserImageAudioHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_photo_audio_message_layout, parent, false);
				viewHolder = new UserImageAudioHolder();
				viewHolder.firstSendTime = (TextView) convertView.findViewById(R.id.first_send_time);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_img);
				viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.sicker_bg);
				viewHolder.sickImage = (ImageView) convertView.findViewById(R.id.sicker_img);
				viewHolder.statusButton = (ImageButton) convertView.findViewById(R.id.audio_wrong_status);
				viewHolder.durationText = (TextView) convertView.findViewById(R.id.user_audio_duration);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg_progress);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (UserImageAudioHolder) convertView.getTag();
			}
			// 获取消息的实体
			final ImageAudioMessage userImgAudioInfo = (ImageAudioMessage) detailInfo;
			// This row has no progress state for sending: status 0 shows the resend button and any
			// other status hides it.
			if (userImgAudioInfo.getMsgStatus() == 0) {
				viewHolder.statusButton.setTag(position);
				viewHolder.statusButton.setVisibility(View.VISIBLE);
				viewHolder.statusButton.setOnClickListener(resendClickListener);
			} else {
				viewHolder.statusButton.setVisibility(View.GONE);
			}
			String preTime = userImgAudioInfo.getPreviewAudioTime() > 0 ? (userImgAudioInfo.getPreviewAudioTime() + "") : "";
			viewHolder.durationText.setText(preTime);
			viewHolder.imageLayout.setTag(Integer.valueOf(position));
			viewHolder.imageLayout.setOnClickListener(imageClickListener);
			imageLoader.displayImage(userAvatarUrl, viewHolder.userAvatar, thumbOptions);

			// 音频设置
			final File audioFile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()), userImgAudioInfo.getAudioPath());
			setAnimVisible(userImgAudioInfo.getLoadState(), viewHolder.statusButton);
			setProgressVisible(userImgAudioInfo.getLoadState(),viewHolder.progressBar);

			// A missing audio file starts a download on every bind until the file exists.
			if (!audioFile.exists()) {
				loadMessageDetail(viewHolder, userImgAudioInfo);
			} 
			// 加载图片
			File orginImgfile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()), userImgAudioInfo.getImgPath());
			if (orginImgfile.exists()) {
				if (Md5Util.getFileMd5(orginImgfile).equals(userImgAudioInfo.getImgPath())) {
					imageLoader.displayImage("file://" + orginImgfile.getAbsolutePath(), viewHolder.sickImage, roundedOptions);
				} else {
					if (!TextUtils.isEmpty(userImgAudioInfo.getImgSerPath())) {
						String url = ImageUrlUtils.getSizedUrl(userImgAudioInfo.getImgSerPath(), 130);
						imageLoader.displayImage(url, viewHolder.sickImage, roundedOptions);
					}
				}
			} else {
				if (!TextUtils.isEmpty(userImgAudioInfo.getImgSerPath())) {
					String url = ImageUrlUtils.getSizedUrl(userImgAudioInfo.getImgSerPath(), 130);
					imageLoader.displayImage(url, viewHolder.sickImage, roundedOptions);
				}
			}
			// 设置消息发送时间
			if (!TextUtils.isEmpty(String.valueOf(userImgAudioInfo.getSendTime()))) {
				if (position == 0) {
					viewHolder.firstSendTime.setVisibility(View.VISIBLE);
					viewHolder.sendTime.setVisibility(View.GONE);
					viewHolder.firstSendTime.setText(DateUtils.formatRelativeTime(userImgAudioInfo.getSendTime()));
				} else {
					BaseMessage preImgAudioInfo = messages.getMessageInfo(position - 1);
					if (userImgAudioInfo.getSendTime() - preImgAudioInfo.getSendTime() > 600000) {
						viewHolder.sendTime.setVisibility(View.VISIBLE);
						viewHolder.firstSendTime.setVisibility(View.GONE);
						viewHolder.sendTime.setText(DateUtils.formatRelativeTime(userImgAudioInfo.getSendTime()));
					} else {
						viewHolder.sendTime.setVisibility(View.GONE);
						viewHolder.firstSendTime.setVisibility(View.GONE);
					}
				}
			}
		} else if (getItemViewType(position) == ItemType.MSG_DOCTOR_IMAGE.getItemType()) {
			DoctorImageHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.doctor_image_message_layout, parent, false);
				viewHolder = new DoctorImageHolder();
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				viewHolder.revokeText = (TextView) convertView.findViewById(R.id.revoke_msg);
				viewHolder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_doctor_msg);
				viewHolder.doctorAvatar = (ImageView) convertView.findViewById(R.id.doctor_img);
				viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.doctor_msg_bg);
				viewHolder.messageImage = (ImageView) convertView.findViewById(R.id.doctor_msg_img);
				viewHolder.unreadPoint = (ImageView) convertView.findViewById(R.id.user_read_point);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DoctorImageHolder) convertView.getTag();
			}
			// 获取消息的实体
			ImageMessage docImageInfo = (ImageMessage) detailInfo;
			// As in the doctor audio row, the first row leaves the header alone.
			if (!TextUtils.isEmpty(String.valueOf(docImageInfo.getSendTime()))) {
				if (position > 0) {
					final BaseMessage preImgInfo = messages.getMessageInfo(position - 1);
					if (docImageInfo.getSendTime() - preImgInfo.getSendTime() > 600000) {
						viewHolder.sendTime.setVisibility(View.VISIBLE);
						viewHolder.sendTime.setText(DateUtils.formatRelativeTime(docImageInfo.getSendTime()));
					} else {
						viewHolder.sendTime.setVisibility(View.GONE);
					}
				}

			}
			// A revoked image hides the whole bubble and shows only the withdrawal text.
			if (isRevoked(docImageInfo)) {
				viewHolder.revokeText.setVisibility(View.VISIBLE);
				viewHolder.revokeText.setText(AppSettings.getInstance().getKeyValue(
						StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
				viewHolder.messageLayout.setVisibility(View.GONE);
			} else {
				viewHolder.revokeText.setVisibility(View.GONE);
				viewHolder.messageLayout.setVisibility(View.VISIBLE);
				if (docImageInfo.getReadStatus() == 0) {
					viewHolder.unreadPoint.setVisibility(View.VISIBLE);
				} else {
					viewHolder.unreadPoint.setVisibility(View.GONE);
				}
				// A listener is built per bind with this holder and message.
				viewHolder.imageLayout.setOnClickListener(new ImageClickListener(this,viewHolder,docImageInfo));
				if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
					String avatar = ImageUrlUtils.getSizedUrl(diagnoseInfo.getDoctorAvatar(), 80);
					imageLoader.displayImage(avatar, viewHolder.doctorAvatar, doctorOptions);
				} else {
					imageLoader.displayImage("drawable://" + R.drawable.face_doc_88, viewHolder.doctorAvatar, doctorOptions);
				}
				viewHolder.doctorAvatar.setOnClickListener(avatarClickListener);
				File orginImgfile = new File(StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()), docImageInfo.getImgPath());
				if (orginImgfile.exists()) {
					if (Md5Util.getFileMd5(orginImgfile).equals(docImageInfo.getImgPath())) {
						imageLoader.displayImage("file://" + orginImgfile.getAbsolutePath(), viewHolder.messageImage, roundedOptions);
					} else {
						if (!TextUtils.isEmpty(docImageInfo.getImgSerPath())) {
							String url = ImageUrlUtils.getSizedUrl(docImageInfo.getImgSerPath(), 130);
							imageLoader.displayImage(url, viewHolder.messageImage, roundedOptions);
						}
					}
				} else {
					if (!TextUtils.isEmpty(docImageInfo.getImgSerPath())) {
						String url = ImageUrlUtils.getSizedUrl(docImageInfo.getImgSerPath(), 130);
						imageLoader.displayImage(url, viewHolder.messageImage, roundedOptions);
					}
				}
				
			}
		} else if (getItemViewType(position) == ItemType.MSG_DOCTOR_EXAMINATION_PACKAGE.getItemType()){
			// The message is fetched through getItem, which returns null past the end;
			// fillPackageView returns early on null.
			final SuggestPackageMessage suggestPackageMessage = (SuggestPackageMessage)getItem(position);
			PackageHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new PackageHolder();

				convertView = inflater.inflate(R.layout.msg_doctor_suggest_package, parent, false);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);
				viewHolder.revokeText = (TextView) convertView.findViewById(R.id.send_time);

				viewHolder.messageLayout = (LinearLayout) convertView.findViewById(R.id.ll_doctor_msg);

				viewHolder.packageIcon = (ImageView) convertView.findViewById(R.id.iv_package);
				viewHolder.packageTitle = (TextView) convertView.findViewById(R.id.tv_package_title);
				viewHolder.packageContent = (TextView) convertView.findViewById(R.id.tv_package_content);

				viewHolder.doctorAvatar = (ImageView) convertView.findViewById(R.id.doctor_img);
				viewHolder.packageLayout = (LinearLayout) convertView.findViewById(R.id.doctor_suggest_package);
				viewHolder.unreadPoint = (ImageView) convertView.findViewById(R.id.user_read_point);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PackageHolder) convertView.getTag();
			}
			// Time header, revoke state, package content and listeners are bound in
			// fillPackageView.
			fillPackageView(viewHolder,suggestPackageMessage,position);
		} else if (getItemViewType(position) == ItemType.MSG_TEXT.getItemType()) {
			DoctorTextHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				viewHolder = new DoctorTextHolder();

				convertView = inflater.inflate(R.layout.doctor_msg_text_layout, parent, false);
				viewHolder.doctorAvatar = (ImageView) convertView.findViewById(R.id.doctor_img);
				viewHolder.messageText = (TextView) convertView.findViewById(R.id.doctor_text);
				viewHolder.sendTime = (TextView) convertView.findViewById(R.id.send_time);

				viewHolder.revokeText = (TextView) convertView.findViewById(R.id.revoke_msg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DoctorTextHolder) convertView.getTag();
			}

			TextMessage textInfo = (TextMessage) detailInfo;

			// At position 0 the message is compared with itself, so the gap is 0 and the header is
			// hidden.
			BaseMessage preTxtInfo = messages.getMessageInfo(position > 0 ? position - 1 : position);
			if (textInfo.getSendTime() - preTxtInfo.getSendTime() > 600000) {
				viewHolder.sendTime.setVisibility(View.VISIBLE);
				viewHolder.sendTime.setText(DateUtils.formatRelativeTime(textInfo.getSendTime()));
			} else {
				viewHolder.sendTime.setVisibility(View.GONE);
			}
			if (isRevoked(textInfo)) {
				viewHolder.revokeText.setVisibility(View.VISIBLE);
				viewHolder.revokeText.setText(AppSettings.getInstance().getKeyValue(
						StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
				viewHolder.doctorAvatar.setVisibility(View.GONE);
				viewHolder.messageText.setVisibility(View.GONE);
			} else {
				viewHolder.revokeText.setVisibility(View.GONE);
				viewHolder.doctorAvatar.setVisibility(View.VISIBLE);
				viewHolder.messageText.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
					String avatar = ImageUrlUtils.getSizedUrl(diagnoseInfo.getDoctorAvatar(), 80);
					imageLoader.displayImage(avatar, viewHolder.doctorAvatar, doctorOptions);
				} else {
					imageLoader.displayImage("drawable://" + R.drawable.face_doc_88, viewHolder.doctorAvatar, doctorOptions);
				}

				// Doctor text is parsed as HTML, so markup in the text is rendered.
				viewHolder.messageText.setText(Html.fromHtml(textInfo.getText()));
				viewHolder.doctorAvatar.setOnClickListener(avatarClickListener);
			}
		} else if (getItemViewType(position) == ItemType.MSG_USER_TEXT.getItemType()) {
			UserTextHolder holder;
			if (convertView == null) {
				holder = new UserTextHolder();
				convertView = inflater.inflate(R.layout.user_text_message_layout, parent, false);
				holder.userAvatar = (ImageView) convertView.findViewById(R.id.iv_user_img);
				holder.messageText = (TextView) convertView.findViewById(R.id.tv_user_text);
				convertView.setTag(holder);
			} else {
				holder = (UserTextHolder) convertView.getTag();
			}
			TextMessage textInfo = (TextMessage) detailInfo; 
			imageLoader.displayImage(userAvatarUrl, holder.userAvatar, thumbOptions);
			// User text is URL-decoded first and then parsed as HTML.
			holder.messageText.setText(Html.fromHtml(URLDecoder.decode(textInfo.getText())));
		} else if (getItemViewType(position) == ItemType.MSG_USER_MEDICINE.getItemType()) {
			UserMedicineHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				viewHolder = new UserMedicineHolder();
				convertView = inflater.inflate(R.layout.user_msg_medicine_layout, parent, false);
				viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_img);
				viewHolder.medicineText = (TextView) convertView.findViewById(R.id.user_medicine_text);
				viewHolder.statusButton = (ImageButton) convertView.findViewById(R.id.medicine_msg_wrong_status);
				viewHolder.firstSendTime =(TextView)convertView.findViewById(R.id.first_send_time);
				viewHolder.sendTime =(TextView)convertView.findViewById(R.id.send_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (UserMedicineHolder) convertView.getTag();
			}
			// A MedicineMessage check guards the cast, leaving the recycled row as it was for any
			// other class.
			if(detailInfo instanceof MedicineMessage) {
				MedicineMessage medicineOrderInfo = (MedicineMessage) detailInfo;
				if (medicineOrderInfo.getMsgStatus() == 0) {
					viewHolder.statusButton.setTag(position);
					viewHolder.statusButton.setVisibility(View.VISIBLE);
					viewHolder.statusButton.setOnClickListener(resendClickListener);
				} else {
					viewHolder.statusButton.setVisibility(View.GONE);
				}
				if(detailInfo instanceof MedicineMessage){
					if(((MedicineMessage)medicineOrderInfo).getOrderMedicineMsg().getMedicines()!=null){
						// Only the first medicine's name is shown, and only when it is not empty.
						final OrderMedicine med = ((MedicineMessage) medicineOrderInfo).getOrderMedicineMsg().getMedicines().get(0);
						if(!TextUtils.isEmpty(med.getName())){
							viewHolder.medicineText.setText(med.getName());
						}
					}
				}
				imageLoader.displayImage(userAvatarUrl, viewHolder.userAvatar, thumbOptions);
				if (!TextUtils.isEmpty(String.valueOf(medicineOrderInfo.getSendTime()))) {
					if (position == 0) {
						viewHolder.sendTime.setVisibility(View.VISIBLE);
						viewHolder.sendTime.setVisibility(View.GONE);
						viewHolder.firstSendTime.setText(DateUtils.formatRelativeTime(medicineOrderInfo.getSendTime()));
					} else {
						// The gap to the previous message decides the header, as in the other user
						// rows.
						BaseMessage medicineSendInfo  =messages.getMessageInfo(position-1);
						if (medicineOrderInfo.getSendTime() - medicineSendInfo.getSendTime() > 600000) {
							viewHolder.sendTime.setVisibility(View.VISIBLE);
							viewHolder.firstSendTime.setVisibility(View.GONE);
							viewHolder.sendTime.setText(DateUtils.formatRelativeTime(medicineOrderInfo.getSendTime()));
						} else {
							viewHolder.sendTime.setVisibility(View.GONE);
							viewHolder.firstSendTime.setVisibility(View.GONE);
						}
					}
				}
			}
		}else if(getItemViewType(position) == ItemType.MSG_FACE_TO_FACE.getItemType()){
			FaceToFaceHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.face_to_face_begin_end_msg_item, parent, false);
				viewHolder = new FaceToFaceHolder();
				viewHolder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_face_to_face_begin_end_msg_item);
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_face2face_msg_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (FaceToFaceHolder) convertView.getTag();
			}
			
			// The face-to-face row reads its text and order id from the message's content object.
			LaunchFaceToFaceMessage messageInfo = (LaunchFaceToFaceMessage)detailInfo;
			LaunchFaceToFaceMessageContent content = messageInfo.orderFaceToFaceMsg;
			
			// A null text clears the view, so a recycled row does not keep the previous message's
			// text.
			if(content.getUserText() != null){
				viewHolder.contentText.setText(Html.fromHtml(content.getUserText()));
			} else {
				viewHolder.contentText.setText("");
			}
			// The listener comes from a factory given this adapter and the content.
			viewHolder.backgroundLayout.setOnClickListener(LaunchFaceToFaceClickListener.create(this,content));
		} else if (getItemViewType(position) == ItemType.MSG_ADD_SICK_INFO.getItemType()) {
			// This row keeps no holder, so its views are looked up with findViewById on every
			// bind.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.msg_add_sick_info_layout, parent, false);
			}
			OrderSupplementPreUserInfoMsg sickInfoMsg = (OrderSupplementPreUserInfoMsg) detailInfo;
			
			TextView addSickInfo = (TextView) convertView.findViewById(R.id.add_sick_info);
			TextView sickHintText = (TextView) convertView.findViewById(R.id.sick_hint_text);
			TextView sickInfoText = (TextView) convertView.findViewById(R.id.sick_info_text);
			ImageView imgView = (ImageView) convertView.findViewById(R.id.doctor_img);
			
			sickHintText.setText(sickInfoMsg.getOrderSupplementPreUserInfoMsg().getInfo());
			// With triage department 0 a fixed drawable is shown as the avatar; otherwise the
			// doctor avatar, or the built-in doctor drawable when it is missing.
			if(diagnoseInfo.getTriageDepartment() == 0) {
				//当前是客户
				imageLoader.displayImage("drawable://" + R.drawable.mei, imgView, doctorOptions);
			} else {
				if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
					String avatar = ImageUrlUtils.getSizedUrl(diagnoseInfo.getDoctorAvatar(), 80);
					imageLoader.displayImage(avatar, imgView, doctorOptions);
				} else {
					imageLoader.displayImage("drawable://" + R.drawable.face_doc_88, imgView, doctorOptions);
				}
			}
			// Type 1 means not yet filled, as the existing comment notes: the add button shows and
			// the summary hides; any other type shows the summary instead.
			if(sickInfoMsg.getOrderSupplementPreUserInfoMsg().getType() == 1) {
				//没填写
				addSickInfo.setVisibility(View.VISIBLE);
				sickInfoText.setVisibility(View.GONE);
			} else {
				addSickInfo.setVisibility(View.GONE);
				sickInfoText.setVisibility(View.VISIBLE);
				String sickInfoDesp = "";
				// Name and age come from sickInfo when setSickInfo was called, and otherwise from
				// diagnoseInfo.
				if(sickInfo != null) {
					if(sickInfo.getGender() == 1) {
						sickInfoDesp = "";
					} else {
						sickInfoDesp = "";
					}
					sickInfoText.setText(Html.fromHtml("<font color='#a8a39e'> 预诊信息:  </font>" + "<font color='#fc6a74'>" + sickInfo.getName() + 
							" " + sickInfoDesp + " " + sickInfo.getAgeStr() + "</font>"));
				} else {
					if(diagnoseInfo.getGender() == 1) {
						sickInfoDesp = "";
					} else {
						sickInfoDesp = "";
					}
					sickInfoText.setText(Html.fromHtml("<font color='#a8a39e'> 预诊信息:  </font>" + "<font color='#fc6a74'>" + diagnoseInfo.getName() + 
							" " + sickInfoDesp + " " + diagnoseInfo.getAgeStr() + "</font>"));
				}
			}

			//add information
			addSickInfo.setOnClickListener(new PrediagnosisClickListener(this));
		}
		else if (getItemViewType(position) == ItemType.MSG_TYPE_QUICK_PROMPT.getItemType()
				|| getItemViewType(position) == ItemType.MSG_TYPE_POINT_PROMPT_NEW.getItemType()
				|| getItemViewType(position) == ItemType.MSG_TYPE_POINT_PROMPT_ORIGINAL.getItemType()) {
			// fillReferralView may inflate a new view, so its return value replaces convertView.
			convertView = fillReferralView(convertView, parent, (BaseReferralMessage)detailInfo);
		} else if (getItemViewType(position) == ItemType.MSG_TYPE_TIME_OUT_REPLY_MSG.getItemType()) {
			TimeoutHolder holder;
			final TimeoutReplyMessage message = (TimeoutReplyMessage) detailInfo;
			if (convertView == null) {
				holder = new TimeoutHolder();
				convertView = inflater.inflate(R.layout.timeout_reply_layout, parent, false);
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (TimeoutHolder) convertView.getTag();
			}
			// The timeout row always shows the built-in doctor drawable.
			imageLoader.displayImage("drawable://" + R.drawable.face_doc_88, holder.avatarImage, doctorOptions);
			holder.contentText.setText(message.timeoutReplyMessage.content);
		}else if(getItemViewType(position) == ItemType.MSG_TYPE_RECORD_ANIM.getItemType()) {
			RecordAnimHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_record_anim_layout, parent, false);
				holder = new RecordAnimHolder();
				holder.recordAnim = (ImageView) convertView.findViewById(R.id.record_anim);
				holder.userAvatar = (ImageView) convertView.findViewById(R.id.user_img);
				convertView.setTag(holder);
			} else {
				holder = (RecordAnimHolder) convertView.getTag();
			}
			// The recording bubble uses the one-second width: on a 1080-pixel screen 216 + 9 = 225
			// pixels.
			int width = calcBubbleWidth(1);
			setViewWidth(holder.recordAnim, width);
			imageLoader.displayImage(userAvatarUrl, holder.userAvatar, thumbOptions);
			// The alpha pulses from 1 to 0.2 over 1000 ms and back again, repeating without end.
			ObjectAnimator anim = ObjectAnimator.ofFloat(holder.recordAnim, "alpha", 1, 0.2f).setDuration(1000);
			anim.setRepeatCount(ObjectAnimator.INFINITE);
			anim.setRepeatMode(ObjectAnimator.REVERSE);
			anim.start();
		} else {
			// Unrecognised pairings log their sender and message types before a notice row is
			// shown.
			LogUtils.log(this.messages.getMessageInfo(position).getUserType() + "");
			LogUtils.log(this.messages.getMessageInfo(position).getMsgType() + "");

			SystemHolder viewHolder = null;
			// 为view设置标签
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.system_msg_layout, parent, false);
				viewHolder = new SystemHolder();
				viewHolder.messageText = (TextView) convertView.findViewById(R.id.system_msg);
				viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.system_status);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SystemHolder) convertView.getTag();
			}

			// The system layout is reused with the error icon and a fixed not-supported text.
			viewHolder.statusIcon.setImageResource(R.drawable.msg_wrong_icon);
			viewHolder.messageText.setText("哎呀呀，当前版本不支持此消息类型！");
		}

		// Each branch either reused or inflated convertView, and that view is returned to the
		// list.
		return convertView;
	}

	/**
	 * Advice shows only when present; the header, symptoms, order number and elapsed time follow.
	 */
	private void fillConfirmView(ConfirmHolder viewHolder, OrderDoctorConfirmMessage confirm) {
		OrderDoctorConfirmMessageContent content = confirm.getOrderDoctorConfirmMsg();
		String suggest = content.getDoctorAdvice();
		if (!TextUtils.isEmpty(suggest)) {
			viewHolder.adviceText.setText(suggest);
			viewHolder.adviceLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.adviceLayout.setVisibility(View.GONE);
		}

		// The index comes from indexOf, so a message missing from the collection leaves the header
		// as it was.
		int index = messages.indexOf(confirm);
		if (index > 0) {
			BaseMessage preConfirm = messages.getMessageInfo(index - 1);
			if (confirm.getSendTime() - preConfirm.getSendTime() > 600000) {
				viewHolder.sendTime.setVisibility(View.VISIBLE);
				viewHolder.sendTime.setText(DateUtils.formatRelativeTime(confirm.getSendTime()));
			} else {
				viewHolder.sendTime.setVisibility(View.GONE);
			}
		}

		// Symptoms are concatenated in list order; a null or empty list clears the text.
		StringBuilder sb = new StringBuilder();
		@SuppressWarnings("unchecked")
		ArrayList<String> symptoms = (ArrayList<String>) content.getSymptoms();
		if (symptoms != null && symptoms.size() > 0) {
			for (int i = 0; i < symptoms.size(); i++) {
				if (i < symptoms.size() - 1) {
					sb.append(symptoms.get(i) + "");
				} else {
					sb.append(symptoms.get(i));
				}
			}

			viewHolder.resultText.setText(sb.toString());
		} else {
			viewHolder.resultText.setText("");
		}

		// The order-number and elapsed-time area shows only when the message carries a total times
		// value.
		if (confirm.getOrderDoctorConfirmMsg().getTotalTimes() != null) {
			String orderID = String.valueOf(confirm.getOrderId());
			orderID = String.format(activity.getString(R.string.order_id_yz), orderID) ;
			viewHolder.orderNumberText.setText(orderID);
			
			long begin = content.getBeginTime();
			long end = content.getEndTime();
			// Elapsed seconds choose the unit: under 60 seconds as is, under 3600 whole minutes,
			// under a day hours and remaining minutes, otherwise whole days; begin 0 and end
			// 125000 ms give 125 s and so 2 minutes.
			long dur = (end - begin) / 1000l;
			String durStr = "";

			// 秒
			if (dur < 60) {
				durStr = dur + "";
			} else if (dur < 3600) { // 分
				durStr = dur / 60 + "";
			} else if (dur < 3600l * 24) { // 时 + 分
				long hr = dur / 3600;
				long min = (dur - hr * 3600) / 60;
				durStr = hr + "" + (min == 0 ? "" : min + "");
			} else {
				durStr = dur / (3600l * 24) + "";
			}
			viewHolder.totalTimeText.setText(String.format(activity.getString(R.string.total_elapsed_time), durStr ));
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.titleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Synchronized so two taps arriving together cannot interleave their updates to the shared
	 * playback fields.
	 */
	private synchronized void playAudio(AudioMessage audioInfo, int position, AnimationDrawable animDrawable) {
		// playingAnim is non-null only while a clip has started and not ended, so the stop step
		// and the toggle apply only then.
		if (audioPlayer != null && playingAnim != null) {
			// 停止之前播放的声音
			stopCurrentAnim();
			// 支持手动停止
			if (playingIndex == position) {
				// A second tap on the row that is playing stops the player and returns without
				// starting anything.
				audioPlayer.stop();
				return;
			}
		}

		// The position, animation and doctor flag are saved before play so onPrepared and
		// onCompletion can use them.
		playingPosition = position;
		// 等待播放的动画Drawable
		pendingAnim = animDrawable;
		// 是否是医生的音频
		playingFromDoctor = audioInfo.getUserType() == 2;
		// 音频路径
		String path = StoragePaths.RES_DIR + String.valueOf(diagnoseInfo.getId()) + File.separator + audioInfo.getAudioPath();
		// 正在播放的音频索引
		playingIndex = position;
		// The path matches the file the rows check: RES_DIR plus the diagnose id, a separator and
		// the audio path.
		audioPlayer.play(path, StreamType.MUSIC);
	}

	/**
	 * Searches forward from startPosition for the first audio message that is not from the user,
	 * and plays it only if it is a doctor clip still unread.
	 */
	private void playNextUnreadAudio(final int startPosition) {
		for (int i = startPosition; i < messages.getCount(); i++) {
			final AudioMessage msg;
			try {
				// A non-audio message moves the search on by calling this method again from the
				// next index and then returning.
				if (!(messages.getMessageInfo(i) instanceof AudioMessage)) {
					playNextUnreadAudio(i+1);
					return;
				}
				msg = (AudioMessage) messages.getMessageInfo(i);
			} catch (Exception e) {

				e.printStackTrace();
				return;
			}
			// The user's own clips are passed over without ending the search.
			if(msg.getUserType() == 1) {
				// User Audio Message, skip
				continue;
			}
			// An unread doctor clip is started by clicking its row, which runs the listener set on
			// that layout, the same path as a tap.
			if(msg.getUserType() == 2 && msg.getReadStatus() == 0) {
				// Doctor audio message and still unread
				final RelativeLayout audioWrapper = (RelativeLayout) listView.findViewWithTag(msg.getAudioPath());
				// findViewWithTag only finds rows currently in the ListView's view tree, so an
				// unread clip scrolled off screen is not played.
				if(audioWrapper != null) {
					audioWrapper.performClick();
				}
			}
			// stop at the first audio message that is not the user's own
			return;
		}
	}

	/**
	 * msgType 20 reads the face-to-face notice model and every other system type reads the order
	 * notice content; a missing model leaves text and icon empty.
	 */
	private void fillSystemView(SystemHolder viewHolder, BaseMessage detailInfo) {
		String text = "";
		String icon = "";
		if(detailInfo.getMsgType() == 20) {
			FaceToFaceOrderNoticeMsgModel orderNoticeMsg = (FaceToFaceOrderNoticeMsgModel) detailInfo;
			FaceToFaceOrderMsgModel msgModel = orderNoticeMsg.getOrderCommonNoticeMsg();
			
			if(msgModel != null){
				text = msgModel.getUserText();
				icon = msgModel.getImg();
			}
			
		}else{
			OrderNoticeMessage orderNoticeMessage = (OrderNoticeMessage) detailInfo;
			OrderNoticeMessageContent orderNoticeContent = orderNoticeMessage.orderNoticeMsg;
			
			if(orderNoticeContent != null){
				text = orderNoticeContent.content;
				icon = orderNoticeContent.img;
			}
		}
		// The tick icon is set first and replaced by the message's icon only when one is given.
		viewHolder.statusIcon.setImageResource(R.drawable.msg_tick);
		viewHolder.messageText.setText(text);
		int index = messages.indexOf(detailInfo);
		
		if(!TextUtils.isEmpty(icon)) {
			imageLoader.displayImage(icon, viewHolder.statusIcon, doctorOptions);
		}
		viewHolder.messageText.setText(text);
		// An index of 0 or -1 skips the header check and leaves its visibility unchanged.
		if (index > 0) {
			BaseMessage preMessage = messages.getMessageInfo(index - 1);
			if (detailInfo.getSendTime() - preMessage.getSendTime() > 600000) {
				viewHolder.sendTime.setVisibility(View.VISIBLE);
				viewHolder.sendTime.setText(DateUtils.formatRelativeTime(detailInfo.getSendTime()));
			} else {
				viewHolder.sendTime.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Load state 0 means loading, as the existing comment says, and shows the bar; any other state
	 * hides it.
	 */
	private static void setProgressVisible(int loadState, ProgressBar progressBar) {
		// 加载中
		if (loadState == 0) {
			// 设置进度条可见
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Only load state 5 shows the view; every other state hides it.
	 */
	private static void setAnimVisible(int loadState, ImageView anim) {
		if (loadState == 5) {
			anim.setVisibility(View.VISIBLE);
		} else {
			anim.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives the retry button and progress bar a shared type, so loadMessageDetail and the download
	 * listener can update them for any holder that extends it.
	 */
	static class BaseHolder {
		/** 音频重试加载按钮 */
		public ImageButton statusButton;
		/** 音频加载进度条 */
		public ProgressBar progressBar;

		/**
		 * The private constructor still lets nested classes of this adapter extend it, because
		 * private access covers the whole top-level class.
		 */
		private BaseHolder() {
		}
	}

	/**
	 * Used by both the system rows and the fallback row; the fallback never binds sendTime.
	 */
	public final class SystemHolder {
		/** 消息发送时间 */
		public TextView sendTime;
		/** 系统提示消息 */
		public TextView messageText;
		/** 提示icon */
		public ImageView statusIcon;
	}

	/**
	 * Inherits the retry button and progress bar that the download steps use.
	 */
	public final class UserAudioHolder extends BaseHolder {
		/** 第一条消息的发送时间 */
		public TextView firstSendTime;
		/** 与上一条消息间隔超过10分钟时显示的发送时间 */
		public TextView sendTime;
		/** 显示音频消息 */
		public RelativeLayout audioLayout;
		/** 音频时间 */
		public TextView durationText;
		/** 播放音频的动画 */
		public ImageView playAnim;
		/** 用户头像 */
		public ImageView userAvatar;
	}
	
	/**
	 * Static, unlike the other holders, so it holds no reference to the adapter.
	 */
	public static final class TimeoutHolder {
		public ImageView avatarImage;
		public TextView contentText;
	}

	public final class UserMedicineHolder {
		/** 药品名称 */
		public TextView medicineText;
		/** 用户的头像 */
		public ImageView userAvatar;
		/** 发送失败重试按钮 */
		public ImageButton statusButton;
		/** 第一条消息的发送时间 */
		public TextView firstSendTime;
		/** 消息发送时间 */
		public TextView sendTime;
	}

	/**
	 * Inherits the retry button and progress bar, so loadMessageDetail can take this holder.
	 */
	public final class UserImageAudioHolder extends BaseHolder {
		/** 第一条消息的发送时间 */
		public TextView firstSendTime;
		/** 与上一条消息间隔超过10分钟时显示的发送时间 */
		public TextView sendTime;
		/** 图片背景 */
		public RelativeLayout imageLayout;
		/** 图片 */
		public ImageView sickImage;
		/** 用户头像 */
		public ImageView userAvatar;
		/** 音频时长 */
		public TextView durationText;
	}

	/**
	 * Declares its own button and progress bar rather than extending BaseHolder, so it cannot be
	 * passed to loadMessageDetail.
	 */
	public final class UserImageHolder {
		/** 第一条消息的发送时间 */
		public TextView firstSendTime;
		/** 与上一条消息间隔超过10分钟时显示的发送时间 */
		public TextView sendTime;
		/** 图片背景 */
		public RelativeLayout imageLayout;
		/** 图片 */
		public ImageView sickImage;
		/** 用户头像 */
		public ImageView userAvatar;
		/** 图片消息发送失败的重试按钮 */
		public ImageButton statusButton;
		/** 图片消息发送的进度条 */
		public ProgressBar progressBar;
	}

	/**
	 * Extends BaseHolder, so the audio click and download steps can work with its retry button and
	 * progress bar.
	 */
	public final class DoctorAudioHolder extends BaseHolder {
		/** 消息发送时间 */
		public TextView sendTime;
		/** 医生已经撤回的文字提示 */
		public TextView revokeText;
		/** 整个医生消息布局 */
		public RelativeLayout messageLayout;
		/** 显示声音时长的按钮 */
		public RelativeLayout audioLayout;
		/** 显示音频时长 */
		public TextView durationText;
		/** 播放音频的动画 */
		public ImageView playAnim;
		/** 医生头像 */
		public ImageView doctorAvatar;
		/** 未读提示*/
		public ImageView unreadPoint;
	}

	public final class DoctorTextHolder {
		/** 医生头像 */
		public ImageView doctorAvatar;
		/** 显示医生文字消息 */
		public TextView messageText;
		/** 显示消息的发送时间 */
		public TextView sendTime;
		/** 医生已经撤回的文字提示 */
		public TextView revokeText;
	}

	public final class DoctorImageHolder {
		/** 显示消息的发送时间 */
		public TextView sendTime;
		/** 撤回提示文字*/
		public TextView revokeText;
		/** 整个医生消息布局 */
		public RelativeLayout messageLayout;
		/** 图片背景 */
		public RelativeLayout imageLayout;
		/** 消息图片 */
		public ImageView messageImage;
		/** 医生头像 */
		public ImageView doctorAvatar;
		/** 未读提示*/
		public ImageView unreadPoint;
	}

	public final class UserTextHolder {
		/** 用户的头像 */
		public ImageView userAvatar;
		/** 文字消息 */
		public TextView messageText;
	}
	
	/**
	 * Holds the avatar and the view pulsed by the recording animation.
	 */
	public final class RecordAnimHolder {
		public ImageView userAvatar;
		public ImageView recordAnim;
	}

	public final class MedicineHolder {
		/** 显示消息的发送时间 */
		public TextView sendTime;
		/** 医生头像 */
		public ImageView doctorAvatar;
		/** 药品名称 */
		public TextView medicineName;
	}

	public final class ConfirmHolder {
		/** 消息发送时间 */
		public TextView sendTime;
		/** 症状 */
		public TextView resultText;
		/** 医生的确诊建议 */
		public TextView adviceText;
		/** 订单编号 */
		public TextView orderNumberText;
		/** 总时长 */
		public TextView totalTimeText;
		/**
		 * Wraps the order number and elapsed time, shown only when the message has total times.
		 */
		public LinearLayout titleLayout;
		/** 确诊建议区域 */
		public RelativeLayout adviceLayout;
	}

	/**
	 * Holds both the doctor card and the customer card, with one of them shown per bind.
	 */
	public final class PreHolder {
		public RelativeLayout rootLayout;
		public LinearLayout doctorLayout;
		public ImageView doctorAvatar;
		public TextView doctorName;
		public TextView sendTime;
		public ImageButton videoButton;
		
		public TextView departmentText;
		public TextView titleText;
		public TextView experienceText;
		public TextView hospitalText;
		public LinearLayout customerLayout;
		public TextView customerName;
		public TextView customerDesc;
		public TextView lineView;
	}

	/**
	 * Bound by fillPackageView.
	 */
	public final class PackageHolder{
		/** 消息发送时间 */
		public TextView sendTime;
		/** 撤回提示文字 */
		public TextView revokeText;
		/** 整个医生消息布局 */
		public LinearLayout messageLayout;
		/** 套餐图标 */
		public ImageView packageIcon;
		/** title */
		public TextView packageTitle;
		/** 内容 */
		public TextView packageContent;
		/** 医生头像 */
		public ImageView doctorAvatar;
		/** 套餐item */
		public LinearLayout packageLayout;
		/** 未读提示*/
		public ImageView unreadPoint;
	}
	
	public final class FaceToFaceHolder{
		/** 整个灰色的背景 */
		public RelativeLayout backgroundLayout;
		/** 面对面见面文字 */
		public TextView contentText;
	}
	
	/**
	 * Serves message types 25, 26 and 27; timeText and sendTime are found from the same view id.
	 */
	public final class ReferralHolder{
		public TextView timeText;			//系统时间
		public RelativeLayout doctorInfoLayout;	//整个普通医生view
		public LinearLayout doctorLayout;		//左边的普通医生
		public ImageView doctorAvatar;		//普通医生头像
		public TextView doctorName;			//普通医生名字
		public TextView sendTime;			//系统时间
		public ImageButton videoButton;		//普通医生视频
		
		public TextView departmentText;			//普通医生科室
		public TextView titleText;			//普通医生title 
		public TextView experienceText;			//普通医生年限
		public TextView hospitalText;			//普通医生医院
		public LinearLayout customerLayout;		//左边的我的客户
		public TextView customerName;			//我的客户名字
		public TextView customerDesc;			//我的客户信息
		public TextView specialtyText;			//普通医生擅长
		
		public Button actionButton;			//按钮
	}

	/**
	 * Returns the timestamp field as it stands; nothing in this class assigns it.
	 */
	public final long getTimestamp() {
		return timestamp;
	}

	/**
	 * Stops playback and drops both page listeners; the adapter keeps working afterwards, so it is
	 * up to the caller to stop binding once it has called this.
	 */
	public final void release() {
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
		if(sickPageListener != null) {
			sickPageListener = null;
		}
		if(doctorPageListener != null) {
			doctorPageListener = null;
		}
	}

	/**
	 * Views without LayoutParams are left unchanged; otherwise the width is written and the params
	 * set again so the layout is requested.
	 */
	private static void setViewWidth(View view, int width) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			view.setLayoutParams(lp);
		}
	}

	/**
	 * 计算消息气泡宽度
	 * 
	 * @param length
	 *            The message length in second.
	 */
	private int calcBubbleWidth(int length) {
		// below 30s the bubble starts at 20% of the screen and grows faster;
		// from 30s on it starts at 35% and grows slower
		if (length < 30)
			return (int) (screenWidth * 0.2 + 0.5 * screenWidth / 60 * length);

		// Clips under 30 s start at 20% of the screen and add 0.5/60 of it per second; from 30 s
		// on they start at 35% and add 0.2/60 per second. On a 1080-pixel screen 29 s gives 477
		// pixels and 30 s gives 486.
		return (int) (screenWidth * 0.35 + screenWidth * 0.2 / 60 * length);
	}

	/**
	 * Returns the playing animation to frame 2 and clears playingAnim, which playAudio reads as
	 * nothing playing.
	 */
	private void stopCurrentAnim() {
		if (playingAnim != null) {
			playingAnim.stop();
			playingAnim.selectDrawable(2);
			playingAnim = null;
		}
	}

	/**
	 * Stops the player without touching the animation; that is left to the callbacks.
	 */
	public final void stopAudio() {
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	@Override
	public final void onPrepared() {
		// Needs playAudio to have set pendingAnim first, since start() is called on it without a
		// check.
		playingAnim = pendingAnim;
		playingAnim.start();
	}

	@Override
	public final void onCompletion() {
		// Only doctor clips chain: finishing a doctor clip at position 4 searches from 5 for the
		// next unread doctor clip.
		stopCurrentAnim();
		if (playingFromDoctor) {
			playNextUnreadAudio(playingPosition + 1);
		}
	}

	@Override
	public final void onInterrupt() {
		// An interrupted clip only stops the animation; nothing plays next.
		stopCurrentAnim();
	}

	@Override
	public final void onError() {
		// A failed clip only stops the animation, the same as an interruption.
		stopCurrentAnim();
	}

	@Override
	public final void onPlaying(long position) {
	}

	/**
	 * 点击面对面消息
	 */
	final void onFaceToFaceClick(LaunchFaceToFaceMessageContent content) {
		((TalkActivity)activity).loadDiagnoseInfo(content.getFaceToFaceOrderId());
	}
	
	/**
	 * Each call starts a new request with a listener holding this adapter, the holder and the
	 * message.
	 */
	private void loadMessageDetail(final BaseHolder holder,final BaseMessage detail) {
		FileDownloader.getInstance().download(detail, new ImageLoadListener(this,holder,detail));
	}
	
	private void fillPackageView(PackageHolder viewHolder,SuggestPackageMessage message,int position) {
		// 获取消息的实体
		SuggestPackageMessage packageInfo = message;
		// A null message or missing package content returns before anything is bound, so a
		// recycled row keeps its previous content.
		if(packageInfo == null || packageInfo.orderCheckMsg == null) {
			return;
		}
		if (!TextUtils.isEmpty(String.valueOf(packageInfo.getSendTime()))) {

			if (position > 0) {
				final BaseMessage preAudioInfo = messages.getMessageInfo(position - 1);
				if (packageInfo.getSendTime() - preAudioInfo.getSendTime() > 600000) {
					viewHolder.sendTime.setVisibility(View.VISIBLE);
					viewHolder.sendTime.setText(DateUtils.formatRelativeTime(packageInfo.getSendTime()));
				} else {
					viewHolder.sendTime.setVisibility(View.GONE);
				}
			}

		}
		// A revoked package shows the withdrawal text and hides the whole message layout.
		if (isRevoked(packageInfo)) {
			viewHolder.revokeText.setVisibility(View.VISIBLE);
			viewHolder.revokeText.setText(AppSettings.getInstance().getKeyValue(
					StringKeys.PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
			viewHolder.messageLayout.setVisibility(View.GONE);
		} else {
			viewHolder.revokeText.setVisibility(View.GONE);
			viewHolder.messageLayout.setVisibility(View.VISIBLE);
			if (packageInfo.getReadStatus() == 0) {
				viewHolder.unreadPoint.setVisibility(View.VISIBLE);
			} else {
				viewHolder.unreadPoint.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
				String url = ImageUrlUtils.getSizedUrl(diagnoseInfo.getDoctorAvatar(), 80);
				imageLoader.displayImage(url, viewHolder.doctorAvatar, doctorOptions);
			} else {
				imageLoader.displayImage("drawable://" + R.drawable.face_doc_88, viewHolder.doctorAvatar, doctorOptions);
			}
			// Icon, title and content are set only when present, so empty values leave whatever a
			// recycled row showed.
			if (!TextUtils.isEmpty(packageInfo.orderCheckMsg.icon)) {
				imageLoader.displayImage(packageInfo.orderCheckMsg.icon, viewHolder.packageIcon, doctorOptions);
			}
			if(!TextUtils.isEmpty(packageInfo.orderCheckMsg.name)){
				viewHolder.packageTitle.setText(packageInfo.orderCheckMsg.name);
			}
			if(!TextUtils.isEmpty(packageInfo.orderCheckMsg.userContent)){
				viewHolder.packageContent.setText(packageInfo.orderCheckMsg.userContent);
			}
			// The package click listener is built per bind with this holder and package message.
			viewHolder.packageLayout.setOnClickListener(new SuggestPackageClickListener(this,viewHolder,packageInfo));
			viewHolder.doctorAvatar.setOnClickListener(avatarClickListener);
		}
	}
	
	/**
	 * Tests bit 2 of the show type: 3 & 2 is 2, so revoked; 1 & 2 is 0, so not; null counts as not
	 * revoked.
	 */
	private static boolean isRevoked(BaseMessage detailInfo) {
		return detailInfo != null && (detailInfo.getShowType() & 2) == 2;
	}
	
	private View fillReferralView(View convertView, ViewGroup parent, BaseReferralMessage detailInfo) {
		ReferralHolder holder = null;
		// Inflates the shared referral layout on first use, or reuses the holder from the tag.
		if(convertView == null) {
			holder = new ReferralHolder();
			
			convertView = inflater.inflate(R.layout.msg_customer_prompt, parent,false);
			holder.timeText = (TextView) convertView.findViewById(R.id.system_send_time);
			convertView.findViewById(R.id.common_doctor_info);
			holder.doctorInfoLayout = (RelativeLayout) convertView.findViewById(R.id.common_doctor_info);
			holder.doctorAvatar = (ImageView)convertView.findViewById(R.id.introduce_doctor_img);
			holder.doctorLayout = (LinearLayout) convertView.findViewById(R.id.ll_doctor);
			holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.sendTime = (TextView) convertView.findViewById(R.id.system_send_time);
			holder.videoButton = (ImageButton) convertView.findViewById(R.id.doctor_video_player);
			
			holder.departmentText = (TextView) convertView.findViewById(R.id.tv_doctor_department);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_doctor_title);
			holder.experienceText = (TextView) convertView.findViewById(R.id.tv_doctor_experience);
			holder.hospitalText = (TextView) convertView.findViewById(R.id.tv_doctor_hospital);
			holder.specialtyText = (TextView) convertView.findViewById(R.id.tv_doctor_specialty);
			
			holder.customerLayout = (LinearLayout) convertView.findViewById(R.id.ll_customer);
			holder.customerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
			
			holder.customerDesc = (TextView) convertView.findViewById(R.id.tv_customer_desp);
			
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_go_diagnosis);
			convertView.setTag(holder);
		} else {
			holder = (ReferralHolder) convertView.getTag();
		}

		// The header index comes from indexOf, so 0 or -1 leaves the header as it was.
		final int itemId = messages.indexOf(detailInfo);
		if (itemId > 0) {
			final BaseMessage preItem = messages.getMessageInfo(itemId - 1);
			if (detailInfo.getSendTime() - preItem.getSendTime() > 600000) {
				holder.sendTime.setVisibility(View.VISIBLE);
				holder.sendTime.setText(DateUtils.formatRelativeTime(detailInfo.getSendTime()));
			} else {
				holder.sendTime.setVisibility(View.GONE);
			}
		}
		
		//show different button text for different referral prompt messages
		if(detailInfo.getMsgType() == 27) {
			// Type 27 always uses the view text; type 26 compares prices; every other type uses
			// the appointment text.
			holder.actionButton.setText(activity.getString(R.string.view_diagnosis));
		} else if(detailInfo.getMsgType() == 26) {
			ReferralNewDoctor referralDoctor = (ReferralNewDoctor)detailInfo;
			// With oldOrderPrice 50 and price 80 the check fails, so the appointment text is used;
			// equal prices give the view text.
			if(referralDoctor.oldOrderPrice >= referralDoctor.price) {
				holder.actionButton.setText(activity.getString(R.string.view_diagnosis));
			} else {
				holder.actionButton.setText(activity.getString(R.string.appointment_diagnosis));
			}
		} else {
			holder.actionButton.setText(activity.getString(R.string.appointment_diagnosis));
		}
		
		
		// Shown by default first, so fillReferralDoctor can hide it when there is no video and
		// type 25 can hide it outright.
		holder.videoButton.setVisibility(View.VISIBLE);
		//Three kinds of prompt types
		if(detailInfo.getMsgType() == 26) {
			// Type 26 shows the doctor card with its specialty line, and type 27 shows it without.
			holder.doctorInfoLayout.setVisibility(View.VISIBLE);
			holder.doctorLayout.setVisibility(View.VISIBLE);
			holder.specialtyText.setVisibility(View.VISIBLE);
			holder.customerLayout.setVisibility(View.GONE);
			
			fillReferralDoctor(holder, detailInfo);
		} else if(detailInfo.getMsgType() == 27) {
			holder.doctorInfoLayout.setVisibility(View.VISIBLE);
			holder.doctorLayout.setVisibility(View.VISIBLE);
			holder.specialtyText.setVisibility(View.GONE);
			holder.customerLayout.setVisibility(View.GONE);
			
			fillReferralDoctor(holder, detailInfo);
		} else if(detailInfo.getMsgType() == 25) {
			holder.doctorInfoLayout.setVisibility(View.VISIBLE);
			holder.doctorLayout.setVisibility(View.GONE);
			holder.specialtyText.setVisibility(View.GONE);
			holder.customerLayout.setVisibility(View.VISIBLE);
			holder.videoButton.setVisibility(View.GONE);
			// Type 25 shows the customer card and replaces the button text set above.
			holder.actionButton.setText(activity.getString(R.string.msg_referral_get_progress_praise));
			// An empty name is filled from the diagnose info's doctor name and written back into
			// the message, so later binds find it already set.
			if(TextUtils.isEmpty(((ReferralQuick)detailInfo).name)) {
				((ReferralQuick)detailInfo).name = diagnoseInfo.getDoctorName();
			}
			holder.customerName.setText(((ReferralQuick)detailInfo).name);
			holder.customerDesc.setText(((ReferralQuick) detailInfo).msg);
			
			imageLoader.displayImage("drawable://" +R.drawable.face_doc_88,holder.doctorAvatar, doctorOptions);
		}
		// A new listener per bind carries this message.
		holder.actionButton.setOnClickListener(new ReferralClickListener(this,detailInfo));
		
		return convertView;
	}
	
	private void fillReferralDoctor(ReferralHolder holder,BaseReferralMessage message) {
		// The cast holds for types 26 and 27, the only ones that call this method.
		BasePointReferralMessage referralOrderInfo = (BasePointReferralMessage) message;
		
		holder.doctorName.setText(referralOrderInfo.name);
		holder.departmentText.setText(referralOrderInfo.doctorHospitalDepartmentName);
		holder.titleText.setText(referralOrderInfo.titleTypeName);
		// A clinical year of 0 leaves the field empty, as in the pre-doctor row.
		holder.experienceText.setText(referralOrderInfo.clinicalYear == 0 ?"" : String.format(
						activity.getString(R.string.doctor_list_clinical_year), referralOrderInfo.clinicalYear));
		holder.hospitalText.setText(referralOrderInfo.hospitalName);
		
		if (!TextUtils.isEmpty(referralOrderInfo.avatar )) {
			String avatar = ImageUrlUtils.getSizedUrl(referralOrderInfo.avatar, 80);
			imageLoader.displayImage(avatar, holder.doctorAvatar, thumbOptions);
		} else {
			holder.doctorAvatar.setImageResource(R.drawable.face_doc_88);
		}
		// The video URL goes in the button's tag for the shared video listener; with no video the
		// button is hidden.
		if (!TextUtils.isEmpty(referralOrderInfo.video)) {
			holder.videoButton.setTag(referralOrderInfo.video);
			holder.videoButton.setOnClickListener(videoClickListener );
		} else {
			holder.videoButton.setVisibility(View.GONE);
		}
		// Only type 26 carries a specialty; an empty one hides the line.
		if(message.getMsgType() == 26) {
			ReferralNewDoctor newDoctor = (ReferralNewDoctor) referralOrderInfo;
			if(!TextUtils.isEmpty(newDoctor.speciality)) {
				holder.specialtyText.setText(newDoctor.speciality);
			} else {
				holder.specialtyText.setVisibility(View.GONE);
			}
		}
		
		// The avatar gets a listener built from this referral message.
		holder.doctorAvatar.setOnClickListener(new PointReferralClickListener(this,referralOrderInfo));
	}
	
	/**
	 * Assigned with the other field initializers before the constructor body runs, so it is ready
	 * for getView even though it is declared down here.
	 */
	private View.OnClickListener videoClickListener  = new BadgeVideoClickListener(this);
	
	/**
	 * 拼接消息中的药品名称
	 */
	private static String getMedicineNames(BaseMessage detailInfo) {
		// Joins medicine names with a newline after each: two medicines A and B give "A\nB\n".
		String medicineName = "";
		// Type 10 reads the medicines of a confirm message; every other type is cast to
		// MedicineMessage.
		if (detailInfo.getMsgType() == 10) {
			OrderDoctorConfirmMessage confirmInfo = (OrderDoctorConfirmMessage) detailInfo;
			OrderDoctorConfirmMessageContent content = confirmInfo.getOrderDoctorConfirmMsg();
			@SuppressWarnings("unchecked")
			ArrayList<OrderMedicine> meds = (ArrayList<OrderMedicine>) content.getMedicines();

			StringBuilder medicines = new StringBuilder();
			// A StringBuilder collects the confirm message's names in list order.
			for (int i = 0; i < meds.size(); ++i) {
				medicines.append(meds.get(i).getName() + "\n");
			}

			return medicines.toString();
		} else {
			MedicineMessage medicineInfo = (MedicineMessage) detailInfo;
			ArrayList<OrderMedicine> medicines = medicineInfo.getOrderMedicineMsg().getMedicines();
			
			// The medicine message's names are added by string concatenation, in list order, with
			// the same newline after each.
			for (int i = 0; i < medicines.size(); i++) {
				medicineName = medicineName + medicines.get(i).getName() + "\n";
			}
		}

		return medicineName;
	}

}
