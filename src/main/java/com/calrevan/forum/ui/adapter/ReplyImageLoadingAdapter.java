/*
 * Image loading listener for reply images that holds the reply adapter but hands completion and
 * start events straight to SimpleImageLoadingListener's empty defaults; failure and cancel use the
 * inherited handlers.
 */
package com.calrevan.forum.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ReplyImageLoadingAdapter extends SimpleImageLoadingListener {

    final PostReplyAdapter adapter;

    ReplyImageLoadingAdapter(PostReplyAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    public final void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    public final void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

}
