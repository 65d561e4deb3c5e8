/*
 * Shows a placeholder while a row's image loads. It then sizes the image view so the bitmap keeps
 * its aspect ratio across the row width left after the adapter's current margin, which is the
 * selected margin in select mode and the normal one otherwise.
 */
package com.calrevan.personal.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrevan.personal.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ItemImageLoadingListener extends SimpleImageLoadingListener {
	final MessageAdapter adapter;
	final MessageAdapter.ItemHolder holder;

	ItemImageLoadingListener(MessageAdapter adapter, MessageAdapter.ItemHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		holder.image.setImageResource(R.drawable.default_banner_pic);
	}
	@Override
	public final void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
		int margin=adapter.selectMode?adapter.selectedMargin:adapter.normalMargin;
		// 按图片宽高比计算显示高度
		float ratio = (((float) loadedImage.getWidth())) / ((float) loadedImage.getHeight());
		// For example, with viewWidth 1080, margin 40 and an 800x400 bitmap, ratio is 2.0 and
		// height is 1040 / 2 = 520.
		double height = (adapter.viewWidth-margin) / ratio;
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)height);
		holder.image.setLayoutParams(params);
		holder.image.setImageBitmap(loadedImage);

	}
}
