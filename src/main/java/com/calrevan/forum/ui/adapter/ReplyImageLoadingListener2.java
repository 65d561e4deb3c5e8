package com.calrevan.forum.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.forum.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Cancel and start do nothing, so the view keeps whatever it showed until loading completes or
 * fails.
 */
final class ReplyImageLoadingListener2 implements ImageLoadingListener {
    final PostReplyAdapter adapter;

    ReplyImageLoadingListener2(PostReplyAdapter paramPostReplyAdapter) {
        this.adapter = paramPostReplyAdapter;
    }

    public final void onLoadingCancelled(String paramString, View paramView) {
    }

    public final void onLoadingComplete(String paramString,
                                        View paramView, Bitmap paramBitmap) {
        // Only ImageView targets are updated; the transparent background clears any failure color
        // left by an earlier failed load.
        if ((paramView instanceof ImageView)) {
            ImageView localImageView = (ImageView) paramView;
            localImageView.setImageBitmap(paramBitmap);
            localImageView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.transparent));
        }
    }

    public final void onLoadingFailed(String paramString,
                                      View paramView, FailReason paramFailReason) {
        // On failure, the default picture and the failure background replace whatever the view
        // held.
        if ((paramView instanceof ImageView)) {
            ImageView localImageView = (ImageView) paramView;
            localImageView.setImageResource(R.drawable.forum_default_pic_m);
            localImageView.setBackgroundColor(adapter.context.getResources().getColor(R.color.fail_load_image_bg));
        }
    }

    public final void onLoadingStarted(String paramString, View paramView) {
    }
}
