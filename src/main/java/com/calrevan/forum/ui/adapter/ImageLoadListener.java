package com.calrevan.forum.ui.adapter;

import org.obrovo.supertextview.SuperTextView;

final class ImageLoadListener implements SuperTextView.OnImageLoadListener {

	final PostReplyAdapter adapter;

	ImageLoadListener(PostReplyAdapter postReplyAdapter) {
		this.adapter = postReplyAdapter;
	}

	@Override
	public final void onImageLoadFailed() {
		// Each inline image that fails to load triggers a rebind of every visible row.
		adapter.notifyDataSetChanged();
	}

}
