/*
 * Previews the first picture of the reply captured when the row was bound. That reply's picture
 * list needs at least one entry, or get(0) throws.
 */
package com.calrevan.forum.ui.adapter;

import android.view.View;

import com.calrevan.common.utils.ImagePreviewUtils;
import com.calrevan.forum.entity.reply;

final class ReplyPicClickListener implements View.OnClickListener {

	final PostReplyAdapter adapter;
	final reply reply;

	ReplyPicClickListener(PostReplyAdapter postReplyAdapter, reply entity) {
		this.adapter = postReplyAdapter;
		this.reply = entity;
	}

	@Override
	public final void onClick(View v) {
		ImagePreviewUtils.previewImage(adapter.context, reply.getUser_reply_pics().get(0), true);
	}

}
