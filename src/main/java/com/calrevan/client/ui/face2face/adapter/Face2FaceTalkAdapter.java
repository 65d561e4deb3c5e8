/*
 * Draws a consultation chat in a ListView, using one row layout for each pairing of sender and
 * message kind. getItemViewType maps a message's user type and message type to an ItemType code,
 * and getView inflates or reuses the matching layout, keeping its child views in a holder stored
 * as the view's tag. Audio and image rows look for their media file in a per-session cache
 * directory, where the file is expected to be named by its own MD5, and ask MessageDownloader to
 * fetch it when it is missing or its MD5 differs. A row shows a time header when more than ten
 * minutes separate it from the previous message, and user rows show a send state with a resend
 * button.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.face2face.MessageDownloader;
import com.calrevan.client.ui.face2face.message.AudioMessage;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;
import com.calrevan.client.ui.face2face.message.ImageMessage;
import com.calrevan.client.ui.face2face.message.MessageCollection;
import com.calrevan.client.ui.face2face.message.OrderNoticeMessage;
import com.calrevan.client.ui.face2face.message.TextMessage;
import com.calrevan.client.ui.manager.VideoPlayManager;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.Md5Util;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 面对面问诊消息列表适配器
 */
public class Face2FaceTalkAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    /**
     * The three display options are built once in the constructor. roundOptions is used for
     * message images, defaultOptions for doctor avatars and largeOptions for the user's avatar.
     */
    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions roundOptions;
    private DisplayImageOptions largeOptions;
    private LayoutInflater inflater;
    /**
     * Backing list that every row lookup reads by index; getCount reports 0 when it is null.
     */
    MessageCollection messages;
    Handler handler;

    /**
     * The doctor avatar comes from the constructor argument and is always requested at size 80;
     * the user avatar is resolved once from AppConfig2 when the adapter is built.
     */
    private String doctorAvatarUrl;
    private String userAvatarUrl;

    Activity hostActivity;

    /**
     * Appended to AppConfig.cacheDir to form the directory that holds this conversation's audio
     * and image files, and passed to every MessageDownloader request.
     */
    long sessionId;

    VideoPlayManager videoPlayManager;

    //语音播放组件
    AudioPlayer audioPlayer;
    AnimationDrawable animDrawable;

    /**
     * 聊天消息类别
     */
    public enum ItemType {
        /**
         * The numeric codes, not the ordinals, are the view-type ids the list sees. They must be
         * unique and stay below getViewTypeCount, and code 6 is left unassigned.
         */
        MSG_USER_AUDIO(0),
        MSG_USER_IMAGE(1),
        MSG_USER_IMAGE_AUDIO(2),
        MSG_USER_MEDICINE(3),
        MSG_DOCTOR_AUDIO(4),
        MSG_TEXT(5),
        MSG_SYSTEM(7),
        MSG_DOCTOR_IMAGE(8);
        private int itemType;

        ItemType(int itemType) {
            this.itemType=itemType;
        }

        public int getItemType() {
            return itemType;
        }
    }

    /**
     * The user's avatar is resolved first. AppConfig2 is loaded, and if it holds no avatar the
     * default avatar URL is used; otherwise the stored value is expanded to a full URL by
     * ImageUrlUtils.
     */
    public Face2FaceTalkAdapter(Activity hostActivity,MessageCollection messages,Handler handler,String avatarUrl,long sessionId) {
        AppConfig2.load();
        if (TextUtils.isEmpty(AppConfig2.getAvatarUrl())) {
            AppConfig2.load();
            this.userAvatarUrl = AppConfig2.getDefaultAvatarUrl();
        } else {
            AppConfig2.load();
            this.userAvatarUrl = ImageUrlUtils.getImageUrl(AppConfig2.getAvatarUrl());
        }

        this.hostActivity=hostActivity;
        this.messages=messages;
        this.videoPlayManager=new VideoPlayManager();

        // The inflater is taken from the application context rather than from hostActivity.
        inflater = LayoutInflater.from(EkuApplication.appContext);
        this.handler=handler;
        imageLoader = ImageLoader.getInstance();
        roundOptions=ImageOptionsFactory.create(25);
        defaultOptions=ImageOptionsFactory.createDefault();
        largeOptions=ImageOptionsFactory.create(128);
        this.doctorAvatarUrl =avatarUrl;

        this.sessionId=sessionId;

    }

    public int getCount() {
        // A null collection is counted as empty, so the list shows no rows instead of failing.
        return messages == null ? 0 : messages.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null; for example, with 5 messages, positions 0 to 4
        // return a message and position 5 returns null.
        return position<=messages.getCount()-1?messages.getMessageInfo(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //该函数的返回值是Item视图的类型
    @Override
    public int getItemViewType(int position) {
        // -1 is kept for any pair not matched below; for example, user type 1 with message type 6
        // stays -1. -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle such
        // rows, and getView draws them with its unsupported-message fallback.
        int itemType=-1;
        Face2FaceBaseMessage msgItem=messages.getMessageInfo(position);
        // 用户类型: 1 用户, 2 医生, 4 系统; 消息类型: 3 语音, 5 图片, 6 文字, 7 系统
        if (msgItem.getUserType()==1) {
            if (msgItem.getMsgType()==3) {
                itemType= ItemType.MSG_USER_AUDIO.getItemType();
            } else if (msgItem.getMsgType()==5) {
                itemType= ItemType.MSG_USER_IMAGE.getItemType();
            }
        } else if (msgItem.getUserType()==2) {
            if (msgItem.getMsgType()==3) {
                itemType= ItemType.MSG_DOCTOR_AUDIO.getItemType();
            } else if (msgItem.getMsgType()==6) {
                itemType= ItemType.MSG_TEXT.getItemType();
            } else if (msgItem.getMsgType()==5) {
                itemType= ItemType.MSG_DOCTOR_IMAGE.getItemType();
            }
        } else {
            if (msgItem.getUserType()==4) {
                if (msgItem.getMsgType()==7) {
                    itemType= ItemType.MSG_SYSTEM.getItemType();
                }
            }
        }

        return itemType;
    }

    //返回Item视图类型的数量
    @Override
    public int getViewTypeCount() {
        // 类型值不连续，数量需覆盖最大的类型值
        int count = 0;
        // With codes 0 to 5, 7 and 8, the loop ends at 8 + 1 = 9, so every code is a valid type
        // index even though nothing uses 6.
        for (ItemType type : ItemType.values()) {
            count = Math.max(count, type.getItemType() + 1);
        }
        return count;
    }

    /**
     * Each branch inflates its layout only when no reusable view is passed in; otherwise it takes
     * the holder from the view's tag. The list offers a view for reuse only to rows of the same
     * type, so each getTag cast matches. A reused view keeps the previous row's state, so every
     * visibility a branch can change has to be set again on each bind.
     */
    public View getView(int position, View view, ViewGroup group) {
        UserAudioHolder userAudioHolder=null;
        UserImageHolder userImageHolder=null;
        DoctorAudioHolder doctorAudioHolder=null;
        DoctorImageHolder doctorImageHolder=null;
        TextHolder textHolder=null;
        SystemHolder systemHolder=null;
        Face2FaceBaseMessage msgItem=null;
        int itemType=0;

        // msgItem stays null for a position past the end. Each branch casts it to the message
        // class its type implies.
        if(position<=messages.getCount()-1)
            msgItem=messages.getMessageInfo(position);

        // The type is computed again here, so the branch chosen always agrees with what the list
        // used when it picked a view for reuse.
        itemType = getItemViewType(position);
        if (itemType == ItemType.MSG_USER_AUDIO.getItemType()) {
            if (view == null) {
                view = inflater.inflate(R.layout.voice_left, group, false);
                userAudioHolder = new UserAudioHolder(this);
                userAudioHolder.dateTimeView = (TextView) view.findViewById(R.id.datetime);
                userAudioHolder.dateTimeView2  = (TextView) view.findViewById(R.id.datetime2);
                userAudioHolder.voiceTimeView = (TextView) view.findViewById(R.id.voice_time);
                userAudioHolder.playVoiceView = (ImageView) view.findViewById(R.id.iv_play_voice);
                userAudioHolder.clickLayout = (RelativeLayout) view.findViewById(R.id.layout_click);
                userAudioHolder.avatarView = (ImageView) view.findViewById(R.id.image_avatar);
                userAudioHolder.stateButton= (ImageButton) view.findViewById(R.id.btn_state);
                userAudioHolder.progressBar=(ProgressBar)view.findViewById(R.id.prgBar_sate);
                view.setTag(userAudioHolder);
            } else {
                userAudioHolder = (UserAudioHolder) view.getTag();
            }

            AudioMessage voiceMessage=(AudioMessage)msgItem;
            // Send status 0 shows the state button, tagged with this row's position and wired to
            // resendClickListener; 1 shows the progress bar; 2 hides both. Any other value leaves
            // whatever state the reused view already had.
            if (voiceMessage.getMsgStatus()==0) {
                userAudioHolder.stateButton.setTag(position);
                userAudioHolder.stateButton.setVisibility(View.VISIBLE);
                userAudioHolder.stateButton.setOnClickListener(resendClickListener);
                userAudioHolder.progressBar.setVisibility(View.GONE);
            } else {
                if (voiceMessage.getMsgStatus()==1) {
                    userAudioHolder.stateButton.setVisibility(View.GONE);
                    userAudioHolder.progressBar.setVisibility(View.VISIBLE);
                } else if (voiceMessage.getMsgStatus()==2) {
                    userAudioHolder.stateButton.setVisibility(View.GONE);
                    userAudioHolder.progressBar.setVisibility(View.GONE);
                }
            }

            // The duration is shown as given with an "s" suffix; unlike the doctor row, it is not
            // raised to a minimum.
            String voiceTime=voiceMessage.getAudioTime()+"s";
            imageLoader.displayImage(userAvatarUrl, userAudioHolder.avatarView, largeOptions);

            // The voice icon's AnimationDrawable is set to frame 2 and stopped on every bind, so a
            // reused row does not keep animating for another message. The same drawable object is
            // handed to the play listener below.
            AnimationDrawable animDraw = (AnimationDrawable)userAudioHolder.playVoiceView.getDrawable();
            animDraw.selectDrawable(2);
            animDraw.stop();

            // The cached file sits under cacheDir plus sessionId and is named by the audio path.
            // If the file's MD5 differs from that name, the file is deleted and fetched again from
            // getAudioSerPath. A missing file is fetched as well, and a matching file is left
            // alone.
            File file=new File(AppConfig.cacheDir+String.valueOf(sessionId),voiceMessage.getAudioPath());
            if(file.exists()) {
                String hashKey= Md5Util.getFileMd5(file);
                if(!hashKey.equals(voiceMessage.getAudioPath())) {
                    file.delete();
                    //重新下载
                    MessageDownloader.getInstance().download(voiceMessage.getAudioPath(),sessionId,voiceMessage.getAudioSerPath(),voiceMessage);
                }

            } else {
                MessageDownloader.getInstance().download(voiceMessage.getAudioPath(),sessionId,voiceMessage.getAudioSerPath(),voiceMessage);
            }

            // A new listener is created on each bind so it carries this row's message and
            // animation rather than those of the row the view last showed.
            userAudioHolder.clickLayout.setOnClickListener(new AudioPlayListener(this,voiceMessage,animDraw));

            // Row 0 always shows the top datetime view. A later row shows datetime2 only when this
            // message is more than 10*60*1000 = 600000 ms newer than the one before it; for
            // example, 12:00 followed by 12:11 shows it, while 12:00 followed by 12:09 hides both
            // views.
            if(!TextUtils.isEmpty(String.valueOf(voiceMessage.getCreateTime()))) {
                if(position==0) {
                    userAudioHolder.dateTimeView.setVisibility(View.VISIBLE);
                    userAudioHolder.dateTimeView2.setVisibility(View.GONE);
                    userAudioHolder.dateTimeView.setText(DateUtils.formatDateTime(voiceMessage.getCreateTime()));
                } else {
                    Face2FaceBaseMessage previousMessage = messages.getMessageInfo(position-1);
                    if(voiceMessage.getCreateTime()-previousMessage.getCreateTime()>10*60*1000) {
                        userAudioHolder.dateTimeView2.setVisibility(View.VISIBLE);
                        userAudioHolder.dateTimeView   .setVisibility(View.GONE);
                        userAudioHolder.dateTimeView2 .setText(DateUtils.formatDateTime(voiceMessage.getCreateTime()));
                    } else {
                        userAudioHolder.dateTimeView2.setVisibility(View.GONE);
                        userAudioHolder.dateTimeView.setVisibility(View.GONE);
                    }
                }
            }

            userAudioHolder.voiceTimeView.setText(voiceTime);
        } else if (itemType == ItemType.MSG_USER_IMAGE.getItemType()) {
            if (view == null) {
                view = inflater.inflate(R.layout.image_left, group, false);
                userImageHolder = new UserImageHolder(this);
                userImageHolder.dateTimeView = (TextView) view.findViewById(R.id.datetime);
                userImageHolder.dateTimeView2  = (TextView) view.findViewById(R.id.datetime2);
                userImageHolder.avatarView = (ImageView) view.findViewById(R.id.image_avatar);
                userImageHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.layout_left_image);
                userImageHolder.imageView = (ImageView) view.findViewById(R.id.image);
                userImageHolder.stateButton = (ImageButton) view.findViewById(R.id.btn_state);
                userImageHolder.progressBar=(ProgressBar)view.findViewById(R.id.prgBar_sate);
                view.setTag(userImageHolder);
            } else {
                userImageHolder = (UserImageHolder) view.getTag();
            }

            ImageMessage imageMessage=(ImageMessage)msgItem;
            // Uses the same send-status handling as the user audio row: 0 shows resend, 1 shows
            // progress and 2 hides both.
            if (imageMessage.getMsgStatus()==0) {
                userImageHolder.stateButton.setTag(position);
                userImageHolder.stateButton.setVisibility(View.VISIBLE);
                userImageHolder.stateButton.setOnClickListener(resendClickListener);
                userImageHolder.progressBar.setVisibility(View.GONE);
            } else {
                if (imageMessage.getMsgStatus()==1) {
                    userImageHolder.stateButton.setVisibility(View.GONE);
                    userImageHolder.progressBar.setVisibility(View.VISIBLE);
                } else if (imageMessage.getMsgStatus()==2) {
                    userImageHolder.stateButton.setVisibility(View.GONE);
                    userImageHolder.progressBar.setVisibility(View.GONE);
                }
            }

            // The row position is stored as the tag of the image layout before the shared
            // imageClickListener is attached.
            userImageHolder.imageLayout.setTag(position);
            userImageHolder.imageLayout.setOnClickListener(imageClickListener);
            imageLoader.displayImage(userAvatarUrl, userImageHolder.avatarView, largeOptions);


            File file=new File(AppConfig.cacheDir+String.valueOf(sessionId),imageMessage.getImgPath());
            if(file!=null&&file.exists()) {
                String hashKey= Md5Util.getFileMd5(file);
                if(hashKey.equals(imageMessage.getImgPath())) {
                    imageLoader.displayImage("file://" + file.getAbsolutePath(), userImageHolder.imageView, roundOptions);
                } else {
                    MessageDownloader.getInstance().download(imageMessage.getImgPath(),sessionId,imageMessage.getImgSerPath(),imageMessage);
                    if (imageMessage!=null&&!TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                        String thumbnailImg=ImageUrlUtils.getSizedUrl(imageMessage.getImgSerPath(),130);
                        imageLoader.displayImage(thumbnailImg, userImageHolder.imageView, roundOptions);
                    }
                }
            } else {
                if (imageMessage!=null&&!TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                    MessageDownloader.getInstance().download(imageMessage.getImgPath(),sessionId,imageMessage.getImgSerPath(),imageMessage);
                    String thumbnailImg=ImageUrlUtils.getSizedUrl(imageMessage.getImgSerPath(),130);
                    imageLoader.displayImage(thumbnailImg, userImageHolder.imageView, roundOptions);
                }
            }

        // The top datetime view appears only on row 0. Later rows hide it and show datetime2 when
        // the gap to the previous message is over ten minutes.
        if(!TextUtils.isEmpty(String.valueOf(imageMessage.getCreateTime()))) {
            if(position==0) {
                userImageHolder.dateTimeView.setVisibility(View.VISIBLE);
                userImageHolder.dateTimeView2.setVisibility(View.GONE);
                userImageHolder.dateTimeView.setText(DateUtils.formatDateTime(imageMessage.getCreateTime()));
            } else {
                userImageHolder.dateTimeView.setVisibility(View.GONE);
                Face2FaceBaseMessage previousMessage = messages.getMessageInfo(position-1);
                if(imageMessage.getCreateTime()-previousMessage.getCreateTime()>10*60*1000) {
                    userImageHolder.dateTimeView2.setVisibility(View.VISIBLE);
                    userImageHolder.dateTimeView2 .setText(DateUtils.formatDateTime(imageMessage.getCreateTime()));
                } else {
                    userImageHolder.dateTimeView2.setVisibility(View.GONE);
                }
            }
        }

        } else if (itemType == ItemType.MSG_DOCTOR_IMAGE.getItemType()) {
            if (view == null) {
                view = inflater.inflate(R.layout.image_right, group, false);
                doctorImageHolder = new DoctorImageHolder(this);
                doctorImageHolder.dateTimeView = (TextView) view.findViewById(R.id.datetime);
                doctorImageHolder.dateTimeView2  = (TextView) view.findViewById(R.id.datetime2);
                doctorImageHolder.avatarView = (ImageView) view.findViewById(R.id.image_avatar);
                doctorImageHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.layout_right_image);
                doctorImageHolder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(doctorImageHolder);
            } else {
                doctorImageHolder = (DoctorImageHolder) view.getTag();
            }

            // Doctor image rows have no send status, so only the avatar, image and time header are
            // bound.
            ImageMessage imageMessage=(ImageMessage)msgItem;
            doctorImageHolder.imageLayout.setTag(position);
            doctorImageHolder.imageLayout.setOnClickListener(imageClickListener);
            // The doctor avatar is always requested at size 80 with defaultOptions, even when
            // doctorAvatarUrl is empty.
            imageLoader.displayImage(ImageUrlUtils.getSizedUrl(doctorAvatarUrl, 80), doctorImageHolder.avatarView, defaultOptions);

            // The cache check follows the user image row, except that a mismatched file is deleted
            // right after the download request is made.
            File file=new File(AppConfig.cacheDir+String.valueOf(sessionId),imageMessage.getImgPath());
            if(file!=null&&file.exists()) {
                String hashKey= Md5Util.getFileMd5(file);
                if(hashKey.equals(imageMessage.getImgPath())) {
                    imageLoader.displayImage("file://" + file.getAbsolutePath(), doctorImageHolder.imageView, roundOptions);
                } else {
                    MessageDownloader.getInstance().download(imageMessage.getImgPath(),sessionId,imageMessage.getImgSerPath(),imageMessage);
                    file.delete();
                    if (imageMessage!=null&&!TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                        String thumbnailImg=ImageUrlUtils.getSizedUrl(imageMessage.getImgSerPath(),130);
                        imageLoader.displayImage(thumbnailImg, doctorImageHolder.imageView, roundOptions);
                    }
                }
            } else {
                if (imageMessage!=null&&!TextUtils.isEmpty(imageMessage.getImgSerPath())) {
                    MessageDownloader.getInstance().download(imageMessage.getImgPath(),sessionId,imageMessage.getImgSerPath(),imageMessage);
                    String thumbnailImg=ImageUrlUtils.getSizedUrl(imageMessage.getImgSerPath(),130);
                    imageLoader.displayImage(thumbnailImg, doctorImageHolder.imageView, roundOptions);
                }
            }

            // Doctor rows use only datetime2. Row 0 always hides it, and later rows show it only
            // after a gap of more than ten minutes.
            if(!TextUtils.isEmpty(String.valueOf(imageMessage.getCreateTime()))&&position>0) {
                Face2FaceBaseMessage previousMessage = messages.getMessageInfo(position-1);
                if(imageMessage.getCreateTime()-previousMessage.getCreateTime()>10*60*1000) {
                    doctorImageHolder.dateTimeView2.setVisibility(View.VISIBLE);
                    doctorImageHolder.dateTimeView2.setText(DateUtils.formatDateTime(imageMessage.getCreateTime()));
                } else {
                    doctorImageHolder.dateTimeView2.setVisibility(View.GONE);
                }
            } else {
                doctorImageHolder.dateTimeView2.setVisibility(View.GONE);
            }
        } else if (itemType == ItemType.MSG_DOCTOR_AUDIO.getItemType()) {
            if (view == null) {
                view = inflater.inflate(R.layout.voice_right, group, false);
                doctorAudioHolder = new DoctorAudioHolder(this);
                doctorAudioHolder.voiceTimeView = (TextView) view.findViewById(R.id.voice_time);
                doctorAudioHolder.playVoiceView = (ImageView) view.findViewById(R.id.iv_play_voice);
                doctorAudioHolder.voiceLayout = (RelativeLayout) view.findViewById(R.id.layout_left_voice);
                doctorAudioHolder.avatarView = (ImageView) view.findViewById(R.id.image_avatar);
                doctorAudioHolder.dateTimeView = (TextView) view.findViewById(R.id.datetime2);
                doctorAudioHolder.unreadView = (ImageView) view.findViewById(R.id.iv_read);
                view.setTag(doctorAudioHolder);
            } else {
                doctorAudioHolder = (DoctorAudioHolder) view.getTag();
            }

            // Unlike the user audio row, this row shows a read marker instead of a send state.
            AudioMessage voiceMessage=(AudioMessage)msgItem;

            // 0 表示未读
            if (voiceMessage.getReadStatus()==0) {
                doctorAudioHolder.unreadView.setVisibility(View.VISIBLE);
            } else {
                doctorAudioHolder.unreadView.setVisibility(View.GONE);
            }

            // A duration of 0 or less is shown as 1s; for example, 0 gives "1s" and 7 gives "7s".
            String voiceTime=(voiceMessage.getAudioTime()>0?voiceMessage.getAudioTime():1)+"s";
            doctorAudioHolder.voiceTimeView.setText(voiceTime);

            if(!TextUtils.isEmpty(doctorAvatarUrl))
                imageLoader.displayImage(ImageUrlUtils.getSizedUrl(doctorAvatarUrl, 80), doctorAudioHolder.avatarView, defaultOptions);
            else
                imageLoader.displayImage("drawable://"+R.drawable.default_doctor_avatar, doctorAudioHolder.avatarView, defaultOptions);

            AnimationDrawable animDraw = (AnimationDrawable)doctorAudioHolder.playVoiceView.getDrawable();
            animDraw.selectDrawable(2);
            animDraw.stop();

            // Uses the same MD5 cache rule as the user audio row: a mismatched file is deleted and
            // downloaded again, and a missing file is downloaded.
            File file=new File(AppConfig.cacheDir+String.valueOf(sessionId),voiceMessage.getAudioPath());
            if(file!=null&&file.exists()) {
                String hashKey= Md5Util.getFileMd5(file);
                if(!hashKey.equals(voiceMessage.getAudioPath())) {
                    file.delete();
                    MessageDownloader.getInstance().download(voiceMessage.getAudioPath(),sessionId,voiceMessage.getAudioSerPath(),voiceMessage);
                }
            } else {
                MessageDownloader.getInstance().download(voiceMessage.getAudioPath(),sessionId,voiceMessage.getAudioSerPath(),voiceMessage);
            }

            // The doctor's listener also receives the row holder, in addition to the message and
            // its animation.
            doctorAudioHolder.voiceLayout.setOnClickListener(new DoctorAudioPlayListener(this,voiceMessage,doctorAudioHolder,animDraw));

            if(!TextUtils.isEmpty(String.valueOf(voiceMessage.getCreateTime()))&&position>0) {
                Face2FaceBaseMessage previousMessage = messages.getMessageInfo(position-1);
                if(voiceMessage.getCreateTime()-previousMessage.getCreateTime()>10*60*1000) {
                    doctorAudioHolder.dateTimeView.setVisibility(View.VISIBLE);
                    doctorAudioHolder.dateTimeView.setText(DateUtils.formatDateTime(voiceMessage.getCreateTime()));
                } else {
                    doctorAudioHolder.dateTimeView.setVisibility(View.GONE);
                }
            } else {
                doctorAudioHolder.dateTimeView.setVisibility(View.GONE);
            }

        } else if (itemType == ItemType.MSG_SYSTEM.getItemType()) {
            if (view == null) {
                view = inflater.inflate(R.layout.msg_system, group, false);
                systemHolder = new SystemHolder(this);
                systemHolder.dateTimeView = (TextView) view.findViewById(R.id.datetime);
                systemHolder.systemTextView = (TextView) view.findViewById(R.id.systemText);
                systemHolder.iconView  = (ImageView) view.findViewById(R.id.sys_voice);
                view.setTag(systemHolder);
            } else {
                systemHolder = (SystemHolder) view.getTag();
            }

            // System rows show only the content of the OrderNoticeMessage.
            systemHolder.systemTextView.setText(((OrderNoticeMessage)msgItem).getContent());

        } else if (itemType == ItemType.MSG_TEXT.getItemType()) {
            if (view == null) {
                textHolder = new TextHolder(this);
                view = inflater.inflate(R.layout.text_model, group, false);
                textHolder.avatarView = (ImageView) view.findViewById(R.id.image_avatar);
                textHolder.contentView = (TextView) view.findViewById(R.id.text_content);
                textHolder.dateTimeView  = (TextView) view.findViewById(R.id.datetime2);
                view.setTag(textHolder);
            } else {
                textHolder = (TextHolder) view.getTag();
            }

            TextMessage textMessage=(TextMessage)msgItem;

            // Row 0 is compared with itself, which gives a gap of 0 ms, so the first text row
            // never shows a time header.
            int previousIndex=position>0?position-1:position;

            Face2FaceBaseMessage previousMessage = messages.getMessageInfo(previousIndex);

            if(textMessage.getCreateTime()-previousMessage.getCreateTime()>10*60*1000) {
                textHolder.dateTimeView.setVisibility(View.VISIBLE);
                textHolder.dateTimeView.setText(DateUtils.formatDateTime(textMessage.getCreateTime()));
            } else {
                textHolder.dateTimeView.setVisibility(View.GONE);
            }

            // Uses the same avatar rule as the doctor audio row: a URL sized to 80 when one is
            // set, otherwise the bundled default drawable.
            if(!TextUtils.isEmpty(doctorAvatarUrl))
                imageLoader.displayImage(ImageUrlUtils.getSizedUrl(doctorAvatarUrl, 80), textHolder.avatarView, defaultOptions);
            else
                imageLoader.displayImage("drawable://"+R.drawable.default_doctor_avatar, textHolder.avatarView, defaultOptions);

            textHolder.contentView.setText(textMessage.getText());
        } else {
            // Fallback for type -1 and any code without a branch: it reuses the msg_system layout
            // with a system icon and a fixed text saying this version does not support the message
            // type.
            if(view==null) {
                view = inflater.inflate(R.layout.msg_system, group, false);
                systemHolder = new SystemHolder(this);
                systemHolder.systemTextView = (TextView) view.findViewById(R.id.systemText);
                systemHolder.iconView  = (ImageView) view.findViewById(R.id.sys_voice);
                view.setTag(systemHolder);
            } else {
                systemHolder = (SystemHolder) view.getTag();
            }

            systemHolder.iconView.setImageResource(R.drawable.msg_system);
            systemHolder.systemTextView.setText("哎呀呀，当前版本不支持此消息类型！");
        }

        return view;
    }

    private View.OnClickListener itemClickListener=new ItemClickListener(Face2FaceTalkAdapter.this);

    /**
     * 图片点击事件
     */
    View.OnClickListener imageClickListener=new ImageClickListener(this);

    /**
     * A single instance is shared by all rows. User audio and image rows set their position as the
     * state button's tag before attaching it.
     */
    View.OnClickListener resendClickListener=new ResendClickListener(this);

}
