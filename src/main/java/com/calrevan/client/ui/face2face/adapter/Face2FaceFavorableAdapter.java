/*
 * Binds PreferentialBean items to rows with a name, a check image and a description tag. The
 * single selection is kept as a row index in selectedIndex rather than on the beans.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.face2face.model.FavorableViewHolder;
import com.calrevan.client.ui.main.bean.PreferentialBean;

import java.util.List;

public class Face2FaceFavorableAdapter extends EkuBaseAdapter {
    public Face2FaceFavorableAdapter(List newList) {
        super(newList);

    }
    /**
     * -1 means no row is selected. Callers set this field directly and must refresh the list for
     * the check images to change.
     */
    public int selectedIndex = -1;
    @Override
    public final ViewHolderBase createHolder() {
        return new FavorableViewHolder();
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.face2face_favorable_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {
        FavorableViewHolder favorableViewHolder = (FavorableViewHolder) holder;
        favorableViewHolder.nameText = (TextView) findView(R.id.tv_favorable_name);
        favorableViewHolder.checkImage = (ImageView) findView(R.id.iv_favorable_color);
        favorableViewHolder.tagText = (TextView) findView(R.id.tv_favorable_tag);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        FavorableViewHolder favorableViewHolder = (FavorableViewHolder) holder;
        PreferentialBean newFavorableBean = (PreferentialBean) item;
        // A null display name is shown as an empty string.
        favorableViewHolder.nameText.setText(newFavorableBean.getDisplayName() == null ? "" : newFavorableBean.getDisplayName());
        if(selectedIndex == position){
            favorableViewHolder.checkImage.setImageResource(R.drawable.bg_selected);
        }else {
            favorableViewHolder.checkImage.setImageResource(R.drawable.bg_select);
        }
        // Type 1 gets the discount background and type 2 the preferential background. Any other
        // type leaves the background from a recycled row unchanged.
        if( newFavorableBean.getType() == 1){
            favorableViewHolder.tagText.setBackgroundResource(R.drawable.bg_discount);
        }else if(newFavorableBean.getType() == 2){
            favorableViewHolder.tagText.setBackgroundResource(R.drawable.bg_preferential);
        }
        favorableViewHolder.tagText.setText(newFavorableBean.getDescription());
    }

}
