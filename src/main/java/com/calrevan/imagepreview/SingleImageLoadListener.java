package com.calrevan.imagepreview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The one image of a single-image preview, once loaded: a large one goes to the surface, any
 * other to a one-page pager.
 */
final class SingleImageLoadListener implements ImageLoadingListener {

	private final CommPreviewActivity activity;

	SingleImageLoadListener(CommPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (!activity.isFinishing() && !activity.showLargeImage(imageUri, loadedImage)) {
			activity.showPages(activity.contents);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
