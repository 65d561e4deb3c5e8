/*
 * Binds a list of balance records to ListView rows, one BalanceEntity per row. getView reuses a
 * recycled row when it gets one and keeps the row's MyBalanceHolder in the view tag. It then sets
 * the record name, the formatted time and the amount. The amount's sign, color and vertical anchor
 * depend on the audit status and the record type. The adapter reads the list it was given
 * directly, so changes to that list show once the ListView is told the data changed.
 */
package com.calrevan.client.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.calrevan.client.R;
import com.calrevan.client.ui.me.model.BalanceEntity;
import com.calrevan.client.ui.me.model.MyBalanceHolder;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.StringUtils;

import java.util.ArrayList;

public class MyBalanceAdapter extends BaseAdapter {
    private ArrayList<BalanceEntity> entities;
    private Context context;
    private LayoutInflater inflater;

    public MyBalanceAdapter(ArrayList<BalanceEntity> entities, Context context){
        this.entities = entities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow row order rather than the records
        // themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyBalanceHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // created and stored in the tag; later calls get the holder back from the tag instead of
        // building a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_balance,viewGroup,false);
            holder = new MyBalanceHolder(view);
            view.setTag(holder);
        }else{
            holder = (MyBalanceHolder)view.getTag();
        }

        BalanceEntity entity = entities.get(i);

        holder.tv_record_name.setText(entity.getRecordName());
        holder.tv_time.setText(DateUtils.format(entity.getTime(),DateUtils.FORMAT_DATE_TIME));
        // These are ll_sum's own layout params, so addRule changes the row in place. Each branch
        // sets ALIGN_BOTTOM, which replaces the anchor left by an earlier use of a recycled row.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.ll_sum.getLayoutParams();
        //审核不通过
        if (entity.getAuditStatus() == BalanceEntity.AUDIT_STATUS_NOT_PASS.intValue()) {
            holder.tv_audit_failure.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_audit_failure);
            holder.tv_sum.setText(StringUtils.formatAmount(entity.getActualAmount()) + "元");
            holder.tv_sum.setTextColor(context.getResources().getColor(R.color.color_fe776b));
        }else {
            holder.tv_audit_failure.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_main_info);

            // Types 2 and 5 get a minus sign and type 4 gets a plus sign. For example, if
            // formatAmount returns 12.50, type 2 shows -12.50元 and type 4 shows +12.50元.
            if (entity.getType() == 2) {//出账
                holder.tv_sum.setText("-"+StringUtils.formatAmount(entity.getActualAmount()) + "元");
                holder.tv_sum.setTextColor(context.getResources().getColor(R.color.color_fe776b));
            }else if (entity.getType() == 5) {
                holder.tv_sum.setText("-" + StringUtils.formatAmount(entity.getActualAmount()) + "元");
                holder.tv_sum.setTextColor(context.getResources().getColor(R.color.color_fe776b));
            }else if (entity.getType() == 4) {//入账
                holder.tv_sum.setText("+" + StringUtils.formatAmount(entity.getActualAmount()) + "元");
                holder.tv_sum.setTextColor(context.getResources().getColor(R.color.text_cb8));
            }
        }

        return view;
    }
}
