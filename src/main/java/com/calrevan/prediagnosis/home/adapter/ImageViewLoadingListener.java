package com.calrevan.prediagnosis.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageViewLoadingListener implements ImageLoadingListener {
	final UnderwayServiceAdapter adapter;

	ImageViewLoadingListener(UnderwayServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (view != null) {
			if (view instanceof ImageView && bitmap != null) {
				// The view is shown only once a bitmap arrives, so a failed or
				// cancelled load leaves it invisible.
				view.setVisibility(View.VISIBLE);
				((ImageView) view).setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view != null) {
			if (view instanceof ImageView) {
				// Invisible, not gone, so the view keeps its layout space while loading.
				view.setVisibility(View.INVISIBLE);
			}
		}
	}
}
