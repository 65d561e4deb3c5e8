/*
 * Lists the replies a user has made, each row built from the reply's post, its thread and its
 * optional forum, from forum_fragment_my_post_reply_item. getView caches the view lookups in a
 * ReplyViewHolder and loads the replier's avatar, sized to 32, or the default avatar. It writes
 * the name, relative time, reply text and a subject line, then adds two click listeners to each
 * row. One listener is for the reply area and one for the whole item; both are given this adapter
 * and the current MyReply. The listener set through setListener is kept in a package-visible
 * field.
 */
package com.calrevan.forum.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.MyReply;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyReplyAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<MyReply> replies;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Null until setListener is called; package-visible so other classes in this package can reach
	 * it through the adapter.
	 */
	PostActionListener listener;
	
	public MyReplyAdapter(Context context,List<MyReply> list) {
		this.context = context;
		this.replies = list;
		// Inflates with the application context, but the context field is still used to read
		// string resources.
		this.inflater = LayoutInflater.from(context.getApplicationContext());
		imageOptions = ImageOptionsFactory.getDisplayOptions(64);
	}
	
	@Override
    public int getCount() {
	    // The list given to the constructor must not be null.
	    return replies.size();
    }

	@Override
    public Object getItem(int position) {
	    return getReply(position);
    }

	/**
	 * Indexes the list directly, so an out-of-range position throws.
	 */
	private MyReply getReply(int position) {
		return replies.get(position);
	}
	
	public final void setListener(PostActionListener listener) {
		this.listener = listener;
	}

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		if (convertView == null) {
			holder = new ReplyViewHolder();
			// Inflated with no parent, so the root's XML layout params are not applied.
			convertView = inflater.inflate(R.layout.forum_fragment_my_post_reply_item, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_reply_item);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);//头像
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);//昵称
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);//时间
			holder.postLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_post);
			holder.replyMessageView = (TextView) convertView.findViewById(R.id.tv_reply_my_post_messge);//回复的内容
			holder.postSubjectView = (TextView) convertView.findViewById(R.id.tv_my_post_subject);//主题
			holder.columnNameView = (TextView) convertView.findViewById(R.id.tv_columns_name);//栏目名字
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.ll_reply);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		MyReply myReply = getReply(position);
		// A null reply returns the recycled view unchanged, still showing whatever it held before.
		if (myReply != null) {
			String userAvatar = null;
			// An empty avatar uses the default from AppSettings; otherwise a URL sized with 32 is
			// requested.
			if (StringUtils.isEmpty(myReply.forumPost.getUserAvatar())) {
				userAvatar = AppSettings.getInstance().getUserDefaultAvatar();
			} else {
				userAvatar = ImageUrlUtils.getSizedUrl(myReply.forumPost.getUserAvatar(), 32);
			}
			ImageLoader.getInstance().displayImage(userAvatar, holder.headView, imageOptions);
			holder.nameView.setText(myReply.forumPost.getName());
			// addTime is a numeric string; a value that cannot be parsed throws
			// NumberFormatException from Long.parseLong.
			holder.timeView.setText(DateUtils.formatRelativeTime(Long.parseLong(myReply.forumPost.getAddTime())));
			// Replies with at least one picture have their text wrapped by the forum_picture
			// format string.
			if (myReply.forumPost.getUser_reply_pics() != null && myReply.forumPost.getUser_reply_pics().size() > 0) {
				String message = String.format(context.getString(R.string.forum_picture), myReply.forumPost.getMessage());
				holder.replyMessageView.setText(message);
			} else {
				holder.replyMessageView.setText(myReply.forumPost.getMessage());
			}
			// With no reply name, the subject line uses the thread's subject in
			// forum_reply_subject. Otherwise it quotes the replied-to message in
			// forum_reply_myreply.
			if (TextUtils.isEmpty(myReply.forumPost.getReplyName())) {
				holder.postSubjectView.setText(String.format(context.getString(R.string.forum_reply_subject), myReply.forumThread.getSubject()));
			} else {
				holder.postSubjectView.setText(String.format(context.getString(R.string.forum_reply_myreply), myReply.forumPost.getReplyMessage()));
			}
			// INVISIBLE keeps the column name's space, so rows with and without a forum stay
			// aligned.
			if (myReply.forum == null) {
				holder.columnNameView.setVisibility(View.INVISIBLE);
			} else {
				holder.columnNameView.setVisibility(View.VISIBLE);
				holder.columnNameView.setText(myReply.forum.name);
			}

			// New listeners are made on every bind, so a recycled row never opens the reply it
			// showed before.
			holder.replyLayout.setOnClickListener(new ForumPostClickListener(this, myReply));
			holder.itemLayout.setOnClickListener(new ThreadClickListener(this, myReply));
		}

		return convertView;
	}
	
	/**
	 * Fields are filled once when a row view is inflated and reused for every later bind of that
	 * view.
	 */
	static final class ReplyViewHolder {
		public LinearLayout itemLayout;
		public ImageView headView;
		public TextView nameView;
		public TextView timeView;
		public LinearLayout postLayout;
		public TextView replyMessageView;
		public TextView postSubjectView;
		public TextView columnNameView;
		public LinearLayout replyLayout;
	}
	
}
