/*
 * Lists miss-appointment rules, one per row. Each row shows the rule name and the amount kept from
 * the order price, computed from the rule's user refund ratio and the price passed in at
 * construction.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.face2face.model.Face2FaceMissRuleConfigModel;
import com.calrevan.client.ui.face2face.model.MissRuleViewHolder;
import com.calrevan.client.utils.StringUtils;

import java.util.List;

public class Face2FaceMissRuleAdapter extends EkuBaseAdapter {
    /**
     * Order price used for every row; the constructor takes it from its second parameter.
     */
    public double orderPrice;
    public Face2FaceMissRuleAdapter(List<Face2FaceMissRuleConfigModel> newList,double size) {
        super(newList);
        orderPrice =  size;
    }

    @Override
    public final ViewHolderBase createHolder() {
        return new MissRuleViewHolder();
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.face2face_missrule_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {
        MissRuleViewHolder ruleViewHolder = (MissRuleViewHolder) holder;
        ruleViewHolder.ruleText = (TextView) view.findViewById(R.id.tv_miss_rule);
        ruleViewHolder.amountText = (TextView) view.findViewById(R.id.tv_amount);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        MissRuleViewHolder ruleViewHolder = (MissRuleViewHolder) holder;
        Face2FaceMissRuleConfigModel configModel = (Face2FaceMissRuleConfigModel) item;
        ruleViewHolder.ruleText.setText(configModel.getConvertTimeRuleName());
        // The amount is orderPrice × (1 − ratio), formatted with "##0.00". For example, price 100
        // with ratio 0.5 gives "50.00" and ratio 0 gives "100.00". A ratio of exactly 1 shows an
        // empty string.
        ruleViewHolder.amountText.setText(configModel.getUserRefundRatio() == 1 ? "" : "" + StringUtils.format(orderPrice * (1 - configModel.getUserRefundRatio()),
                "##0.00") + "");
    }
}
