/*
 * Binds a list of Post objects to forum_post_listview_item rows, one row per entry. Each row holds
 * two alternative parts, a compact title strip and a full post block, and getView picks one from
 * the post's display type. Rows reuse a PostListViewHolder stored in the view's tag. All delete
 * buttons share one listener and carry their row position as a tag, and setDeleteVisible decides
 * whether they show.
 */
package com.calrevan.forum.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.lib_imageloader.ImageOptions;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PostsAdapter extends BaseAdapter {
	Context context;
	private List<Post> posts;
	private LayoutInflater inflater;
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions postImageOptions;
	private boolean deleteVisible = false;
	Handler handler;

	public PostsAdapter(Context context, List<Post> posts) {
		this.context = context;
		this.posts = posts;
		inflater = LayoutInflater.from(context);
		// These option sets are built once and reused for every row's avatar and picture.
		avatarOptions = ImageOptions.createAvatarOptions();
		postImageOptions = ImageOptions.createOptions(R.drawable.forum_list_default_img);
	}

	public final void addPosts(List<Post> posts) {
		if (this.posts != null && this.posts.size() == 0) {
			this.posts.addAll(posts);
		}
	}

	public final void setDeleteVisible(boolean deleteVisible) {
		this.deleteVisible = deleteVisible;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the post at the position; an index outside the list throws from List.get.
		Object obj = null;
		obj = posts.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static final class PostListViewHolder {
		ImageView dingIconView;
		TextView dingContentView;
		/**
		 * 精华icon
		 */
		ImageView digestIconView;
		TextView titleView;
		TextView senderView;
		TextView contentView;
		TextView timeView;
		TextView replyCountView;
		TextView readCountView;
		LinearLayout dingLayout;
		LinearLayout baseLayout;
		ImageView picView;
		Button deleteButton;
		ImageView senderImageView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PostListViewHolder holder;
		// On the first bind of a new view, every child is found once and cached in the tag;
		// recycled views go straight to the cached holder.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.forum_post_listview_item, null);
			holder = new PostListViewHolder();
			holder.dingLayout = (LinearLayout)convertView.findViewById(R.id.ll_ding_posts);
			holder.dingIconView = (ImageView)convertView.findViewById(R.id.iv_post_icon);
			holder.dingContentView = (TextView)convertView.findViewById(R.id.tv_ding_content);

			holder.baseLayout = (LinearLayout)convertView.findViewById(R.id.ll_base_post);
			holder.digestIconView = (ImageView)convertView.findViewById(R.id.iv_base_post_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_post_title);
			holder.senderView = (TextView)convertView.findViewById(R.id.tv_post_sender);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_post_content);
			holder.picView = (ImageView)convertView.findViewById(R.id.iv_post_pic);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_post_time);
			holder.readCountView = (TextView)convertView.findViewById(R.id.tv_read_num);
			holder.replyCountView = (TextView)convertView.findViewById(R.id.tv_reply_num);
			holder.deleteButton = (Button)convertView.findViewById(R.id.btn_message_item_delete);
			holder.senderImageView = (ImageView)convertView.findViewById(R.id.iv_post_sender_img);
			convertView.setTag(holder);
		} else {

			holder = (PostListViewHolder)convertView.getTag();
		}

		// Display types 2 and 3 show only the subject in the compact strip, and types 0 and 1 show
		// the full block. Any other value changes neither part, so the row keeps the visibility
		// its recycled view last had.
		Post post = posts.get(position);
		// displayType 为 2、3 时只显示标题条目
		if (post.getDisplayType() == 2 || post.getDisplayType() == 3) {

			holder.dingLayout.setVisibility(View.VISIBLE);
			holder.baseLayout.setVisibility(View.GONE);
			holder.dingContentView.setText(posts.get(position).getSubject());
		}

		if (post.getDisplayType() == 1 || post.getDisplayType() == 0) {

			holder.dingLayout.setVisibility(View.GONE);
			holder.baseLayout.setVisibility(View.VISIBLE);
			holder.titleView.setText(post.getSubject() == null ? "" : post.getSubject());
			holder.senderView.setText(post.getName() == null ? "" : post.getName());
			//TODO 判断是否是图文问题

			holder.contentView.setText(post.getIsMaxedWordAndPicture() == 1 ? (post.getMessage() == null ? "" : post.getMessage()) : (post.getMessage() == null ? "" : post.getMessage()));

			// Only the first picture loads, through getAvatarUrl. With no pictures, the image view
			// is hidden so a recycled row does not show an old image.
			if (post.getPicUrl() != null && post.getPicUrl().size() > 0) {
				String picUrl = post.getPicUrl().get(0);

				holder.picView.setVisibility(View.VISIBLE);
				ImageLoader instance = ImageLoader.getInstance();
				instance.displayImage(ImageUrlUtils.getAvatarUrl(picUrl), holder.picView, postImageOptions, new PostImageLoadingListener(this));
			} else {
				holder.picView.setVisibility(View.GONE);
			}
			// The time shown is the last post time, formatted relative to now.
			holder.timeView.setText(DateUtils.formatRelativeTime(post.getLastPostTime()));

			holder.readCountView.setText(String.valueOf(post.getViews()));
			holder.replyCountView.setText(String.valueOf(post.getReplies()));

			String imageUrl;
			// An empty avatar uses the app default; otherwise a variant sized 32 is requested.
			if (StringUtils.isEmpty(post.getUserAvatar())) {
				imageUrl = AppSettings.getInstance().getUserDefaultAvatar();
			} else {
				imageUrl = ImageUrlUtils.getSizedUrl(post.getUserAvatar(), 32);
			}
			ImageLoader instance = ImageLoader.getInstance();
			instance.displayImage(imageUrl, holder.senderImageView, avatarOptions);

			// The digest icon shows only when getDigest returns 1 and is hidden for any other
			// value.
			if (post.getDigest() == 1) {
				holder.digestIconView.setVisibility(View.VISIBLE);
			} else {
				holder.digestIconView.setVisibility(View.GONE);
			}
		}
		// The tag is set on every row, whatever its display type, so the shared listener can read
		// the position of the tapped row from it.
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(deleteListener);
		// INVISIBLE instead of GONE keeps the button's space in the layout, so row content does
		// not shift when delete mode is toggled.
		if (!deleteVisible) {
			holder.deleteButton.setVisibility(View.INVISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * One listener instance serves all rows; it is created when the adapter is constructed.
	 */
	View.OnClickListener deleteListener = new PostClickListener(this);

}
