/*
 * Shows a user's collected messages as a chat-style list, with one extra row at the end holding
 * the send button. getItemViewType maps each message's type to a UserMessage value, and getView
 * builds the matching row, reusing a recycled view through the holder stored in its tag. Audio,
 * image, medicine and send-back rows receive listener objects that are given this adapter, and the
 * shared image and action listeners learn the row from the position set as the clicked view's tag.
 * A send time appears on the first row and afterwards only when a message follows its predecessor
 * by more than ten minutes.
 */
package com.calrevan.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.MedicineMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.client.coreflow.message.OrderMedicineMessage;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.client.speex.player.SpeexPlayer;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.TimeUtils;
import com.calrevan.client.views.LastDiagnoseSampleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public class CommitOrderAdapter extends BaseAdapter {

    SpeexPlayer audioCodec;
    AnimationDrawable animationDrawable;
    /**
     * Shared by all image and status-button rows; each click finds its row through the position
     * stored in the clicked view's tag, so that tag must be set on every bind.
     */
    View.OnClickListener imageClickListener;
    View.OnClickListener actionClickListener;
    Activity activity;
    MessageCollection messages;
    /**
     * Set only through setCallback, so it is null until that has been called.
     */
    MedicineSelectListener callback;
    /**
     * Overwritten by bindMedicine with the first medicine of whichever medicine row was bound
     * last, so it does not follow any particular row.
     */
    OrderMedicine selectedMedicine;
    private String avatarUrl;
    private LayoutInflater inflater;
    /**
     * Replaced by a new holder each time the commit row is built.
     */
    private CommitHolder commitHolder;
    private DiagnoseInfo diagnoseInfo;

    /**
     * Resolves the avatar once for all rows: with no avatar key it uses the stored avatar URL,
     * otherwise it builds one from the key with ImageUrlBuilder. It also creates the display
     * options that getView uses for photos and avatars.
     */
    public CommitOrderAdapter(Activity ctx, MessageCollection messages, DiagnoseInfo diagnoseInfo) {
        AppConfig2.getInstance();
        avatarUrl = TextUtils.isEmpty(AppConfig2.getAvatarKey()) ? AppConfig2
                .getInstance().getAvatarUrl() : ImageUrlBuilder.build(AppConfig2.getInstance().getAvatarKey());
        this.selectedMedicine = null;
        this.imageClickListener = new ImageClickListener(this);
        this.actionClickListener = new ActionClickListener(this);
        this.diagnoseInfo = diagnoseInfo;
        this.messages = messages;
        this.inflater = LayoutInflater.from(ctx);
        this.activity = ctx;
        // The library's single ImageLoader must already be initialised with a configuration before
        // getView calls displayImage, as that library requires.
        imageLoader = ImageLoader.getInstance();

        plainOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .considerExifParams(true)
                .build();

        // Photo option with 25-pixel rounded corners; a null or empty URI shows the placeholder
        // drawable, which is how photos with no local file are displayed.
        roundedOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true) // 是否缓存到内存
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true) // 是否重置ImageView
                .showImageForEmptyUri(R.drawable.older_shared_placeholder)
                .displayer(new RoundedBitmapDisplayer(25)).build();

        // Avatar option with the same settings as the photo option but a 128-pixel corner radius
        // and no placeholder.
        circleOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true) // 是否缓存都内存中
                .cacheInMemory(true) // 是否缓存到内存
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true) // 是否重置ImageView
                .displayer(new RoundedBitmapDisplayer(128)).build();// 设置成圆角图片
    }

    /**
     * Lists the medicine names of a send-back message, each followed by a comma, so names A and B
     * give "A,B,". Only message types 13 and 15 with a non-null list are read; every other case,
     * and an empty list, returns "无".
     */
    private static String describeMedicines(BaseMessage msg) {
        int msgType = msg.getMsgType();
        String medicines = "";
        if ((msgType == 13 || msgType == 15) && ((OrderUserSendBackMessage) msg).getMedicines() != null) {
            for (OrderMedicine item : ((OrderUserSendBackMessage) msg).getMedicines()) {
                medicines += item.getName() + ",";
            }
        }
        return medicines.equals("") ? "无" : medicines;
    }

    /**
     * Binds a medicine row from the first medicine in either message form, records it in
     * selectedMedicine, and wires the row and its status button. The time label follows the rule
     * of the other rows: shown on the first row, else only when this message came more than 600000
     * ms (ten minutes) after the previous one, so 11 minutes later shows it and 9 minutes hides
     * it.
     */
    private void bindMedicine(MedicineHolder medicineHolder,
                              BaseMessage medicineMessage, int position) {
        if (medicineMessage instanceof MedicineMessage) {
            selectedMedicine = ((MedicineMessage) medicineMessage)
                    .getOrderMedicineMsg()
                    .getMedicines().get(0);
        } else {
            selectedMedicine = ((OrderMedicineMessage) medicineMessage)
                    .getOrderMedicines().get(0);
        }
        // A new click listener per bind, given this adapter rather than the row's medicine.
        medicineHolder.medicineLayout.setOnClickListener(new MedicineClickListener(this));
        //设置药品名称
        medicineHolder.nameText.setText(selectedMedicine.getName());
        //加载用户头像
        imageLoader.displayImage(avatarUrl, medicineHolder.avatarImage, circleOptions);
        // The position tag lets the shared actionClickListener tell which row's button was
        // pressed.
        medicineHolder.statusButton.setTag(position);
        medicineHolder.statusButton.setVisibility(View.VISIBLE);
        medicineHolder.statusButton.setOnClickListener(actionClickListener);
        if (!TextUtils.isEmpty(String.valueOf(medicineMessage.getSendTime()))) {
            if (position == 0) {
                medicineHolder.firstTimeText.setVisibility(View.VISIBLE);
                medicineHolder.timeText.setVisibility(View.GONE);
                medicineHolder.firstTimeText.setText(TimeUtils.formatChatTime(medicineMessage.getSendTime()));
            } else {
                medicineHolder.firstTimeText.setVisibility(View.GONE);
                long gap = medicineMessage.getSendTime() - messages.getMessageInfo(position - 1).getSendTime();
                if (gap > 600000) {
                    medicineHolder.timeText.setVisibility(View.VISIBLE);
                    medicineHolder.timeText.setText(TimeUtils.formatChatTime(medicineMessage.getSendTime()));
                } else {
                    medicineHolder.timeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the listener for medicine selection, replacing any earlier one.
     */
    public final void setCallback(MedicineSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // One position beyond the messages holds the commit row, and with no messages there is no
        // commit row either. Three messages give a count of 4, with position 3 as the commit row.
        return messages.getCount() == 0 ? 0 : messages.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return messages.getMessageInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position below the message count is typed by its message's type, and the position
     * after the last message is the commit row. Type 15 has no named BaseMessage constant here and
     * maps to the send-back row.
     */
    @Override
    public int getItemViewType(int position) {
        // 定义语音消息类型标识
        if (position < messages.getCount()) {
            if (messages.getMessageInfo(position).getMsgType() == BaseMessage.MSG_AUDIO) {

                return UserMessage.MSG_USER_AUDIO.getType();
            } else if (messages.getMessageInfo(position).getMsgType() == BaseMessage.MSG_IMAGE) {
                // 定义图片消息类型标识
                return UserMessage.MSG_USER_IMAGE.getType();
            } else if (messages.getMessageInfo(position).getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
                // 定义语音+图片消息类型标识
                return UserMessage.MSG_USER_AUDIO_IMAGE.getType();
            } else if (messages.getMessageInfo(position).getMsgType() == BaseMessage.MSG_TYPE_ORDER_MEDICINE) {
                // 定义药物邀请消息类型标识
                return UserMessage.MSG_USER_MEDICINE.getType();
            } else if (messages.getMessageInfo(position).getMsgType() == BaseMessage.MSG_TYPE_ORDER_NOTICE) {
                //  定义信息通知消息类型标识
                return UserMessage.MSG_SYSTEM.getType();
            } else if (messages.getMessageInfo(position).getMsgType() == 15) {
                return UserMessage.MSG_USER_SEND_BACK.getType();
            }else
            {
                // Unmatched types return -1, the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so
                // such rows are not recycled and getView falls through to the empty listview_null
                // row.
                return -1;
            }
        } else {
            return UserMessage.MSG_USER_COMMIT.getType();
        }
    }

    /**
     * The loader and the option sets below are built once in the constructor and shared by every
     * row.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions plainOptions;
    //用在圆角Imageview上
    private DisplayImageOptions roundedOptions;
    private DisplayImageOptions circleOptions;

    /**
     * Dispatches on the view type. Each branch other than the commit and fallback rows reuses
     * convertView when present and reads its holder from the tag; ListView only hands back a view
     * of the same type, so the tag holds the holder class that branch expects.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The commit row is inflated fresh on every call with no parent, ignoring convertView, and
        // its new holder replaces the commitHolder field.
        if (getItemViewType(position) == UserMessage.MSG_USER_COMMIT.getType()) {
            this.commitHolder = new CommitHolder(this);
            convertView = inflater.inflate(R.layout.listview_submit_item, null);
            this.commitHolder.commitButton = (Button) convertView.findViewById(R.id.commit_btn);
            this.commitHolder.adviceText = (TextView) convertView.findViewById(R.id.advice_txt);
            StringBuilder sb = new StringBuilder();
            // Three coloured spans are joined and rendered with Html.fromHtml, so only the middle
            // phrase is highlighted.
            sb.append("<font color='#a8a39e'>你可以</font>");
            sb.append("<font color='#fc747d'>继续说话</font>");
            sb.append("<font color='#a8a39e'>或发送给医生</font>");
            this.commitHolder.adviceText.setText(Html.fromHtml(sb.toString()));
            this.commitHolder.commitButton.setOnClickListener(new CommitClickListener(this));

        } else if (getItemViewType(position) == UserMessage.MSG_USER_AUDIO.getType()) {
            final BaseMessage audioMessage = messages.getMessageInfo(position);
            AudioHolder audioHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_user_audio_item,
                        parent, false);
                audioHolder = new AudioHolder(this);
                audioHolder.firstTimeText = (TextView) convertView.findViewById(R.id.time_txt);
                audioHolder.timeText = (TextView) convertView.findViewById(R.id.time_txt2);
                audioHolder.durationText = (TextView) convertView.findViewById(R.id.voice_timer_txt);
                audioHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.loading_voice_left_icon);
                audioHolder.audioLayout = (RelativeLayout) convertView.findViewById(R.id.chat_audio_layout);
                audioHolder.avatarImage = (ImageView) convertView.findViewById(R.id.msg_avatar_img);
                audioHolder.statusButton = (Button) convertView.findViewById(R.id.status_read);
                convertView.setTag(audioHolder);
            } else {
                audioHolder = (AudioHolder) convertView.getTag();
            }
            // The cast relies on getItemViewType having classed this message as MSG_AUDIO.
            final AudioMessage speexMessage = (AudioMessage) audioMessage;
            // 点击播放语音,显示录音时长
            String audioTime;
            // A duration of zero or less is shown as 1s; a duration of 7 is shown as 7s.
            if (speexMessage.getAudioTime() > 0) {
                audioTime = speexMessage.getAudioTime() + "s";
            } else {
                audioTime = "1s";
            }
            //加载用户头像
            imageLoader.displayImage(avatarUrl, audioHolder.avatarImage, circleOptions);
            // The voice icon's drawable must be an AnimationDrawable; the same object goes to the
            // click listener, so the listener works on the icon of this row.
            final AnimationDrawable animationDrawable = (AnimationDrawable) audioHolder.voiceIcon.getDrawable();
            // 重置动画，即停留在第三张图
            animationDrawable.selectDrawable(2);
            // Stopping here keeps a recycled row from carrying on the animation of the message it
            // showed before.
            animationDrawable.stop();
            audioHolder.audioLayout.setOnClickListener(new AudioClickListener(this,speexMessage,animationDrawable));
            audioHolder.durationText.setText(audioTime);
            audioHolder.statusButton.setVisibility(View.VISIBLE);
            audioHolder.statusButton.setTag(position);
            audioHolder.statusButton.setOnClickListener(actionClickListener);
            if (!TextUtils.isEmpty(String.valueOf(speexMessage.getSendTime()))) {
                if (position == 0) {
                    audioHolder.firstTimeText.setVisibility(View.VISIBLE);
                    audioHolder.timeText.setVisibility(View.GONE);
                    audioHolder.firstTimeText.setText(TimeUtils.formatChatTime(speexMessage.getSendTime()));
                } else {
                    // Both labels are set in each case, so a view recycled from position 0 does
                    // not keep showing its first-row time.
                    long gap = speexMessage.getSendTime() - messages.getMessageInfo(position - 1).getSendTime();
                    if (gap > 600000) {
                        audioHolder.timeText.setVisibility(View.VISIBLE);
                        audioHolder.firstTimeText.setVisibility(View.GONE);
                        audioHolder.timeText.setText(TimeUtils.formatChatTime(speexMessage.getSendTime()));
                    } else {
                        audioHolder.timeText.setVisibility(View.GONE);
                        audioHolder.firstTimeText.setVisibility(View.GONE);
                    }
                }
            }
        } else if (getItemViewType(position) == UserMessage.MSG_USER_AUDIO_IMAGE.getType()) {
            //如果为图片+语音消息消息
            final BaseMessage audioMessage = messages.getMessageInfo(position);
            AudioImageHolder audioImageHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_user_audio_image_item, parent, false);
                audioImageHolder = new AudioImageHolder(this);
                audioImageHolder.firstTimeText = (TextView) convertView.findViewById(R.id.timer);
                audioImageHolder.timeText = (TextView) convertView.findViewById(R.id.timer2);
                audioImageHolder.avatarImage = (ImageView) convertView.findViewById(R.id.msg_avatar_img);
                audioImageHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.act_chat_image_image_layout);
                audioImageHolder.photoImage = (ImageView) convertView.findViewById(R.id.imagephoto_id);
                audioImageHolder.durationText = (TextView) convertView.findViewById(R.id.voice_timer_txt);
                audioImageHolder.statusButton = (Button) convertView.findViewById(R.id.status_read);
                convertView.setTag(audioImageHolder);
            } else {
                audioImageHolder = (AudioImageHolder) convertView.getTag();
            }
            // The cast relies on the MSG_IMAGE_AUDIO type check in getItemViewType.
            final ImageAudioMessage imageAudioMessage = (ImageAudioMessage) audioMessage;
            // The image click listener reads this position tag to find the tapped message.
            audioImageHolder.imageLayout.setTag(position);
            audioImageHolder.imageLayout.setOnClickListener(imageClickListener);
            // Unlike audio rows there is no fallback here, so a stored duration of 0 reads 0s.
            audioImageHolder.durationText.setText(imageAudioMessage.getAudioTime() + "s");
            imageLoader.displayImage(avatarUrl, audioImageHolder.avatarImage, circleOptions);
            // Looks for the image in IMAGE_DIR first, then under this order's folder in ORDER_DIR,
            // named by the diagnose id. If neither file exists, photoImage shows the placeholder.
            File file = new File(AppConfig.IMAGE_DIR + imageAudioMessage.getImgPath());
            if (file.exists()) {
                imageLoader.displayImage("file://" + file.getAbsolutePath(), audioImageHolder.photoImage, roundedOptions);
            } else {
                File file1 = new File(AppConfig.ORDER_DIR + diagnoseInfo.getId() + "/" + imageAudioMessage.getImgPath());
                if (file1.exists()) {
                    imageLoader.displayImage("file://" + file1.getAbsolutePath(), audioImageHolder.photoImage, roundedOptions);
                } else {
                    imageLoader.displayImage(null, audioImageHolder.photoImage, roundedOptions);
                }
            }
            // Tagged with the position so the shared actionClickListener knows which row was
            // pressed.
            audioImageHolder.statusButton.setTag(position);
            audioImageHolder.statusButton.setVisibility(View.VISIBLE);
            audioImageHolder.statusButton.setOnClickListener(actionClickListener);
            if (!TextUtils.isEmpty(String.valueOf(imageAudioMessage.getSendTime()))) {
                if (position == 0) {
                    audioImageHolder.firstTimeText.setVisibility(View.VISIBLE);
                    audioImageHolder.timeText.setVisibility(View.GONE);
                    audioImageHolder.firstTimeText.setText(TimeUtils.formatChatTime(imageAudioMessage.getSendTime()));
                } else {
                    audioImageHolder.firstTimeText.setVisibility(View.GONE);
                    long gap = imageAudioMessage.getSendTime() - messages.getMessageInfo(position - 1).getSendTime();
                    if (gap > 600000) {
                        audioImageHolder.timeText.setVisibility(View.VISIBLE);
                        audioImageHolder.timeText.setText(TimeUtils.formatChatTime(imageAudioMessage.getSendTime()));
                    } else {
                        audioImageHolder.timeText.setVisibility(View.GONE);
                    }
                }
            }
        } else if (getItemViewType(position) == UserMessage.MSG_USER_IMAGE.getType()) {
            //如果为图片消息
            final BaseMessage message = messages.getMessageInfo(position);
            ImageHolder imageHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_user_image_item, parent, false);
                imageHolder = new ImageHolder(this);
                imageHolder.firstTimeText = (TextView) convertView.findViewById(R.id.timer);
                imageHolder.timeText = (TextView) convertView.findViewById(R.id.timer2);
                imageHolder.avatarImage = (ImageView) convertView.findViewById(R.id.msg_avatar_img);
                imageHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.act_chat_image_image_layout);
                imageHolder.photoImage = (ImageView) convertView.findViewById(R.id.imagephoto_id);
                imageHolder.statusButton = (Button) convertView.findViewById(R.id.status_read);
                convertView.setTag(imageHolder);
            } else {
                imageHolder = (ImageHolder) convertView.getTag();
            }
            final ImageMessage imageMessage = (ImageMessage) message;
            imageHolder.imageLayout.setTag(position);
            imageHolder.imageLayout.setOnClickListener(imageClickListener);
            imageLoader.displayImage(avatarUrl, imageHolder.avatarImage, circleOptions);
            // Same two-folder lookup as the image-and-audio row: IMAGE_DIR first, then the order
            // folder named by the diagnose id, else the placeholder through a null URI.
            File file = new File(AppConfig.IMAGE_DIR + imageMessage.getImgPath());
            if (file.exists()) {
                imageLoader.displayImage("file://" + file.getAbsolutePath(), imageHolder.photoImage, roundedOptions);
            } else {
                File file1 = new File(AppConfig.ORDER_DIR + diagnoseInfo.getId() + "/" + imageMessage.getImgPath());
                if (file1.exists()) {
                    imageLoader.displayImage("file://" + file1.getAbsolutePath(), imageHolder.photoImage, roundedOptions);
                } else {
                    imageLoader.displayImage(null, imageHolder.photoImage, roundedOptions);
                }
            }
            imageHolder.statusButton.setTag(position);
            imageHolder.statusButton.setVisibility(View.VISIBLE);
            imageHolder.statusButton.setOnClickListener(actionClickListener);
            if (!TextUtils.isEmpty(String.valueOf(imageMessage.getSendTime()))) {
                if (position == 0) {
                    imageHolder.firstTimeText.setVisibility(View.VISIBLE);
                    imageHolder.timeText.setVisibility(View.GONE);
                    imageHolder.firstTimeText.setText(TimeUtils.formatChatTime(imageMessage.getSendTime()));
                } else {
                    imageHolder.firstTimeText.setVisibility(View.GONE);
                    // The gap is taken against the previous list position, which is also the
                    // previous message, since positions below the count index the collection
                    // directly.
                    long gap = imageMessage.getSendTime() - messages.getMessageInfo(position - 1).getSendTime();
                    if (gap > 600000) {
                        imageHolder.timeText.setVisibility(View.VISIBLE);
                        imageHolder.timeText.setText(TimeUtils.formatChatTime(imageMessage.getSendTime()));
                    } else {
                        imageHolder.timeText.setVisibility(View.GONE);
                    }
                }
            }
        } else if (getItemViewType(position) == UserMessage.MSG_USER_MEDICINE.getType()) {
            //如果为药品邀请消息
            final BaseMessage message = messages.getMessageInfo(position);
            MedicineHolder medicineHolder = null;
            if (convertView == null) {
                medicineHolder = new MedicineHolder(this);
                convertView = inflater.inflate(R.layout.listview_user_medicine_item, parent, false);
                medicineHolder.avatarImage = (ImageView) convertView.findViewById(R.id.msg_avatar_img);
                medicineHolder.nameText = (TextView) convertView.findViewById(R.id.contect_txt);
                medicineHolder.statusButton = (Button) convertView.findViewById(R.id.status_read);
                medicineHolder.firstTimeText = (TextView) convertView.findViewById(R.id.timer);
                medicineHolder.timeText = (TextView) convertView.findViewById(R.id.timer2);
                medicineHolder.medicineLayout = (RelativeLayout) convertView.findViewById(R.id.act_chat_medical_layout);
                convertView.setTag(medicineHolder);
            } else {
                medicineHolder = (MedicineHolder) convertView.getTag();
            }
            // Both calls reach the same method, which checks the class itself; any message here
            // that is not a MedicineMessage is treated as an OrderMedicineMessage.
            if (message instanceof MedicineMessage) {
                bindMedicine(medicineHolder, (MedicineMessage) message, position);
            } else {
                bindMedicine(medicineHolder, (OrderMedicineMessage) message, position);
            }
        } else if (getItemViewType(position) == UserMessage.MSG_SYSTEM.getType()) {
            //系统消息
            BaseMessage message = messages.getMessageInfo(position);
            SystemHolder contentHolder = null;
            OrderNoticeMessage noticeMessage = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_user_system_item, parent, false);
                contentHolder = new SystemHolder(this);
                contentHolder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
                contentHolder.contentText = (TextView) convertView.findViewById(R.id.state_txt);
                contentHolder.warningIcon = (ImageView) convertView.findViewById(R.id.warning_icon);
                convertView.setTag(contentHolder);
            } else {
                contentHolder = (SystemHolder) convertView.getTag();
            }
            noticeMessage = (OrderNoticeMessage) message;
            // The warning icon is set on every bind, so the row does not depend on what a recycled
            // view held.
            contentHolder.warningIcon.setImageResource(R.drawable.icon_system_warning);
            // The time gap is measured against the message before this one in the underlying
            // collection, found with indexOf. At index 0, or when the message is not found (-1),
            // the time is always shown.
            int index = messages.getCollection().indexOf(noticeMessage);
            // Reads the notice text straight from the message's orderNoticeMsg field.
            contentHolder.contentText.setText(noticeMessage.orderNoticeMsg.content);
            if (index > 0) {
                long gap = noticeMessage.getSendTime() - messages.getMessageInfo(index - 1).getSendTime();
                if (gap > 600000) {
                    contentHolder.timeText.setVisibility(View.VISIBLE);
                    contentHolder.timeText.setText(TimeUtils.formatChatTime(noticeMessage.getSendTime()));
                } else {
                    contentHolder.timeText.setVisibility(View.GONE);
                }
            } else {
                contentHolder.timeText.setVisibility(View.VISIBLE);
                contentHolder.timeText.setText(TimeUtils.formatChatTime(noticeMessage.getSendTime()));
            }
        } else if (getItemViewType(position) == UserMessage.MSG_USER_SEND_BACK.getType()) {
            BaseMessage message = messages.getMessageInfo(position);
            SendBackHolder sendBackHolder = null;
            OrderUserSendBackMessage sendBackMessage = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_last_diagnose_time_line_item, parent, false);
                sendBackHolder = new SendBackHolder(this);
                sendBackHolder.diagnoseView = (LastDiagnoseSampleView) convertView
                        .findViewById(R.id.last_diagnose);
                convertView.setTag(sendBackHolder);
            } else {
                sendBackHolder = (SendBackHolder) convertView.getTag();
            }
            sendBackMessage = (OrderUserSendBackMessage) message;
            // Missing symptoms are shown as 无; otherwise the symptoms' toString text is shown.
            sendBackHolder.diagnoseView.setDiagnoseResult(sendBackMessage.getSymptoms() == null ? "无" : sendBackMessage.getSymptoms().toString());
            sendBackHolder.diagnoseView.setDrugSugguestion(describeMedicines(message));
            // The medicine entry appears only when the send-back message lists at least one
            // medicine; null and empty lists both hide it.
            if(((OrderUserSendBackMessage) message).getMedicines()!=null
                    && ((OrderUserSendBackMessage) message).getMedicines().size()!=0){
                sendBackHolder.diagnoseView.medicineEntry.setVisibility(View.VISIBLE);
            }else{
                sendBackHolder.diagnoseView.medicineEntry.setVisibility(View.GONE);
            }
            // The listener is given the message itself, so unlike the shared listeners it needs no
            // position tag.
            sendBackHolder.diagnoseView.medicineEntry.setOnClickListener(new SendBackClickListener(this,message));
        } else {
            // Reached for the -1 type; an empty layout is inflated on every call, since such rows
            // are not recycled.
            convertView = inflater.inflate(R.layout.listview_null, parent, false);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Seven types, one per UserMessage value; every getType result, 0 to 6, must stay below
        // this count for ListView's recycling to accept it.
        return UserMessage.values().length;
    }

    /**
     * 用户消息显示类型
     */
    public enum UserMessage {
        MSG_USER_AUDIO(0),// 0 显示语音消息
        MSG_USER_IMAGE(1),// 1 显示图片消息
        MSG_USER_AUDIO_IMAGE(2),// 2 显示语音图片消息
        MSG_USER_MEDICINE(3),// 3显示药品消息
        MSG_USER_COMMIT(4),// 4显示提交按钮
        MSG_SYSTEM(5),// 5显示系统消息
        MSG_USER_SEND_BACK(6); // 6显示附加药品提醒消息
        /**
         * The stored numbers match the declaration order, so a new constant needs the next number
         * to stay within getViewTypeCount.
         */
        private int type;

        private UserMessage(int type) {
            this.type = type;
        }

        public final int getType() {
            return type;
        }

    }
}
