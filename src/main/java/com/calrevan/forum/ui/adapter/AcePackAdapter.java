/*
 * Binds a list of AcePackEntity items to rows of forum_ace_pack_item, loading each icon through
 * the shared ImageLoader and filling title and description through HintViewHolder. setEntities
 * swaps the list and asks the list view to redraw. setShowBadge flips a flag that getView reads
 * for each row to decide whether the remind marker of a type-4 pack is shown.
 */
package com.calrevan.forum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.AcePackEntity;
import com.calrevan.forum.ui.item.HintViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AcePackAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setEntities is called; getCount then reports 0, so getView is not asked for
	 * rows.
	 */
	private List<AcePackEntity> entities;
	// 加载图片
	private ImageLoader imageLoader;
	// 图片加载设置
	private DisplayImageOptions imageOptions;
	// 是否显示红点
	private boolean showBadge = false;

	public AcePackAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptionsFactory.getDisplayOptions();
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, so later changes to it show up only after another
	 * notifyDataSetChanged.
	 */
	public final void setEntities(List<AcePackEntity> entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities != null ? entities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return entities != null ? entities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * No redraw is requested here; the new flag is used by rows bound after this call.
	 */
	public final void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HintViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.forum_ace_pack_item, parent, false);
			holder = new HintViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HintViewHolder) convertView.getTag();
		}
		// Reads entities directly, without the null check used in getItem.
		AcePackEntity pack = entities.get(position);
		imageLoader.displayImage(ImageUrlUtils.getOriginalUrl(pack.getIcon()), holder.hintImage, imageOptions);
		holder.title.setText(pack.getTitle());
		holder.describe.setText(pack.getDescription());
		// Both branches set visibility because a recycled row keeps whatever state its last item
		// left. Example: a type-4 pack with showBadge true shows the marker, and the same view
		// reused for a type-2 pack hides it again.
		if (pack.getType() == 4 && showBadge) {
			holder.remind.setVisibility(View.VISIBLE);
		} else {
			holder.remind.setVisibility(View.GONE);
		}
		return convertView;
	}

}
