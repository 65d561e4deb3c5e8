/*
 * Supplies rows for a list of customer-service diagnosis orders. Each DiagnoseInfo is bound into
 * the shared service_list_common_item layout through a MessageViewHolder kept in the row's tag.
 * The list passed in is held by reference, so the adapter shows whatever that list holds when the
 * list view next asks for the count or for rows. getView inflates a new row only when no recycled
 * view is offered; otherwise it reuses the tagged holder and first cancels any pending image load
 * on its main icon. Each row then gets the order id (when PrediagnosisContext is enabled), a fixed
 * type icon and label, a state label, the doctor name, a relative end time, an unread dot and the
 * symptoms text.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoricalCustomerServiceAdapter extends BaseAdapter {
    /**
     * The backing list is shared with the caller, and getCount, getItem and getView all index into
     * it, so a position must stay below its size.
     */
    private List<DiagnoseInfo> diagnoses;
    private Context context;
    private LayoutInflater inflater;

    public HistoricalCustomerServiceAdapter(List<DiagnoseInfo> diagnosisList, Context context) {
        this.diagnoses = diagnosisList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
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
        // The row id is just the position, so an id follows the slot, not the order, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.service_list_common_item, parent, false);
            messageViewHolder = new MessageViewHolder(convertView);
            convertView.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
            // A recycled row may still have an image load running from its earlier position, and
            // cancelling it keeps that image from landing on this row later.
            ImageLoader.getInstance().cancelDisplayTask(messageViewHolder.mainIcon);

        }
        // Only the first row shows the divider. Every other position hides it explicitly, because
        // a view recycled from position 0 would otherwise keep it.
        if (position == 0) {
            messageViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.divider.setVisibility(View.GONE);
        }
        DiagnoseInfo di = diagnoses.get(position);
        if (PrediagnosisContext.isEnabled()) {
            messageViewHolder.orderId.setVisibility(View.VISIBLE);
            messageViewHolder.orderId.setText(String.valueOf(di.getId()));
        }
        //订单的icon，标示此订单属于那种订单，如预诊\预约\快速等
        messageViewHolder.orderTypeIcon.setImageResource(R.drawable.order_service_icon);
        messageViewHolder.orderTypeText.setText(R.string.customer_service);
        //订单状态
        TextView stateTv = messageViewHolder.orderState;
        // A refund takes precedence over the prediagnosis status: isHaveRefund 1 shows the
        // refunded label in hard grey whatever the status is. Status 3 shows completed in hard
        // grey, status 4 shows no_evaluate in pink, and any other status clears the text.
        if (di.getIsHaveRefund() == 1) {
            stateTv.setText(R.string.refundmented);
            stateTv.setTextColor(context.getResources().getColor(R.color.hard_grey));
        } else if (di.getPrediagnosisStatus() == 3) {
            stateTv.setText(R.string.completed);
            stateTv.setTextColor(context.getResources().getColor(R.color.hard_grey));
        } else if (di.getPrediagnosisStatus() == 4) {
            stateTv.setText(R.string.no_evaluate);
            stateTv.setTextColor(context.getResources().getColor(R.color.pink));
        } else {
            stateTv.setText("");
        }
        // The main icon here is a fixed drawable on a transparent background, so no avatar is
        // fetched for customer-service rows.
        messageViewHolder.mainIcon.setImageResource(R.drawable.mei);
        messageViewHolder.mainIcon.setBackgroundColor(PrediagnosisContext.getContext().getResources().getColor(R.color.transparent));
        // 医生的姓名
        if (di.getDoctor() != null) {
            String name = StringUtils.emptyIfNull(di.getDoctor().getName());
            messageViewHolder.mainText.setText(name);
        } else {
            messageViewHolder.mainText.setText("");
        }
        // 最后沟通的时间
        messageViewHolder.lastMsgTime.setText(DateUtils.formatRelativeTime(di.getOrderEndTime()));

        //红点提醒
        if (di.isNeedReminding()) {
            messageViewHolder.unreadPoint.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.unreadPoint.setVisibility(View.GONE);
        }
        // 提示信息
        List<String> symptomsList = di.getSymptoms();
        // Symptoms are joined with no separator, so ["a", "b"] shows as "ab". When the list is
        // null the hint text is cleared.
        if (di.getSymptoms() != null) {
            StringBuffer sb = new StringBuffer();
            for (String symptom : symptomsList) {
                sb.append(symptom);
            }
            messageViewHolder.hintText.setText(sb);
        } else {
            messageViewHolder.hintText.setText("");
        }
        return convertView;
    }

}
