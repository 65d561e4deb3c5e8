/*
 * Binds contact models into rows showing name and mobile number. A contact whose model is flagged
 * selected shows a tag text instead of a radio image. The other rows show a radio image whose
 * drawable marks the row at the adapter's selectedPosition.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.face2face.model.Face2FaceContacterModel;
import com.calrevan.client.ui.face2face.model.LaunchContactViewHolder;

import java.util.List;

public class Face2FaceLaunchContactAdapter extends EkuBaseAdapter {
    /**
     * -1 means no row is picked. Only rows whose model is not flagged selected can show this
     * choice.
     */
    private int selectedPosition = -1;

    public Face2FaceLaunchContactAdapter(List newList) {
        super(newList);
    }

    @Override
    public final ViewHolderBase createHolder() {
        return new LaunchContactViewHolder();
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.activity_face2face_contacter_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {
        LaunchContactViewHolder contactViewHolder = (LaunchContactViewHolder) holder;
        contactViewHolder.nameText = (TextView) view.findViewById(R.id.tv_contacter_name);
        contactViewHolder.mobileText = (TextView) view.findViewById(R.id.tv_contacter_mobile);
        contactViewHolder.radioImage = (ImageView) findView(R.id.iv_contacter_color);
        contactViewHolder.selectedText = (TextView) findView(R.id.tv_contacter_tag);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        LaunchContactViewHolder contactViewHolder = (LaunchContactViewHolder) holder;
        Face2FaceContacterModel contacterModel = (Face2FaceContacterModel) item;
        contactViewHolder.nameText.setText(contacterModel.getName());
        contactViewHolder.mobileText.setText(contacterModel.getMobile());

        if (contacterModel.isSelected()) {
            contactViewHolder.radioImage.setVisibility(View.GONE);
            contactViewHolder.selectedText.setVisibility(View.VISIBLE);
        } else {
            contactViewHolder.selectedText.setVisibility(View.GONE);
            contactViewHolder.radioImage.setVisibility(View.VISIBLE);
            // The model's own flag wins: a flagged contact never shows the radio, even at
            // selectedPosition.
            if (selectedPosition != -1 && selectedPosition == position) {
                contactViewHolder.radioImage.setImageResource(R.drawable.bg_selected);
            } else {
                contactViewHolder.radioImage.setImageResource(R.drawable.bg_select);
            }
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the caller must refresh the list before the radio images change.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
