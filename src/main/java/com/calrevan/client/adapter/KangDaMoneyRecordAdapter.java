/*
 * Lists money records, each with a detail text, a time, an amount and an order number. The order
 * number and amount color depend on the record type. The four text views are adapter fields that
 * every getView call reassigns from the row being bound, so they only refer to the current row
 * while that call runs. No holder is stored, and views are fetched again through ViewUtils on
 * every bind.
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
import com.calrevan.client.entity.KangDaMoneyRecord;
import com.calrevan.common.utils.DateUtils;

import java.util.List;

public class KangDaMoneyRecordAdapter extends BaseAdapter {

    private List<KangDaMoneyRecord> records;
    private LayoutInflater inflater;
    private TextView detailView;
    private TextView timeView;
    private TextView amountView;
    private Context context;
    private TextView orderNumberView;

    /**
     * The records list is kept by reference. The context supplies the inflater and the color
     * resources.
     */
    public KangDaMoneyRecordAdapter(Context context, List<KangDaMoneyRecord> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. Inflating with the parent and false keeps
        // its layout params without attaching it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_kangda_money_log_item, parent, false);

        }

        detailView = (TextView) ViewUtils.get(convertView, R.id.item_detail);
        timeView = (TextView) ViewUtils.get(convertView, R.id.item_time);
        amountView = (TextView) ViewUtils.get(convertView, R.id.item_amount);
        orderNumberView = (TextView) ViewUtils.get(convertView, R.id.item_order_number);

        KangDaMoneyRecord record = records.get(position);
        // Null details show as an empty string. Otherwise the details object's toString text is
        // shown.
        detailView.setText(record.getDetails() == null ? "" : records.get(position).getDetails().toString());
        timeView.setText(DateUtils.formatDateTime(record.getTime()));

        if(records.size()>0) {

            // Type 1 shows the amount in red with the order number taken from the detail serial
            // number. Every other type uses the dialog content color and shows the business id
            // instead.
            if (records.get(position).getType() == 1) {
                amountView.setText(record.getShowAmount());
                amountView.setTextColor(context.getResources().getColor(R.color.red));
                orderNumberView.setText("订单号：" + record.getDetailSerialNumber());
            } else {
                amountView.setText(record.getShowAmount());
                amountView.setTextColor(context.getResources().getColor(R.color.alertdialog_content_color));
                orderNumberView.setText("订单号：" + record.getBusinessId());
            }

        }

        return convertView;
    }
}
