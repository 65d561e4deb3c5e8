package com.calrevan.forum.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.forum.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Same pattern as the reply listener, but failure shows forum_default_pic_b on
 * forum_fail_load_image_bg.
 */
final class PostImageLoadingListener implements ImageLoadingListener {
    final PostsAdapter adapter;

    PostImageLoadingListener(PostsAdapter paramPostReplyAdapter) {
        this.adapter = paramPostReplyAdapter;
    }

    @Override
    public void onLoadingCancelled(String paramString, View paramView) {

    }

    @Override
    public void onLoadingComplete(String paramString, View paramView,
                                  Bitmap paramBitmap) {
        // Only ImageView targets are updated; the transparent background clears any failure color
        // an earlier failed load left on this view.
        if ((paramView instanceof ImageView)) {
            ImageView localImageView = (ImageView) paramView;
            localImageView.setImageBitmap(paramBitmap);
            localImageView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onLoadingFailed(String paramString, View paramView,
                                FailReason paramFailReason) {

        // Views that are not ImageViews are left untouched on failure.
        if ((paramView instanceof ImageView)) {
            ImageView localImageView = (ImageView) paramView;
            localImageView.setImageResource(R.drawable.forum_default_pic_b);
            localImageView.setBackgroundColor(adapter.context
                    .getResources().getColor(R.color.forum_fail_load_image_bg));
        }
    }

    @Override
    public void onLoadingStarted(String paramString, View paramView) {

    }

}
