/*
 * Builds a list card of two kinds: CardViewType chooses its two label captions, and CardViewStatus
 * shows or hides its status area, accept button and action hint. Child views are looked up once in
 * onFinishInflate and exposed as public fields for callers to fill. The setters below rely on
 * those lookups having run. Each status case sets the visibility of all seven status-related
 * views, so a card reused for another item shows no leftover visibility from an earlier call.
 */
package com.calrevan.client.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;

public final class EkuTalkListItemCardView extends LinearLayout {

    public TextView nameView;
    public TextView timeView;
    public TextView doctorView;
    public TextView dateView;
    public TextView acceptButton;
    public TextView refuseButton;
    public RelativeLayout contentLayout;
    public TextView cardClickView;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView extraText;
    public TextView firstLabel;
    public TextView secondLabel;
    private LinearLayout buttonLayout;
    private TextView actionHint;
    private ColorStateList defaultStatusTextColors;

    public EkuTalkListItemCardView(Context context) {
        // Inflates no children, so the child fields stay null unless children are supplied and
        // onFinishInflate runs.
        super(context);
    }

    public EkuTalkListItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the layout here means its children already exist when onFinishInflate runs
        // after this view is inflated from XML.
        LayoutInflater.from(context).inflate(R.layout.eku_talk_list_item_card_view, this, true);
    }


    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.txt_name);
        timeView = (TextView) findViewById(R.id.txt_time);
        doctorView = (TextView) findViewById(R.id.txt_doctor);
        dateView = (TextView) findViewById(R.id.txt_date);
        acceptButton = (TextView) findViewById(R.id.btn_accept);
        refuseButton = (TextView) findViewById(R.id.btn_refuse);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_card_content);
        cardClickView = (TextView) findViewById(R.id.click_cardview_txt);
        statusIcon = (ImageView) findViewById(R.id.img_status);
        statusText = (TextView) findViewById(R.id.txt_status);
        // Captured before any status call changes the color, so REFUSE can return to the layout's
        // original text colors after ACCEPT or OVERDUE recolored it.
        defaultStatusTextColors = statusText.getTextColors();
        extraText = (TextView) findViewById(R.id.txt_extra);
        firstLabel = (TextView) findViewById(R.id.txt_first_label);
        secondLabel = (TextView) findViewById(R.id.txt_second_label);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_control_buttons);
        actionHint = (TextView) findViewById(R.id.txt_action_hint);
    }

    /**
     * 设置CardView 类型
     */
    public final void setCardViewType(CardViewType type) {
        // A null type makes the switch throw a NullPointerException, and the default branch leaves
        // both labels unchanged.
        switch (type) {
            case APPOINTMENT_CARDVIEW:
                firstLabel.setText("医生服务：");
                secondLabel.setText("时间：");
                break;
            case OBSERVATION_DISEASE_CARDVIEW:
                firstLabel.setText("病情印象：");
                secondLabel.setText("用药建议：");
                break;
            default:
                break;
        }
    }

    /**
     * 设置CardView状态
     * 卡片状态：空状态；正常；已作废；已接受；已拒绝
     */
    public final void setCardViewStatus(CardViewStatus status) {
        // Every branch sets extraText, both buttons, the status text and icon, buttonLayout and
        // actionHint, so the result does not depend on an earlier status. refuseButton is hidden
        // in all of them.
        switch (status) {
            case NO_STATUS:
                // Hides the whole control area, including buttonLayout and the hint.
                extraText.setVisibility(GONE);
                acceptButton.setVisibility(GONE);
                refuseButton.setVisibility(GONE);
                statusText.setVisibility(GONE);
                statusIcon.setVisibility(GONE);
                buttonLayout.setVisibility(GONE);
                actionHint.setVisibility(GONE);
                break;
            case NOMAL:
                //没有状态，只显示接受按钮
                statusIcon.setVisibility(GONE);
                statusText.setVisibility(GONE);
                extraText.setVisibility(GONE);
                acceptButton.setVisibility(VISIBLE);
                refuseButton.setVisibility(GONE);
                buttonLayout.setVisibility(VISIBLE);
                actionHint.setVisibility(VISIBLE);
                break;
            case ACCEPT:
                //已接受
                extraText.setVisibility(GONE);
                acceptButton.setVisibility(GONE);
                refuseButton.setVisibility(GONE);
                statusText.setVisibility(VISIBLE);
                statusIcon.setVisibility(VISIBLE);
                statusText.setText("已接受");
                // The status text color is set here, for REFUSE and for OVERDUE.
                statusText.setTextColor(getResources().getColor(R.color.response_desc));
                statusIcon.setBackgroundResource(R.drawable.response_accept);
                buttonLayout.setVisibility(VISIBLE);
                actionHint.setVisibility(VISIBLE);
                break;
            case REFUSE:
                //已拒绝
                extraText.setVisibility(GONE);
                acceptButton.setVisibility(GONE);
                refuseButton.setVisibility(GONE);
                statusText.setVisibility(VISIBLE);
                statusIcon.setVisibility(VISIBLE);
                statusText.setText("已拒绝");
                // Restores the colors saved in onFinishInflate instead of applying a fixed
                // resource.
                statusText.setTextColor(defaultStatusTextColors);
                statusIcon.setBackgroundResource(R.drawable.response_refuse);
                buttonLayout.setVisibility(VISIBLE);
                actionHint.setVisibility(VISIBLE);
                break;
            case OVERDUE:
                //已作废
                extraText.setVisibility(GONE);
                acceptButton.setVisibility(GONE);
                refuseButton.setVisibility(GONE);
                statusText.setVisibility(VISIBLE);
                statusIcon.setVisibility(VISIBLE);
                statusText.setText("已作废");
                statusText.setTextColor(getResources().getColor(R.color.staff_head_label));
                statusIcon.setBackgroundResource(R.drawable.response_overdue);
                buttonLayout.setVisibility(VISIBLE);
                actionHint.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置接受按钮的点击监听
     */
    public final void setOnAcceptListener(OnClickListener acceptListener) {
        // Needs acceptButton to have been found in onFinishInflate, and the same holds for the two
        // setters below.
        acceptButton.setOnClickListener(acceptListener);
    }

    /**
     * 设置拒绝按钮的点击监听
     */
    public final void setOnRejectListener(OnClickListener rejectListener) {
        refuseButton.setOnClickListener(rejectListener);
    }

    /**
     * 卡片具有点击事件接口
     */
    public final void setOnCardClickListener(OnClickListener cardClickListener) {
        // The card click goes to cardClickView, not to this layout itself.
        cardClickView.setOnClickListener(cardClickListener);
    }

    /**
     * 卡片类型（预问诊/约诊）
     */
    public enum CardViewType {
        APPOINTMENT_CARDVIEW, OBSERVATION_DISEASE_CARDVIEW
    }

    /**
     * 卡片（预问诊/约诊）状态
     */
    public enum CardViewStatus {
        /**
         * setCardViewStatus matches these constants by name, so their order does not affect what
         * it shows.
         */
        OVERDUE, ACCEPT, REFUSE, NOMAL, NO_STATUS
    }
}
