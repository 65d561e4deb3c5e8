package com.calrevan.forum.ui.adapter;

import org.obrovo.supertextview.SuperTextView;

final class ImageLoadListener implements SuperTextView.b {

	final PostReplyAdapter adapter;

	ImageLoadListener(PostReplyAdapter postReplyAdapter) {
		this.adapter = postReplyAdapter;
	}

	@Override
	public final void a() {
		// Each inline image load triggers a rebind of every visible row.
		adapter.notifyDataSetChanged();
	}

}
