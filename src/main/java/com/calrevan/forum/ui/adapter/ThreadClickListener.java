/*
 * When the MyReplyAdapter has a listener set, a click hands that listener the forumThread of the
 * captured MyReply through onPostSelected. Otherwise the click does nothing.
 */
package com.calrevan.forum.ui.adapter;

import android.view.View;

import com.calrevan.forum.entity.MyReply;

final class ThreadClickListener implements View.OnClickListener {

	final MyReplyAdapter adapter;
	final MyReply reply;

	ThreadClickListener(MyReplyAdapter headerViewHolder, MyReply myReply) {
		this.adapter = headerViewHolder;
		this.reply = myReply;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPostSelected(this.reply.forumThread);
		}
	}
}
