/*
 * Handles taps on images inside the rich-text post body. It previews the URL at the tapped index
 * in the list SuperTextView supplies, so the index must lie within that list.
 */
package com.calrevan.forum.ui.adapter;

import com.calrevan.common.utils.ImagePreviewUtils;

import java.util.List;

import org.obrovo.supertextview.SuperTextView;

final class RichImageClickListener implements SuperTextView.OnImagesItemClickListener {

	final PostReplyAdapter adapter;

	RichImageClickListener(PostReplyAdapter postReplyAdapter) {
		this.adapter = postReplyAdapter;
	}

	@Override
	public final void onItemClick(final List<String> bmpUrls, final int index) {
		ImagePreviewUtils.previewImage(adapter.context, bmpUrls.get(index), false);
	}

}
