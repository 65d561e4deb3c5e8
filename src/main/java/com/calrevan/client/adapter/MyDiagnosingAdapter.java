/*
 * Fills the user's diagnosis list, choosing between two row layouts by order id and draft flag.
 * getView picks the holder for the row type, then binds the order through a run of separate,
 * in-order if blocks, so a later matching block overwrites the fields an earlier one set. Helper
 * binders share the holder: bindTitleAndTime sets the name label and time, bindLastMessage renders
 * the newest message by type, and bindDoctorAvatar and bindDepartmentIcon load images. The
 * department map is built once in the constructor, and the user preference store is rebuilt
 * whenever the current user id changes.
 */
package com.calrevan.client.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderDoctorPreMessage;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.client.coreflow.message.OrderReservationReviewBackExtMessage;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.client.coreflow.referralfeedback.LastAppointment;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.client.ui.face2face.model.OrderFaceToFaceMsgExtModel;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.prediagnosis.home.view.FanshapedProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyDiagnosingAdapter extends BaseAdapter {
    /**
     * This is the caller's list held by reference, so getCount and getView always read its current
     * contents.
     */
    private List<DiagnoseInfo> diagnoses;// 订单列表
    private LayoutInflater inflater;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Created lazily in getView and tied to the user id in userId; only the history summary row
     * reads it.
     */
    private PreferenceStore userPrefs;

    /**
     * Holds the user id that userPrefs was opened for, so getView can tell when the logged-in user
     * has changed.
     */
    private int userId;

    private PreferenceStore orderPrefs;

    private PreferenceStore appointmentPrefs;

    /**
     * Maps a department code to the string stored in the data dictionary; bindDepartmentIcon hands
     * that string to the image loader as the image location.
     */
    private Map<Integer,String> departmentNames;

    public MyDiagnosingAdapter(List<DiagnoseInfo> orders) {

        orderPrefs = new PreferenceStore(EkuApplication.appContext, "order");

        // The store name carries the user id read at construction, so the appointment badge count
        // is kept separately for each user.
        appointmentPrefs = new PreferenceStore(EkuApplication.appContext,
                "eku_client_appointment_count" + AppConfig2.getInstance().getUserId());

        this.diagnoses = orders;
        this.inflater = LayoutInflater.from(EkuApplication.appContext);
        this.displayOptions = ImageOptionsFactory.getDefaultOptions();
        this.imageLoader = ImageLoader.getInstance();

        this.userId = AppConfig2.getInstance().getUserId();

        departmentNames = new TreeMap<Integer, String>();
        loadDepartmentNames();

    }

    private void loadDepartmentNames(){
        // A missing or empty dictionary list leaves the map empty; a non-numeric value makes
        // Integer.valueOf throw, and a repeated code keeps the last display name.
        List<DataDict> list = AppConfig2.getInstance().getDataDicts().get("common_department_new_picture");
        if(list!=null && list.size() >0){
            for(int i=0;i<list.size();i++){
                DataDict dataDict = list.get(i);
                departmentNames.put(Integer.valueOf(dataDict.getValue()),dataDict.getDisplayName());
            }
        }
    }

    @Override
    public int getCount() {
        return diagnoses.size();
    }

    @Override
    public Object getItem(int position) {
        return diagnoses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries, drafts and ids of -1 or more use type 0, the full order row; ids of -2 or
        // lower, such as -2 or -4, use type 1, the summary row.
        if (diagnoses.get(position) == null) {
            return 0;
        } else if (diagnoses.get(position).isWhetherDraftOrder()) {
            return 0;
        } else {
            if (diagnoses.get(position).getId() >= -1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView only hands getView a convertView of the same type, so the holder cast further
        // down matches the layout.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reopening the store when the user id differs keeps the history badge flag from coming
        // from a previous account.
        if (userPrefs == null
                || userId != AppConfig2.getInstance().getUserId()) {
            this.userId = AppConfig2.getInstance().getUserId();
            userPrefs = new PreferenceStore(EkuApplication.getInstance(), "eku_sp"
                    + AppConfig2.getInstance().getUserId());
        }
        DiagnoseInfo order = diagnoses.get(position);
        if (getItemViewType(position) == 0) {
            DiagnosingViewHolder holder = null;
            // New rows inflate the layout and look up each child once, keeping the holder in the
            // tag; recycled rows take the holder back from the tag.
            if (convertView == null) {
                holder = new DiagnosingViewHolder(this);
                convertView = inflater.inflate(R.layout.one_diagnosing_item, null);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.diagnosing_item_name);
                holder.unreadBadge = (TextView) convertView
                        .findViewById(R.id.txt_unreadCount);
                holder.statusIcon = (ImageView) convertView
                        .findViewById(R.id.image_status);
                holder.statusText = (TextView) convertView
                        .findViewById(R.id.text_status);
                holder.messageText = (TextView) convertView
                        .findViewById(R.id.txt_lastMessage);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.txt_lastMsgTime);
                holder.noticeIcon = (ImageView) convertView
                        .findViewById(R.id.diagnosing_notice_icon);
                holder.departmentIcon = (ImageView) convertView
                        .findViewById(R.id.department_icon);
                holder.doctorAvatar = (ImageView) convertView
                        .findViewById(R.id.doctorAvatar);
                holder.countdownProgress = (FanshapedProgress) convertView
                        .findViewById(R.id.countdownProgress);
                holder.idText = (TextView) convertView
                        .findViewById(R.id.diagnosing_item_id);
                convertView.setTag(holder);
            } else {
                holder = (DiagnosingViewHolder) convertView.getTag();
            }

            // A null entry returns the row without binding any fields.
            if (order == null) {
                return convertView;
            }

            // The id text is cleared for non-positive ids because a recycled row may still show
            // the previous order's id.
            if (order.getId() > 0) {
                holder.idText.setText(order.getId() + "");
            } else {
                holder.idText.setText("");
            }

            // A draft shows only the status icon, status text and the draft marker.
            // bindTitleAndTime still runs, but the name and time views it fills are then hidden.
            if (order.isWhetherDraftOrder()) {
                holder.statusIcon.setImageResource(R.drawable.book_intube);
                holder.statusText.setText("待提交预诊");
                holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));
                holder.noticeIcon.setVisibility(View.GONE);
                holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                holder.messageText.setText("[草稿]");
                bindTitleAndTime(holder, order);

                holder.unreadBadge.setVisibility(View.GONE);
                holder.departmentIcon.setVisibility(View.GONE);
                holder.doctorAvatar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.countdownProgress.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            } else {



                // 设置未读消息数
                if (order.getUnReadMsgCount() > 0
                        && order.getUnReadMsgCount() <= 99) {
                    // From 1 to 99 the exact count is shown, above 99 it shows "99+", and zero or
                    // less hides the badge. On an order's first bind the badge goes through
                    // ViewUtils.show and the order is flagged, so later binds just set it VISIBLE.
                    holder.unreadBadge.setText(order.getUnReadMsgCount() + "");
                    if (order.isRedPointShowed()) {
                        holder.unreadBadge.setVisibility(View.VISIBLE);
                    } else {
                        ViewUtils.show(holder.unreadBadge);
                        order.setIsRedPointShowed(true);
                    }
                } else if (order.getUnReadMsgCount() > 99) {
                    holder.unreadBadge.setText("99+");
                    if (order.isRedPointShowed()) {
                        holder.unreadBadge.setVisibility(View.VISIBLE);
                    } else {
                        ViewUtils.show(holder.unreadBadge);
                        order.setIsRedPointShowed(true);
                    }
                } else {
                    holder.unreadBadge.setVisibility(View.GONE);
                    ViewUtils.hide(holder.unreadBadge);
                }

                // This block handles processStatus 2; the appointType 2, prediagnosisStatus 2 and
                // reviewBackType 1 blocks below can still overwrite what it sets.
                if (order.getProcessStatus() == 2) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.doctorAvatar.setVisibility(View.GONE);
                    holder.statusIcon
                            .setImageResource(R.drawable.book_intube_waitingresponse);
                    holder.statusText.setText("等待预诊");
                    holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));

                    bindLastMessage(holder, order);
                    bindTitleAndTime(holder, order);
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.departmentIcon.setVisibility(View.GONE);
                    holder.countdownProgress.setVisibility(View.GONE);
                }

                if (order.getProcessStatus() == 1
                        && (order.getAppointType() == 0)) {
                    // 剩余秒数 = 超时分钟数 * 60 - 已过去的秒数
                    Long diff = (System.currentTimeMillis() - order
                            .getCreateTime()) / 1000;
                    // The config entry must be present and hold an integer string, or this line
                    // throws.
                    int timeout = Integer.parseInt(AppConfig2.getInstance().getConfigs()
                            .get("PREDIAGNOSIS_PROCESS_TIME_OUT_THIRD_STAGE").toString());
                    // For example, a 10-minute timeout with the order created 450 s ago leaves 600
                    // - 450 = 150 s, so the countdown view shows. At 700 s the result is -100, and
                    // the static waiting icon shows instead.
                    int second = timeout * 60
                            - Integer.parseInt(diff.toString());
                    holder.doctorAvatar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    if (second > 1) {
                        holder.countdownProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.countdownProgress.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.book_intube_waitingresponse);
                    }
                    holder.statusText.setText("等待预诊");
                    holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));

                    bindLastMessage(holder, order);
                    bindTitleAndTime(holder, order);
                    holder.departmentIcon.setVisibility(View.GONE);
                }

                // Appointment type 2 replaces the status icon with the doctor's avatar and shows
                // the doctor's name, or a generic label, as the status.
                if (order.getAppointType() == 2) {
                    bindDoctorAvatar(holder, order);
                    holder.statusText
                            .setText(TextUtils.isEmpty(order.getDoctorName()) ? "医生" : order
                                    .getDoctorName()); // 状态改成医生名字
                    holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));

                    bindTitleAndTime(holder, order);// 标题时间
                    bindDepartmentIcon(holder, order);
                    bindLastMessage(holder, order);

                    holder.countdownProgress.setVisibility(View.GONE);// 进度条

                }

                if (order.getAppointType() != 2) {


                    // For non-type-2 orders with processStatus 0, this shows the
                    // waiting-for-confirmation icon.
                    if(order.getProcessStatus() == 0){

                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setImageResource(R.drawable.book_intube_waiting_confirm);
                        holder.statusText.setText("等待预诊");
                        holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));

                        holder.doctorAvatar.setVisibility(View.GONE);
                        bindLastMessage(holder, order);

                        holder.departmentIcon.setVisibility(View.GONE);
                        bindTitleAndTime(holder, order);

                        holder.countdownProgress.setVisibility(View.GONE);


                    }

                    // When prediagnosisStatus is also 1, this runs after the block above and swaps
                    // in the waiting-response icon.
                    if (order.getPrediagnosisStatus() == 1 && order.getAppointType() != 2 && order.getProcessStatus() == 0) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon
                                .setImageResource(R.drawable.book_intube_waitingresponse);
                        holder.statusText.setText("等待预诊");
                        holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));
                        holder.doctorAvatar.setVisibility(View.GONE);

                        bindLastMessage(holder, order);
                        holder.departmentIcon.setVisibility(View.GONE);
                        bindTitleAndTime(holder, order);
                        holder.countdownProgress.setVisibility(View.GONE);
                    }

                }


                // This doctor binding runs after the status blocks above, so for
                // prediagnosisStatus 2 the avatar and doctor name win over any status icon set
                // earlier.
                if(order.getPrediagnosisStatus() == 2){
                    bindDepartmentIcon(holder, order);
                    bindDoctorAvatar(holder, order);
                    holder.statusText
                            .setText(TextUtils.isEmpty(order.getDoctorName()) ? "医生" : order
                                    .getDoctorName()); // 状态改成医生名字
                    holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));

                    bindTitleAndTime(holder, order);// 标题时间

                    bindLastMessage(holder, order);

                    holder.countdownProgress.setVisibility(View.GONE);// 进度条

                }

                // A review-back type of 1 gets the same doctor binding, again overriding earlier
                // blocks because it runs last.
                if(order.getReviewBackType() ==  1){

                    bindDepartmentIcon(holder, order);
                    bindDoctorAvatar(holder, order);
                    holder.statusText
                            .setText(TextUtils.isEmpty(order.getDoctorName()) ? "医生" : order
                                    .getDoctorName()); // 状态改成医生名字
                    holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));

                    bindTitleAndTime(holder, order);// 标题时间

                    bindLastMessage(holder, order);

                    holder.countdownProgress.setVisibility(View.GONE);// 进度条

                }



            }
        } else if (getItemViewType(position) == 1) {
            // The summary layout has no name, notice, department, avatar or progress views, so its
            // holder fills only five fields.
            PredictionViewHolder holder = null;
            if (convertView == null) {
                holder = new PredictionViewHolder(this);
                convertView = inflater.inflate(
                        R.layout.one_diagnosing_item_prediction, null);
                holder.unreadBadge = (TextView) convertView
                        .findViewById(R.id.txt_unreadCount);
                holder.statusIcon = (ImageView) convertView
                        .findViewById(R.id.image_status);
                holder.statusText = (TextView) convertView
                        .findViewById(R.id.text_status);
                holder.messageText = (TextView) convertView
                        .findViewById(R.id.txt_lastMessage);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.txt_lastMsgTime);
                convertView.setTag(holder);
            } else {
                holder = (PredictionViewHolder) convertView.getTag();
            }

            // Id -2 is the history summary row; the badge is an empty dot, shown only while
            // userPrefs holds isNewFinished as true.
            if (order.getId() == -2L) {
                // 历史订单预诊
                holder.statusText.setText("历史预诊");
                holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));
                holder.statusIcon
                        .setImageResource(R.drawable.book_intube_history);
                holder.messageText.setText("您有" + order.getHisOrderCount()
                        + "条预诊记录");
                if (userPrefs.getBoolean("isNewFinished")) {
                    holder.unreadBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadBadge.setVisibility(View.GONE);
                }
                holder.unreadBadge.setText("");
                holder.timeText.setText("");
                holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));

                holder.statusIcon.setVisibility(View.VISIBLE);

            } else if (order.getId() == -4L) {

                //我的预约
                LastAppointment lastAppointment = order.getLastAppointment();

                // Id -4 is the appointment summary row. Other ids of -2 or lower match neither
                // branch and keep whatever the inflated or recycled views already show.
                holder.statusText.setText("我的预约");
                holder.statusText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_state_info));
                holder.statusIcon
                        .setImageResource(R.drawable.book_intube_appointment);

                // The badge shows the stored appointment count when it is positive and is hidden
                // otherwise.
                int count = appointmentPrefs
                        .getInt("eku_client_appointment_count");
                if (count > 0) {
                    holder.unreadBadge.setText(count+"");
                    holder.unreadBadge.setVisibility(View.VISIBLE);
                }else {
                    holder.unreadBadge.setVisibility(View.GONE);
                }

                // Without a last appointment, both texts are cleared so a recycled row shows
                // nothing stale.
                if (lastAppointment != null) {
                    holder.messageText.setText(lastAppointment.getNoticeContent());
                    holder.timeText.setText("");
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));

                    holder.statusIcon.setVisibility(View.VISIBLE);
                }else {
                    holder.messageText.setText("");
                    holder.timeText.setText("");
                }

            }

        } else {
            convertView = inflater.inflate(
                    R.layout.one_diagnosing_item_guide_tip, null);
        }

        return convertView;
    }

    /**
     * With no doctor the icon keeps its earlier visibility. A code missing from the map passes a
     * null location to the image loader.
     */
    private void bindDepartmentIcon(DiagnosingViewHolder holder,
                                    DiagnoseInfo order) {
        if (order.getDoctor() != null) {
            holder.departmentIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    departmentNames.get(Integer.valueOf(order.getDoctor().getDepartment())) , holder.departmentIcon, displayOptions);
        }
    }

    /**
     * 绑定标题与时间
     */
    private static void bindTitleAndTime(DiagnosingViewHolder holder,
                                         DiagnoseInfo order) {

        // Drafts are timed by their creation time; other orders use the time of their last
        // message.
        String dateTime ;
        if(order.isWhetherDraftOrder()){
            dateTime = DateUtils.formatDateTime(order.getCreateTime());
        }else {
            dateTime =DateUtils.formatDateTime(order.getLastMsgTime()) ;
        }

        holder.timeText.setText(dateTime);

        // Only gender 1 gives 男; every other value, including 0, gives 女.
        String sex = order.getGender() == 1 ? "男" : "女";
        String name = order.getName();
        // Names longer than four characters are cut; for example, a six-character name shows its
        // first four characters followed by "..".
        if (!TextUtils.isEmpty(order.getName())
                && order.getName().length() > 4) {
            name = order.getName().substring(0, 4) + "..";
        }

        // With prediagnosisStatus 0, the label is a fixed resource string on a tag background
        // instead of the patient details.
        if (order.getPrediagnosisStatus() == 0) {
            holder.nameView.setBackgroundResource(R.drawable.consult_request_newprediagnosing_bq);
            holder.nameView.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.consult_doctor_detail_bqyya_txt));
            holder.nameView.setText(EkuApplication.appContext.getResources().getString(R.string.back_item_childbo_fr));
        } else {
//            Name | Gender | Age
            holder.nameView.setBackgroundColor(EkuApplication.appContext.getResources().getColor(R.color.consult_request_newprediagnosing_bq));
            holder.nameView.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.background_myconsult_state));
            // An empty name clears the label, because a recycled row may still hold the previous
            // patient's line.
            if(TextUtils.isEmpty(name)){
                holder.nameView.setText("");
            }else {
                holder.nameView.setText(name + " | " + sex + " | " + order.getAgeStr());
            }

        }
    }

    /**
     * Each case casts the last message to the class that goes with its type, so a message object
     * of another class throws ClassCastException. Content messages use the title colour, while
     * media and placeholder types use the info colour.
     */
    private static void bindLastMessage(DiagnosingViewHolder holder,
                                        DiagnoseInfo order) {
        if (order.getLastMessage() != null) {
            switch (order.getLastMessage().getMsgType()) {
                case BaseMessage.MSG_TYPE_TEXT:
                    TextMessage message = (TextMessage) order.getLastMessage();
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    holder.messageText.setText(message.getText());
                    break;
                case BaseMessage.MSG_TYPE_ORDER_NOTICE:
                    OrderNoticeMessage msg = (OrderNoticeMessage) order.getLastMessage();
                    // The small notice icon appears only when processStatus is 0 and
                    // prediagnosisStatus is 6.
                    if (order.getProcessStatus() == 0
                            && order.getPrediagnosisStatus() == 6) {
                        holder.noticeIcon.setVisibility(View.VISIBLE);
                        holder.noticeIcon.setImageResource(R.drawable.book_notice_smaller);
                    } else{
                        holder.noticeIcon.setVisibility(View.GONE);
                    }

                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    holder.messageText.setText(msg.orderNoticeMsg.content);

                    break;
                case BaseMessage.MSG_TYPE_ORDER_DOCTOR_PRE:
                    OrderDoctorPreMessage doctorPreMessage = (OrderDoctorPreMessage) order
                            .getLastMessage();
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    holder.messageText.setText("来自" + doctorPreMessage.orderDoctorPreMsg.hospitalName
                            + "的" + doctorPreMessage.orderDoctorPreMsg.title + "医生:"
                            + doctorPreMessage.orderDoctorPreMsg.name + "为你接诊");
                    break;
                case BaseMessage.MSG_TYPE_FACE_TO_FACE:
                    OrderFaceToFaceMsgExtModel extModelMessage = (OrderFaceToFaceMsgExtModel) order
                            .getLastMessage();
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    // When the user text is null, the message text is left as it was.
                    if (extModelMessage.getUserText() != null) {
                        holder.messageText.setText(Html.fromHtml(extModelMessage
                                .getUserText()));
                    }
                    break;

                case BaseMessage.MSG_TYPE_FACE_TO_FACE_ORDER_NOTICE:
                    FaceToFaceOrderNoticeMsgModel orderNoticeMsgModel = (FaceToFaceOrderNoticeMsgModel) order
                            .getLastMessage();
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    if (orderNoticeMsgModel.getOrderCommonNoticeMsg() != null) {
                        holder.messageText.setText(orderNoticeMsgModel.getOrderCommonNoticeMsg().getUserText());
                    }
                    break;
                case BaseMessage.MSG_IMAGE:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[图片]");
                    break;
                case BaseMessage.MSG_AUDIO:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[语音]");
                    break;

                case BaseMessage.MSG_IMAGE_AUDIO:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[图片+语音]");
                    break;
                // Types 12 and 13 both show the doctor-invitation placeholder.
                case 12:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[医生邀请]");
                    break;
                case 13:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[医生邀请]");
                    break;
                case BaseMessage.MSG_TYPE_ORDER_MEDICINE:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[药物]");
                    break;
                case BaseMessage.MSG_TYPE_ORDER_DOCTOR_CONFIRM:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_info));
                    holder.messageText.setText("[药物]");
                    break;
                // Case 14 never touches noticeIcon, so the icon keeps whatever visibility an
                // earlier bind gave it.
                case 14:
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    AppointmentExtMessage.ExtMessage extMessage = ((AppointmentExtMessage) order
                            .getLastMessage()).getOrderExtMsg();
                    // Sub-type 0 shows the apply text and 1 the agree text; any other value shows
                    // the refuse text.
                    if (extMessage.getType() == 0) {
                        holder.messageText.setText(extMessage.getUserApplyTextInfo());
                    } else if (extMessage.getType() == 1) {//患者同意预约
                        holder.messageText.setText(extMessage.getUserAgreeTextInfo());
                    } else {//患者拒绝预约
                        holder.messageText.setText(extMessage.getUserRefuseTextInfo());
                    }

                    break;
                // Only the agree text of the review-back message is shown.
                case 16:
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    OrderReservationReviewBackExtMessage orderReservationReviewBackExtMessage = (OrderReservationReviewBackExtMessage) order
                            .getLastMessage();
                    holder.messageText.setText(orderReservationReviewBackExtMessage.
                            getOrderReservationReviewBackExtMsg().getUserAgreeTextInfo());
                    break;
                case BaseMessage.MSG_TYPE_ADD_SICK_INFO:
                    OrderSupplementPreUserInfoMsg orderSupplementPreUserInfoMsg = (OrderSupplementPreUserInfoMsg) order
                            .getLastMessage();
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.messageText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.my_diagnosing_message_item_title));
                    holder.messageText.setText(orderSupplementPreUserInfoMsg.
                            getOrderSupplementPreUserInfoMsg().getInfo());
                    break;
                // An unlisted message type leaves the notice icon and message text as they were.
                default:
                    break;
            }
        } else {
            // With no last message, the text is cleared and the notice icon hidden.
            holder.noticeIcon.setVisibility(View.GONE);
            holder.messageText.setText("");
        }
    }

    /**
     * Shows the doctor's avatar in place of the status icon.
     */
    private void bindDoctorAvatar(DiagnosingViewHolder holder,
                                  DiagnoseInfo order) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.doctorAvatar.setVisibility(View.VISIBLE);
        // A null avatar becomes an empty string so getSizedUrl is never called with null;
        // otherwise the URL is adjusted with size 80.
        String doctorAvatar = order.getDoctorAvatar() == null ? "" :
                ImageUrlUtils.getSizedUrl(
                order.getDoctorAvatar(), 80);
        // A null or empty avatar falls back to the default doctor icon instead of calling the
        // image loader.
        if (StringUtils.isEmpty(order.getDoctorAvatar())) {
            holder.doctorAvatar.setImageResource(R.drawable.default_doctor_ico);
        } else {
            imageLoader.displayImage(doctorAvatar, holder.doctorAvatar,
                    displayOptions);
        }
    }

}
