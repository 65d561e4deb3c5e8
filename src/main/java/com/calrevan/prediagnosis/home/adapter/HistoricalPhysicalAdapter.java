/*
 * Supplies rows for a history list of physical-exam bookings, reusing the shared service row
 * layout and MessageViewHolder. getView reuses a tagged holder when one is available and cancels
 * any pending image load on its main icon. It then sets the order id when PrediagnosisContext is
 * enabled, fixed icons and the type label, the package name as main text, the meeting time as
 * hint, a status label chosen from the order status, and the unread dot. No image is fetched from
 * the network here; every icon comes from bundled drawables.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述预约体检
 */
public class HistoricalPhysicalAdapter extends BaseAdapter {
    private List<PhysicalOrder> orders;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The constructor takes an ArrayList and stores it as a List; the caller's list is kept by
     * reference, not copied.
     */
    public HistoricalPhysicalAdapter(ArrayList<PhysicalOrder> ordersList, Context context) {
        this.orders = ordersList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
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
            // A load still pending on a recycled main icon could finish after the fixed icon below
            // is set and replace it; cancelling prevents that.
            ImageLoader.getInstance().cancelDisplayTask(messageViewHolder.mainIcon);

        }
        PhysicalOrder order = orders.get(position);
        if (PrediagnosisContext.isEnabled()) {
            messageViewHolder.orderId.setVisibility(View.VISIBLE);
            messageViewHolder.orderId.setText(String.valueOf(order.getId()));
        }
        //订单的icon，标示此订单属于那种订单，如预诊\预约\快速等
        messageViewHolder.orderTypeIcon.setImageResource(R.drawable.order_phyex_icon);
        //设置头像
        messageViewHolder.mainIcon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        messageViewHolder.mainIcon.setImageResource(R.drawable.tool_prepregnant_icon);
        messageViewHolder.orderTypeText.setText(R.string.subscribe_physical);
        //套餐名称显示
        messageViewHolder.mainText.setText(StringUtils.emptyIfNull(order.getProductName()));
        //预约时间显示
        messageViewHolder.hintText.setText(StringUtils.emptyIfNull(order.getMeetTimeStr()));
        // Removing the compound drawables leaves the hint showing only the time text, with no icon
        // beside it in this list.
        messageViewHolder.hintText.setCompoundDrawables(null, null, null, null);
        //订单状态
        if (order.getStatus() == 4) {
            // Status 4 is completed in light grey. Status 5 is canceled, 6 refunding, 7 refund
            // failed and 8 refund success, all in hard grey. Any other status shows no state text.
            messageViewHolder.orderState.setText(R.string.completed);
            messageViewHolder.orderState.setTextColor(context.getResources().getColor(R.color.light_grey));
        } else if (order.getStatus() == 5) {
            messageViewHolder.orderState.setTextColor(context.getResources().getColor(R.color.hard_grey));
            messageViewHolder.orderState.setText(R.string.has_been_canceled);
        } else if (order.getStatus() == 6) {
            messageViewHolder.orderState.setTextColor(context.getResources().getColor(R.color.hard_grey));
            messageViewHolder.orderState.setText(R.string.refunding);
        } else if (order.getStatus() == 7) {
            messageViewHolder.orderState.setTextColor(context.getResources().getColor(R.color.hard_grey));
            messageViewHolder.orderState.setText(R.string.refund_failed);
        } else if (order.getStatus() == 8) {
            messageViewHolder.orderState.setTextColor(context.getResources().getColor(R.color.hard_grey));
            messageViewHolder.orderState.setText(R.string.refund_success);
        } else {
            // Statuses outside 4 to 8, such as 0 or 3, show an empty state label; the colour is
            // not changed in that case.
            messageViewHolder.orderState.setText("");
        }

        //红点提醒
        if (order.isNeedReminding()) {
            messageViewHolder.unreadPoint.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.unreadPoint.setVisibility(View.GONE);
        }
        return convertView;
    }

}
