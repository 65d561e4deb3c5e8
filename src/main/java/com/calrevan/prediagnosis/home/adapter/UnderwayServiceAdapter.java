/*
 * Binds a list of service orders to recycled list rows, one shared row layout for four order
 * kinds. getView first resets a recycled row to a neutral state, then branches on
 * getServiceOrderType() to the prediagnosis, publish, face-to-face or physical path, casting the
 * order to its concrete bean. Each path fills the icons, texts, state label, doctor block and
 * unread dot from the order, using the private bind helpers and showAvatar/showCountdown to switch
 * between the main icon and the countdown view. Title and hint texts for many states come from
 * eventTextMap, which is loaded once from AppSettings in the constructor. The server time given to
 * setServerTime is read by every later countdown.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StringKeys;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.bean.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.common.bean.LaunchFaceToFaceMessage;
import com.calrevan.common.bean.LaunchFaceToFaceMessageContent;
import com.calrevan.common.bean.MyFace2FaceModel;
import com.calrevan.common.bean.OrderDoctorPreMessage;
import com.calrevan.common.bean.OrderDoctorPreMessageContent;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.SuggestPackageMessage;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.bean.TimeoutReplyMessage;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.prediagnosis.home.bean.ServiceListTextEntity;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ListView adapter whose rows all share the view holder pattern and one layout; the order list and
 * the text map are the only data sources.
 */
public class UnderwayServiceAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference; getCount and getView read it on each call, so edits to
     * it show up once the view is redrawn, for example after notifyDataSetChanged.
     */
    private List<EkuOrder> orders;

    private LayoutInflater inflater;

    /**
     * Image options shared by every ImageLoader call in this adapter.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Maps an integer event key to a title/content pair; getView looks keys up with get() and
     * shows an empty string for any key that is absent.
     */
    private Map<Integer, ServiceListTextEntity> eventTextMap;

    /**
     * Both colors are resolved once at construction and reused for the hint and state text on
     * every bind.
     */
    private int normalColor;
    private int pinkColor;

    /**
     * Builds the inflater, options and colors from the app-wide context, so the adapter needs no
     * Activity; the text map is filled last so that it can go into the map created just before.
     */
    public UnderwayServiceAdapter(List<EkuOrder> orders) {
        this.orders = orders;

        inflater = LayoutInflater.from(PrediagnosisContext.getContext());
        imageOptions = ImageOptionsFactory.createDefaultOptions();

        eventTextMap = new HashMap<>();

        normalColor = ResourceUtils.getColorById(R.color.eku_tab_nomal_color);
        pinkColor = ResourceUtils.getColorById(R.color.pink);

        loadEventTextMap();
    }

    /**
     * Defaults to 0; until setServerTime is called, showCountdown passes the remaining time
     * through unchanged.
     */
    private long serverTime;

    /**
     * Call before the list is drawn (or redraw afterwards); only countdown rows started after this
     * call use the new value.
     */
    public final void setServerTime(long sTime) {

        this.serverTime = sTime;
    }

    /**
     * Fills eventTextMap from one JSON object stored in AppSettings, whose keys are integers as
     * strings and whose values are objects parsed into ServiceListTextEntity.
     */
    private void loadEventTextMap() {
        AppSettings appSettings = AppSettings.getInstance();
        String json = appSettings.getKeyValue("HOME_MY_SERVICE_ORDER_EVENT_TEXT_MAP");
        // With no stored setting the map stays empty and every event text lookup falls back to an
        // empty string.
        if (TextUtils.isEmpty(json)) return;

        Map<String, Object> map = JSON.parseObject(json);
        if (map == null) return;

        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            // Each value is turned back into a string and parsed again into the entity type; a key
            // that is not a decimal integer makes Integer.valueOf throw NumberFormatException out
            // of the constructor.
            eventTextMap.put(Integer.valueOf(entry.getKey()), JSON.parseObject(entry.getValue().toString(), ServiceListTextEntity.class));
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    /**
     * The id is just the row position, so it is not stable across inserts or removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row and fills it in three stages: reset if recycled, common per-row
     * settings, then one branch per order type. A type that matches no branch keeps only the reset
     * state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MessageViewHolder holder;
        // A fresh row gets its holder stored in the tag, so later recycles can get the same child
        // views without a fresh lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.service_list_common_item, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
            // Cancels any image load still pending for this reused row, so a late result for an
            // earlier order cannot overwrite the new order's icons.
            ImageLoader.getInstance().cancelDisplayTask(holder.mainIcon);
            ImageLoader.getInstance().cancelDisplayTask(holder.orderTypeIcon);

            holder.unreadPoint.setVisibility(View.GONE);
            holder.unreadNumber.setVisibility(View.GONE);

            // showCountdown hides mainIcon and shows the countdown view, so a recycled row is set
            // back to icon mode before any branch decides again.
            holder.mainIcon.setVisibility(View.VISIBLE);
            holder.orderTypeIcon.setVisibility(View.VISIBLE);
            holder.countDownProgress.setVisibility(View.GONE);

            holder.diagnoseObject.setText("");
            holder.orderState.setText("");
            holder.hintText.setText("");
            holder.mainText.setText("");
            holder.mainIcon.setImageDrawable(null);

        }

        // Only the first row shows the divider, so a reused row that was first before hides it
        // again.
        holder.divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        EkuOrder order = orders.get(position);
        // Branch order matters for prediagnosis orders: the draft flag is tested first, then
        // triage department 0, then appoint types 1 or 2, then appoint type 0; any other appoint
        // type leaves the reset row as it is.
        if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS) {

            DiagnoseInfo orderInfo = (DiagnoseInfo) order;

            // The order id is shown only while PrediagnosisContext.isEnabled() returns true.
            if (PrediagnosisContext.isEnabled()) {
                holder.orderId.setVisibility(View.VISIBLE);
                holder.orderId.setText(String.valueOf(orderInfo.getId()));
            }

            //草稿订单
            if (orderInfo.isWhetherDraftOrder()) {
                // Draft branch: fixed question icon and label, no doctor block, and texts from
                // event key 1.
                holder.orderTypeIcon.setImageResource(R.drawable.order_question_icon);
                holder.orderTypeText.setText(R.string.question);

                holder.hintText.setTextColor(normalColor);

                holder.orderState.setText("");
                // If event key 1 is missing, both mainText and hintText become empty strings
                // instead of failing on a null entity.
                holder.mainIcon.setImageResource(R.drawable.order_draft_icon);
                holder.doctorInfo.setVisibility(View.GONE);
                //手动设置部分

                holder.mainText.setText(eventTextMap.get(1) == null ? "" : eventTextMap.get
                        (1).getTitle());
                holder.hintText.setText(eventTextMap.get(1) == null ? "" : eventTextMap.get
                        (1).getContent());

                // Loads the help icon and puts it left of the hint text; the same steps recur in
                // several branches below.
                Drawable q_mark = PrediagnosisContext.getContext().getResources().getDrawable(R
                        .drawable.help_icon);
                if (q_mark != null) {
                    // setCompoundDrawables draws a drawable only within the bounds it already has,
                    // so they are set to its minimum size first; without this the icon would not
                    // appear.
                    q_mark.setBounds(0, 0, q_mark.getMinimumWidth(),
                            q_mark.getMinimumHeight());
                    //将Drawable放在TextView的左边。
                    holder.hintText.setCompoundDrawables(q_mark, null,
                            null, null);
                }


                holder.lastMsgTime.setText(DateUtils.formatRelativeTime(orderInfo.getLastMsgTime()));
                holder.diagnoseObject.setText("");
            }
            //客服订单(非草稿订单）
            else if (orderInfo.getTriageDepartment() == 0) {
                // Triage department 0 that is not a draft: status 0 or 1 shows the waiting label
                // and event key 12's title, and any higher status shows in service and the
                // doctor's name.
                holder.orderTypeIcon.setImageResource(R.drawable.order_service_icon);
                holder.orderTypeText.setText(R.string.customer_service);

                if (orderInfo.getPrediagnosisStatus() <= 1) {
                    holder.orderState.setText(R.string.perdiagnose_waiting);
                    holder.orderState.setTextColor(pinkColor);

                    holder.mainText.setText(eventTextMap.get(12) == null ? "" : eventTextMap.get
                            (12).getTitle());


                } else {
                    holder.orderState.setText(R.string.in_service);
                    holder.orderState.setTextColor(pinkColor);
                    // With no doctor, mainText keeps the empty value from the reset, or whatever
                    // the freshly inflated layout holds.
                    if (orderInfo.getDoctor() != null) {
                        holder.mainText.setText(StringUtils.safeString(orderInfo.getDoctor().getName()));
                    }
                }

                holder.mainIcon.setImageResource(R.drawable.mei);

                // Forces icon mode, because this row may have shown a countdown earlier.
                showAvatar(holder);

                holder.doctorInfo.setVisibility(View.GONE);

                // Fills the hint from the last message; this also clears the hint's icon and
                // color, so it must run before any step here that sets them again.
                bindLastMessage(orderInfo, holder);

                holder.lastMsgTime.setText(DateUtils.formatRelativeTime(orderInfo.getLastMsgTime()));

                //病患信息
                holder.diagnoseObject.setText("");

                bindReminding(orderInfo, holder);
            }
            //预约订单
            else if (orderInfo.getAppointType() == 2 || orderInfo.getAppointType() == 1) {

                // Appoint type 1 or 2. Unpaid with status 0 shows paying or no payment. Paid shows
                // waiting for status 1 and in diagnosis for status 2. Any other pay status clears
                // the state label.
                holder.orderTypeIcon.setImageResource(R.drawable.order_appoint_icon);
                holder.orderTypeText.setText(R.string.appoint_diagnose);


                // An unpaid order with a status other than 0 matches neither condition and drops
                // to the else branch, which clears the label.
                if (orderInfo.getPayStatus() == DiagnoseInfo.PAY_STATUS_NO && orderInfo
                        .getPrediagnosisStatus() == 0) {
                    if (orderInfo.isWhetherPaying()) {
                        holder.orderState.setText(R.string.paying);
                        holder.orderState.setTextColor(pinkColor);
                    } else {
                        holder.orderState.setText(R.string.no_payment);
                        holder.orderState.setTextColor(pinkColor);
                    }

                } else if (orderInfo.getPayStatus() == DiagnoseInfo.PAY_STATUS_YES) {
                    if (orderInfo.getPrediagnosisStatus() == 1) {
                        holder.orderState.setText(R.string.perdiagnose_waiting);
                        holder.orderState.setTextColor
                                (pinkColor);
                    } else if (orderInfo.getPrediagnosisStatus() == 2) {
                        holder.orderState.setText(R.string.in_diagnosis);
                        holder.orderState.setTextColor
                                (pinkColor);
                    }

                    // The unread dot is updated only for paid orders; otherwise it stays as the
                    // reset left it.
                    bindReminding(orderInfo, holder);
                } else {
                    holder.orderState.setText("");
                }

                // Doctor, last message, time and sick info are bound whatever the payment state;
                // bindDoctor and bindSickInfo do nothing when their source is null.
                bindDoctor(orderInfo.getDoctor(), holder);
                bindLastMessage(orderInfo, holder);
                holder.lastMsgTime.setText(DateUtils.formatRelativeTime(orderInfo.getLastMsgTime()));

                bindSickInfo(orderInfo, holder);
            } else if (orderInfo.getAppointType() == 0) //抢诊订单
            {
                // Appoint type 0 starts by clearing the hint's icon and setting its normal color,
                // so the status branches below begin from plain hint text.
                holder.hintText.setCompoundDrawables(null, null, null, null);
                holder.hintText.setTextColor(normalColor);
                holder.lastMsgTime.setText(DateUtils.formatRelativeTime(orderInfo.getLastMsgTime()));
                //大icon, 图标, 医生信息等
                if (orderInfo.orderTimePriceConfig != null) {
                    // The small icon loads asynchronously through a listener built with this
                    // adapter; with no price config, a fixed icon and label are used instead.
                    ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl
                                    (orderInfo
                                            .orderTimePriceConfig.smallIcon)
                            , holder
                                    .orderTypeIcon, imageOptions, new ImageViewLoadingListener
                            (this));

                    holder.orderTypeText.setText(orderInfo.orderTimePriceConfig.name);


                } else {
                    holder.orderTypeIcon.setImageResource(R.drawable.order_consult_icon);
                    holder.orderTypeText.setText(R.string.hurry_diagnose);
                }
                // Status 0 fills the big icon, name and subtitle only when a price config exists;
                // otherwise those views keep their reset values.
                if (orderInfo.getPrediagnosisStatus() == 0) {
                    if (orderInfo.orderTimePriceConfig != null) {
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl
                                (orderInfo.orderTimePriceConfig.bigIcon), holder
                                .mainIcon, imageOptions);
                        holder.mainText.setText(orderInfo.orderTimePriceConfig.name);
                        holder.hintText.setText(orderInfo.orderTimePriceConfig.subTitle);

                    }
                }
                //待抢诊
                else if (orderInfo.getPrediagnosisStatus() == 1) {
                    // Status 1: waiting label, fixed wait icon, event key 11's title and no doctor
                    // block.
                    holder.orderState.setText(R.string.perdiagnose_waiting);
                    holder.orderState.setTextColor(pinkColor);

                    holder.mainIcon.setImageResource(R.drawable.order_wait_icon);
                    showAvatar(holder);
                    holder.doctorInfo.setVisibility(View.GONE);
                    holder.mainText.setText(eventTextMap.get(11) == null ? "" : eventTextMap.get
                            (11).getTitle());
                    holder.diagnoseObject.setText("");
                    bindLastMessage(orderInfo, holder);
                }
                //问诊中
                else if (orderInfo.getPrediagnosisStatus() == 2) {
                    holder.orderState.setText(R.string.in_diagnosis);
                    holder.orderState.setTextColor(pinkColor);

                    // Status 2 shows the doctor block, last message and patient summary.
                    bindDoctor(orderInfo.getDoctor(), holder);

                    bindLastMessage(orderInfo, holder);

                    bindSickInfo(orderInfo, holder);
                }
                //定时
                else if (orderInfo.getPrediagnosisStatus() == 6) {

                    // Status 6 shows no state label. A positive remindCommitTime picks the day
                    // icon and event key 10; zero or a negative value picks the night icon, event
                    // key 9 and the help icon.
                    holder.orderState.setText("");

                    holder.doctorInfo.setVisibility(View.GONE);

                    holder.diagnoseObject.setText("");
                    if (orderInfo.getRemindCommitTime() > 0) {
                        holder.mainIcon.setImageResource(R.drawable.order_day_icon);
                        showAvatar(holder);
                        holder.mainText.setText(eventTextMap.get(10) == null ? "" : eventTextMap.get
                                (10).getTitle());
                        holder.hintText.setText(eventTextMap.get(10) == null ? "" : eventTextMap
                                .get(10).getContent());
                        holder.hintText.setCompoundDrawables(null, null, null,
                                null);
                    } else {
                        holder.mainIcon.setImageResource(R.drawable.order_night_icon);
                        showAvatar(holder);
                        holder.mainText.setText(eventTextMap.get(9) == null ? "" : eventTextMap.get
                                (9).getTitle());
                        holder.hintText.setText(eventTextMap.get(9) == null ? "" : eventTextMap.get
                                (9).getContent());
                        Drawable q_mark = PrediagnosisContext.getContext().getResources()
                                .getDrawable(R.drawable.help_icon);
                        if (q_mark != null) {
                            q_mark.setBounds(0, 0, q_mark.getMinimumWidth(), q_mark
                                    .getMinimumHeight());
                            //将Drawable放在TextView的左边。
                            holder.hintText.setCompoundDrawables(q_mark,
                                    null, null, null);
                        }

                    }

                } else {
                    // Any other status blanks the row, including the time set at the start of this
                    // branch.
                    holder.orderState.setText("");
                    holder.mainIcon.setImageDrawable(null);
                    showAvatar(holder);
                    holder.mainText.setText("");

                    holder.doctorInfo.setVisibility(View.GONE);

                    holder.hintText.setText("");
                    holder.hintText.setCompoundDrawables(null, null, null, null);
                    holder.diagnoseObject.setText("");
                    holder.lastMsgTime.setText("");
                }

                // Runs after the status branches, so for every order that is not paid it replaces
                // the state label with paying or no payment and hides the doctor block, even if a
                // status branch just showed it.
                if (orderInfo.getPayStatus() != DiagnoseInfo.PAY_STATUS_YES) {
                    if (orderInfo.isWhetherPaying()) {
                        holder.orderState.setText(R.string.paying);
                        holder.orderState.setTextColor(pinkColor);
                    } else {
                        holder.orderState.setText(R.string.no_payment);
                        holder.orderState.setTextColor(pinkColor);
                    }

                    holder.doctorInfo.setVisibility(View.GONE);
                }

                // The unread dot is set from the reminding flag first and then forced hidden below
                // for status 0 or 1; swapping these two steps would let the flag show the dot for
                // those statuses.
                bindReminding(orderInfo, holder);

                if (orderInfo.getPrediagnosisStatus() < 2) {
                    holder.unreadPoint.setVisibility(View.GONE);
                }
            }
        } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PUBLISH) {
            // Publish orders always show the question icon and label with no state text or doctor
            // block; pubStatus then picks the event texts and whether a countdown or an icon is
            // shown.
            PublicOrder orderInfo = (PublicOrder) order;
            holder.hintText.setTextColor(normalColor);

            if (PrediagnosisContext.isEnabled()) {
                holder.orderId.setVisibility(View.VISIBLE);
                holder.orderId.setText(String.valueOf(orderInfo.getId()));
            }

            holder.orderTypeIcon.setImageResource(R.drawable.order_question_icon);
            holder.orderTypeText.setText(R.string.question);

            holder.orderState.setText("");
            holder.doctorInfo.setVisibility(View.GONE);


            holder.lastMsgTime.setText(DateUtils.formatRelativeTime(orderInfo.getLastMsgTime()));
            holder.diagnoseObject.setText("");

            // pubStatus 1 or 2 shows the analyse icon with event key 3.
            if (orderInfo.getPubStatus() == 1 || orderInfo.getPubStatus() == 2) {
                holder.mainIcon.setImageResource(R.drawable.order_analyse_icon);

                showAvatar(holder);
                holder.mainText.setText(eventTextMap.get(3) == null ? "" : eventTextMap.get(3)
                        .getTitle());
                holder.hintText.setText(eventTextMap.get(3) == null ? "" : eventTextMap.get(3)
                        .getContent());
                holder.hintText.setCompoundDrawables(null, null, null,
                        null);
            } else if (orderInfo.getPubStatus() == 3) {
                // The countdown length in minutes comes from a setting and falls back to 15 when
                // it is empty; a value that is not an integer makes parseInt throw.
                AppSettings appSettings = AppSettings.getInstance();
                String getPublishTimeLimitValue = appSettings.getKeyValue(
                        "PUBLISH_ORDER_CHOOSE_BUSINESS_TYPE_TIME_OUT_MINUTE_LIMIT");
                //15 分钟
                int limit = TextUtils.isEmpty(getPublishTimeLimitValue) ? 15 : Integer.parseInt
                        (getPublishTimeLimitValue);
                // Passes the remaining time and the expire time; showCountdown subtracts
                // serverTime from the first value and turns the minutes into seconds.
                showCountdown(holder, orderInfo
                        .getChooseBusinessTypeExpireRemainTime(), orderInfo
                        .getChooseBusinessTypeExpireTime
                                (), limit);
                //推荐为问诊
                if (orderInfo.getRecommendType() == 1) {
                    // recommendType 1 uses event key 4 and 2 uses key 5; any other type leaves
                    // both texts as they were.
                    holder.mainText.setText(eventTextMap.get(4) == null ? "" : eventTextMap.get(4)
                            .getTitle());
                    holder.hintText.setText(eventTextMap.get(4) == null ? "" : eventTextMap.get(4)
                            .getContent());
                }
                //推荐为面诊
                else if (orderInfo.getRecommendType() == 2) {
                    holder.mainText.setText(eventTextMap.get(5) == null ? "" : eventTextMap.get(5)
                            .getTitle());
                    holder.hintText.setText(eventTextMap.get(5) == null ? "" : eventTextMap.get(5)
                            .getContent());
                }
                holder.hintText.setCompoundDrawables(null, null, null,
                        null);

            } else if (orderInfo.getPubStatus() == 4) {

                // pubStatus 4 uses its own limit setting, also 15 by default, with the
                // face-to-face doctor expire times and event key 6.
                AppSettings appSettings = AppSettings.getInstance();
                String getTimeLimitValue = appSettings.getKeyValue(
                        "PUBLISH_ORDER_CHOOSE_FACE_TO_FACE_DOCTOR_TIME_OUT_MINUTE_LIMIT");
                int limit = TextUtils.isEmpty(getTimeLimitValue) ? 15 : Integer.parseInt
                        (getTimeLimitValue);
                showCountdown(holder, orderInfo
                        .getChooseFaceToFaceDoctorExpireRemainTime(), orderInfo
                        .getChooseFaceToFaceDoctorExpireTime
                                (), limit);

                holder.mainText.setText(eventTextMap.get(6) == null ? "" : eventTextMap.get(6)
                        .getTitle());
                holder.hintText.setText(eventTextMap.get(6) == null ? "" : eventTextMap.get(6)
                        .getContent());
                holder.hintText.setCompoundDrawables(null, null, null,
                        null);


            } else if (orderInfo.getPubStatus() == 6) {
                //定时
                if (orderInfo.getRemindCommitTime() > 0) {
                    // Same day/night split as status 6 above, but with event keys 8 and 7.
                    holder.mainIcon.setImageResource(R.drawable.order_day_icon);
                    showAvatar(holder);
                    holder.mainText.setText(eventTextMap.get(8) == null ? "" : eventTextMap.get(8)
                            .getTitle());
                    holder.hintText.setText(eventTextMap.get(8) == null ? "" : eventTextMap.get(8)
                            .getContent());
                    holder.hintText.setCompoundDrawables(null, null, null,
                            null);
                } else {
                    holder.mainIcon.setImageResource(R.drawable.order_night_icon);
                    showAvatar(holder);
                    holder.mainText.setText(eventTextMap.get(7) == null ? "" : eventTextMap.get(7)
                            .getTitle());
                    holder.hintText.setText(eventTextMap.get(7) == null ? "" : eventTextMap.get(7)
                            .getContent());
                    Drawable q_mark = PrediagnosisContext.getContext().getResources()
                            .getDrawable(R.drawable.help_icon);
                    if (q_mark != null) {
                        q_mark.setBounds(0, 0, q_mark.getMinimumWidth(), q_mark.getMinimumHeight());
                        //将Drawable放在TextView的左边。
                        holder.hintText.setCompoundDrawables(q_mark,
                                null, null, null);
                    }
                }

            }

            // The publish unread dot follows only isNeedReminding, with no payment or status
            // check.
            if (orderInfo.isNeedReminding()) {
                holder.unreadPoint.setVisibility(View.VISIBLE);
            } else holder.unreadPoint.setVisibility(View.GONE);

        } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_FACE_TO_FACE) {
            // Face-to-face orders: fixed outpatient icon, doctor block, meeting time as the hint,
            // and no last-message time or patient text.
            Face2FaceHisotryOrderModel orderModel = (Face2FaceHisotryOrderModel) order;
            holder.hintText.setTextColor(normalColor);
            if (PrediagnosisContext.isEnabled()) {
                holder.orderId.setVisibility(View.VISIBLE);
                holder.orderId.setText(String.valueOf(orderModel.getId()));
            }
            holder.orderTypeIcon.setImageResource(R.drawable.order_outpatient_icon_new);

            // createUserType 5 selects one label; any other value, including 0, selects the other.
            if (orderModel.getCreateUserType() == 5) {
                holder.orderTypeText.setText(R.string.plus_face2face);
            } else {
                holder.orderTypeText.setText(R.string.subscribe_face2face);
            }

            // The state text comes ready-made from the model rather than from a resource.
            holder.orderState.setText(orderModel.getFaceToFaceStatusStr());

            bindDoctor(orderModel.getDoctor(), holder);

            holder.hintText.setText(StringUtils.safeString(orderModel.getMeetTimeStr()));
            holder.hintText.setCompoundDrawables(null, null, null, null);

            holder.lastMsgTime.setText("");
            holder.diagnoseObject.setText("");

            // The unread dot can show only when the pay status differs from the nonpayment
            // constant; for an unpaid order it is always hidden.
            if (orderModel.getPayStatus() != MyFace2FaceModel.FACE_TO_FACE_PAY_STATUS_NONPAYMENT) {
                if (orderModel.isNeedReminding()) {
                    holder.unreadPoint.setVisibility(View.VISIBLE);
                } else holder.unreadPoint.setVisibility(View.GONE);
            } else {
                holder.unreadPoint.setVisibility(View.GONE);
            }
        } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PHYSICAL){
            // Physical orders: fixed icons and label, product name as the main text, meeting time
            // as the hint, and no doctor block.
            PhysicalOrder orderModel = (PhysicalOrder) order;
            holder.hintText.setTextColor(normalColor);
            if (PrediagnosisContext.isEnabled()) {
                holder.orderId.setVisibility(View.VISIBLE);
                holder.orderId.setText(String.valueOf(orderModel.getId()));
            }
            holder.orderTypeIcon.setImageResource(R.drawable.order_phyex_icon);
            holder.mainIcon.setImageResource(R.drawable.tool_prepregnant_icon);
            holder.orderTypeText.setText(R.string.subscribe_physical);

            holder.mainText.setText(StringUtils.safeString(orderModel.getProductName()));

            holder.hintText.setText(StringUtils.safeString(orderModel.getMeetTimeStr()));
            holder.hintText.setCompoundDrawables(null, null, null, null);

            holder.doctorInfo.setVisibility(View.GONE);

            holder.lastMsgTime.setText("");
            holder.diagnoseObject.setText("");

            // Status 1 or 2 with payStatus 0 shows wait pay, with payStatus 1 shows paying, and
            // with any other pay status leaves the label as reset. Status 3 shows underway, and
            // any other status leaves it too.
            if (orderModel.getStatus() == 1 || orderModel.getStatus() == 2) {
                if (orderModel.getPayStatus() == 0) {
                    holder.orderState.setText(R.string.physical_wait_pay);
                } else if (orderModel.getPayStatus() == 1){
                    holder.orderState.setText(R.string.paying);
                }
            } else if (orderModel.getStatus() == 3) {
                holder.orderState.setText(R.string.underway);
            }

            // The physical unread dot follows only isNeedReminding.
            if (orderModel.isNeedReminding()) {
                holder.unreadPoint.setVisibility(View.VISIBLE);
            } else {
                holder.unreadPoint.setVisibility(View.GONE);
            }
        }


        // Returns the same view that came in when it was recycled, so the holder stored in its tag
        // stays valid.
        return convertView;
    }


    /**
     * With a null doctor nothing is touched, so the icon, texts and doctor block keep whatever
     * earlier steps set.
     */
    private void bindDoctor(Doctor doctor, MessageViewHolder holder) {
        if (doctor != null) {
            if (!StringUtils.isEmpty(doctor.getAvatar())) {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl
                                (doctor.getAvatar(), 80), holder
                                .mainIcon,
                        imageOptions);
            } else {
                holder.mainIcon.setImageResource(R.drawable.face_doc_88);
            }
            showAvatar(holder);
            holder.mainText.setText(StringUtils.safeString(doctor.getName()));
            holder.doctorTitle.setText(StringUtils.safeString(doctor.getTitle()));
            // The department name goes in without safeString, unlike the name and title.
            holder.doctorDepartment.setText(doctor.getDoctorHospitalDepartmentName());
            holder.doctorInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the patient line from a format resource with name, gender label and age string; with
     * no prediagnosis user the line keeps its current text.
     */
    private static void bindSickInfo(DiagnoseInfo orderInfo, MessageViewHolder holder) {

        if (orderInfo.getPrediagnosisUser() != null) {
            // Gender 1 maps to the first label; every other value, including 0, maps to the
            // second.
            holder.diagnoseObject.setText(String.format(ResourceUtils.getStringById(R.string
                            .sick_info), StringUtils
                            .safeString(orderInfo.getPrediagnosisUser().getName()), orderInfo
                            .getPrediagnosisUser().getGender() == 1 ? "男" : "女", StringUtils
                            .safeString(orderInfo
                                    .getPrediagnosisUser().getAgeStr())));

        }
    }

    /**
     * Shows the unread dot exactly when the order's reminding flag is set and hides it otherwise.
     */
    private static void bindReminding(DiagnoseInfo orderInfo, MessageViewHolder holder) {
        if (orderInfo.isNeedReminding()) {
            holder.unreadPoint.setVisibility(View.VISIBLE);
        } else holder.unreadPoint.setVisibility(View.GONE);
    }

    /**
     * 显示倒计时
     */
    private void showCountdown(MessageViewHolder holder, long remainTime, long targetTime, int
            limitMinute) {
        // Hides the main icon so the countdown view takes its place; showAvatar is the way back to
        // icon mode.
        holder.mainIcon.setImageDrawable(null);
        holder.mainIcon.setVisibility(View.GONE);

        // The limit is given in minutes and turned into seconds: the default 15 becomes 900.
        holder.countDownProgress.setTotalTime(limitMinute * 60);
        holder.countDownProgress.setVisibility(View.VISIBLE);
        // The first argument is remainTime minus serverTime: for example, 1000500 with server time
        // 1000000 gives 500. The main icon view is also handed over to the countdown view.
        holder.countDownProgress.startCountDown(remainTime - serverTime,
                targetTime, holder.mainIcon);
    }

    /**
     * 显示头像
     */
    private static void showAvatar(MessageViewHolder holder) {
        // Undoes showCountdown: the icon is shown again and the countdown view is hidden.
        holder.mainIcon.setVisibility(View.VISIBLE);
        holder.countDownProgress.setVisibility(View.GONE);
    }

    /**
     * Sets the hint text from the order's last message according to its message type; a null
     * message clears the hint.
     */
    private void bindLastMessage(DiagnoseInfo orderInfo, MessageViewHolder holder) {
        BaseMessage message = orderInfo.getLastMessage();

        // Resets the icon and color first, so every case starts from plain normal-colored text and
        // only case 7 and an unread voice message change that.
        holder.hintText.setCompoundDrawables(null, null, null, null);
        holder.hintText.setTextColor(normalColor);

        if (message != null) {
            switch (message.getMsgType()) {
                //文本消息
                case 6:
                    // When the message's show type has bit 2 set, the text stored under the
                    // withdraw key in AppSettings is shown instead of the content.
                    if (isTextShowType(message)) {
                        holder.hintText.setText(AppSettings.getInstance().getKeyValue(StringKeys
                                .PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
                    } else {
                        holder.hintText.setText(((TextMessage) message).getText());
                    }
                    break;
                //图片消息
                case 5: {
                    if (isTextShowType(message)) {
                        holder.hintText.setText(AppSettings.getInstance().getKeyValue(StringKeys
                                .PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
                    } else {
                        holder.hintText.setText("[图片]");
                    }
                    break;
                }

                /**
                 *  组合消息
                 */
                case 4: {
                    holder.hintText.setText("[图片+语音]");
                    break;
                }

                //语音消息
                case 3: {
                    if (isTextShowType(message)) {
                        holder.hintText.setText(AppSettings.getInstance().getKeyValue(StringKeys
                                .PREDIAGNOSIS_DOCTOR_WITHDRAW_MESSAGE_TEXT));
                    } else {
                        holder.hintText.setText("[语音]");
                        // An unread voice message (read status 0) is shown in pink; a read one
                        // keeps the normal color set above.
                        if (message.getReadStatus() == 0)
                            holder.hintText.setTextColor(pinkColor);
                    }

                    break;
                }
                //订单状态消息

                case 7: {
                    // Reads the last message from the order again, which is the same object as
                    // message; the help icon appears only when process status is 0 and
                    // prediagnosis status is 6.
                    OrderNoticeMessage message_order_notice = (OrderNoticeMessage) orderInfo
                            .getLastMessage();
                    if (orderInfo.getProcessStatus() == 0 && orderInfo.getPrediagnosisStatus() ==
                            6) {
                        Drawable q_mark = PrediagnosisContext.getContext().getResources()
                                .getDrawable(R.drawable.help_icon);
                        if (q_mark != null) {
                            q_mark.setBounds(0, 0, q_mark.getMinimumWidth(), q_mark
                                    .getMinimumHeight());
                            //将Drawable放在TextView的左边。
                            holder.hintText.setCompoundDrawables(q_mark,
                                    null, null, null);
                        }

                    } else {
                        holder.hintText.setCompoundDrawables(null, null, null,
                                null);
                    }
                    holder.hintText.setText(message_order_notice.orderNoticeMsg.content);
                    break;
                }

                //订单医生预处方消息
                case 8: {

                    // Formats the hospital, title and name from the message content into a string
                    // resource.
                    OrderDoctorPreMessage orderInfoMessage = (OrderDoctorPreMessage) message;
                    OrderDoctorPreMessageContent content = orderInfoMessage.orderDoctorPreMsg;

                    holder.hintText.setText(String.format(ResourceUtils.getStringById(R.string
                                    .doctor_treatment),
                            content.hospitalName, content.title, content.name));
                    break;
                }

                //订单医生处方消息
                case 9: {
                    // Types 9 and 10 show the same fixed label.
                    holder.hintText.setText("[药物]");
                    break;
                }
                // Type 10 takes the same path as type 9.
                case 10: {
                    holder.hintText.setText("[药物]");
                    break;
                }
                case 17: {
                    OrderSupplementPreUserInfoMsg msg = (OrderSupplementPreUserInfoMsg) message;
                    holder.hintText.setText(msg.getOrderSupplementPreUserInfoMsg().getInfo());
                    break;
                }
                //面对面消息
                case 18: {
                    LaunchFaceToFaceMessage orderInfoMessage = (LaunchFaceToFaceMessage) message;
                    LaunchFaceToFaceMessageContent content = orderInfoMessage.orderFaceToFaceMsg;
                    // The user text is parsed as HTML; when it is null the hint keeps its previous
                    // text. Types 4 and 20 and the default also skip the withdraw check.
                    if (content.getUserText() != null) {
                        holder.hintText.setText(Html.fromHtml(content.getUserText()));
                    }
                    break;
                }

                //面对面订单通知消息
                case 20: {

                    FaceToFaceOrderNoticeMsgModel model = (FaceToFaceOrderNoticeMsgModel) message;
                    // With no notice content the hint is left as it was; the same holds for the
                    // default case.
                    if (model.getOrderCommonNoticeMsg() != null) {
                        holder.hintText.setText(model.getOrderCommonNoticeMsg().getUserText());
                    }
                    break;
                }
                //推荐检测消息
                case 23: {
                    SuggestPackageMessage msg = (SuggestPackageMessage) message;
                    if (msg != null && msg.orderCheckMsg != null) {
                        holder.hintText.setText(String.format(ResourceUtils.getStringById(R.string
                                .recommand_package), msg.orderCheckMsg.name));
                    }
                    break;
                }
                //service return timeout message
                case 24: {
                    TimeoutReplyMessage msg = (TimeoutReplyMessage) message;
                    if (msg != null) {
                        holder.hintText.setText(msg.timeoutReplyMessage.content);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // No last message means an empty hint, with the icon and color already reset above.
            holder.hintText.setText("");
        }
    }

    /**
     * Tests bit value 2 of the show type: 3 and 6 give true, while 1 and 4 give false; a null
     * message gives false.
     */
    private static boolean isTextShowType(final BaseMessage msg) {

        return msg != null && (msg.getShowType() & 2) == 2;
    }
}
