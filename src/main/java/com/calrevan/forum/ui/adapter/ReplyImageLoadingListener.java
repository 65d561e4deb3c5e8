/*
 * Image-loading callback that PostReplyAdapter passes when it shows the post author's avatar. Both
 * overrides only call the SimpleImageLoadingListener versions, so it behaves the same as that base
 * class.
 */
package com.calrevan.forum.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ReplyImageLoadingListener extends SimpleImageLoadingListener {

	final PostReplyAdapter adapter;

	ReplyImageLoadingListener(PostReplyAdapter postReplyAdapter) {
		this.adapter = postReplyAdapter;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

}
