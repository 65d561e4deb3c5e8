/*
 * Binds withdrawal entries to rows that show a payment platform icon and name, an account name and
 * an amount. Rows are recycled through a PaymentViewHolder kept in the view tag, and the line view
 * is hidden on the first row only.
 */
package com.calrevan.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.personal.R;
import com.calrevan.personal.model.PaymentViewHolder;
import com.calrevan.personal.model.WithdrawalEntity;

import java.util.ArrayList;

public class WithdrawalConfirmAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<WithdrawalEntity> entities;
	private Context context;


	public WithdrawalConfirmAdapter(ArrayList<WithdrawalEntity> entities,Context context){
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
		PaymentViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.withdrawal_confirm_list_item, parent, false);
			holder = new PaymentViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (PaymentViewHolder) convertView.getTag();
		}
		// The line is set in both branches because a recycled view may come from another position,
		// and this leaves position 0 as the only row without it.
		if(position == 0){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		WithdrawalEntity entity = entities.get(position);
		  // Account type 1 sets the pay_alipay_icon drawable with the zfb string, and type 2 sets
		  // pay_weixin_icon with wx. Any other value sets no icon or name.
		  if (entity.getAccountType() == 1) {
	            holder.platformIcon.setImageResource(R.drawable.pay_alipay_icon);
	            holder.platformName.setText(R.string.zfb);
	        } else if (entity.getAccountType() == 2) {
	        	holder.platformIcon.setImageResource(R.drawable.pay_weixin_icon);
	        	holder.platformName.setText(R.string.wx);
	        }
		holder.accountInfo.setText(entity.getAccountName());
		// The entity's money value is passed unchanged into the pay_money format string.
		holder.money.setText(String.format(context.getString(R.string.pay_money), entity.getMoney()));

		return convertView;
	}
}
