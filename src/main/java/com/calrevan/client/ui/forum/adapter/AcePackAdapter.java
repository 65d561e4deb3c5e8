/*
 * Feeds a list with one row per entry of a SparseArray of AcePackEntity, showing each entry's
 * image, title and description. Rows are recycled through an AcePackViewHolder stored in the view
 * tag, and images load through the shared ImageLoader.
 */
package com.calrevan.client.ui.forum.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.forum.entity.AcePackEntity;
import com.calrevan.client.ui.forum.holder.AcePackViewHolder;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 口袋神器列表的Adapter
 *
 */
public class AcePackAdapter extends BaseAdapter {

    /**
     * List positions are used directly as keys, so entries must be keyed 0 to size-1; a missing
     * key makes get return null.
     */
    private SparseArray<AcePackEntity> entities;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AcePackAdapter(SparseArray<AcePackEntity> entities){
        this.entities = entities;
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.create();
        inflater = LayoutInflater.from(EkuApplication.context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the array changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AcePackViewHolder holder;
        if (view == null){
            // Inflated with the parent but not attached, so the row's layout params come from the
            // parent; the holder is cached in the tag for reuse.
            view = inflater.inflate(R.layout.ace_item, viewGroup, false);
            holder = new AcePackViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AcePackViewHolder) view.getTag();
        }

        AcePackEntity entity = entities.get(i);

        imageLoader.displayImage(ImageUrlUtils.resolve(entity.getImagePath()), holder.iv_hint_img, displayOptions);
        holder.tv_title.setText(entity.getTitle());
        holder.tv_describe.setText(entity.getContent());
        return view;
    }

}
