/*
 * Binds a chat-style list of diagnosis messages to Android list rows. getItemViewType maps each
 * message's user type and message type to an ItemType number, and getView uses that number to
 * inflate or recycle a row layout, fill its holder, and bind text, avatars, time headers and click
 * listeners, with several bind helpers at the end doing part of that work. Audio and image files
 * sit in a cache directory per diagnosis and are checked against their own file name; files that
 * are missing or don't match are handed to DownloadManager. playAudio keeps the one active player
 * and its animation in shared fields. submitDiagnoseInfo packs the user's opening messages and
 * their cached files into one request.
 */
package com.calrevan.client.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.ConfigKeys;
import com.calrevan.client.coreflow.customer.SickInfoEntity;
import com.calrevan.client.coreflow.customer.SickInfoManager;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.client.coreflow.message.AppointmentExtMessage.ExtMessage;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.CustomReferralMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.coreflow.message.MedicineMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.message.MessageManager;
import com.calrevan.client.coreflow.message.OrderCutAdvertisementMsg;
import com.calrevan.client.coreflow.message.OrderDoctorAddOrderMsg;
import com.calrevan.client.coreflow.message.OrderDoctorConfirmMessage;
import com.calrevan.client.coreflow.message.OrderDoctorPreMessage;
import com.calrevan.client.coreflow.message.OrderMedicine;
import com.calrevan.client.coreflow.message.OrderMedicineMessage;
import com.calrevan.client.coreflow.message.OrderNoticeMessage;
import com.calrevan.client.coreflow.message.OrderReservationReviewBackExtMessage;
import com.calrevan.client.coreflow.message.OrderReservationReviewBackMessage;
import com.calrevan.client.coreflow.message.OrderSupplementPreUserInfoMsg;
import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.client.coreflow.message.TextMessage;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.face2face.model.FaceToFaceOrderMsgModel;
import com.calrevan.client.ui.face2face.model.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.client.ui.face2face.model.OrderFaceToFaceMsgExtModel;
import com.calrevan.client.ui.manager.DiagnosisPayRequester;
import com.calrevan.client.ui.manager.DownloadManager;
import com.calrevan.client.ui.manager.VideoPlayManager;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.FileUtils2;
import com.calrevan.client.utils.GsonHolder;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.views.EkuTalkListItemCardView;
import com.calrevan.client.views.EkuTalkListItemCardView.CardViewStatus;
import com.calrevan.client.views.EkuTalkListItemCardView.CardViewType;
import com.calrevan.client.views.LastDiagnoseSampleView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MsgListAdapter extends BaseAdapter {
    /**
     * Created on the first submitDiagnoseInfo call and kept here for later calls, which reuse it
     * instead of building a new sender.
     */
    private DiagnosisPayRequester messageSender;
    private View.OnClickListener avatarClickListener;
    /**
     * bubbleClickListener and resendClickListener are single instances shared by every row.
     * getView stores the row position in the clicked view's tag before attaching them, so the
     * position travels with the view rather than with the listener. These fields and several below
     * are package-private, and the listener classes the constructor creates with this adapter are
     * in the same package.
     */
    View.OnClickListener bubbleClickListener;
    View.OnClickListener resendClickListener;
    /**
     * Attached only to the pre-diagnosis video button, whose tag getView sets to the message's
     * video value.
     */
    private View.OnClickListener videoClickListener;
    private LayoutInflater inflater;
    /**
     * Created on the first submitDiagnoseInfo call and kept in this field, so later calls put
     * their entries into the same params object.
     */
    private RequestParams requestParams;
    Activity activity;
    MessageManager messageManager;
    Handler handler;
    /**
     * The message list shown by the adapter, supplied by the caller. getCount treats null as
     * empty, but the other methods index into it directly, and addSystemMessage appends to it.
     */
    MessageCollection messages;
    /**
     * The player in use, replaced by each playAudio call that gets past the second-tap check; its
     * position field records which row it plays.
     */
    AudioPlayer audioPlayer;
    private ImageLoader imageLoader;
    protected SickInfoManager sickInfoManager;
    private DisplayImageOptions imageOptions, avatarOptions, smallAvatarOptions;
    private Map<Integer, AnimationDrawable> drawableCache;
    /**
     * Animation of the row whose audio playAudio last started; playAudio treats playback as active
     * only when both this and audioPlayer are set.
     */
    AnimationDrawable playingDrawable;
    int audioState;
    /**
     * Current diagnosis. Its id names the cache subdirectory for every audio and image file, and
     * its doctor avatar and triage department choose avatars and texts. It must be non-null,
     * because the constructor and getView read it without a check.
     */
    DiagnoseInfo diagnoseInfo;
    /**
     * Patient info set through setSickInfo; when it is present, the add-sick-info row shows its
     * name, gender and age instead of those in diagnoseInfo.
     */
    private SickInfoEntity sickInfo;
    /**
     * Only created when diagnoseInfo has a non-empty doctor avatar; otherwise it stays null.
     */
    VideoPlayManager doctorAvatarManager;
    /**
     * Row kinds the list can show. getItemViewType returns the itemType number, not the ordinal.
     * The numbers 0 to 23 each appear exactly once, even though 12, 13, 14 and 20, 21, 22 are
     * declared out of order, so every number stays below getViewTypeCount, which is the 24
     * constants.
     */
    public enum ItemType {
    	MSG_USER_AUDIO(0),
        MSG_USER_IMAGE(1),
        MSG_USER_IMAGE_AUDIO(2),
        MSG_USER_MEDICINE(3),
        MSG_DOCTOR_AUDIO(4),
        MSG_TEXT(5),
        MSG_ORDER_DOCTOR_MEDICINE(6),
        MSG_SYSTEM(7),
        MSG_ORDER_DOCTOR_PRE(8),
        MSG_TYPE_ORDER_DOCTOR_CONFIRM(9),
        MSG_TYPE_FOLLOW_UP_ORDER_SAMPLE(10),
        MSG_EVALUATE_MSG(11),
        MSG_APPLY_APPOINTMENT_TYPE(14),
        MSG_OBSERVATION_DISEASE(13),
        MSG_APPOINTMENT_TYPE(12),
        MSG_USER_SEND_BACK(15),
        MSG_OBSERVATION_DISEASE_EXT(16),
        MSG_ADD_SICK_INFO(17),
        MSG_CHANGE_DOCTOR(18),
        MSG_FACE_TO_FACE(19),
        MSG_DOCTOR_IMAGE(22),
        MSG_ADVERTISING_FACE_TO_FACE(20),
        MSG_USER_TEXT(21),
        MSG_CUSTOM_REFERRAL(23), // 自定义转诊消息
        ;
        private int itemType;

        private ItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * This value is handed to the list as the view type, so each number has to stay unique and
         * below values().length, or recycling would mix up rows.
         */
        public final int getItemType() {
            return itemType;
        }
    }
    
    /**
     * Worked out once in the constructor; rows reuse this string and never read AppConfig2 again
     * for the user avatar.
     */
    private String userAvatarUrl;

    /**
     * Needs a non-null diagnoseInfo, because its doctor avatar is read here and its other fields
     * are read by every bind. The four shared listeners are each built with this adapter before
     * any row exists.
     */
    public MsgListAdapter(Activity activity, MessageCollection messages, Handler handler, DiagnoseInfo diagnoseInfo) {
        super();
        // An empty user avatar falls back to the configured default avatar URL, used as is.
        // Otherwise the avatar goes through ImageUrlUtils.getThumbnailUrl without a size argument,
        // unlike the doctor avatars, which ask for size 80.
        userAvatarUrl=TextUtils.isEmpty(AppConfig2.instance().getUserAvatar())?AppConfig2.instance().getDefaultAvatar():ImageUrlUtils.getThumbnailUrl(AppConfig2.instance().getUserAvatar());
        avatarClickListener = new AvatarClickListener(this);
        bubbleClickListener = new BubbleClickListener(this);
        resendClickListener = new ResendClickListener(this);
        videoClickListener = new VideoClickListener(this);
        this.activity = activity;
        this.messages = messages;
        this.diagnoseInfo = diagnoseInfo;
        // doctorAvatarManager stays null when the doctor has no avatar.
        if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
        	doctorAvatarManager = new VideoPlayManager();
        }
        // Inflates from the application context, not from the activity passed in.
        inflater = LayoutInflater.from(EkuApplication.context);
        this.handler = handler;
        this.imageLoader = ImageLoader.getInstance();
        sickInfoManager = new SickInfoManager();
        // init runs right after construction, before any row is bound.
        sickInfoManager.init();
        this.imageOptions = ImageOptionsFactory.getImageOptions();
        avatarOptions = ImageOptionsFactory.getAvatarOptions();
        smallAvatarOptions = ImageOptionsFactory.getAvatarOptions(128);
        drawableCache = new LinkedHashMap<Integer, AnimationDrawable>();

    }

    // 播放语音；再次点击正在播放的同一条时只停止
    void playAudio(AudioMessage message, int position, AnimationDrawable drawable) {
        // A player counts as active only when both audioPlayer and playingDrawable are set.
        // Example: row 3 is playing and row 3 is tapped again, so the player stops and the method
        // returns without starting anything. If row 5 is tapped instead, row 3's player stops and
        // a new one is created for row 5.
        if (audioPlayer != null && playingDrawable != null) {
            audioPlayer.stop();
            if (audioPlayer.position == position) {
                return;
            }
        }
        // A fresh player is built for each start, from the message's audio path and the diagnosis
        // id as a string, the same id that names the cache directory getView checks.
        audioPlayer = AudioPlayer.create(message.getAudioPath(), String.valueOf(diagnoseInfo.getId()));
        audioPlayer.position = position;
        // The drawable is stored so that the next call sees playback as active, and it is started
        // before play so the icon animates from the moment of the tap.
        playingDrawable = drawable;
        drawable.start();
        // A new PlaybackHandler is created for each playback and handed, together with this
        // adapter, to the completion listener.
        PlaybackHandler playbackHandler = new PlaybackHandler(this);
        audioPlayer.setOnPlayListener(new PlaybackCompleteListener(this, playbackHandler));
        audioPlayer.play();
    }

    /**
     * Builds the message with MessageCollection.msgSystem, appends it with addCondition, then
     * calls notifyDataSetChanged so the list rebinds and the new row appears.
     */
    void addSystemMessage(String text) {
        BaseMessage message = messages.msgSystem(text);
        messages.addCondition(message);
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference. Nothing here calls notifyDataSetChanged, so rows show the new
     * diagnosis only the next time they are bound.
     */
    public final void setDiagnoseInfo(DiagnoseInfo diagnoseInfo) {
        this.diagnoseInfo = diagnoseInfo;
    }
    
    /**
     * Same as setDiagnoseInfo: rows already on screen keep their old patient line until they are
     * bound again.
     */
    public final void setSickInfo(SickInfoEntity sickInfo) {
    	this.sickInfo = sickInfo;
    }

    @Override
    public int getCount() {
        // A null collection counts as zero rows.
        return messages == null ? 0 : messages.getCount();
    }

    @Override
    public Object getItem(int i) {
        // Only the upper bound is checked; an index past the end gives null.
        if (i <= messages.getCount() - 1) {
            return messages.getMessageInfo(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {

        // Positions double as ids, so a row's id changes when messages are inserted ahead of it.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1 and stays there when no branch matches. -1 equals
        // AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle such rows and getView
        // draws them with its final fallback. The user type (1, 2 or 4) picks the outer branch and
        // the message type the row kind. Example: user type 2 with message type 5 gives
        // MSG_DOCTOR_IMAGE (22), while user type 1 with message type 5 gives MSG_USER_IMAGE (1).
        int type = -1;
        BaseMessage message = messages.getMessageInfo(position);
        if (message.getUserType() == 1) {
            // 用户发的消息
            if (message.getMsgType() == 3) {
                // 语音
                type = ItemType.MSG_USER_AUDIO.getItemType();
            } else if (message.getMsgType() == 5) {
                // 图片
                type = ItemType.MSG_USER_IMAGE.getItemType();
            } else if (message.getMsgType() == 4) {
                // 图片加语音
                type = ItemType.MSG_USER_IMAGE_AUDIO.getItemType();
            } else if (message.getMsgType() == 9) {
                // 药品
                type = ItemType.MSG_USER_MEDICINE.getItemType();
            } else if (message.getMsgType() == 15){
            	//用户发给医生
            	type = ItemType.MSG_USER_SEND_BACK.getItemType();
            } else if (message.getMsgType() == 6) {
                // 发给医生的文本
                type = ItemType.MSG_USER_TEXT.getItemType();
            }

        } else if (message.getUserType() == 2) {
            // 医生发的消息
            if (message.getMsgType() == 3) {
                // 语音
                type = ItemType.MSG_DOCTOR_AUDIO.getItemType();
            } else if (message.getMsgType() == 9) {
                // 药品
                type = ItemType.MSG_ORDER_DOCTOR_MEDICINE.getItemType();
            } else if (message.getMsgType() == 6) {
                // 文本
                type = ItemType.MSG_TEXT.getItemType();
            } else if (message.getMsgType() == 10) {
                // 医生推送的诊断结果
                type = ItemType.MSG_TYPE_ORDER_DOCTOR_CONFIRM.getItemType();
            } else if (message.getMsgType() == 12) {
                // 约诊消息
                type = ItemType.MSG_APPOINTMENT_TYPE.getItemType();
            } else if (message.getMsgType() == 13) {
                // 医生发起回访请求
                type = ItemType.MSG_OBSERVATION_DISEASE.getItemType();
            } else if (message.getMsgType() == 18) {
                // 面诊消息
                type = ItemType.MSG_FACE_TO_FACE.getItemType();
            }else if (message.getMsgType() == 5) {
                // 图片
                type = ItemType.MSG_DOCTOR_IMAGE.getItemType();
            }

        } else if (message.getUserType() == 4) {
            // 系统通知消息
            if (message.getMsgType() == 7) {
                // Message types 7, 20 and 16 all map to MSG_SYSTEM; getView's system branch reads
                // the message type again to choose the concrete class.
                type = ItemType.MSG_SYSTEM.getItemType();
            } else if (message.getMsgType() == 20) {
                type = ItemType.MSG_SYSTEM.getItemType();
            }else if (message.getMsgType() == 8) {
                type = ItemType.MSG_ORDER_DOCTOR_PRE.getItemType();
            } else if (message.getMsgType() == 100) {
                // Type 100 maps to MSG_EVALUATE_MSG. getView has no branch for that view type, nor
                // for MSG_APPOINTMENT_TYPE or MSG_CHANGE_DOCTOR, so those rows fall to the
                // unsupported-message notice.
                type = ItemType.MSG_EVALUATE_MSG.getItemType();
            } else if (message.getMsgType() == 11) {
                // 医生已确认订单
                type = ItemType.MSG_TYPE_FOLLOW_UP_ORDER_SAMPLE.getItemType();
            } else if (message.getMsgType() == 16) {
                // 用户同意医生发起的回访请求
                type = ItemType.MSG_SYSTEM.getItemType();
            } else if (message.getMsgType() == 14) {
                // 用户同意或拒绝医生的约诊请求
                type = ItemType.MSG_APPLY_APPOINTMENT_TYPE.getItemType();
            } else if (message.getMsgType() == 17) {
                // 补充预诊信息
                type = ItemType.MSG_ADD_SICK_INFO.getItemType();
            } else if (message.getMsgType() == 102) {
                // 更换医生
                type = ItemType.MSG_CHANGE_DOCTOR.getItemType();
            } else if (message.getMsgType() == 18) {
                // 面诊消息
                type = ItemType.MSG_FACE_TO_FACE.getItemType();
            } else if (message.getMsgType() == 19) {
                // 面诊广告消息
                type = ItemType.MSG_ADVERTISING_FACE_TO_FACE.getItemType();
            } else if (message.getMsgType() == 22) {
                // 自定义转诊消息
                type = ItemType.MSG_CUSTOM_REFERRAL.getItemType();
            }

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the ItemType constants, 24, which has to exceed every number getItemViewType can
        // return apart from -1.
        return ItemType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessage messageInfo = null;
        // messageInfo stays null only for a position past the end. Every branch below casts it to
        // the class its view type implies, so the concrete message class must match the user and
        // message types that picked the branch.
        if (position <= messages.getCount() - 1) {
            messageInfo = messages.getMessageInfo(position);
        }

        // Each branch follows one pattern. When convertView is null it inflates a layout, fills a
        // holder with findViewById and stores the holder in the view's tag; otherwise it reuses
        // the tagged holder. Reuse is sound because the list only passes back views built for the
        // same view type.
        if (getItemViewType(position) == ItemType.MSG_USER_AUDIO.getItemType()) {
            // 用户发的语音消息
            UserAudioHolder holder = null;
            if (convertView == null) {
                // Inflated with attachToRoot false: the list attaches rows itself, and the parent
                // is passed only so the layout parameters resolve.
                convertView = inflater.inflate(R.layout.item_eku_talk_user_audio, parent, false);
                holder = new UserAudioHolder(this);
                holder.firstTimeView = (TextView) convertView.findViewById(R.id.first_time_textview);
                holder.secondTimeView = (TextView) convertView.findViewById(2131560139);
                holder.durationView = (TextView) convertView.findViewById(2131560144);
                holder.voiceIcon = (ImageView) convertView.findViewById(2131560145);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(2131560141);
                holder.avatarView = (ImageView) convertView.findViewById(2131560143);
                holder.resendButton = (ImageButton) convertView.findViewById(2131560140);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
                // Storing the holder in the tag lets a recycled row skip all these findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (UserAudioHolder) convertView.getTag();
            }
            AudioMessage audioMessage = (AudioMessage) messageInfo;
            // The send status drives the controls: 0 shows the resend button, tagged with this
            // position and wired to the shared listener; 1 shows the progress bar; 2 hides both.
            // Any other value leaves both controls as the recycled row had them.
            if (audioMessage.getMsgStatus() == 0) {
                holder.resendButton.setTag(position);
                holder.resendButton.setVisibility(View.VISIBLE);
                holder.resendButton.setOnClickListener(resendClickListener);
                holder.progressBar.setVisibility(View.GONE);
            } else if (audioMessage.getMsgStatus() == 1) {
                holder.resendButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (audioMessage.getMsgStatus() == 2) {
                holder.resendButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
            // The raw audio time is shown, so 0 reads as 0s, unlike the doctor audio and
            // image-audio rows, which show 1s for non-positive times.
            String durationText = audioMessage.getAudioTime() + "s";
            // Every user row loads the same avatar URL with the 128-size avatar options.
            imageLoader.displayImage(userAvatarUrl, holder.avatarView, smallAvatarOptions);
            // The voice icon's drawable has to be an AnimationDrawable. Each bind selects frame 2
            // and stops it, so a recycled row never keeps animating for a different message.
            AnimationDrawable anim = (AnimationDrawable) holder.voiceIcon.getDrawable();
            anim.selectDrawable(2);
            anim.stop();
            // Cache layout: cacheDir with the diagnosis id appended names the directory, and the
            // message's audio path is the file name inside it.
            String cacheDirPath = AppConfig.cacheDir + String.valueOf(diagnoseInfo.getId());
            File downloadFile = new File(cacheDirPath, audioMessage.getAudioPath());
            // Canonical paths are compared, so a name that resolves outside the directory, for
            // example through .., is only logged; the row then gets no file check and no download.
            if (isOutsideDir(downloadFile, cacheDirPath)) {
                LogUtils.print("file", "path outside cache dir");
            } else if (downloadFile.exists()) {
                // An existing file is kept only when FileUtils2.getFileKey of the file equals the
                // file's own name. A mismatch deletes it and requests the download again. A
                // matching file needs nothing more here.
                if (!FileUtils2.getFileKey(downloadFile).equals(audioMessage.getAudioPath())) {
                    // 文件已存在，但校验值与文件名不一致
                    boolean b = downloadFile.delete();
                    if (b) {
                        LogUtils.print("file", "delete success");
                    }
                    // 下载音频文件
                    DownloadManager.getInstance().download(audioMessage.getAudioPath(), diagnoseInfo.getId(),
                            audioMessage.getAudioSerPath(), audioMessage);
                }
            } else {
                // 音频文件不存在，下载
                DownloadManager.getInstance().download(audioMessage.getAudioPath(), diagnoseInfo.getId(),
                        audioMessage.getAudioSerPath(), audioMessage);
            }
            // A new listener is built on every bind, carrying the same four arguments that
            // playAudio takes: this message, the row position and the row's animation.
            holder.contentLayout.setOnClickListener(new AudioPlayClickListener(this, audioMessage, position, anim));
            // String.valueOf of the creation time is never empty, so this block always runs.
            if (!TextUtils.isEmpty(String.valueOf(audioMessage.getCreateTime()))) {
                // Time header rule for the user rows. Position 0 always shows its time in
                // firstTimeView. A later row shows its time in secondTimeView only when it is more
                // than 600000 ms (ten minutes) newer than the row before. Example: previous row at
                // 12:00:00 and this one at 12:10:01 differ by 601000 ms, so the header shows; at
                // 12:09:59 it stays hidden.
                if (position == 0) {
                    holder.firstTimeView.setVisibility(View.VISIBLE);
                    holder.secondTimeView.setVisibility(View.GONE);
                    holder.firstTimeView.setText(DateUtils.formatMessageTime(audioMessage.getCreateTime()));
                } else if (audioMessage.getCreateTime()
                        - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                    holder.secondTimeView.setVisibility(View.VISIBLE);
                    holder.firstTimeView.setVisibility(View.GONE);
                    holder.secondTimeView.setText(DateUtils.formatMessageTime(audioMessage.getCreateTime()));
                } else {
                    holder.secondTimeView.setVisibility(View.GONE);
                    holder.firstTimeView.setVisibility(View.GONE);
                }
            }
            holder.durationView.setText(durationText);
        } else if (getItemViewType(position) == ItemType.MSG_USER_IMAGE.getItemType()) {
            // 用户发的图片
            UserImageHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_eku_talk_user_image, parent, false);
                holder = new UserImageHolder(this);
                holder.firstTimeView = (TextView) convertView.findViewById(2131558962);
                holder.secondTimeView = (TextView) convertView.findViewById(2131558838);
                holder.avatarView = (ImageView) convertView.findViewById(2131560143);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(2131560152);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
                holder.resendButton = (ImageButton) convertView.findViewById(2131558964);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
                convertView.setTag(holder);
            } else {
                holder = (UserImageHolder) convertView.getTag();
            }
            ImageMessage imageMessage = (ImageMessage) messageInfo;
            // Same status rule as the user audio row: 0 shows resend, 1 shows progress, 2 hides
            // both, other values leave the controls as they were.
            if (imageMessage.getMsgStatus() == 0) {
                holder.resendButton.setTag(position);
                holder.resendButton.setVisibility(View.VISIBLE);
                holder.resendButton.setOnClickListener(resendClickListener);
                holder.progressBar.setVisibility(View.GONE);
            } else if (imageMessage.getMsgStatus() == 1) {
                holder.resendButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (imageMessage.getMsgStatus() == 2) {
                holder.resendButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }
            // The bubble's tag holds the position for the shared bubble listener, which is
            // attached to every image row.
            holder.contentLayout.setTag(position);
            holder.contentLayout.setOnClickListener(bubbleClickListener);
            imageLoader.displayImage(userAvatarUrl, holder.avatarView, smallAvatarOptions);
            String cacheDirPath = AppConfig.cacheDir + String.valueOf(diagnoseInfo.getId());
            File downloadFile = new File(cacheDirPath, imageMessage.getImgPath());
            if (isOutsideDir(downloadFile, cacheDirPath)) {
                LogUtils.print("file", "path outside cache dir");
            } else if (downloadFile.exists()) {
                if (FileUtils2.getFileKey(downloadFile).equals(imageMessage.getImgPath())) {
                	 imageLoader.displayImage("file://" + downloadFile.getAbsolutePath(), holder.imageView,
                             imageOptions);
                	
                } else {
                    // 图片文件已存在，但校验值与文件名不一致，重新下载原始图片
                    DownloadManager.getInstance().download(imageMessage.getImgPath(), diagnoseInfo.getId(),
                    		imageMessage.getImgSerPath(), imageMessage);
                    // On a key mismatch, the original is requested, the stale file is removed, and
                    // meanwhile the size-130 thumbnail of the server path is shown, but only if
                    // there is a server path.
                    boolean b = downloadFile.delete();
                    if (b) {
                        LogUtils.print("file", "delete success");
                    }
                    if (imageMessage != null && !TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                        String randomNumKey = imageMessage.getImgSerPath();
                        String realImgPath = ImageUrlUtils.getThumbnailUrl(randomNumKey, 130);
                        imageLoader.displayImage(realImgPath, holder.imageView, imageOptions);
                    }
                    
                }
            } else {
                // redownload origin pic
                if (imageMessage != null && !TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                	// This branch runs only with a non-empty server path. With an empty one,
                	// nothing is requested and the image view keeps whatever it last showed.
                	DownloadManager.getInstance().download(imageMessage.getImgPath(), diagnoseInfo.getId(),
                    		imageMessage.getImgSerPath(), imageMessage);
                    // With no cached file, the download above fetches the original from the server
                    // path, and its size-130 thumbnail is shown meanwhile.
                    String randomNumKey = imageMessage.getImgSerPath();
                    String realImgPath = ImageUrlUtils.getThumbnailUrl(randomNumKey, 130);
                    imageLoader.displayImage(realImgPath, holder.imageView, imageOptions);
                }
                
            }
            if (!TextUtils.isEmpty(String.valueOf(imageMessage.getCreateTime()))) {
                if (position == 0) {
                    holder.firstTimeView.setVisibility(View.VISIBLE);
                    holder.secondTimeView.setVisibility(View.GONE);
                    holder.firstTimeView.setText(DateUtils.formatMessageTime(imageMessage.getCreateTime()));
                } else if (imageMessage.getCreateTime() - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                    holder.secondTimeView.setVisibility(View.VISIBLE);
                    holder.firstTimeView.setVisibility(View.GONE);
                    holder.secondTimeView.setText(DateUtils.formatMessageTime(imageMessage.getCreateTime()));
                } else {
                    holder.secondTimeView.setVisibility(View.GONE);
                    holder.firstTimeView.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == ItemType.MSG_DOCTOR_AUDIO.getItemType()) {
            // 医生发的语音消息
            DoctorAudioHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_audio, parent, false);
                holder = new DoctorAudioHolder(this);
                holder.durationView = (TextView) convertView.findViewById(2131558877);
                holder.voiceIcon = (ImageView) convertView.findViewById(2131558878);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(2131558876);
                holder.avatarView = (ImageView) convertView.findViewById(2131558874);
                holder.firstTimeView = (TextView) convertView.findViewById(2131558838);
                holder.noticeView = (TextView) convertView.findViewById(R.id.notice_textview);
                holder.audioLayout = (LinearLayout) convertView.findViewById(R.id.item_eku_talk_msg_content);
                holder.unreadView = (ImageView) convertView.findViewById(R.id.doctor_audio_unread_image);
                convertView.setTag(holder);
            } else {
                holder = (DoctorAudioHolder) convertView.getTag();
            }
            AudioMessage audioMessage = (AudioMessage) messageInfo;
            if (!TextUtils.isEmpty(String.valueOf(audioMessage.getCreateTime()))) {
                // Doctor rows set the header only for positions above 0 and use firstTimeView
                // alone. At position 0 its visibility is whatever the layout or the recycled row
                // had.
                if (position > 0) {
                    if (audioMessage.getCreateTime() - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                        holder.firstTimeView.setVisibility(View.VISIBLE);
                        holder.firstTimeView.setText(DateUtils.formatMessageTime(audioMessage.getCreateTime()));
                    } else {
                        holder.firstTimeView.setVisibility(View.GONE);
                    }
                }
            }
            // The bit of showType with value 2 turns the row into a hint: the configured hint text
            // replaces the audio bubble and the avatar. Example: showType 3 gives 3 & 2 = 2, so
            // the hint shows; showType 1 gives 0, so the normal bubble shows.
            if (hasHintFlag(audioMessage)) {
                holder.noticeView.setVisibility(View.VISIBLE);
                holder.noticeView.setText(AppConfig2.instance().getString(ConfigKeys.HINT_TEXT));
                holder.audioLayout.setVisibility(View.GONE);
                holder.avatarView.setVisibility(View.GONE);
            } else {
                holder.noticeView.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.avatarView.setVisibility(View.VISIBLE);
                // Read status 0 shows the unread marker; any other value hides it.
                if (audioMessage.getReadStatus() == 0) {
                    holder.unreadView.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadView.setVisibility(View.GONE);
                }
                // Non-positive durations display as 1s.
                holder.durationView.setText(audioMessage.getAudioTime() > 0 ? audioMessage.getAudioTime() + "s" : "1s");
                if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
                    imageLoader.displayImage(ImageUrlUtils.getThumbnailUrl(diagnoseInfo.getDoctorAvatar(), 80),
                            holder.avatarView, avatarOptions);
                } else {
                    imageLoader.displayImage("drawable://" + R.drawable.ic_avatar, holder.avatarView, avatarOptions);
                }
                // Same animation reset as the user audio row: frame 2, stopped, so recycled rows
                // start still.
                AnimationDrawable anim = (AnimationDrawable) holder.voiceIcon.getDrawable();
                anim.selectDrawable(2);
                anim.stop();
                String cacheDirPath = AppConfig.cacheDir + String.valueOf(diagnoseInfo.getId());
                File downloadFile = new File(cacheDirPath, audioMessage.getAudioPath());
                // Same cache rule as the user audio row: paths outside the cache directory are
                // only logged, mismatched files are deleted and downloaded again, and missing
                // files are downloaded.
                if (isOutsideDir(downloadFile, cacheDirPath)) {
                    LogUtils.print("file", "path outside cache dir");
                } else if (downloadFile.exists()) {
                    // 文件已修改，删除重新下载
                    if (!FileUtils2.getFileKey(downloadFile).equals(audioMessage.getAudioPath())) {
                        boolean b = downloadFile.delete();
                        if (b) {
                            LogUtils.print("file", "delete success");
                        }
                        // 下载音频文件
                        DownloadManager.getInstance().download(audioMessage.getAudioPath(), diagnoseInfo.getId(),
                                audioMessage.getAudioSerPath(), audioMessage);
                    }
                } else {
                    // 音频文件不存在，下载
                    DownloadManager.getInstance().download(audioMessage.getAudioPath(), diagnoseInfo.getId(),
                            audioMessage.getAudioSerPath(), audioMessage);
                }
                // This listener also receives the holder, in addition to what the user audio
                // listener gets.
                holder.contentLayout.setOnClickListener(new DoctorAudioClickListener(this, holder, audioMessage,
                        position, anim));
                // The shared avatar listener is attached only in the normal, non-hint state.
                holder.avatarView.setOnClickListener(avatarClickListener);
            }
        } else if (getItemViewType(position) == ItemType.MSG_SYSTEM.getItemType()) {
            // 系统通知
            NoticeHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_eku_talk_notice, parent, false);
                holder = new NoticeHolder(this);
                holder.timeView = (TextView) convertView.findViewById(2131558985);
                holder.contentView = (TextView) convertView.findViewById(R.id.notice_content);
                holder.iconView = (ImageView) convertView.findViewById(R.id.notice_image);
                convertView.setTag(holder);
            } else {
                holder = (NoticeHolder) convertView.getTag();
            }
            // The MSG_SYSTEM view type covers message types 16, 20 and the rest, which from
            // getItemViewType means 7. Each is cast to its own class and passed to bindSystemView,
            // which repeats the type test.
            if (messageInfo.getMsgType() == 16) {
                // 用户同意医生发起的回访请求
                OrderReservationReviewBackExtMessage orderNoticeMessage = (OrderReservationReviewBackExtMessage) messageInfo;
                bindSystemView(holder, orderNoticeMessage);
            } else if (messageInfo.getMsgType() == 20) {
                // 面诊通知
            	FaceToFaceOrderNoticeMsgModel orderNoticeMessage = (FaceToFaceOrderNoticeMsgModel) messageInfo;
                bindSystemView(holder, orderNoticeMessage);
            } else {
                OrderNoticeMessage orderNoticeMessage = (OrderNoticeMessage) messageInfo;
                bindSystemView(holder, orderNoticeMessage);
            }
        } else if (getItemViewType(position) == ItemType.MSG_ORDER_DOCTOR_PRE.getItemType()) {
            // 医生预诊
            DoctorPreHolder holder = null;
            if (convertView == null) {
                holder = new DoctorPreHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_order_doctor_pre, parent, false);
                holder.timeView = (TextView) convertView.findViewById(2131558985);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.doctor_avatar);
                holder.nameView = (TextView) convertView.findViewById(R.id.name_textview);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.description_textview);
                holder.videoButton = (ImageButton) convertView.findViewById(R.id.video_button);
                convertView.setTag(holder);
            } else {
                holder = (DoctorPreHolder) convertView.getTag();
            }
            OrderDoctorPreMessage orderDoctorMessage = (OrderDoctorPreMessage) messageInfo;
            holder.nameView.setText(orderDoctorMessage.getName());
            // A positive triage department builds a sentence from the message's hospital name,
            // department name and title. Zero or below shows a fixed notice instead of the
            // doctor's details.
            if (diagnoseInfo.getTriageDepartment() > 0) {
                holder.descriptionView.setText("来自" + orderDoctorMessage.getHospitalName()
                        + orderDoctorMessage.getDepartmentName() + "的" + orderDoctorMessage.getTitle()
                        + "为您预诊");
            } else {
                holder.descriptionView.setText("亲，您的预诊出现了点问题，安心客服正在为您解决");
            }
            // The pre-diagnosis avatar comes from the message itself, not from diagnoseInfo.
            // Without one, the resource is set directly instead of going through the image loader.
            if (!TextUtils.isEmpty(orderDoctorMessage.getAvatar())) {
                String avatarUrl = ImageUrlUtils.getThumbnailUrl(orderDoctorMessage.getAvatar(), 80);
                imageLoader.displayImage(avatarUrl, holder.avatarView, smallAvatarOptions);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_avatar);
            }
            // The video value itself becomes the button's tag, and the button is hidden when the
            // value is empty.
            if (!TextUtils.isEmpty(orderDoctorMessage.getVideo())) {
                holder.videoButton.setVisibility(View.VISIBLE);
                holder.videoButton.setTag(orderDoctorMessage.getVideo());
                holder.videoButton.setOnClickListener(videoClickListener);
            } else {
                holder.videoButton.setVisibility(View.GONE);
            }
            // This row looks up the message's index in the collection instead of using the
            // position. The header follows the ten-minute rule against the message before that
            // index, and when the index is not positive the time view keeps its previous
            // visibility.
            int p = messages.indexOf(orderDoctorMessage);
            if (p > 0) {
                if (orderDoctorMessage.getCreateTime() - messages.getMessageInfo(p - 1).getCreateTime() > 600000L) {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(DateUtils.formatMessageTime(orderDoctorMessage.getCreateTime()));
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == ItemType.MSG_TYPE_ORDER_DOCTOR_CONFIRM.getItemType()) {
            // 医生推送的诊断结果
            DoctorConfirmHolder holder = null;
            if (convertView == null) {
                holder = new DoctorConfirmHolder(this);
                convertView = inflater.inflate(R.layout.item_content_order_sample, parent, false);
                holder.adviceView = (TextView) convertView.findViewById(R.id.advice_textview);
                holder.symptomsView = (TextView) convertView.findViewById(R.id.symptoms_textview);
                holder.timeView = (TextView) convertView.findViewById(2131558838);
                holder.orderNumberView = (TextView) convertView.findViewById(R.id.text_ordernumber);
                holder.durationView = (TextView) convertView.findViewById(R.id.text_duration);
                holder.durationLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout8);
                holder.adviceLayout = (RelativeLayout) convertView.findViewById(R.id.backadvice_content);
                convertView.setTag(holder);
            } else {
                holder = (DoctorConfirmHolder) convertView.getTag();
            }
            // 诊断结果信息
            OrderDoctorConfirmMessage orderDoctorConfirmMessage = (OrderDoctorConfirmMessage) messageInfo;
            bindDoctorConfirmView(holder, orderDoctorConfirmMessage);

        } else if (getItemViewType(position) == ItemType.MSG_ORDER_DOCTOR_MEDICINE.getItemType()) {
            // 医生推荐 药品
            DoctorMedicineHolder holder = null;
            if (convertView == null) {
                holder = new DoctorMedicineHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_medicine, parent, false);
                holder.avatarView = (ImageView) convertView.findViewById(2131558995);
                holder.medicineNamesView = (TextView) convertView.findViewById(R.id.medicine_names_textview);
                holder.timeView = (TextView) convertView.findViewById(2131558838);
                convertView.setTag(holder);
            } else {
                holder = (DoctorMedicineHolder) convertView.getTag();
            }
            MedicineMessage medicineMessage = (MedicineMessage) messageInfo;
            // The doctor avatar here is loaded with imageOptions rather than avatarOptions, and
            // without an avatar the resource is set directly.
            if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
                imageLoader.displayImage(ImageUrlUtils.getThumbnailUrl(diagnoseInfo.getDoctorAvatar(), 80),
                        holder.avatarView, imageOptions);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_avatar);
            }
            // getMedicineNames puts each name on its own line, each ending with a newline.
            holder.medicineNamesView.setText(getMedicineNames(medicineMessage));
            int p = messages.indexOf(medicineMessage);
            if (p > 0) {
                if (medicineMessage.getCreateTime() - messages.getMessageInfo(p - 1).getCreateTime() > 600000L) {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(DateUtils.formatMessageTime(medicineMessage.getCreateTime()));
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
            }
            // The avatar listener is attached on every bind, since this row has no hint state.
            holder.avatarView.setOnClickListener(avatarClickListener);
        } else if (getItemViewType(position) == ItemType.MSG_USER_IMAGE_AUDIO.getItemType()) {
            // 用户发的图片,语音消息
            UserImageAudioHolder holder = null;
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.item_eku_talk_user_image_audio, parent, false);
                holder = new UserImageAudioHolder(this);
                holder.firstTimeView = (TextView) convertView.findViewById(2131558962);
                holder.secondTimeView = (TextView) convertView.findViewById(2131558838);
                holder.avatarView = (ImageView) convertView.findViewById(2131560143);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(2131560152);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
                holder.resendButton = (ImageButton) convertView.findViewById(2131558964);
                holder.durationView=(TextView) convertView.findViewById(2131560144);
                convertView.setTag(holder);
            } else {
                holder = (UserImageAudioHolder) convertView.getTag();
            }
            ImageAudioMessage message = (ImageAudioMessage) messageInfo;
            // Only status 0 is told apart here: it shows the resend button; every other value
            // hides it. This row has no progress bar.
            if (message.getMsgStatus() == 0) {
                holder.resendButton.setTag(position);
                holder.resendButton.setVisibility(View.VISIBLE);
                holder.resendButton.setOnClickListener(resendClickListener);
            }else{
            	 holder.resendButton.setVisibility(View.GONE);
            }
            // Non-positive audio times display as 1s, as in the doctor audio row.
            holder.durationView.setText(message.getAudioTime() > 0 ? message.getAudioTime() + "s" : "1s");
            holder.contentLayout.setTag(position);
            holder.contentLayout.setOnClickListener(bubbleClickListener);
            imageLoader.displayImage(userAvatarUrl, holder.avatarView, smallAvatarOptions);

            // Both files of the message sit in the same cache directory and are checked on their
            // own, audio first and then image, each by the name-equals-key rule.
            String cacheDirPath = AppConfig.cacheDir + String.valueOf(diagnoseInfo.getId());
            File downloadFile = new File(cacheDirPath, message.getAudioPath());
            if (isOutsideDir(downloadFile, cacheDirPath)) {
                LogUtils.print("file", "path outside cache dir");
            } else if (downloadFile.exists()) {
                if (!FileUtils2.getFileKey(downloadFile).equals(message.getAudioPath())) {
                    // 文件已存在，但校验值与文件名不一致
                    boolean b = downloadFile.delete();
                    if (b) {
                        LogUtils.print("file", "delete success");
                    }
                    // 下载音频文件
                    DownloadManager.getInstance().download(message.getAudioPath(),diagnoseInfo.getId(),
                    		message.getAudioSerPath(), message);
                }
            } else {
                // 音频文件不存在，下载
                DownloadManager.getInstance().download(message.getAudioPath(),diagnoseInfo.getId(),
                		message.getAudioSerPath(), message);
            }

            // 如果图片已下载成功，显示图片
            File imageFile = new File(cacheDirPath, message.getImgPath());
            if (isOutsideDir(imageFile, cacheDirPath)) {
                LogUtils.print("file", "path outside cache dir");
            } else if (imageFile.exists()) {
                if (FileUtils2.getFileKey(imageFile).equals(
                        message.getImgPath())) {
                    imageLoader.displayImage("file://" + imageFile.getAbsolutePath(), holder.imageView,
                            imageOptions);
                    
                } else {
                    // 图片文件已存在，但校验值与文件名不一致，下载原始图片
                    boolean b = imageFile.delete();
                    if (b) {
                        LogUtils.print("file", "delete success");
                    }
                    // Unlike the plain user image row, the download here is requested even when
                    // the server path is empty; only the thumbnail shown meanwhile depends on it.
                    DownloadManager.getInstance().download(message.getImgPath(),diagnoseInfo.getId(),
                    		message.getImgSerPath(), message);
                    if (message != null && !TextUtils.isEmpty(message.getImgSerPath())) {
                        String randomNumKey = message.getImgSerPath();
                        String realImgPath = ImageUrlUtils.getThumbnailUrl(randomNumKey, 130);
                        imageLoader.displayImage(realImgPath, holder.imageView, imageOptions);
                    }
                }
            } else {
                //  图片文件不存在,下载原始图片
                DownloadManager.getInstance().download(message.getImgPath(),diagnoseInfo.getId(),
                		message.getImgSerPath(), message);
                if (message != null && !TextUtils.isEmpty(message.getImgSerPath())) {
                    String randomNumKey = message.getImgSerPath();
                    String realImgPath = ImageUrlUtils.getThumbnailUrl(randomNumKey, 130);
                    imageLoader.displayImage(realImgPath, holder.imageView, imageOptions);
                }
            }
            if (!TextUtils.isEmpty(String.valueOf(message.getCreateTime()))) {
                if (position == 0) {
                    holder.firstTimeView.setVisibility(View.VISIBLE);
                    holder.secondTimeView.setVisibility(View.GONE);
                    holder.firstTimeView.setText(DateUtils.formatMessageTime(message.getCreateTime()));
                } else if (message.getCreateTime()
                        - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                    holder.secondTimeView.setVisibility(View.VISIBLE);
                    holder.firstTimeView.setVisibility(View.GONE);
                    holder.secondTimeView.setText(DateUtils.formatMessageTime(message.getCreateTime()));
                } else {
                    holder.secondTimeView.setVisibility(View.GONE);
                    holder.firstTimeView.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == ItemType.MSG_TEXT.getItemType()) {
            // 医生发的文本消息
            DoctorTextHolder holder = null;
            if (convertView == null) {
                holder = new DoctorTextHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_text, parent, false);
                holder.avatarView = (ImageView) convertView.findViewById(2131558874);
                holder.contentView = (TextView) convertView.findViewById(2131558998);
                holder.timeView = (TextView) convertView.findViewById(2131558838);
                holder.noticeView = (TextView) convertView.findViewById(R.id.notice_textview);
                convertView.setTag(holder);
            } else {
                holder = (DoctorTextHolder) convertView.getTag();
            }
            TextMessage orderTextMessage = (TextMessage) messageInfo;
            // At position 0 the message is compared with itself, a difference of 0, so the header
            // is hidden. Later rows use the ten-minute rule against the previous row and, unlike
            // the other doctor rows, always set the visibility.
            int positionForTime = position > 0 ? (position - 1) : position;
            if (orderTextMessage.getCreateTime()
                    - messages.getMessageInfo(positionForTime).getCreateTime() > 600000L) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(DateUtils.formatMessageTime(orderTextMessage.getCreateTime()));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
            // Same hint rule as the doctor audio row: the showType bit with value 2 replaces the
            // avatar and text with the configured hint.
            if (hasHintFlag(orderTextMessage)) {
                holder.noticeView.setVisibility(View.VISIBLE);
                holder.noticeView.setText(AppConfig2.instance().getString(ConfigKeys.HINT_TEXT));
                holder.avatarView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.noticeView.setVisibility(View.GONE);
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
                    imageLoader.displayImage(ImageUrlUtils.getThumbnailUrl(diagnoseInfo.getDoctorAvatar(), 80),
                            holder.avatarView, avatarOptions);
                } else {
                    imageLoader.displayImage("drawable://" + R.drawable.ic_avatar, holder.avatarView, avatarOptions);
                }
                // Doctor text is rendered as HTML, without decoding first.
                holder.contentView.setText(Html.fromHtml(orderTextMessage.getText()));
                holder.avatarView.setOnClickListener(avatarClickListener);
            }
        }else if (getItemViewType(position) == ItemType.MSG_USER_TEXT.getItemType()) {
            // 用户发的文本消息
            UserTextHolder holder = null;
            if (convertView == null) {
                holder = new UserTextHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_user_text, parent, false);
                holder.avatarView = (ImageView) convertView.findViewById(2131560155);
                holder.contentView = (TextView) convertView.findViewById(2131560156);
                convertView.setTag(holder);
            } else {
                holder = (UserTextHolder) convertView.getTag();
            }
            TextMessage orderTextMessage = (TextMessage) messageInfo;
            imageLoader.displayImage(userAvatarUrl, holder.avatarView, smallAvatarOptions);
            // User text is URL-decoded before being rendered as HTML, so %20 and + both become
            // spaces. This row has no time header and no send status.
            holder.contentView.setText(Html.fromHtml(URLDecoder.decode(orderTextMessage.getText())));
        } else if (getItemViewType(position) == ItemType.MSG_USER_MEDICINE.getItemType()) {
            // 用户发的药品
            UserMedicineHolder holder = null;
            if (convertView == null) {
                holder = new UserMedicineHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_user_medicine, parent, false);
                holder.avatarView = (ImageView) convertView.findViewById(2131560143);
                holder.nameView = (TextView) convertView.findViewById(R.id.title_textview);
                holder.resendButton = (ImageButton) convertView.findViewById(2131560148);
                holder.firstTimeView = (TextView) convertView.findViewById(2131558962);
                holder.secondTimeView = (TextView) convertView.findViewById(2131558838);
                convertView.setTag(holder);
            } else {
                holder = (UserMedicineHolder) convertView.getTag();
            }
            // MSG_USER_MEDICINE rows can hold either of two message classes. The instanceof test
            // picks the cast, and bindMedicineView tests again to reach the medicine list.
            if (messageInfo instanceof MedicineMessage) {
                bindMedicineView(holder, (MedicineMessage) messageInfo, position);
            } else {
                bindMedicineView(holder, (OrderMedicineMessage) messageInfo, position);
            }
        } else if (getItemViewType(position) == ItemType.MSG_TYPE_FOLLOW_UP_ORDER_SAMPLE.getItemType()) {
            //医生已确认订单通知
            FollowUpOrderHolder holder = null;
            if (convertView == null) {
                holder = new FollowUpOrderHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_user_vidioside, parent, false);
                holder.symptomsView = (TextView) convertView.findViewById(R.id.doctor_symptom);
                holder.timeView = (TextView) convertView.findViewById(R.id.doctor_time);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.sure_order);
                convertView.setTag(holder);
            } else {
                holder = (FollowUpOrderHolder) convertView.getTag();
            }
            OrderDoctorAddOrderMsg orderDoctorAddOrderMsg = (OrderDoctorAddOrderMsg) messageInfo;
             
            // A confirm time of 0 shows an empty string; any other value is formatted with
            // DateUtils.FORMAT_DATE_TIME.
            holder.timeView.setText(orderDoctorAddOrderMsg.getDoctorConfirmOrderTime() == 0 ? "" :
                    DateUtils.format(orderDoctorAddOrderMsg.getDoctorConfirmOrderTime(), DateUtils.FORMAT_DATE_TIME));
            // A null symptoms value shows an empty string; otherwise the value's own toString is
            // shown, without trimming.
            holder.symptomsView.setText(orderDoctorAddOrderMsg.getSymptoms() == null ? "" :
                    orderDoctorAddOrderMsg.getSymptoms().toString());

            holder.contentLayout.setTag(position);
        } else if (getItemViewType(position) == ItemType.MSG_OBSERVATION_DISEASE.getItemType()) {
            //回访请求
            ObservationCardHolder holder = null;
            if (convertView == null) {
                holder = new ObservationCardHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_vidioside, parent, false);
                holder.cardView = (EkuTalkListItemCardView) convertView.findViewById(R.id.backview_card);
                convertView.setTag(holder);
            } else {
                holder = (ObservationCardHolder) convertView.getTag();
            }

            OrderReservationReviewBackMessage orderReservationReviewBackMessage = (OrderReservationReviewBackMessage) messageInfo;

            // The card type is set before the texts are filled. Each of the four text fields shows
            // 无 when its value is null.
            holder.cardView.setCardViewType(CardViewType.OBSERVATION_DISEASE_CARDVIEW);
            holder.cardView.nameView.setText(orderReservationReviewBackMessage.getReservationReviewBackInfo() == null ?
                    "无" : orderReservationReviewBackMessage.getReservationReviewBackInfo());
            // Brackets are stripped from the symptoms' string form, so "[A, B]" becomes "A, B".
            holder.cardView.timeView.setText(orderReservationReviewBackMessage.getSymptoms() == null ?
                    "无" : orderReservationReviewBackMessage.getSymptoms().toString().replace("[", "").replace("]", ""));
            // joinMedicineNames is called only after medicines is known to be non-null, which its
            // type 13 branch needs because it iterates without a check.
            holder.cardView.doctorView.setText(orderReservationReviewBackMessage.getMedicines() == null ?
                    "无" : joinMedicineNames(orderReservationReviewBackMessage));
            holder.cardView.dateView.setText(orderReservationReviewBackMessage.getReservationReviewBackInfo2() == null ?
                    "无" : orderReservationReviewBackMessage.getReservationReviewBackInfo2());
            // When getReviewBackType() returns 1, the card equal to the first message in the list
            // shows no status. Every other card follows the message status through
            // applyCardStatus.
            if (diagnoseInfo.getReviewBackType() == 1) {
                if (orderReservationReviewBackMessage.equals(messages.getMessageInfo(0))) {
                    holder.cardView.setCardViewStatus(CardViewStatus.NO_STATUS);
                } else {
                    applyCardStatus(orderReservationReviewBackMessage.getStatus(), holder);
                }
            } else {
                applyCardStatus(orderReservationReviewBackMessage.getStatus(), holder);
            }
            // The accept, reject and card listeners are rebuilt on every bind, each carrying this
            // card's message.
            holder.cardView.setOnAcceptListener(new AcceptClickListener(this, orderReservationReviewBackMessage));
            holder.cardView.setOnRejectListener(new RejectClickListener(this, orderReservationReviewBackMessage));
            holder.cardView.setOnCardClickListener(new CardClickListener(this,
                    orderReservationReviewBackMessage));
            // The card click area shows only when there is at least one medicine.
            if (orderReservationReviewBackMessage.getMedicines() == null
                    || orderReservationReviewBackMessage.getMedicines().size() == 0){
            	holder.cardView.cardClickView.setVisibility(View.GONE);
            }else{
            	holder.cardView.cardClickView.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == ItemType.MSG_APPLY_APPOINTMENT_TYPE.getItemType()) {
            //约诊请求
            NoticeHolder systemHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_eku_talk_notice, parent, false);
                systemHolder = new NoticeHolder(this);
                systemHolder.timeView = (TextView) convertView.findViewById(2131558985);
                systemHolder.contentView = (TextView) convertView.findViewById(R.id.notice_content);
                systemHolder.iconView = (ImageView) convertView.findViewById(R.id.notice_image);
                convertView.setTag(systemHolder);
            } else {
                systemHolder = (NoticeHolder) convertView.getTag();
            }
            AppointmentExtMessage appointmentExtMsg = (AppointmentExtMessage) messageInfo;
            ExtMessage extMsg = appointmentExtMsg.getOrderExtMsg();
            // The ext message's type picks the text and icon: 0 for the apply texts, 1 for agree,
            // 2 for refuse. Any other type, or a null ext message, leaves the row's previous text
            // and icon in place.
            if (extMsg != null){
            	if (extMsg.getType() == 0){
            		//apply appointment
            		systemHolder.contentView.setText(extMsg.getUserApplyTextInfo());
            	    imageLoader.displayImage(extMsg.getUserApplyTextImg(), systemHolder.iconView, avatarOptions);
            	}
            	if (extMsg.getType() == 1){
            		//accept
            		systemHolder.contentView.setText(extMsg.getUserAgreeTextInfo());
            	    imageLoader.displayImage(extMsg.getUserAgreeTextImg(), systemHolder.iconView, avatarOptions);
            	}
            	if (extMsg.getType() == 2){
            		//reject
            		systemHolder.contentView.setText(extMsg.getUserRefuseTextInfo());
            	    imageLoader.displayImage(extMsg.getUserRefuseTextImg(), systemHolder.iconView, avatarOptions);
            	}
            }
            // The header uses the indexOf rule: the ten-minute comparison runs only when the
            // message's index is positive.
            int p = messages.indexOf(messageInfo);
            if (p > 0) {
                if (appointmentExtMsg.getCreateTime() - messages.getMessageInfo(p - 1).getCreateTime() > 600000L) {
                    systemHolder.timeView.setVisibility(View.VISIBLE);
                    systemHolder.timeView.setText(DateUtils.formatMessageTime(appointmentExtMsg.getCreateTime()));
                } else {
                    systemHolder.timeView.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == ItemType.MSG_USER_SEND_BACK.getItemType()) {
            // 用户发送回访消息
            SendBackHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_content_sendback_sample, parent, false);
                holder = new SendBackHolder(this);
                holder.sampleView = (LastDiagnoseSampleView) convertView.findViewById(R.id.sendback_sample);
                convertView.setTag(holder);
            } else {
                holder = (SendBackHolder) convertView.getTag();
            }
            OrderUserSendBackMessage orderUserSendBackMessage = (OrderUserSendBackMessage) messageInfo;
             
            // Symptoms use the value's plain string form here, with no bracket stripping, unlike
            // the observation card.
            holder.sampleView.setDiagnoseResult(orderUserSendBackMessage.getSymptoms() == null ? 
                    "无" : orderUserSendBackMessage.getSymptoms().toString());
            // messageInfo has message type 15 here, so joinMedicineNames reads the
            // OrderUserSendBackMessage medicines and gives 无 when there are none.
            holder.sampleView.setDrugSugguestion(joinMedicineNames(messageInfo));
            if (orderUserSendBackMessage.getMedicines() == null || orderUserSendBackMessage.getMedicines().size() == 0){
            	holder.sampleView.drugView.setVisibility(View.GONE);
            }else{
            	holder.sampleView.drugView.setVisibility(View.VISIBLE);
            }
            // The drug view listener is attached even when the drug view is hidden.
            holder.sampleView.drugView.setOnClickListener(new SendBackClickListener(this, messageInfo));
        } else if (getItemViewType(position) == ItemType.MSG_ADD_SICK_INFO.getItemType()) {
            // 展示核对信息
            if (convertView == null) {
                // This branch keeps no holder: the view is reused when offered, but its child
                // views are looked up again on every bind.
                convertView = inflater.inflate(R.layout.ek_item_content_add_sick_info_message, parent, false);
            }
            OrderSupplementPreUserInfoMsg msg = (OrderSupplementPreUserInfoMsg) messageInfo;

            TextView editButton = (TextView) convertView.findViewById(R.id.select_patient);
            TextView sickSymptons = (TextView) convertView.findViewById(R.id.sick_sympton);
            TextView sickInfoTextView = (TextView) convertView.findViewById(R.id.sick_info);
            ImageView doctorAvatar = (ImageView) convertView.findViewById(2131558874);
            sickSymptons.setText(msg.getOrderSupplementPreUserInfoMsg().getInfo());
            // Triage department 0 shows the default doctor avatar. Any other value shows the
            // doctor's avatar thumbnail, or the bundled fallback when there is none.
            if (diagnoseInfo.getTriageDepartment() == 0){
            	imageLoader.displayImage("drawable://" + R.drawable.default_doctor_avatar, doctorAvatar, avatarOptions);
            }else{
            	if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
                    imageLoader.displayImage(ImageUrlUtils.getThumbnailUrl(diagnoseInfo.getDoctorAvatar(), 80),
                            doctorAvatar, avatarOptions);
                } else {
                    imageLoader.displayImage("drawable://" + R.drawable.ic_avatar,
                            doctorAvatar, avatarOptions);
                }
            }
            // Supplement type 1 shows the edit button and hides the patient line. Any other type
            // hides the button and shows the patient line.
            if (msg.getOrderSupplementPreUserInfoMsg().getType() == 1){
            	editButton.setVisibility(View.VISIBLE);
            	sickInfoTextView.setVisibility(View.GONE);
            }else{
            	editButton.setVisibility(View.GONE);
            	sickInfoTextView.setVisibility(View.VISIBLE);
            	if (sickInfo != null){
            		// The patient line is HTML with two coloured spans. Gender 1 shows 男 and any
            		// other value 女.
            		sickInfoTextView.setText(Html.fromHtml(
                			"<font color='#a8a39e'> 预诊信息:  </font><font color='#fc6a74'>" +
                			sickInfo.getName() +" "+(sickInfo.getGender() == 1 ? "男" : "女")+" "+sickInfo.getAgeStr() +"</font>"));
            		// Every bind while sickInfo is set sends the handler a message with what 13
            		// and sickInfo as obj, so each rebind of this row sends it again.
            		Message mgs = handler.obtainMessage();
                	mgs.obj = sickInfo;
                	mgs.what = 13;
                	handler.sendMessage(mgs);
            	}else{
            		sickInfoTextView.setText(Html.fromHtml(
                			"<font color='#a8a39e'> 预诊信息:  </font><font color='#fc6a74'>" +
                			diagnoseInfo.getName() +" "+(diagnoseInfo.getGender() == 1 ? "男" : "女")+" "+diagnoseInfo.getAgeStr() +"</font>"));
            	}
            }
            // The edit listener is attached whether or not the button is visible.
            editButton.setOnClickListener(new SickInfoClickListener(this));
        } else if (getItemViewType(position) == ItemType.MSG_FACE_TO_FACE.getItemType()) {
            // 面诊消息
        	FaceToFaceHolder holder = null;
            if (convertView == null) {
            	holder = new FaceToFaceHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_transfer, parent, false);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.transfer_flow_slash);
                holder.contentView = (TextView) convertView.findViewById(R.id.transfer_flow_slash_content);
                convertView.setTag(holder);
            } else {
                holder = (FaceToFaceHolder) convertView.getTag();
            }
            OrderFaceToFaceMsgExtModel faceToFaceMsgModel = (OrderFaceToFaceMsgExtModel) messageInfo;
            // A null user text shows an empty string; otherwise the text is rendered as HTML.
            holder.contentView.setText(faceToFaceMsgModel.getUserText() == null ? "" : Html.fromHtml(faceToFaceMsgModel.getUserText()));
            holder.contentLayout.setOnClickListener(new FaceToFaceClickListener(this, faceToFaceMsgModel));
        }else if(getItemViewType(position) == ItemType.MSG_ADVERTISING_FACE_TO_FACE.getItemType()) {
            // 广告消息
            FaceToFaceHolder holder = null;
            if (convertView == null) {
            	holder = new FaceToFaceHolder(this);
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_transfer, parent, false);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.transfer_flow_slash);
                holder.contentView = (TextView) convertView.findViewById(R.id.transfer_flow_slash_content);
                convertView.setTag(holder);
            } else {
                holder = (FaceToFaceHolder) convertView.getTag();
            }
            OrderCutAdvertisementMsg faceToFaceMsgModel = (OrderCutAdvertisementMsg) messageInfo;
            // The advertisement row reuses the face-to-face layout and holder but shows plain text
            // and uses its own click listener.
            holder.contentView.setText(faceToFaceMsgModel.getContent());
            holder.contentLayout.setOnClickListener(new AdvertisingClickListener(this));
        } else if (getItemViewType(position) == ItemType.MSG_DOCTOR_IMAGE.getItemType()) {
            // 医生发的图片消息
            DoctorImageHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_eku_talk_doctor_image, parent, false);
                holder = new DoctorImageHolder(this);
                holder.firstTimeView = (TextView) convertView.findViewById(2131558838);
                holder.noticeView = (TextView) convertView.findViewById(R.id.notice_textview);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_talk_doctor_anyImage_layout);
                holder.avatarView = (ImageView) convertView.findViewById(2131558874);
                holder.imageLayout = (RelativeLayout) convertView.findViewById(2131558965);
                holder.imageView = (ImageView) convertView.findViewById(R.id.doctor_image);
                holder.unreadView = (ImageView) convertView.findViewById(R.id.doctor_image_unread_image);
                convertView.setTag(holder);
            } else {
                holder = (DoctorImageHolder) convertView.getTag();
            }
            // The doctor image row keeps its binding in bindDoctorImageView; only the holder setup
            // stays here.
            bindDoctorImageView(holder, (ImageMessage) messageInfo, position);
        } else if (getItemViewType(position) == ItemType.MSG_CUSTOM_REFERRAL.getItemType()){
        	CustomReferralMessage msg = (CustomReferralMessage) messageInfo;
            // Inflates a new row on every bind and ignores convertView. It reuses the
            // add-sick-info layout with its own icon, button text and left-aligned content.
            convertView = inflater.inflate(R.layout.ek_item_content_add_sick_info_message, parent, false);
            
            TextView editButton = (TextView) convertView.findViewById(R.id.select_patient);
            TextView sickSymptons = (TextView) convertView.findViewById(R.id.sick_sympton);
            ImageView doctorAvatar = (ImageView) convertView.findViewById(2131558874);
            doctorAvatar.setImageResource(R.drawable.custom_referral_icon);
            editButton.setText("查看新的预诊");
            sickSymptons.setGravity(Gravity.LEFT);
            sickSymptons.setText(msg.getContent());
            
            editButton.setOnClickListener(new CustomReferralClickListener(this, msg));
        } else {
        	// Reached for view type -1 and for MSG_EVALUATE_MSG, MSG_APPOINTMENT_TYPE and
        	// MSG_CHANGE_DOCTOR, which have no branch above. The user and message types are logged
        	// and a warning notice is shown. This holder never gets a time view.
        	LogUtils.debug("TAG", "-------------------------"+messages.getMessageInfo(position).getUserType());
        	LogUtils.debug("TAG", "-------------------------"+messages.getMessageInfo(position).getMsgType());
            NoticeHolder systemHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_eku_talk_notice, parent, false);
                systemHolder = new NoticeHolder(this);
                systemHolder.contentView = (TextView) convertView.findViewById(R.id.notice_content);
                systemHolder.iconView = (ImageView) convertView.findViewById(R.id.notice_image);
                convertView.setTag(systemHolder);
            } else {
                systemHolder = (NoticeHolder) convertView.getTag();
            }
            systemHolder.iconView.setImageResource(R.drawable.icon_notice_warning);
            systemHolder.contentView.setText("哎呀呀，当前版本不支持此消息类型！");
        }
        return convertView;
    }

    /**
     * Maps status 1 to 4 onto NOMAL, ACCEPT, REFUSE and OVERDUE. Any other status leaves the
     * card's current status unchanged.
     */
    private static void applyCardStatus(int status, ObservationCardHolder holder) {
    	switch(status){
    	case 1:
    		holder.cardView.setCardViewStatus(CardViewStatus.NOMAL);
    		break;
    	case 2:
    		holder.cardView.setCardViewStatus(CardViewStatus.ACCEPT);
    		break;
    	case 3:
    		holder.cardView.setCardViewStatus(CardViewStatus.REFUSE);
    		break;
    	case 4:
    		holder.cardView.setCardViewStatus(CardViewStatus.OVERDUE);
    		break;
    	}
    	
    }

    /**
     * Used for both medicine message classes. Only the first medicine's name is shown, so a
     * non-null list has to hold at least one entry. With a null list or an empty name, the name
     * view keeps its earlier text. Status 0 shows the resend button, any other value hides it, and
     * the header follows the user-row rule.
     */
    private void bindMedicineView(UserMedicineHolder holder, BaseMessage message, int position) {

        if (message.getMsgStatus() == 0) {
            holder.resendButton.setTag(position);
            holder.resendButton.setVisibility(View.VISIBLE);
            holder.resendButton.setOnClickListener(resendClickListener);
        } else {
            holder.resendButton.setVisibility(View.GONE);
        }

        if (message instanceof MedicineMessage) {
            MedicineMessage medicineMessage = (MedicineMessage) message;
            if (medicineMessage.getOrderMedicineMsg().getOrderMedicines() != null) {
                // For MedicineMessage the list is reached through getOrderMedicineMsg; for
                // OrderMedicineMessage it is read directly.
                OrderMedicine orderMedicine = (OrderMedicine) medicineMessage.getOrderMedicineMsg().getOrderMedicines().get(0);
                if (!TextUtils.isEmpty(orderMedicine.getName())) {
                    holder.nameView.setText(orderMedicine.getName());
                }
            }
        } else {
            OrderMedicineMessage medicineMessage = (OrderMedicineMessage) message;
            if (medicineMessage.getOrderMedicines() != null) {
                OrderMedicine orderMedicine = (OrderMedicine) medicineMessage.getOrderMedicines().get(0);
                if (!TextUtils.isEmpty(orderMedicine.getName())) {
                    holder.nameView.setText(orderMedicine.getName());
                }
            }
        }
        imageLoader.displayImage(userAvatarUrl, holder.avatarView, smallAvatarOptions);
        if (!TextUtils.isEmpty(String.valueOf(message.getCreateTime()))) {
            if (position == 0) {
                holder.firstTimeView.setVisibility(View.VISIBLE);
                holder.secondTimeView.setVisibility(View.GONE);
                holder.firstTimeView.setText(DateUtils.formatMessageTime(message.getCreateTime()));
            } else if (message.getCreateTime()
                    - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                holder.secondTimeView.setVisibility(View.VISIBLE);
                holder.firstTimeView.setVisibility(View.GONE);
                holder.secondTimeView.setText(DateUtils.formatMessageTime(message.getCreateTime()));
            } else {
                holder.secondTimeView.setVisibility(View.GONE);
                holder.firstTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the diagnosis result card. The advice block shows only with non-empty advice, symptoms
     * are joined with 、, and the order number and elapsed time appear only when getTotalTimes is
     * non-null.
     */
    private void bindDoctorConfirmView(DoctorConfirmHolder holder, OrderDoctorConfirmMessage message) {
        String advice = message.getDoctorAdvice();
        if (!TextUtils.isEmpty(advice)) {
            holder.adviceView.setText(advice);
            holder.adviceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adviceLayout.setVisibility(View.GONE);
        }
        // The time header uses the message's index in the collection; when that index is not
        // positive, the visibility is left unchanged.
        int position = messages.indexOf(message);
        if (position > 0) {
            if (message.getCreateTime() - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(DateUtils.formatMessageTime(message.getCreateTime()));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        }
        StringBuilder sb = new StringBuilder();
        // getSymptoms has to return an ArrayList or null for this cast. Example: ["A","B","C"]
        // gives "A、B、C", with no separator after the last item; null or empty shows 无.
        ArrayList<String> symptom = (ArrayList<String>) message.getSymptoms();
        if (null != symptom && symptom.size() > 0) {
            for (int i = 0; i < symptom.size(); i++) {
                if (i < symptom.size() - 1) {
                    sb.append(symptom.get(i) + "、");
                } else {
                    sb.append(symptom.get(i));
                }
            }
            holder.symptomsView.setText(sb.toString());
        } else {
            holder.symptomsView.setText("无");
        }
        if (message.getTotalTimes() != null) {
            // The order id is shown with a YZ prefix.
            holder.orderNumberView.setText("订单号：YZ" + message.getOrderId());
            // Elapsed seconds come from the begin and end times, then the largest unit that fits
            // is used, rounded down. Examples: 45 gives 45秒; 150 gives 2分钟; 3725 gives h 1 and m
            // (3725 - 3600) / 60 = 2, so 1小时2分钟; 7200 gives 2小时 with no minutes part; 90000 gives
            // 1天.
            long time = (message.getEndTime() - message.getBeginTime()) / 1000;
            String totalTime = "";
            if (time < 60) {
                totalTime = time + "秒";
            } else if (time < 60 * 60) {
                totalTime = time / 60 + "分钟";
            } else if (time < 60 * 60 * 24) {
                long t = time;
                long h = t / 3600;
                long m = (t - h * 3600) / 60;
                totalTime = h + "小时" + (m == 0 ? "" : m + "分钟");
            } else {
                totalTime = time / (60 * 60 * 24) + "天";
            }
            holder.durationView.setText("总耗时：" + totalTime);
            holder.durationLayout.setVisibility(View.VISIBLE);
        } else {
            holder.durationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the text and icon URL by message type. 16 reads the agree text and image of its ext
     * message, 20 reads the notice model's text and image, and anything else is treated as an
     * OrderNoticeMessage. A missing ext message or notice model leaves both empty.
     */
    private void bindSystemView(NoticeHolder holder, BaseMessage message) {
    	String content = "";
    	String img = "";
    	if(message.getMsgType() == 16){
    		OrderReservationReviewBackExtMessage extMsg = (OrderReservationReviewBackExtMessage) message;
    		if(extMsg.getOrderReservationReviewBackExtMsg() != null){
    			content = extMsg.getOrderReservationReviewBackExtMsg().getUserAgreeTextInfo();
    			img = extMsg.getOrderReservationReviewBackExtMsg().getUserAgreeTextImg();
    		}else{
    			content = "";
    			img = "";
    		}
    	}else if(message.getMsgType() == 20){
    		FaceToFaceOrderMsgModel noticeMsg = ((FaceToFaceOrderNoticeMsgModel) message).getOrderCommonNoticeMsg();
    		if (noticeMsg != null){
    			content = noticeMsg.getUserText();
    			img = noticeMsg.getImg();
    		}
    	}else{
    		OrderNoticeMessage orderNoticeMessage = (OrderNoticeMessage) message;
			content = orderNoticeMessage.getContent();
			img = orderNoticeMessage.getImg();
    	}
        // The transfer icon is set first and replaced only when img is non-empty, so an empty icon
        // URL keeps this default.
        holder.iconView.setImageResource(R.drawable.transfer_icon);
        holder.contentView.setText(content);
        // The index is looked up before the image load; the header then follows the ten-minute
        // rule only for a positive index.
        int p = messages.indexOf(message);
        if (!TextUtils.isEmpty(img)) {
            imageLoader.displayImage(img, holder.iconView, avatarOptions);
        }
        holder.contentView.setText(content);
        if (p > 0) {
            if (message.getCreateTime() - messages.getMessageInfo(p - 1).getCreateTime() > 600000L) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(DateUtils.formatMessageTime(message.getCreateTime()));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Doctor image row: the header shows only above position 0, hint mode comes from the showType
     * bit with value 2, and read status 0 shows the unread marker. The cache check and the
     * size-130 thumbnail fallback match the user image row.
     */
    private void bindDoctorImageView(DoctorImageHolder holder, ImageMessage imageMessage, int position) {

        if (!TextUtils.isEmpty(String.valueOf(imageMessage.getCreateTime()))) {
            if (position > 0) {
                if (imageMessage.getCreateTime() - messages.getMessageInfo(position - 1).getCreateTime() > 600000L) {
                    holder.firstTimeView.setVisibility(View.VISIBLE);
                    holder.firstTimeView.setText(DateUtils.formatMessageTime(imageMessage.getCreateTime()));
                } else {
                    holder.firstTimeView.setVisibility(View.GONE);
                }
            }
        }
        if (hasHintFlag(imageMessage)) {
            holder.noticeView.setVisibility(View.VISIBLE);
            holder.noticeView.setText(AppConfig2.instance().getString(ConfigKeys.HINT_TEXT));
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.noticeView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            
            if (imageMessage.getReadStatus() == 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.GONE);
            }
            // A new click listener is built on every bind, carrying the holder and this message.
            holder.imageLayout.setOnClickListener(new DoctorImageClickListener(this, holder, imageMessage));
            if (!TextUtils.isEmpty(diagnoseInfo.getDoctorAvatar())) {
                imageLoader.displayImage(ImageUrlUtils.getThumbnailUrl(diagnoseInfo.getDoctorAvatar(), 80),
                        holder.avatarView, avatarOptions);
            } else {
                imageLoader.displayImage("drawable://" + R.drawable.ic_avatar, holder.avatarView,
                        avatarOptions);
            }
            holder.avatarView.setOnClickListener(avatarClickListener);
            String cacheDirPath = AppConfig.cacheDir + String.valueOf(diagnoseInfo.getId());
            File downloadFile = new File(cacheDirPath, imageMessage.getImgPath());
            // Same cache rule as the user image row: a matching file is shown from disk, a
            // mismatched one is requested again and deleted with the thumbnail shown meanwhile,
            // and a missing one is requested only when there is a server path.
            if (isOutsideDir(downloadFile, cacheDirPath)) {
                LogUtils.print("file", "path outside cache dir");
            } else if (downloadFile.exists()) {
                if (FileUtils2.getFileKey(downloadFile).equals(imageMessage.getImgPath())) {
                    imageLoader.displayImage("file://" + downloadFile.getAbsolutePath(), holder.imageView,
                            imageOptions);
                } else {
                    DownloadManager.getInstance().download(imageMessage.getImgPath(),diagnoseInfo.getId(),
                    		imageMessage.getImgSerPath(), imageMessage);
                    boolean b = downloadFile.delete();
                    if (b) {
                        LogUtils.print("file", "delete success");
                    }
                    if (imageMessage != null && !TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                        String randomNumKey = imageMessage.getImgSerPath();
                        String realImgPath = ImageUrlUtils.getThumbnailUrl(randomNumKey, 130);
                        imageLoader.displayImage(realImgPath, holder.imageView, imageOptions);
                    }
                }
            } else {
                // redownload origin pic
                if (imageMessage != null && !TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                	DownloadManager.getInstance().download(imageMessage.getImgPath(),diagnoseInfo.getId(),
                    		imageMessage.getImgSerPath(), imageMessage);
                    String randomNumKey = imageMessage.getImgSerPath();
                    String realImgPath = ImageUrlUtils.getThumbnailUrl(randomNumKey, 130);
                    imageLoader.displayImage(realImgPath, holder.imageView, imageOptions);
                }
            }
        }
    }

    /**
     * For msgType 10 every name is joined with a trailing newline: ["A","B"] gives "A\nB\n". Any
     * other type is read as a MedicineMessage and its names are joined the same way.
     * An empty list gives "".
     */
    private static String getMedicineNames(BaseMessage message) {
        String medicines = "";
        if (message.getMsgType() == 10) {
            OrderDoctorConfirmMessage msageMessage = (OrderDoctorConfirmMessage) message;
            // The cast needs getMedicines to return an ArrayList. Both branches need a non-null
            // list.
            ArrayList orderMedicines = (ArrayList) msageMessage.getMedicines();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < orderMedicines.size(); i++) {
                sb.append(((OrderMedicine) orderMedicines.get(i)).getName() + "\n");
            }
            medicines = sb.toString();
        } else {
            MedicineMessage medicineMessage = (MedicineMessage) message;
            ArrayList<OrderMedicine> orderMedicines = medicineMessage.getOrderMedicineMsg().getOrderMedicines();

            // Built by string concatenation, one name plus a newline for each entry, so the result
            // always ends with a newline when the list has items.
            for (int i = 0; i < orderMedicines.size(); i++) {
                medicines = medicines + orderMedicines.get(i).getName() + "\n";
            }
        }

        return medicines;
    }
    /**
     * Only msgType 13 and 15 are read, and each name gets a trailing comma: ["A","B"] gives "A,B,".
     * Any other type, or a message with no medicines, yields "无".
     */
    private static String joinMedicineNames(BaseMessage message){
    	String value = "";
    	if (message.getMsgType() == 13){
    		OrderReservationReviewBackMessage msageMessage = (OrderReservationReviewBackMessage) message;
    		// This branch iterates getMedicines without a null check, so the caller has to make
    		// sure the list is non-null, as the observation card does.
    		for(Object orderMedicine : msageMessage.getMedicines()){
    			value=value+((OrderMedicine) orderMedicine).getName()+",";
    		}
    		
    	} else if (message.getMsgType() == 15 && ((OrderUserSendBackMessage) message).getMedicines() != null){
    		for(Object orderMedicine : ((OrderUserSendBackMessage) message).getMedicines()){
    			value=value+((OrderMedicine) orderMedicine).getName()+",";
    		}
    	}
    	if(value.equals("")){
    		value = "无";
    	}
    	return value;
    }

    /**
     * Builds and sends one request for the current diagnosis: the user's messages up to the first
     * doctor reply, the cached files they refer to, and a JSON copy of selected diagnosis fields.
     */
    public final void submitDiagnoseInfo() {
    	// This local DiagnoseInfo shadows the field, which is why the rest of the method reads the
    	// field as this.diagnoseInfo.
    	DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
        // The sender, the message manager and the params are each created on first use and kept in
        // their fields for later calls.
        if (messageSender == null) {
            messageSender = new DiagnosisPayRequester();
        }
        
        if (messageManager == null) {
            messageManager = new MessageManager();
        }
        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        // A fresh collection holds only the messages picked for this request; the shown list keeps
        // all its entries.
        MessageCollection mCollection = new MessageCollection();

        // 收集医生回复或预诊消息之前用户发的消息
        for (int i = 0; i < messages.getCount(); i++) {
            // Scanning stops at the first doctor message (user type 2) or at any message of type
            // 8. Only user messages (user type 1) before that point are kept, and others such as
            // system notices are skipped without stopping the scan. Example: user audio, user
            // image, system notice, user text, doctor text keeps the first, second and fourth.
            if (messages.getMessageInfo(i).getUserType() == 2
                    || messages.getMessageInfo(i).getMsgType() == 8) {
                break;
            } else if (messages.getMessageInfo(i).getUserType() == 1) {
                // msgContent is cleared on the message objects of the shown list itself, since the
                // same objects are added to the new collection.
                messages.getMessageInfo(i).setMsgContent("");
                mCollection.addCondition(messages.getMessageInfo(i));
            }
        }
        // A file is attached only when it exists and resolves inside this diagnosis's cache
        // directory. Each file is keyed in the request by its own path name.
        String cacheDirPath = AppConfig.cacheDir + String.valueOf(this.diagnoseInfo.getId());
        for (int i = 0; i < mCollection.getCollection().size(); i++) {
            BaseMessage baseMessage = mCollection.getMessageInfo(i);
            // Type 3 attaches its audio file, type 4 both its audio and image files, and type 5
            // its image file. Other user message types contribute only through the JSON.
            if (baseMessage.getMsgType() == 3) {
                File audioFile = new File(AppConfig.cacheDir + String.valueOf(this.diagnoseInfo.getId()),
                        ((AudioMessage) baseMessage).getAudioPath());
                if (audioFile.exists() && !isOutsideDir(audioFile, cacheDirPath)) {
                    try {
                		// Any exception from put, such as the file being gone after the exists
                		// check, is reported through CrashReporter and the loop goes on with the
                		// next file.
                		requestParams.put(((AudioMessage) baseMessage).getAudioPath(), audioFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }

                }
            }
            if (baseMessage.getMsgType() == 4) {
                File audioFile = new File(AppConfig.cacheDir + String.valueOf(this.diagnoseInfo.getId()),
                        ((ImageAudioMessage) baseMessage).getAudioPath());
                if (audioFile.exists() && !isOutsideDir(audioFile, cacheDirPath)) {
                    try {
                    	requestParams.put(((ImageAudioMessage) baseMessage).getAudioPath(), audioFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
                File downloadFile = new File(AppConfig.cacheDir + String.valueOf(this.diagnoseInfo.getId()), 
                		((ImageAudioMessage) baseMessage).getImgPath());
                if (downloadFile.exists() && !isOutsideDir(downloadFile, cacheDirPath)) {
                    try {
                    	requestParams.put(((ImageAudioMessage) baseMessage).getImgPath(), downloadFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
            }
            if(baseMessage.getMsgType() == 5) {
                File downloadFile = new File(AppConfig.cacheDir + this.diagnoseInfo.getId(),
                        ((ImageMessage) baseMessage).getImgPath());
                if (downloadFile.exists() && !isOutsideDir(downloadFile, cacheDirPath)) {
                    try {
                    	requestParams.put(((ImageMessage) baseMessage).getImgPath(), downloadFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                    LogUtils.debug("TAG", "---img-->" + FileUtils2.getFileKey(downloadFile));
                }
            }
        }
        // Only these fields are copied into the request's DiagnoseInfo; its other fields keep the
        // values a new DiagnoseInfo starts with.
        diagnoseInfo.setMsgs(mCollection.getCollection());
        diagnoseInfo.setAgeStr(this.diagnoseInfo.getAgeStr());
        diagnoseInfo.setName(this.diagnoseInfo.getName());
        diagnoseInfo.setPreUserId(this.diagnoseInfo.getPreUserId());
        diagnoseInfo.setBirthday(this.diagnoseInfo.getBirthday());
        diagnoseInfo.setAge(this.diagnoseInfo.getAge());
        diagnoseInfo.setGender(this.diagnoseInfo.getGender());
        diagnoseInfo.setOrderExtInfo(this.diagnoseInfo.getOrderExtInfo());
        diagnoseInfo.setId(this.diagnoseInfo.getId());
        Map<String, DiagnoseInfo> mapdiagnoseInfo = new HashMap<String, DiagnoseInfo>();
        mapdiagnoseInfo.put("diagnoseInfo", diagnoseInfo);
        // oldOrderId carries the current diagnosis id. filesMemo carries the Gson JSON of a map
        // holding the copy under the key diagnoseInfo, giving {"diagnoseInfo":{...}}.
        requestParams.put("oldOrderId", this.diagnoseInfo.getId());
        requestParams.put("filesMemo", GsonHolder.getGson().toJson(mapdiagnoseInfo));
        // The callback gets this adapter and the collected messages, so the result can refer back
        // to what was sent.
        messageSender.request(activity, requestParams, new SubmitCallback(this, mCollection));

    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator added to the
     * base keeps siblings with a longer name out: with dir /c/12, the file /c/123/a is outside
     * because it does not start with /c/12/. The directory itself counts as outside too. An
     * IOException while resolving counts as outside, so callers skip the file.
     */
    private static boolean isOutsideDir(File file, String dir) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return !file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * True only for a non-null message whose showType has the bit with value 2 set: 2, 3, 6 and 7
     * qualify, while 0, 1, 4 and 5 do not.
     */
    private static boolean hasHintFlag(BaseMessage msg) {
        boolean result = false;
        if (msg != null && (msg.getShowType() & 2) == 2) {
            result = true;
        } 
        return result;
    }
}
