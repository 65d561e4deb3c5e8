/*
 * Shows recharge packages as rows giving the amount charged, the bonus and the price paid, all
 * read from each UserPackge.
 */
package com.calrevan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.entity.UserPackge;

import java.util.List;

/**
 * 充值列表数据适配器
 */

public class RechargeAmounListAdapter extends BaseAdapter {

    private List<UserPackge> packages;

    private LayoutInflater inflater;
    /**
     * Reassigned from the row being bound on every getView call; no state is kept between calls.
     */
    private TextView amountView;
    private TextView giftView;
    private TextView paidView;

    /** Shows the caller's packages (kept by reference). */
    public RechargeAmounListAdapter(List<UserPackge> packages, Context context) {
        this.packages = packages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to recycle; ViewUtils.get then fetches the row's
        // text views on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recharge_package, parent ,false);
        }
        final UserPackge userPackage = packages.get(position);
        giftView = (TextView) ViewUtils.get(convertView, R.id.rechage_item_gift);
        amountView = (TextView) ViewUtils.get(convertView, R.id.rechage_item_amount);
        paidView = (TextView) ViewUtils.get(convertView, R.id.rechage_item_paid);
        amountView.setText("充值"+userPackage.getActualAmount()+"康币");
        // The bonus is getAmount() minus getActualAmount(). With integer values 120 and 100 the
        // row shows "充值100康币", "赠送20康币" and "￥ 100".
        giftView.setText("赠送"+(userPackage.getAmount()-userPackage.getActualAmount())+"康币");
        paidView.setText("￥ "+userPackage.getActualAmount());
        return convertView;
    }

}
