/*
 * Caches the child views of one list row, so a bound row can be refilled without looking each view
 * up again.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.view.FanshapedProgress;

public final class MessageViewHolder {
    /**
     * The fields are public and non-final so the binding code can use them directly; each is set
     * once, in the constructor.
     */
    public ImageView mainIcon;
    public ImageView orderTypeIcon;
    public TextView divider;
    public TextView orderTypeText;
    public TextView orderState;
    /**
     * Typed as the custom progress view, so the layout's view with this id must be of that class
     * or the constructor throws ClassCastException.
     */
    public FanshapedProgress countDownProgress;
    public TextView unreadNumber;
    public TextView unreadPoint;
    public TextView mainText;
    public LinearLayout doctorInfo;
    public TextView doctorDepartment;
    public TextView doctorTitle;
    public TextView lastMsgTime;
    public TextView hintText;
    public TextView diagnoseObject;
    public TextView orderId;

    /**
     * Each cast assumes the view with that id has that class; an id missing from the inflated
     * layout leaves its field null, since findViewById returns null then.
     */
    public MessageViewHolder(View convertView) {
        divider = (TextView) convertView.findViewById(R.id.tv_header_divider);
        orderTypeIcon = (ImageView) convertView.findViewById(R.id.iv_order_type_icon);
        orderTypeText = (TextView) convertView.findViewById(R.id.tv_order_type_txt);
        orderState = (TextView) convertView.findViewById(R.id.tv_order_state);
        mainIcon = (ImageView) convertView.findViewById(R.id.iv_main_icon);
        countDownProgress = (FanshapedProgress) convertView.findViewById(R.id.cdp_count_down_progress);
        unreadNumber = (TextView) convertView.findViewById(R.id.tv_unread_number);
        unreadPoint = (TextView) convertView.findViewById(R.id.tv_unread_point);
        mainText = (TextView) convertView.findViewById(R.id.tv_main_text);
        doctorInfo = (LinearLayout) convertView.findViewById(R.id.ll_doctor_info);
        doctorDepartment = (TextView) convertView.findViewById(R.id.tv_doctor_department);
        doctorTitle = (TextView) convertView.findViewById(R.id.tv_doctor_title);
        lastMsgTime = (TextView) convertView.findViewById(R.id.tv_last_msg_time);
        hintText = (TextView) convertView.findViewById(R.id.tv_hint_text);
        diagnoseObject = (TextView) convertView.findViewById(R.id.tv_diagnose_object);
        orderId = (TextView) convertView.findViewById(R.id.tv_order_id);
    }
}
