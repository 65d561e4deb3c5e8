/*
 * Fills the EkuBaseAdapter hooks for a list of DataDict refusal reasons: the layout id, a
 * ReasonViewHolder, the lookup of its title and check box, and the binding of each item. A checked
 * reason shows a ticked box and an orange title; an unchecked one shows a cleared box and a black
 * title.
 */
package com.calrevan.client.adapter;

import com.calrevan.common.adapter.EkuBaseAdapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.common.bean.DataDict;
import com.calrevan.client.holder.ReasonViewHolder;

import java.util.List;

/**
 * 拒绝的原因的Adapter
 */

public class RefuseReasonAdapter extends EkuBaseAdapter{

    /** Shows the caller's reasons (kept by reference), each ticked or not. */
    public RefuseReasonAdapter(List<DataDict> reasons) {
        super(reasons);
    }

    @Override
    public final void bindItem(int index, Object holder, Object item) {
        // The holder must be a ReasonViewHolder and the item a DataDict, otherwise these casts
        // throw ClassCastException.
        final ReasonViewHolder reasonViewHolder = (ReasonViewHolder)holder;
        final DataDict dataDict = (DataDict)item;
        // Both branches set the box and the colour, so a recycled row never keeps the previous
        // reason's state.
        if(dataDict.getCheckStatus()){
            reasonViewHolder.checkBox.setChecked(true);
            reasonViewHolder.title.setTextColor(EkuApplication.getInstance().getResources().getColor(R.color.orange));
        }else{
            reasonViewHolder.checkBox.setChecked(false);
            reasonViewHolder.title.setTextColor(EkuApplication.getInstance().getResources().getColor(R.color.black));
        }
        reasonViewHolder.title.setText(dataDict.getDisplayName());
    }

    @Override
    public final void initHolder(View view, Object holder) {
        final ReasonViewHolder reasonViewHolder = (ReasonViewHolder)holder;
        reasonViewHolder.title = (TextView) view.findViewById(R.id.tv_title);
        reasonViewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
    }

    @Override
    public final ViewHolderBase createHolder() {
        return new ReasonViewHolder();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_reason_detail;
    }

    protected RefuseReasonAdapter() {
        // Passes null to the base constructor in place of a reason list.
        super(null);
    }
}
