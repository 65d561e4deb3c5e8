/*
 * Applies image loader results to post images. A loaded bitmap is shown on a transparent
 * background, and a failed load shows the default post picture on the failure background colour.
 * Start and cancel events change nothing, so the view keeps whatever it showed before.
 */
package com.calrevan.forum.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.forum.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PostImageLoadingListener implements ImageLoadingListener {
    final PostsAdapter adapter;

    PostImageLoadingListener(PostsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Targets that are not ImageViews are left untouched.
        if ((view instanceof ImageView)) {
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(loadedImage);
            // Resetting to transparent also clears the failure colour left on a reused view.
            imageView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {

        // Same ImageView check as on success; other views are ignored.
        if ((view instanceof ImageView)) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(R.drawable.forum_default_pic_b);
            imageView.setBackgroundColor(adapter.context
                    .getResources().getColor(R.color.forum_fail_load_image_bg));
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

}
