package com.calrevan.client.adapter;

import com.calrevan.common.adapter.EkuBaseAdapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity;
import com.calrevan.client.utils.TimeFormatter;

import java.util.List;

/**
 * List adapter with one notification cell per ReferralFeedBackEntity. Every item in the data list
 * must be that type, or the cast in bindItem throws ClassCastException.
 */
public class ReferralFeedBackNotificationAdapter extends EkuBaseAdapter {
    public ReferralFeedBackNotificationAdapter(List<? extends Object> datas) {
        super(datas);
    }

    @Override
    public ViewHolder createHolder() {
        return new NotificationViewHolder(this);
    }

    @Override
    public void bindItem(int position, Object holder, Object item) {
        ReferralFeedBackEntity entity = (ReferralFeedBackEntity)this.items.get(position);
        NotificationViewHolder vh = (NotificationViewHolder)holder;
        // A null holder leaves the cell unbound rather than failing.
        if (vh != null) {
            vh.timeView.setText(TimeFormatter.format(entity.getSendTime()));
            vh.titleView.setText(entity.getTitle());
            vh.contentView.setText(entity.getContent());
            // Only type 1 gets the first action label; every other type, including unknown ones,
            // falls through to the second.
            if (entity.getType() == 1) {
                vh.typeView.setText("去反馈");
            } else {
                vh.typeView.setText("去复诊");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cell_referralfeedback_notification;
    }

    @Override
    public void initHolder(View view, Object holder) {
        // Fills the holder fields that bindItem later writes to, so all four ids must exist
        // in the cell layout.
        NotificationViewHolder vh = (NotificationViewHolder)holder;
        vh.timeView = (TextView)findView(R.id.tv_time);
        vh.contentView = (TextView)findView(R.id.tv_content);
        vh.titleView = (TextView)findView(R.id.tv_title);
        vh.typeView = (TextView)findView(R.id.tv_type);
    }
}
