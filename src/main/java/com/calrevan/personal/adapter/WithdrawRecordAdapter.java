/*
 * Adapts a list of withdrawal records to an expandable list. Each group row shows the payout
 * account's icon, label, name and formatted actual amount, plus an arrow chosen from the parallel
 * states array. Each group has a single child, a vertical progress timeline that getChildView
 * builds from the record's withdraw status and audit status. addDetailItem inflates each timeline
 * step and appends it to the child's container in call order. Labels and format templates are read
 * once in the constructor, and ServicePhoneSpan makes the customer service number open the dialer
 * through the stored activity.
 */
package com.calrevan.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.personal.PersonalContext;
import com.calrevan.personal.R;
import com.calrevan.personal.bean.UserWithdrawRecordDetail;
import com.calrevan.utils.StringUtils;

import java.util.List;

public final class WithdrawRecordAdapter extends BaseExpandableListAdapter {

    /**
     * Kept so ServicePhoneSpan can start the dial activity; inflation and colours use the
     * application context instead.
     */
    private Activity            activity;

    /**
     * Group position indexes this list directly, and getGroupView indexes states by the same
     * position, so states must be at least as long as records.
     */
    private List<UserWithdrawRecordDetail> records;

    /**
     * Per-group values read by parity in getGroupView: odd selects the up arrow and even
     * (including 0) the down arrow. The values are boxed, so a null entry at a bound position
     * throws on unboxing.
     */
    private Integer[] states;

    /**
     * Index 0 is the down-arrow drawable and index 1 the up-arrow drawable.
     */
    int[] arrowIcons = { R.drawable.doc_down_arrow, R.drawable.doc_up_arrow };


    /**
     * Labels for account type 1 and for any other account type. Group rows and timeline titles
     * share them.
     */
    String alipayLabel;
    String wechatLabel;
    /**
     * Step titles for the timeline; transToDealText and queryDetailText are format templates that
     * getChildView fills in.
     */
    String applyWithdrawalsText;
    String auditText;
    String transToDealText;
    String completeText;
    String refundNotPassText;
    String failedText;
    String queryDetailText;


    /**
     * Format template taking one formatted time. Every use pairs it with the balance_progress_not
     * background, so it wraps only the times of steps not yet reached.
     */
    String expectTimeText;

    /**
     * Resolves every label from the activity's resources once, so binding rows does not look these
     * strings up again.
     */
    public WithdrawRecordAdapter(Activity activity,Integer[] states, List<UserWithdrawRecordDetail> records) {
        this.states = states;
        this.records = records;
        this.activity=activity;

        this.alipayLabel=activity.getString(R.string.zfb);
        this.wechatLabel=activity.getString(R.string.wx);
        this.applyWithdrawalsText=activity.getString(R.string.apply_withdrawals);
        this.auditText=activity.getString(R.string.withdrawals_audit);
        this.transToDealText=activity.getString(R.string.trans_to_deal);
        this.completeText=activity.getString(R.string.withdrawals_complete);
        this.refundNotPassText=activity.getString(R.string.refund_not_pass);
        this.failedText=activity.getString(R.string.withdrawals_failed);
        this.queryDetailText=activity.getString(R.string.through_number_query_detail);
        this.expectTimeText=activity.getString(R.string.expect_time);
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each record expands to exactly one child, which holds the whole progress timeline.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is unused; getChildView reads the record from records by group
        // position.
        return new Object();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions, as returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        UserWithdrawRecordDetail record = records.get(groupPosition);
        LayoutInflater inflater = LayoutInflater.from(PersonalContext.getAppContext());
        // A new view is inflated on every call and convertView is ignored. The null root means the
        // layout's root layout params are not resolved against parent.
        convertView = inflater.inflate(R.layout.withdrawals_group_layout, null);

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
        TextView tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
        ImageView ivStatus = (ImageView) convertView.findViewById(R.id.iv_state);
        TextView tvAmount = (TextView) convertView.findViewById(R.id.tv_actual_amount);

        // Account type 1 selects the first icon and alipayLabel; every other value, including 0,
        // takes the other icon and wechatLabel.
        imgIcon.setBackgroundResource(record.getAccountType() == 1 ? R.drawable.pay_alipay_icon : R.drawable.pay_weixin_icon);
        tvType.setText(record.getAccountType() == 1 ? alipayLabel : wechatLabel);
        tvAccount.setText(record.getAccountName());
        tvAmount.setText(StringUtils.formatAmount(record.getActualAmount()));

        // Example: with states {0, 1}, group 0 is even and gets arrowIcons[0], and group 1 is odd
        // and gets arrowIcons[1]. In the else branch states[groupPosition] is itself even, so the
        // loop always sets the down arrow at least once. A negative odd value such as -1 leaves a
        // remainder of -1 and takes the up arrow.
        if(states[groupPosition] % 2 != 0){
            ivStatus.setBackgroundResource(arrowIcons[1]);
        }else{
            for(int state:states){
                if(state == 0 || (state % 2 == 0)){
                    ivStatus.setBackgroundResource(arrowIcons[0]);
                }
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.i("TAG", "groupPosition is " + groupPosition + " childPosition is " + childPosition);
        UserWithdrawRecordDetail record = records.get(groupPosition);
        int status = record.getWithdrawStatus();

        // Same type-1 test as the group row; the chosen label goes into the transfer title and the
        // query-detail text.
        String accountName = record.getAccountType() == 1 ? alipayLabel : wechatLabel;
        String tradeNumber = record.getOutTradeNumber();

        String transferToDeal = String.format(transToDealText, accountName);
        // The template arguments are the trade number first, then the account label.
        String queryDetail = String.format(queryDetailText, tradeNumber, accountName);

        String applyTime = DateUtils.formatDateTimeSeconds(record.getApplyTime());
        String auditTime = DateUtils.formatDateTimeSeconds(record.getAuditTime());
        String dealTime = DateUtils.formatDateTimeSeconds(record.getDealTime());
        String completeTime = DateUtils.formatDateTimeSeconds(record.getCompleteTime());
        int dealIcon = record.getAccountType() == 1 ? R.drawable.balance_progress_alipay_icon: R.drawable.balance_progress_wechat_icon;


        LayoutInflater inflater = LayoutInflater.from(PersonalContext.getAppContext());
        convertView = inflater.inflate(R.layout.withdrawals_child_layout, null);
        LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);

        // Status selects the timeline. Status 1 marks only the apply step done, and 2 branches on
        // audit status. Status 3 marks all four steps done and puts the query-detail text under
        // completion. Status 4 replaces completion with a failure step that shows the service
        // number, and 5 marks three steps done with completion pending. Any other status leaves
        // the container empty. The first step always hides its top line and the last step its
        // bottom line, passing -1 for the unused colour.
        if(status == 1 ){
            // 申请
            addDetailItem(llContent,false, -1, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_money_icon, applyWithdrawalsText,applyTime, false, "");
            // 审核中
            addDetailItem(llContent,true,R.color.light_grey, true,R.color.light_grey, R.drawable.balance_progress_not, R.drawable.balance_progress_wait_icon,auditText, String.format(expectTimeText,auditTime), false,"");
            // 转入账户
            addDetailItem(llContent,true,R.color.light_grey, true,R.color.light_grey, R.drawable.balance_progress_not, dealIcon,transferToDeal, String.format(expectTimeText,dealTime), false,"");
            // 到账完成
            addDetailItem(llContent,true,R.color.light_grey,false, -1, R.drawable.balance_progress_not, R.drawable.balance_progress_done_icon, completeText, String.format(expectTimeText,completeTime), false,"");
        }else if(status == 2 ){
            int auditStatus = record.getAuditStatus();
            // Audit status 2 marks apply and audit done and leaves the transfer step pending.
            // Audit status 3 draws only apply and a not-passed step with the service number. Any
            // other audit status adds no steps.
            if( auditStatus == 2 ){
                // 申请
                addDetailItem(llContent,false, -1, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_money_icon, applyWithdrawalsText,applyTime, false, "");
                // 审核中
                addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_wait_icon,auditText, auditTime, false,"");
                // 转入账户
                addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_not, dealIcon,transferToDeal, String.format(expectTimeText,dealTime), false,"");
                // 到账完成
                addDetailItem(llContent,true,R.color.light_grey,false, -1, R.drawable.balance_progress_not, R.drawable.balance_progress_done_icon, completeText, String.format(expectTimeText,completeTime), false,"");
            }else if( auditStatus == 3 ){
                // 申请
                addDetailItem(llContent,false, -1, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_money_icon, applyWithdrawalsText,applyTime, false, "");
                // 审核未通过
                addDetailItem(llContent,true,R.color.pink,false,-1,R.drawable.balance_progress_get_bg,R.drawable.balance_progress_failure_icon,refundNotPassText, auditTime, true, "");
            }
        }else if(status == 3 ) {
            // 申请
            addDetailItem(llContent,false, -1, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_money_icon, applyWithdrawalsText,applyTime, false, "");
            // 审核中
            addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_wait_icon,auditText, auditTime, false,"");
            // 转入账户
            addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, dealIcon,transferToDeal, dealTime, false,"");
            // 到账完成
            addDetailItem(llContent,true,R.color.pink,false, -1, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_done_icon, completeText, completeTime, true, queryDetail);

        }else if(status == 4 ) {
            // 申请
            addDetailItem(llContent,false, -1, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_money_icon, applyWithdrawalsText,applyTime, false, "");
            // 审核中
            addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_wait_icon,auditText, auditTime, false,"");
            // 转入账户
            addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, dealIcon,transferToDeal, dealTime, false,"");
            // 提现失败
            addDetailItem(llContent,true,R.color.pink,false, -1, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_failure_icon, failedText, completeTime, true, "");

        }else if(status == 5 ) {
            // 申请
            addDetailItem(llContent,false, -1, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_money_icon, applyWithdrawalsText,applyTime, false, "");
            // 审核中
            addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, R.drawable.balance_progress_wait_icon,auditText, auditTime, false,"");
            // 转入账户
            addDetailItem(llContent,true,R.color.pink, true,R.color.pink, R.drawable.balance_progress_get_bg, dealIcon,transferToDeal, dealTime, false,"");
            // 到账完成
            addDetailItem(llContent,true,R.color.pink,false, -1, R.drawable.balance_progress_not, R.drawable.balance_progress_done_icon, completeText, String.format(expectTimeText,completeTime), false,"");
        }


        return convertView;
    }

    /**
     * 向明细列表添加一个进度条目；isShowPhone 为 true 且 phone 为空时显示可拨打的客服电话
     */
    private void addDetailItem(LinearLayout parentLayout,boolean isShowTopLight, int bgTopRes, boolean isShowLow, int bgBottomRes, int bgRes, int iconRes, String title, String time, boolean isShowPhone, String phone) {
        LayoutInflater inflater = LayoutInflater.from(PersonalContext.getAppContext());
        View itemView = inflater.inflate(R.layout.refund_withdrawals_detail_item, null);
        ImageView imgTopLight = (ImageView) itemView.findViewById(R.id.iv_top_line);
        ImageView imgLow = (ImageView) itemView.findViewById(R.id.iv_bottom_line);
        ImageView imgBg = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        TextView tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);

        // The colour is resolved only when the line is shown, so the -1 that callers pass for a
        // hidden line never reaches getColor.
        imgTopLight.setVisibility(isShowTopLight ? View.VISIBLE : View.GONE);
        if (isShowTopLight) {
            imgTopLight.setBackgroundColor(PersonalContext.getAppContext().getResources().getColor(bgTopRes));
        }
        imgLow.setVisibility(isShowLow ? View.VISIBLE : View.GONE);
        if (isShowLow) {
            imgLow.setBackgroundColor(PersonalContext.getAppContext().getResources().getColor(bgBottomRes));
        }

        // bgRes is the background behind the step icon: balance_progress_get_bg for reached steps
        // and balance_progress_not for pending ones.
        imgBg.setBackgroundResource(bgRes);
        imgBg.setImageResource(iconRes);
        tvTitle.setText(title);
        tvTime.setText(time);
        tvPhone.setVisibility(isShowPhone ? View.VISIBLE : View.GONE);

        if (isShowPhone) {
            // An empty phone shows the customer service number as a tappable span, followed by a
            // fixed 7x24 service note. Any non-empty string, such as the query-detail text, is
            // shown as plain text instead.
            if(TextUtils.isEmpty(phone)){
                AppSettings.getInstance();
                String str = AppSettings.getMobileCustomerService();
                SpannableString sp = new SpannableString(str);
                // The span covers the whole number, from 0 to its length, so a tap anywhere on it
                // opens the dialer.
                sp.setSpan(new ServicePhoneSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPhone.append(sp);
                tvPhone.setLinkTextColor(PersonalContext.getAppContext().getResources().getColor(R.color.pink));
                tvPhone.append("（7*24小时为您服务）");
                // Without LinkMovementMethod the ClickableSpan receives no taps; long-click is
                // then turned off.
                tvPhone.setMovementMethod(LinkMovementMethod.getInstance());
                tvPhone.setLongClickable(false);
            }else{
                tvPhone.setText(phone);
            }

        }

        // Each step is appended last, so steps appear top to bottom in the order addDetailItem is
        // called.
        parentLayout.addView(itemView);
    }

    /**
     * Draws in the view's link colour, set to pink in addDetailItem, with no underline. A tap
     * reads the number again and opens the dialer with it prefilled; ACTION_DIAL does not place
     * the call itself.
     */
    private final class ServicePhoneSpan extends ClickableSpan {
        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
        @Override
        public final void onClick(View widget) {
            AppSettings.getInstance();
            Uri phoneUri = Uri.parse("tel:" + AppSettings.getMobileCustomerService());
            Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as selectable.
        return true;
    }
}
