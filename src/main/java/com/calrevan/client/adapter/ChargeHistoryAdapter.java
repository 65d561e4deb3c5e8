/*
 * Binds rows of a list that mixes ChargeRecord and RechargeHistory items into the
 * listview_charge_item layout. getView reuses or inflates the row, looks up its five text views
 * into adapter fields, then fills them directly for a ChargeRecord or hands a RechargeHistory to
 * bindRechargeHistory, which writes into those same fields. Items of any other class leave the
 * row's text as it was.
 */
package com.calrevan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ChargeRecord;
import com.calrevan.client.entity.RechargeHistory;
import com.calrevan.client.entity.TradeWay;
import com.calrevan.client.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值历史和消费历史Adapter.
 *
 */
public class ChargeHistoryAdapter extends BaseAdapter {

    /**
     * These five views are fields reassigned by every getView call, so bindRechargeHistory writes
     * into whichever row was looked up last; it is only correct when called right after that
     * lookup in getView.
     */
    private TextView titleView; // 充值-渠道
    private TextView timeView; // 充值/消费-时间
    private TextView amountView; // 充值/消费-金额
    private TextView serialNumberView; // 充值/消费-流水号
    private TextView detailsView; // 充值/消费

    private LayoutInflater inflater;
    private List<? extends Object> items;

    /**
     * Filled from the configured trade-way JSON and searched for the display name whose value
     * matches a recharge record's trade way.
     */
    private List<TradeWay> tradeWays = new ArrayList<TradeWay>();

    /**
     * Fills the current row from a recharge record, but only when the trade-way JSON is
     * configured; with null JSON nothing in the row is set, not even time or amount.
     */
    private void bindRechargeHistory(RechargeHistory history) {
        AppConfig2.getInstance();
        String json = AppConfig2.getTradeWaysJson();
        if (json != null) {
            JSONArray tradeWayArray = JSONObject.parseArray(json);
            for (int i = 0; i < tradeWayArray.size(); i++) {
                TradeWay tradeWay = JSON.parseObject(
                        tradeWayArray.getString(i), TradeWay.class);
                tradeWays.add(tradeWay);
            }
            // The title is set only when a trade way's value equals the record's; if several
            // match, the last one's display name is what stays on screen.
            for (int i = 0; i < tradeWays.size(); i++) {
                if (history.getTradeWay() == tradeWays.get(i).getValue()) {
                    titleView.setText(tradeWays.get(i).getDisplayName());
                }
            }
            timeView.setText(TimeUtils.formatDate(history.getTime()));
            // The actual amount is shown with the yuan sign appended, with no formatting of
            // decimals.
            amountView.setText(history.getActualAmount() + "元");
            serialNumberView.setText(history.getDetailSerialNumber());
            // Splits the details just after the first full-width period. With "A。B", dot is 1,
            // giving "A。" and "B" on two lines; with no period, dot is -1, so the first line is
            // empty and the whole text follows the newline.
            int dot = history.getDetails().indexOf("。");
            String firstLine = history.getDetails().substring(0, dot + 1);
            String secondLine = history.getDetails().substring(dot + 1, history.getDetails().length());
            detailsView.setText(firstLine+"\n"+secondLine);
        }
    }

    /**
     * 构造方法
     *
     * @param ctx  上下文
     * @param data 充值/消费列表
     */
    public ChargeHistoryAdapter(Context ctx, List<? extends Object> data) {
        this.inflater = LayoutInflater.from(ctx);
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.listview_charge_item, parent, false);
        } else {
            view = convertView;
        }

        // 初始化子view
        titleView = (TextView) ViewUtils.get(view, R.id.titleView);
        timeView = (TextView) ViewUtils.get(view, R.id.timeView);
        amountView = (TextView) ViewUtils.get(view, R.id.amountView);
        serialNumberView = (TextView) ViewUtils.get(view, R.id.serialNumberView);
        detailsView = (TextView) ViewUtils.get(view, R.id.detailsView);

        // Guards against an empty list before the item at this position is read and cast.
        if (items.size() > 0) {
            if (items.get(position) instanceof ChargeRecord) {
                ChargeRecord chargeRecord = (ChargeRecord) items.get(position);
                titleView.setText("支付预诊消费");
                // A zero amount is shown as free instead of as 0; any other amount is shown as its
                // plain number.
                if (chargeRecord.amount == 0) {
                    amountView.setText("免费");
                } else {
                    amountView.setText(chargeRecord.amount + "");
                }
                serialNumberView.setText(chargeRecord.id + "");
                detailsView.setText(chargeRecord.details);

                // Formats with seconds, then cuts at the last colon so the displayed time ends at
                // the minutes.
                String time = TimeUtils.format(chargeRecord.time, "yyyy/MM/dd HH:mm:ss");
                int offset = time.lastIndexOf(":");
                timeView.setText(time.substring(0, offset));

            } else if (items.get(position) instanceof RechargeHistory) {
                bindRechargeHistory((RechargeHistory) items.get(position));
            }
        }
        return view;
    }
}
