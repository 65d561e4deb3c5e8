/*
 * Binds withdrawal entries to confirmation rows, reusing recycled rows through a
 * WithdrawaConfirmlHolder kept in the view tag. Each row shows an icon and a platform name chosen
 * by account type, then the account name and the amount after a ¥ sign.
 */
package com.calrevan.client.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.client.R;
import com.calrevan.client.ui.me.model.WithdrawaConfirmlHolder;
import com.calrevan.client.ui.me.model.WithdrawalEntity;

import java.util.ArrayList;

public class WithdrawalConfirmAdapter extends BaseAdapter {
    private ArrayList<WithdrawalEntity> entities;
    private Context context;
    private LayoutInflater inflater;

    public WithdrawalConfirmAdapter(ArrayList<WithdrawalEntity> entities, Context context){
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WithdrawaConfirmlHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_withdrawal_confirm,viewGroup,false);
            holder = new WithdrawaConfirmlHolder(view);
            view.setTag(holder);
        }else{
            holder = (WithdrawaConfirmlHolder)view.getTag();
        }
        // The divider tv_line is hidden only on the first row. Both branches set its visibility
        // because a recycled row may still carry the other state.
        if(i==0){
            holder.tv_line.setVisibility(View.GONE);
        }else{
            holder.tv_line.setVisibility(View.VISIBLE);
        }
        WithdrawalEntity entity = entities.get(i);
        //账户
        if (entity.getAccountType() == 1) {
            holder.iv_payment_platform_icon.setImageResource(R.drawable.ic_zhifubao);
            holder.tv_payment_platform_name.setText(R.string.alipay);
        }else if(entity.getAccountType() == 2){
            holder.iv_payment_platform_icon.setImageResource(R.drawable.icon_withdrawal_wx);
            holder.tv_payment_platform_name.setText(R.string.weixin);

        }
        holder.tv_account_info.setText(entity.getAccountName());
        // The money value is appended exactly as getMoney returns it, with no formatting, after ¥
        // and a space.
        holder.tv_money.setText("\u00A5 " + entity.getMoney());
        return view;
    }
}
