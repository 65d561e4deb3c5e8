/*
 * Feeds a list with one topic followed by its replies, and draws every row from one inflated
 * layout that holds three sections: the topic header, a reply body and a no-replies notice.
 * getCount and getItem map row 0 to the Post and later rows to replies shifted by one, with one
 * placeholder row added when the reply list is empty. getView picks the section for each position
 * and hides the other two, because a recycled view can come from any row kind. The left flag from
 * setLeft is read only when the header is bound, so it decides which of the two header buttons
 * gets which style on that row's next redraw.
 */
package com.calrevan.client.adapter;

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

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.entity.Post;
import com.calrevan.client.entity.reply;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 话题回复adapter
 */
public class PostReplyAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes the caller makes to this list show up on the next getCount and
	 * getView.
	 */
	private List<reply> replies;
	private LayoutInflater inflater;
	Context context;
	Post post;
	private DisplayImageOptions avatarOptions,replyPicOptions,postPicOptions;
	Handler handler;
	private boolean left = false;
	private int highlightPosition = -1;
	/**
	 * One instance of each listener is made per adapter and bound to it.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new ReplyCheckedChangeListener(this);
	CompoundButton.OnCheckedChangeListener checkedChangeListener2 = new ReplyCheckedChangeListener2(this);

	public PostReplyAdapter(Context context, List<reply> replies, Post post,Handler handler) {
		super();
		this.context = context;
		this.replies=replies;
		// Inflation uses the application instance, while the passed context is still used in
		// getView to resolve colours.
		inflater=LayoutInflater.from(EkuApplication.instance);
		this.post = post;
		this.handler=handler;
		// Built with the same 64 that getView passes to getSizedUrl for both topic and reply
		// avatars.
		avatarOptions = ImageOptionsFactory.createAvatarOptions(64);

		// Reply pictures load without scaling and in RGB_565, which uses two bytes per pixel
		// instead of four. resetViewBeforeLoading(false) leaves a recycled view's old image
		// visible until the new one arrives, and an empty URL shows un_pic_show.
		replyPicOptions = new DisplayImageOptions.Builder().
				cacheInMemory(true).
				cacheOnDisk(true).
				imageScaleType(ImageScaleType.NONE).
				bitmapConfig(Bitmap.Config.RGB_565).
				resetViewBeforeLoading(false).
				showImageForEmptyUri(R.drawable.un_pic_show).
				build();
		// Topic pictures are stretched to fill the view exactly, with separate placeholders for an
		// empty URL and a failed load.
		postPicOptions=new DisplayImageOptions.Builder().
				cacheInMemory(true).
				cacheOnDisk(true).
				imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
				bitmapConfig(Bitmap.Config.RGB_565).
				resetViewBeforeLoading(false).
				showImageForEmptyUri(R.drawable.details_3_avata).
				showImageOnFail(R.drawable.topic_load_fail).
				build();

	}

	@Override
	public int getCount() {
		// With no replies the count is 2: the header plus the no-replies row. With replies it is
		// the reply count plus the header, e.g. 3 replies give 4 rows at positions 0 to 3.
		return replies.size()==0 ? (replies.size()+2) : (replies.size()+1);
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return post;
		}
		// Position 1 of an empty list is the no-replies row, which has no backing item.
		if (replies.size() == 0) {
			return null;
		}
		// Shifts by one for the header, so position 3 returns replies.get(2).
		return replies.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final void setLeft(boolean left) {
		// Read only when getView binds row 0, so the header changes once that row is redrawn.
		this.left = left;
	}

	public final void setHighlightPosition(int position) {
		this.highlightPosition = position;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PostReplyViewHolder holder;
		// Every row kind inflates post_reply_header and caches its views in a PostReplyViewHolder
		// stored as the tag, so a view recycled from any position can serve any other.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.post_reply_header, null);
			holder=new PostReplyViewHolder();
			holder.replyTimeView=(TextView)convertView.findViewById(R.id.replyTime);
			holder.replyContentView=(TextView)convertView.findViewById(R.id.post_content);
			holder.replyLayout=(LinearLayout)convertView.findViewById(R.id.post_reply_content);
			holder.headerLayout=(RelativeLayout)convertView.findViewById(R.id.post_reply_content_header);
			holder.subjectView=(TextView)convertView.findViewById(R.id.post_subject);
			holder.nameView=(TextView)convertView.findViewById(R.id.post_name);
			holder.messageView=(TextView)convertView.findViewById(R.id.post_store_name);
			holder.postImageView=(ImageView)convertView.findViewById(R.id.post_image);
			holder.timeView=(TextView)convertView.findViewById(R.id.post_time);
			holder.repliesView=(TextView)convertView.findViewById(R.id.post_love);
			holder.viewsView=(TextView)convertView.findViewById(R.id.post_eye_num);
			holder.postImageLayout=(RelativeLayout)convertView.findViewById(R.id.post_range);
			holder.leftCheckButton=(Button)convertView.findViewById(R.id.left_check_button);
			holder.rightCheckButton=(Button)convertView.findViewById(R.id.right_check_button);
			holder.noReplyView=(TextView)convertView.findViewById(R.id.super_topic);
			holder.avatarView=(ImageView)convertView.findViewById(R.id.post_head);
			holder.replyAvatarView=(ImageView)convertView.findViewById(R.id.replyImage);
			holder.replyFloorView=(TextView)convertView.findViewById(R.id.replyCount);
			holder.replyNameView=(TextView)convertView.findViewById(R.id.replyName);
			holder.replyPicView=(ImageView)convertView.findViewById(R.id.reply_image);
			convertView.setTag(holder);
		}
		else{
			holder=(PostReplyViewHolder)convertView.getTag();
		}
		//设置话题内容
		if(position==0&&post!=null){
			// Header row: only the topic section is shown, and each text falls back to an empty
			// string when its Post field is null.
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.replyLayout.setVisibility(View.GONE);
			holder.noReplyView.setVisibility(View.GONE);
			holder.subjectView.setText(post.getSubject()==null?"":post.getSubject());
			holder.nameView.setText(post.getName()==null?"":post.getName());
			holder.messageView.setText(post.getMessage()==null?"":post.getMessage());
			// An addTime of 0 is shown as the current time, otherwise the stored value is used.
			// Either value is turned into a string and parsed back to a long before formatting.
			String time=post.getAddTime()==0?System.currentTimeMillis()+"":post.getAddTime()+"";
			holder.timeView.setText(DateUtils.formatDate(Long.valueOf(time), DateUtils.DEFAULT_FORMAT));
			holder.viewsView.setText(post.getViews()+"");
			holder.repliesView.setText(post.getReplies()+"");
			String imgUrl;
			// An empty avatar URL falls back to the configured default after loadDefaults(); any
			// other URL is requested at size 64.
			if (StringUtils.isEmpty(post.getUserAvatar())) {
				AppConfig.loadDefaults();
				imgUrl = AppConfig.getDefaultAvatar();
			}
			else {
				imgUrl = ImageUrlUtils.getSizedUrl(post.getUserAvatar(), 64);
			}
			ImageLoader.getInstance().displayImage(imgUrl, holder.avatarView, avatarOptions,new ImageCompressTask(this));
			// Only the first picture is shown, requested at size 540. With no pictures the image
			// view is hidden.
			if(post.getPicUrl()!=null&&post.getPicUrl().size()>0) {
				String picUrl = (String) post.getPicUrl().get(0);
				holder.postImageView.setVisibility(View.VISIBLE);
				holder.postImageLayout.setOnClickListener(new ExitDialogCallback(this));
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(picUrl, 540), holder.postImageView, postPicOptions);
			}
			else{
				holder.postImageView.setVisibility(View.GONE);
			}
			// When left is true the right button gets head_bg_clor text on moments_layout_bg and
			// the left button gets black on black12. When it is false the two styles are swapped.
			if (left) {
				LogUtils.d("TAG","---------->>>> isleft--"+ left);
				holder.rightCheckButton.setTextColor(context.getResources().getColor(R.color.head_bg_clor));
				holder.rightCheckButton.setBackgroundResource(R.drawable.moments_layout_bg);
				holder.leftCheckButton.setTextColor(context.getResources().getColor(R.color.black));
				holder.leftCheckButton.setBackgroundColor(context.getResources().getColor(R.color.black12));
			} else {
				LogUtils.d("TAG","---------->>>> isleft--"+ left);
				holder.leftCheckButton.setTextColor(context.getResources().getColor(R.color.head_bg_clor));
				holder.leftCheckButton.setBackgroundResource(R.drawable.moments_layout_bg);
				holder.rightCheckButton.setTextColor(context.getResources().getColor(R.color.black));
				holder.rightCheckButton.setBackgroundColor(context.getResources().getColor(R.color.black12));
			}
			// New click listeners bound to this adapter are attached each time the header is
			// bound.
			holder.rightCheckButton.setOnClickListener(new NewReplyAvatarLoadListener(this));
			holder.leftCheckButton.setOnClickListener(new NewReplyAvatarLoadListener2(this));
			holder.headerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			return convertView;
		}
		// Row 0 with a null Post hides all three sections, leaving an empty row.
		if(position==0){
			holder.headerLayout.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
			holder.noReplyView.setVisibility(View.GONE);
			return convertView;
		}
		// 设置回复内容
		if(replies.size()==0){
			// With an empty reply list, the row after the header shows the no-replies notice
			// instead of a reply.
			holder.noReplyView.setVisibility(View.VISIBLE);
			holder.headerLayout.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
			holder.noReplyView.setBackgroundResource(R.drawable.supersticker);
			return convertView;
		}
		// Turns the list position into a reply index by removing the header row.
		position=position-1;
		holder.replyLayout.setBackgroundResource(R.drawable.supersticker);
		holder.headerLayout.setVisibility(View.GONE);
		holder.replyLayout.setVisibility(View.VISIBLE);
		holder.noReplyView.setVisibility(View.GONE);
		if (replies.size() != 0) {

			reply p = replies.get(position);
			// A reply to another floor is prefixed with that floor and name, e.g. replyPosition 3,
			// replyName "A" and message "ok" give "回复3楼  A:ok". Otherwise only the message is
			// shown.
			if (!StringUtils.isEmpty(p.getReplyName())) {
				holder.replyContentView.setText("回复" + p.getReplyPosition() + "楼  " + p.getReplyName() + ":" + p.getMessage());
			} else {
				holder.replyContentView.setText(p.getMessage());
			}
			holder.replyNameView.setText(p.getName());
			// getAddTime returns a string here that must hold a number; parseLong throws
			// NumberFormatException otherwise.
			holder.replyTimeView.setText(DateUtils.formatDate(Long.parseLong(p.getAddTime()), DateUtils.DEFAULT_FORMAT)
									 .toString());
			// Shows the reply's own floor, e.g. position 5 gives "5楼".
			holder.replyFloorView.setText(p.getPosition() + "楼");
			String url;
			if (StringUtils.isEmpty(p.getUserAvatar())) {
				AppConfig.loadDefaults();
				url = AppConfig.getDefaultAvatar();
			}
			else {
				url = ImageUrlUtils.getSizedUrl(p.getUserAvatar(), 64);
			}
			ImageLoader.getInstance().displayImage(url, holder.replyAvatarView, avatarOptions,new NewReplyTimeoutCallback(this));
			//设置回复图片
			List<String> pics=p.getUser_reply_pics();
			// Only the first reply picture is shown, loaded from its original URL. An empty first
			// URL sets un_pic_show directly, and in both cases the click listener carries the
			// reply p. With no pictures the view is hidden.
			if(pics!=null&&pics.size()>0){
				holder.replyPicView.setVisibility(View.VISIBLE);
				String picUrl=pics.get(0);
				if(!StringUtils.isEmpty(picUrl)){
					ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(picUrl), holder.replyPicView, replyPicOptions,new DustbinConfirmCallback(this));
				}
				else{
					holder.replyPicView.setImageResource(R.drawable.un_pic_show);
				}
				holder.replyPicView.setOnClickListener(new SendConfirmCallback(this,p));
			}
			else{
				holder.replyPicView.setVisibility(View.GONE);
			}

		}
		return convertView;
	}
}
