/*
 * Backs the post-detail list: row 0 shows the post itself, and the rows below show its replies, or
 * one placeholder row when there are none. getCount, getItem and getItemViewType all follow that
 * row rule, and getView binds either a PostViewHolder or a ReplyViewHolder through the view-holder
 * pattern. The hosting screen supplies the Handler that the sort buttons and check listeners post
 * messages to, and it sets oldestChecked and loading through setters before the list is redrawn.
 * Images load through Universal Image Loader with three option sets built once in the constructor.
 */
package com.calrevan.forum.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.entity.reply;
import com.calrevan.forum.supports.BannerLinkHandler;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import eku.framework.log.LogUtils;
import org.obrovo.supertextview.SuperTextView;

public class PostReplyAdapter extends BaseAdapter {
	Context context;
	Post post;
	private List<reply> replies;
	private LayoutInflater inflater;
	/**
	 * Picks which of the two sort buttons getView highlights: true highlights the oldest-reply
	 * button, and false highlights the last-reply button.
	 */
	private boolean oldestChecked = false;
	/**
	 * Read by ReplyButtonClickListener, which ignores taps while this is true.
	 */
	boolean loading = false;
	private int sortOrder = -1;
	/**
	 * Target of the messages posted by the sort buttons and check listeners; it must be non-null
	 * whenever one of them fires.
	 */
	Handler handler;
	BannerLinkHandler missionHandler;

	/**
	 * Built once per adapter; each listener posts to handler when its button becomes checked.
	 */
	CompoundButton.OnCheckedChangeListener oldestCheckedListener = new OldestCheckedListener(this);
	CompoundButton.OnCheckedChangeListener latestCheckedListener = new LatestCheckedListener(this);

	public PostReplyAdapter(Context context, List<reply> replies, Post post, Handler handler) {
		this.context = context;
		this.replies = replies;
		// Inflates with the application context instead of the context passed in.
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.post = post;

		this.handler = handler;
		// Avatars are requested at size 64, the same size getView passes to getSizedUrl.
		avatarOptions = ImageOptionsFactory.createAvatarOptions(64);
		// Reply thumbnails are cached in memory and on disk, not scaled, and decoded as RGB_565,
		// which uses half the bytes per pixel of ARGB_8888. The old bitmap stays visible while a
		// new one loads, and an empty URI shows the default reply image.
		replyImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).showImageForEmptyUri(R.drawable.forum_reply_default_img).build();
		// The post picture is stretched to fill its view exactly. An empty URI shows the default
		// list image, and a failed load shows the square fail image.
		postImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
				bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).showImageForEmptyUri(R.drawable.forum_list_default_img).showImageOnFail(R.drawable.forum_pic_fail_square).build();
		missionHandler = new BannerLinkHandler(context);
	}

	@Override
	public int getCount() {

		// There is one row for the post plus one per reply, and an empty reply list gets a
		// placeholder row instead. So 0 replies gives 2 rows, and 3 replies gives 4.
		int size = replies.size();
		if (size == 0) {

			size = size + 2;

		} else {

			size = size + 1;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		// Row 0 is the post, and the placeholder row has no reply.
		if (position == 0) {
			obj = post;
		} else if (position <= replies.size()) {
			// Reply rows are offset by the post row. With 3 replies, position 3 returns
			// replies.get(2); with no replies, position 1 skips this branch and returns null.
			obj = replies.get(position - 1);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static final class ReplyViewHolder {
		TextView emptyView;
		TextView contentView;
		TextView nameView;
		TextView timeView;
		LinearLayout baseLayout;
		TextView floorView;
		ImageView replyPicView;
		ImageView avatarView;
	}

	static final class PostViewHolder {
		TextView titleView;
		TextView senderView;
		TextView contentView;
		TextView timeView;
		TextView readCountView;
		TextView replyCountView;
		ImageView senderImageView;
		Button oldReplyButton;
		Button lastReplyButton;
		ImageView picView;
		RelativeLayout imageButtonLayout;
		RelativeLayout rootLayout;
		LinearLayout oldContentLayout;
		// Rich text object
		SuperTextView richTextView;
	}

	public final void setOldestChecked(boolean oldestChecked) {
		this.oldestChecked = oldestChecked;
	}

	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int getViewTypeCount() {
		// With two view types, ListView recycles post and reply rows separately, so the holder
		// cast in getView always matches the tag of the recycled view.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return 0;
		else {
			return 1;
		}
	}

	private DisplayImageOptions replyImageOptions;
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions postImageOptions;

	public View getView(int position, View convertView, ViewGroup parent) {

		// Post row. Child views are looked up once per inflated view and kept in its tag. Each
		// bind then resets every field, because a recycled view still shows its previous values.
		if (getItemViewType(position) == 0) {
			final PostViewHolder holder;
			if (convertView == null) {

				// Inflating with a null root means no parent supplies layout params for the item's
				// root element.
				convertView = inflater.inflate(R.layout.forum_post_content_listview_item, null);

				holder = new PostViewHolder();
				holder.oldContentLayout = (LinearLayout)convertView.findViewById(R.id.ll_post_detail_oldcontent);
				holder.richTextView = (SuperTextView)convertView.findViewById(R.id.stv_post_detail_content);

				holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.rl_post_detail_item);
				holder.titleView = (TextView)convertView.findViewById(R.id.tv_post_detail_titile);
				holder.senderView = (TextView)convertView.findViewById(R.id.tv_post_detail_sender);
				holder.contentView = (TextView)convertView.findViewById(R.id.tv_post_detail_content);
				holder.picView = (ImageView)convertView.findViewById(R.id.iv_post_detail_pic);
				holder.timeView = (TextView)convertView.findViewById(R.id.tv_post_detail_time);
				holder.replyCountView = (TextView)convertView.findViewById(R.id.tv_reply_detail_num);
				holder.readCountView = (TextView)convertView.findViewById(R.id.tv_read_detail_num);

				holder.imageButtonLayout = (RelativeLayout)convertView.findViewById(R.id.image_btn);

				holder.lastReplyButton = (Button)convertView.findViewById(R.id.tv_the_last_reply);
				holder.oldReplyButton = (Button)convertView.findViewById(R.id.tv_the_old_reply);

				holder.senderImageView = (ImageView)convertView.findViewById(R.id.iv_post_detail_sender_img);
				convertView.setTag(holder);

			} else {

				holder = (PostViewHolder)convertView.getTag();
			}

			holder.titleView.setText(post.getSubject() == null ? "" : post.getSubject());
			holder.senderView.setText(post.getName() == null ? "" : post.getName());

			String imageUrl;
			// A post with no avatar gets the app-wide default avatar; otherwise a variant sized 64
			// is requested.
			if (StringUtils.isEmpty(post.getUserAvatar())) {
				imageUrl = AppSettings.getInstance().getUserDefaultAvatar();
			} else {
				imageUrl = ImageUrlUtils.getSizedUrl(post.getUserAvatar(), 64);
			}
			ImageLoader instance = ImageLoader.getInstance();
			instance.displayImage(imageUrl, holder.senderImageView, avatarOptions, new ReplyImageLoadingListener(this));

			// An add time of 0 shows an empty time instead of a relative time.
			holder.timeView.setText(post.getAddTime() == 0L ? "" : DateUtils.formatRelativeTime(post.getAddTime()));
			holder.readCountView.setText(String.valueOf(post.getViews()));
			holder.replyCountView.setText(String.valueOf(post.getReplies()));
			//显示普通正文
			if (post.getIsMaxedWordAndPicture() != 1) {
				// Any value other than 1 uses the plain layout, which shows the message text and
				// at most one picture, and hides the rich-text view.
				holder.oldContentLayout.setVisibility(View.VISIBLE);
				holder.richTextView.setVisibility(View.GONE);

				holder.contentView.setText(post.getMessage() == null ? "" : post.getMessage());

				// Only the first picture is shown, requested at size 540, and tapping the image
				// area previews it.
				if (post.getPicUrl() != null && post.getPicUrl().size() > 0) {
					String picUrl = post.getPicUrl().get(0);
					holder.picView.setVisibility(View.VISIBLE);
					holder.imageButtonLayout.setOnClickListener(new PostPicClickListener(this));
					instance.displayImage(ImageUrlUtils.getSizedUrl(picUrl, 540), holder.picView, postImageOptions);
				} else {
					holder.picView.setVisibility(View.GONE);
				}
			}else{
				//显示最大化的图文正文
				holder.oldContentLayout.setVisibility(View.GONE);
				// Rich-text mode reattaches all three listeners on each bind. ImageLoadListener
				// handles a failed inline image with notifyDataSetChanged, which rebinds every
				// row, this one included.
				holder.richTextView.setVisibility(View.VISIBLE);

				holder.richTextView.setOnImagesItemClickListener(new RichImageClickListener(this));
				holder.richTextView.setOnURLClickListener(new UrlClickListener(this));
				holder.richTextView.setOnImageLoadListener(new ImageLoadListener(this));
				holder.richTextView.setRichtext(post.getMaxedWordAndPictureContent() == null ? "" : post.getMaxedWordAndPictureContent());

			}
			// The selected sort button gets grey text and the tab background, and the other gets
			// the normal tab colour and a transparent background. Both buttons are set on every
			// bind, so a recycled header never keeps an old highlight.
			if (oldestChecked) {
				LogUtils.logWithTag("TAG", "---------->>>> isleft--" + oldestChecked);
				holder.oldReplyButton.setTextColor(context.getResources().getColor(R.color.hard_grey));
				holder.oldReplyButton.setBackgroundResource(R.drawable.forum_sort_tab);

				holder.lastReplyButton.setTextColor(context.getResources().getColor(R.color.eku_tab_nomal_color));
				holder.lastReplyButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			} else {
				LogUtils.logWithTag("TAG", "---------->>>> isleft--" + oldestChecked);
				holder.lastReplyButton.setTextColor(context.getResources().getColor(R.color.hard_grey));
				holder.lastReplyButton.setBackgroundResource(R.drawable.forum_sort_tab);

				holder.oldReplyButton.setTextColor(context.getResources().getColor(R.color.eku_tab_nomal_color));
				holder.oldReplyButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));

			}
			// New click listeners are set on every bind; the oldest-reply button goes through
			// ReplyButtonClickListener, which does nothing while loading is true.
			holder.oldReplyButton.setOnClickListener(new ReplyButtonClickListener(this));
			holder.lastReplyButton.setOnClickListener(new LastReplyButtonClickListener(this));
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			// Reply row, or the placeholder row when there are no replies; it uses the same
			// one-time lookup and tag caching as the post row.
			final ReplyViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.forum_post_reply_listview_item, null);
				holder = new ReplyViewHolder();
				holder.contentView = (TextView)convertView.findViewById(R.id.tv_reply_content);
				holder.timeView = (TextView)convertView.findViewById(R.id.tv_reply_time);
				holder.baseLayout = (LinearLayout)convertView.findViewById(R.id.ll_base_reply);
				holder.emptyView = (TextView)convertView.findViewById(R.id.tv_shafa);
				holder.replyPicView = (ImageView)convertView.findViewById(R.id.user_reply_pic);
				holder.avatarView = (ImageView)convertView.findViewById(R.id.post_detail_replay_user_img);
				holder.floorView = (TextView)convertView.findViewById(R.id.tv_reply_floar);
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_replyer_name);
				convertView.setTag(holder);

			} else {

				holder = (ReplyViewHolder)convertView.getTag();
			}

			// 判断shafa 显示啥样子
			if (replies.size() == 0) {
				// With no replies, the only reply-type row is the placeholder, so the empty view
				// is shown and the reply layout is hidden.
				holder.emptyView.setVisibility(View.VISIBLE);
				holder.baseLayout.setVisibility(View.GONE);
				holder.emptyView.setBackgroundResource(R.drawable.forum_post_bg);
			} else {
				// Converts the row index to a reply index: position 1 is replies.get(0).
				int pos = position - 1;

				holder.baseLayout.setBackgroundResource(R.drawable.forum_post_bg);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.emptyView.setVisibility(View.GONE);

				if (replies.size() != 0) {
					reply entity = replies.get(pos);

					// When the reply answers another reply, the text fills the floor format string
					// with the quoted floor number, the quoted name and this message; otherwise it
					// shows only the message.
					if (!StringUtils.isEmpty(entity.getReplyName())) {
						holder.contentView.setText(String.format(context.getString(R.string.forum_reply_floor), String.valueOf(entity.getReplyPosition()), entity.getReplyName(), entity.getMessage()));
					} else {
						holder.contentView.setText(entity.getMessage());
					}
					holder.nameView.setText(entity.getName());
					// addTime is a string parsed as a long, so a non-numeric value makes
					// Long.parseLong throw NumberFormatException while the row binds.
					holder.timeView.setText(DateUtils.formatRelativeTime(Long.parseLong(entity.getAddTime())));
					holder.floorView.setText(String.format(context.getString(R.string.forum_floor), String.valueOf(entity.getPosition())));

					String imageUrl;
					// Same avatar rule as the post row: an empty avatar uses the app default, and
					// otherwise a variant sized 64 is requested.
					if (StringUtils.isEmpty(entity.getUserAvatar())) {
						imageUrl = AppSettings.getInstance().getUserDefaultAvatar();
					} else {
						imageUrl = ImageUrlUtils.getSizedUrl(entity.getUserAvatar(), 64);
					}

					ImageLoader instance = ImageLoader.getInstance();
					instance.displayImage(imageUrl, holder.avatarView, avatarOptions, new ReplyImageLoadingAdapter(this));
					List<String> urls = entity.getUser_reply_pics();
					// Only the first reply picture is used. An empty first URL shows the default
					// image, and a null or empty list hides the picture view so a recycled row
					// shows no stale image.
					if (urls != null && urls.size() > 0) {
						holder.replyPicView.setVisibility(View.VISIBLE);
						String url = urls.get(0);
						if (!StringUtils.isEmpty(url)) {
							String avatarUrl = ImageUrlUtils.getAvatarUrl(url);
							instance.displayImage(avatarUrl, holder.replyPicView, replyImageOptions, new ReplyPicLoadingListener(this));
						} else {
							holder.replyPicView.setImageResource(R.drawable.forum_reply_default_img);
						}
						// The listener captures this reply, so a tap previews that reply's first
						// picture.
						holder.replyPicView.setOnClickListener(new ReplyPicClickListener(this, entity));

					} else {
						holder.replyPicView.setVisibility(View.GONE);
					}
				}
			}
		}

		if (parent instanceof PullToRefreshListView) {
			PullToRefreshListView listView = (PullToRefreshListView) parent;
			if (listView.measuring) {
			}
		}
		return convertView;
	}

}
