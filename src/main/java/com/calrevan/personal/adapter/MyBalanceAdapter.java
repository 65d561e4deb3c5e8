/*
 * Binds balance records to list rows that show a name, a time and a formatted amount. The amount's
 * label, color and alignment depend on the record's audit status and type. Rows are recycled
 * through a RecordViewHolder kept in the view tag, so the failure label's visibility and the
 * amount's ALIGN_BOTTOM rule are set again on every bind.
 */
package com.calrevan.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.calrevan.common.utils.DateUtils;
import com.calrevan.personal.R;
import com.calrevan.personal.model.BalanceEntity;
import com.calrevan.personal.model.RecordViewHolder;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;

public class MyBalanceAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<BalanceEntity> entities;
	private Context context;


	public MyBalanceAdapter(ArrayList<BalanceEntity> entities, Context context){
		this.entities = entities;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.my_balance_list_item, parent, false);
			holder = new RecordViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		BalanceEntity entity = entities.get(position);
		holder.recordName.setText(entity.getRecordName());
		holder.time.setText(DateUtils.formatMillis(entity.getTime(), "yyyy-MM-dd HH:mm"));
		// These are the sum layout's own params, so addRule edits them in place, and setting
		// ALIGN_BOTTOM again on each bind overrides the anchor left by the row's last use.
		RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) holder.sumLayout.getLayoutParams();
		// A record that failed audit shows the failure label, aligns its amount with the record
		// name and shows the amount in grey with the plain currency placeholder.
		if(entity.getAuditStatus() == BalanceEntity.AUDIT_STATUS_NOT_PASS){
			holder.auditFailure.setVisibility(View.VISIBLE);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_record_name);
			holder.sum.setText(String.format(context.getString(R.string.placeholder_yuan), StringUtils.formatAmount(entity.getActualAmount())));
			holder.sum.setTextColor(context.getResources().getColor(R.color.hard_grey));
		}else{
			holder.auditFailure.setVisibility(View.GONE);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_time);
			// Types 2 and 5 use the discount placeholder in grey, and type 4 uses the add
			// placeholder in the refund color. Any other type sets no amount text or color here.
			if(entity.getType() == 2) {
				holder.sum.setText(String.format(context.getString(R.string.placeholder_discount_price), StringUtils.formatAmount(entity.getActualAmount())));
				holder.sum.setTextColor(context.getResources().getColor(R.color.hard_grey));
			} else if(entity.getType() == 5) {
				holder.sum.setText(String.format(context.getString(R.string.placeholder_discount_price), StringUtils.formatAmount(entity.getActualAmount())));
				holder.sum.setTextColor(context.getResources().getColor(R.color.hard_grey));
			}else if(entity.getType() == 4) {
				holder.sum.setText(String.format(context.getString(R.string.placeholder_add_price), StringUtils.formatAmount(entity.getActualAmount())));
				holder.sum.setTextColor(context.getResources().getColor(R.color.my_balance_refund));
			}
		}

		return convertView;
	}
}
