/*
 * Lists posts, and each Post's display type sets the shape of its row. Types 2 and 3 show a single
 * type label with the subject. Types 0 and 1 show the full card: subject, author, excerpt,
 * picture, time, counts, avatar and digest mark. The list is held by reference and read directly
 * by getCount, getItem and getView, and every row carries an edit button whose visibility follows
 * the flag set through setEditable.
 */
package com.calrevan.client.adapter;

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

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.entity.Post;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 话题相关帖子Adapter
 */
public class PostsAdapter extends BaseAdapter {

	private List<Post> posts;
	private LayoutInflater inflater;
	Context context;
	Handler handler;
	private DisplayImageOptions avatarOptions,picOptions;
	private boolean editable=false;

	public PostsAdapter(Context context, List<Post> posts) {
		super();
		this.context = context;
		this.posts=posts;
		inflater=LayoutInflater.from(EkuApplication.instance);
		/** 作者头像选项 **/
		avatarOptions= ImageOptionsFactory.createAvatarOptions(32);
		/**帖子缩略图选项**/
		picOptions=ImageOptionsFactory.createPicOptions();
	}

	public final void addPosts(List<Post> posts2) {
		// Appends posts2 only when the current list exists and is empty; a null or non-empty list
		// is left unchanged. Nothing here notifies the list view, so it redraws only when the
		// caller does.
		if(posts!=null&&posts.size()==0){
			posts.addAll(posts2);
		}

	}

	public final void setEditable(boolean editable) {
		// Read per row in getView, so it takes effect for rows bound after the change.
		this.editable = editable;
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
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PostViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.posts_list, null);
			holder=new PostViewHolder();
			holder.typeLayout=(LinearLayout)convertView.findViewById(R.id.post_type);
			holder.typeIconView=(ImageView)convertView.findViewById(R.id.post_type_bg);
			holder.typeTextView=(TextView)convertView.findViewById(R.id.post_type_text);
			holder.contentLayout=(LinearLayout)convertView.findViewById(R.id.post_content_header);
			holder.digestMarkView=(ImageView)convertView.findViewById(R.id.img_star_marked);
			holder.subjectView=(TextView)convertView.findViewById(2131559837);
			holder.nameView=(TextView)convertView.findViewById(2131559842);
			holder.messageView=(TextView)convertView.findViewById(2131559838);
			holder.picView=(ImageView)convertView.findViewById(2131559840);
			holder.timeView=(TextView)convertView.findViewById(2131559844);
			holder.viewsView=(TextView)convertView.findViewById(2131559845);
			holder.repliesView=(TextView)convertView.findViewById(2131559846);
			holder.editButton=(Button)convertView.findViewById(R.id.post_edit_button);
			holder.avatarView=(ImageView)convertView.findViewById(2131559841);
			convertView.setTag(holder);
		}
		else{
			holder=(PostViewHolder)convertView.getTag();
		}
		final Post post=posts.get(position);
		// Types 2 and 3 collapse the row to the type label showing the subject. A type outside 0
		// to 3 matches neither branch, so the row keeps whatever visibility its recycled view last
		// had.
		if(post.getDisplayType()==2||post.getDisplayType()==3){
			holder.typeLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.typeTextView.setText(posts.get(position).getSubject());
		}
		if(post.getDisplayType()==1||post.getDisplayType()==0){
			holder.typeLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.subjectView.setText(post.getSubject()==null?"":post.getSubject());
			holder.nameView.setText(post.getName()==null?"":post.getName());
			holder.messageView.setText(post.getMessage()==null?"":post.getMessage());
			//设置话题图片
			if(post.getPicUrl()!=null&&post.getPicUrl().size()>0) {
				// Only the first picture is shown, loaded from its original URL. With no pictures
				// the view is hidden so a recycled row does not show an old image.
				String picUrl = (String) post.getPicUrl().get(0);
				holder.picView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(picUrl), holder.picView, picOptions,new PlayTimerTask(this));
			}
			else{
				holder.picView.setVisibility(View.GONE);
			}
			// The time shown is the last post time, not the creation time.
			holder.timeView.setText(com.calrevan.client.utils.DateUtils.formatDate(post.getLastPostTime()));
			holder.viewsView.setText(post.getViews()+"");
			holder.repliesView.setText(post.getReplies()+"");
			String imgUrl;
			// An empty avatar falls back to the default after loadDefaults(); any other avatar is
			// requested at size 32, the same size used to build avatarOptions.
			if (StringUtils.isEmpty(post.getUserAvatar())) {
				AppConfig.loadDefaults();
				imgUrl = AppConfig.getDefaultAvatar();
			}
			else {
				imgUrl = ImageUrlUtils.getSizedUrl(post.getUserAvatar(), 32);
			}
			ImageLoader.getInstance().displayImage(imgUrl,holder.avatarView,avatarOptions,new PostAvatarLoadListener(this));
			// A digest value of 1 shows the star mark; any other value hides it.
			if(post.getDigest()==1){
				holder.digestMarkView.setVisibility(View.VISIBLE);
			}
			else{
				holder.digestMarkView.setVisibility(View.GONE);
			}
		}

		// Stores the row's position as the button's tag, so the position is available from the
		// clicked view to the shared listener.
		holder.editButton.setTag(Integer.valueOf(position));
		holder.editButton.setOnClickListener(clickListener);
		// INVISIBLE rather than GONE keeps the button's space, so the row layout is the same in
		// both modes.
		if (!editable) {
			holder.editButton.setVisibility(View.INVISIBLE);
		}
		else {
			holder.editButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * One listener instance, bound to this adapter, serves every row's edit button.
	 */
	View.OnClickListener clickListener=new NewReplyReceiver(this);
}
