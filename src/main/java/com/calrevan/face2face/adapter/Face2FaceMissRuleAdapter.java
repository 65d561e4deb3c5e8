package com.calrevan.face2face.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.common.bean.Face2FaceMissRuleConfigModel;
import com.calrevan.face2face.R;
import com.calrevan.face2face.holder.TitleSubtitleHolder;
import com.calrevan.utils.StringUtils;

import java.util.List;

/**
 * Lists the rules that apply to a missed appointment. Each row shows the rule's name and either a
 * full-refund note or the amount deducted from the order total given at construction. initHolder
 * fills the TitleSubtitleHolder views, which bindItem reads.
 */
public class Face2FaceMissRuleAdapter extends EkuBaseAdapter {

    /**
     * Public and read on every bind, so changing it affects the amounts once the rows are bound
     * again.
     */
    public double orderPrice;//订单的总额

    public Face2FaceMissRuleAdapter(List<Face2FaceMissRuleConfigModel> datalist, double price) {
        super(datalist);
        this.orderPrice = price;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.face2face_lv_face2face_cancle_rule_item;
    }

    @Override
    public final EkuBaseAdapter.ViewHolder createHolder() {
        return new TitleSubtitleHolder();
    }

    @Override
    public final void initHolder(View convertView, Object holder) {
        TitleSubtitleHolder ruleHolder = (TitleSubtitleHolder) holder;
        ruleHolder.titleText = (TextView) convertView.findViewById(R.id.tv_convert_time_rule_name);
        ruleHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_cancle_content);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {

        TitleSubtitleHolder ruleHolder = (TitleSubtitleHolder) holder;
        Face2FaceMissRuleConfigModel bean = (Face2FaceMissRuleConfigModel) item;

        ruleHolder.titleText.setText(bean.getConvertTimeRuleName());
        double userRefundRatio = bean.getUserRefundRatio();
        // A ratio of exactly 1.00 shows "全额退款" (full refund); otherwise the deduction is (1 -
        // ratio) * orderPrice with the pattern ##0.00. For example, a ratio of 0.8 on a price of
        // 100 gives "扣取20.00元", meaning 20.00 yuan is deducted.
        ruleHolder.subtitleText.setText(userRefundRatio == 1.00d ? "全额退款" :
                "扣取" + StringUtils.formatNumber((1 - userRefundRatio)* orderPrice, "##0.00") + "元");

    }
}
