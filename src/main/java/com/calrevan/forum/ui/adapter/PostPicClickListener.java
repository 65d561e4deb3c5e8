/*
 * Previews the first picture URL of the adapter's post. getView attaches this listener only when
 * that picture list is non-empty, so get(0) has an entry.
 */
package com.calrevan.forum.ui.adapter;

import android.view.View;

import com.calrevan.common.utils.ImagePreviewUtils;

final class PostPicClickListener implements View.OnClickListener {

	final PostReplyAdapter adapter;

	PostPicClickListener(PostReplyAdapter postReplyAdapter) {
		this.adapter = postReplyAdapter;
	}

	@Override
	public final void onClick(View v) {
		ImagePreviewUtils.previewImage(adapter.context, adapter.post.getPicUrl().get(0), true);
	}

}
