package com.calrevan.client.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A doctor's cover has loaded: its frame takes the picture's proportions at the width of the
 * list's first row (once that row has been laid out).
 */
class MicroVideoItemImageListener extends SimpleImageLoadingListener {
    private final MicroVideoAdapter adapter;
    private final MicroVideoItemViewHolder holder;

    MicroVideoItemImageListener(MicroVideoAdapter adapter, MicroVideoItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || loadedImage.getWidth() == 0 || adapter.headerWidth == 0) {
            return;
        }
        ViewGroup.LayoutParams params = holder.scaleLayout.getLayoutParams();
        params.height = adapter.headerWidth * loadedImage.getHeight() / loadedImage.getWidth();
        holder.scaleLayout.setLayoutParams(params);
    }
}
