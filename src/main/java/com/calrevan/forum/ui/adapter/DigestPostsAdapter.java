/*
 * Renders a list of Post objects as rows of forum_post_listview_item, with each view lookup cached
 * in a PostViewHolder stored as the row's tag. Each row shows subject, sender, a message or
 * summary, relative time, view and reply counts, the sender avatar, an optional first picture and
 * a digest mark. Every visibility is set on each bind, so recycled rows never carry state from an
 * earlier post. The post list is given once in the constructor and read directly by getCount,
 * getItem and getView.
 */
package com.calrevan.forum.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DigestPostsAdapter extends BaseAdapter {

	private List<Post> posts;

	private LayoutInflater inflater;

	private DisplayImageOptions imageOptions;

	/**
	 * The list must not be null, because getCount calls size() on it with no check.
	 */
	public DigestPostsAdapter(List<Post> list, Context context) {
		this.posts = list;
		inflater = LayoutInflater.from(context);
		// Images are cached in memory and on disk, stretched to fit exactly and decoded as
		// RGB_565. The view is not cleared before loading, so a recycled row shows its old bitmap
		// until the new one arrives. A null or empty URI shows forum_list_default_img.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).showImageForEmptyUri(R.drawable.forum_list_default_img).build();
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the root's layout params from XML are not applied.
			convertView = inflater.inflate(R.layout.forum_post_listview_item, null);
			holder = new PostViewHolder();
			holder.dingContainer = (LinearLayout) convertView.findViewById(R.id.ll_ding_posts);
			holder.senderAvatar = (ImageView) convertView.findViewById(R.id.iv_post_sender_img);
			holder.basePostLayout = (LinearLayout) convertView.findViewById(R.id.ll_base_post);
			holder.digestIcon = (ImageView) convertView.findViewById(R.id.iv_base_post_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_post_title);
			holder.senderView = (TextView) convertView.findViewById(R.id.tv_post_sender);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_post_content);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_post_pic);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_post_time);
			holder.readNumView = (TextView) convertView.findViewById(R.id.tv_read_num);
			holder.replyNumView = (TextView) convertView.findViewById(R.id.tv_reply_num);
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}

		Post post = posts.get(position);
		// In this adapter the ding container is always hidden and the base post layout is always
		// shown.
		holder.dingContainer.setVisibility(View.GONE);
		holder.basePostLayout.setVisibility(View.VISIBLE);

		holder.titleView.setText(post.getSubject());
		holder.senderView.setText(post.getName());
		// A flag of 1 selects the summary text; any other value shows the full message.
		if (post.getIsMaxedWordAndPicture() == 1) {
			holder.contentView.setText(post.getSummaryMessage());
		} else {
			holder.contentView.setText(post.getMessage());
		}
		holder.timeView.setText(DateUtils.formatRelativeTime(post.getLastPostTime()));
		holder.readNumView.setText(String.valueOf(post.getViews()));
		holder.replyNumView.setText(String.valueOf(post.getReplies()));

		// Only the first URL is loaded, passed through getAvatarUrl. A null or empty list hides
		// the picture view.
		if (post.getPicUrl() != null && post.getPicUrl().size() > 0) {
			String url = post.getPicUrl().get(0);
			holder.picView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getAvatarUrl(url), holder.picView, imageOptions);
		} else {
			holder.picView.setVisibility(View.GONE);
		}

		String userAvatar = null;
		// An empty avatar falls back to the default avatar URL from AppSettings. A non-empty one
		// is passed through getAvatarUrl, and both load with the same options as the post picture.
		if (StringUtils.isEmpty(post.getUserAvatar())) {
			userAvatar = AppSettings.getInstance().getUserDefaultAvatar();
		} else {
			userAvatar = ImageUrlUtils.getAvatarUrl(post.getUserAvatar());
		}
		ImageLoader.getInstance().displayImage(userAvatar, holder.senderAvatar, imageOptions);

		// The digest icon shows only when the digest value is exactly 1.
		if (post.getDigest() == 1) {
			holder.digestIcon.setVisibility(View.VISIBLE);
		} else {
			holder.digestIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the views of one inflated row, so findViewById runs once per row view rather than on
	 * every bind.
	 */
	static final class PostViewHolder {
		LinearLayout dingContainer;
		ImageView senderAvatar;
		LinearLayout basePostLayout;
		ImageView digestIcon;
		TextView titleView;
		TextView senderView;
		TextView contentView;
		ImageView picView;
		TextView timeView;
		TextView replyNumView;
		TextView readNumView;
	}

}
