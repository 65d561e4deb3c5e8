/*
 * Click handler for a row built from a MyReply. When the MyReplyAdapter has a listener, it passes
 * the tid, position and name of the nested forumPost to onReplyAction. With no listener set, the
 * click is ignored.
 */
package com.calrevan.forum.ui.adapter;

import android.view.View;

import com.calrevan.forum.entity.MyReply;

final class ForumPostClickListener implements View.OnClickListener {

	final MyReplyAdapter adapter;
	final MyReply forumPost;

	ForumPostClickListener(MyReplyAdapter headerViewHolder, MyReply forumPost) {
		this.adapter = headerViewHolder;
		this.forumPost = forumPost;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onReplyAction(this.forumPost.forumPost.getTid(), this.forumPost.forumPost.getPosition(), this.forumPost.forumPost.getName());
		}
	}
}
