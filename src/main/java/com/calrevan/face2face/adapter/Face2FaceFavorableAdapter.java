package com.calrevan.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.common.bean.PreferentialBean;
import com.calrevan.face2face.R;
import com.calrevan.face2face.holder.TwoTextImageHolder;

import java.util.List;

/**
 * Lists preferential offers, each with a name, a radio icon and a tag holding the offer's
 * description. The public selectedPosition picks the one row whose radio is highlighted. Callers
 * set it directly, and the change shows once the rows are bound again.
 */
public class Face2FaceFavorableAdapter extends EkuBaseAdapter {

    /**
     * -1 matches no row, so no offer starts highlighted.
     */
    public int selectedPosition = -1;

    public Face2FaceFavorableAdapter(List datalist) {
        super(datalist);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.face2face_lv_face2face_favorable_item;
    }

    @Override
    public final EkuBaseAdapter.ViewHolder createHolder() {
        return new TwoTextImageHolder();
    }

    @Override
    public final void initHolder(View convertView, Object holder) {
        TwoTextImageHolder holder1 = (TwoTextImageHolder) holder;
        holder1.nameText = (TextView) findView(R.id.tv_favorable_name);
        holder1.avatar = (ImageView) findView(R.id.iv_isselected);
        holder1.detailText = (TextView) findView(R.id.tv_pay_discount);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {

        TwoTextImageHolder holder1 = (TwoTextImageHolder) holder;
        PreferentialBean bean = (PreferentialBean) item;
        // A null display name is shown as empty text.
        holder1.nameText.setText(bean.getDisplayName() == null ? "" : bean.getDisplayName());
        if (selectedPosition == position) {
            holder1.avatar.setImageResource(R.drawable.option_btn_hl);
        } else {
            holder1.avatar.setImageResource(R.drawable.option_btn_nor);
        }

        // Type 1 gets the b tag background and type 2 the c tag background; other types set no
        // background here.
        if (bean.getType() == 1) {
            holder1.detailText.setBackgroundResource(R.drawable.pay_discount_b_tag);
        } else if (bean.getType() == 2) {
            holder1.detailText.setBackgroundResource(R.drawable.pay_discount_c_tag);
        }
        holder1.detailText.setText(bean.getDescription());
    }
}
