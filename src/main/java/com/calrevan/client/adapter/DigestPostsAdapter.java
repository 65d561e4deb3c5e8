/*
 * Shows forum posts as list rows. Each row has a subject, author, message, last-post time, view
 * and reply counts, an optional first picture, the author's avatar and a digest badge. Rows are
 * recycled through a PostHolder kept in the view tag. Every visibility is set again on each bind,
 * so a reused row never keeps the picture, badge or layout areas of the post it showed before.
 * Post pictures and avatars both load through the shared image loader with the same display
 * options.
 */
package com.calrevan.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.http.ImageUrlUtils;
import com.calrevan.client.entity.Post;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DigestPostsAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Post> posts;
	private DisplayImageOptions imageOptions;
	
	/**
	 * The list is kept by reference. Changes to it show after notifyDataSetChanged.
	 */
	public DigestPostsAdapter(List<Post> posts) {
		this.posts = posts;
		inflater = LayoutInflater.from(EkuApplication.appContext);
		imageOptions = ImageOptionsFactory.getPostOptions();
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
		
		PostHolder holder;
		// Views are looked up only when a row is first inflated. Later binds read them from the
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_digest_posts_item, null);
			holder = new PostHolder();
			holder.extraLayout = (LinearLayout) convertView.findViewById(R.id.posts_item_extra_area);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.posts_item_avatar);
			holder.iconView = (ImageView) convertView.findViewById(R.id.posts_item_top_icon);
			holder.labelView = (TextView) convertView.findViewById(R.id.posts_item_top_label);
			holder.statsLayout = (LinearLayout) convertView.findViewById(R.id.posts_item_stats_area);
			holder.digestBadge = (ImageView) convertView.findViewById(R.id.posts_digest_badge);
			holder.subjectView = (TextView) convertView.findViewById(R.id.posts_item_subject);
			holder.nameView = (TextView) convertView.findViewById(R.id.posts_item_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.posts_item_message);
			holder.picView = (ImageView) convertView.findViewById(R.id.posts_item_pic);
			holder.timeView = (TextView) convertView.findViewById(R.id.posts_item_last_post_time);
			holder.viewsView = (TextView) convertView.findViewById(R.id.posts_item_views);
			holder.repliesView = (TextView) convertView.findViewById(R.id.posts_item_replies);
			convertView.setTag(holder);
		} else {
			holder = (PostHolder) convertView.getTag();
		}
		Post post = posts.get(position);
		// This row layout never shows the extra area and always shows the stats area.
		holder.extraLayout.setVisibility(View.GONE);
		holder.statsLayout.setVisibility(View.VISIBLE);
		holder.subjectView.setText(post.getSubject());
		holder.nameView.setText(post.getName());
		holder.messageView.setText(post.getMessage());
		holder.timeView.setText(DateUtils.formatTime(post.getLastPostTime()));
		// The counts are turned into strings because TextView.setText(int) would treat a number as
		// a resource id.
		holder.viewsView.setText(post.getViews()+"");
		holder.repliesView.setText(post.getReplies()+"");

		// Only the first picture URL is shown. A null or empty list hides the picture view.
		if (post.getPicUrl()!=null && post.getPicUrl().size()>0) {
			// The cast shows the picture list holds untyped elements that are expected to be
			// strings.
			String picUrl = (String) post.getPicUrl().get(0);
			holder.picView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getPostPictureUrl(picUrl), holder.picView, imageOptions);
		} else {
			holder.picView.setVisibility(View.GONE);
		}
		String avatar;
		// An empty user avatar falls back to the configured default avatar URL. Otherwise the
		// stored value is expanded into a full avatar URL.
		if (StringUtils.isEmpty(post.getUserAvatar())) {
			avatar = AppConfig2.getInstance().getDefaultAvatarUrl();
		} else {
			avatar = ImageUrlUtils.getAvatarUrl(post.getUserAvatar());	
		}
		// The avatar load also passes an AvatarLoadListener bound to this adapter.
		ImageLoader.getInstance().displayImage(avatar, holder.avatarView, imageOptions, new AvatarLoadListener(this));
		
		// The badge appears only when the digest flag is exactly 1. Any other value hides it.
		if (post.getDigest() == 1) {
			holder.digestBadge.setVisibility(View.VISIBLE);
		} else {
			holder.digestBadge.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
