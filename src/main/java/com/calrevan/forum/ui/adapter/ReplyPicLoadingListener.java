/*
 * Image-loader listener for PostReplyAdapter pictures: a loaded bitmap goes into the ImageView on
 * a transparent background, while a failed load shows the default forum picture on the fail
 * colour. Start and cancel do nothing, and views that are not ImageViews are left as they are.
 */
package com.calrevan.forum.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.forum.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ReplyPicLoadingListener implements ImageLoadingListener {
    final PostReplyAdapter adapter;

    ReplyPicLoadingListener(PostReplyAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }

    public final void onLoadingComplete(String imageUri,
                                        View view, Bitmap loadedImage) {
        if ((view instanceof ImageView)) {
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(loadedImage);
            // Setting transparent clears any fail colour that an earlier failed load left on this
            // view.
            imageView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.transparent));
        }
    }

    public final void onLoadingFailed(String imageUri,
                                      View view, FailReason failReason) {
        if ((view instanceof ImageView)) {
            ImageView imageView = (ImageView) view;
            // The picture and colour are read through adapter.context, so that context must be set
            // before any load ends.
            imageView.setImageResource(R.drawable.forum_default_pic_m);
            imageView.setBackgroundColor(adapter.context.getResources().getColor(R.color.fail_load_image_bg));
        }
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }
}
