/*
 * Shows cancellation reasons held in a SparseArray. Each row shows the reason's display name and a
 * radio-style icon, which is highlighted when the reason's bSelected flag is set. selectReason
 * rewrites the flags so that only reasons equal to the chosen one are marked. The icons change
 * only when the rows are bound again.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.face2face.R;
import com.calrevan.face2face.entity.CancelReason;

public class CancelReasonAdapter extends BaseAdapter {

    /**
     * The empty array set here is replaced by the constructor's argument.
     */
    private SparseArray<CancelReason> reasons = new SparseArray<CancelReason>();
    private LayoutInflater inflater;

    public CancelReasonAdapter(Context context, SparseArray<CancelReason> reasons) {
        this.reasons = reasons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return getReason(position);
    }

    /**
     * SparseArray.get looks up by key, not by index, so the row position is used as a key; if no
     * reason has that key, the result is null, and getView then skips binding.
     */
    private CancelReason getReason(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CancelReasonViewHolder holder;
        if (convertView == null) {
            holder = new CancelReasonViewHolder();
            // The row is inflated against the parent for its layout params but not attached,
            // because the list attaches the returned row itself.
            convertView = inflater.inflate(R.layout.face2face_cancel_reason_item, parent, false);
            holder.reasonLayout = (LinearLayout) convertView.findViewById(R.id.ll_reason);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.optionView = (ImageView) convertView.findViewById(R.id.iv_option);
            convertView.setTag(holder);
        } else {
            holder = (CancelReasonViewHolder) convertView.getTag();
        }
        CancelReason reason = getReason(position);
        if (reason != null) {
            // An empty display name leaves the text the row already shows.
            if (!TextUtils.isEmpty(reason.displayName)) {
                holder.contentView.setText(reason.displayName);
            }
            if (reason.bSelected) {
                holder.optionView.setVisibility(View.VISIBLE);
                holder.optionView.setImageResource(R.drawable.option_btn_hl);
            } else {
                holder.optionView.setImageResource(R.drawable.option_btn_nor);
                holder.optionView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    final class CancelReasonViewHolder {
        public LinearLayout reasonLayout;
        public TextView contentView;
        public ImageView optionView;
    }

    /**
     * set current selected object
     */
    public final void selectReason(CancelReason selectedReason) {
        // A null selection changes no flags.
        if (reasons != null && selectedReason != null) {
            for (int i = 0; i < reasons.size(); ++i) {
                CancelReason reason = reasons.get(i);
                // The match uses CancelReason.equals, so selecting a reason that equals none in
                // the array clears every flag.
                reason.bSelected = reason.equals(selectedReason);
            }
        }
    }
}
