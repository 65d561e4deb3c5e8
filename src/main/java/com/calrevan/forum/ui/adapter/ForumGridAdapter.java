/*
 * Feeds ForumEntity items into the CommAdapter base class. That class takes the layout id from
 * getLayoutId, builds holders with createViewHolder and fills them in bindViewHolder. Each grid
 * cell shows the forum icon, its name, a formatted unread-thread count and the latest thread
 * subject. The count is hidden, with its space kept, when the formatted text reads as zero.
 */
package com.calrevan.forum.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.ForumEntity;
import com.calrevan.lib_imageloader.ImageOptions;
import com.calrevan.lib_viewshelper.CommAdapter;
import com.calrevan.lib_viewshelper.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ForumGridAdapter extends CommAdapter {

	/** 布局加载 */
	private LayoutInflater inflater;
	// 加载图片
	private ImageLoader imageLoader;
	// 图片加载设置
	private DisplayImageOptions imageOptions;

	public ForumGridAdapter(Activity activity, List<ForumEntity> data) {
		super(activity, data);
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.getDefaultOptions();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.forum_form_grid_item;
	}

	/**
	 * Must return a ForumViewHolder, because bindViewHolder casts the holder it receives to that
	 * type.
	 */
	@Override
	public final ViewHolder createViewHolder(View convertView) {
		return new ForumViewHolder(convertView);
	}

	@Override
	public final void bindViewHolder(ViewHolder holder, int position) {
		ForumViewHolder forumViewHolder = (ForumViewHolder) holder;
		ForumEntity forumEntity = (ForumEntity) getItem(position);
		// A null item leaves the cell's previous contents as they were.
		if (forumEntity != null) {
			// Logs the resolved icon URL at error level each time a cell is bound.
			Log.e("info", "image-uri---->" + (ImageUrlUtils.getOriginalUrl(forumEntity.getIcon())));
			imageLoader.displayImage(ImageUrlUtils.getOriginalUrl(forumEntity.getIcon()), forumViewHolder.iconView, imageOptions);
			// Null names and subjects become empty strings, so the recycled text is cleared.
			forumViewHolder.nameView.setText(forumEntity.getName() == null ? "" : forumEntity.getName());
			// The count is formatted through the forum_number_add resource, using the context held
			// by the base class.
			forumViewHolder.countView.setText(String.format(context.getString(R.string.forum_number_add), forumEntity.getUnreadthreadCount()));
			// Hides the count when the formatted text equals "0+" or "0". INVISIBLE keeps its
			// space, so the cell layout does not shift.
			if(forumViewHolder.countView.getText().equals("0+") || forumViewHolder.countView.getText().equals("0")){
				forumViewHolder.countView.setVisibility(View.INVISIBLE);
			} else {
				forumViewHolder.countView.setVisibility(View.VISIBLE);
			}
			forumViewHolder.lastSubjectView.setText(forumEntity.getLastFormThreadSubject() == null ? "" : forumEntity.getLastFormThreadSubject());
		}
	}

	/**
	 * Looks up the four views of a grid cell once, when the holder is created.
	 */
	public static final class ForumViewHolder extends ViewHolder {
		ImageView iconView;/* 论坛icon */
		TextView nameView;/* 论坛名称 */
		TextView countView;/* 论坛贴子数量 */
		TextView lastSubjectView;/* 论坛最新贴子主题 */
		public ForumViewHolder(View view) {
			super(view);
			iconView =  (ImageView) view.findViewById(R.id.iv_forum_item_icon);
			nameView = (TextView) view.findViewById(R.id.tv_forum_item_name);
			countView = (TextView) view.findViewById(R.id.tv_forum_item_num);
			lastSubjectView = (TextView) view.findViewById(R.id.tv_forum_last_subject);
		}
	}

}
